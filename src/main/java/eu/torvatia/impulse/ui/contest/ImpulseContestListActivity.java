/*
 * Shared contest list screen, with this app's background set on the bound list layout after the
 * base onCreate.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.ContestListActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public class ImpulseContestListActivity extends ContestListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.activityContestListLayout.setBackgroundResource(R.drawable.impulse_background);
    }
}
