package billing

import com.android.billingclient.api.ProductDetails
import extensions.offerDetails

/** The first pricing phase of the product's first subscription offer; null for a one-time product. */
fun firstPricingPhase(productDetails: ProductDetails): ProductDetails.PricingPhase? =
    productDetails.offerDetails()?.pricingPhases?.pricingPhaseList?.firstOrNull()
