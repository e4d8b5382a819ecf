// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// Its store is BillingStandIn: it connects, knows the products it is asked about, and by default holds
// no purchases (every query answers an empty list, so the app stays unpaid) and fails every purchase
// flow with BILLING_UNAVAILABLE; only a test can change that. Answers reach the listeners on the main
// thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Product types of the older SkuDetails API. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Connection succeeds at once with OK, and onBillingServiceDisconnected is never called. The
     * real client binds to the Play Store service, and that can fail or drop.
     */
    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        final BillingResult result = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult result = readyResult();
        final List<Purchase> purchases = connected
                ? BillingStandIn.purchasesOfType(params.getProductType()) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** The older synchronous purchase query. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(readyResult(),
                connected ? BillingStandIn.purchasesOfType(skuType) : new ArrayList<>());
    }

    /**
     * Every requested product comes back described, whether or not it exists, and subscriptions
     * get a made-up offer token "<id>:base". The real client returns only the products set up for
     * the app in the Play Console.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        final BillingResult result = readyResult();
        final List<ProductDetails> details = new ArrayList<>();
        if (connected) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                List<ProductDetails.SubscriptionOfferDetails> offers = null;
                if (ProductType.SUBS.equals(product.getProductType())) {
                    offers = Collections.singletonList(
                            new ProductDetails.SubscriptionOfferDetails(product.getProductId() + ":base"));
                }
                details.add(new ProductDetails(product.getProductId(), product.getProductType(), offers));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    /**
     * Likewise answers with one SkuDetails for each requested SKU, whether the store knows it or
     * not.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = readyResult();
        final List<SkuDetails> details = new ArrayList<>();
        if (connected) {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku, params.getSkuType()));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    /**
     * The flow ends with the store's purchase-flow response (BILLING_UNAVAILABLE unless a test set
     * another); with OK the store holds the bought product and the purchases listener gets it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown and the activity is ignored. The outcome comes from
        // BillingStandIn, not from a user's choice.
        if (!connected) {
            return readyResult();
        }
        int code = BillingStandIn.getPurchaseFlowResponse();
        final BillingResult result = result(code, code == BillingResponseCode.OK ? "" : "The purchase did not go through.");
        final List<Purchase> bought = new ArrayList<>();
        if (code == BillingResponseCode.OK) {
            if (params.getSkuDetails() != null) {
                bought.add(BillingStandIn.addPurchase(params.getSkuDetails().getSku(), params.getSkuDetails().getType()));
            }
            for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                ProductDetails details = item.getProductDetails();
                bought.add(BillingStandIn.addPurchase(details.getProductId(), details.getProductType()));
            }
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        if (!connected) {
            result = readyResult();
        } else if (BillingStandIn.acknowledge(params.getPurchaseToken())) {
            result = result(BillingResponseCode.OK, "");
        } else {
            result = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase holds this token.");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private BillingResult readyResult() {
        return connected
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both enablePendingPurchases overloads do nothing here, and build() below does not
         * require either. The real builder throws when pending purchases are not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
