/*
 * Robolectric tests of the PNR status screen against the local rail server process: fetching and
 * its messages, saving, saved-number hints, deleting, sharing, opening a train schedule, the back
 * prompt and food booking. Helpers type into the screen, press Go and read its menu and result
 * view.
 */
package com.privevo.pnrstatus;

import static com.privevo.pnrstatus.Screens.NO;
import static com.privevo.pnrstatus.Screens.YES;
import static com.privevo.pnrstatus.Screens.answer;
import static com.privevo.pnrstatus.Screens.until;
import static com.privevo.pnrstatus.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PnrStatusActivityTest {

	static final String KNOWN = "1234567890";
	static final String OTHER = "2345678901";

	PnrDatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// Building the home screen is what creates NavigationActivity.dbHelper, which PnrApi and
		// the screen read.
		Robolectric.buildActivity(NavigationActivity.class).setup();
		db = NavigationActivity.dbHelper;
		RailServer.pointAt(db, RailServer.start());
	}

	@After
	public void tearDown() {
		db.close();
	}

	static PNRStatusActivity open() {
		return Robolectric.buildActivity(PNRStatusActivity.class).setup().get();
	}

	static InstantAutoComplete input(PNRStatusActivity screen) {
		return (InstantAutoComplete) screen.findViewById(R.id.PNR_noAutoComplete);
	}

	/** Types the number, presses Go and waits until the result is shown. */
	static void check(PNRStatusActivity screen, String pnr) throws Exception {
		input(screen).setText(pnr);
		screen.findViewById(R.id.go_button).performClick();
		// The Go button is disabled while a fetch runs, so its return to enabled marks the result
		// as shown.
		Screens.until(screen.findViewById(R.id.go_button)::isEnabled);
	}

	static void select(PNRStatusActivity screen, int id) {
		Screens.select(screen, "optionsMenu", id);
	}

	static boolean visible(PNRStatusActivity screen, int id) {
		return Screens.visible(screen, "optionsMenu", id);
	}

	/** Stores the stand-in's status page for the PNR as saved at that time. */
	void save(String pnr, long time) throws Exception {
		// The record gets id -1 and the page fetched now, dated at the given epoch milliseconds so
		// tests can order saves.
		db.insertPnrRecord(new PnrRecord(-1, pnr, PnrApi.fetchPnrStatus(pnr), new Date(time)));
	}

	@Test
	public void tenCharactersAreFetchedAndShownOtherLengthsGetTheMessage() throws Exception {
		PNRStatusActivity screen = open();
		// Five characters fail the length rule and show the message.
		check(screen, "12345");
		assertTrue(shown(screen).contains(screen.getString(R.string.PNR_no_10digit)));

		check(screen, KNOWN);
		assertTrue(shown(screen).contains("Train 12951* MUMBAI RAJDHANI on 20-12-2026"));
		assertTrue(screen.findViewById(R.id.go_button).isEnabled());
		assertTrue(input(screen).isEnabled());
	}

	@Test
	public void unknownNumbersAndFailuresShowTheirMessages() throws Exception {
		PNRStatusActivity screen = open();
		check(screen, "9999999999");
		assertTrue(shown(screen).contains("PNR 9999999999 was not found."));

		// Port 1 on the loopback has no listener, so the fetch fails and the server error message
		// shows.
		RailServer.pointAt(db, "http://127.0.0.1:1");
		check(screen, KNOWN);
		assertTrue(shown(screen).contains(screen.getString(R.string.IndialRailError)));

		// With no active network the network message shows instead.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		check(screen, KNOWN);
		assertTrue(shown(screen).contains(screen.getString(R.string.network_error)));
	}

	@Test
	public void checkingASavedPnrRefreshesItsStoredStatus() throws Exception {
		// The saved row starts with an outdated status of 125 characters; checking the same number
		// must overwrite it with the fetched page.
		db.insertPnrRecord(new PnrRecord(-1, KNOWN, "stale" + new String(new char[120]).replace('\0', '.'), new Date()));
		PNRStatusActivity screen = open();
		check(screen, KNOWN);
		assertTrue(db.getPnrRecords().get(0).status.contains("MUMBAI RAJDHANI"));
	}

	@Test
	public void saveStoresAValidStatusAndSwapsSaveForDelete() throws Exception {
		PNRStatusActivity screen = open();
		select(screen, R.id.save);
		// With nothing fetched, save only toasts and the table stays empty.
		assertEquals("Invalid PNR Details. please select a valid PNR Details to save",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getPnrRecords().size());

		check(screen, KNOWN);
		// A fetched but unsaved status offers Save; once saved, Delete replaces it.
		assertTrue(visible(screen, R.id.save));
		assertFalse(visible(screen, R.id.delete));
		select(screen, R.id.save);
		assertEquals(KNOWN, db.getPnrRecords().get(0).pnrNumber);
		assertFalse(visible(screen, R.id.save));
		assertTrue(visible(screen, R.id.delete));
	}

	@Test
	public void savedPnrsAreListedFilteredAndPickedAndTheLatestShowsAtStart() throws Exception {
		// OTHER is saved at the earlier time and KNOWN at the later, and the screen opens on
		// KNOWN, the latest saved.
		save(OTHER, 1000000000000L);
		save(KNOWN, 1100000000000L);
		PNRStatusActivity screen = open();
		InstantAutoComplete input = input(screen);
		assertEquals(KNOWN, input.getText().toString());
		assertTrue(shown(screen).contains("MUMBAI RAJDHANI"));

		input.setText("");
		// A touch on the empty field shows both saved numbers, since the field filters even with
		// no text.
		input.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		until(() -> input.getAdapter().getCount() == 2);
		assertTrue(input.isPopupShowing());

		// "8901" occurs in 2345678901 but not in 1234567890, so one hint remains.
		input.setText("8901");
		until(() -> input.getAdapter().getCount() == 1);
		assertEquals(1, input.getAdapter().getCount());
		// The hint's second line holds the train name, the date, and the stations with class, one
		// per line.
		TextView description = (TextView) input.getAdapter().getView(0, null, null)
				.findViewById(R.id.dropdown_PNRDescription);
		assertEquals("BHOPAL SHATABDI\n22-12-2026\nNDLS - BPL  Class-CC", description.getText().toString());

		input.showDropDown();
		// Picking the hint puts the number in the field, shows its saved status and offers Delete,
		// as it is saved.
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		assertEquals(OTHER, input.getText().toString());
		assertTrue(shown(screen).contains("BHOPAL SHATABDI"));
		assertTrue(visible(screen, R.id.delete));
	}

	@Test
	public void aFilterResultPublishedAfterTheNextPassKeepsItsOwnMatches() throws Exception {
		save(OTHER, 1000000000000L);
		save(KNOWN, 1100000000000L);
		PnrDropdownAdapter hints = (PnrDropdownAdapter) input(open()).getAdapter();
		PnrFilter filter = (PnrFilter) hints.getFilter();
		// Both saved numbers contain "0", so the first pass matches two; a later pass for "none"
		// matches none.
		var first = filter.performFiltering("0");
		filter.performFiltering("none");
		// Publishing the first pass after the second must still show two hints, so each result has
		// to carry its own list.
		filter.publishResults("0", first);
		assertEquals(2, hints.getCount());
	}

	@Test
	public void deleteAsksFirstOkRemovesTheSavedPnrCancelKeepsIt() throws Exception {
		save(KNOWN, System.currentTimeMillis());
		PNRStatusActivity screen = open();
		select(screen, R.id.delete);
		// Declining the confirmation leaves the row in place.
		answer(NO);
		assertEquals(1, db.getPnrRecords().size());

		select(screen, R.id.delete);
		answer(YES);
		assertEquals(0, db.getPnrRecords().size());
		// Accepting removes it, empties the input and result and offers Save again.
		assertEquals("", input(screen).getText().toString());
		assertFalse(shown(screen).contains("MUMBAI"));
		assertTrue(visible(screen, R.id.save));

		select(screen, R.id.delete);
		assertEquals("Invalid PNR Details. please select a valid PNR Details to delete",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheStatusLinesThroughAChooser() throws Exception {
		PNRStatusActivity screen = open();
		select(screen, R.id.share);
		assertEquals("pnr status is not valid...", ShadowToast.getTextOfLatestToast());

		check(screen, KNOWN);
		select(screen, R.id.share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The send intent is wrapped in a chooser; its subject names the PNR and its text lists
		// the PNR, train, date and class, and stations on separate lines.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("PNR Satus for  : " + KNOWN, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"PNR 1234567890\nTrain 12951*, MUMBAI RAJDHANI\nDate 20-12-2026, Class 3A\nFrom-BCT, To-NDLS"));
	}

	@Test
	public void trainScheduleFromAStatusAsksToSaveThenOpensWithTrainAndStations() throws Exception {
		PNRStatusActivity screen = open();
		check(screen, KNOWN);
		select(screen, R.id.train_menu);
		// Declining the save prompt clears statusText, saves nothing and opens nothing, so the
		// number is checked again before the next try.
		answer(NO);
		assertEquals("", screen.statusText);
		assertEquals(0, db.getPnrRecords().size());
		assertNull(shadowOf(screen).getNextStartedActivity());

		check(screen, KNOWN);
		select(screen, R.id.train_menu);
		answer(YES);
		assertEquals(1, db.getPnrRecords().size());

		// Once saved, the item opens the schedule screen directly; the page shows the train as
		// 12951* but the extra is 12951, with BCT and NDLS as boarding and destination.
		select(screen, R.id.train_menu);
		Intent schedule = shadowOf(screen).getNextStartedActivity();
		assertEquals(TrainScheduleActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("12951", schedule.getStringExtra("trainno"));
		assertEquals("BCT", schedule.getStringExtra("from"));
		assertEquals("NDLS", schedule.getStringExtra("to"));
	}

	@Test
	public void backWithAnUnsavedStatusAsksYesSavesNoLeaves() throws Exception {
		PNRStatusActivity screen = open();
		check(screen, KNOWN);
		screen.onBackPressed();
		// Yes saves the status and stays on the screen.
		answer(YES);
		assertEquals(1, db.getPnrRecords().size());
		assertFalse(screen.isFinishing());

		check(screen, OTHER);
		screen.onBackPressed();
		// OTHER is not saved, so back asks again; No leaves without saving.
		answer(NO);
		assertEquals(1, db.getPnrRecords().size());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void foodBookingOpensThePartnerPageForAValidStatusOnly() throws Exception {
		PNRStatusActivity screen = open();
		screen.findViewById(R.id.foodbtnforpartner).performClick();
		assertEquals("Invalid PNR Details. please select a valid PNR Details.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		check(screen, KNOWN);
		screen.findViewById(R.id.foodbtnforpartner).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// A valid status adds this screen's source tag and the PNR to the address.
		assertTrue(page.getStringExtra("URL").contains("&p_source=PNRStatusPage&pnr=" + KNOWN));
		assertEquals("Food Booking", page.getStringExtra("data"));
	}
}
