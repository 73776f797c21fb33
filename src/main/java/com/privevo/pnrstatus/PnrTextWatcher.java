package com.privevo.pnrstatus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fills in the status from the saved list when the typed text equals a saved PNR.
 */
class PnrTextWatcher implements TextWatcher {
	final PNRStatusActivity activity;
	final InstantAutoComplete autoComplete;

	PnrTextWatcher(PNRStatusActivity activity,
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

	// We check for a 10 digit number when it is a PNR Status
	@Override
	public void afterTextChanged(Editable s) {
		// Automatically fills in the PNR status section if there was a drop
		// down hint selected
		if (s != null) {
			String pnrNo = s.toString().trim();
			// Both are cleared on every edit, so text that is not a saved 10-character PNR shows
			// an empty result.
			this.activity.pnrText = "";
			this.activity.statusText = "";
			if (pnrNo.length() == 10) {
				for (PnrRecord record : this.activity.savedPnrs) {
					// The match ignores case, and the first matching record wins.
					if (record.pnrNumber.equalsIgnoreCase(pnrNo)) {
						this.activity.pnrText = record.pnrNumber;
						this.activity.statusText = record.status;
						this.autoComplete.dismissDropDown();
						this.activity.updateMenuItems();
						break;
					}
				}
			}
			// Runs on every change, whether or not a record matched.
			this.activity.showResultHtml(this.activity.statusText);
		}
	}
}
