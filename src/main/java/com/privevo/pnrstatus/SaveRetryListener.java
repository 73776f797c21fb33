/*
 * Dialog button handler that saves the current PNR through the activity and then prompts the user
 * to select again. A thrown error skips that prompt and shows a centered save-failure toast.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class SaveRetryListener implements DialogInterface.OnClickListener {
	final PNRStatusActivity activity;
	final Context context;

	SaveRetryListener(PNRStatusActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			this.activity.savePnr();
			// The prompt appears only after savePnr returns without an exception.
			this.activity.toast = Toast.makeText(this.context, "Select again to continue.",
					Toast.LENGTH_SHORT);
			this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			this.activity.toast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.toast = Toast
					.makeText(this.context, "Save Failed.", Toast.LENGTH_SHORT);
			this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			this.activity.toast.show();
		}
	}

}
