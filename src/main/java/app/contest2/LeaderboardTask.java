/*
 * Fetches one page of leaderboard entries for a contest and turns each returned category, member,
 * team or top level into a ContestEntry, all in one list. doRequest maps the ranking type's level
 * to a StatisticsType, picks the matching contestApi leaderboard call for that level, and hands
 * the response to one of four add methods. Each add method appends entries and sets succeeded only
 * when the response and its list are both non-null. Which of the constructor's scope ids reach the
 * server depends on the level chosen, and getResults exposes the list the add methods fill.
 */
package app.contest2;

import android.content.Context;

import app.contest.ParticipantRole;
import app.contest.StatisticsType;

import org.mibevel.lib.contest.ContestEntry;

import io.swagger.client.model.ContestCategoriesResponse;
import io.swagger.client.model.ContestCategory;
import io.swagger.client.model.ContestMember;
import io.swagger.client.model.ContestMembersResponse;
import io.swagger.client.model.ContestRankingType;
import io.swagger.client.model.ContestTeam;
import io.swagger.client.model.ContestTeamsResponse;
import io.swagger.client.model.ContestTopLevel;
import io.swagger.client.model.ContestTopLevelsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve leaderboard entries.
 *
 */

public class LeaderboardTask extends ContestTask {

    /**
     * Entries are appended and never cleared, so running doRequest twice on the same task adds a
     * second page after the first.
     */
    private final List<ContestEntry> results;
    private final int contestId;
    private final ContestRankingType rankingType;
    private final int offset;
    private final int limit;
    /**
     * Nullable scope values, each used only by some levels: topLevelId by the per-top-level cases,
     * teamId by MEMBER_BY_TEAM and memberCategoryId by MEMBER_BY_MEMBER_CATEGORY.
     */
    private final Integer topLevelId;
    private final Integer teamId;
    private final Integer memberCategoryId;
    /**
     * Passed only to the member-per-top-level call; every other level ignores it.
     */
    private final Boolean includeSubLevels;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id to search in.
     * @param offset The offset within entries to request.
     * @param limit The limit of entries to request.
     * @param rankingType The ranking type.
     * @param topLevelId The top level id.
     * @param teamId The team id.
     * @param memberCategoryId The member category id.
     * @param includeSubLevels Flag if to include sub levels.
     */
    public LeaderboardTask(Context context, int contestId, int offset, int limit, ContestRankingType rankingType, Integer topLevelId, Integer teamId, Integer memberCategoryId, Boolean includeSubLevels) {
        super(context);
        this.rankingType = rankingType;
        this.contestId = contestId;
        this.offset = offset;
        this.limit = limit;
        this.topLevelId = topLevelId;
        this.teamId = teamId;
        this.memberCategoryId = memberCategoryId;
        this.includeSubLevels = includeSubLevels;
        results = new ArrayList<>();
    }


    /**
     * Fill category entries.
     *
     * @param response The response.
     */
    private void addCategories(ContestCategoriesResponse response) {
        // A null response or null list adds nothing and leaves succeeded unset; an empty list
        // still counts as success with zero entries.
        if ((response == null) || (response.getCategories() == null)) {
            return;
        }

        for (ContestCategory category : response.getCategories()) {
            results.add(new ContestEntry(context, category));
        }

        succeeded = true;
    }


    /**
     * Fill member entries.
     *
     * @param response The response.
     */
    private void addMembers(ContestMembersResponse response) {
        // Same rule as for categories: succeeded is set only once a non-null member list has been
        // walked, even if it is empty.
        if ((response == null) || (response.getMembers() == null)) {
            return;
        }

        for (ContestMember member : response.getMembers()) {
            results.add(new ContestEntry(context, member));
        }

        succeeded = true;
    }


    /**
     * Fill team entries.
     *
     * @param response The response.
     */
    private void addTeams(ContestTeamsResponse response) {
        // A missing team list leaves results unchanged and succeeded unset.
        if ((response == null) || (response.getTeams() == null)) {
            return;
        }

        for (ContestTeam team : response.getTeams()) {
            results.add(new ContestEntry(context, team));
        }

        succeeded = true;
    }


    /**
     * Fill top level entries.
     *
     * @param response The response.
     */
    private void addTopLevels(ContestTopLevelsResponse response) {
        // A missing top level list leaves results unchanged and succeeded unset.
        if ((response == null) || (response.getTopLevels() == null)) {
            return;
        }

        for (ContestTopLevel topLevel : response.getTopLevels()) {
            results.add(new ContestEntry(context, topLevel));
        }

        succeeded = true;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        // Without a ranking type there is no level to map and no sort to send, so nothing is
        // requested and succeeded is not set.
        if (rankingType == null) {
            return;
        }

        // The level code picks the leaderboard kind, while getSort is forwarded unchanged to every
        // call below; a null mapping ends the request like a null ranking type.
        StatisticsType statisticsType = StatisticsType.fromValue(rankingType.getLevel());
        if (statisticsType == null) {
            return;
        }

        switch (statisticsType) {
            case MEMBER:
                addMembers(contestApi.contestLeaderboardOfMembersIdGet(contestId, rankingType.getSort(), offset, limit));
                break;

            case MEMBER_PER_TOP_LEVEL:
                // includeSubLevels may be null here, since it is a boxed Boolean stored as given.
                addMembers(contestApi.contestLeaderboardOfMembersByTopLevelIdGet(topLevelId, rankingType.getSort(), offset, limit, includeSubLevels));
                break;

            case MEMBER_BY_TEAM:
                addMembers(contestApi.contestLeaderboardOfMembersByTeamIdGet(teamId, rankingType.getSort(), offset, limit));
                break;

            case MEMBER_BY_MEMBER_CATEGORY:
                addMembers(contestApi.contestLeaderboardOfMembersByMemberCategoryIdGet(memberCategoryId, rankingType.getSort(), offset, limit));
                break;

            case TEAM:
                // Team leaderboards fill the argument between sort and offset with null, for both
                // the contest-wide and per-top-level calls.
                addTeams(contestApi.contestLeaderboardOfTeamsIdGet(contestId, rankingType.getSort(), null, offset, limit));
                break;

            case TEAM_PER_TOP_LEVEL:
                addTeams(contestApi.contestLeaderboardOfTeamsByTopLevelIdGet(topLevelId, rankingType.getSort(), null, offset, limit));
                break;

            case MEMBER_CATEGORY:
                // All four category cases share two endpoints; the ParticipantRole ordinal selects
                // member or team categories, so reordering that enum's constants changes the value
                // sent.
                addCategories(contestApi.contestLeaderboardOfCategoriesIdGet(contestId, rankingType.getSort(), ParticipantRole.MEMBER.ordinal(), offset, limit));
                break;

            case TEAM_CATEGORY:
                addCategories(contestApi.contestLeaderboardOfCategoriesIdGet(contestId, rankingType.getSort(), ParticipantRole.TEAM.ordinal(), offset, limit));
                break;

            case MEMBER_CATEGORY_PER_TOP_LEVEL:
                addCategories(contestApi.contestLeaderboardOfCategoriesByTopLevelIdGet(topLevelId, rankingType.getSort(), ParticipantRole.MEMBER.ordinal(), offset, limit));
                break;

            case TEAM_CATEGORY_PER_TOP_LEVEL:
                addCategories(contestApi.contestLeaderboardOfCategoriesByTopLevelIdGet(topLevelId, rankingType.getSort(), ParticipantRole.TEAM.ordinal(), offset, limit));
                break;

            case TOP_LEVEL:
                addTopLevels(contestApi.contestLeaderboardOfTopLevelsIdGet(contestId, rankingType.getSort(), offset, limit));
                break;

            // Any level without a case sends no request, leaving results empty and succeeded
            // unset.
            default:
                break;
        }
    }


    /**
     * Gets the leaderboard entries.
     * @return The entries.
     */
    public List<ContestEntry> getResults() {
        // Returns the live list itself, so later appends by doRequest show up in a list the caller
        // already holds.
        return results;
    }
}
