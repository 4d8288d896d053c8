/*
 * Callback that receives a BillingResult together with one String value.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
      public void onConsumeResponse(BillingResult billingResult, String purchases);
}
