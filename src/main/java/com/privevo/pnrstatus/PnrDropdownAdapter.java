package com.privevo.pnrstatus;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Hint list for the PNR field. PnrFilter rewrites this adapter's contents as the user types.
 */
public class PnrDropdownAdapter extends ArrayAdapter<PnrRecord> {
	private final String logTag;
	final ArrayList<PnrRecord> allItems;
	final ArrayList<PnrRecord> filteredItems;
	final Filter filter;

	private static class DropdownViewHolder {
		TextView numberView;
		TextView descriptionView;
	}

	public PnrDropdownAdapter(Context context, int layout,
			ArrayList<PnrRecord> items) {
		// call the parent constructor passing in the context and layout items
		super(context, layout, items);
		this.logTag = "PNRDropDownAdapter";

		// Initialise our allItems variable
		this.allItems = (ArrayList<PnrRecord>) items.clone();
		this.filteredItems = new ArrayList<PnrRecord>();
		this.filter = new PnrFilter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		PnrRecord item;

		// Set the item from the list if not null
		if (this.filteredItems.size() > position) {
			item = this.filteredItems.get(position);
		} else {
			item = this.allItems.get(position);
		}

		// Re-use an existing view if one is passed in
		if (convertView == null) {
			// Populate our view with the list item layout
			DropdownViewHolder holder = new DropdownViewHolder();
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.hint_pnrlist, parent, false);

			holder.numberView = (TextView) row.findViewById(R.id.dropdown_PNRNo);
			holder.descriptionView = (TextView) row
					.findViewById(R.id.dropdown_PNRDescription);

			// Cache the holder for later reuse
			row.setTag(holder);
		} else {

			// Load the view from the holder since no need to
			// find forms each time we bind view
			row = convertView;
		}
		// Populate the text from the list item
		DropdownViewHolder holder = (DropdownViewHolder) row.getTag();

		holder.numberView.setText(item.pnrNumber);
		holder.descriptionView.setText(parseDescription(item.status));

		// Return the view
		return row;
	}

	
	// This function is used to construct the drop down description
	private String parseDescription(String statusText) {
		String description = "";
		// A missing marker throws: a -1 index in substring or a short split array. The error is
		// logged, and whatever description was built so far is returned, possibly "".
		try {

			// The text after the first "*" up to the first "<tr>" (any case) becomes the
			// description, with " on " turned into a newline. Then the first two middle-aligned
			// cell texts are appended as "\n<cell1>  Class-<cell2>".
			description = statusText.substring(statusText.indexOf("*"));
			description = description.substring(1,
					description.toLowerCase().indexOf("<tr>"));
			description = description.replace(" on ", "\n").trim();

			String[] results = statusText.split("<TD align=\"middle\" valign=\"middle\">");
			description += "\n"
					+ results[1].substring(0, results[1].indexOf("</TD>"))
					+ "  Class-"
					+ results[2].substring(0, results[2].indexOf("</TD>"));
		} catch (Exception ex) {
			Log.d("GetPNRStatus", "Response    getPNRDescriptionHint :"+ex.toString());
		}
		return description;
	}

	@Override
	public Filter getFilter() {
		return this.filter;
	}
}
