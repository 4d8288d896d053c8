/*
 * Bookmarks page: lists ways of the bookmarks type and shows the no-search-result text when the
 * list is empty.
 */
package org.mibevel.lib.ui.ways;

import android.os.Bundle;
import android.view.View;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.view.InformationTableRow;

public class MyBookmarksFragment extends AbstractMyWaysFragment {
    @Override
    protected Way.WayType getWaySourceType() {
        return Way.WayType.BOOKMARKS;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set the empty list text:
        mEmptyListTextView.setText(AppResources.StringRes.WaysNoSearchResult);

        InformationTableRow informationTableRow = (InformationTableRow) view.findViewById(AppResources.IdRes.WaysInfoTableRow);
        if (informationTableRow != null) {
            // If the feedback tool can show, the information row is hidden; otherwise it is set up
            // for bookmarks.
            if (FeedbackFragment.canShowFeedbackTool(getContext())) {
                informationTableRow.setVisibility(View.GONE);
            } else {
                informationTableRow.setWayType(Way.WayType.BOOKMARKS);
            }
        }
    }
}
