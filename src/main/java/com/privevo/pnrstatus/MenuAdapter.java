package com.privevo.pnrstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drawer menu list. Each row shows one label string and opens a screen when that label is tapped.
 */
public class MenuAdapter extends ArrayAdapter<String> {
	private final ArrayList<String> items;
	final Context context;
	final PnrDatabaseHelper helper;

	public static class MenuViewHolder {
		TextView label;
	}

	public MenuAdapter(Context context, ArrayList<String> items) {
		super(context, R.layout.menu_row_layout, items);
		this.items = items;
		this.context = context;
		this.helper = new PnrDatabaseHelper(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = this.items.get(position);
		View row = null;

		// Only a freshly inflated row gets a holder here. A recycled row reuses the holder stored
		// in its tag; its text and click listener are rebound to the new position.
		if (null == convertView) {
			MenuViewHolder holder = new MenuViewHolder();
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.menu_row_layout, parent, false);
			holder.label = (TextView) row.findViewById(R.id.menuid);
			row.setTag(holder);
		} else {
			row = convertView;
		}
		// The tag is always a MenuViewHolder, since rows are created only in the branch above.
		MenuViewHolder holder = (MenuViewHolder) row.getTag();
		holder.label.setText(item);
		holder.label.setOnClickListener(new MenuItemClickListener(this,
				position, item));

		return row;
	}

	final void onHelpClick(View view) {
		com.a.a.b.a(this.context);
	}
}
