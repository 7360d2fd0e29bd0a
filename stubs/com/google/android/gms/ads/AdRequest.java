// Stand-in for the ad service's request, which can't be had here: built and handed to AdView,
// it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The library's builder also takes settings; this one has none.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
