/*
 * Touch handler that opens the auto-complete field's list of saved-number hints on every touch,
 * without consuming the event.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class DropDownTouchListener implements View.OnTouchListener {
	final Activity activity;
	final InstantAutoComplete autoComplete;

	DropDownTouchListener(Activity activity,
			InstantAutoComplete autoComplete) {
		this.activity = activity;
		this.autoComplete = autoComplete;
	}

	//Shows the dropdown hints when the field is touched
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.autoComplete.showDropDown();
		// Returning false lets the touch go on to the field's own handling as well.
		return false;
	}

}
