// Stand-in for the ad library's banner view (com.google.android.gms.ads.AdView), which can't be had
// here. It is an empty view and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The request is ignored, whereas the Google Mobile Ads AdView fetches an ad for it and shows
	 * it.
	 */
	public void loadAd(AdRequest request) {
	}
}
