/*
 * Stand-in for the maker's in-app billing library (ssiap; no store is available here). It answers
 * unpaid: a purchase ends with nothing bought and a message, a restore finds no purchase. Only a
 * test's own call to markPurchased can make a product bought.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IapHelper {

    public enum StoreType {
        GoogleStoreV3, SKTStore, SamsungStore, NStore
    }

    public enum ResultCode {
        SUCCESS, SUCCESS_BUT_NO_PURCHASED_ITEM, FAILED
    }

    public interface PurchaseListener {
        void onPurchasesRestored();
    }

    public interface RestoreCallback {
        /** Returns true when the result is a failure. */
        boolean onRestoreResult(ResultCode resultCode);
    }

    public static class Config {
        public String storePackage;
        public String storeAppId;
        public boolean autoConnect;
        public String licenseKey;
        public boolean debugMode;
    }

    public static class Messages {
        public String confirmMessage;
    }

    public static Config config = new Config();
    public static Messages messages = new Messages();

    static final String NOT_AVAILABLE = "In-app purchases are not available in this version.";

    private static IapHelper instance = null;

    private StoreType storeType = null;
    private Activity activity = null;
    private final List<PurchaseListener> listeners = new ArrayList<PurchaseListener>();
    private final Set<String> purchasedIds = new HashSet<String>();
    private final Set<String> restoredIds = new HashSet<String>();

    public static IapHelper getInstance() {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    public static void initialize(Context context, StoreType storeType) {
        getInstance().storeType = storeType;
    }

    public static void terminate() {
        getInstance().listeners.clear();
        getInstance().activity = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addListener(PurchaseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public StoreType getStoreType() {
        return storeType;
    }

    /** Nothing can be bought here: the purchase ends with a message. */
    public void purchase(String productId) {
        showMessage(NOT_AVAILABLE, null);
    }

    public void restore(RestoreCallback callback) {
        restoredIds.clear();
        restoredIds.addAll(purchasedIds);
        callback.onRestoreResult(restoredIds.isEmpty() ? ResultCode.SUCCESS_BUT_NO_PURCHASED_ITEM : ResultCode.SUCCESS);
    }

    /** Ends a restore: the listeners take over what it found. */
    public void finishRestore() {
        notifyListeners();
    }

    public Set<String> getPurchasedIds() {
        return new HashSet<String>(purchasedIds);
    }

    public Set<String> getRestoredIds() {
        return new HashSet<String>(restoredIds);
    }

    /** Shows a message over the current activity; onOk runs when it is confirmed. */
    public void showMessage(String message, final Runnable onOk) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                }).show();
    }

    /** For tests only: the store reports this product as bought. */
    public void markPurchased(String productId) {
        purchasedIds.add(productId);
        notifyListeners();
    }

    private void notifyListeners() {
        for (PurchaseListener listener : new ArrayList<PurchaseListener>(listeners)) {
            listener.onPurchasesRestored();
        }
    }
}
