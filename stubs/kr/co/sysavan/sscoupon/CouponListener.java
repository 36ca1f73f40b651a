/*
 * Replacement for the maker's coupon library (sscoupon; the coupon service is not available).
 */
package kr.co.sysavan.sscoupon;

public interface CouponListener {

    boolean shouldHandleUrl(SSCouponWebView view, String url, String originalUrl);

    boolean onCouponSelected(SSCouponWebView view, CouponHelper.CouponData coupon, String url);

    void onClose();
}
