/*
 * Click handler bound to one row of the navigation menu. The row's position picks what happens: a
 * web page in WebViewActivity, the PNR status screen, the train schedule screen, or the adapter's
 * help action. The drawer is closed after every click. The position and label are fixed when
 * MenuAdapter binds the row.
 */
package com.privevo.pnrstatus;

import android.content.Intent;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	final int position;
	final String label;

	MenuItemClickListener(MenuAdapter adapter, int position, String label) {
		this.adapter = adapter;
		this.position = position;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		// Opens the screen that belongs to the selected menu item
		if (this.position == 2) {
			String urlPath = "http://omitra.in/services/FoodOnPnr.html?p_name="
					+ this.adapter.context
							.getString(R.string.Omitra_P_name) + "&p_token="
					+ this.adapter.context.getString(R.string.Omitra_p_token)
					+ "&p_source=NavigationPage" + "\n";
			Intent intent = new Intent(this.adapter.context,
					WebViewActivity.class);

			intent.putExtra("URL", urlPath);
			intent.putExtra("data", "Food Booking");
			this.adapter.context.startActivity(intent);
		} 
		// This is a separate if from the one above. Position 2 also passes through this chain,
		// matches none of its cases and still reaches the drawer close.
		if (this.position == 3) {
			Intent intent = new Intent(this.adapter.context,
					WebViewActivity.class);

			intent.putExtra("URL", "http://enquiry.indianrail.gov.in/ntes/");
			// Web pages opened from the menu carry the row's own label in the data extra.
			intent.putExtra("data", this.label);
			this.adapter.context.startActivity(intent);
		} else if (this.position == 4) {
			Intent intent = new Intent(this.adapter.context,
					WebViewActivity.class);

			intent.putExtra("URL", "https://www.irctc.co.in");
			intent.putExtra("data", this.label);
			this.adapter.context.startActivity(intent);
		} else if (this.position == 5) {
			Intent intent = new Intent(this.adapter.context,
					WebViewActivity.class);

			intent.putExtra("URL", "http://www.indianrail.gov.in/");
			intent.putExtra("data", this.label);
			this.adapter.context.startActivity(intent);
		} else if (this.position == 0) {
			Intent intent = new Intent(this.adapter.context,
					PNRStatusActivity.class);

			this.adapter.context.startActivity(intent);
		} else if (this.position == 1) {
			Intent intent = new Intent(this.adapter.context,
					TrainScheduleActivity.class);

			// The schedule screen is started with an empty train number.
			intent.putExtra("trainno", "");
			this.adapter.context.startActivity(intent);
		} else if (this.position == 6) {
			// Position 6 hands over to the adapter's help handler, passing no view.
			this.adapter.onHelpClick(null);
		}
		// This runs for every position, including any that matches no case above.
		NavigationActivity.closeDrawer();
	}

}
