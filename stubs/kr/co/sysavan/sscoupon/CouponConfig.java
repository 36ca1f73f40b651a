/*
 * Replacement for the maker's coupon library (sscoupon; the coupon service is not available):
 * what a coupon dialog is opened with.
 */
package kr.co.sysavan.sscoupon;

public class CouponConfig {

    boolean flag;
    String appId;
    String url;
    CouponListener listener;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }
}
