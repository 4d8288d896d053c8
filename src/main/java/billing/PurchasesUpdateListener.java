/*
 * Callback that receives a BillingResult and an untyped List of purchases.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesUpdateListener {
    public void onPurchasesResponse(BillingResult billingResult, List purchases);
}
