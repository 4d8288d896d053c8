/*
 * Follows the same flow as the personal heatmap, but keyed by team. It reads the team id from the
 * intent with -1 as the missing marker.
 */
package org.mibevel.lib.ui.contest;

import android.os.Bundle;

import org.mibevel.lib.StringIds;
import org.mibevel.lib.utils.shared.PreferenceStore;

import app.units.ApiConfig;

public final class ContestTeamHeatmapActivity extends ContestHeatmapActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(StringIds.team_heatmap_title);

        final int contestTeamId = getIntent().getIntExtra("keyContestTeamId", -1);
        // Only an id of 0 or more loads the page. The query puts a contest path under apiRoot, the
        // team id and the access token, with no color parameter.
        if (contestTeamId > -1) {
            final String oauth = PreferenceStore.Companion.getInstance(getApplicationContext()).getAccessToken();
            final String heatmapUrl = ApiConfig.onServer("https://heatmaps.app.example/personalheatmap/");
            loadContestUrl(heatmapUrl + "index.html?api=" + ApiConfig.apiRoot + "/Contest/2&teamId=" + contestTeamId + "&oauth=" + oauth);
        }
    }

}
