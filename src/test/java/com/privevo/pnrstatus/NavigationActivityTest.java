/*
 * Robolectric checks of the home screen: the drawer's rows, the screen each row starts, row
 * recycling, and WebViewActivity's title, in-page navigation and back handling. Each test builds a
 * fresh home screen, which also creates a new static database helper that tearDown closes.
 */
package com.privevo.pnrstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

	NavigationActivity home;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so the drawer is already
		// open when a test begins.
		home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		NavigationActivity.dbHelper.close();
	}

	/** Taps a drawer row and returns the screen it started; the drawer is closed after it. */
	Intent tap(int row) {
		// Opening first means the closed-drawer check proves the click closed it.
		home.drawer.open();
		ListView list = (ListView) home.findViewById(R.id.drawer_list);
		// The click goes to the row's menuid child, as a user tap would, on a freshly inflated
		// row.
		list.getAdapter().getView(row, null, list).findViewById(R.id.menuid).performClick();
		assertFalse(home.drawer.isOpened());
		return shadowOf(home).getNextStartedActivity();
	}

	static void back(WebViewActivity page) {
		// A down and an up event together make one back press.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startShowsTheOpenDrawerWithItsSevenEntries() {
		assertTrue(home.drawer.isOpened());
		ListAdapter menu = ((ListView) home.findViewById(R.id.drawer_list)).getAdapter();
		assertEquals(7, menu.getCount());
		assertEquals("PNR Status", menu.getItem(0));
		assertEquals("Help", menu.getItem(6));
	}

	@Test
	public void eachRowOpensItsScreen() {
		assertEquals(PNRStatusActivity.class.getName(), tap(0).getComponent().getClassName());

		Intent schedule = tap(1);
		assertEquals(TrainScheduleActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("", schedule.getStringExtra("trainno"));

		Intent food = tap(2);
		assertTrue(food.getStringExtra("URL").contains("&p_source=NavigationPage"));
		assertEquals("Food Booking", food.getStringExtra("data"));

		String[] pages = { "http://enquiry.indianrail.gov.in/ntes/", "https://www.irctc.co.in",
				"http://www.indianrail.gov.in/" };
		String[] labels = home.getResources().getStringArray(R.array.menu_items);
		// Rows 3 to 5 open web pages; each label is that row's own entry of the menu array.
		for (int row = 3; row <= 5; row++) {
			Intent page = tap(row);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(pages[row - 3], page.getStringExtra("URL"));
			assertEquals(labels[row], page.getStringExtra("data"));
		}

		tap(6);
		// The last row opens a dialog instead of a screen.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aRecycledRowOpensTheScreenOfItsNewPosition() {
		ListView list = (ListView) home.findViewById(R.id.drawer_list);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0's view is handed back as the recycled view for position 3, so the click must
		// follow the new position, not the one it was first built for.
		list.getAdapter().getView(3, row, list).findViewById(R.id.menuid).performClick();
		assertEquals("http://enquiry.indianrail.gov.in/ntes/", shadowOf(home).getNextStartedActivity().getStringExtra("URL"));
	}

	@Test
	public void webPagesShowTheEntryTitleAndBackStepsThroughPages() {
		Intent intent = new Intent(home, WebViewActivity.class)
				.putExtra("URL", "https://www.irctc.co.in").putExtra("data", "Ticket Booking");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("Ticket Booking", page.getTitle());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://www.irctc.co.in", shadowOf(web).getLastLoadedUrl());

		// A link followed inside the page loads in the same WebView.
		new WebViewPageClient(page).shouldOverrideUrlLoading(web, "https://www.irctc.co.in/trains");
		assertEquals("https://www.irctc.co.in/trains", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory("https://www.irctc.co.in");
		shadowOf(web).pushEntryToHistory("https://www.irctc.co.in/trains");
		// With two history entries, back steps the WebView back once and keeps the page open; the
		// next back finishes it.
		back(page);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());

		back(page);
		assertTrue(page.isFinishing());
	}
}
