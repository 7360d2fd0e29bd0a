// Stand-in for the ad service's banner view, which can't be had here: a plain empty view that
// layouts can hold, with the members the app calls. It loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's AdView is a ViewGroup; this stub is a plain View.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
