/*
 * Dialog button handler that hides the activity's save menu item and then performs the activity's
 * back action.
 */
package com.privevo.pnrstatus;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
	final PNRStatusActivity activity;

	ExitListener(PNRStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The item is hidden first, so the save action is no longer offered once the back action
		// runs.
		this.activity.saveItem.setVisible(false);
		this.activity.onBackPressed();
	}

}
