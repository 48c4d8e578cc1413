package app.fragment.listeners;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;

/**
 * Runs after the subscription purchase history query: starts logging the purchases with the
 * billing client version (kind 7, the only one used; the same work as app.dispatch2.DispatchTask
 * kind 9).
 */
public final class PurchaseHistoryCallback implements Runnable {
    public final int kind;
    public final InAppPurchaseUtils.BillingClientVersion billingClientVersion;
    public final Context context;

    public PurchaseHistoryCallback(int kind, InAppPurchaseUtils.BillingClientVersion billingClientVersion, Context context) {
        this.kind = kind;
        this.billingClientVersion = billingClientVersion;
        this.context = context;
    }

    @Override
    public final void run() {
        InAppPurchaseAutoLogger.a(context, billingClientVersion);
    }
}
