/*
 * Runs on the UI thread after a status fetch. It displays the fetched text and, when the text
 * looks like a full status, stores it in the matching saved PNR record. It then re-enables the
 * controls that were disabled during the fetch.
 */
package com.privevo.pnrstatus;

import java.util.Date;

class FetchStatusUiUpdate implements Runnable {
	final FetchStatusTask task;

	FetchStatusUiUpdate(FetchStatusTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.showResultHtml(this.task.activity.statusText);
		boolean existingRecordUpdated = false;
		for (PnrRecord record : this.task.activity.savedPnrs) {
			if (record.pnrNumber.equalsIgnoreCase(this.task.pnr)) {
				// A text of 100 characters or fewer is not treated as a real status, so the stored
				// record keeps its previous status and date.
				if (this.task.activity.statusText.length() > 100) {
					record.status = this.task.activity.statusText;
					record.date = new Date();
					this.task.activity.dbHelper.updatePnrRecord(record);
					existingRecordUpdated = true;

					// Numbers are matched ignoring case, and only the first matching record is
					// updated.
					break;
				}
			}
		}
		if (existingRecordUpdated) {
			// Reload the saved list after the database changed.
			this.task.activity.savedPnrs = this.task.activity.dbHelper
					.getPnrRecords();
			this.task.activity.refreshPnrList();
		}
		this.task.activity.updateMenuItems();
		// These steps run whether or not a record was updated, so the button and the field are
		// usable again after every fetch.
		this.task.button.setEnabled(true);
		this.task.button.setBackgroundResource(R.drawable.button_border);
		this.task.autoComplete.setEnabled(true);
		this.task.autoComplete.setBackgroundResource(R.drawable.button_border);
	}
}
