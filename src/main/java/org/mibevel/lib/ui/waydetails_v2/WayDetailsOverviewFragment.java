/*
 * Overview page that binds its layout to the activity's shared WayDetailsViewModel and feeds a
 * WayInfoPagerView from two of its LiveData streams. onCreateView fetches the view model and hands
 * it to data binding. onViewCreated then observes the way, which sets the way info once per view,
 * and the position, which updates the way properties. Both observers use the view lifecycle, so
 * they detach with the view rather than with the fragment.
 */
package org.mibevel.lib.ui.waydetails_v2;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.databinding.FragmentWaydetailsOverviewBinding;
import org.mibevel.lib.utils.geo.GeoPosition;
import org.mibevel.lib.view.wayinfo.WayInfoPagerView;

public class WayDetailsOverviewFragment extends Fragment {

    // ViewModel
    private WayDetailsViewModel mViewModel;

    // View
    private WayInfoPagerView mPagerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        // get related activity
        FragmentActivity activity = getActivity();
        // Outside a WayDetailsActivity mViewModel stays null. The binding then gets null, and
        // onViewCreated registers no observers.
        if( null != activity && activity instanceof WayDetailsActivity) {

            // get corresponding view model from activity
            mViewModel = ViewModelProviders
                    .of(activity,
                        new WayDetailsViewModel.Factory(
                                activity.getApplication(),
                                ((WayDetailsActivity) activity).getWayId()))
                    .get(WayDetailsViewModel.class);
        }


        FragmentWaydetailsOverviewBinding binding =
                DataBindingUtil.inflate(inflater,
                        AppResources.LayoutRes.fragment_waydetails_overview,
                        container,
                        false);
        // Data binding needs a lifecycle owner to follow LiveData expressions in the layout; the
        // fragment itself serves here.
        binding.setLifecycleOwner(this);
        binding.setViewModel(mViewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // a new view needs its own pager view lookup
        mPagerView = null;

        if( null != mViewModel )
        {
            // observe the way
            mViewModel.getWay().observe(getViewLifecycleOwner(),
                                        new Observer() {

                                            @Override
                                            public void onChanged(@Nullable Object o) {

                                                showPagerData((Way) o);
                                            }

                                            // Way info is set only on the first non-null way for
                                            // each view; later way emissions skip it because
                                            // mPagerView is then non-null. If the lookup finds
                                            // nothing, it is tried again on the next emission.
                                            public void showPagerData(@Nullable Way way) {

                                                // no way loaded -> leave
                                                if (null == way) {
                                                    return;
                                                }

                                                if( mPagerView == null)
                                                {
                                                    mPagerView = view.findViewById( AppResources.IdRes.fragment_waydetails_wayinfo_pager_view);

                                                    if( mPagerView != null) {
                                                        mPagerView.setWayInfo( way.getWayInfo() );
                                                    }
                                                }
                                            }
                                        });

            // observe the way properties
            mViewModel.getPosition().observe(getViewLifecycleOwner(),
                                             new Observer() {
                                                 @Override
                                                 public void onChanged(@Nullable Object o) {

                                                     showWayProperties((GeoPosition) o);
                                                 }

                                                 // Positions are applied only after the way observer
                                                 // has found the pager view. Positions that arrive
                                                 // earlier are dropped, not queued.
                                                 public void showWayProperties(@Nullable GeoPosition pos) {

                                                     // nothing to show -> leave
                                                     if (null == pos) {
                                                         return;
                                                     }

                                                     if( mPagerView != null )
                                                     {
                                                         mPagerView.setWayProperties( pos );
                                                     }
                                                 }
                                             });
        }
    }

}
