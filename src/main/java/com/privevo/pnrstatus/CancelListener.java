/*
 * Dialog button handler whose click does nothing of its own, leaving the activity's state exactly
 * as it was.
 */
package com.privevo.pnrstatus;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final PNRStatusActivity activity;

	CancelListener(PNRStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
