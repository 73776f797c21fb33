/*
 * Focus handler that calls the activity's hideKeyboard whenever the watched field loses focus.
 * Gaining focus does nothing.
 */
package com.privevo.pnrstatus;

import android.view.View;

class PnrFocusListener implements View.OnFocusChangeListener {
	final PNRStatusActivity activity;

	PnrFocusListener(PNRStatusActivity activity) {
		this.activity = activity;
	}

	// Perform action when the view loses focus
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.hideKeyboard();
		}
	}
}
