/*
 * Stand-in for the maker's coupon service (sscoupon; the service is not available): a dialog with
 * a code field. An empty code is refused, and so is every code, unless a test's own call to
 * registerCoupon made it known; then the listener gets the coupon's item.
 */
package kr.co.sysavan.sscoupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class CouponHelper {

    public static class CouponData {
        public String code;
        public String itemId;
    }

    static final String EMPTY_CODE = "Please enter a coupon code.";
    static final String INVALID_CODE = "This coupon code is not valid.";

    private static final Map<String, String> coupons = new HashMap<String, String>();

    public static void initialize(Context context, String appId, String appName) {
    }

    public static void open(final Activity activity, final CouponConfig config) {
        final EditText codeField = new EditText(activity);
        codeField.setSingleLine(true);
        codeField.setHint("Coupon code");
        new AlertDialog.Builder(activity)
                .setTitle("Coupon")
                .setView(codeField)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        redeem(activity, config, codeField.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        config.listener.onClose();
                    }
                })
                .show();
    }

    /** For tests only: makes a code known, for the store item it unlocks. */
    public static void registerCoupon(String code, String itemId) {
        coupons.put(code, itemId);
    }

    private static void redeem(Activity activity, CouponConfig config, String code) {
        if (code.length() == 0) {
            Toast.makeText(activity, EMPTY_CODE, Toast.LENGTH_SHORT).show();
        } else if (!coupons.containsKey(code)) {
            Toast.makeText(activity, INVALID_CODE, Toast.LENGTH_SHORT).show();
        } else {
            CouponData coupon = new CouponData();
            coupon.code = code;
            coupon.itemId = coupons.get(code);
            config.listener.onCouponSelected(null, coupon, config.url);
        }
    }
}
