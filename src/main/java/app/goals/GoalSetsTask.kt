/*
 * Loads one page of goal sets over GoalApi: either the published sets filtered by optional search
 * text and year, or the current user's own sets. The constructor used fixes which one through the
 * published flag. goals receives the response's list, and succeeded is set only when a profile
 * exists and the call returns non-null.
 */
package app.goals

import android.content.Context
import account.ApiTask
import io.swagger.client.api.GoalApi
import io.swagger.client.model.GoalSetResponse
import org.mibevel.lib.userprofile.UserProfileStore

class GoalSetsTask : ApiTask {

    private val searchText: String?
    private val page: Int?
    private val pageSize: Int?
    private val published: Boolean
    private val year: Int?

    var goals: List<GoalSetResponse>? = null
        private set


    /**
     * get all published Goals for Search
     */
    constructor(
        context: Context,
        searchText: String?,
        page: Int?,
        pageSize: Int?,
        year: Int?,
    ) : super(context) {
        this.searchText = searchText
        this.page = page
        this.pageSize = pageSize
        this.published = true
        this.year = year
    }


    /**
     * get all Goals by current User
     */
    constructor(context: Context, page: Int?, pageSize: Int?) : super(context) {
        this.searchText = null
        this.page = page
        this.pageSize = pageSize
        this.published = false
        this.year = null
    }


    override fun doRequest() {
        if (!UserProfileStore.hasUserProfile(context)) return

        val api = GoalApi()
        // searchText and year are sent only on this published branch; the own-set constructor sets
        // both to null.
        if (published) {
            val result = api.goalsFindPublishedGoalSetsGet(searchText, page, pageSize, year)
            if (result != null) {
                goals = result.goals
                succeeded = true
            }
        } else {
            val result = api.goalsFindMyGoalSetsGet(page, pageSize)
            if (result != null) {
                goals = result.goals
                succeeded = true
            }
        }
    }
}
