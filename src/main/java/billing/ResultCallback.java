/*
 * Callback with two outcomes: onSuccess gets a BillingResult, onError gets nothing.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface ResultCallback {
    public void onSuccess(BillingResult billingResult);
    public void onError();
}
