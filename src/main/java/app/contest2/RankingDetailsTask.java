package app.contest2;

import android.content.Context;

import io.swagger.client.model.ContestRankingDetails;
import io.swagger.client.model.ContestRankingType;

/**
 * Task to retrieve ranking details.
 *
 */

public class RankingDetailsTask extends ContestTask {

    private final ContestRankingType rankingType;
    private ContestRankingDetails details;
    private final Integer rangeStart;
    private final Integer rangeEnd;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param rankingType The ranking type.
     * @param rangeStart The range start value.
     * @param rangeEnd The range end value.
     */
    public RankingDetailsTask(Context context, ContestRankingType rankingType, Integer rangeStart, Integer rangeEnd) {
        super(context);
        this.rankingType = rankingType;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        // Without a ranking type, no request is sent, succeeded stays unset and getDetails returns
        // null.
        if (rankingType == null) {
            return;
        }

        // rangeStart and rangeEnd are passed through unchanged and may be null.
        details = contest2Api.findContestRankingDetails(rankingType.getLevel(), rankingType.getSort(), rangeStart, rangeEnd);
        // A null response counts as failure.
        succeeded = (details != null);
    }


    /**
     * Gets the details to the ranking.
     * @return The details.
     */
    public ContestRankingDetails getDetails() {
        return details;
    }
}
