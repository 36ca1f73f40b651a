/*
 * Replacement for the maker's coupon library (sscoupon; the coupon service is not available): the
 * view the coupon service's page shows in. The stand-in dialog has no page, so listeners get null.
 */
package kr.co.sysavan.sscoupon;

import android.content.Context;
import android.webkit.WebView;

public class SSCouponWebView extends WebView {

    public SSCouponWebView(Context context) {
        super(context);
    }
}
