/*
 * Callback that receives a BillingResult and an untyped List of product details.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsListener {
    public void onProductDetailsResponse(BillingResult billingResult, List productDetails);
}
