package org.mibevel.lib.ui.waydetails;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.RouteSegment;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.helper.InstructionFormatter;
import org.mibevel.lib.view.InstructionView;
import org.osmdroid.util.GeoPoint;

/**
 * Roadbook page of the way details. It turns each entry of the way's instruction JSON into a
 * clickable InstructionView, and a tap jumps to that point on the map.
 */
public class RoadbookFragment extends AbstractWayDetailsFragment implements View.OnClickListener {

	/**
	 * Format and translate the instruction codes
	 */
	private InstructionFormatter mHelper;

	/**
	 * Flag to indicate if the instructions already loaded, so we don't need to run the loader again
	 */
	private volatile boolean mInstructionsLoaded;

	/**
	 * Instruction container to display the instructions in
	 */
	private LinearLayout mContentTable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHelper = new InstructionFormatter(getContext());

		mInstructionsLoaded = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(AppResources.LayoutRes.fragment_waydetails_roadbook_old, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContentTable = (LinearLayout) findViewById(AppResources.IdRes.roadbook_instruction_container);
	}

	@Override
	public void onWayLoaded(Way way, int status) {
		if (mActivity == null) {
			return;
		}
		
		// Without the instruction JSON the loader has nothing to parse, so a reload is requested
		// instead. Base handling and loading only happen on a later call that has the JSON.
		if (mActivity.getWayJson() == null) {
			mActivity.reloadWay(false);
		} else {
			super.onWayLoaded(way, status);
			// The loader runs again on every load until one pass has parsed the whole array. A
			// failed pass leaves the flag false, so the next call retries.
			if (!mInstructionsLoaded) {
				(new InstructionLoader()).execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof InstructionView) {
			if (mActivity == null) {
				return;
			}
			InstructionView view = (InstructionView) v;
			Way way = mActivity.getWay();

			if (way.getSegments().size() > 0) {

				RouteSegment segment = way.getSegments().get(0);

				// The view's position is element 3 of its instruction. It is used as an index into
				// the points of the first segment only.
				double lon = segment.getPoints().get(view.getPosition()).getLongitude();
				double lat = segment.getPoints().get(view.getPosition()).getLatitude();

				mActivity.showOnMap(new GeoPoint(lat, lon));
			}
		}
	}

	private final class InstructionLoader extends AsyncTask<Void, Void, ArrayList<InstructionView>> {

		protected ArrayList<InstructionView> doInBackground(Void... params) {

			return loadInstructions(params);
		}

		/**
		 * onPostExecute runs on the UI thread, which is where views may be added to the container.
		 */
		protected void onPostExecute(ArrayList<InstructionView> result) {

			showInstructions(result);
		}

		/**
		 * Parse and format the instructions in a way to display them
		 */
		protected ArrayList<InstructionView> loadInstructions(Void... params) {

			// Names the background thread after this class, so it can be recognised in thread
			// dumps.
			Thread.currentThread().setName(this.getClass().getName());

			Way way = mActivity.getWay();

			JSONArray mInstructions = mActivity.getWayJson();
			ArrayList<InstructionView> mInstructionEntries = new ArrayList<InstructionView>();

			try {

				// Each entry is read as [0] code, [1] road name, [2] distance, [3] point index.
				for (int i = 0, max = mInstructions.length(); i < max; i++) {

					InstructionView item = new InstructionView(getContext());
					item.setOnClickListener(RoadbookFragment.this);
					JSONArray instruction = mInstructions.getJSONArray(i);

					int code = instruction.getInt(0);

					// on round trips, code 9 is shown as code 0
					if (way.isRoundTrip() && code == 9) {
						code = 0;
					}

					item.setPosition(instruction.getInt(3));
					item.setInstructionImage(InstructionFormatter.getInstructionImage(code));

					// build stepText
					String stepText = mHelper.getInstructionName(code) + " ";
					String road = mHelper.formatRoadName(instruction.getString(1));
					// The last entry reads its predecessor when there is one. A single entry is
					// formatted like any other entry.
					if (i == max - 1 && i > 0) {
						// the last instruction shows the road name of its predecessor instruction
						stepText = mHelper.formatRoadName(mInstructions.getJSONArray(i - 1).getString(1));
					} else if (code == 9) {
						// code 9 shows only the road name
						stepText = mHelper.formatRoadName(instruction.getString(1));
					} else {
						if (!road.equals("")) {
							stepText = stepText.concat(mActivity.getString(AppResources.StringRes.TBTOn) + " ").concat(road);
						}
					}
					item.setInstructionText(stepText);
					item.setInstructionDistance(instruction.getInt(2));

					mInstructionEntries.add(item);
				}

				// mark the instructions as loaded, so the loader doesn't run again
				mInstructionsLoaded = true;

			} catch (JSONException e) {
				// On any failure the entries built so far are still returned and shown. The loaded
				// flag stays false.
				Log.e(this.getClass().getName(), "cannot parse instructions", e);
			} catch (Exception e1) {
				Log.i(this.getClass().getName(), "Skip loading instructions");
			}

			return mInstructionEntries;
		}

		/**
		 * Display the instructions
		 */
		protected void showInstructions(ArrayList<InstructionView> result) {

			try {
				// Clearing first keeps a repeated load from showing the rows twice.
				mContentTable.removeAllViews();

				for (InstructionView row : result) {
					mContentTable.addView(row);
				}
			} catch (Exception e) {
				Log.w(this.getClass().getName(), e);
			}
		}
	}

}
