/*
 * Lists the teams of one contest category and sends user actions to the host activity. Each resume
 * asks the activity to load teams, and the results come back through updateTeams. Scrolling to the
 * bottom requests the next page, using the number of rows already shown as the offset. The
 * create-team button and row selection depend on two flags, which the activity must set before the
 * fragment resumes or is tapped.
 */
package org.mibevel.lib.ui.contest.teams;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import org.mibevel.lib.R;
import org.mibevel.lib.model.Team;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.ObservableScrollView;
import org.mibevel.lib.view.ScrollChildListView;

public class ContestTeamListFragment extends AbstractContestTeamFragment implements View.OnClickListener,
        ListView.OnItemClickListener, ObservableScrollView.ScrollListener {

    private TeamListAdapter mContestTeamListAdapter;
    private boolean mCreateTeamsEnabled;
    private boolean mTeamModificationAllowed;
    private View mCreateTeamLayout;
    private View mCreateTeamView;

    public ContestTeamListFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter belongs to the fragment rather than its view, so rows stay in it when the
        // view is recreated.
        this.mContestTeamListAdapter = new TeamListAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_teams, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ObservableScrollView) view.findViewById(R.id.fragment_contest_teams_parent_scrollview)).setListScrollListener(this);

        ListView listView = (ScrollChildListView) view.findViewById(R.id.contest_teams_list);
        mCreateTeamLayout = view.findViewById(R.id.contest_teams_create_teams_layout);
        mCreateTeamView = view.findViewById(R.id.activity_contest_teams_button_create_team);

        // The adapter and click listener are attached only if the layout actually contains the
        // list.
        if (listView != null) {
            listView.setAdapter(mContestTeamListAdapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void updateTeams(List<Team> data, boolean clean, int count) {
        super.updateTeams(data, clean, count);

        // A clean request or a count of zero empties the adapter first. Otherwise the data is
        // appended: for example, a second page of 20 after 20 rows gives 40 rows.
        if (clean || (count == 0)) {
            mContestTeamListAdapter.clear();
        }

        mContestTeamListAdapter.addAll(data);
        mContestTeamListAdapter.notifyDataSetChanged();
    }

    /**
     * Read only in onResume, so this must be called before the fragment resumes to take effect.
     */
    public void setCreateTeamEnabled(boolean createTeamEnabled) {
        this.mCreateTeamsEnabled = createTeamEnabled;
    }

    /**
     * Read on each row tap. While it is false, taps only hide the keyboard.
     */
    public void setTeamModificationAllowed(boolean teamModificationAllowed) {
        this.mTeamModificationAllowed = teamModificationAllowed;
    }

    @Override
    public void onScrolledToBottom() {
        // Passes the current row count as the offset. After 20 rows, the next request starts at
        // 20.
        mActivity.loadMoreTeams(mCategoryId, mContestTeamListAdapter.getCount());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to the page refreshes the list.
        mActivity.loadTeams(mCategoryId);

        // This only ever shows the button. Clearing the flag later does not hide a layout that is
        // already visible.
        if (mCreateTeamsEnabled) {
            mCreateTeamLayout.setVisibility(View.VISIBLE);
            mCreateTeamView.setOnClickListener(this);
        }
    }

    @Override
    public void searchSelectedPage() {
        mActivity.searchTeams(mCategoryId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UiUtils.hideKeyboard(parent);

        Team team = mContestTeamListAdapter.getItem(position);

        // Rows with no team, or taps while modification is not allowed, do nothing.
        if ((team != null) && (mTeamModificationAllowed)) {
            mActivity.selectTeam(team.getId(), team.getName(), team.getStatus());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the create button is registered with this listener, so any other view is ignored.
        if (mCreateTeamView == v) {
            mActivity.createTeam(mCategoryId);
        }
    }
}
