/*
 * Builds and drives a two-series line chart for a way's detail screen, letting the user plot any
 * two of height, speed, heart rate and cadence against time or distance, and fills a block of
 * height and speed statistics. onCreate resets state and creates the series helper and dataset,
 * onViewCreated wires the segmented buttons and spinners, and initView then builds the renderer,
 * the spinner lists and the chart view. After that, both a spinner pick (onItemSelected) and a
 * time/distance button press (onTouch into zoomReset) go through addSeries to swap a series in the
 * shared dataset, then through setAxisMinMax to recompute limits on the shared renderer.
 * zoomApplied limits zooming against a per-axis minimum range.
 */
package org.mibevel.lib.ui.waydetails;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.a.b.d;
import org.a.d.f;
import org.a.d.g;
import org.json.JSONException;
import org.json.JSONObject;
import org.mibevel.lib.R;
import org.mibevel.lib.utils.DeviceUtils;
import org.mibevel.lib.utils.LocaleFormatter;
import org.mibevel.lib.utils.chart.PelbeTorHelper;
import org.mibevel.lib.utils.display.DisplayUnits;
import org.mibevel.lib.view.SegmentedButton;

/**
 * Subclasses must call initView only after onCreate and onViewCreated have run. It reads the
 * helper and dataset from the first and the spinners and buttons from the second, and it creates
 * the renderer that addSeries, zoomReset and onItemSelected use without a null check.
 */
public abstract class AbstractChartFragment extends AbstractWayDetailsFragment implements View.OnTouchListener, AdapterView.OnItemSelectedListener, g {
    /**
     * height of chart view
     */
    private static final int CHARTVIEW_HEIGHT = 200;
    /**
     * smallest x range on the distance axis below which zooming in is blocked
     */
    private static final double MAXZOOMRANGEDISTANCE = 0.015;
    /**
     * smallest x range on the time axis below which zooming in is blocked
     */
    private static final double MAXZOOMRANGETIME = 50 * 60;
    /**
     * factor for y axis maximum
     */
    private static final float AXIS_MAX_FACTOR = 1.3f;

    /**
     * helper for chart views
     */
    protected PelbeTorHelper mPelbeTorHelper;
    // Members
    private boolean mIsDistance;
    /**
     * Container for the chart view; onConfigurationChanged and zoomReset clear it before adding
     * the chart view, because Android throws when a view that already has a parent is added again.
     */
    private RelativeLayout mChartViewLayout;
    /**
     * Shared dataset; addSeries passes the left series with index 0 and the right series with
     * index 1.
     */
    private org.a.b.c_2 dataset;
    /**
     * Series currently in the left (index 0) and right (index 1) slots; they stay null until
     * initView or addSeries assigns them, and setAxisMinMax does nothing while either is null.
     */
    private d mLeftSeries;
    private d mRightSeries;
    /**
     * Created in initView with the styling for both series, and null between onCreate and
     * initView.
     */
    private org.a.c.d renderer;
    /**
     * Built from the dataset and renderer; zoomReset may replace it on each run, choosing the
     * time-formatted factory only in time mode with more than one data row.
     */
    private org.a.b_2 mChartView;
    protected SegmentedButton mTimeButton;
    protected SegmentedButton mDistanceButton;
    /**
     * Pixel width for 3 dp, set in onCreate; initView also passes half of it to the renderer.
     */
    private float mLineWidth;
    /**
     * formats values and units for the current locale
     */
    protected LocaleFormatter mLocaleFormatter;
    /**
     * Both spinners list only the data kinds the helper reports, in the fixed order height, speed,
     * heart rate, cadence; their positions drive addSeries.
     */
    protected Spinner mSpinnerLeft;
    protected Spinner mSpinnerRight;
    /**
     * Pixel margins for 10 dp and 42 dp; initView uses the 42 dp value for the fourth margin entry
     * only when more than one data row exists.
     */
    private int mMarginTopBottom;
    private int mMarginLeftRight;
    /**
     * Number of data kinds available (height, speed, heart rate, cadence), so 0 to 4; counted in
     * initView and used to decide whether the second series, its controls and the time-formatted
     * chart are used.
     */
    private short mDataRowsCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets mActivity, whose way the helper below is
        // built from.
        super.onCreate(savedInstanceState);
        mLocaleFormatter = LocaleFormatter.getInstance(getContext());
        mLineWidth = DisplayUnits.toPixelsFloat(getContext(), 3);
        mMarginTopBottom = DisplayUnits.toPixels(getContext(), 10);
        mMarginLeftRight = DisplayUnits.toPixels(getContext(), 42);
        // helper for chart views
        mPelbeTorHelper = new PelbeTorHelper(getContext(), mActivity.way);
        // Starts in time mode with an empty dataset and no renderer or chart view; initView builds
        // those later.
        mIsDistance = false;
        dataset = new org.a.b.c_2();
        renderer = null;
        mChartView = null;
        mLeftSeries = null;
        mRightSeries = null;
        mDataRowsCount = 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when a chart exists: it is removed and re-added so addChartView reads the display
        // width again after a rotation or other configuration change, then b() is called on it.
        if (mChartView != null) {
            mChartViewLayout.removeAllViews();
            addChartView();
            mChartView.b();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups go through the activity's findViewById, so the views must exist in the
        // activity's layout when this runs.
        mChartViewLayout = (RelativeLayout) findViewById(R.id.chartview_layout);
        mTimeButton = (SegmentedButton) findViewById(R.id.segmented_button_time);
        mDistanceButton = (SegmentedButton) findViewById(R.id.segmented_button_distance);
        mSpinnerLeft = (Spinner) findViewById(R.id.seriesSpinnerLeft);
        mSpinnerRight = (Spinner) findViewById(R.id.seriesSpinnerRight);
        // onTouch hover implementation for segmented buttons
        mTimeButton.setOnTouchListener(this);
        // The buttons and both spinners share onTouch, which acts only on the buttons and returns
        // false for anything else, so spinner touch handling stays unchanged.
        mDistanceButton.setOnTouchListener(this);
        // set button modes
        if (DeviceUtils.useDefaultButtonColors(getContext())) {
            // Distance gets mode 0 and time gets mode 2 in both branches; the second branch also
            // passes explicit color resources.
            mDistanceButton.setButtonMode(0);
            mTimeButton.setButtonMode(2);
        } else {
            mDistanceButton.setButtonModeWithColors(0,
                    R.color.segmented_button_enabled,
                    R.color.primary_text_color,
                    R.color.background,
                    R.color.mibevel_white);
            mTimeButton.setButtonModeWithColors(2,
                    R.color.segmented_button_enabled,
                    R.color.primary_text_color,
                    R.color.background,
                    R.color.mibevel_white);
        }
        // onTouch hover implementation for spinners
        mSpinnerLeft.setOnTouchListener(this);
        mSpinnerRight.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event on the two buttons is consumed: DOWN switches mode and rebuilds the chart at
        // once, UP only fires the click, and all others are swallowed. Example: pressing distance
        // sets mIsDistance true, zoomReset reloads both spinner picks as distance series, and
        // setSegmentedState selects the distance button.
        if ((v == mDistanceButton) || (v == mTimeButton)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v == mDistanceButton) {
                        mIsDistance = true;
                    } else if (v == mTimeButton) {
                        mIsDistance = false;
                    }
                    zoomReset();
                    setSegmentedState();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Call View.performClick() only on UP, so the click is not fired twice
                    v.performClick();
                    return true;
                default:
                    return true;
            }
        }
        // Other views, including the chart view and the scroll view that also register this
        // listener, keep their own touch handling because false is returned.
        return false;
    }

    /**
     * Example: in time mode the minimum is 50 * 60 = 3000, so if renderer O() minus N() is 2000
     * and zoomEvent.a() is above 1.0, zoomOut is called. In distance mode a difference of 0.01 is
     * below 0.015 and leads to the same call. A difference at or above the minimum leaves the zoom
     * alone.
     */
    @Override
    public void zoomApplied(f zoomEvent) {
        // prevent / limit zoom out
        if (((!mIsDistance)
                && ((renderer.O() - renderer.N()) < MAXZOOMRANGETIME))
                || ((mIsDistance) && ((renderer.O() - renderer.N()) < MAXZOOMRANGEDISTANCE))) {
            if ((zoomEvent.a() > 1.0) && (mChartView != null)) {
                mChartView.zoomOut();
            }
        }
    }

    private void setAxisMinMax() {
        // Needs both series and the renderer; otherwise only an error is logged and the earlier
        // limits stay in place.
        if ((mLeftSeries != null) && (mRightSeries != null) && (renderer != null)) {
            double maxLeft = mLeftSeries.i();
            double maxRight = mRightSeries.i();
            double maxLeftX = mLeftSeries.h();
            double maxRightX = mRightSeries.h();
            // try fix time axis
            long timeOffset = 0;
            // In time mode the lower limit is the negative of the helper's time offset; in
            // distance mode the offset stays 0, so the lower limit is 0. Example: an offset of
            // 3600 gives -3600.0.
            if (!mIsDistance) {
                timeOffset = mPelbeTorHelper.getTimeOffset();
            }
            // The larger h() of the two series plus 1e-8 is passed as the upper value. Example:
            // 12.5 and 10.0 give 12.50000001.
            if (maxLeftX > maxRightX) {
                renderer.b(maxLeftX + 1e-8);
            } else {
                renderer.b(maxRightX + 1e-8);
            }
            renderer.a((double) (0L - timeOffset));
            // Each slot's upper value is its series' i() times 1.3, with 0 as the lower value, for
            // slots 0 and 1. Example: an i() of 200 on the left gives 260.
            renderer.d(maxLeft * AXIS_MAX_FACTOR, 0);
            renderer.c(0.0, 0);
            renderer.d(maxRight * AXIS_MAX_FACTOR, 1);
            renderer.c(0.0, 1);
        } else {
            Log.e(this.getClass().getName(), "unable to set min/max");
        }
    }

    /**
     * Reloads both slots from the current spinner positions, so a switch between time and distance
     * replaces both series with their counterparts for the new axis before limits and the chart
     * view are rebuilt.
     */
    @Override
    public void zoomReset() {
        // Update data series selections
        addSeries(0, mSpinnerLeft.getSelectedItemPosition());
        addSeries(1, mSpinnerRight.getSelectedItemPosition());

        if (mChartViewLayout != null) {
            mChartViewLayout.removeAllViews();
        }

        // Limits must be recomputed before N(), O(), P() and Q() are read, so the stored start
        // limits match the new series.
        setAxisMinMax();

        double[] zoomStartRangeLimits = new double[]{renderer.N(), renderer.O(), renderer.P(),
                renderer.Q()};
        renderer.a(zoomStartRangeLimits);
        renderer.b(zoomStartRangeLimits);

        // Example: in distance mode an O() minus N() of 0.01 is below 0.015, so both flag pairs go
        // false; with 5.0 the first pair is set to true, true and the second to true, false.
        if ((!mIsDistance) && ((renderer.O() - renderer.N()) < MAXZOOMRANGETIME)
                || ((mIsDistance) && ((renderer.O() - renderer.N()) < MAXZOOMRANGEDISTANCE))) {
            renderer.a(false, false);
            renderer.b(false, false);
        } else {
            renderer.a(true, true);
            renderer.b(true, false);
        }
        if (mLeftSeries != null) {
            mLeftSeries.a(0);
        }
        if (mRightSeries != null) {
            mRightSeries.a(1);
        }
        try {
            // The chart view is rebuilt only when dataset.a() equals renderer.ao(); otherwise the
            // existing view is added back unchanged by addChartView below.
            if (dataset.a() == renderer.ao()
                    && dataset != null && renderer != null) {
                mChartView.a(this);
                // The time factory with the HH:mm format is used only in time mode with more than
                // one data row. Any other case gets the distance label, filled with the locale's
                // distance unit, and the three-argument factory.
                if (!mIsDistance && mDataRowsCount > 1) {
                    String timeFormat = "HH:mm";
                    String timeXAxis = getResources().getString(R.string.WayDetailsProfileXAxisTime);
                    renderer.a(timeXAxis);
                    mChartView = org.a.a_2.a(
                            getContext(), dataset, renderer, timeFormat);
                } else {
                    String distanceXAxis = String.format(Locale.getDefault(), getResources().getString(R.string.WayDetailsHeightProfileLabelXAxis), mLocaleFormatter.getDistanceUnit());
                    renderer.a(distanceXAxis);
                    mChartView = org.a.a_2.a(
                            getContext(), dataset, renderer);
                }
                // renderer for y axis label
                NumberFormat formatter = NumberFormat.getNumberInstance();
                // A default-locale NumberFormat, so grouping and decimal separators follow the
                // device locale.
                renderer.a(formatter);
                mChartView.a(this, true, true);
            }
            // Runs on both paths; the layout was emptied above, so the view being added has no
            // parent.
            addChartView();
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught: it is logged, and the fragment continues with
            // whatever chart view existed, which may leave the container empty.
            Log.e(this.getClass().getName(), "Out of Memory Error", e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int seriesIndex;

        // Only the right spinner maps to slot 1; any other parent, including the left spinner,
        // maps to slot 0.
        if (parent.getId() == R.id.seriesSpinnerRight) {
            seriesIndex = 1;
        } else {
            seriesIndex = 0;
        }
        // getChildAt(0) is the spinner's shown item view; it can be null before layout, and then
        // coloring is skipped.
        TextView selectedText = (TextView) parent.getChildAt(0);
        if (selectedText != null) {
            if (seriesIndex == 0) {
                selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_left_series));
            } else {
                selectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_right_series));
            }
        }
        // Follows the same tail as zoomReset, but the chart view is kept and only b() is called on
        // it instead of rebuilding it.
        addSeries(seriesIndex, position);
        if (mLeftSeries != null) {
            mLeftSeries.a(0);
        }
        if (mRightSeries != null) {
            mRightSeries.a(1);
        }
        setAxisMinMax();

        double[] zoomStartRangeLimits = new double[]{renderer.N(), renderer.O(), renderer.P(),
                renderer.Q()};
        renderer.a(zoomStartRangeLimits);
        renderer.b(zoomStartRangeLimits);
        if (mChartView != null) {
            mChartView.b();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Mirrors mIsDistance onto the buttons so that exactly one of them is selected.
     */
    private void setSegmentedState() {
        if (mIsDistance) {
            mDistanceButton.setSelected(true);
            mTimeButton.setSelected(false);
        } else {
            mDistanceButton.setSelected(false);
            mTimeButton.setSelected(true);
        }
    }

    private void addChartView() {
        // Width is the full display width from DisplayMetrics, not the container's measured width;
        // height is 200 dp converted by DisplayUnits.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int measuredWidth = (int) metrics.widthPixels;
        int measuredHeight = DisplayUnits.toPixels(getContext(), CHARTVIEW_HEIGHT);
        mChartViewLayout.addView(mChartView, measuredWidth, measuredHeight);
    }

    /**
     * Calls dataset.a(1) only when dataset.a() is above 1, and dataset.a(0) only when it is above
     * 0, so that call is skipped when dataset.a() is not larger than the slot index.
     */
    private void addSeries(int seriesIndex, int seriesType) {
        // TODO: could be done more elegant..
        if (seriesIndex == 1) {
            if (dataset.a() > 1) {
                dataset.a(1);
            }
        }
        if (seriesIndex == 0) {
            if (dataset.a() > 0) {
                dataset.a(0);
            }
        }
        // seriesType is a spinner position: 0 height, 1 speed, 2 heart rate, 3 cadence. Each picks
        // a by-time or by-distance series from mIsDistance and sets that slot's unit label; other
        // positions change nothing after the step above.
        switch (seriesType) {
            case 0: // height
                if (seriesIndex == 0) {
                    if (!mIsDistance) {
                        mLeftSeries = mPelbeTorHelper.getHeightByTime();
                    } else {
                        mLeftSeries = mPelbeTorHelper.getHeightByDistance();
                    }
                    dataset.a(0, mLeftSeries);
                    renderer.a(mLocaleFormatter.getHeightUnit(), 0);
                }
                if (seriesIndex == 1) {
                    if (!mIsDistance) {
                        mRightSeries = mPelbeTorHelper.getHeightByTime();
                    } else {
                        mRightSeries = mPelbeTorHelper.getHeightByDistance();
                    }
                    dataset.a(1, mRightSeries);
                    renderer.a(mLocaleFormatter.getHeightUnit(), 1);
                }
                break;
            case 1: // speed
                if (seriesIndex == 0) {
                    if (!mIsDistance) {
                        mLeftSeries = mPelbeTorHelper.getSpeedByTime();
                    } else {
                        mLeftSeries = mPelbeTorHelper.getSpeedByDistance();
                    }
                    dataset.a(0, mLeftSeries);
                    renderer.a(mLocaleFormatter.getSpeedUnit(), 0);
                }
                if (seriesIndex == 1) {
                    if (!mIsDistance) {
                        mRightSeries = mPelbeTorHelper.getSpeedByTime();
                    } else {
                        mRightSeries = mPelbeTorHelper.getSpeedByDistance();
                    }
                    dataset.a(1, mRightSeries);
                    renderer.a(mLocaleFormatter.getSpeedUnit(), 1);
                }
                break;
            // When the helper has no heart rate, position 2 yields cadence with the per-minute
            // unit. Example: with height, speed and cadence but no heart rate, initView lists
            // cadence third, at position 2, so this branch shows the cadence the user picked.
            case 2: // heart rate
                if (seriesIndex == 0) {
                    if (!mIsDistance) {
                        if (mPelbeTorHelper.hasHeartRate()) {
                            mLeftSeries = mPelbeTorHelper.getHeartRateByTime();
                            renderer.a(getResources().getString(R.string.GlobalUnitBPM), 0);
                        } else {
                            mLeftSeries = mPelbeTorHelper.getCadenceByTime();
                            renderer.a(getResources().getString(R.string.GlobalUnitUMin), 0);
                        }
                    } else {
                        if (mPelbeTorHelper.hasHeartRate()) {
                            mLeftSeries = mPelbeTorHelper.getHeartRateByDistance();
                            renderer.a(getResources().getString(R.string.GlobalUnitBPM), 0);
                        } else {
                            mLeftSeries = mPelbeTorHelper.getCadenceByDistance();
                            renderer.a(getResources().getString(R.string.GlobalUnitUMin), 0);
                        }
                    }
                    dataset.a(0, mLeftSeries);
                }
                if (seriesIndex == 1) {
                    if (!mIsDistance) {
                        if (mPelbeTorHelper.hasHeartRate()) {
                            mRightSeries = mPelbeTorHelper.getHeartRateByTime();
                            renderer.a(getResources().getString(R.string.GlobalUnitBPM), 1);
                        } else {
                            mRightSeries = mPelbeTorHelper.getCadenceByTime();
                            renderer.a(getResources().getString(R.string.GlobalUnitUMin), 1);
                        }
                    } else {
                        if (mPelbeTorHelper.hasHeartRate()) {
                            mRightSeries = mPelbeTorHelper.getHeartRateByDistance();
                            renderer.a(getResources().getString(R.string.GlobalUnitBPM), 1);
                        } else {
                            mRightSeries = mPelbeTorHelper.getCadenceByDistance();
                            renderer.a(getResources().getString(R.string.GlobalUnitUMin), 1);
                        }
                    }
                    dataset.a(1, mRightSeries);
                }
                break;
            case 3: // cadence
                if (seriesIndex == 0) {
                    if (!mIsDistance) {
                        mLeftSeries = mPelbeTorHelper.getCadenceByTime();
                    } else {
                        mLeftSeries = mPelbeTorHelper.getCadenceByDistance();
                    }
                    dataset.a(0, mLeftSeries);
                    renderer.a(getResources().getString(R.string.GlobalUnitUMin), 0);
                }
                if (seriesIndex == 1) {
                    if (!mIsDistance) {
                        mRightSeries = mPelbeTorHelper.getCadenceByTime();
                    } else {
                        mRightSeries = mPelbeTorHelper.getCadenceByDistance();
                    }
                    dataset.a(1, mRightSeries);
                    renderer.a(getResources().getString(R.string.GlobalUnitUMin), 1);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Entries are added only for kinds the helper has, so a spinner position is an index into
        // this filtered list.
        List<String> spinnerValues = new ArrayList<>();
        // The renderer is recreated on each call, so the styling below starts from scratch;
        // mDataRowsCount is recounted for the same reason.
        renderer = new org.a.c.d(2);
        mDataRowsCount = 0;
        // Each available kind adds one spinner entry and one to the count. Example: height and
        // speed only give the list height, speed and a count of 2.
        if (mPelbeTorHelper.hasHeight()) {
            spinnerValues.add(getResources().getString(R.string.FitnessHeightData));
            mDataRowsCount++;
        }
        if (mPelbeTorHelper.hasSpeed()) {
            spinnerValues.add(getResources().getString(R.string.FitnessSpeedData));
            mDataRowsCount++;
        }
        if (mPelbeTorHelper.hasHeartRate()) {
            spinnerValues.add(getResources().getString(R.string.FitnessPulseData));
            mDataRowsCount++;
        }
        if (mPelbeTorHelper.hasCadence()) {
            spinnerValues.add(getResources().getString(R.string.FitnessCadenceData));
            mDataRowsCount++;
        }
        setSegmentedState();
        // The defaults are height and speed by time, whichever kinds exist; the spinner selections
        // below lead to onItemSelected, which replaces them.
        mLeftSeries = mPelbeTorHelper.getHeightByTime();
        mRightSeries = mPelbeTorHelper.getSpeedByTime();
        dataset.a(0, mLeftSeries);
        dataset.a(1, mRightSeries);
        ArrayAdapter<String> spinnerArrayAdapterLeft = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, spinnerValues);
        ArrayAdapter<String> spinnerArrayAdapterRight = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, spinnerValues);
        spinnerArrayAdapterLeft.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapterRight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerLeft.setAdapter(spinnerArrayAdapterLeft);
        mSpinnerRight.setAdapter(spinnerArrayAdapterRight);
        // spinner handler
        mSpinnerLeft.setOnItemSelectedListener(this);
        // Listeners are set before setSelection, so the initial selections reach onItemSelected.
        mSpinnerRight.setOnItemSelectedListener(this);
        // Two-series mode needs more than one kind plus speed: the right spinner then shows
        // position 1 and time mode is active. Otherwise the spinners and buttons are hidden, the
        // right spinner goes to position 0 and distance mode is forced. Example: a way with only
        // height gives a count of 1 and a single distance-based chart with no controls.
        if (mDataRowsCount > 1 && mPelbeTorHelper.hasSpeed()) {
            mSpinnerRight.setSelection(1);
            mSpinnerLeft.setVisibility(View.VISIBLE);
            mSpinnerRight.setVisibility(View.VISIBLE);
            findViewById(R.id.segmented_control_distance_time).setVisibility(View.VISIBLE);
            mDistanceButton.setVisibility(View.VISIBLE);
            mDistanceButton.setPressed(false);
            mTimeButton.setVisibility(View.VISIBLE);
            mTimeButton.setPressed(true);
            mIsDistance = false;
        } else {
            mSpinnerRight.setSelection(0);
            mSpinnerLeft.setVisibility(View.GONE);
            mSpinnerRight.setVisibility(View.GONE);
            findViewById(R.id.segmented_control_distance_time).setVisibility(View.GONE);
            mDistanceButton.setVisibility(View.GONE);
            mDistanceButton.setPressed(true);
            mIsDistance = true;
            mTimeButton.setVisibility(View.GONE);
            mTimeButton.setPressed(false);
        }
        // line chart data
        // TODO: distance by value
        renderer.a(true);
        renderer.b(ContextCompat.getColor(getContext(), R.color.chart_background));
        renderer.r(ContextCompat.getColor(getContext(), R.color.chart_background));
        // With more than one kind, the fourth margin entry uses the 42 dp value; otherwise it uses
        // the 10 dp value.
        if (mDataRowsCount > 1) {
            int[] margins = {mMarginTopBottom, mMarginLeftRight, mMarginTopBottom, mMarginLeftRight};
            renderer.a(margins);
        } else {
            int[] margins = {mMarginTopBottom, mMarginLeftRight, mMarginTopBottom, mMarginTopBottom};
            renderer.a(margins);
        }
        renderer.c(DisplayUnits.toPixelsFloat(getContext(), 12));
        renderer.a(DisplayUnits.toPixelsFloat(getContext(), 10));
        renderer.e(true);
        renderer.f(false);
        renderer.b(true);
        // x axis (bottom) definition
        renderer.j(true);
        // remove the x axis line
        renderer.h(false);
        renderer.i(true);
        renderer.a(
                ContextCompat.getColor(getContext(), R.color.chart_grid), 0);

        renderer.g(true);
        // style
        renderer.k(true);
        renderer.d(mLineWidth / 2f);
        renderer.w(ContextCompat.getColor(getContext(), R.color.chart_bottom_label));
        renderer.c(ContextCompat.getColor(getContext(), R.color.chart_bottom_label));
        renderer.p(5);
        String timeXAxisLabel = getResources().getString(R.string.WayDetailsProfileXAxisTime);
        renderer.a(timeXAxisLabel);
        // left series (first series)
        renderer.a(Paint.Align.LEFT, 0);
        // Slot 0 uses LEFT then RIGHT alignment and the left-series color; slot 1 below mirrors it
        // with RIGHT then LEFT.
        renderer.b(Paint.Align.RIGHT, 0);
        renderer.b(0, ContextCompat.getColor(getContext(), R.color.chart_left_series));
        org.a.c.e leftSeries = new org.a.c.e();
        leftSeries.a(mLineWidth);
        leftSeries.a(org.a.a.d.CIRCLE);
        leftSeries.a(true);
        // TODO: flip in first spinner?
        leftSeries.a(ContextCompat.getColor(getContext(), R.color.chart_left_series));

        // Only the left series gets the area fill below its line; the right series gets no fill.
        org.a.c.e.a_2 fillLeft = new org.a.c.e.a_2(org.a.c.e.a_2.a_3.BELOW);
        fillLeft.a(ContextCompat.getColor(getContext(), R.color.chart_left_area));

        leftSeries.a(fillLeft);
        renderer.a(leftSeries);
        // right series (second series)
        renderer.a(ContextCompat.getColor(getContext(), android.R.color.transparent), 1);
        renderer.a(Paint.Align.RIGHT, 1);
        renderer.b(Paint.Align.LEFT, 1);
        // With one kind only, slot 1 and the right line below get transparent colors, so the
        // second series is drawn invisibly.
        if (mDataRowsCount > 1) {
            renderer.b(1, ContextCompat.getColor(getContext(), R.color.chart_right_series));
        } else {
            renderer.b(1, ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        org.a.c.e rightSeries = new org.a.c.e();
        rightSeries.a(mLineWidth);
        rightSeries.a(org.a.a.d.CIRCLE);
        rightSeries.a(true);
        if (mDataRowsCount > 1) {
            rightSeries.a(ContextCompat.getColor(getContext(), R.color.chart_right_series));
        } else {
            rightSeries.a(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        renderer.a(rightSeries);

        // Only when no chart view exists yet. Later calls keep the existing view and skip
        // zoomReset, while the renderer built above is still replaced.
        if (mChartView == null) {
            try {
                mChartView = org.a.a_2.a(getContext(), dataset, renderer, "HH:mm");
                mChartView.a(this, true, true);
                // The chart view shares onTouch, which returns false for it, so its own touch
                // handling continues.
                mChartView.setOnTouchListener(this);
                addChartView();
                zoomReset();
            } catch (OutOfMemoryError e) {
                Log.e(this.getClass().getName(), "Out of Memory Error", e);
            }
        }
        // Fix for scrolling through chart
        ScrollView s = (ScrollView) findViewById(R.id.chartScrollView);
        // onTouch returns false for the scroll view, so its scrolling proceeds as usual.
        s.setOnTouchListener(this);
    }

    protected void initStatisticViews(JSONObject statistics) throws JSONException {
        // org.json's getInt throws JSONException when min, max or up is missing; only down is
        // optional. A null statistics object skips the height block, but the speed block and the
        // visibility changes below still run.
        if (statistics != null) {
            final boolean suffixIncluded = false;
            // min height
            String minHeightText = mLocaleFormatter.formatHeight(statistics.getInt("min"), 0, suffixIncluded);
            ((TextView) findViewById(R.id.way_minheight)).setText(minHeightText);
            // max height
            String maxHeightText = mLocaleFormatter.formatHeight(statistics.getInt("max"), 0, suffixIncluded);
            ((TextView) findViewById(R.id.way_maxheight)).setText(maxHeightText);
            // up high
            String upHighText = mLocaleFormatter.formatHeight(statistics.getInt("up"), 0, suffixIncluded);
            ((TextView) findViewById(R.id.way_heightdiff)).setText(upHighText);
            // down high
            if (statistics.has("down")) {
                // When down is missing, the title and unit are set INVISIBLE rather than GONE, so
                // they keep their space, and the value text is left as it was.
                String downHighText = mLocaleFormatter.formatHeight(statistics.getInt("down"), 0, suffixIncluded);
                ((TextView) findViewById(R.id.way_heightdiff_down)).setText(downHighText);
                findViewById(R.id.way_heightdiff_down_title).setVisibility(View.VISIBLE);
                findViewById(R.id.way_heightdiff_down_unit).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.way_heightdiff_down_title).setVisibility(View.INVISIBLE);
                findViewById(R.id.way_heightdiff_down_unit).setVisibility(View.INVISIBLE);
            }
        }
        // Runs only when the helper has speed; otherwise the vmax layout is left as is. The value
        // is i() of the speed-by-distance series, formatted with HALF_EVEN, which rounds ties to
        // the even neighbour.
        if (mPelbeTorHelper.hasSpeed()) {
            // V max
            double vMax = mPelbeTorHelper.getSpeedByDistance().i();
            String formattedVMax = mLocaleFormatter.formatSpeed(vMax, 0, RoundingMode.HALF_EVEN);
            findViewById(R.id.vmax_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.way_vmax)).setText(formattedVMax);
        }
        // TODO: implement other stats
        // TODO: maybe remove
        findViewById(R.id.profile_information).setVisibility(View.VISIBLE);
        // This step and the one above run unconditionally, so the profile block is shown and the
        // progress indicator hidden even when statistics is null.
        findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
    }
}
