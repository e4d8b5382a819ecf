package com.example.commoncodelibrary.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.m_2;

import java.util.List;

/**
 * There is a single shared instance. processing is static and changes only through setProcessing.
 */
public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();
    private static boolean processing;
    /**
     * The listeners are built once and shared by every use of this class.
     */
    private static final m_2 purchasesListener = (billingResult, list) -> onPurchasesUpdated(billingResult, list);
    private static final b_2 acknowledgeListener = billingResult -> onAcknowledgeResponse(billingResult);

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
            // When c() is 1, both branches end in a throw that the catch below takes, so this
            // method returns normally either way.
            if (purchase.c() == 1) {
                if (!purchase.f()) {
                    T4.m_2.e(a_2.b().b(purchase.d()).a(), "build(...)");
                    // The checked value is always null here, so this throws.
                    T4.m_2.c(null);
                    throw null;
                }
                ((String) purchase.b().get(0)).toString();
                T4.m_2.c(null);
                throw null;
            }
            purchase.c();
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder builder = new StringBuilder("onCreate: ");
            builder.append(message);
        }
    }

    private static final void onPurchasesUpdated(g_2 billingResult, List list) {
        T4.m_2.f(billingResult, "billingResult");
        int responseCode = billingResult.b();
        try {
            // Code 0 with a list handles each purchase. Code 7 handles the list and then ends in a
            // throw caught below. Other codes do nothing.
            if (responseCode == 0 && list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    T4.m_2.c(purchase);
                    INSTANCE.handlePurchase(purchase);
                }
            } else if (responseCode == 7) {
                T4.m_2.c(list);
                for (Purchase purchase : (List<Purchase>) list) {
                    T4.m_2.c(purchase);
                    INSTANCE.handlePurchase(purchase);
                }
                T4.m_2.c(null);
                throw null;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            StringBuilder builder = new StringBuilder("onCreate: ");
            builder.append(message);
        }
    }

    private static final void onAcknowledgeResponse(g_2 billingResult) {
        T4.m_2.f(billingResult, "it");
    }
}
