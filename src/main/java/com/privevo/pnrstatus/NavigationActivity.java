/*
 * Home screen that builds the shared database helper and the drawer menu, then opens the drawer.
 * Other screens reach the helper through the static dbHelper field and close the drawer through
 * closeDrawer, which works on the last created instance; each onCreate replaces both statics.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher and home screen: a drawer whose rows open the app's screens. It creates the
 * database helper that every screen reads.
 */
public class NavigationActivity extends Activity {

	public static PnrDatabaseHelper dbHelper;

	public static NavigationActivity instance;

	SlidingDrawer drawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		instance = this;
		dbHelper = new PnrDatabaseHelper(this);

		// Row order matters: MenuItemClickListener maps each position to its screen.
		ArrayList<String> items = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.menu_items)));
		ListView menuList = (ListView) findViewById(R.id.drawer_list);
		menuList.setAdapter(new MenuAdapter(this, items));

		drawer = (SlidingDrawer) findViewById(R.id.drawer);
		drawer.open();
	}

	@Override
	protected void onDestroy() {
		// Only the instance still registered clears the field, so a destroyed older screen cannot
		// unset a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	static void closeDrawer() {
		if (instance != null) {
			instance.drawer.close();
		}
	}

	/**
	 * Called after each user action on the screens; nothing needs to happen here yet.
	 */
	static void onUserAction() {
	}
}
