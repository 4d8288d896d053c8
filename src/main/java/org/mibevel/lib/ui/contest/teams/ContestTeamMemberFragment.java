/*
 * Shows the user's own team in one contest category: its name, member count, a header and action
 * button chosen by role, and a paged member list. setMyTeam must be called before the fragment
 * resumes, because onResume, searchSelectedPage, and the scroll and click handlers read the team
 * directly. For a non-candidate, each resume asks the activity to load members, which come back
 * through updateMembers. Scrolling to the bottom asks for more members starting at the adapter's
 * row count. The action buttons and taps on candidate rows forward to the activity with the
 * category and team ids.
 */
package org.mibevel.lib.ui.contest.teams;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.mibevel.lib.R;
import org.mibevel.lib.model.Member;
import org.mibevel.lib.model.Team;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.ObservableScrollView;
import org.mibevel.lib.view.ScrollChildListView;

public class ContestTeamMemberFragment extends AbstractContestTeamFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ObservableScrollView.ScrollListener {

    private TeamMemberAdapter mContestTeamMemberAdapter;
    private View mMembersView;
    private boolean mTeamModificationAllowed;
    private Team mMyTeam;
    private View mCancelCandidatureButtonView;
    private View mLeaveTeamButtonView;
    private View mDeleteTeamButtonView;

    public ContestTeamMemberFragment() {}

    /**
     * The team and the flag are only stored here. They take effect when the view is built and when
     * initButton runs on resume.
     */
    public void setMyTeam(Team team, boolean modificationAllowed) {
        this.mMyTeam = team;
        this.mTeamModificationAllowed = modificationAllowed;
    }

    @Override
    public void onResume() {
        super.onResume();

        initButton();

        // A user whose own candidacy is still pending gets no member load, so the members panel
        // stays hidden.
        if (!mMyTeam.isCandidate()) {
            mActivity.loadMembers(mMyTeam.getId(), mCategoryId, mMyTeam.isCaptain());
        }
    }

    // Shows the one action button that fits the user's role in the team
    private void initButton() {
        // Checks run in order, so at most one button is shown: candidate first, then member, then
        // captain. Member and captain buttons also require modification to be allowed. Nothing
        // here hides a button shown earlier.
        if (mMyTeam.isCandidate()) {
            mCancelCandidatureButtonView.setVisibility(View.VISIBLE);
            mCancelCandidatureButtonView.setOnClickListener(this);
        } else if (mMyTeam.isMember() && mTeamModificationAllowed) {
            mLeaveTeamButtonView.setVisibility(View.VISIBLE);
            mLeaveTeamButtonView.setOnClickListener(this);
        } else if (mMyTeam.isCaptain() && mTeamModificationAllowed) {
            mDeleteTeamButtonView.setVisibility(View.VISIBLE);
            mDeleteTeamButtonView.setOnClickListener(this);
        }
    }

    @Override
    public void searchSelectedPage() {
        // Same candidate rule as onResume: a pending candidate cannot search the member list.
        if (!mMyTeam.isCandidate()) {
            mActivity.searchMembers(mCategoryId, mMyTeam.getId(), mMyTeam.isCaptain());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContestTeamMemberAdapter = new TeamMemberAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_my_team, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ObservableScrollView) view.findViewById(R.id.contest_teams_my_team_parent_scrollview)).setListScrollListener(this);

        mMembersView = view.findViewById(R.id.activity_contest_details_members_view);
        mCancelCandidatureButtonView = view.findViewById(R.id.activity_contest_teams_button_cancel_candidature);
        mLeaveTeamButtonView = view.findViewById(R.id.activity_contest_teams_button_leave_team);
        mDeleteTeamButtonView = view.findViewById(R.id.activity_contest_teams_button_delete_team);
        TextView header = view.findViewById(R.id.activity_contest_details_header_my_team);

        // The views above are looked up before this return, so initButton and updateMembers still
        // find them. Without a team, the name, count, list and header are left unset.
        if (mMyTeam == null) {
            return;
        }

        TextView itemName = view.findViewById(R.id.item_name);
        itemName.setText(mMyTeam.getName());

        // A candidate sees a "+" instead of a count. The candidate colour is applied only while a
        // Context is available.
        if (mMyTeam.isCandidate()) {
            Context context = getContext();
            if (context != null) {
                TextView countView = view.findViewById(R.id.item_team_count);
                countView.setText("+");
                countView.setTextColor(ContextCompat.getColor(context, R.color.contest_candidate_color));
            }

            ImageView imageView = view.findViewById(R.id.item_team_status_icon_member);
            imageView.setImageResource(R.drawable.ic_contest_team_candidate);
        } else {
            TextView countView = view.findViewById(R.id.item_team_count);
            // This initial count comes from the team model. updateMembers later replaces it with a
            // count taken from the loaded rows.
            countView.setText(String.valueOf(mMyTeam.getMemberCount()));
        }

        ScrollChildListView membersList = view.findViewById(R.id.contest_members_list);
        if (membersList != null) {
            membersList.setAdapter(mContestTeamMemberAdapter);
            membersList.setOnItemClickListener(this);
        }

        // The captain check comes first. A plain member keeps whatever header text the layout
        // defines.
        if (header != null) {
            if (mMyTeam.isCaptain()) {
                header.setText(R.string.ContestsCurrentTeamCaptain);
            } else if (mMyTeam.isCandidate()) {
                header.setText(R.string.ContestsCurrentTeamUnconfirmed);
            }
        }
    }

    @Override
    public void updateMembers(List<Member> data, boolean clean, int count) {
        super.updateMembers(data, clean, count);

        // The members panel first becomes visible when a result arrives, even an empty one.
        mMembersView.setVisibility(View.VISIBLE);

        // Same paging rule as the team list: clear on a clean request or a zero count, otherwise
        // append.
        if (clean || (count == 0)) {
            mContestTeamMemberAdapter.clear();
        }

        mContestTeamMemberAdapter.addAll(data);
        mContestTeamMemberAdapter.notifyDataSetChanged();

        View view = getView();
        if (view != null) {
            TextView countView = view.findViewById(R.id.item_team_count);

            if (mMyTeam != null && countView != null) {
                // Counts only non-candidates among all rows shown in the adapter. For
                // example, 5 entries with 2 candidates show 3.
                int memberCount = 0;
                for (int i = 0; i < mContestTeamMemberAdapter.getCount(); i++) {
                    Member member = mContestTeamMemberAdapter.getItem(i);
                    if (member != null && !member.isCandidate()) {
                        memberCount++;
                    }
                }
                countView.setText(String.valueOf(memberCount));
            }
        }
    }

    @Override
    public void onScrolledToBottom() {
        // Passes the team id, the current row count as the offset, and the captain flag, matching
        // loadMembers and searchMembers.
        mActivity.loadMoreMembers(mCategoryId, mMyTeam.getId(), mContestTeamMemberAdapter.getCount(), mMyTeam.isCaptain());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UiUtils.hideKeyboard(parent);

        Member member = mContestTeamMemberAdapter.getItem(position);

        // Only a captain tapping a candidate row opens the review. All other taps just hide the
        // keyboard.
        if ((member != null) && (member.isCandidate()) && (mMyTeam.isCaptain())) {
            mActivity.reviewCandidate(member.getId(), mMyTeam.getId(), mCategoryId, member.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the three buttons that initButton may register. Any other
        // view is ignored.
        if (v == mCancelCandidatureButtonView) {
            cancelCandidature();
        } else if (v == mDeleteTeamButtonView) {
            deleteTeam();
        } else if (v == mLeaveTeamButtonView) {
            leaveTeam();
        }
    }

    /**
     * Each of these three helpers forwards the category id and the team id to the matching
     * activity call.
     */
    private void deleteTeam() {
        mActivity.deleteTeam(mCategoryId, mMyTeam.getId());
    }

    private void leaveTeam() {
        mActivity.leaveTeam(mCategoryId, mMyTeam.getId());
    }

    private void cancelCandidature() {
        mActivity.cancelCandidature(mCategoryId, mMyTeam.getId());
    }
}
