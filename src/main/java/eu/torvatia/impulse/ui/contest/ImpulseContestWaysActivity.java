/*
 * Shared contest ways screen that gets this app's background on its parent layout once the base
 * onCreate has set up the binding.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.ContestWaysActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public class ImpulseContestWaysActivity extends ContestWaysActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding.parentLayout.setBackgroundResource(R.drawable.impulse_background);
    }
}
