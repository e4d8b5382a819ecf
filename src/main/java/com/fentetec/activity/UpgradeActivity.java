/*
 * Runs a screen that sells one subscription through the billing client and records the unlock in
 * secure preferences. onCreate inflates the binding, registers back handling and the two button
 * listeners, and creates the network checker. onResume builds and connects the billing client
 * once; its setup callback queries details for the premium_annual subscription and stores them.
 * startPurchase launches the billing flow with the first stored product and its first offer.
 * Results return through purchasesUpdatedListener to handlePurchasesUpdate and handlePurchase,
 * which acknowledge the purchase and store the flag. A static field exposes the live activity
 * between onCreate and onDestroy.
 */
package com.fentetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.alarm.AlarmHelper;
import app.alarm.AppState;
import app.databinding.ListItemMenuBinding;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.example.commoncodelibrary.dialogs.StoreDialogs;
import com.example.commoncodelibrary.utils.NetworkChecker;
import com.example.commoncodelibrary.utils.SecurePreferences;
import com.fentetec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class UpgradeActivity extends AppCompatActivity {

  /**
   * Set in onCreate and cleared in onDestroy, so it is null outside that span.
   */
  private static UpgradeActivity instance;

  /**
   * A stateless static holder whose getInstance forwards to the class's own getInstance.
   */
  public static final Companion Companion = new Companion();

  /**
   * Inflated in onCreate, so reading it before then gives null.
   */
  public ListItemMenuBinding binding;

  private BillingClient billingClient;
  /**
   * A raw list of ProductDetails. setupBillingClient replaces it with an empty list, and the
   * details query later replaces it with the list it returns; startPurchase reads only the first
   * element.
   */
  private List productDetails;
  /**
   * Passed to the billing client builder, so every purchase update for this client is routed to
   * handlePurchasesUpdate together with this activity.
   */
  private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
      handlePurchasesUpdate(UpgradeActivity.this, billingResult, list);
    }
  };
  private final AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
      onAcknowledgeResult(billingResult);
    }
  };

  private NetworkChecker connectionDetector;

  /**
   * Enabled from creation, so it handles every back press. That includes the ones sent through the
   * dispatcher by the close button, by an already-owned result and by a completed annual purchase.
   */
  private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
    @Override
    public void handleOnBackPressed() {
      AppState appState = AppState.INSTANCE;

      // Either return to the previous screen or open the settings screen
      if (appState.isFinishOnBack()) {
        appState.setFinishOnBack(false);
        UpgradeActivity.this.finish();
      } else {
        UpgradeActivity.this.startActivity(
                new Intent(UpgradeActivity.this, SettingsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        );
        UpgradeActivity.this.finishAndRemoveTask();

      }
    }
  };

  /**
   * Acts only on PURCHASED purchases. An unacknowledged one is acknowledged through
   * acknowledgeListener when the client exists. A purchase whose first product id is
   * premium_annual then sets the ad-free flag and leaves the screen through the back dispatcher.
   * Acknowledgement is asynchronous, so the flag is stored without waiting for its result.
   */
  private final void handlePurchase(Purchase purchase) {
    if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      if(!purchase.isAcknowledged()) {
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        BillingClient client = this.billingClient;
        if(client != null) {
          client.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }
      }
      // Only the first product id of the purchase is compared, and already acknowledged purchases
      // also reach this check, so they set the flag again.
      if("premium_annual".equals(purchase.getProducts().get(0).toString())) {
        // Writes through a new SecurePreferences instance built from this activity and two fixed
        // strings. This is the only value the screen stores.
        new SecurePreferences(this, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putBoolean("is_ad_free_available_for_1_year", true);
        getOnBackPressedDispatcher().onBackPressed();
      }
    } else {
      purchase.getPurchaseState();
    }
  }

  /**
   * The clicked view is not used; every click goes straight to startPurchase.
   */
  private static final void onSubscribeClicked(UpgradeActivity activity, View it) {
    activity.startPurchase();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The null check sets up the client once per activity instance, on the first resume. Later
    // resumes reuse it until onDestroy ends the connection.
    if(this.billingClient == null) {
      setupBillingClient();
    }
  }

  private final void setupBillingClient() {
    // Reset before the asynchronous query, so startPurchase finds an empty list and does nothing
    // until the details arrive.
    productDetails = new ArrayList();
    // Pending purchases are enabled for one-time products and prepaid plans. A purchase that is
    // still pending reaches handlePurchase in a non-PURCHASED state and is not acted on.
    PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .enablePrepaidPlans()
            .build();
    this.billingClient = BillingClient.newBuilder(this).setListener(this.purchasesUpdatedListener).enablePendingPurchases(
                    pendingPurchasesParams
            ).build();
    BillingClient client = this.billingClient;
    if(client != null) {
      // Setup is asynchronous. The details query starts only after a connection that reports OK,
      // and a disconnect does nothing, so a failed connection is not retried while the client
      // field stays non-null.
      client.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
          if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Queries a single product: id premium_annual with product type subs.
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId("premium_annual").setProductType("subs").build();
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
            BillingClient currentClient = UpgradeActivity.this.getBillingClient();
            if(currentClient != null) {
              // The result is delivered to onProductDetailsLoaded together with this activity.
              currentClient.queryProductDetailsAsync(
                      params, (result, list) -> onProductDetailsLoaded(UpgradeActivity.this, result, list)
              );
            }
          }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
      });
    }
  }

  /**
   * OK with a non-null list sends each purchase, in list order, to handlePurchase.
   * ITEM_ALREADY_OWNED leaves through the back dispatcher, and USER_CANCELED shows the
   * cancellation dialog. Any other code, and also OK with a null list, shows the try-again-later
   * toast.
   */
  private static final void handlePurchasesUpdate(UpgradeActivity activity, BillingResult billingResult, List list) {
    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
      Iterator it = list.iterator();
      while(it.hasNext()) {
        Purchase purchase = (Purchase) it.next();
        activity.handlePurchase(purchase);
      }
    } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      activity.getOnBackPressedDispatcher().onBackPressed();
    } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      new StoreDialogs().showPurchaseCanceledDialog(activity);
    } else {
      AlarmHelper.INSTANCE.showToast(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
  }

  // The acknowledgement result is not evaluated
  private static final void onAcknowledgeResult(BillingResult it) {
  }

  /**
   * Returns null before the first onCreate and after onDestroy.
   */
  public static final UpgradeActivity getInstance() {
    return instance;
  }

  /**
   * Stores the returned list whatever the result code is. Then, if the launching intent carried
   * requestForPayment set to true, it starts the purchase at once. An exception in that step is
   * caught and no purchase starts.
   */
  private static final void onProductDetailsLoaded(UpgradeActivity activity, BillingResult result, List list) {
    activity.setProductDetails(list);
    try {
      Intent intent = activity.getIntent();

      if(intent.getBooleanExtra("requestForPayment", false)) {
        activity.startPurchase();
      }
    } catch (Exception e) {
      String message = e.getLocalizedMessage();
      StringBuilder sb = new StringBuilder();
      sb.append("e: ").append(message);
    }
  }

  public final BillingClient getBillingClient() {
    return this.billingClient;
  }

  public final ListItemMenuBinding getBinding() {
    return binding;
  }

  /**
   * The retry from the connection error dialog repeats the whole check, so a network that is still
   * missing shows the dialog again.
   */
  private static final void onRetryClicked(UpgradeActivity activity) {
    activity.startPurchase();
  }

  /**
   * Needs onCreate to have run for the network checker and setupBillingClient for a non-null list.
   * With a network and loaded details it launches the first product. With a network but no details
   * it does nothing. Without a network it shows a dialog whose retry comes back here.
   */
  public final void startPurchase() {
    if(this.connectionDetector.hasNetworkTransport()) {
      List list = this.productDetails;
      if(!list.isEmpty()) {
        List list2 = this.productDetails;
        launchBillingFlow((ProductDetails) list2.get(0));
      }
    } else {
      new StoreDialogs().showConnectionErrorDialog(
              this, () -> onRetryClicked(UpgradeActivity.this)
      );
    }
  }

  /**
   * Launches only when the client exists and reports ready; otherwise it shows the upgrade dialog
   * instead. The offer token is taken from the product's first subscription offer.
   */
  private final void launchBillingFlow(ProductDetails productDetails) {
    BillingClient client = this.billingClient;
    if(client != null) {
      if(client.isReady()) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(
                                productDetails.getSubscriptionOfferDetails().get(0).getOfferToken()
                        ).build()
        );
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        BillingClient currentClient = this.billingClient;
        if(currentClient != null) {
          currentClient.launchBillingFlow(this, params);
        }
        return;
      }
    }
    AlarmHelper.INSTANCE.showUpgradeDialog(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is set before setContentView reads its root, and the static instance is
    // published only after the content is in place.
    setBinding(ListItemMenuBinding.inflate(getLayoutInflater()));
    setContentView(getBinding().getRoot());
    instance = this;
    // Registering with this activity as owner ties the callback to the activity's lifecycle.
    getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    getBinding().closeButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                onCloseClicked(UpgradeActivity.this, it);
              }
            }
    );
    getBinding().actionButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(View it) {
                onSubscribeClicked(UpgradeActivity.this, it);
              }
            }
    );
    // startPurchase reads this checker, so purchases can only start after onCreate has completed.
    this.connectionDetector = new NetworkChecker(this);
  }

  @Override
  protected void onDestroy() {
    // Ends the billing connection and clears the static instance, so getInstance no longer returns
    // a destroyed activity.
    super.onDestroy();
    BillingClient client = this.billingClient;
    if(client != null) {
      client.endConnection();
    }
    instance = null;
  }

  public final void setBinding(ListItemMenuBinding listItemMenuBinding) {
    binding = listItemMenuBinding;
  }

  /**
   * Called from the details callback with whatever list the client returned.
   */
  public final void setProductDetails(List productDetails) {
    this.productDetails = productDetails;
  }

  /**
   * The close button goes through the same back callback as a system back press.
   */
  private static final void onCloseClicked(UpgradeActivity activity, View it) {
    activity.getOnBackPressedDispatcher().onBackPressed();
  }

  public static final class Companion {
    private Companion() {}

    public final UpgradeActivity getInstance() {
      return UpgradeActivity.getInstance();
    }
  }
}
