/*
 * Callback that receives a BillingResult and an untyped List of skus.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface SkuDetailsListener {
      public void onSkuDetailsResponse(BillingResult billingResult, List skus);
}
