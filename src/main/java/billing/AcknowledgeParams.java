/*
 * Carries a purchase token that can only be supplied through AcknowledgeParamsBuilder: the
 * constructor is package-private, and build copies the builder's token into a new instance through
 * the static setter.
 */
package billing;

public final class AcknowledgeParams {
    private String purchaseToken;

    AcknowledgeParams() {
    }

    public static AcknowledgeParams.AcknowledgeParamsBuilder newBuilder() {
        return new AcknowledgeParams.AcknowledgeParamsBuilder();
    }

    static void setPurchaseToken(AcknowledgeParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public static final class AcknowledgeParamsBuilder {
        private String purchaseToken;

        AcknowledgeParamsBuilder() {
        }

        public AcknowledgeParams build() {
            String purchaseToken = this.purchaseToken;
            // Only null is rejected; an empty token passes through unchanged.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                AcknowledgeParams params = new AcknowledgeParams();
                AcknowledgeParams.setPurchaseToken(params, purchaseToken);
                return params;
            }
        }

        public AcknowledgeParamsBuilder setPurchaseToken(String token) {
            // Returns the builder for chaining; a later call replaces an earlier token.
            this.purchaseToken = token;
            return this;
        }
    }

}
