/*
 * Opens the food booking page in WebViewActivity with the address as extra "URL" and the title as
 * "data"; the address holds two string resources and a source tag naming this screen, and the home
 * drawer is closed after.
 */
package com.privevo.pnrstatus;

import android.content.Intent;
import android.view.View;

/**
 * Opens the food booking partner page from the train schedule screen.
 */
class ScheduleFoodBookingClickListener implements View.OnClickListener {
	final TrainScheduleActivity activity;

	ScheduleFoodBookingClickListener(TrainScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String urlPath = "http://omitra.in/services/FoodOnPnr.html?p_name="
				+ this.activity.getString(R.string.Omitra_P_name)
				+ "&p_token="
				+ this.activity.getString(R.string.Omitra_p_token)
				+ "&p_source=TrainSchedulePage" + "\n";
		Intent intent = new Intent(this.activity, WebViewActivity.class);
		intent.putExtra("URL", urlPath);
		intent.putExtra("data", "Food Booking");
		this.activity.startActivity(intent);
		NavigationActivity.closeDrawer();
	}
}
