/*
 * Robolectric entry that starts the app the way a launcher does and prints its first screen. It
 * resolves the launcher activity from the manifest, builds it, points the URL table at the rail
 * server, then walks the view tree printing visible text.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: the rail server stand-in, the URL table pointed at it, then
 * the manifest's launcher activity, and prints what its screen shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		String server = RailServer.start();
		Activity home = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		// This follows the build because the activity's onCreate creates the database helper whose
		// URL rows are rewritten.
		RailServer.pointAt(NavigationActivity.dbHelper, server);
		System.out.println("Rail server stand-in: " + server + ", URL table: " + NavigationActivity.dbHelper.getUrls());
		System.out.println("Screen " + info.activityInfo.name + " \"" + home.getTitle() + "\" shows:");
		print(home.getWindow().getDecorView());
		NavigationActivity.dbHelper.close();
	}

	private static void print(View view) {
		// An invisible view hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print as well.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
