/*
 * Robolectric tests of the train schedule screen against the local rail server process: fetching
 * with marked stations, error messages, refreshing, saving, hints, deleting, the back prompt,
 * rating and food booking. Setup mirrors the PNR tests, and helpers type a number, press Go and
 * read the menu held in the field "menu".
 */
package com.privevo.pnrstatus;

import static com.privevo.pnrstatus.Screens.NO;
import static com.privevo.pnrstatus.Screens.YES;
import static com.privevo.pnrstatus.Screens.answer;
import static com.privevo.pnrstatus.Screens.shown;
import static com.privevo.pnrstatus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainScheduleActivityTest {

	/**
	 * Row tag the screen gives to the boarding and destination stations in the schedule table.
	 */
	static final String MARKED = "<tr style=\"font-weight:bold ;color:red\" >";

	PnrDatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		Robolectric.buildActivity(NavigationActivity.class).setup();
		db = NavigationActivity.dbHelper;
		RailServer.pointAt(db, RailServer.start());
	}

	@After
	public void tearDown() {
		db.close();
	}

	/** Opens the screen as the PNR screen (a train number) or the drawer ("") does. */
	static TrainScheduleActivity open(String trainNo, String from, String to) throws Exception {
		Intent intent = new Intent().putExtra("trainno", trainNo).putExtra("from", from).putExtra("to", to);
		TrainScheduleActivity screen = Robolectric.buildActivity(TrainScheduleActivity.class, intent).setup().get();
		// Opening with a train number starts a fetch right away, so the wait lasts until Go is
		// enabled again.
		until(screen.findViewById(R.id.go_TrainButton)::isEnabled);
		return screen;
	}

	static InstantAutoComplete input(TrainScheduleActivity screen) {
		return (InstantAutoComplete) screen.findViewById(R.id.TrainNoAutoComplete);
	}

	static void check(TrainScheduleActivity screen, String trainNo) throws Exception {
		input(screen).setText(trainNo);
		screen.findViewById(R.id.go_TrainButton).performClick();
		until(screen.findViewById(R.id.go_TrainButton)::isEnabled);
	}

	static void select(TrainScheduleActivity screen, int id) {
		Screens.select(screen, "menu", id);
	}

	static boolean visible(TrainScheduleActivity screen, int id) {
		return Screens.visible(screen, "menu", id);
	}

	void save(String trainNo) throws Exception {
		// Stores the page the server returns now, under id -1.
		TrainScheduleRecord record = new TrainScheduleRecord(-1, trainNo, PnrApi.fetchTrainSchedule(trainNo));
		db.insertSchedule(record);
	}

	@Test
	public void fromAPnrTheScheduleIsFetchedWithBoardingAndDestinationMarked() throws Exception {
		TrainScheduleActivity screen = open("12951", "BCT", "NDLS");
		// From BCT to NDLS: stop 1 and stop 5 carry the mark, while stop 2 (BRC) in between does
		// not.
		assertTrue(shown(screen).contains(MARKED + "<td>1<td>BCT<td>"));
		assertTrue(shown(screen).contains(MARKED + "<td>5<td>NDLS<td>"));
		assertFalse(shown(screen).contains(MARKED + "<td>2<td>BRC<td>"));

		// Two digits fail the train number check and show its message.
		check(screen, "12");
		assertTrue(shown(screen).contains(screen.getString(R.string.TrainNo_digit)));
	}

	@Test
	public void unknownTrainsAndFailuresShowTheirMessages() throws Exception {
		TrainScheduleActivity screen = open("99999", "", "");
		// An unknown number shows the not-found text.
		assertTrue(shown(screen).contains("Train 99999 was not found."));

		// Nothing listens on port 1, so Go shows the server error message.
		RailServer.pointAt(db, "http://127.0.0.1:1");
		check(screen, "12002");
		assertTrue(shown(screen).contains(screen.getString(R.string.IndialRailError)));
	}

	@Test
	public void aSavedScheduleShowsAtOnceAndIsRefreshedByGo() throws Exception {
		db.insertSchedule(new TrainScheduleRecord(-1, "12951", "stale" + new String(new char[120]).replace('\0', '.')));
		TrainScheduleActivity screen = open("12951", "BCT", "NDLS");
		// The saved schedule shows before any fetch; Go then replaces the stored row with the
		// fetched page.
		assertTrue(shown(screen).contains("stale"));

		check(screen, "12951");
		assertTrue(db.getSchedules().get(0).schedule.contains("MUMBAI CENTRAL"));
	}

	@Test
	public void saveStoresAFetchedScheduleAndSwapsSaveForDelete() throws Exception {
		TrainScheduleActivity screen = open("", null, null);
		// With null stations and no number, there is nothing to save yet.
		select(screen, R.id.save);
		assertEquals("Invalid Train Details. please select a valid Train Details to save",
				ShadowToast.getTextOfLatestToast());

		check(screen, "12951");
		assertTrue(visible(screen, R.id.save));
		select(screen, R.id.save);
		// Saving stores the fetched schedule under its train number and swaps Save for Delete.
		assertEquals("12951", db.getSchedules().get(0).trainNo);
		assertFalse(visible(screen, R.id.save));
		assertTrue(visible(screen, R.id.delete));
	}

	@Test
	public void fromTheDrawerTheLastSavedShowsAndSavedTrainsAreListedFilteredAndPicked() throws Exception {
		// 12951 is saved first and 12002 last, and the drawer entry opens on 12002.
		save("12951");
		save("12002");
		TrainScheduleActivity screen = open("", null, null);
		InstantAutoComplete input = input(screen);
		assertEquals("12002", input.getText().toString());
		assertTrue(shown(screen).contains("BHOPAL JN"));

		input.setText("");
		// Emptying the field clears the shown schedule.
		assertFalse(shown(screen).contains("BHOPAL JN"));
		input.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		until(() -> input.getAdapter().getCount() == 2);
		assertTrue(input.isPopupShowing());

		// "129" occurs only in 12951, leaving one hint to pick.
		input.setText("129");
		until(() -> input.getAdapter().getCount() == 1);
		input.showDropDown();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
		assertEquals("12951", input.getText().toString());
		assertTrue(shown(screen).contains("MUMBAI CENTRAL"));
		// The picked train is saved, so Delete is offered.
		assertTrue(visible(screen, R.id.delete));
	}

	@Test
	public void deleteAsksFirstOkRemovesTheSavedScheduleCancelKeepsIt() throws Exception {
		save("12951");
		TrainScheduleActivity screen = open("", null, null);
		select(screen, R.id.delete);
		// No keeps the row; Yes removes it and resets the field, result and menu.
		answer(NO);
		assertEquals(1, db.getSchedules().size());

		select(screen, R.id.delete);
		answer(YES);
		assertEquals(0, db.getSchedules().size());
		assertEquals("", input(screen).getText().toString());
		assertFalse(shown(screen).contains("MUMBAI CENTRAL"));
		assertTrue(visible(screen, R.id.save));

		// With no train selected, delete only warns.
		select(screen, R.id.delete);
		assertEquals("Invalid Train Details. please select a valid Train Details to delete",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backWithAnUnsavedScheduleAsksYesSavesNoLeaves() throws Exception {
		TrainScheduleActivity screen = open("12951", "BCT", "NDLS");
		screen.onBackPressed();
		// The opened schedule is unsaved, so back asks; Yes saves and stays.
		answer(YES);
		assertEquals(1, db.getSchedules().size());
		assertFalse(screen.isFinishing());

		check(screen, "12002");
		screen.onBackPressed();
		// 12002 is unsaved too; No leaves and saves nothing.
		answer(NO);
		assertEquals(1, db.getSchedules().size());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rateOpensTheStorePageFromTheRatingDialog() throws Exception {
		TrainScheduleActivity screen = open("", null, null);
		select(screen, R.id.rate_review);
		// Accepting the rating dialog opens the store page of the app's own package.
		answer(YES);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.privevo.pnrstatus"), store.getData());
	}

	@Test
	public void foodBookingOpensThePartnerPageForThisScreen() throws Exception {
		TrainScheduleActivity screen = open("", null, null);
		screen.findViewById(R.id.foodbtnforpartner).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The source tag names this screen rather than the PNR or home screen.
		assertTrue(page.getStringExtra("URL").contains("&p_source=TrainSchedulePage"));
		assertEquals("Food Booking", page.getStringExtra("data"));
	}
}
