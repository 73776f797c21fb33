/*
 * Background job started by fetchSchedule: downloads one train's schedule into the activity's
 * scheduleText, or on any failure stores a network or site error message chosen by current
 * connectivity. The finally block hands off to ScheduleUpdateTask on the UI thread, which shows
 * the result and re-enables the inputs disabled before this thread started.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

class ScheduleFetchTask implements Runnable {

	final TrainScheduleActivity activity;
	final String trainNo;
	final TrainScheduleActivity context;
	final Button goButton;
	final InstantAutoComplete trainInput;

	ScheduleFetchTask(TrainScheduleActivity activity, String trainNo,
			TrainScheduleActivity context, Button goButton,
			InstantAutoComplete trainInput) {
		this.activity = activity;
		this.trainNo = trainNo;
		this.context = context;
		this.goButton = goButton;
		this.trainInput = trainInput;
	}

	@Override
	public void run() {
		try {

			// Written off the UI thread; the UI-thread runnable reads scheduleText only after this
			// block ends.
			activity.scheduleText = PnrApi.fetchTrainSchedule(trainNo);

		} catch (Exception e) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// No active network, or one that is not connected, counts as offline.
			boolean isNetworkAvailable = (activeNetInfo != null && activeNetInfo
					.isConnected());
			if (!isNetworkAvailable) {
				activity.scheduleText = activity
						.getString(R.string.network_error);
			} else {
				activity.scheduleText = activity
						.getString(R.string.IndialRailError);
			}
			e.printStackTrace();
		} finally {
			context.runOnUiThread(new ScheduleUpdateTask(this));
		}
	}
}
