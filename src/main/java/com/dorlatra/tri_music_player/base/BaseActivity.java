package com.dorlatra.tri_music_player.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends Activity {

	/**
	 * Puts a banner in the layout's root, as its first child when onTop is true, else as its last,
	 * and loads it. The content view must be set before.
	 */
	public void initAds(String adUnitId, boolean onTop) {
		AdView adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		root.addView(adView, onTop ? 0 : root.getChildCount());
		adView.loadAd(new AdRequest.Builder().build());
	}
}
