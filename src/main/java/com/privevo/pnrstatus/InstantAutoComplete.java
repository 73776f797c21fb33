/*
 * Autocomplete field whose filter always runs, so tapping it with no text lists every hint instead
 * of waiting for a threshold.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An input whose saved-number hints show at once, even while it is empty.
 */
public class InstantAutoComplete extends AutoCompleteTextView {

	public InstantAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}
}
