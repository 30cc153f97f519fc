/*
 * Stand-in for Google Mobile Ads' AdView: a plain view that shows the word "Ad" once loaded. No
 * ad service is asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setContentDescription(mAdUnitId);
    }
}
