// Stand-in for Google Mobile Ads (play-services-ads): com.google.android.gms.ads.AdRequest, the
// request an ad view loads. Built with no targeting, as the app builds it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
