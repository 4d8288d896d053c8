/*
 * Shows the contest heatmap for one contest user. After the parent setup and the toolbar title, it
 * reads the user id from the launching intent. Only when an id was passed does it build the page
 * address from the API base, the user id, the stored access token and the heatmap geometry color
 * as hex, and hand it to loadContestUrl.
 */
package org.mibevel.lib.ui.contest;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import org.mibevel.lib.ColorRes2;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.utils.shared.PreferenceStore;

import app.units.ApiConfig;
import app.units.HexColorFormatter;

public final class ContestPersonalHeatmapActivity extends ContestHeatmapActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(StringIds.personal_heatmap_title);

        final int contestUserId = getIntent().getIntExtra("keyContestUserId", -1);
        // The default -1 marks a missing extra, so nothing is loaded then; id 0 still loads.
        if (contestUserId > -1) {
            final String oauth = PreferenceStore.Companion.getInstance(getApplicationContext()).getAccessToken();
            final String heatmapUrl = ApiConfig.onServer("https://heatmaps.app.example/personalheatmap/");
            final int geometryColor = ContextCompat.getColor(this, ColorRes2.heatmap_geometry);
            final String geomHexColor = HexColorFormatter.INSTANCE.toHexString(geometryColor);
            loadContestUrl(heatmapUrl + "index.html?api=" + ApiConfig.contestUrl + "&id=" + contestUserId + "&oauth=" + oauth + "&geomHexColor=" + geomHexColor);
        }
    }
}
