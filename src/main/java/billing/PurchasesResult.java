/*
 * Pairs a BillingResult with an untyped List of purchases; both references are kept as passed, so
 * later changes to the list show through getPurchases.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesResult {
  private final List purchases;
  private final BillingResult billingResult;

  public PurchasesResult(BillingResult billingResult, List purchases){
    this.purchases = purchases;
    this.billingResult = billingResult;
  }

  public final BillingResult getBillingResult() {
    return this.billingResult;
  }

  public final List getPurchases() {
    return this.purchases;
  }

}
