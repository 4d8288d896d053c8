// Stand-in for Google Play Billing Library: com.android.billingclient.api.BillingClientImpl, the
// client BillingClient.newBuilder(...).build() returns. There is no store behind it: it connects at
// once, answers product queries from StoreCatalogue, reports only the purchases test code put into
// BillingClient's test hooks (none by default, so the user has paid for nothing) and ends a purchase
// flow as cancelled by the user unless such a purchase covers the product. Results reach the
// listeners on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

final class BillingClientImpl extends BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;
    private static final Set<String> SUPPORTED_FEATURES =
        new HashSet<>(Arrays.asList("fff", "subscriptions", "subscriptionsUpdate"));

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int state = DISCONNECTED;

    BillingClientImpl(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult ok() {
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static List<Purchase> ownedPurchases(String type) {
        if (ProductType.SUBS.equals(type)) {
            return OWNED_SUBS_PURCHASES_FOR_TESTS;
        }
        if (ProductType.INAPP.equals(type)) {
            return OWNED_INAPP_PURCHASES_FOR_TESTS;
        }
        return Collections.emptyList();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isReady() {
        return state == CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(ok());
            return;
        }
        if (state == CLOSED) {
            listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                "Client was already closed and can't be reused. Please create another instance."));
            return;
        }
        // Setup succeeds on a later main-loop turn without binding to any Google Play service, so
        // it fails only if the client was closed before the post runs.
        post(() -> {
            if (state == CLOSED) {
                listener.onBillingSetupFinished(disconnected());
                return;
            }
            state = CONNECTED;
            listener.onBillingSetupFinished(ok());
        });
    }

    @Override
    public void endConnection() {
        state = CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return disconnected();
        }
        if (SUPPORTED_FEATURES.contains(feature)) {
            return ok();
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature is not supported: " + feature);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        try {
            // Each requested id is answered from StoreCatalogue, where the real client asks Google
            // Play and leaves out products the store does not know.
            for (String sku : params.getSkusList()) {
                details.add(StoreCatalogue.skuDetails(sku, params.getSkuType()));
            }
        } catch (JSONException e) {
            post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()), null));
            return;
        }
        post(() -> listener.onSkuDetailsResponse(ok(), details));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        try {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                details.add(StoreCatalogue.productDetails(product.getProductId(), product.getProductType()));
            }
        } catch (JSONException e) {
            post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()), new ArrayList<>()));
            return;
        }
        post(() -> listener.onProductDetailsResponse(ok(), details));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        // Only purchases that test code put into the hooks are reported, copied now, so later
        // edits to the hooks leave this answer as it is.
        List<Purchase> purchases = new ArrayList<>(ownedPurchases(skuType));
        post(() -> listener.onQueryPurchasesResponse(ok(), purchases));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        BillingResult answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        for (List<Purchase> owned : Arrays.asList(OWNED_INAPP_PURCHASES_FOR_TESTS, OWNED_SUBS_PURCHASES_FOR_TESTS)) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    try {
                        // Acknowledging only rewrites the stored purchase JSON with acknowledged
                        // set to true; nothing reaches a store.
                        JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                        owned.set(owned.indexOf(purchase), new Purchase(json.toString(), purchase.getSignature()));
                        answer = ok();
                    } catch (JSONException e) {
                        answer = result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage());
                    }
                }
            }
        }
        BillingResult finalAnswer = answer;
        post(() -> listener.onAcknowledgePurchaseResponse(finalAnswer));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!isReady()) {
            post(() -> listener.onConsumeResponse(disconnected(), token));
            return;
        }
        boolean removed = false;
        // Consuming removes matching in-app purchases from the hook; subscriptions are never
        // searched.
        for (Purchase purchase : OWNED_INAPP_PURCHASES_FOR_TESTS) {
            if (purchase.getPurchaseToken().equals(token)) {
                removed |= OWNED_INAPP_PURCHASES_FOR_TESTS.remove(purchase);
            }
        }
        BillingResult answer = removed ? ok() : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        post(() -> listener.onConsumeResponse(answer, token));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        String productId;
        String type;
        if (params.getSkuDetails() != null) {
            productId = params.getSkuDetails().getSku();
            type = params.getSkuDetails().getType();
        } else {
            ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
            productId = details.getProductId();
            type = details.getProductType();
        }
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : ownedPurchases(type)) {
            if (purchase.getProducts().contains(productId)) {
                bought.add(purchase);
            }
        }
        // No purchase screen is shown: the call returns OK at once, then posts USER_CANCELED, or
        // OK with the owned purchases, where the real client reports ITEM_ALREADY_OWNED.
        if (bought.isEmpty()) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        } else {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(ok(), bought));
        }
        return ok();
    }
}
