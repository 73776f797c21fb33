/*
 * Dialog button handler that clears the activity's status text while the PNR layout is visible,
 * then asks the user to make their selection again through a short, centered toast.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ClearInputListener implements DialogInterface.OnClickListener {
	final PNRStatusActivity activity;
	final Context context;

	ClearInputListener(PNRStatusActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The status is cleared only while the PNR section is on screen. Otherwise the text stays
		// as it is and only the toast appears.
		if (this.activity.pnrLayout.getVisibility() == View.VISIBLE)
			this.activity.statusText = "";
		this.activity.toast = Toast.makeText(this.context, "Select again to continue.",
				Toast.LENGTH_SHORT);
		this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
		this.activity.toast.show();
	}

}
