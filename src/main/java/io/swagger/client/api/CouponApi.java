/*
 * Sends the coupon and feature licence requests. Each of the two operations posts the caller's
 * string as the request body and decodes the reply as CouponCodeResponse. The plain method returns
 * the data of its WithHttpInfo method. That method rejects a null body, builds the Call and runs
 * it through the shared ApiClient, which is the only state.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.CouponCodeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for coupons and feature licences, under /Coupon/. The body is the JSON text of the
 * coupon and is sent as it is.
 */
public class CouponApi {
    /**
     * Read on every operation, so a client set with setApiClient is used from the next call on.
     */
    private ApiClient apiClient;

    public CouponApi() {
        // Instances made without a client all share the static default from Configuration.
        this(Configuration.getDefaultApiClient());
    }

    public CouponApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Only null is rejected; an empty string passes and is sent as it is. The catch hands the
     * checked ApiException to rethrow, so it reaches the caller unchanged.
     */
    private Call couponValidateFeatureLicencePostValidateBeforeCall(final String body) {
        try {
            if (body == null) {
                throw new ApiException("Missing the required parameter 'body' when calling couponValidateFeatureLicencePost");
            }
            return couponValidateFeatureLicencePostCall(body);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Asks the server to check a feature licence; the reply is the signed receipt.
     */
    public CouponCodeResponse couponValidateFeatureLicencePost(String body) {
        // Status and headers are dropped; only the decoded receipt is returned.
        return couponValidateFeatureLicencePostWithHttpInfo(body).getData();
    }

    /**
     * The endpoint takes no query parameters; everything goes in the body.
     */
    public Call couponValidateFeatureLicencePostCall(String body) {
        String path = "/Coupon/validateFeatureLicence/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // The string is passed to buildCall as the POST body, and OauthSecurity names the auth to
        // apply.
        return this.apiClient.buildCall(path, "POST", queryParams, collectionQueryParams, body, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<CouponCodeResponse> couponValidateFeatureLicencePostWithHttpInfo(String body) {
        // The TypeToken gives execute the runtime type CouponCodeResponse to decode the reply
        // into.
        return this.apiClient.execute(couponValidateFeatureLicencePostValidateBeforeCall(body), new TypeToken<CouponCodeResponse>() {
        }.getType());
    }

    /**
     * The same null check as for licence validation, here for redemption.
     */
    private Call couponRedeemCouponPostValidateBeforeCall(final String body) {
        try {
            if (body == null) {
                throw new ApiException("Missing the required parameter 'body' when calling couponRedeemCouponPost");
            }
            return couponRedeemCouponPostCall(body);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Redeems a coupon; the reply is the signed receipt.
     */
    public CouponCodeResponse couponRedeemCouponPost(String body) {
        return couponRedeemCouponPostWithHttpInfo(body).getData();
    }

    /**
     * Same shape as the licence call; only the path differs.
     */
    public Call couponRedeemCouponPostCall(String body) {
        String path = "/Coupon/redeemCoupon/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "POST", queryParams, collectionQueryParams, body, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<CouponCodeResponse> couponRedeemCouponPostWithHttpInfo(String body) {
        // The request is sent only after validation, so a null body never reaches the server.
        return this.apiClient.execute(couponRedeemCouponPostValidateBeforeCall(body), new TypeToken<CouponCodeResponse>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, is thrown as it is.
        throw (T) thrown;
    }
}
