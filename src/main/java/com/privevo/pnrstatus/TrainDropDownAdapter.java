/*
 * Adapter and filter behind the train number hints: the filter matches against a fixed copy of the
 * saved records and then rewrites the adapter's own list, which the dropdown shows. Rows are
 * recycled views of the PNR hint layout.
 */
package com.privevo.pnrstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Hint list for the train number field: saved train numbers containing the typed text, ignoring
 * case. A row shows the number only; its second line stays empty.
 */
public class TrainDropDownAdapter extends ArrayAdapter<TrainScheduleRecord> {
	final ArrayList<TrainScheduleRecord> allItems;

	public TrainDropDownAdapter(Context context, int layout,
			ArrayList<TrainScheduleRecord> items) {
		// Two separate copies are needed: clear() in publishResults empties the adapter's list, so
		// sharing it with allItems would leave nothing to filter on the next pass.
		super(context, layout, new ArrayList<TrainScheduleRecord>(items));
		this.allItems = new ArrayList<TrainScheduleRecord>(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.hint_pnrlist, parent, false);
		}
		((TextView) row.findViewById(R.id.dropdown_PNRNo)).setText(getItem(position).trainNo);
		return row;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// Picking a hint puts only the train number into the text field.
				return ((TrainScheduleRecord) resultValue).trainNo;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<TrainScheduleRecord> matches = new ArrayList<TrainScheduleRecord>();
				// A null or blank constraint becomes "", which every number contains, so all saved
				// trains are listed; typing "129" keeps 12951 and drops 12002.
				String typed = constraint == null ? "" : constraint.toString().toLowerCase().trim();
				for (TrainScheduleRecord item : allItems) {
					if (item.trainNo.toLowerCase().contains(typed)) {
						matches.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Clearing before adding replaces the shown hints instead of appending to them.
				clear();
				addAll((ArrayList<TrainScheduleRecord>) results.values);
				notifyDataSetChanged();
			}
		};
	}
}
