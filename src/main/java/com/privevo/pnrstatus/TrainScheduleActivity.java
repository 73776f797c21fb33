/*
 * Screen that shows one train's schedule as HTML in a WebView, taken from a saved copy when one
 * exists or otherwise fetched on a background thread. Saved schedules are loaded through the
 * shared database helper into schedules, which feeds the train-number dropdown and decides whether
 * Save or Delete is shown. A fetch disables the Go button and input and runs ScheduleFetchTask;
 * ScheduleUpdateTask then restores them and refreshes the menu on the UI thread. Save, delete and
 * back navigation go through confirmation dialogs whose listeners call back into this activity.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.apprater.dialog.GooglePlayEpicRater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TrainScheduleActivity extends Activity {
	
	Toast toast;
	MenuItem  saveItem;
	private MenuItem deleteItem ,shareItem, trainMenuItem, rateItem;
	private Menu menu;
	/**
	 * A schedule counts as savable only when scheduleText is over 100 characters and trainNo is
	 * over 2: train "12951" with a full table passes, while "12" never does.
	 */
	String scheduleText = "", trainNo = "";
	PnrDatabaseHelper dbHelper;
	/**
	 * In-memory copy of the TrainSchedule rows; refreshTrainInput reloads it from the database,
	 * and the dropdown and menu state read it.
	 */
	ArrayList<TrainScheduleRecord> schedules;
	/**
	 * Set on every onCreate, so it points at the most recently created instance until that one is
	 * destroyed.
	 */
	public static TrainScheduleActivity instance;
	private WebView resultView;
	private LinearLayout progressBar;
	View scheduleLayout;
	private String fromStation = "";
	private String toStation = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainschedule);
		instance = this;
		resultView = (WebView) findViewById(R.id.PNR_Status_Result);
		scheduleLayout = findViewById(R.id.TrainScheduleLayout);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		// The helper is shared through NavigationActivity's static field, which must be set before
		// this screen starts.
		dbHelper = NavigationActivity.dbHelper;
		schedules = dbHelper.getSchedules();
		Intent i = getIntent();
		trainNo = i.getStringExtra("trainno");
		fromStation = i.getStringExtra("from");
		toStation = i.getStringExtra("to");
		boolean hasSchedule  = false;
		// With no train number in the intent, show the last saved schedule, and mark hasSchedule
		// even when none exists so no fetch runs for an empty input.
		if (trainNo == null || trainNo.trim().length() == 0) {
			if ( !schedules.isEmpty() ) {
				TrainScheduleRecord record = schedules.get(schedules.size() - 1);
				trainNo = record.trainNo;
				scheduleText = record.schedule;
			}
			// Without a train number the last saved schedule (or nothing) is shown
			hasSchedule = true;
		} else {
			// A saved schedule that matches (case-insensitive) is shown without a network call;
			// otherwise hasSchedule stays false and a fetch starts below.
			if ( !schedules.isEmpty() ) {
				for (TrainScheduleRecord record : schedules) {
					if (record.trainNo.equalsIgnoreCase(trainNo)) {
						scheduleText = record.schedule;
						hasSchedule = true;
						break;
					}
				}
			}
		}
		// Must run before ShowTrainSchedule, which reads the train number back from the input that
		// refreshTrainInput fills with trainNo.
		setupTrainInput();
		if (!hasSchedule) {
			ShowTrainSchedule(null);
		} else {
			showSchedule(scheduleText);
		}
		
		LinearLayout foodbtnpartner = (LinearLayout) findViewById(R.id.foodbtnforpartner);
		foodbtnpartner.setOnClickListener(new ScheduleFoodBookingClickListener(this));

		
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so an older instance's destroy doesn't wipe a
		// newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void setupTrainInput() {
		refreshTrainInput();
		InstantAutoComplete textInput = (InstantAutoComplete) findViewById(R.id.TrainNoAutoComplete);
		textInput.setThreshold(1);
		textInput.setOnTouchListener(new DropDownTouchListener(this, textInput));
		textInput.addTextChangedListener(new TrainNoTextWatcher(this, textInput));
		textInput.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	/**
	 * Reloads schedules from the database, rebuilds the dropdown from them, then puts trainNo back
	 * in the input and closes the dropdown.
	 */
	final void refreshTrainInput() {
		schedules = dbHelper.getSchedules();
		TrainDropDownAdapter adapter = new TrainDropDownAdapter(this, R.layout.hint_pnrlist, schedules);
		InstantAutoComplete trainInput = (InstantAutoComplete) this.findViewById(R.id.TrainNoAutoComplete);
		trainInput.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		trainInput.setText(trainNo);
		trainInput.dismissDropDown();
		trainInput.performCompletion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		saveItem = menu.findItem(R.id.save);
		deleteItem = menu.findItem(R.id.delete);
		shareItem = menu.findItem(R.id.share);
		trainMenuItem = menu.findItem(R.id.train_menu);
		rateItem = menu.findItem(R.id.rate_review);
		this.menu = menu;
		trainMenuItem.setVisible(false);
		// Initial state only; updateMenuVisibility overrides it whenever the schedule layout is
		// visible.
		if (this.scheduleText.length() > 100 && this.trainNo.length() > 2) {
			this.deleteItem.setVisible(true);
			this.saveItem.setVisible(false);
		}
		updateMenuVisibility();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.id.save:
				saveSchedule();
				break;
			case R.id.delete:
				deleteSchedule();
				break;
			case R.id.rate_review:
				showRateDialog(item.getActionView());
				break;
			}
		} catch (Exception e) {
			// Exceptions from any menu action end in a centered toast with their message appended.
			toast = Toast.makeText(this, "Error occurred !"
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onBackPressed() {
		// While the schedule layout is hidden, back does nothing here.
		if (scheduleLayout.getVisibility() == View.VISIBLE) {
			// Prompt to save only for a schedule that is unsaved (Save still visible) and valid;
			// otherwise leave normally.
			if (saveItem.isVisible() && scheduleText.length() > 100 && trainNo.length() > 2) {
				showSaveConfirmation();
			} else {
				super.onBackPressed();
			}
		}
	}

	private void deleteSchedule() {
		try {
			if (scheduleLayout.getVisibility() == View.VISIBLE) {
				// Train numbers under 3 characters are refused before any confirmation dialog.
				if (trainNo.length() < 3) {
					toast = Toast
							.makeText(
									this,
									"Invalid Train Details. please select a valid Train Details to delete",
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					showDeleteConfirmation();
				}
			}
		} catch (Exception e) {
			toast = Toast.makeText(this, e.getLocalizedMessage(),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}
	}


	/**
	 * Each call inserts a new row for the current train and adds it to schedules.
	 */
	final void saveSchedule() {
		try {
			if (scheduleLayout.getVisibility() == View.VISIBLE) {
				if (scheduleText.length() > 100 && trainNo.length() > 2) {
					try {
						TrainScheduleRecord record = new TrainScheduleRecord();
						record.trainNo = trainNo;
						record.schedule = scheduleText;
						long sequence = dbHelper.insertSchedule(record);
						// insert returns -1 on failure; throwing sends that case to the toast
						// below.
						if (sequence == -1) {
							throw new Exception("Save Failed!.");
						} else {
							record.id = (int) sequence;
							schedules.add(record);
							refreshTrainInput();
							// Runs after the add, so trainNo now matches a saved record and Delete
							// replaces Save.
							updateMenuVisibility();
							toast = Toast.makeText(this,
									"Train Schedule Saved.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}


					} catch (Exception e) {
						toast = Toast.makeText(this, e.getLocalizedMessage(),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						e.printStackTrace();
					}
				} else {

					toast = Toast
							.makeText(
									this,
									"Invalid Train Details. please select a valid Train Details to save",
									Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				// Reached for valid and invalid attempts alike while the layout is visible.
				NavigationActivity.onUserAction();
			}
		} catch (Exception e) {
			toast = Toast
					.makeText(
							this,
							"Invalid  Details. please select a valid  Details to save",
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}
	}
	

	private void showRateDialog(View v) {
		GooglePlayEpicRater.showDialog(this);
	}

	void showSchedule(String html) {
		// Does nothing while the schedule layout is hidden, including leaving the spinner as it
		// is.
		if (scheduleLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder sb = new StringBuilder(
				"<html><head><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>");
		StringBuilder stringBuilder = new StringBuilder(html);
		try {
			// Highlights the fromStation row: with fromStation "NDLS", begin ends just before
			// "<td>NDLS<td", its last "<tr>" starts that row, and those 4 characters become a
			// styled tag.
			String begin = html.substring(0, html.indexOf("<td>" + fromStation + "<td"));
			int rowPos = begin.lastIndexOf("<tr>");
			stringBuilder.replace(rowPos, rowPos+4, "<tr style=\"font-weight:bold ;color:red\" >");
			begin = stringBuilder.toString();
			// Searches the already edited text, so positions include the longer tag inserted for
			// fromStation and match stringBuilder.
			begin = begin.substring(0, begin.indexOf("<td>" + toStation + "<td"));
			rowPos = begin.lastIndexOf("<tr>");
			stringBuilder.replace(rowPos, rowPos+4, "<tr style=\"font-weight:bold ;color:red\" >");

		} catch ( Exception e ) {
		}
		sb.append(stringBuilder.toString()).append("</body></html>");
		// The asset base URL lets the relative styles.css link load from the app's assets.
		resultView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
		progressBar.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
	}

	final void hideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void showDeleteConfirmation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.delete_confirmation);
		builder.setPositiveButton(R.string.ok, new DeleteTrainListener(this, this));
		builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
		builder.create().show();
	}
	private void showSaveConfirmation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.save_confirmation);
		builder.setPositiveButton(R.string.yes, new SaveConfirmListener(this, this));
		builder.setNegativeButton(R.string.no, new SaveCancelListener(this));
		builder.create().show();
	}

	/**
	 * Needs the menu items from onCreateOptionsMenu, which runs it again once they exist: a fetch
	 * started in onCreate can finish first. All items are shown, then Delete and Share are hidden,
	 * then Delete replaces Save if trainNo is already saved.
	 */
	final void updateMenuVisibility() {
		hideKeyboard();
		if (menu != null && scheduleLayout.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < menu.size(); i++) {
				menu.getItem(i).setVisible(true);
			}
			deleteItem.setVisible(false);
			shareItem.setVisible(false);
			rateItem.setVisible(true);
			trainMenuItem.setVisible(false);
			for (TrainScheduleRecord record : schedules) {
				if (record.trainNo.equalsIgnoreCase(trainNo)) {
					deleteItem.setVisible(true);
					saveItem.setVisible(false);
					break;
				}
			}
		}
	}

	public void ShowTrainSchedule(View view) {

		try {
			InstantAutoComplete trainInput = (InstantAutoComplete) findViewById(R.id.TrainNoAutoComplete);
			trainNo = trainInput.getText().toString().trim();
			// Fewer than 3 characters shows a hint message instead of fetching, and the inputs
			// stay enabled.
			if (trainNo.length() < 3) {
				scheduleText = getString(R.string.TrainNo_digit);
				showSchedule(scheduleText);
			} else {
				// The spinner replaces the result until showSchedule hides it again.
				progressBar.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.GONE);
				fetchSchedule(trainNo);
				NavigationActivity.onUserAction();
			}
		} catch (Exception e) {
			toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}
	}	

	private void fetchSchedule(String trainNo) {
		Button goButton = (Button) findViewById(R.id.go_TrainButton);
		// The Go button and input stay greyed and disabled until ScheduleUpdateTask re-enables
		// them, so the user can't start a second fetch while one runs.
		goButton.setEnabled(false);
		goButton.setBackgroundColor(0xffd3d3d3);
		InstantAutoComplete trainInput = (InstantAutoComplete) findViewById(R.id.TrainNoAutoComplete);
		trainInput.setEnabled(false);
		trainInput.setBackgroundColor(0xffd3d3d3);
		// Network work runs off the UI thread; its result comes back through runOnUiThread in
		// ScheduleFetchTask.
		new Thread(new ScheduleFetchTask(this, trainNo, this, goButton, trainInput)).start();
	}
}
