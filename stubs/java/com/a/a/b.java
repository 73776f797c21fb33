// Stand-in for the help library (com.a.a.b), which can't be had here: a() shows a plain help
// dialog.
package com.a.a;

import android.app.AlertDialog;
import android.content.Context;

public class b {

	public static void a(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Help")
				.setMessage("PNR Status: enter a 10 character PNR and press Go.\n"
						+ "Train Schedule: enter a train number and press Go.\n"
						+ "Use the menu to save, delete or share a result; saved numbers show"
						+ " as hints when you touch the field.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
