/*
 * Wraps the goal-set endpoints. It lists the user's sets, location-goal sets and published sets,
 * reads goal metadata, and inserts, updates, deletes and bookmarks a set. It also checks
 * unconfirmed goals. Every operation is four methods run in a fixed order: the public method calls
 * WithHttpInfo, which gets a Call from the private ValidateBeforeCall check, which delegates to
 * the public Call builder. ApiClient.execute then runs that Call. The one shared ApiClient does
 * header selection, query pairs, path escaping and call building, and every request here names the
 * OauthSecurity auth setting. Required arguments are checked only in the ValidateBeforeCall
 * methods, whose ApiException escapes unchanged through rethrow.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.GoalConfirmationResponse;
import io.swagger.client.model.GoalMetaData;
import io.swagger.client.model.GoalSetPutResponse;
import io.swagger.client.model.GoalSetResponse;
import io.swagger.client.model.GoalSetsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for goal sets, under /Goals/.
 */
public class GoalApi {
    /**
     * Shared by every operation below; replacing it through setApiClient affects only Calls built
     * after the change.
     */
    private ApiClient apiClient;

    public GoalApi() {
        // Uses the client from Configuration, so instances made without an argument all share one
        // client.
        this(Configuration.getDefaultApiClient());
    }

    public GoalApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Nothing is required for this listing, so the wrapper only routes build failures through
     * rethrow.
     */
    private Call goalsFindMyLocationGoalSetsGetValidateBeforeCall() {
        try {
            return goalsFindMyLocationGoalSetsGetCall();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The user's goal sets that hold location goals.
     */
    public GoalSetsResponse goalsFindMyLocationGoalSetsGet() {
        // getData unwraps the decoded GoalSetsResponse from the ApiResponse.
        return goalsFindMyLocationGoalSetsGetWithHttpInfo().getData();
    }

    public Call goalsFindMyLocationGoalSetsGetCall() {
        String path = "/Goals/findMyLocationGoalSets/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        // The Accept header is added only when selectHeaderAccept gives a non-null choice.
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        // Content-Type is set even for this bodyless GET.
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // The body is null, and OauthSecurity is the auth name handed to buildCall.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetsResponse> goalsFindMyLocationGoalSetsGetWithHttpInfo() {
        // The TypeToken subclass captures GoalSetsResponse as the type execute decodes the body
        // into.
        return this.apiClient.execute(goalsFindMyLocationGoalSetsGetValidateBeforeCall(), new TypeToken<GoalSetsResponse>() {
        }.getType());
    }

    /**
     * page and pageSize are optional, so unlike the other wrappers nothing is checked before
     * building.
     */
    private Call goalsFindMyGoalSetsGetValidateBeforeCall(final Integer page, final Integer pageSize) {
        try {
            return goalsFindMyGoalSetsGetCall(page, pageSize);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalSetsResponse goalsFindMyGoalSetsGet(Integer page, Integer pageSize) {
        return goalsFindMyGoalSetsGetWithHttpInfo(page, pageSize).getData();
    }

    public Call goalsFindMyGoalSetsGetCall(Integer page, Integer pageSize) {
        String path = "/Goals/findMyGoalSets/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // A null page or pageSize adds no query pair, so with both null only the bare path is
        // sent. With page 2 and pageSize 10 the pairs go in that order: page=2, then pageSize=10.
        if (page != null) {
            queryParams.addAll(this.apiClient.parameterToPair("page", page));
        }
        if (pageSize != null) {
            queryParams.addAll(this.apiClient.parameterToPair("pageSize", pageSize));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetsResponse> goalsFindMyGoalSetsGetWithHttpInfo(Integer page, Integer pageSize) {
        return this.apiClient.execute(goalsFindMyGoalSetsGetValidateBeforeCall(page, pageSize), new TypeToken<GoalSetsResponse>() {
        }.getType());
    }

    /**
     * All four filters are optional, so no argument is rejected before building.
     */
    private Call goalsFindPublishedGoalSetsGetValidateBeforeCall(final String searchText, final Integer page, final Integer pageSize, final Integer year) {
        try {
            return goalsFindPublishedGoalSetsGetCall(searchText, page, pageSize, year);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalSetsResponse goalsFindPublishedGoalSetsGet(String searchText, Integer page, Integer pageSize, Integer year) {
        return goalsFindPublishedGoalSetsGetWithHttpInfo(searchText, page, pageSize, year).getData();
    }

    public Call goalsFindPublishedGoalSetsGetCall(String searchText, Integer page, Integer pageSize, Integer year) {
        String path = "/Goals/findPublishedGoalSets/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // Each filter is added only when non-null, in the order searchText, page, pageSize, year.
        // searchText "run" with page 1 yields searchText=run then page=1, and year and pageSize
        // are left out.
        if (searchText != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchText", searchText));
        }
        if (page != null) {
            queryParams.addAll(this.apiClient.parameterToPair("page", page));
        }
        if (pageSize != null) {
            queryParams.addAll(this.apiClient.parameterToPair("pageSize", pageSize));
        }
        if (year != null) {
            queryParams.addAll(this.apiClient.parameterToPair("year", year));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetsResponse> goalsFindPublishedGoalSetsGetWithHttpInfo(String searchText, Integer page, Integer pageSize, Integer year) {
        return this.apiClient.execute(goalsFindPublishedGoalSetsGetValidateBeforeCall(searchText, page, pageSize, year), new TypeToken<GoalSetsResponse>() {
        }.getType());
    }

    private Call goalsFindGoalMetaDataGetValidateBeforeCall(final String goalType) {
        try {
            // goalType goes in the query, yet it is required: null is refused here with
            // ApiException before any Call is built.
            if (goalType == null) {
                throw new ApiException("Missing the required parameter 'goalType' when calling goalsFindGoalMetaDataGet");
            }
            return goalsFindGoalMetaDataGetCall(goalType);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalMetaData goalsFindGoalMetaDataGet(String goalType) {
        return goalsFindGoalMetaDataGetWithHttpInfo(goalType).getData();
    }

    public Call goalsFindGoalMetaDataGetCall(String goalType) {
        String path = "/Goals/findGoalMetaData/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // After validation this test always passes; it matters only when the Call builder is
        // called directly with null.
        if (goalType != null) {
            queryParams.addAll(this.apiClient.parameterToPair("goalType", goalType));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalMetaData> goalsFindGoalMetaDataGetWithHttpInfo(String goalType) {
        return this.apiClient.execute(goalsFindGoalMetaDataGetValidateBeforeCall(goalType), new TypeToken<GoalMetaData>() {
        }.getType());
    }

    private Call goalsInsertGoalSetPutValidateBeforeCall(final GoalSetResponse goalSet) {
        try {
            // A null goalSet is refused here, because the set is the request body and an insert
            // without one is not sent.
            if (goalSet == null) {
                throw new ApiException("Missing the required parameter 'goalSet' when calling goalsInsertGoalSetPut");
            }
            return goalsInsertGoalSetPutCall(goalSet);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalSetPutResponse goalsInsertGoalSetPut(GoalSetResponse goalSet) {
        return goalsInsertGoalSetPutWithHttpInfo(goalSet).getData();
    }

    public Call goalsInsertGoalSetPutCall(GoalSetResponse goalSet) {
        String path = "/Goals/insertGoalSet/";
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
        // goalSet becomes the PUT body, and the response is decoded as GoalSetPutResponse, not as
        // the type sent.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, goalSet, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetPutResponse> goalsInsertGoalSetPutWithHttpInfo(GoalSetResponse goalSet) {
        return this.apiClient.execute(goalsInsertGoalSetPutValidateBeforeCall(goalSet), new TypeToken<GoalSetPutResponse>() {
        }.getType());
    }

    private Call goalsUpdateGoalSetIdPutValidateBeforeCall(final Integer id, final GoalSetResponse goalSet) {
        try {
            // id is checked before goalSet, so when both are null the message names id.
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling goalsUpdateGoalSetIdPut");
            }
            if (goalSet == null) {
                throw new ApiException("Missing the required parameter 'goalSet' when calling goalsUpdateGoalSetIdPut");
            }
            return goalsUpdateGoalSetIdPutCall(id, goalSet);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalSetPutResponse goalsUpdateGoalSetIdPut(Integer id, GoalSetResponse goalSet) {
        return goalsUpdateGoalSetIdPutWithHttpInfo(id, goalSet).getData();
    }

    public Call goalsUpdateGoalSetIdPutCall(Integer id, GoalSetResponse goalSet) {
        // The regex replaces the {id} placeholder with the escaped text of id. For id 42 the path
        // becomes /Goals/updateGoalSet/ followed by the escaped "42" and a slash. Called directly
        // with a null id, id.toString() throws NullPointerException before any request is built.
        String path = "/Goals/updateGoalSet/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        // Same PUT shape as the insert, but the target set is chosen by the id in the path.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, goalSet, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetPutResponse> goalsUpdateGoalSetIdPutWithHttpInfo(Integer id, GoalSetResponse goalSet) {
        return this.apiClient.execute(goalsUpdateGoalSetIdPutValidateBeforeCall(id, goalSet), new TypeToken<GoalSetPutResponse>() {
        }.getType());
    }

    private Call goalsDeleteGoalSetIdDeleteValidateBeforeCall(final Integer id) {
        try {
            if (id == null) {
                // Without an id there is no path to delete, so null stops here with ApiException.
                throw new ApiException("Missing the required parameter 'id' when calling goalsDeleteGoalSetIdDelete");
            }
            return goalsDeleteGoalSetIdDeleteCall(id);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The result of WithHttpInfo is discarded; failures still surface as exceptions from execute
     * or rethrow.
     */
    public void goalsDeleteGoalSetIdDelete(Integer id) {
        goalsDeleteGoalSetIdDeleteWithHttpInfo(id);
    }

    public Call goalsDeleteGoalSetIdDeleteCall(Integer id) {
        // Same placeholder substitution as the update path. A direct call with a null id fails at
        // id.toString().
        String path = "/Goals/deleteGoalSet/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        // DELETE with a null body; only the path names the set.
        return this.apiClient.buildCall(path, "DELETE", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> goalsDeleteGoalSetIdDeleteWithHttpInfo(Integer id) {
        // The overload without a type yields ApiResponse<Void>, since no body is decoded.
        return this.apiClient.execute(goalsDeleteGoalSetIdDeleteValidateBeforeCall(id));
    }

    private Call goalsBookmarkGoalSetIdPutValidateBeforeCall(final Integer id, final Integer startTimestamp, final Integer endTimestamp) {
        try {
            // All three arguments are required and checked in the order id, startTimestamp,
            // endTimestamp, so the first null found names the exception.
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling goalsBookmarkGoalSetIdPut");
            }
            if (startTimestamp == null) {
                throw new ApiException("Missing the required parameter 'startTimestamp' when calling goalsBookmarkGoalSetIdPut");
            }
            if (endTimestamp == null) {
                throw new ApiException("Missing the required parameter 'endTimestamp' when calling goalsBookmarkGoalSetIdPut");
            }
            return goalsBookmarkGoalSetIdPutCall(id, startTimestamp, endTimestamp);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Adds the published goal set id to the user's own sets for the given period (seconds since
     * 1.1.1970).
     */
    public GoalSetPutResponse goalsBookmarkGoalSetIdPut(Integer id, Integer startTimestamp, Integer endTimestamp) {
        return goalsBookmarkGoalSetIdPutWithHttpInfo(id, startTimestamp, endTimestamp).getData();
    }

    public Call goalsBookmarkGoalSetIdPutCall(Integer id, Integer startTimestamp, Integer endTimestamp) {
        // The path carries the set id, while the period travels as query parameters.
        String path = "/Goals/bookmarkGoalSet/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // These null tests only matter for direct calls, because the wrapper has already refused
        // nulls. As Integer, a timestamp cannot exceed 2147483647 seconds.
        if (startTimestamp != null) {
            queryParams.addAll(this.apiClient.parameterToPair("startTimestamp", startTimestamp));
        }
        if (endTimestamp != null) {
            queryParams.addAll(this.apiClient.parameterToPair("endTimestamp", endTimestamp));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // This PUT sends no body: the id and the two timestamps in path and query are all the
        // server gets.
        return this.apiClient.buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalSetPutResponse> goalsBookmarkGoalSetIdPutWithHttpInfo(Integer id, Integer startTimestamp, Integer endTimestamp) {
        // The response is decoded as GoalSetPutResponse, like insert and update.
        return this.apiClient.execute(goalsBookmarkGoalSetIdPutValidateBeforeCall(id, startTimestamp, endTimestamp), new TypeToken<GoalSetPutResponse>() {
        }.getType());
    }

    /**
     * This check takes no arguments, so only build failures pass through rethrow.
     */
    private Call goalsCheckUnconfirmedGoalsGetValidateBeforeCall() {
        try {
            return goalsCheckUnconfirmedGoalsGetCall();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public GoalConfirmationResponse goalsCheckUnconfirmedGoalsGet() {
        return goalsCheckUnconfirmedGoalsGetWithHttpInfo().getData();
    }

    /**
     * A plain GET with no query parameters; the auth setting alone picks whose goals are checked.
     */
    public Call goalsCheckUnconfirmedGoalsGetCall() {
        String path = "/Goals/checkUnconfirmedGoals/";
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
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<GoalConfirmationResponse> goalsCheckUnconfirmedGoalsGetWithHttpInfo() {
        // The TypeToken tells execute to decode the body as GoalConfirmationResponse.
        return this.apiClient.execute(goalsCheckUnconfirmedGoalsGetValidateBeforeCall(), new TypeToken<GoalConfirmationResponse>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable is thrown as it came in and no
        // ClassCastException can occur here.
        throw (T) thrown;
    }
}
