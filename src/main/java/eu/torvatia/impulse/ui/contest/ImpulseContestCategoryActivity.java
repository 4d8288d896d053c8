/*
 * Keeps the shared contest category selection screen and, after the base onCreate has bound the
 * layout, sets this app's background on its parent layout.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.ContestCategoryGroupSelectionActivity;

import android.os.Bundle;

import eu.torvatia.impulse.R;

public final class ImpulseContestCategoryActivity extends ContestCategoryGroupSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().contestTopLevelsParentLayout.setBackgroundResource(R.drawable.impulse_background);
    }
}
