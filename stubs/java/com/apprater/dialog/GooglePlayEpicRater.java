// Stand-in for the rating dialog library (com.apprater.dialog), which can't be had here: a dialog
// asking to rate the app, whose Rate button opens the app's store page.
package com.apprater.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayEpicRater {

	public static void showDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Rate this app")
				.setMessage("If you like this app, please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Not now", null)
				.show();
	}
}
