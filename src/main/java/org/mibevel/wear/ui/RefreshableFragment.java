package org.mibevel.wear.ui;

import android.app.Fragment;

/**
 * A cockpit page that can load again what it could not load before, e.g. once a permission it
 * asked for is granted.
 */
public abstract class RefreshableFragment extends Fragment {

    public abstract void refresh();
}
