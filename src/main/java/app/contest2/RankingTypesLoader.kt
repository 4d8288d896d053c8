/*
 * Collects a contest's ranking type data from contest2Api in doRequest for getRankingData to
 * return.
 */
package app.contest2

import android.content.Context
import io.swagger.client.model.ContestRankingTypeData

class RankingTypesLoader(context: Context, private val contestId: Int) : ContestTask(context) {
    private val rankingData = ArrayList<ContestRankingTypeData>()

    override fun doRequest() {
        val typesData = contest2Api.findContestRankingTypesData(contestId)
        if (typesData != null) {
            // An empty rankingData still marks success; a null response or a null rankingData
            // leaves succeeded untouched.
            typesData.rankingData?.let {
                rankingData.addAll(it)
                succeeded = true
            }

        }
    }

    fun getRankingData() = rankingData
}
