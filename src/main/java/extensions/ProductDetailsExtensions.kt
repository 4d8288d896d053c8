package extensions

import com.android.billingclient.api.ProductDetails

/** The product's first subscription offer, or null for a one-time product. */
fun ProductDetails.offerDetails(): ProductDetails.SubscriptionOfferDetails? =
    subscriptionOfferDetails?.firstOrNull()
