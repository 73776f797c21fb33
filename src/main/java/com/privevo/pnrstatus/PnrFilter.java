package com.privevo.pnrstatus;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Matches saved PNR numbers that contain the trimmed typed text, ignoring case.
 */
class PnrFilter extends Filter {
	final PnrDropdownAdapter adapter;

	PnrFilter(PnrDropdownAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		// Picking a hint puts only the PNR number into the text field.
		return extractNumber(resultValue);
	}

	public String extractNumber(Object resultValue) {
		return ((PnrRecord) resultValue).pnrNumber;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults;

		// Check if we have a constraint to filter on
		if (constraint != null) {
			// Each pass fills a list of its own: this runs on a worker thread while the UI thread
			// may still read the adapter's filteredItems or publish an earlier pass.
			ArrayList<PnrRecord> filteredItems = new ArrayList<PnrRecord>();

			// Iterate over the items in this adapter and perform filtering
			for (PnrRecord item : this.adapter.allItems) {
				if (item.pnrNumber.toLowerCase().contains(
						constraint.toString().toLowerCase().trim()))
					filteredItems.add(item.copy());
			}

			// Create a new FilterResults object and set the count and values
			filterResults = new FilterResults();
			filterResults.values = filteredItems;
			filterResults.count = filteredItems.size();
		} else {
			// Constraint was null so just return an empty set of results
			filterResults = new FilterResults();
		}

		return filterResults;
	}

	/**
	 * A non-empty result replaces the adapter's items with fresh copies. An empty result leaves
	 * the previous items in place and only invalidates the view.
	 */
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults filterResults) {
		// Get a local reference to the resulting list
		ArrayList<PnrRecord> filteredList = (ArrayList<PnrRecord>) filterResults.values;
		// The adapter's filteredItems, which getView reads, change here on the UI thread only.
		if (filteredList != null) {
			this.adapter.filteredItems.clear();
			this.adapter.filteredItems.addAll(filteredList);
		}

		// Check if we have a non-empty result set
		if ((filterResults != null) && (filterResults.count > 0)) {
			// Clear the existing values before re-populating them
			this.adapter.clear();

			// Populate this adapter with the filtered values
			for (PnrRecord item : filteredList)
				this.adapter.add(item.copy());

			// Notify that the data set has changed so it forces redrawing on
			// the UI thread
			this.adapter.notifyDataSetChanged();
		} else {
			// Force the change notification on the UI thread
			this.adapter.notifyDataSetInvalidated();
		}
	}

}
