package org.mibevel.wear.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;

import app.instruction.Instruction;
import app.units.UnitFormatter;
import org.mibevel.lib.smartwatch.wear.WearMessagePaths;
import org.mibevel.wear.R;
import org.mibevel.wear.listener.DataItemCallback;

/**
 * Cockpit page with the next turn: its icon, distance and way name, from the phone's
 * "actionUpdateTbt" data item. Off the route, "actionUpdateRouteLeft" shows the direction and
 * distance back to it until the next turn arrives.
 */
public class TbtFragment extends Fragment implements DataItemCallback {

    /**
     * The action the phone sends while navigation is hidden.
     */
    private static final int ACTION_HIDDEN = -2;

    private ImageView actionView;
    private TextView metersView;
    private TextView waynameView;
    private View routeLeftLayout;
    private TextView routeLeftView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wear_cockpit_tbt, container, false);
        actionView = (ImageView) view.findViewById(R.id.wear_tbt_first_action);
        metersView = (TextView) view.findViewById(R.id.wear_tbt_first_meters);
        waynameView = (TextView) view.findViewById(R.id.wear_tbt_first_wayname);
        routeLeftLayout = view.findViewById(R.id.wear_tbt_route_left_layout);
        routeLeftView = (TextView) view.findViewById(R.id.wear_tbt_route_left);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands over the stored items at once when connected, so the last turn is shown again.
        ((CockpitActivity) getActivity()).addDataListener(this);
    }

    @Override
    public void onPause() {
        ((CockpitActivity) getActivity()).removeDataListener(this);
        super.onPause();
    }

    @Override
    public void onDataItem(DataItem dataItem, int eventType) {
        final View view = getView();
        if (eventType == DataEvent.TYPE_DELETED || view == null) {
            return;
        }
        String path = dataItem.getUri().getPath();
        final DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();
        if (path.equals(WearMessagePaths.prefix + "actionUpdateTbt")) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    showInstruction(dataMap.getInt("tbtAction"), dataMap.getInt("tbtDistance"),
                            dataMap.getString("tbtWayname"));
                }
            });
        } else if (path.equals(WearMessagePaths.prefix + "actionUpdateRouteLeft")) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    showRouteLeft(dataMap.getFloat("routeLeftDistance"), dataMap.getFloat("routeLeftArrowAngle"));
                }
            });
        }
    }

    /**
     * @param action   a TurnAction code, -1 while the phone has none yet, -2 while navigation is hidden
     * @param distance metres to the turn
     */
    private void showInstruction(int action, int distance, String wayname) {
        routeLeftLayout.setVisibility(View.GONE);
        if (action == ACTION_HIDDEN) {
            actionView.setImageDrawable(null);
            metersView.setText("");
            waynameView.setText("");
            return;
        }
        Instruction.TurnAction turnAction = Instruction.TurnAction.Companion.fromCode(action);
        actionView.setRotation(0);
        if (turnAction != null) {
            actionView.setImageResource(getTurnIcon(turnAction));
        } else {
            actionView.setImageDrawable(null);
        }
        metersView.setText(UnitFormatter.getInstance(getActivity().getApplicationContext()).formatDistanceStep(distance));
        // The phone sends the way name already translated.
        waynameView.setText(wayname == null ? "" : wayname);
    }

    private static int getTurnIcon(Instruction.TurnAction turnAction) {
        switch (turnAction) {
            case TURN_SLIGHT_RIGHT:
                return R.drawable.ic_maneuver_slight_right;
            case TURN_SHARP_RIGHT:
                return R.drawable.ic_maneuver_sharp_right;
            case TURN_RIGHT:
                return R.drawable.ic_maneuver_right;
            case TURN_SLIGHT_LEFT:
                return R.drawable.ic_maneuver_slight_left;
            case TURN_SHARP_LEFT:
                return R.drawable.ic_maneuver_sharp_left;
            case TURN_LEFT:
                return R.drawable.ic_maneuver_left;
            case GO_STRAIGHT:
                return R.drawable.ic_maneuver_straight;
            case U_TURN:
                return R.drawable.ic_maneuver_u_turn;
            case START_AT_END_OF_STREET:
            case HEAD_ON:
                return R.drawable.ic_maneuver_head_on;
            case REACHED_YOUR_DESTINATION:
                return R.drawable.ic_maneuver_destination;
            case REACH_VIA_POINT:
                return R.drawable.ic_via_point_arrow;
            default:
                return R.drawable.ic_maneuver_no_turn;
        }
    }

    /**
     * @param distance metres back to the route
     * @param angle    direction back to the route in degrees, clockwise
     */
    private void showRouteLeft(float distance, float angle) {
        // The arrow points up; it is turned clockwise by the angle.
        actionView.setImageResource(R.drawable.ic_direction_arrow);
        actionView.setRotation(angle);
        routeLeftView.setText(UnitFormatter.getInstance(getActivity().getApplicationContext()).formatDistanceStep(distance));
        routeLeftLayout.setVisibility(View.VISIBLE);
    }
}
