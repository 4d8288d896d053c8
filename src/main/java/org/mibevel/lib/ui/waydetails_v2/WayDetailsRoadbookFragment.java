/*
 * Shows the instruction list (the roadbook) for the way opened by WayDetailsActivity. It inflates
 * a layout, takes the activity-scoped WayDetailsViewModel for that way's id, and feeds each paged
 * instruction list the model publishes into an InstructionAdapter on a RecyclerView with a divider
 * between rows.
 */
package org.mibevel.lib.ui.waydetails_v2;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.mibevel.lib.AppResources.DrawableRes;
import org.mibevel.lib.AppResources.IdRes;
import org.mibevel.lib.AppResources.LayoutRes;
import org.mibevel.lib.navigation.InstructionItem;
import org.mibevel.lib.ui.adapter.InstructionAdapter;

public class WayDetailsRoadbookFragment extends Fragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fragment_waydetails_roadbook, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        View view = getView();
        // The model, adapter and divider are only set up when the host is a WayDetailsActivity and
        // the view exists. Otherwise the list stays without an adapter.
        if (activity != null && activity instanceof WayDetailsActivity && view != null) {
            // Scoping to the activity hands every fragment of that activity the same model
            // instance. The factory is the only way to pass the way id, since the one-argument
            // constructor throws.
            WayDetailsViewModel model = ViewModelProviders.of(activity, new WayDetailsViewModel.Factory(activity.getApplication(), ((WayDetailsActivity) activity).getWayId())).get(WayDetailsViewModel.class);
            RecyclerView list = (RecyclerView) view.findViewById(IdRes.instruction_list);
            final InstructionAdapter adapter = new InstructionAdapter();
            list.setAdapter(adapter);
            // Observing with the view as owner stops updates when the view is destroyed. Each new
            // paged list replaces the adapter's content.
            model.getInstructionList().observe(getViewLifecycleOwner(), new Observer<PagedList<InstructionItem>>() {
                @Override
                public void onChanged(@Nullable PagedList<InstructionItem> instructions) {
                    adapter.submitList(instructions);
                }
            });
            Context context = getContext();
            if (context != null) {
                DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                // If the drawable cannot be resolved, the decoration keeps its default divider.
                Drawable decorDrawable = ContextCompat.getDrawable(context, DrawableRes.list_item_divider);
                if (decorDrawable != null) {
                    itemDecor.setDrawable(decorDrawable);
                }
                list.addItemDecoration(itemDecor);
            }
        }
    }
}
