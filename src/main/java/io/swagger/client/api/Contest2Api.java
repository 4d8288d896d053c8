/*
 * Builds and runs the contest calls: ranking types and their data, a user's ranking details, a
 * category by id, and posting and reading team messages. Each operation has three layers. The
 * plain method returns only the data of the WithHttpInfo method. That method first passes the
 * arguments through a private ValidateBeforeCall check, then hands the built okhttp Call and the
 * type to decode into to the shared ApiClient. The public Call builder assembles the path, query
 * pairs, Accept and Content-Type headers and the OauthSecurity auth name, and can be used alone to
 * get a Call without the execute step here. The only state is the one ApiClient that every request
 * goes through.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.model.ContestCategory;
import io.swagger.client.model.ContestRankingDetails;
import io.swagger.client.model.ContestRankingTypeResponse;
import io.swagger.client.model.ContestRankingTypesDataResponse;
import io.swagger.client.model.ContestTeamMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the contest endpoints with named operations: ranking types and details, single
 * categories and team messages, under /Contest/.
 */
public class Contest2Api {
    /**
     * Read on every operation, so a client set with setApiClient is used from the next call on.
     */
    private ApiClient apiClient;

    public Contest2Api() {
        // Every instance made this way shares the one static client from Configuration, and so
        // shares its settings.
        this(Configuration.getDefaultApiClient());
    }

    public Contest2Api(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * A null contestId becomes an ApiException before any request is built. The catch passes that
     * checked exception, and any failure of the builder, through rethrow, so the caller gets it
     * unchanged although this method declares none.
     */
    private Call findContestRankingTypesValidateBeforeCall(final Integer contestId) {
        try {
            if (contestId == null) {
                throw new ApiException("Missing the required parameter 'contestId' when calling findContestRankingTypes");
            }
            return findContestRankingTypesCall(contestId);
        } catch (Throwable th) {
            // rethrow never returns; the throw only lets the compiler see that this branch ends.
            throw rethrow(th);
        }
    }

    /**
     * Status and headers are dropped; only the body decoded as ContestRankingTypeResponse is
     * returned.
     */
    public ContestRankingTypeResponse findContestRankingTypes(Integer contestId) {
        return findContestRankingTypesWithHttpInfo(contestId).getData();
    }

    public Call findContestRankingTypesCall(Integer contestId) {
        String path = "/Contest/findContestRankingTypes/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // This guard matters only when the builder is called directly and skips validation: a null
        // contestId is then left out of the query rather than sent.
        if (contestId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("contestId", contestId));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        String[] localVarAccepts = {"application/json", "application/xml"};
        // JSON and XML are both offered; if selectHeaderAccept yields null, the null check leaves
        // the Accept header out.
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // The body position is null, so this GET sends no body even though Content-Type is set.
        // The id travels as a query pair, not in the path.
        return this.apiClient.buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<ContestRankingTypeResponse> findContestRankingTypesWithHttpInfo(Integer contestId) {
        // The anonymous TypeToken subclass keeps the target type at runtime so that execute can
        // decode into it.
        return this.apiClient.execute(findContestRankingTypesValidateBeforeCall(contestId), new TypeToken<ContestRankingTypeResponse>() {
        }.getType());
    }

    /**
     * The same required check as for ranking types, here for the data endpoint.
     */
    private Call findContestRankingTypesDataValidateBeforeCall(final Integer contestId) {
        try {
            if (contestId == null) {
                throw new ApiException("Missing the required parameter 'contestId' when calling findContestRankingTypesData");
            }
            return findContestRankingTypesDataCall(contestId);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public ContestRankingTypesDataResponse findContestRankingTypesData(Integer contestId) {
        return findContestRankingTypesDataWithHttpInfo(contestId).getData();
    }

    /**
     * Same shape as findContestRankingTypesCall; only the path and the decoded type differ.
     */
    public Call findContestRankingTypesDataCall(Integer contestId) {
        String path = "/Contest/findContestRankingTypesData/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (contestId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("contestId", contestId));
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

    public ApiResponse<ContestRankingTypesDataResponse> findContestRankingTypesDataWithHttpInfo(Integer contestId) {
        return this.apiClient.execute(findContestRankingTypesDataValidateBeforeCall(contestId), new TypeToken<ContestRankingTypesDataResponse>() {
        }.getType());
    }

    /**
     * level and sort are checked in that order, so when both are null the message names level.
     * rangeStart and rangeEnd may be null.
     */
    private Call findContestRankingDetailsValidateBeforeCall(final String level, final String sort, final Integer rangeStart, final Integer rangeEnd) {
        try {
            if (level == null) {
                throw new ApiException("Missing the required parameter 'level' when calling findContestRankingDetails");
            }
            if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling findContestRankingDetails");
            }
            return findContestRankingDetailsCall(level, sort, rangeStart, rangeEnd);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The user's place in the ranking of level, sorted by sort. rangeStart and rangeEnd limit the
     * period, when given.
     */
    public ContestRankingDetails findContestRankingDetails(String level, String sort, Integer rangeStart, Integer rangeEnd) {
        return findContestRankingDetailsWithHttpInfo(level, sort, rangeStart, rangeEnd).getData();
    }

    /**
     * Each parameter becomes a query pair only when it is not null, added in the order level,
     * sort, rangeStart, rangeEnd. For example, level and sort set with rangeStart 10 and rangeEnd
     * null give three pairs and no rangeEnd at all.
     */
    public Call findContestRankingDetailsCall(String level, String sort, Integer rangeStart, Integer rangeEnd) {
        String path = "/Contest/findContestRankingDetails/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (level != null) {
            queryParams.addAll(this.apiClient.parameterToPair("level", level));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
        }
        if (rangeStart != null) {
            queryParams.addAll(this.apiClient.parameterToPair("rangeStart", rangeStart));
        }
        if (rangeEnd != null) {
            queryParams.addAll(this.apiClient.parameterToPair("rangeEnd", rangeEnd));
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

    /**
     * Validation runs first, so a missing level or sort fails before any network traffic.
     */
    public ApiResponse<ContestRankingDetails> findContestRankingDetailsWithHttpInfo(String level, String sort, Integer rangeStart, Integer rangeEnd) {
        return this.apiClient.execute(findContestRankingDetailsValidateBeforeCall(level, sort, rangeStart, rangeEnd), new TypeToken<ContestRankingDetails>() {
        }.getType());
    }

    /**
     * A null categoryId is rejected here, before the builder could drop it from the query.
     */
    private Call findCategoryByIdValidateBeforeCall(final Integer categoryId) {
        try {
            if (categoryId == null) {
                throw new ApiException("Missing the required parameter 'categoryId' when calling findCategoryById");
            }
            return findCategoryByIdCall(categoryId);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public ContestCategory findCategoryById(Integer categoryId) {
        return findCategoryByIdWithHttpInfo(categoryId).getData();
    }

    /**
     * The id is sent as the query pair categoryId on a GET with no body.
     */
    public Call findCategoryByIdCall(Integer categoryId) {
        String path = "/Contest/findCategoryById/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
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

    public ApiResponse<ContestCategory> findCategoryByIdWithHttpInfo(Integer categoryId) {
        return this.apiClient.execute(findCategoryByIdValidateBeforeCall(categoryId), new TypeToken<ContestCategory>() {
        }.getType());
    }

    /**
     * Only the message reference is checked; none of its fields are inspected here.
     */
    private Call sendMessageToTeamValidateBeforeCall(final ContestTeamMessage message) {
        try {
            if (message == null) {
                throw new ApiException("Missing the required parameter 'message' when calling sendMessageToTeam");
            }
            return sendMessageToTeamCall(message);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Posts message to the team named by its teamId.
     */
    public void sendMessageToTeam(ContestTeamMessage message) {
        // The operation has no result, so the ApiResponse from the WithHttpInfo call is dropped.
        sendMessageToTeamWithHttpInfo(message);
    }

    /**
     * There are no query pairs: the whole message object goes to buildCall as the POST body.
     */
    public Call sendMessageToTeamCall(ContestTeamMessage message) {
        String path = "/Contest/sendMessageToTeam/";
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
        return this.apiClient.buildCall(path, "POST", queryParams, collectionQueryParams, message, headerParams, formParams, new String[]{"OauthSecurity"}, null);
    }

    public ApiResponse<Void> sendMessageToTeamWithHttpInfo(ContestTeamMessage message) {
        // No type is passed to execute, which matches the Void result.
        return this.apiClient.execute(sendMessageToTeamValidateBeforeCall(message));
    }

    /**
     * A null teamId is rejected before the builder could leave it out of the query.
     */
    private Call findTeamMessagesValidateBeforeCall(final Integer teamId) {
        try {
            if (teamId == null) {
                throw new ApiException("Missing the required parameter 'teamId' when calling findTeamMessages");
            }
            return findTeamMessagesCall(teamId);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Gets the messages sent to the team, newest first.
     */
    public List<ContestTeamMessage> findTeamMessages(Integer teamId) {
        // The returned list holds whatever the server sends, in that order.
        return findTeamMessagesWithHttpInfo(teamId).getData();
    }

    public Call findTeamMessagesCall(Integer teamId) {
        String path = "/Contest/findTeamMessages/";
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (teamId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("teamId", teamId));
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

    /**
     * The TypeToken of List<ContestTeamMessage> keeps the element type, which List.class alone
     * would lose to erasure. Without it Gson would build generic maps in place of
     * ContestTeamMessage elements.
     */
    public ApiResponse<List<ContestTeamMessage>> findTeamMessagesWithHttpInfo(Integer teamId) {
        return this.apiClient.execute(findTeamMessagesValidateBeforeCall(teamId), new TypeToken<List<ContestTeamMessage>>() {
        }.getType());
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // leaves as it is.
        throw (T) thrown;
    }
}
