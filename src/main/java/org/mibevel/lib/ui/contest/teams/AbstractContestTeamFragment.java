/*
 * Base for the team pages hosted by ContestTeamActivity. It caches the host activity and holds the
 * category id that subclasses pass to that activity's load and search calls. The two update hooks
 * are empty here, so each subclass overrides only the one it uses.
 */
package org.mibevel.lib.ui.contest.teams;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

import org.mibevel.lib.model.Member;
import org.mibevel.lib.model.Team;

public abstract class AbstractContestTeamFragment extends Fragment {

    protected ContestTeamActivity mActivity;
    protected int mCategoryId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the fragment to be attached to a ContestTeamActivity. Any other host
        // throws a ClassCastException here.
        mActivity = ((ContestTeamActivity) getActivity());
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public abstract void searchSelectedPage();

    public void updateTeams(List<Team> teamList, boolean clean, int count) {}

    public void updateMembers(List<Member> memberList, boolean clean, int count) {}
}
