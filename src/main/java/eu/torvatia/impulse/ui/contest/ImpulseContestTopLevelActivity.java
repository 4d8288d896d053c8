/*
 * Shared top-level contest group selection screen, with this app's background applied to its
 * parent layout after the base onCreate has bound it.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.ContestGroupSelectionActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public final class ImpulseContestTopLevelActivity extends ContestGroupSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().contestTopLevelsParentLayout.setBackgroundResource(R.drawable.impulse_background);
    }
}
