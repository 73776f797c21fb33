/*
 * Dialog button handler that removes the currently entered PNR from the database, reloads the
 * saved list and resets the screen to an empty state. A failure at any step is reported with a
 * centered toast instead.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class DeletePnrListener implements DialogInterface.OnClickListener {
	final PNRStatusActivity activity;
	final Context context;

	DeletePnrListener(PNRStatusActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The deletion is keyed on pnrText, so it must run before that field is cleared below.
			this.activity.dbHelper
					.deletePnrRecord(this.activity.pnrText);
			// Reloading from the database drops the deleted record from the in-memory list that
			// the other handlers search.
			this.activity.savedPnrs = this.activity.dbHelper
					.getPnrRecords();
			this.activity.pnrText = "";
			this.activity.statusText = "";
			// Emptying the input box keeps it in step with the cleared pnrText.
			InstantAutoComplete autoComplete = (InstantAutoComplete) this.activity
					.findViewById(R.id.PNR_noAutoComplete);
			autoComplete.setText(this.activity.pnrText);
			this.activity.refreshPnrList();
			this.activity.showResultHtml(this.activity.statusText);
			this.activity.updateMenuItems();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.toast = Toast.makeText(this.context,
					"PNR Deletion Failed.", Toast.LENGTH_SHORT);
			this.activity.toast.setGravity(Gravity.CENTER, 0, 0);
			this.activity.toast.show();
		}
	}
}
