/*
 * Shared team-creation screen with this app's background set on its parent layout once the base
 * onCreate has created the binding.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.BaseContestCreateTeamActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public class ImpulseContestCreateTeamActivity extends BaseContestCreateTeamActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.contestCreateTeamParentLayout.setBackgroundResource(R.drawable.impulse_background);
    }
}
