package app.contest2;

import android.content.Context;

import io.swagger.client.model.ContestRankingType;
import io.swagger.client.model.ContestRankingTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve contest ranking types.
 *
 */

public class FindRankingTypesTask extends ContestTask {

    private final List<ContestRankingType> rankingTypes;
    private final Integer contestId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id to load.
     */
    public FindRankingTypesTask(Context context, Integer contestId) {
        super(context);
        this.contestId = contestId;
        rankingTypes = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // contestId is an Integer and is passed through even when null.
        ContestRankingTypeResponse response = contest2Api.findContestRankingTypes(contestId);

        // A missing response or list means failure, while an empty list means success.
        if ((response == null) || (response.getRankingTypes() == null)) {
            return;
        }

        // The returned ranking types are added as they are, without wrapping.
        rankingTypes.addAll(response.getRankingTypes());

        succeeded = true;
    }


    /**
     * Gets the ranking types.
     * @return The ranking types.
     */
    public List<ContestRankingType> getRankingTypes() {
        return rankingTypes;
    }
}
