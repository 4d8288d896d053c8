/*
 * Validates a coupon for a feature licence by posting the given JSON as a string. When no
 * ApiException is thrown, the response is stored and the task is marked successful; otherwise the
 * base execute records the error.
 */
package account;

import android.content.Context;

import io.swagger.client.ApiException;
import io.swagger.client.api.CouponApi;
import io.swagger.client.model.CouponCodeResponse;

import org.json.JSONObject;

public class CouponValidateTask extends ApiTask {
    private final JSONObject couponJson;
    private CouponCodeResponse couponResponse;

    public CouponValidateTask(Context context, JSONObject couponJson) {
        super(context);
        this.couponJson = couponJson;
    }

    @Override
    protected void doRequest() throws ApiException {
        CouponApi api = new CouponApi();
        CouponCodeResponse c = api.couponValidateFeatureLicencePost(couponJson.toString());
        couponResponse = c;
        succeeded = true;
    }

    public CouponCodeResponse getCouponResponse() {
        // Null until doRequest completes.
        return couponResponse;
    }
}
