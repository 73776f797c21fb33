/*
 * Confirm handler for deleting a train schedule: it removes the saved row for the screen's current
 * train number, reloads the saved list and clears the screen back to an empty selection. Any
 * exception instead shows a centered failure toast.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Dialog button that deletes the current train's saved schedule and resets the screen.
 */
class DeleteTrainListener implements DialogInterface.OnClickListener {
	final TrainScheduleActivity activity;
	final Context context;

	DeleteTrainListener(TrainScheduleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Reloading right after the delete keeps the hint and lookup list from still offering
			// the removed train.
			this.activity.dbHelper.deleteSchedule(this.activity.trainNo);
			this.activity.schedules = this.activity.dbHelper.getSchedules();
			this.activity.trainNo = "";
			this.activity.scheduleText = "";
			this.activity.refreshTrainInput();
			this.activity.showSchedule(this.activity.scheduleText);
			this.activity.updateMenuVisibility();
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.toast = Toast.makeText(this.context,
					"Train Schedule Deletion Failed.", Toast.LENGTH_SHORT);
			this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			this.activity.toast.show();
		}
	}
}
