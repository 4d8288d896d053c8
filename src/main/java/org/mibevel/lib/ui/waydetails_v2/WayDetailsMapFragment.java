/*
 * Map page that shares the hosting WayDetailsActivity's view model and shows the loaded way's
 * title in a text view. onCreateView only inflates the layout. onActivityCreated fetches the view
 * model and attaches the observer that writes into that layout.
 */
package org.mibevel.lib.ui.waydetails_v2;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;

public class WayDetailsMapFragment extends Fragment {

    // private members
    private WayDetailsViewModel mViewModel;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment overwrites
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get corresponding view model from activity
        FragmentActivity activity = getActivity();
        // Outside a WayDetailsActivity no view model is fetched and the page stays static. Inside
        // one, the activity-scoped provider returns the instance the activity already made; the
        // Factory with the same way id is used only if none exists yet.
        if ( null != activity && activity instanceof WayDetailsActivity) {

            // get viewmodel
            mViewModel = ViewModelProviders
                    .of(activity,
                        new WayDetailsViewModel.Factory(
                                    activity.getApplication(),
                                    ((WayDetailsActivity) activity).getWayId()))
                    .get(WayDetailsViewModel.class);

            // add observer
            mViewModel.getWay().observe( this,
                                         new Observer() {
                                             @Override
                                             public void onChanged(@Nullable Object o) {

                                                 showWayTitle((Way) o);
                                             }

                                             // Observed with the fragment as lifecycle owner, so
                                             // updates arrive only while the fragment is started
                                             // and stop once it is destroyed.
                                             public void showWayTitle(@Nullable Way way) {

                                                 // no way loaded -> leave
                                                 if (null == way) {
                                                     return;
                                                 }

                                                 // while our fragment is not loaded we get a null as view, so check for
                                                 // this first
                                                 if ( null != getView() ) {
                                                     TextView debugTextView = getView().findViewById(AppResources.IdRes.mapfragment_dummy_text);
                                                     // The text is a fixed prefix plus the title, e.g.
                                                     // "Mapfragment - wayTitle=Ridge Loop".
                                                     debugTextView.setText("Mapfragment - wayTitle="+way.getTitle());
                                                 }
                                             }
                                         });
        }
    }

    /**
     * Only inflates the layout; the title is filled in later by the way observer.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // get view
        View ownView = inflater.inflate(AppResources.LayoutRes.fragment_waydetails_map,
                                        container,
                                        false);

        return ownView;
    }
}
