/*
 * Shows the global contest heatmap web page. On creation it sets the title, reads the page URL
 * from the launching intent, and loads it with a marker query parameter taken from a boolean
 * extra.
 */
package org.mibevel.lib.ui.contest;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.mibevel.lib.R;

public class ContestGlobalHeatmapActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScreenTitle(R.string.ContestsHeatmapGlobal);

        String url = getIntent().getStringExtra("keyContestGlobalHeatmapUrl");

        // A missing or empty URL leaves the page unloaded. An absent marker extra counts as false.
        if ((url != null) && (!url.isEmpty())) {
            boolean showMarker;
            showMarker = getIntent().getBooleanExtra("keyContestGlobalHeatmapMarkers", false);

            if (showMarker) {
                loadUrl(url + "?marker=true");
            } else {
                loadUrl(url + "?marker=false");
            }
        }
    }
}
