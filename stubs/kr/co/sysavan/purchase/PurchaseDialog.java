/*
 * Stand-in for the maker's web purchase popup (purchase library; its store page is not
 * available): it says that the purchase is not available and tells its Handler. Nothing is bought.
 */
package kr.co.sysavan.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.RelativeLayout;

public class PurchaseDialog {

    /** The message the Handler gets: the popup closed with nothing bought. */
    public static final int RESULT_NOT_PURCHASED = 0;

    static final String NOT_AVAILABLE = "This purchase is not available.";

    private final Activity activity;
    private Handler handler = null;

    public PurchaseDialog(Activity activity, RelativeLayout layout) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param payType the store's pay code
     * @param url     the purchase page
     * @param pkgait  the package option
     */
    public void open(int payType, String url, int pkgait) {
        new AlertDialog.Builder(activity).setMessage(NOT_AVAILABLE).setPositiveButton(android.R.string.ok, null).show();
        if (handler != null) {
            handler.sendEmptyMessage(RESULT_NOT_PURCHASED);
        }
    }
}
