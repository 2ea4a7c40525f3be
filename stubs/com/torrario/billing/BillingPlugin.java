// Stand-in for the billing service. No store is reached: setup and product queries answer
// on the main looper, a purchase opens a purchase screen and is paid only when that screen
// answers RESULT_OK. The key is not read.
package com.torrario.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torrario.billing.util.SkuDetails;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingPlugin {
    private static final String ACTION_PURCHASE = "com.torrario.billing.PURCHASE";
    private static final String EXTRA_SKU = "sku";
    private static final int REQUEST_PURCHASE = 10001;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mPurchased = new HashSet<String>();
    private String mPendingSku;
    private BillingCallback mPendingCallback;

    public BillingPlugin(Activity activity, String base64PublicKey, final BillingCallback setupCallback) {
        mActivity = activity;
        mHandler.post(new Runnable() {
            public void run() {
                setupCallback.onBilling(true, "setup");
            }
        });
    }

    public void queryAllItemsAsync(String[] skus, final QueryCallback callback) {
        final Map<String, SkuDetails> products = new HashMap<String, SkuDetails>();
        for (String sku : skus) {
            products.put(sku, new SkuDetails(sku));
        }
        mHandler.post(new Runnable() {
            public void run() {
                callback.onQueryFinished(true, products);
            }
        });
    }

    public void launchPurchaseFlow(String sku, BillingCallback callback) {
        mPendingSku = sku;
        mPendingCallback = callback;
        mActivity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), REQUEST_PURCHASE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE || mPendingCallback == null) {
            return;
        }
        BillingCallback callback = mPendingCallback;
        String sku = mPendingSku;
        mPendingCallback = null;
        mPendingSku = null;
        boolean paid = resultCode == Activity.RESULT_OK;
        if (paid) {
            mPurchased.add(sku);
        }
        callback.onBilling(paid, sku);
    }

    public void checkItemPurchased(String sku, BillingCallback callback) {
        callback.onBilling(mPurchased.contains(sku), sku);
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mPendingCallback = null;
    }
}
