package org.mibevel.lib.ui.waydetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.mibevel.lib.data.model.Way;

public abstract class AbstractWayDetailsFragment extends Fragment {
    // Members
    protected WayDetailsFragmentActivity mActivity;
    private boolean mWayLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (WayDetailsFragmentActivity) getActivity();
        mWayLoaded = false;
    }

    /**
     * Used to make normal findViewById() from Activity accessible within this {@link Fragment}.
     * This is handy if you have other views than the fragment itself within the xml and don't want
     * to write {@code mActivity.findViewById();} every time.
     *
     * @param resId {@link Integer}
     * @return {@link View}
     */
    protected View findViewById(final int resId) {
        // Searches the whole activity layout, not only this fragment's view, and returns null when
        // the id is absent.
        return mActivity.findViewById(resId);
    }

    /**
     * Both arguments are ignored; only the loaded flag is set.
     */
    public void onWayLoaded(Way way, int requestId) {
        // TODO: nothing to do?
        mWayLoaded = true;
    }

    public boolean isWayLoaded() {
        return mWayLoaded;
    }
}
