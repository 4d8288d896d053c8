/*
 * Redeems a coupon by posting the given JSON as a string through the coupon API. The parsed
 * response is kept for getCouponResponse, while the base execute handles tokens and errors.
 */
package account;

import android.content.Context;

import io.swagger.client.ApiException;
import io.swagger.client.api.CouponApi;
import io.swagger.client.model.CouponCodeResponse;

import org.json.JSONObject;

public class CouponRedeemTask extends ApiTask {
    private final JSONObject couponJson;
    private CouponCodeResponse couponResponse;

    public CouponRedeemTask(Context context, JSONObject couponJson) {
        super(context);
        this.couponJson = couponJson;
    }

    @Override
    protected void doRequest() throws ApiException {
        CouponApi api = new CouponApi();
        CouponCodeResponse c = api.couponRedeemCouponPost(couponJson.toString());
        couponResponse = c;
        // Reached only when the post returned without an ApiException.
        succeeded = true;
    }

    public CouponCodeResponse getCouponResponse() {
        return couponResponse;
    }
}
