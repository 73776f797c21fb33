/*
 * Runs on the UI thread after a fetch: shows the result, replaces a saved schedule for the same
 * train (case-insensitive), reloads the list and dropdown when it did, and re-enables the Go
 * button and train input.
 */
package com.privevo.pnrstatus;

class ScheduleUpdateTask implements Runnable {

	final ScheduleFetchTask task;

	ScheduleUpdateTask(ScheduleFetchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showSchedule(task.activity.scheduleText);
		boolean existingRecordUpdated = false;
		for (TrainScheduleRecord record : task.activity.schedules) {
			if (record.trainNo.equalsIgnoreCase(task.trainNo)) {
				// Text of 100 characters or fewer never overwrites a saved schedule.
				if (task.activity.scheduleText.length() > 100) {
					record.schedule = task.activity.scheduleText;
					task.activity.dbHelper.updateSchedule(record);
					existingRecordUpdated = true;
					break;
				}
			}
		}
		if (existingRecordUpdated) {
			task.activity.schedules = task.activity.dbHelper.getSchedules();
			task.activity.refreshTrainInput();
		}
		task.activity.updateMenuVisibility();
		task.goButton.setEnabled(true);
		task.goButton.setBackgroundResource(R.drawable.button_border);
		task.trainInput.setEnabled(true);
		task.trainInput.setBackgroundResource(R.drawable.button_border);
	}
}
