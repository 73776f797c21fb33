/*
 * Yes handler of the save-on-back prompt: saves the schedule through the activity and shows a
 * centered failure toast if saveSchedule throws.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class SaveConfirmListener implements DialogInterface.OnClickListener {

	final TrainScheduleActivity activity;
	final Context context;

	SaveConfirmListener(TrainScheduleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.saveSchedule();
		} catch (Exception e) {
			e.printStackTrace();
			// After a successful save, Save is hidden, so the next back press leaves without
			// prompting.
			activity.toast = Toast.makeText(context,
					"Save Failed.", Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER, 0, 0);
			activity.toast.show();
		}
	}
}
