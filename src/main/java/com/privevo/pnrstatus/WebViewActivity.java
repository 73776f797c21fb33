/*
 * Full-screen browser for the URL in the "URL" intent extra, titled by the "data" extra until a
 * page finishes loading and its own title replaces it. JavaScript, zoom controls and a wide
 * viewport are enabled, and a cancelable loading dialog stays up until WebViewPageClient dismisses
 * it when a page finishes. The back key steps back through the WebView's history, and
 * onBackPressed or the home button close the activity.
 */
package com.privevo.pnrstatus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

	WebView webView;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewlayout);
		Intent i = getIntent();

		String url = i.getStringExtra("URL");
		String data = i.getStringExtra("data");

		setTitle(data);
		
		webView = (WebView) findViewById(R.id.webview);
		// The cache, disk files included, is cleared on each open, so the page is fetched fresh.
		webView.clearCache(true);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.requestFocus(View.FOCUS_DOWN);
		        
		
		loadingDialog = ProgressDialog.show(this, data, "Loading...");
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new WebViewCancelListener(this));

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.loadUrl(url);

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
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled before onBackPressed, so back walks the page history and only finishes once no
		// earlier page exists.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
