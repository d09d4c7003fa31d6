// Stand-in for the ad service's AdView: the ad service is not rebuilt here, and this is an empty
// view that main.xml inflates and that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real AdView requests an ad here.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
