/*
 * Shared test helpers that drive a screen's menu and dialogs and read its result WebView, pumping
 * the main looper so that posted work and results from background threads become visible.
 */
package com.privevo.pnrstatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the tests do on a screen and read off it. */
final class Screens {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the work of another thread (a fetch, a filter) shows. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after 500 tries of 20 ms, about 10 seconds, so the caller's next
		// assertion reports the failure.
		for (int tries = 0; !done.getAsBoolean() && tries < 500; tries++) {
			Thread.sleep(20);
			idle();
		}
	}

	/** The page last given to a result WebView. */
	static String shown(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.PNR_Status_Result)).getLastLoadDataWithBaseURL().data;
	}

	/** Picks an item of the screen's options menu, held in its field of that name. */
	static void select(Activity screen, String menuField, int id) {
		// The menu is read from the activity's field by reflection, so the field name must match
		// the screen: "optionsMenu" or "menu".
		screen.onOptionsItemSelected(menu(screen, menuField).findItem(id));
	}

	static boolean visible(Activity screen, String menuField, int id) {
		return menu(screen, menuField).findItem(id).isVisible();
	}

	private static Menu menu(Activity screen, String menuField) {
		return ReflectionHelpers.getField(screen, menuField);
	}

	/** Clicks a button of the dialog on screen. */
	static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling lets work posted by the click run before the test checks.
		idle();
	}

	static final int YES = DialogInterface.BUTTON_POSITIVE;
	static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
