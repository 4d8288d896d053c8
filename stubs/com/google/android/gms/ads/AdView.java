// Stand-in for Google Mobile Ads (play-services-ads): com.google.android.gms.ads.AdView, a banner
// view. There is no ad network here: the view stays empty and a load request is only remembered,
// so no ad is ever shown. After destroy() the view ignores further loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdRequest lastRequest;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest adRequest) {
        if (destroyed) {
            return;
        }
        lastRequest = adRequest;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        lastRequest = null;
        removeAllViews();
    }
}
