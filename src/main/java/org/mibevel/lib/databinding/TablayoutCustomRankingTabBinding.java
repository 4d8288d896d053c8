/*
 * Binds the tablayout_custom_ranking_tab layout, holding an image, a text and the LinearLayout
 * root. inflate builds the tree and passes it to bind, which finds tabimage and tabtext by id and
 * throws a NullPointerException naming the first one missing. titletab needs no lookup because it
 * is the root view itself, so getRoot and titletab return the same object.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class TablayoutCustomRankingTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView tabimage;

    @NonNull
    public final TextView tabtext;

    /**
     * Same object as rootView, set from the root cast in bind.
     */
    @NonNull
    public final LinearLayout titletab;

    private TablayoutCustomRankingTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabimage,
            @NonNull TextView tabtext, @NonNull LinearLayout titletab) {
        this.rootView = rootView;
        this.tabimage = tabimage;
        this.tabtext = tabtext;
        this.titletab = titletab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TablayoutCustomRankingTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TablayoutCustomRankingTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the parent only provides layout parameters. Adding to the
        // parent, when asked, happens next and needs a non-null parent.
        View root = inflater.inflate(ViewResourceIds.tablayout_custom_ranking_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TablayoutCustomRankingTabBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception can name it; tabimage is checked
        // before tabtext.
        int id;
        missingId: {
            id = ResourceIdsMany.tabimage;
            ImageView tabimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tabimage == null) {
                break missingId;
            }

            id = ResourceIdsMany.tabtext;
            TextView tabtext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tabtext == null) {
                break missingId;
            }

            // The root itself serves as titletab, so no id check applies to it.
            LinearLayout titletab = (LinearLayout) rootView;

            return new TablayoutCustomRankingTabBinding((LinearLayout) rootView, tabimage, tabtext, titletab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
