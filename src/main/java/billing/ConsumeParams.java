/*
 * Mirrors AcknowledgeParams for consuming: a purchase token reaches a new ConsumeParams only
 * through ConsumeParamsBuilder.build, which sets the private field through the package-level
 * static setter.
 */
package billing;

public final class ConsumeParams {
    private String purchaseToken;

    ConsumeParams() {
    }

    public static ConsumeParamsBuilder newBuilder(){
        return new ConsumeParamsBuilder();
    }

    static void setPurchaseToken(ConsumeParams params, String purchaseToken) {
        params.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken(){
        return this.purchaseToken;
    }

    public static final class ConsumeParamsBuilder {

        private String purchaseToken;

        ConsumeParamsBuilder() {
        }

        public ConsumeParams build() {
            String purchaseToken = this.purchaseToken;
            // A null token throws IllegalArgumentException; any non-null string, even empty, is
            // accepted.
            if(purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {
                ConsumeParams params = new ConsumeParams();
                ConsumeParams.setPurchaseToken(params, purchaseToken);
                return params;
            }
        }

        /**
         * Chains like the other builders, and the last call wins.
         */
        public ConsumeParamsBuilder setPurchaseToken(String token){
            this.purchaseToken = token;
            return this;
        }
    }
}
