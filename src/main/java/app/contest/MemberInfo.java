/*
 * Adapts a ContestMember into int and string accessors that fall back to -1 or "" when fields are
 * null. The constructor wraps the teams once. getTeamRole resolves the role in layers, and
 * isRoleValid, isTeamLeader and isObserver all build on its result. Top-level contest data is read
 * either as a fresh TopLevelInfo or field by field.
 */
package app.contest;

import android.content.Context;

import io.swagger.client.model.ContestMember;
import io.swagger.client.model.ContestTeam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ContestMember and copies its teams into TeamWrapper objects once, at construction.
 */
public class MemberInfo implements Serializable {
    private final ContestMember member;
    private final ArrayList<TeamWrapper> teams;
    /**
     * 0 when a member was supplied and -1 otherwise; getTeamRole uses it as its last fallback.
     */
    private final int defaultRole;

    public MemberInfo(ContestMember member) {
        if (member != null) {
            this.member = member;
            this.defaultRole = 0;
        } else {
            // No member given: -1 marks the role as invalid
            this.member = new ContestMember();
            this.defaultRole = -1;
        }
        this.teams = new ArrayList<>();
        // Reads from this.member, which is never null at this point, so a null argument yields an
        // empty team list.
        List<ContestTeam> teamsFromServer = this.member.getTeams();
        if (teamsFromServer != null) {
            for (ContestTeam team : teamsFromServer) {
                this.teams.add(new TeamWrapper(team));
            }
        }
    }

    public int getCategoryId() {
        return member.getCategoryId() != null ? member.getCategoryId() : -1;
    }

    public String getFeUserName(Context context) {
        return member.getFeUserName() != null ? member.getFeUserName() : "";
    }

    public int getRank() {
        return member.getRank() != null ? member.getRank() : -1;
    }

    public int getFirstTeamRank() {
        // Returns the first team's uid rather than a rank, and -1 when there are no teams.
        return teams.size() > 0 ? teams.get(0).getUid() : -1;
    }

    /**
     * Precedence is the first team's role unless it is -1, then the member's own role, then
     * defaultRole. For example, with first team role -1, member role null and a real member, the
     * result is 0, which isRoleValid accepts; a null member in the same case gives -1.
     */
    public int getTeamRole() {
        if (teams != null && !teams.isEmpty()) {
            int result = teams.get(0).getTeamRole();
            if (result != -1)
                return result;
        }
        return member.getTeamRole() != null ? member.getTeamRole() : defaultRole;
    }


    public List<TeamWrapper> getTeams() {
        return teams;
    }

    public TopLevelInfo getTopLevel() {
        // Builds a new TopLevelInfo on each call, or returns null when the member has no top
        // level.
        return member.getTopLevel() != null ? new TopLevelInfo(member.getTopLevel()) : null;
    }

    public int getTopLevelUid() {
        if (member.getTopLevel() != null && member.getTopLevel().getUid() != null) {
            return member.getTopLevel().getUid();
        } else {
            return -1;
        }
    }

    public String getTopLevelLogo() {
        if (member.getTopLevel() != null && member.getTopLevel().getLogo() != null) {
            return member.getTopLevel().getLogo();
        } else {
            return "";
        }

    }

    public String getTopLevelTitle() {
        if (member.getTopLevel() != null && member.getTopLevel().getTitle() != null) {
            return member.getTopLevel().getTitle();
        } else {
            return "";
        }
    }


    public int getUid() {
        return member.getUid() != null ? member.getUid() : -1;
    }

    public boolean hasTeams() {
        // True only when the first team's uid is positive, so a team with uid 0 counts as having
        // no team.
        return getFirstTeamRank() > 0;
    }

    // Roles 0 to 3 are the known team roles
    public boolean isRoleValid() {
        int role = getTeamRole();
        return role == 0 ||
                role == 1 ||
                role == 2 ||
                role == 3;
    }

    public boolean isTeamLeader() {
        return getTeamRole() == 1;
    }

    public boolean isObserver() {
        return getTeamRole() == 3;
    }
}
