/*
 * No handler of the save-on-back prompt: hiding Save makes the activity's onBackPressed skip the
 * prompt and leave normally.
 */
package com.privevo.pnrstatus;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {

	final TrainScheduleActivity activity;

	SaveCancelListener(TrainScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveItem.setVisible(false);
		activity.onBackPressed();
	}
}
