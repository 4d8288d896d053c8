/*
 * Holds one product type string, fixed at construction: the package-private constructor copies it
 * from a ProductParamsBuilder, whose build refuses a null type.
 */
package billing;

public final class ProductParams {
    private final String productType;

    ProductParams(ProductParamsBuilder b){
        this.productType = b.productType;
    }

    public static ProductParamsBuilder newBuilder(){
        return new ProductParamsBuilder();
    }

    public final String getProductType(){
        return this.productType;
    }

    public static class ProductParamsBuilder {
        private String productType;

        ProductParamsBuilder(){
        }

        public ProductParams build(){
            // Null is the only rejected value, so an empty string still builds.
            if(this.productType == null){
                throw new IllegalArgumentException("Product type must be set");
            } else {
                return new ProductParams(this);
            }
        }

        public ProductParamsBuilder setProductType(String productType){
            this.productType = productType;
            return this;
        }
    }
}
