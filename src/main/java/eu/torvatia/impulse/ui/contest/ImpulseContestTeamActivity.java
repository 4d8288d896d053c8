/*
 * Shared contest teams pager screen whose teams view receives this app's background after the base
 * onCreate binds it.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.teams.ContestTeamsPagerActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public class ImpulseContestTeamActivity extends ContestTeamsPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.teamsView.setBackgroundResource(R.drawable.impulse_background);
    }
}
