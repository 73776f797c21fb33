/*
 * Watches the train number text on the schedule screen and keeps the activity's trainNo and
 * scheduleText in step with it, searching the loaded saved list on every edit.
 */
package com.privevo.pnrstatus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fills in the schedule from the saved list when the typed text equals a saved train number.
 */
class TrainNoTextWatcher implements TextWatcher {
	final TrainScheduleActivity activity;
	final InstantAutoComplete autoComplete;

	TrainNoTextWatcher(TrainScheduleActivity activity,
			InstantAutoComplete autoComplete) {
		this.activity = activity;
		this.autoComplete = autoComplete;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null) {
			String number = s.toString().trim();
			// Text that is not a saved train number shows an empty result.
			this.activity.trainNo = "";
			this.activity.scheduleText = "";
			for (TrainScheduleRecord record : this.activity.schedules) {
				// Matching ignores case after trimming, so " 12951 " finds record 12951; the first
				// match wins and closes the hint list.
				if (record.trainNo.equalsIgnoreCase(number)) {
					this.activity.trainNo = record.trainNo;
					this.activity.scheduleText = record.schedule;
					this.autoComplete.dismissDropDown();
					this.activity.updateMenuVisibility();
					break;
				}
			}
			// Runs on every edit, so text that matches nothing clears the shown schedule.
			this.activity.showSchedule(this.activity.scheduleText);
		}
	}
}
