// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// Purchases exist only in the stand-in store (BillingStandIn), which holds none unless a test puts one there.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final int purchaseState;
    private boolean acknowledged;
    private final String purchaseToken;
    private final List<String> products;

    Purchase(int purchaseState, boolean acknowledged, String purchaseToken, List<String> products) {
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
        this.products = Collections.unmodifiableList(products);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Changes the shared object that BillingStandIn holds, so purchase objects already handed to
     * the app turn acknowledged too. Real Purchase objects are fixed snapshots parsed from JSON.
     */
    void setAcknowledged() {
        acknowledged = true;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    /** The first product id (the older single-SKU API). */
    public String getSku() {
        return products.isEmpty() ? "" : products.get(0);
    }

    @Override
    public String toString() {
        return "Purchase. Products: " + products + ", state: " + purchaseState
                + ", acknowledged: " + acknowledged;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    /** Result of the older synchronous BillingClient.queryPurchases. */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
