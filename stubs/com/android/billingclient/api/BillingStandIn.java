// Part of the Google Play Billing stand-in (no such class in the real library): the store behind the
// stand-in BillingClient. By default it holds no purchases and every purchase flow fails with
// BILLING_UNAVAILABLE, so the app stays unpaid. Only tests change that, through the methods below.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingStandIn {
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> purchaseTypes = new ArrayList<>();
    private static int purchaseFlowResponse = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    private static int tokenCount;

    private BillingStandIn() {
    }

    /**
     * The response code that purchase flows end with. OK completes the purchase: the store then
     * holds it (purchased, not yet acknowledged) and hands it to the purchases listener.
     */
    public static synchronized void setPurchaseFlowResponse(int responseCode) {
        purchaseFlowResponse = responseCode;
    }

    /** Puts a purchased product of the given type (BillingClient.ProductType) in the store. */
    public static synchronized Purchase addPurchase(String productId, String productType) {
        tokenCount++;
        Purchase purchase = new Purchase(Purchase.PurchaseState.PURCHASED, false,
                "stand-in-token-" + tokenCount, Collections.singletonList(productId));
        purchases.add(purchase);
        purchaseTypes.add(productType);
        return purchase;
    }

    /** Every purchase the store holds, for example after a subscription has lapsed. */
    public static synchronized void clearPurchases() {
        purchases.clear();
        purchaseTypes.clear();
    }

    public static synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    /** Back to the unpaid store. */
    public static synchronized void reset() {
        clearPurchases();
        purchaseFlowResponse = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    }

    static synchronized int getPurchaseFlowResponse() {
        return purchaseFlowResponse;
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            if (purchaseTypes.get(i).equals(productType)) {
                result.add(purchases.get(i));
            }
        }
        return result;
    }

    /** Marks the purchase with this token acknowledged; false when the store holds no such purchase. */
    static synchronized boolean acknowledge(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.setAcknowledged();
                return true;
            }
        }
        return false;
    }
}
