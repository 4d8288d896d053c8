/*
 * Wraps the Contest endpoints of a REST service as Java methods built on one ApiClient. Each
 * endpoint has five members that feed one another. The plain method calls the WithHttpInfo form,
 * which runs ApiClient.execute on the Call returned by the ValidateBeforeCall method; the Async
 * form does the same through executeAsync, with progress listeners adapted from its callback. The
 * validator rejects missing required arguments before handing on to the public Call method, which
 * puts the id into the path, turns optional arguments into query pairs, sets Accept and
 * Content-Type and names auth schemes. Every Call method ends in the private buildCall, which,
 * under a lock on the shared ApiClient, adds a download-progress interceptor for that one call
 * only.
 */
package io.swagger.client.api;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.Configuration;
import io.swagger.client.Pair;
import io.swagger.client.ProgressRequestBody;
import io.swagger.client.ProgressResponseBody;
import io.swagger.client.model.ContestCategoriesResponse;
import io.swagger.client.model.ContestGeodataResponse;
import io.swagger.client.model.ContestMembersResponse;
import io.swagger.client.model.ContestResponse;
import io.swagger.client.model.ContestTeam;
import io.swagger.client.model.ContestTeamResponse;
import io.swagger.client.model.ContestTeamsResponse;
import io.swagger.client.model.ContestTopLevelsResponse;
import io.swagger.client.model.ContestWaysResponse;
import io.swagger.client.model.ContestsResponse;
import io.swagger.client.model.UploadResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request state beyond the client reference, so one instance can issue many requests;
 * every request it makes is built and run through the same ApiClient, which is also the object its
 * buildCall locks.
 */
public class ContestApi {
    /**
     * Every Call is built and run with this client. buildCall briefly swaps this client's
     * OkHttpClient and puts it back, using this same object as the lock that guards the swap.
     */
    private ApiClient apiClient;

    /**
     * Delegates to the one-argument constructor with the process-wide default from Configuration,
     * so whatever setup was done on that default client applies to every request made here.
     */
    public ContestApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * Stores the given client as is, without a null check; a null client only shows up later, as a
     * NullPointerException on the first request built.
     */
    public ContestApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Returns the very client in use, so changes made on it affect this object's later requests.
     */
    public ApiClient getApiClient() {
        return this.apiClient;
    }

    /**
     * Replaces the client for every later request, and with it the object that buildCall locks on.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Checks the two required values in order, id first, so when both are null the message names
     * id. ApiException is checked, yet this method declares nothing: the catch hands any throwable
     * to rethrow, which throws the same object without the compiler asking for a throws clause.
     * Anything the Call method throws passes through unchanged in the same way.
     */
    private Call contestConfirmTeamMembershipIdPutValidateBeforeCall(final Integer id, final Integer memberId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestConfirmTeamMembershipIdPut(Async)");
            }
            if (memberId == null) {
                throw new ApiException("Missing the required parameter 'memberId' when calling contestConfirmTeamMembershipIdPut(Async)");
            }
            // Reached only when id and memberId are both non-null, so id.toString() inside the
            // Call method cannot fail here.
            return contestConfirmTeamMembershipIdPutCall(id, memberId, progressListener, progressRequestListener);
        } catch (Throwable th) {
            // rethrow never returns; writing throw in front only tells the compiler that this path
            // ends here.
            throw rethrow(th);
        }
    }

    /**
     * Only id and name are required; categoryId may be null and is then left out of the query by
     * the Call method. The check order means a call with id and name both null reports id.
     */
    private Call contestCreateTeamIdPutValidateBeforeCall(final Integer id, final String name, final Integer categoryId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestCreateTeamIdPut(Async)");
            }
            if (name == null) {
                throw new ApiException("Missing the required parameter 'name' when calling contestCreateTeamIdPut(Async)");
            }
            // Past the checks, id is non-null, which the Call method needs for building its path.
            return contestCreateTeamIdPutCall(id, name, categoryId, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Unlike most validators here, this one declares ApiException and throws it directly without
     * rethrow, so every caller of the geodata methods must handle it at compile time. The test is
     * written the other way round: a non-null id returns early, and falling through means id was
     * null.
     */
    private Call contestFindAllGeodataByMemberIdGetValidateBeforeCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        if (id != null) {
            return contestFindAllGeodataByMemberIdGetCall(id, progressListener, progressRequestListener);
        }
        throw new ApiException("Missing the required parameter 'id' when calling contestFindAllGeodataByMemberIdGet(Async)");
    }

    /**
     * Only id is required. categoryType, searchKey, offset and limit may each be null; the Call
     * method then leaves that value out of the query string instead of sending an empty one.
     */
    private Call contestFindCategoriesIdGetValidateBeforeCall(final Integer id, final Integer categoryType, final String searchKey, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindCategoriesIdGet(Async)");
            }
            // All five values are passed on in the same order the Call method takes them; a swap
            // of two Integer arguments here would compile without complaint.
            return contestFindCategoriesIdGetCall(id, categoryType, searchKey, offset, limit, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The one required value is id, which the Call method turns into the path segment; nothing
     * else is sent.
     */
    private Call contestFindContestIdGetValidateBeforeCall(final Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindContestIdGet(Async)");
            }
            return contestFindContestIdGetCall(id, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The required value is _package, not an id: this endpoint has no path variable. Only null is
     * rejected, so an empty string passes this check and reaches the Call method.
     */
    private Call contestFindContestsGetValidateBeforeCall(final String _package, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (_package == null) {
                throw new ApiException("Missing the required parameter '_package' when calling contestFindContestsGet(Async)");
            }
            // offset and limit stay optional and go on as given, null included.
            return contestFindContestsGetCall(_package, offset, limit, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only id is required; searchKey, offset, limit and withCandidates are optional query values
     * passed through unchanged.
     */
    private Call contestFindMembersByTeamIdGetValidateBeforeCall(final Integer id, final String searchKey, final Integer offset, final Integer limit, final Boolean withCandidates, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindMembersByTeamIdGet(Async)");
            }
            return contestFindMembersByTeamIdGetCall(id, searchKey, offset, limit, withCandidates, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Same shape as the geodata validator: a declared ApiException, thrown directly, with the
     * non-null case returning early.
     */
    private Call contestFindTeamIdGetValidateBeforeCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        if (id != null) {
            return contestFindTeamIdGetCall(id, progressListener, progressRequestListener);
        }
        throw new ApiException("Missing the required parameter 'id' when calling contestFindTeamIdGet(Async)");
    }

    /**
     * Checks id only; the four optional filters pass through, and any of them may be null.
     */
    private Call contestFindTeamsByTopLevelIdGetValidateBeforeCall(final Integer id, final String searchKey, final Integer categoryId, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindTeamsByTopLevelIdGet(Async)");
            }
            return contestFindTeamsByTopLevelIdGetCall(id, searchKey, categoryId, offset, limit, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Same check as the by-top-level variant; the two differ only in the path their Call methods
     * build.
     */
    private Call contestFindTeamsIdGetValidateBeforeCall(final Integer id, final String searchKey, final Integer categoryId, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindTeamsIdGet(Async)");
            }
            return contestFindTeamsIdGetCall(id, searchKey, categoryId, offset, limit, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only id is required; includeFinished is a Boolean, so null (omitted) and false (sent) are
     * different requests.
     */
    private Call contestFindTopLevelsIdGetValidateBeforeCall(final Integer id, final String searchKey, final Integer offset, final Integer limit, final Boolean includeFinished, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindTopLevelsIdGet(Async)");
            }
            return contestFindTopLevelsIdGetCall(id, searchKey, offset, limit, includeFinished, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only id is required; searchKey, offset and limit are optional.
     */
    private Call contestFindWaysByMemberIdGetValidateBeforeCall(final Integer id, final String searchKey, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestFindWaysByMemberIdGet(Async)");
            }
            return contestFindWaysByMemberIdGetCall(id, searchKey, offset, limit, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Only id is checked; topLevelId, categoryId and couponData are optional and travel as query
     * parameters when present.
     */
    private Call contestJoinToContestIdPutValidateBeforeCall(final Integer id, final Integer topLevelId, final Integer categoryId, final String couponData, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestJoinToContestIdPut(Async)");
            }
            return contestJoinToContestIdPutCall(id, topLevelId, categoryId, couponData, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * id alone is both required and sufficient; the Call method sends nothing else.
     */
    private Call contestJoinToTeamIdPutValidateBeforeCall(final Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestJoinToTeamIdPut(Async)");
            }
            return contestJoinToTeamIdPutCall(id, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * An if/else-if chain checks id before sort, so with both missing the message names id; the
     * call is built only when both are present. categoryType, offset and limit remain optional.
     */
    private Call contestLeaderboardOfCategoriesByTopLevelIdGetValidateBeforeCall(final Integer id, final String sort, final Integer categoryType, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfCategoriesByTopLevelIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfCategoriesByTopLevelIdGet(Async)");
            } else {
                return contestLeaderboardOfCategoriesByTopLevelIdGetCall(id, sort, categoryType, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Same two checks, in the same order, as the by-top-level variant; only the target path
     * differs.
     */
    private Call contestLeaderboardOfCategoriesIdGetValidateBeforeCall(final Integer id, final String sort, final Integer categoryType, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfCategoriesIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfCategoriesIdGet(Async)");
            } else {
                return contestLeaderboardOfCategoriesIdGetCall(id, sort, categoryType, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * sort is required alongside id, even though the Call method still guards sort with its own
     * null check for direct callers.
     */
    private Call contestLeaderboardOfMembersByMemberCategoryIdGetValidateBeforeCall(final Integer id, final String sort, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfMembersByMemberCategoryIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfMembersByMemberCategoryIdGet(Async)");
            } else {
                return contestLeaderboardOfMembersByMemberCategoryIdGetCall(id, sort, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * id then sort, each rejected only when null; an empty sort string passes.
     */
    private Call contestLeaderboardOfMembersByTeamIdGetValidateBeforeCall(final Integer id, final String sort, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfMembersByTeamIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfMembersByTeamIdGet(Async)");
            } else {
                return contestLeaderboardOfMembersByTeamIdGetCall(id, sort, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Requires id and sort; onlyActiveMembers is an optional Boolean, so false passes and is sent,
     * while null is left out.
     */
    private Call contestLeaderboardOfMembersByTopLevelIdGetValidateBeforeCall(final Integer id, final String sort, final Integer offset, final Integer limit, final Boolean onlyActiveMembers, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfMembersByTopLevelIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfMembersByTopLevelIdGet(Async)");
            } else {
                return contestLeaderboardOfMembersByTopLevelIdGetCall(id, sort, offset, limit, onlyActiveMembers, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Checks id then sort; offset and limit are optional.
     */
    private Call contestLeaderboardOfMembersIdGetValidateBeforeCall(final Integer id, final String sort, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfMembersIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfMembersIdGet(Async)");
            } else {
                return contestLeaderboardOfMembersIdGetCall(id, sort, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Checks id then sort; categoryId, offset and limit are optional.
     */
    private Call contestLeaderboardOfTeamsByTopLevelIdGetValidateBeforeCall(final Integer id, final String sort, final Integer categoryId, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfTeamsByTopLevelIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfTeamsByTopLevelIdGet(Async)");
            } else {
                return contestLeaderboardOfTeamsByTopLevelIdGetCall(id, sort, categoryId, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Same checks as the by-top-level team leaderboard; the Call method decides the path.
     */
    private Call contestLeaderboardOfTeamsIdGetValidateBeforeCall(final Integer id, final String sort, final Integer categoryId, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfTeamsIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfTeamsIdGet(Async)");
            } else {
                return contestLeaderboardOfTeamsIdGetCall(id, sort, categoryId, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Checks id then sort; offset and limit are optional.
     */
    private Call contestLeaderboardOfTopLevelsIdGetValidateBeforeCall(final Integer id, final String sort, final Integer offset, final Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaderboardOfTopLevelsIdGet(Async)");
            } else if (sort == null) {
                throw new ApiException("Missing the required parameter 'sort' when calling contestLeaderboardOfTopLevelsIdGet(Async)");
            } else {
                return contestLeaderboardOfTopLevelsIdGetCall(id, sort, offset, limit, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The only input is id, which becomes part of the DELETE path.
     */
    private Call contestLeaveFromContestIdDeleteValidateBeforeCall(final Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaveFromContestIdDelete(Async)");
            }
            return contestLeaveFromContestIdDeleteCall(id, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The only input is id; a null id is caught here before the Call method would call toString on
     * it.
     */
    private Call contestLeaveFromTeamIdDeleteValidateBeforeCall(final Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestLeaveFromTeamIdDelete(Async)");
            }
            return contestLeaveFromTeamIdDeleteCall(id, progressListener, progressRequestListener);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * selected is a Boolean, so false is a real value and passes; only null is rejected. id is
     * checked first.
     */
    private Call contestUpdateWaySelectStateIdPutValidateBeforeCall(final Integer id, final Boolean selected, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (id == null) {
                throw new ApiException("Missing the required parameter 'id' when calling contestUpdateWaySelectStateIdPut(Async)");
            } else if (selected == null) {
                throw new ApiException("Missing the required parameter 'selected' when calling contestUpdateWaySelectStateIdPut(Async)");
            } else {
                return contestUpdateWaySelectStateIdPutCall(id, selected, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Both required values are query parameters, since this endpoint has no path variable.
     * contestId is checked before categoryId.
     */
    private Call updateContestMemberCategoryValidateBeforeCall(final Integer contestId, final Integer categoryId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (contestId == null) {
                throw new ApiException("Missing the required parameter 'contestId' when calling updateContestMemberCategory(Async)");
            } else if (categoryId == null) {
                throw new ApiException("Missing the required parameter 'categoryId' when calling updateContestMemberCategory(Async)");
            } else {
                return updateContestMemberCategoryCall(contestId, categoryId, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Declares ApiException and throws directly. The file is checked only for null; whether it
     * exists or can be read is not tested here, so such problems surface only when the request is
     * built or sent.
     */
    private Call uploadContestImageValidateBeforeCall(Integer contestId, File file, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        if (contestId == null) {
            throw new ApiException("Missing the required parameter 'contestId' when calling uploadContestImage(Async)");
        } else if (file != null) {
            return uploadContestImageCall(contestId, file, progressListener, progressRequestListener);
        } else {
            throw new ApiException("Missing the required parameter 'file' when calling uploadContestImage(Async)");
        }
    }

    /**
     * Same checks as the contest image validator, teamId before file, but failures leave through
     * rethrow and are not declared.
     */
    private Call uploadTeamImageValidateBeforeCall(final Integer teamId, final File file, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        try {
            if (teamId == null) {
                throw new ApiException("Missing the required parameter 'teamId' when calling uploadTeamImage(Async)");
            } else if (file == null) {
                throw new ApiException("Missing the required parameter 'file' when calling uploadTeamImage(Async)");
            } else {
                return uploadTeamImageCall(teamId, file, progressListener, progressRequestListener);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns nothing; the ApiResponse, with its status code and headers, is dropped, so callers
     * that need them should use the WithHttpInfo form. Validation errors pass through undeclared.
     */
    public void contestConfirmTeamMembershipIdPut(Integer id, Integer memberId) {
        contestConfirmTeamMembershipIdPutWithHttpInfo(id, memberId);
    }

    /**
     * Validation runs before anything is queued, so a missing id or memberId throws here, on the
     * calling thread, and never reaches the callback. The returned Call is the one handed to
     * executeAsync, so the caller can keep it, for example to cancel it through OkHttp.
     */
    public Call contestConfirmTeamMembershipIdPutAsync(Integer id, Integer memberId, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        // With a null callback both listeners stay null, so buildCall adds no progress interceptor
        // and ApiClient gets no request listener.
        if (callback != null) {
            // Forwards each download step to the callback; buildCall attaches it through a network
            // interceptor that wraps the response body.
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            // Forwards upload progress to the callback; it is handed to ApiClient.buildCall as the
            // request-side listener.
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestConfirmTeamMembershipIdPutValidateBeforeCall(id, memberId, progressListener, progressRequestListener);
        // No return type is given, in line with the Void callback; the typed executeAsync overload
        // is used only by endpoints that decode a result.
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * Public so callers can build a Call without running it. id must be non-null: id.toString()
     * runs before any check, and only the validator guards it. Both listeners may be null.
     */
    public Call contestConfirmTeamMembershipIdPutCall(Integer id, Integer memberId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        // For id 42 the escaped text of 42 replaces the placeholder, giving
        // /Contest/confirmTeamMembership/42/. replaceAll reads its first argument as a regular
        // expression, which is why the braces are escaped.
        String path = "/Contest/confirmTeamMembership/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        // memberId is the only query value. Through the validator it is never null, so this check
        // matters only when the method is called directly.
        if (memberId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("memberId", memberId));
        }
        // Both maps start empty; this endpoint puts nothing into formParams.
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        // selectHeaderAccept picks the header value from these candidates and may return null, in
        // which case no Accept header is set.
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        // Content-Type is set unconditionally, although this request carries no body.
        String[] localVarContentTypes = {"application/json", "application/xml"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // An interceptor is added only when a download listener exists. The WithHttpInfo form
        // passes null, so it never adds one.
        // Sent as a PUT with a null body, all inputs in the path and query, and OauthSecurity as
        // the only auth name.
        return buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Passes null for both listeners, so buildCall adds no interceptor; the request runs
     * synchronously, since execute hands back the finished ApiResponse.
     */
    public ApiResponse<Void> contestConfirmTeamMembershipIdPutWithHttpInfo(Integer id, Integer memberId) {
        return this.apiClient.execute(contestConfirmTeamMembershipIdPutValidateBeforeCall(id, memberId, null, null));
    }

    /**
     * The data's type is not checked at compile time. It relies on the TypeToken in the
     * WithHttpInfo form naming ContestTeam.
     */
    public ContestTeam contestCreateTeamIdPut(Integer id, String name, Integer categoryId) {
        // getData unwraps the ApiResponse, dropping the status code and headers.
        return contestCreateTeamIdPutWithHttpInfo(id, name, categoryId).getData();
    }

    /**
     * Same flow as the other Async forms, except that a TypeToken for ContestTeam tells
     * executeAsync which type to decode the body into before the callback receives it.
     */
    public Call contestCreateTeamIdPutAsync(Integer id, String name, Integer categoryId, final ApiCallback<ContestTeam> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestCreateTeamIdPutValidateBeforeCall(id, name, categoryId, progressListener, progressRequestListener);
        // The anonymous TypeToken subclass captures ContestTeam as a java.lang.reflect.Type that
        // Gson can use for decoding.
        Type localVarReturnType = new TypeToken<ContestTeam>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * For id 3, name n and categoryId 5 the path is /Contest/createTeam/3/, and the query pairs
     * are added in the order name, categoryId. A null categoryId leaves only name.
     */
    public Call contestCreateTeamIdPutCall(Integer id, String name, Integer categoryId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        // id must be non-null here; the validator has already checked it on every path that goes
        // through it.
        String path = "/Contest/createTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (name != null) {
            queryParams.addAll(this.apiClient.parameterToPair("name", name));
        }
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
        // As in the other Call methods, progress wrapping is added only when a download listener
        // is given.
        // PUT with a null body. name and categoryId reach the server only as query parameters.
        return buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Runs synchronously and decodes with a ContestTeam TypeToken; if id or name is missing,
     * validation throws before any request is built.
     */
    public ApiResponse<ContestTeam> contestCreateTeamIdPutWithHttpInfo(Integer id, String name, Integer categoryId) {
        return this.apiClient.execute(contestCreateTeamIdPutValidateBeforeCall(id, name, categoryId, null, null), new TypeToken<ContestTeam>() {
        }.getType());
    }

    /**
     * Declares ApiException because its validator throws it directly; the result is the decoded
     * geodata only, without status or headers.
     */
    public ContestGeodataResponse contestFindAllGeodataByMemberIdGet(Integer id) throws ApiException {
        return contestFindAllGeodataByMemberIdGetWithHttpInfo(id).getData();
    }

    /**
     * Also declares ApiException: a null id is reported by throwing here, before the call is
     * queued, not through the callback.
     */
    public Call contestFindAllGeodataByMemberIdGetAsync(Integer id, final ApiCallback<ContestGeodataResponse> callback) throws ApiException {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindAllGeodataByMemberIdGetValidateBeforeCall(id, progressListener, progressRequestListener);
        // Names ContestGeodataResponse as the decode target for the asynchronous result.
        Type localVarReturnType = new TypeToken<ContestGeodataResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Takes no query values: the member id in the path is the whole input. For id 8 the path is
     * /Contest/findAllGeodataByMember/8/, sent as a GET naming OauthSecurity.
     */
    public Call contestFindAllGeodataByMemberIdGetCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findAllGeodataByMember/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run with ContestGeodataResponse as the decode target; null listeners mean no
     * progress wrapping.
     */
    public ApiResponse<ContestGeodataResponse> contestFindAllGeodataByMemberIdGetWithHttpInfo(Integer id) throws ApiException {
        return this.apiClient.execute(contestFindAllGeodataByMemberIdGetValidateBeforeCall(id, null, null), new TypeToken<ContestGeodataResponse>() {
        }.getType());
    }

    /**
     * Blocks until the response is in, then returns only its decoded categories; any of the four
     * filters may be null.
     */
    public ContestCategoriesResponse contestFindCategoriesIdGet(Integer id, Integer categoryType, String searchKey, Integer offset, Integer limit) {
        return contestFindCategoriesIdGetWithHttpInfo(id, categoryType, searchKey, offset, limit).getData();
    }

    /**
     * Validates before queueing; the returned Call is already handed to executeAsync, so the
     * caller must not execute it again.
     */
    public Call contestFindCategoriesIdGetAsync(Integer id, Integer categoryType, String searchKey, Integer offset, Integer limit, final ApiCallback<ContestCategoriesResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindCategoriesIdGetValidateBeforeCall(id, categoryType, searchKey, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestCategoriesResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Each optional value is added only when non-null, in the order categoryType, searchKey,
     * offset, limit. For id 2, offset 0 and limit 10 the path is /Contest/findCategories/2/ and
     * only offset and limit are sent; 0 is non-null, so it is sent too.
     */
    public Call contestFindCategoriesIdGetCall(Integer id, Integer categoryType, String searchKey, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findCategories/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryType != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryType", categoryType));
        }
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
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
        // The empty auth array names no scheme, unlike the endpoints here that pass OauthSecurity.
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestCategoriesResponse; a null id fails in the validator
     * before any request.
     */
    public ApiResponse<ContestCategoriesResponse> contestFindCategoriesIdGetWithHttpInfo(Integer id, Integer categoryType, String searchKey, Integer offset, Integer limit) {
        return this.apiClient.execute(contestFindCategoriesIdGetValidateBeforeCall(id, categoryType, searchKey, offset, limit, null, null), new TypeToken<ContestCategoriesResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded contest for the given id; the id is required and checked before the
     * request is built.
     */
    public ContestResponse contestFindContestIdGet(Integer id) {
        return contestFindContestIdGetWithHttpInfo(id).getData();
    }

    /**
     * Standard Async form: validation on the calling thread, then executeAsync with a
     * ContestResponse TypeToken.
     */
    public Call contestFindContestIdGetAsync(Integer id, final ApiCallback<ContestResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindContestIdGetValidateBeforeCall(id, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * For id 11 the path is /Contest/findContest/11/ with no query values. Unlike the list
     * endpoints such as findCategories, which name no auth scheme, this GET names OauthSecurity.
     */
    public Call contestFindContestIdGetCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findContest/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestResponse.
     */
    public ApiResponse<ContestResponse> contestFindContestIdGetWithHttpInfo(Integer id) {
        return this.apiClient.execute(contestFindContestIdGetValidateBeforeCall(id, null, null), new TypeToken<ContestResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded list; _package is required, offset and limit are not.
     */
    public ContestsResponse contestFindContestsGet(String _package, Integer offset, Integer limit) {
        return contestFindContestsGetWithHttpInfo(_package, offset, limit).getData();
    }

    /**
     * Standard Async form for the contest list, decoding into ContestsResponse.
     */
    public Call contestFindContestsGetAsync(String _package, Integer offset, Integer limit, final ApiCallback<ContestsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindContestsGetValidateBeforeCall(_package, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Has no path variable, so the literal path goes straight to buildCall. The Java argument
     * _package is sent under the query name package, which cannot be a Java parameter name because
     * it is a keyword. Order of pairs: package, offset, limit.
     */
    public Call contestFindContestsGetCall(String _package, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (_package != null) {
            queryParams.addAll(this.apiClient.parameterToPair("package", _package));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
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
        // No auth names: this list request is built without naming any scheme.
        return buildCall("/Contest/findContests/", "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestsResponse; a null _package fails validation first.
     */
    public ApiResponse<ContestsResponse> contestFindContestsGetWithHttpInfo(String _package, Integer offset, Integer limit) {
        return this.apiClient.execute(contestFindContestsGetValidateBeforeCall(_package, offset, limit, null, null), new TypeToken<ContestsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded members of the team with this id; every filter is optional.
     */
    public ContestMembersResponse contestFindMembersByTeamIdGet(Integer id, String searchKey, Integer offset, Integer limit, Boolean withCandidates) {
        return contestFindMembersByTeamIdGetWithHttpInfo(id, searchKey, offset, limit, withCandidates).getData();
    }

    /**
     * Standard Async form, decoding into ContestMembersResponse.
     */
    public Call contestFindMembersByTeamIdGetAsync(Integer id, String searchKey, Integer offset, Integer limit, Boolean withCandidates, final ApiCallback<ContestMembersResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindMembersByTeamIdGetValidateBeforeCall(id, searchKey, offset, limit, withCandidates, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestMembersResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs are added in the order searchKey, offset, limit, withCandidates. withCandidates is a
     * Boolean, so false is sent while null leaves it out.
     */
    public Call contestFindMembersByTeamIdGetCall(Integer id, String searchKey, Integer offset, Integer limit, Boolean withCandidates, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findMembersByTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (withCandidates != null) {
            queryParams.addAll(this.apiClient.parameterToPair("withCandidates", withCandidates));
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
        // Two auth names are passed, ApiKeySecurity and OauthSecurity; ApiClient decides how each
        // is applied.
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"ApiKeySecurity", "OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestMembersResponse.
     */
    public ApiResponse<ContestMembersResponse> contestFindMembersByTeamIdGetWithHttpInfo(Integer id, String searchKey, Integer offset, Integer limit, Boolean withCandidates) {
        return this.apiClient.execute(contestFindMembersByTeamIdGetValidateBeforeCall(id, searchKey, offset, limit, withCandidates, null, null), new TypeToken<ContestMembersResponse>() {
        }.getType());
    }

    /**
     * Declares ApiException, carried over from its validator, which throws it directly.
     */
    public ContestTeamResponse contestFindTeamIdGet(Integer id) throws ApiException {
        return contestFindTeamIdGetWithHttpInfo(id).getData();
    }

    /**
     * Also declares ApiException; a null id throws here before queueing.
     */
    public Call contestFindTeamIdGetAsync(Integer id, final ApiCallback<ContestTeamResponse> callback) throws ApiException {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindTeamIdGetValidateBeforeCall(id, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTeamResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * For id 6 the path is /Contest/findTeam/6/ with no query values, sent as a GET naming
     * OauthSecurity.
     */
    public Call contestFindTeamIdGetCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTeamResponse.
     */
    public ApiResponse<ContestTeamResponse> contestFindTeamIdGetWithHttpInfo(Integer id) throws ApiException {
        return this.apiClient.execute(contestFindTeamIdGetValidateBeforeCall(id, null, null), new TypeToken<ContestTeamResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded teams for the top level with this id; all four filters are optional.
     */
    public ContestTeamsResponse contestFindTeamsByTopLevelIdGet(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit) {
        return contestFindTeamsByTopLevelIdGetWithHttpInfo(id, searchKey, categoryId, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestTeamsResponse.
     */
    public Call contestFindTeamsByTopLevelIdGetAsync(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit, final ApiCallback<ContestTeamsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindTeamsByTopLevelIdGetValidateBeforeCall(id, searchKey, categoryId, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTeamsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Same query set and order as the findTeams Call, namely searchKey, categoryId, offset, limit,
     * but under /Contest/findTeamsByTopLevel/{id}/ and with no auth names.
     */
    public Call contestFindTeamsByTopLevelIdGetCall(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findTeamsByTopLevel/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTeamsResponse.
     */
    public ApiResponse<ContestTeamsResponse> contestFindTeamsByTopLevelIdGetWithHttpInfo(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit) {
        return this.apiClient.execute(contestFindTeamsByTopLevelIdGetValidateBeforeCall(id, searchKey, categoryId, offset, limit, null, null), new TypeToken<ContestTeamsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded teams for this id; the result type is the same as for the by-top-level
     * variant.
     */
    public ContestTeamsResponse contestFindTeamsIdGet(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit) {
        return contestFindTeamsIdGetWithHttpInfo(id, searchKey, categoryId, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestTeamsResponse.
     */
    public Call contestFindTeamsIdGetAsync(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit, final ApiCallback<ContestTeamsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindTeamsIdGetValidateBeforeCall(id, searchKey, categoryId, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTeamsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * For id 9 and categoryId 2 only, the path is /Contest/findTeams/9/ and categoryId is the
     * single query pair; the other filters are skipped while null.
     */
    public Call contestFindTeamsIdGetCall(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findTeams/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTeamsResponse.
     */
    public ApiResponse<ContestTeamsResponse> contestFindTeamsIdGetWithHttpInfo(Integer id, String searchKey, Integer categoryId, Integer offset, Integer limit) {
        return this.apiClient.execute(contestFindTeamsIdGetValidateBeforeCall(id, searchKey, categoryId, offset, limit, null, null), new TypeToken<ContestTeamsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded top levels for this id; includeFinished null leaves the choice to the
     * server.
     */
    public ContestTopLevelsResponse contestFindTopLevelsIdGet(Integer id, String searchKey, Integer offset, Integer limit, Boolean includeFinished) {
        return contestFindTopLevelsIdGetWithHttpInfo(id, searchKey, offset, limit, includeFinished).getData();
    }

    /**
     * Standard Async form, decoding into ContestTopLevelsResponse.
     */
    public Call contestFindTopLevelsIdGetAsync(Integer id, String searchKey, Integer offset, Integer limit, Boolean includeFinished, final ApiCallback<ContestTopLevelsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindTopLevelsIdGetValidateBeforeCall(id, searchKey, offset, limit, includeFinished, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTopLevelsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs come in the order searchKey, offset, limit, includeFinished; each is skipped when
     * null, so a false includeFinished is sent but a null one is not.
     */
    public Call contestFindTopLevelsIdGetCall(Integer id, String searchKey, Integer offset, Integer limit, Boolean includeFinished, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findTopLevels/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (includeFinished != null) {
            queryParams.addAll(this.apiClient.parameterToPair("includeFinished", includeFinished));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTopLevelsResponse.
     */
    public ApiResponse<ContestTopLevelsResponse> contestFindTopLevelsIdGetWithHttpInfo(Integer id, String searchKey, Integer offset, Integer limit, Boolean includeFinished) {
        return this.apiClient.execute(contestFindTopLevelsIdGetValidateBeforeCall(id, searchKey, offset, limit, includeFinished, null, null), new TypeToken<ContestTopLevelsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded ways for the member with this id; searchKey, offset and limit are
     * optional.
     */
    public ContestWaysResponse contestFindWaysByMemberIdGet(Integer id, String searchKey, Integer offset, Integer limit) {
        return contestFindWaysByMemberIdGetWithHttpInfo(id, searchKey, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestWaysResponse.
     */
    public Call contestFindWaysByMemberIdGetAsync(Integer id, String searchKey, Integer offset, Integer limit, final ApiCallback<ContestWaysResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestFindWaysByMemberIdGetValidateBeforeCall(id, searchKey, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestWaysResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order searchKey, offset, limit. Like findMembersByTeam, this GET names both
     * ApiKeySecurity and OauthSecurity.
     */
    public Call contestFindWaysByMemberIdGetCall(Integer id, String searchKey, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/findWaysByMember/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (searchKey != null) {
            queryParams.addAll(this.apiClient.parameterToPair("searchKey", searchKey));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"ApiKeySecurity", "OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestWaysResponse.
     */
    public ApiResponse<ContestWaysResponse> contestFindWaysByMemberIdGetWithHttpInfo(Integer id, String searchKey, Integer offset, Integer limit) {
        return this.apiClient.execute(contestFindWaysByMemberIdGetValidateBeforeCall(id, searchKey, offset, limit, null, null), new TypeToken<ContestWaysResponse>() {
        }.getType());
    }

    /**
     * Void form: the response is executed and dropped; only an exception signals that something
     * went wrong.
     */
    public void contestJoinToContestIdPut(Integer id, Integer topLevelId, Integer categoryId, String couponData) {
        contestJoinToContestIdPutWithHttpInfo(id, topLevelId, categoryId, couponData);
    }

    /**
     * Uses the untyped executeAsync, as fits a Void callback; validation still runs first on the
     * calling thread.
     */
    public Call contestJoinToContestIdPutAsync(Integer id, Integer topLevelId, Integer categoryId, String couponData, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestJoinToContestIdPutValidateBeforeCall(id, topLevelId, categoryId, couponData, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * A PUT with up to three optional query values, in the order topLevelId, categoryId,
     * couponData. For id 4 with only couponData set, the path is /Contest/joinToContest/4/ with a
     * single couponData pair.
     */
    public Call contestJoinToContestIdPutCall(Integer id, Integer topLevelId, Integer categoryId, String couponData, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/joinToContest/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (topLevelId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("topLevelId", topLevelId));
        }
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
        }
        if (couponData != null) {
            queryParams.addAll(this.apiClient.parameterToPair("couponData", couponData));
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
        return buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type, matching the Void result.
     */
    public ApiResponse<Void> contestJoinToContestIdPutWithHttpInfo(Integer id, Integer topLevelId, Integer categoryId, String couponData) {
        return this.apiClient.execute(contestJoinToContestIdPutValidateBeforeCall(id, topLevelId, categoryId, couponData, null, null));
    }

    /**
     * Void form; the team id is the whole input and the response is dropped.
     */
    public void contestJoinToTeamIdPut(Integer id) {
        contestJoinToTeamIdPutWithHttpInfo(id);
    }

    /**
     * Standard Void Async form; the Call is returned after being queued.
     */
    public Call contestJoinToTeamIdPutAsync(Integer id, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestJoinToTeamIdPutValidateBeforeCall(id, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * A PUT with no query values and no body; for id 12 the path is /Contest/joinToTeam/12/.
     */
    public Call contestJoinToTeamIdPutCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/joinToTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type.
     */
    public ApiResponse<Void> contestJoinToTeamIdPutWithHttpInfo(Integer id) {
        return this.apiClient.execute(contestJoinToTeamIdPutValidateBeforeCall(id, null, null));
    }

    /**
     * Returns the decoded category leaderboard; id and sort are required, the other three are
     * optional.
     */
    public ContestCategoriesResponse contestLeaderboardOfCategoriesByTopLevelIdGet(Integer id, String sort, Integer categoryType, Integer offset, Integer limit) {
        return contestLeaderboardOfCategoriesByTopLevelIdGetWithHttpInfo(id, sort, categoryType, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestCategoriesResponse.
     */
    public Call contestLeaderboardOfCategoriesByTopLevelIdGetAsync(Integer id, String sort, Integer categoryType, Integer offset, Integer limit, final ApiCallback<ContestCategoriesResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfCategoriesByTopLevelIdGetValidateBeforeCall(id, sort, categoryType, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestCategoriesResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * sort is added last even though it is the second argument: pairs go in the order
     * categoryType, offset, limit, sort. For offset 0, limit 20 and sort s, with categoryType
     * null, three pairs result, ending with sort.
     */
    public Call contestLeaderboardOfCategoriesByTopLevelIdGetCall(Integer id, String sort, Integer categoryType, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfCategoriesByTopLevel/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryType != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryType", categoryType));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        // Through the validator sort is never null; this check only matters for direct callers of
        // this public method.
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestCategoriesResponse.
     */
    public ApiResponse<ContestCategoriesResponse> contestLeaderboardOfCategoriesByTopLevelIdGetWithHttpInfo(Integer id, String sort, Integer categoryType, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfCategoriesByTopLevelIdGetValidateBeforeCall(id, sort, categoryType, offset, limit, null, null), new TypeToken<ContestCategoriesResponse>() {
        }.getType());
    }

    /**
     * Returns the same result type as the by-top-level category leaderboard, for a different path.
     */
    public ContestCategoriesResponse contestLeaderboardOfCategoriesIdGet(Integer id, String sort, Integer categoryType, Integer offset, Integer limit) {
        return contestLeaderboardOfCategoriesIdGetWithHttpInfo(id, sort, categoryType, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestCategoriesResponse.
     */
    public Call contestLeaderboardOfCategoriesIdGetAsync(Integer id, String sort, Integer categoryType, Integer offset, Integer limit, final ApiCallback<ContestCategoriesResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfCategoriesIdGetValidateBeforeCall(id, sort, categoryType, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestCategoriesResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Same query order as the by-top-level variant, categoryType, offset, limit, sort, under
     * /Contest/leaderboardOfCategories/{id}/ with no auth names.
     */
    public Call contestLeaderboardOfCategoriesIdGetCall(Integer id, String sort, Integer categoryType, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfCategories/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryType != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryType", categoryType));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestCategoriesResponse.
     */
    public ApiResponse<ContestCategoriesResponse> contestLeaderboardOfCategoriesIdGetWithHttpInfo(Integer id, String sort, Integer categoryType, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfCategoriesIdGetValidateBeforeCall(id, sort, categoryType, offset, limit, null, null), new TypeToken<ContestCategoriesResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded member leaderboard for this id; id and sort are required.
     */
    public ContestMembersResponse contestLeaderboardOfMembersByMemberCategoryIdGet(Integer id, String sort, Integer offset, Integer limit) {
        return contestLeaderboardOfMembersByMemberCategoryIdGetWithHttpInfo(id, sort, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestMembersResponse.
     */
    public Call contestLeaderboardOfMembersByMemberCategoryIdGetAsync(Integer id, String sort, Integer offset, Integer limit, final ApiCallback<ContestMembersResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfMembersByMemberCategoryIdGetValidateBeforeCall(id, sort, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestMembersResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs go in the order offset, limit, sort. For id 5, limit 10 and sort s, the path is
     * /Contest/leaderboardOfMembersByMemberCategory/5/ with limit and then sort.
     */
    public Call contestLeaderboardOfMembersByMemberCategoryIdGetCall(Integer id, String sort, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfMembersByMemberCategory/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestMembersResponse.
     */
    public ApiResponse<ContestMembersResponse> contestLeaderboardOfMembersByMemberCategoryIdGetWithHttpInfo(Integer id, String sort, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfMembersByMemberCategoryIdGetValidateBeforeCall(id, sort, offset, limit, null, null), new TypeToken<ContestMembersResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded member leaderboard of the team with this id.
     */
    public ContestMembersResponse contestLeaderboardOfMembersByTeamIdGet(Integer id, String sort, Integer offset, Integer limit) {
        return contestLeaderboardOfMembersByTeamIdGetWithHttpInfo(id, sort, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestMembersResponse.
     */
    public Call contestLeaderboardOfMembersByTeamIdGetAsync(Integer id, String sort, Integer offset, Integer limit, final ApiCallback<ContestMembersResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfMembersByTeamIdGetValidateBeforeCall(id, sort, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestMembersResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order offset, limit, sort; only the path differs from the member-category
     * variant.
     */
    public Call contestLeaderboardOfMembersByTeamIdGetCall(Integer id, String sort, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfMembersByTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestMembersResponse.
     */
    public ApiResponse<ContestMembersResponse> contestLeaderboardOfMembersByTeamIdGetWithHttpInfo(Integer id, String sort, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfMembersByTeamIdGetValidateBeforeCall(id, sort, offset, limit, null, null), new TypeToken<ContestMembersResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded member leaderboard for the top level; onlyActiveMembers is optional.
     */
    public ContestMembersResponse contestLeaderboardOfMembersByTopLevelIdGet(Integer id, String sort, Integer offset, Integer limit, Boolean onlyActiveMembers) {
        return contestLeaderboardOfMembersByTopLevelIdGetWithHttpInfo(id, sort, offset, limit, onlyActiveMembers).getData();
    }

    /**
     * Standard Async form, decoding into ContestMembersResponse.
     */
    public Call contestLeaderboardOfMembersByTopLevelIdGetAsync(Integer id, String sort, Integer offset, Integer limit, Boolean onlyActiveMembers, final ApiCallback<ContestMembersResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfMembersByTopLevelIdGetValidateBeforeCall(id, sort, offset, limit, onlyActiveMembers, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestMembersResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order offset, limit, sort, onlyActiveMembers. A false onlyActiveMembers is
     * sent; a null one is left out.
     */
    public Call contestLeaderboardOfMembersByTopLevelIdGetCall(Integer id, String sort, Integer offset, Integer limit, Boolean onlyActiveMembers, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfMembersByTopLevel/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
        }
        if (onlyActiveMembers != null) {
            queryParams.addAll(this.apiClient.parameterToPair("onlyActiveMembers", onlyActiveMembers));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestMembersResponse.
     */
    public ApiResponse<ContestMembersResponse> contestLeaderboardOfMembersByTopLevelIdGetWithHttpInfo(Integer id, String sort, Integer offset, Integer limit, Boolean onlyActiveMembers) {
        return this.apiClient.execute(contestLeaderboardOfMembersByTopLevelIdGetValidateBeforeCall(id, sort, offset, limit, onlyActiveMembers, null, null), new TypeToken<ContestMembersResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded member leaderboard for this id; id and sort are required.
     */
    public ContestMembersResponse contestLeaderboardOfMembersIdGet(Integer id, String sort, Integer offset, Integer limit) {
        return contestLeaderboardOfMembersIdGetWithHttpInfo(id, sort, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestMembersResponse.
     */
    public Call contestLeaderboardOfMembersIdGetAsync(Integer id, String sort, Integer offset, Integer limit, final ApiCallback<ContestMembersResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfMembersIdGetValidateBeforeCall(id, sort, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestMembersResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order offset, limit, sort, under /Contest/leaderboardOfMembers/{id}/ with no
     * auth names.
     */
    public Call contestLeaderboardOfMembersIdGetCall(Integer id, String sort, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfMembers/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestMembersResponse.
     */
    public ApiResponse<ContestMembersResponse> contestLeaderboardOfMembersIdGetWithHttpInfo(Integer id, String sort, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfMembersIdGetValidateBeforeCall(id, sort, offset, limit, null, null), new TypeToken<ContestMembersResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded team leaderboard for the top level; categoryId, offset and limit are
     * optional.
     */
    public ContestTeamsResponse contestLeaderboardOfTeamsByTopLevelIdGet(Integer id, String sort, Integer categoryId, Integer offset, Integer limit) {
        return contestLeaderboardOfTeamsByTopLevelIdGetWithHttpInfo(id, sort, categoryId, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestTeamsResponse.
     */
    public Call contestLeaderboardOfTeamsByTopLevelIdGetAsync(Integer id, String sort, Integer categoryId, Integer offset, Integer limit, final ApiCallback<ContestTeamsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfTeamsByTopLevelIdGetValidateBeforeCall(id, sort, categoryId, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTeamsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order categoryId, offset, limit, sort. For id 1 with categoryId 3 and sort s,
     * the path is /Contest/leaderboardOfTeamsByTopLevel/1/ with categoryId first and sort last.
     */
    public Call contestLeaderboardOfTeamsByTopLevelIdGetCall(Integer id, String sort, Integer categoryId, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfTeamsByTopLevel/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTeamsResponse.
     */
    public ApiResponse<ContestTeamsResponse> contestLeaderboardOfTeamsByTopLevelIdGetWithHttpInfo(Integer id, String sort, Integer categoryId, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfTeamsByTopLevelIdGetValidateBeforeCall(id, sort, categoryId, offset, limit, null, null), new TypeToken<ContestTeamsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded team leaderboard for this id.
     */
    public ContestTeamsResponse contestLeaderboardOfTeamsIdGet(Integer id, String sort, Integer categoryId, Integer offset, Integer limit) {
        return contestLeaderboardOfTeamsIdGetWithHttpInfo(id, sort, categoryId, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestTeamsResponse.
     */
    public Call contestLeaderboardOfTeamsIdGetAsync(Integer id, String sort, Integer categoryId, Integer offset, Integer limit, final ApiCallback<ContestTeamsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfTeamsIdGetValidateBeforeCall(id, sort, categoryId, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTeamsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Same query order as the by-top-level team leaderboard: categoryId, offset, limit, sort.
     */
    public Call contestLeaderboardOfTeamsIdGetCall(Integer id, String sort, Integer categoryId, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfTeams/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (categoryId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("categoryId", categoryId));
        }
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTeamsResponse.
     */
    public ApiResponse<ContestTeamsResponse> contestLeaderboardOfTeamsIdGetWithHttpInfo(Integer id, String sort, Integer categoryId, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfTeamsIdGetValidateBeforeCall(id, sort, categoryId, offset, limit, null, null), new TypeToken<ContestTeamsResponse>() {
        }.getType());
    }

    /**
     * Returns the decoded top-level leaderboard; id and sort are required.
     */
    public ContestTopLevelsResponse contestLeaderboardOfTopLevelsIdGet(Integer id, String sort, Integer offset, Integer limit) {
        return contestLeaderboardOfTopLevelsIdGetWithHttpInfo(id, sort, offset, limit).getData();
    }

    /**
     * Standard Async form, decoding into ContestTopLevelsResponse.
     */
    public Call contestLeaderboardOfTopLevelsIdGetAsync(Integer id, String sort, Integer offset, Integer limit, final ApiCallback<ContestTopLevelsResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaderboardOfTopLevelsIdGetValidateBeforeCall(id, sort, offset, limit, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<ContestTopLevelsResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Pairs in the order offset, limit, sort, under /Contest/leaderboardOfTopLevels/{id}/ with no
     * auth names.
     */
    public Call contestLeaderboardOfTopLevelsIdGetCall(Integer id, String sort, Integer offset, Integer limit, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaderboardOfTopLevels/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (offset != null) {
            queryParams.addAll(this.apiClient.parameterToPair("offset", offset));
        }
        if (limit != null) {
            queryParams.addAll(this.apiClient.parameterToPair("limit", limit));
        }
        if (sort != null) {
            queryParams.addAll(this.apiClient.parameterToPair("sort", sort));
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
        return buildCall(path, "GET", queryParams, collectionQueryParams, null, headerParams, formParams, new String[0], progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into ContestTopLevelsResponse.
     */
    public ApiResponse<ContestTopLevelsResponse> contestLeaderboardOfTopLevelsIdGetWithHttpInfo(Integer id, String sort, Integer offset, Integer limit) {
        return this.apiClient.execute(contestLeaderboardOfTopLevelsIdGetValidateBeforeCall(id, sort, offset, limit, null, null), new TypeToken<ContestTopLevelsResponse>() {
        }.getType());
    }

    /**
     * Void form of the DELETE; the response is dropped.
     */
    public void contestLeaveFromContestIdDelete(Integer id) {
        contestLeaveFromContestIdDeleteWithHttpInfo(id);
    }

    /**
     * Standard Void Async form for the DELETE.
     */
    public Call contestLeaveFromContestIdDeleteAsync(Integer id, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaveFromContestIdDeleteValidateBeforeCall(id, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * A DELETE with no query values and no body; for id 7 the path is
     * /Contest/leaveFromContest/7/, naming OauthSecurity.
     */
    public Call contestLeaveFromContestIdDeleteCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaveFromContest/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "DELETE", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type.
     */
    public ApiResponse<Void> contestLeaveFromContestIdDeleteWithHttpInfo(Integer id) {
        return this.apiClient.execute(contestLeaveFromContestIdDeleteValidateBeforeCall(id, null, null));
    }

    /**
     * Void form of the team DELETE.
     */
    public void contestLeaveFromTeamIdDelete(Integer id) {
        contestLeaveFromTeamIdDeleteWithHttpInfo(id);
    }

    /**
     * Standard Void Async form.
     */
    public Call contestLeaveFromTeamIdDeleteAsync(Integer id, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestLeaveFromTeamIdDeleteValidateBeforeCall(id, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * A DELETE on /Contest/leaveFromTeam/{id}/ with no query values; only the path differs from
     * leaveFromContest.
     */
    public Call contestLeaveFromTeamIdDeleteCall(Integer id, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/leaveFromTeam/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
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
        return buildCall(path, "DELETE", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type.
     */
    public ApiResponse<Void> contestLeaveFromTeamIdDeleteWithHttpInfo(Integer id) {
        return this.apiClient.execute(contestLeaveFromTeamIdDeleteValidateBeforeCall(id, null, null));
    }

    /**
     * Void form; selected must be non-null, and false is a valid value.
     */
    public void contestUpdateWaySelectStateIdPut(Integer id, Boolean selected) {
        contestUpdateWaySelectStateIdPutWithHttpInfo(id, selected);
    }

    /**
     * Standard Void Async form; a null selected throws before queueing.
     */
    public Call contestUpdateWaySelectStateIdPutAsync(Integer id, Boolean selected, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = contestUpdateWaySelectStateIdPutValidateBeforeCall(id, selected, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * selected is the only query value, so for id 2 and selected false the request is a PUT to
     * /Contest/updateWaySelectState/2/ with selected set to false.
     */
    public Call contestUpdateWaySelectStateIdPutCall(Integer id, Boolean selected, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        String path = "/Contest/updateWaySelectState/{id}/".replaceAll("\\{id\\}", this.apiClient.escapeString(id.toString()));
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (selected != null) {
            queryParams.addAll(this.apiClient.parameterToPair("selected", selected));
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
        return buildCall(path, "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type.
     */
    public ApiResponse<Void> contestUpdateWaySelectStateIdPutWithHttpInfo(Integer id, Boolean selected) {
        return this.apiClient.execute(contestUpdateWaySelectStateIdPutValidateBeforeCall(id, selected, null, null));
    }

    /**
     * Void form; both ids are required and go in the query.
     */
    public void updateContestMemberCategory(Integer contestId, Integer categoryId) {
        updateContestMemberCategoryWithHttpInfo(contestId, categoryId);
    }

    /**
     * Standard Void Async form.
     */
    public Call updateContestMemberCategoryAsync(Integer contestId, Integer categoryId, final ApiCallback<Void> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = updateContestMemberCategoryValidateBeforeCall(contestId, categoryId, progressListener, progressRequestListener);
        this.apiClient.executeAsync(call, callback);
        return call;
    }

    /**
     * Has no path variable: contestId and categoryId both go in the query, in that order, to the
     * fixed path /Contest/updateContestMemberCategory/ as a PUT.
     */
    public Call updateContestMemberCategoryCall(Integer contestId, Integer categoryId, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (contestId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("contestId", contestId));
        }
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
        return buildCall("/Contest/updateContestMemberCategory/", "PUT", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run without a return type.
     */
    public ApiResponse<Void> updateContestMemberCategoryWithHttpInfo(Integer contestId, Integer categoryId) {
        return this.apiClient.execute(updateContestMemberCategoryValidateBeforeCall(contestId, categoryId, null, null));
    }

    /**
     * Declares ApiException, carried over from its validator; returns only the decoded upload
     * result.
     */
    public UploadResponse uploadContestImage(Integer contestId, File file) throws ApiException {
        return uploadContestImageWithHttpInfo(contestId, file).getData();
    }

    /**
     * Also declares ApiException. Here the request listener matters, since this request carries a
     * form with a file, and its progress reaches the callback's onUploadProgress.
     */
    public Call uploadContestImageAsync(Integer contestId, File file, final ApiCallback<UploadResponse> callback) throws ApiException {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = uploadContestImageValidateBeforeCall(contestId, file, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<UploadResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * contestId travels in the query, and the File goes into formParams under the key file; body
     * stays null, so the form is the only carrier of the file.
     */
    public Call uploadContestImageCall(Integer contestId, File file, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (contestId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("contestId", contestId));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        if (file != null) {
            formParams.put("file", file);
        }
        // Only application/json is offered as Accept here, unlike the team image upload, which
        // also offers application/xml.
        String[] localVarAccepts = {"application/json"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        // multipart/form-data is the only Content-Type candidate, matching the file in formParams.
        String[] localVarContentTypes = {"multipart/form-data"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        // A POST, the only method of that kind here, to a fixed path with no path variable.
        return buildCall("/Contest/uploadContestImage/", "POST", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into UploadResponse; a missing contestId or file fails first.
     */
    public ApiResponse<UploadResponse> uploadContestImageWithHttpInfo(Integer contestId, File file) throws ApiException {
        return this.apiClient.execute(uploadContestImageValidateBeforeCall(contestId, file, null, null), new TypeToken<UploadResponse>() {
        }.getType());
    }

    /**
     * Returns only the decoded upload result; validation errors pass through undeclared.
     */
    public UploadResponse uploadTeamImage(Integer teamId, File file) {
        return uploadTeamImageWithHttpInfo(teamId, file).getData();
    }

    /**
     * Standard Async form with upload progress forwarded, decoding into UploadResponse.
     */
    public Call uploadTeamImageAsync(Integer teamId, File file, final ApiCallback<UploadResponse> callback) {
        ProgressResponseBody.ProgressListener progressListener = null;
        ProgressRequestBody.ProgressRequestListener progressRequestListener = null;
        if (callback != null) {
            progressListener = new ProgressResponseBody.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {
                    callback.onDownloadProgress(bytesRead, contentLength, done);
                }
            };
            progressRequestListener = new ProgressRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    callback.onUploadProgress(bytesWritten, contentLength, done);
                }
            };
        }
        Call call = uploadTeamImageValidateBeforeCall(teamId, file, progressListener, progressRequestListener);
        Type localVarReturnType = new TypeToken<UploadResponse>() {
        }.getType();
        this.apiClient.executeAsync(call, localVarReturnType, callback);
        return call;
    }

    /**
     * Same shape as the contest image upload, with teamId in the query and the File under the form
     * key file.
     */
    public Call uploadTeamImageCall(Integer teamId, File file, final ProgressResponseBody.ProgressListener progressListener, final ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        List<Pair> queryParams = new ArrayList<>();
        List<Pair> collectionQueryParams = new ArrayList<>();
        if (teamId != null) {
            queryParams.addAll(this.apiClient.parameterToPair("teamId", teamId));
        }
        Map<String, String> headerParams = new HashMap<>();
        Map<String, Object> formParams = new HashMap<>();
        if (file != null) {
            formParams.put("file", file);
        }
        // Offers both JSON and XML as Accept, unlike the contest image upload.
        String[] localVarAccepts = {"application/json", "application/xml"};
        String localVarAccept = this.apiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            headerParams.put("Accept", localVarAccept);
        }
        String[] localVarContentTypes = {"multipart/form-data"};
        headerParams.put("Content-Type", this.apiClient.selectHeaderContentType(localVarContentTypes));
        return buildCall("/Contest/uploadTeamImage/", "POST", queryParams, collectionQueryParams, null, headerParams, formParams, new String[]{"OauthSecurity"}, progressListener, progressRequestListener);
    }

    /**
     * Synchronous run decoding into UploadResponse.
     */
    public ApiResponse<UploadResponse> uploadTeamImageWithHttpInfo(Integer teamId, File file) {
        return this.apiClient.execute(uploadTeamImageValidateBeforeCall(teamId, file, null, null), new TypeToken<UploadResponse>() {
        }.getType());
    }

    /**
     * Builds the call through the ApiClient. When progressListener is given, the interceptor stays only on the client
     * that builds this call: the shared client is put back afterwards, under a lock on the ApiClient, so interceptors
     * do not pile up.
     */
    private Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body, Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames, final ProgressResponseBody.ProgressListener progressListener, ProgressRequestBody.ProgressRequestListener progressRequestListener) {
        // Every ContestApi sharing this ApiClient locks the same object, so their temporary client
        // swaps cannot interleave.
        synchronized (this.apiClient) {
            // Captured before any swap, so the finally block restores exactly this client.
            OkHttpClient originalHttpClient = this.apiClient.getHttpClient();
            // Without a download listener the shared client is used untouched, and the finally
            // block just sets the same client back.
            if (progressListener != null) {
                // newBuilder copies the current client's settings and, per OkHttp, shares its
                // connection pool and dispatcher, so the per-call client is cheap to make.
                this.apiClient.setHttpClient(this.apiClient.getHttpClient().newBuilder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // The request is passed on unchanged; only the response is altered.
                        Response originalResponse = chain.proceed(chain.request());
                        // The response builder keeps status and headers and replaces the body with
                        // a ProgressResponseBody holding the listener.
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
                    }
                }).build());
            }
            try {
                // Runs while the wrapped client is set, so the Call built here is made while the
                // interceptor is in place.
                return this.apiClient.buildCall(path, method, queryParams, collectionQueryParams, body, headerParams, formParams, authNames, progressRequestListener);
            } finally {
                // Runs even if ApiClient.buildCall throws, so a failure cannot leave the
                // interceptor on the shared client.
                this.apiClient.setHttpClient(originalHttpClient);
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler accepts the throw.
        // The cast is unchecked and erased, so at runtime the original object, with its own type
        // and stack trace, propagates.
        throw (T) thrown;
    }
}
