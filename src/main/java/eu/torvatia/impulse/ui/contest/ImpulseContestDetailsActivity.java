/*
 * Shared contest details screen; after the base onCreate has set the content, the contest details
 * view is looked up and given this app's background.
 */
package eu.torvatia.impulse.ui.contest;

import app.contest.groups.ContestDetailActivity;

import android.os.Bundle;
import android.view.View;

import eu.torvatia.impulse.R;

public class ImpulseContestDetailsActivity extends ContestDetailActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View parent = findViewById(R.id.contest_details_layout);
        parent.setBackgroundResource(R.drawable.impulse_background);
    }
}
