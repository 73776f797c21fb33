/*
 * Screen where the user enters a 10-digit PNR, looks up its status on a background thread and sees
 * the returned HTML in a WebView, with menu actions to save, delete, share or open the train
 * schedule. The fields pnrText and statusText hold the current PNR and its HTML result, and almost
 * every action checks them: a 10-character PNR and a status longer than 100 characters count as a
 * real result. Stored results come from the database helper held by NavigationActivity. The
 * options menu mirrors this state, since updateMenuItems shows delete for a PNR already in
 * savedPnrs and save for one that is not. The static instance field points at the live screen
 * between onCreate and onDestroy.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PNRStatusActivity extends Activity {

    /**
     * Taken from NavigationActivity's static field, so that field must be set before onCreate
     * runs, or the getPnrRecords call throws.
     */
    PnrDatabaseHelper dbHelper;
    /**
     * Reloaded from the database by refreshPnrList; updateMenuItems scans it to decide whether the
     * current PNR is already stored.
     */
    ArrayList<PnrRecord> savedPnrs;
    /**
     * pnrText is the PNR being shown and statusText is its HTML; a statusText of 100 characters or
     * less is treated as having no real result.
     */
    String pnrText = "";
    String statusText = "";

    Toast toast;

    private WebView resultWebView;

    View pnrLayout;

    private LinearLayout progressBar;

    private Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnrstatus);

        // This static handle points at the most recently created instance until it is
        // destroyed.
        instance = this;
        resultWebView = (WebView) findViewById(R.id.PNR_Status_Result);
        pnrLayout = findViewById(R.id.PnrLayout);

        progressBar  = (LinearLayout)findViewById(R.id.progressBar);

        dbHelper = NavigationActivity.dbHelper;
        savedPnrs = dbHelper.getPnrRecords();

        LinearLayout foodbookingBtnPartner = (LinearLayout)findViewById(R.id.foodbtnforpartner);
        foodbookingBtnPartner.setOnClickListener(new FoodBookingClickListener(this));

        // The screen opens showing the first stored record, if there is one, so the input and
        // result are filled without a lookup.
        if (!savedPnrs.isEmpty()) {
            PnrRecord record = savedPnrs.get(0);
            pnrText = record.pnrNumber;
            statusText = record.status;
        }

        setupPnrInput();
        // Nothing is drawn unless pnrLayout is visible, as showResultHtml checks.
        showResultHtml(statusText);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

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
        // Only this instance clears the handle, so a newer screen created before an older one is
        // destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    MenuItem saveItem;
    private MenuItem deleteItem;
    private MenuItem shareItem;
    private MenuItem trainMenuItem;
    private  MenuItem rateItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        saveItem = menu.findItem(R.id.save);
        deleteItem = menu.findItem(R.id.delete);
        shareItem = menu.findItem(R.id.share);
        trainMenuItem = menu.findItem(R.id.train_menu);
        rateItem = menu.findItem(R.id.rate_review);
        optionsMenu = menu;
        if (savedPnrs.size() > 0) {
            deleteItem.setVisible(true);
            saveItem.setVisible(false);
        }
        // updateMenuItems reads optionsMenu and the item fields, so it can only run once this
        // method has stored them.
        updateMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception from the chosen action becomes a toast, and the result of the superclass
        // call is returned whether or not the item was handled here.
        try {
            switch (item.getItemId()) {
                case R.id.share:
                    sharePnrStatus();
                    break;
                case R.id.save:
                    savePnr();
                    break;
                case R.id.delete:
                    deletePnr();
                    break;
                case R.id.train_menu:
                    openTrainSchedule();
                    break;
            }
        } catch (Exception ex) {
            toast = Toast.makeText(this, "Error occurred !" + ex.getLocalizedMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These keep their values between calls, so a later lookup with a short status reuses the last
     * parsed train.
     */
    private String trainNo = "";
    private String fromStation = "";
    private String toStation = "";

    private void openTrainSchedule()
    {
        // A visible save item means the current PNR is not stored yet.
            if(saveItem.isVisible() && (statusText.length() > 100) && pnrText.length() == 10)
            {

                // The user is asked to save the result first; the listeners given to the dialog
                // act on the answer.
                showSaveDialog(0);
            }
            else {
                try {
                    if(statusText.length() > 100)
                    {
                        // For example, a second line "Train 12345*, Some Exp" gives trainNo
                        // "12345", and a fourth line "From-ABC, To-XYZ" gives fromStation "ABC"
                        // and toStation "XYZ". Fewer than four lines throws, and the exception
                        // is caught below and told in a toast.
                        String[] lines = extractStatus().split("\n");
                        String trainLine = lines[1].replace("Train ","");
                        trainNo = trainLine.split(",")[0].replace("*","").trim();
                        fromStation = lines[3].split(",")[0].replace("From-","").trim();
                        toStation = lines[3].split(",")[1].replace("To-","").trim();
                    }


                    // With a short status, trainNo, fromStation and toStation keep whatever the
                    // last successful parse left, starting empty.
                    Intent intent = new Intent(this, TrainScheduleActivity.class);
                    intent.putExtra("trainno", trainNo);
                    intent.putExtra("from", fromStation);
                    intent.putExtra("to", toStation);
                    startActivity(intent);
                    NavigationActivity.onUserAction();

                } catch (Exception ex) {
                    toast = Toast.makeText(this, "Train details could not be read from the PNR status", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Log.d("GetTrainSchedule", ex.toString());
                    ex.printStackTrace();
                }
            }
    }

    @Override
    public void onBackPressed() {
        // This uses the same test as openTrainSchedule: a valid, unsaved result asks before
        // leaving.
        if(saveItem.isVisible() && (statusText.length() > 100) && pnrText.length() == 10 ) {
                showSaveOnExitDialog();
        }
        else
            super.onBackPressed();
    }

    private void setupPnrInput() {
        refreshPnrList();
        InstantAutoComplete textView = (InstantAutoComplete) findViewById(R.id.PNR_noAutoComplete);
        // A threshold of 1 lets suggestions appear after the first typed character.
        textView.setThreshold(1);
        textView.setOnTouchListener(new DropDownTouchListener(this, textView));
        textView.addTextChangedListener(new PnrTextWatcher(this, textView));
        textView.setOnFocusChangeListener(new PnrFocusListener(this));
    }

    /**
     * Rebuilds the suggestion list from the database, puts pnrText back in the input and closes
     * the dropdown that setting the text would otherwise leave open. Once setupPnrInput has added
     * the PnrTextWatcher, the setText call here also reaches that watcher.
     */
    final void refreshPnrList() {
        savedPnrs = dbHelper.getPnrRecords();
        PnrDropdownAdapter adapter = new PnrDropdownAdapter(this, R.layout.hint_pnrlist, savedPnrs);
        InstantAutoComplete textView = (InstantAutoComplete) findViewById(R.id.PNR_noAutoComplete);
        textView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        textView.setText(pnrText);
        textView.dismissDropDown();
        textView.performCompletion();
    }

    private void sharePnrStatus() {
        try {
            // With no real result there is nothing to share, so a toast is shown and the method
            // returns.
            if (statusText.length() <= 100) {


                toast = Toast.makeText(this, "pnr status is not valid...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                String msg = extractStatus();
                Uri uri = Uri.parse("smsto:");
                // The plain-text status from extractStatus becomes the shared text, and the PNR
                // goes into the subject.
                Intent i = new Intent(Intent.ACTION_SEND, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Intent.EXTRA_SUBJECT, "PNR Satus for  : " + pnrText);
                i.putExtra(Intent.EXTRA_TEXT, msg);
                i.setType("text/plain");
                try {
                    startActivity(Intent.createChooser(i, getText(R.string.share_pnr_status_using)));
                } catch (android.content.ActivityNotFoundException ex) {
                    toast = Toast.makeText(this, "No share clients installed.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } catch (Exception ex) {
            toast = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ex.printStackTrace();
        }

    }

    /**
     * Pulls the plain-text status out of the result HTML. The value of a hidden form input carries
     * it, so the text after that opening markup is taken and the closing markup is cut off its
     * end. For example, a status ending in value="Line0\nLine1"></form>  gives "Line0\nLine1".
     * Without the markup, index 1 is out of range and the exception goes to the caller's catch.
     */
    private String extractStatus() {
        String subst = statusText.split("<form action=\"demo_form.asp\"><input type=\"hidden\" name=\"country\" value=\"")[1];
        String output = stripSuffix(subst,"\"></form> ");
        return output.trim();
    }

    private void deletePnr() {
        try {
            // Only the PNR length is checked here; the dialog and its listener handle the delete
            // itself.
            if (pnrText.length() != 10) {
                toast = Toast.makeText(this, "Invalid PNR Details. please select a valid PNR Details to delete", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                showDeleteDialog();
            }
        } catch (Exception ex) {
            toast = Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ex.printStackTrace();
        }
    }

    final void savePnr() {
        try{

            // Saving needs both a 10-character PNR and a real result; otherwise only a toast is
            // shown.
            if ((statusText.length() <= 100) || pnrText.length() != 10) {
            toast = Toast.makeText(this, "Invalid PNR Details. please select a valid PNR Details to save", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

             } else {
                try {
                    PnrRecord r = new PnrRecord();
                    r.pnrNumber= pnrText;
                    r.status = statusText;
                    long id = dbHelper.insertPnrRecord(r);
                    if (id != -1) //The record was saved successfully. The insert returns the row id or -1 in case of error.
                    {
                        // The new row id is stored on the record as its sequence, narrowed to int.
                        r.sequence = (int)id;
                        savedPnrs.add(r);
                        // refreshPnrList then reloads savedPnrs from the database, so the dropdown
                        // shows the stored rows, and updateMenuItems swaps save for delete because
                        // the PNR is now in the list.
                        refreshPnrList();
                        updateMenuItems();
                        toast = Toast.makeText(this, "PNR Status Saved.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        NavigationActivity.onUserAction();
                    } else {
                        // The inner catch turns this into a "Save Failed!." toast.
                        throw new Exception("Save Failed!.");
                    }
                } catch (Exception ex) {
                    toast = Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    ex.printStackTrace();
                }
            }
       }catch (Exception ex) {
            toast = Toast.makeText(this, "Invalid  Details. please select a valid  Details to save", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ex.printStackTrace();
        }
    }

    /**
     * Removes suffix once when source ends with it: ("abc\"></form> ", "\"></form> ") gives "abc",
     * and "abc" with the same suffix stays "abc".
     */
    private static String stripSuffix(String source, String suffix) {
        if(source.endsWith(suffix)) {
            return source.substring(0, source.length() - suffix.length());
        }

        // If we get here then there's no suffix; return the original string.
        return source;
    }

    /**
     * Wraps the status in a page that links styles.css and loads it with the app's asset folder as
     * base URL, so the stylesheet is read from the bundled assets. The progress bar is hidden and
     * the WebView shown only when the PNR layout is visible.
     */
    void showResultHtml(String status) {

        if (pnrLayout.getVisibility() == View.VISIBLE) {
            String summary = "<html><head><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>" + status + "</body></html>";
            resultWebView.loadDataWithBaseURL
                    ("file:///android_asset/", summary, "text/html", "utf-8", null);
            progressBar.setVisibility(View.GONE);
            resultWebView.setVisibility(View.VISIBLE);
        }
    }

    public void ShowPNRStatus(View v) {
        try {
            InstantAutoComplete tv = (InstantAutoComplete) findViewById(R.id.PNR_noAutoComplete) ;
            pnrText = tv.getText().toString().trim();
            updateMenuItems();
            int pnrLength = pnrText.length();

            // Any input that is not exactly 10 characters replaces statusText with the 10-digit
            // message and starts no lookup, so the result no longer counts as real.
            if (pnrLength != 10) {
                    statusText = this.getString(R.string.PNR_no_10digit);
                    showResultHtml(statusText);
            } else {
                // The progress bar replaces the WebView until a result is passed to
                // showResultHtml.
                progressBar.setVisibility(View.VISIBLE);
                resultWebView.setVisibility(View.GONE);

                fetchPnrStatus(pnrText);
                NavigationActivity.onUserAction();
            }
        } catch (Exception ex) {
            toast = Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ex.printStackTrace();
        }

    }

    /**
     * Disables and greys the Go button and the PNR input so a second lookup cannot start from them
     * while the thread runs; the task receives this screen and both views.
     */
    private void fetchPnrStatus(final String pnrNo) {

        final Button btn = (Button)findViewById(R.id.go_button);
        btn.setEnabled(false);
        btn.setBackgroundColor(0xffd3d3d3);
        final InstantAutoComplete pnr = (InstantAutoComplete)findViewById(R.id.PNR_noAutoComplete);
        pnr.setEnabled(false);
        pnr.setBackgroundColor(0xffd3d3d3);
        new Thread(new FetchStatusTask(this, pnrNo, this, btn, pnr)).start();

    }

    final void hideKeyboard() {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_confirmation);
        builder.setPositiveButton(R.string.ok, new DeletePnrListener(this, this));
        builder.setNegativeButton(R.string.cancel, new CancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showSaveDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.save_confirmation);
        builder.setPositiveButton(R.string.yes, new SaveRetryListener(this, this));
        builder.setNegativeButton(R.string.no, new ClearInputListener(this, this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showSaveOnExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.save_confirmation);
        builder.setPositiveButton(R.string.yes, new SaveListener(this,this));
        builder.setNegativeButton(R.string.no, new ExitListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sets menu items from the current state and hides the keyboard first. Every item is made
     * visible, then delete and rate are hidden and the train item shown. If pnrText matches a
     * stored PNR (case ignored), delete is shown and save hidden. For example, a stored
     * "1234567890" shows delete and hides save, and an unstored one keeps save and hides delete. A
     * real result with a PNR that is not 10 characters also hides save.
     */
    final void updateMenuItems() {
        hideKeyboard();

        for(int i = 0; i < optionsMenu.size(); i++){
            optionsMenu.getItem(i).setVisible(true);
        }
        deleteItem.setVisible(false);
        rateItem.setVisible(false);
        trainMenuItem.setVisible(true);
        
        for (PnrRecord rec : savedPnrs) {
            if (rec.pnrNumber.equalsIgnoreCase(pnrText)) {
                deleteItem.setVisible(true);
                saveItem.setVisible(false);
                break;
            }
        }
        if((pnrText.length() != 10) && statusText.length() > 100){
            saveItem.setVisible(false);
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy only by the instance it points to.
     */
    public static PNRStatusActivity instance;

}
