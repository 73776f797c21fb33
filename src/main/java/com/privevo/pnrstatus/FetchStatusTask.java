/*
 * Background job that downloads the status for one PNR into the activity's statusText. If the
 * download throws, the text is replaced with a network or service error message. In every case it
 * then hands off to FetchStatusUiUpdate on the UI thread, which shows the result and re-enables
 * the button and the input field.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

class FetchStatusTask implements Runnable {
	final PNRStatusActivity activity;
	final String pnr;
	final PNRStatusActivity uiActivity;
	final Button button;
	final InstantAutoComplete autoComplete;

	// Runs on a background thread to get the pnr information html
	FetchStatusTask(PNRStatusActivity activity, String pnr,
			PNRStatusActivity uiActivity, Button button,
			InstantAutoComplete autoComplete) {
		this.activity = activity;
		this.pnr = pnr;
		this.uiActivity = uiActivity;
		this.button = button;
		this.autoComplete = autoComplete;
	}

	public void run() {
		try {
			// Any exception from the fetch, whatever its cause, falls to the handler below.
			this.activity.statusText = PnrApi.fetchPnrStatus(this.pnr);
		} catch (Exception e) {

			ConnectivityManager connManager = (ConnectivityManager) this.uiActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

			// A missing active network, or one that is not connected, means the device is offline.
			// Otherwise the failure is blamed on the remote service.
			boolean isConnected = networkInfo != null
					&& networkInfo.isConnected();
			if (!isConnected) {
				this.activity.statusText = this.activity
						.getString(R.string.network_error);
			} else
				this.activity.statusText = this.activity
						.getString(R.string.IndialRailError);
			e.printStackTrace();
		} finally {
			// This call sits in finally, so the display update and the re-enabling of the controls
			// happen after success and failure alike.
			this.uiActivity.runOnUiThread(new FetchStatusUiUpdate(this));
		}
	}
}
