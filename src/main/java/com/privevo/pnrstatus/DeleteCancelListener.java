/*
 * Cancel handler for the activity's delete confirmation dialog; clicking only lets the dialog
 * close, so no schedule is deleted.
 */
package com.privevo.pnrstatus;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final TrainScheduleActivity activity;

	DeleteCancelListener(TrainScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
