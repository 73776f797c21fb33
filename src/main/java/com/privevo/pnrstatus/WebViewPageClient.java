/*
 * Keeps link navigation inside the activity's WebView and, when a page finishes, dismisses the
 * loading dialog if it is still showing and sets the activity title to the page title.
 */
package com.privevo.pnrstatus;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {

	final WebViewActivity activity;


	WebViewPageClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.setTitle(view.getTitle());
	
	}

}
