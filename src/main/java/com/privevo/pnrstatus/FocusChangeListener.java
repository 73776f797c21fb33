/*
 * Focus listener for the schedule screen's train number input that hands keyboard hiding to the
 * activity and keeps no state of its own.
 */
package com.privevo.pnrstatus;

import android.view.View;

/**
 * Hides the soft keyboard when the train number field loses focus. Gaining focus does nothing.
 */
class FocusChangeListener implements View.OnFocusChangeListener {
	final TrainScheduleActivity activity;

	FocusChangeListener(TrainScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.hideKeyboard();
		}
	}
}
