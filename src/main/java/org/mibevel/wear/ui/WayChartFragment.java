/*
 * Shows the height profiles from the phone as lines on a line chart that ignores touch. onDataItem
 * turns each matching data item's JSON into chart entries on the calling thread. It then posts a
 * Runnable to the view, which stores or drops the line under the item's path in the series map and
 * redraws through showSeries. Only two paths pass the filter, so the map holds at most two lines.
 * The map belongs to the fragment rather than the view, so a newly created view draws the lines it
 * already holds. Listening runs from onResume to onPause through the hosting CockpitActivity.
 */
package org.mibevel.wear.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mibevel.lib.smartwatch.wear.WearMessagePaths;
import org.mibevel.wear.R;
import org.mibevel.wear.WearResources;
import org.mibevel.wear.listener.DataItemCallback;

/**
 * Cockpit page with the height profiles the phone sends: the planned route's
 * ("actionUpdateHeightSeries") and the last kilometres recorded ("actionRecordingHeightSeries").
 */
public class WayChartFragment extends Fragment implements DataItemCallback {

    /**
     * Created anew in every onCreateView, and the fragment's view is this chart itself.
     */
    private LineChart chart;
    /**
     * One line per data item path; a deleted item removes its line.
     */
    private final Map<String, LineDataSet> series = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart is the whole page, so no layout is inflated.
        chart = new LineChart(inflater.getContext());
        chart.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), WearResources.ColorRes.wear_background_color_inverted));
        chart.setDescription(null);
        chart.getLegend().setEnabled(false);
        // Swipes go to the pager.
        chart.setTouchEnabled(false);
        // An empty text keeps the page blank, not showing a message, while neither series is
        // present.
        chart.setNoDataText("");
        // Draws any lines kept from an earlier view of this fragment; on the first call the map is
        // empty and the chart gets no data.
        showSeries();
        return chart;
    }

    /**
     * Registering in onResume and removing in onPause means updates only arrive while the page is
     * in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((CockpitActivity) getActivity()).addDataListener(this);
    }

    @Override
    public void onPause() {
        ((CockpitActivity) getActivity()).removeDataListener(this);
        super.onPause();
    }

    @Override
    public void onDataItem(DataItem dataItem, final int eventType) {
        // The full path is both the filter and the key of the line in the series map.
        final String path = dataItem.getUri().getPath();
        if (!path.equals(WearMessagePaths.prefix + "actionUpdateHeightSeries")
                && !path.equals(WearMessagePaths.prefix + "actionRecordingHeightSeries")) {
            return;
        }
        // It stays empty for a deleted item or a series that cannot be read, and an empty list
        // removes that path's line below.
        final List<Entry> entries = new ArrayList<>();
        if (eventType != DataEvent.TYPE_DELETED) {
            try {
                // {"x": [km, ...], "y": [height in m, ...]}, the same index in both arrays
                JSONObject json = new JSONObject(DataMapItem.fromDataItem(dataItem).getDataMap().getString("chartHeightSeries"));
                JSONArray x = json.getJSONArray("x");
                JSONArray y = json.getJSONArray("y");
                // Stops at the shorter array, so an x of 3 values with a y of 2 values gives 2
                // points.
                for (int i = 0; i < x.length() && i < y.length(); i++) {
                    entries.add(new Entry((float) x.getDouble(i), (float) y.getDouble(i)));
                }
            } catch (JSONException | NullPointerException e) {
                // The phone sends "{}" for an empty series.
                Log.d(getClass().getName(), "no height series in " + path);
            }
        }
        // With no view, the update is dropped and the series map keeps its former line for this
        // path.
        View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the UI thread, like onCreateView, so every access to series and
                    // chart in this class happens on that thread.
                    if (entries.isEmpty()) {
                        series.remove(path);
                    } else {
                        // Each update builds a new data set, replacing the old one for this path
                        // rather than changing it.
                        LineDataSet dataSet = new LineDataSet(entries, path);
                        dataSet.setDrawCircles(false);
                        dataSet.setDrawValues(false);
                        // The recorded series uses the inverted text color and the planned route
                        // uses light grey, so the two lines can be told apart.
                        dataSet.setColor(ContextCompat.getColor(chart.getContext(), path.endsWith("actionRecordingHeightSeries")
                                ? WearResources.ColorRes.wear_text_color_inverted : R.color.light_grey));
                        // Putting an existing key keeps its place in the LinkedHashMap, while a
                        // path that was removed and comes back goes to the end.
                        series.put(path, dataSet);
                    }
                    showSeries();
                }
            });
        }
    }

    /**
     * Rebuilds the chart data from all stored lines, in the map's order.
     */
    private void showSeries() {
        if (series.isEmpty()) {
            chart.setData(null);
        } else {
            // The data sets are kept in the order of the series map.
            chart.setData(new LineData(series.values().toArray(new ILineDataSet[0])));
        }
        // Redraws the chart with the new data, or with none.
        chart.invalidate();
    }
}
