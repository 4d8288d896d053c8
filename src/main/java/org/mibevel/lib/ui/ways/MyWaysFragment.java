/*
 * Page for the user's own ways: lists MY_WAYS items with the base class's default empty-list text.
 */
package org.mibevel.lib.ui.ways;

import android.os.Bundle;
import android.view.View;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.view.InformationTableRow;

public class MyWaysFragment extends AbstractMyWaysFragment {
    @Override
    protected Way.WayType getWaySourceType() {
        return Way.WayType.MY_WAYS;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        InformationTableRow informationTableRow = (InformationTableRow) view.findViewById(AppResources.IdRes.WaysInfoTableRow);
        if (informationTableRow != null) {
            // If the feedback tool can show, the information row is hidden; otherwise it is set up
            // for the MY_WAYS type.
            if (FeedbackFragment.canShowFeedbackTool(getContext())) {
                informationTableRow.setVisibility(View.GONE);
            } else {
                informationTableRow.setWayType(Way.WayType.MY_WAYS);
            }
        }
    }
}
