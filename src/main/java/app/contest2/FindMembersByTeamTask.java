package app.contest2;

import android.content.Context;

import app.contest.MemberInfo;

import io.swagger.client.model.ContestMember;
import io.swagger.client.model.ContestMembersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve members of a team.
 *
 */

public class FindMembersByTeamTask extends ContestTask {

    /**
     * Filled with one MemberInfo per returned member. It stays empty on failure.
     */
    private final List<MemberInfo> members;
    private final int teamId;
    private final int offset;
    private final int limit;
    private final boolean includeInactive;
    private final String filter;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param teamId The team id to search in.
     * @param offset The offset for searching.
     * @param limit The maximum number of members to return.
     * @param filter The filter text for searching.
     * @param includeInactive Flag if inactive members shall be included.
     */
    public FindMembersByTeamTask(Context context, int teamId, int offset, int limit, String filter, boolean includeInactive) {
        super(context);
        this.teamId = teamId;
        this.offset = offset;
        this.limit = limit;
        this.includeInactive = includeInactive;
        // A null filter becomes an empty string, so the request never carries a null filter.
        this.filter = (filter == null) ? "" : filter;
        members = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // includeInactive is sent as given and decides whether inactive members are requested.
        ContestMembersResponse response = contestApi.contestFindMembersByTeamIdGet(teamId, filter, offset, limit, includeInactive);

        // A missing response or list leaves succeeded unset. An empty list still counts as
        // success.
        if ((response == null) || (response.getMembers() == null)) {
            return;
        }

        for (ContestMember member : response.getMembers()) {
            members.add(new MemberInfo(member));
        }

        succeeded = true;
    }


    /**
     * Gets the members.
     * @return The members.
     */
    public List<MemberInfo> getMembers() {
        return members;
    }
}
