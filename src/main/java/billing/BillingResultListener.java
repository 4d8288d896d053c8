/*
 * Callback interface that receives a single BillingResult through onResult.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
    public void onResult(BillingResult billingResult);
}
