/*
 * Single shared holder for Play Billing callbacks and a processing flag. purchasesListener sends
 * each purchase of an update to handlePurchase, and every exception raised on that path is caught
 * inside this class, so neither listener throws back to the billing client. acknowledgeListener
 * only checks that its result is not null.
 */
package com.example.commoncodelibrary.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();
    /**
     * Static, so the flag is shared by every caller; it changes only through setProcessing.
     */
    private static boolean processing;
    /**
     * Created once at class load; both lambdas only forward to the static handlers below.
     */
    private static final PurchasesUpdatedListener purchasesListener = (billingResult, list) -> onPurchasesUpdated(billingResult, list);
    private static final AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> onAcknowledgeResponse(billingResult);

    private BillingManager() {
    }

    public final boolean getProcessing() {
        return processing;
    }

    public final void setProcessing(boolean value) {
        processing = value;
    }

    private final void handlePurchase(Purchase purchase) {
        try {
            // When getPurchaseState() is 1, both branches end in a throw that the catch below takes, so this
            // method returns normally either way.
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    Intrinsics.checkNotNullExpressionValue(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), "build(...)");
                    // The checked value is always null here, so this throws.
                    Intrinsics.checkNotNull(null);
                    throw null;
                }
                ((String) purchase.getProducts().get(0)).toString();
                Intrinsics.checkNotNull(null);
                throw null;
            }
            // Purchases in any state other than 1 reach this line, and the method returns without
            // further work.
            purchase.getPurchaseState();
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder builder = new StringBuilder("onCreate: ");
            builder.append(message);
        }
    }

    /**
     * Response code 0 with a non-null list hands every purchase to handlePurchase; code 7 does the
     * same but requires the list; any other code, or 0 with a null list, does nothing.
     */
    private static final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        try {
            if (responseCode == 0 && list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    Intrinsics.checkNotNull(purchase);
                    // handlePurchase catches its own exceptions, so one failing purchase does not
                    // stop the loop over the rest.
                    INSTANCE.handlePurchase(purchase);
                }
            } else if (responseCode == 7) {
                // With code 7 and a null list this throws straight into the catch, so no purchase
                // is handled.
                Intrinsics.checkNotNull(list);
                for (Purchase purchase : (List<Purchase>) list) {
                    Intrinsics.checkNotNull(purchase);
                    INSTANCE.handlePurchase(purchase);
                }
                // After the loop the code-7 branch always ends in the catch below.
                Intrinsics.checkNotNull(null);
                throw null;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder builder = new StringBuilder("onCreate: ");
            builder.append(message);
        }
    }

    private static final void onAcknowledgeResponse(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "it");
    }
}
