/*
 * Click handler that opens the food booking page in WebViewActivity for the current PNR. It does
 * so only once a full status has been loaded for a 10-character number; otherwise it shows a
 * centered toast.
 */
package com.privevo.pnrstatus;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class FoodBookingClickListener implements View.OnClickListener {
	final PNRStatusActivity activity;

	FoodBookingClickListener(PNRStatusActivity activity) {
		this.activity = activity;
	}

	// Opens the food booking page for the current pnr number
	@Override
	public void onClick(View v) {
		// The status must be longer than 100 characters, the same test used when storing a fetched
		// status, and the number must be exactly 10 characters.
		if (this.activity.statusText.length() > 100
				&& this.activity.pnrText.length() == 10) {
			// The query carries two values from string resources, a fixed source tag and the PNR,
			// with a newline appended at the end.
			String urlPath = "http://omitra.in/services/FoodOnPnr.html?p_name="
					+ this.activity.getString(R.string.Omitra_P_name)
					+ "&p_token="
					+ this.activity.getString(R.string.Omitra_p_token)
					+ "&p_source=PNRStatusPage" + "&pnr=" + this.activity.pnrText
					+ "\n";
			// The page address travels in the URL extra and the screen label in the data extra.
			Intent intent = new Intent(this.activity.getBaseContext(),
					WebViewActivity.class);

			intent.putExtra("URL", urlPath);
			intent.putExtra("data", "Food Booking");
			this.activity.startActivity(intent);
			// The navigation drawer is closed only when the page is actually opened, not on the
			// toast path.
			NavigationActivity.closeDrawer();
		} else {
			this.activity.toast = Toast
					.makeText(
							this.activity.getBaseContext(),
							"Invalid PNR Details. please select a valid PNR Details.",
							Toast.LENGTH_SHORT);
			this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			this.activity.toast.show();
		}
	}

}
