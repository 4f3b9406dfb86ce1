/*
 * Opens an image's page inside a WebView. It takes the image URL and user id from the starting
 * intent, wraps the URL in a redirect link and loads that with JavaScript enabled. The custom
 * WebViewClient keeps every link inside the WebView and hides the progress bar when a page
 * finishes. The back key steps back through the WebView's history before leaving the activity.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadImageViewActivity extends ActionBarActivity {
	WebView webView;
	EditText et_search;
	ImageButton img_arrow;
	TextView url_view;
	SessionManagement session;
	String uid=null;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_image_view);
		
		
		Intent intent = getIntent();
		String image_Url = intent.getStringExtra("image_url");
		String user_uid=intent.getStringExtra("user_uid");
		String url = image_Url;
		String xs="1";
		String id="YOUR_PUBLISHER_ID";
		String xcust=user_uid;
		// xs is fixed at "1". If the user_uid extra is missing, xcust becomes the text "null".
		// The link is encoded, so its own query stays inside the url parameter.
		String link="http://go.redirectingat.com?id="+id+"&xs="+xs+"&url="+Uri.encode(url)+"&xcust="+xcust;
		
		progressBar=(ProgressBar) findViewById(R.id.progressBar1);
		img_arrow =(ImageButton) findViewById(R.id.img_arrow);
		url_view =(TextView) findViewById(R.id.imagelink);
		// Shows the raw image URL, not the wrapped link that is actually loaded.
		url_view.setText(image_Url);
		
		
		img_arrow.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
			     // Calls onBackPressed directly, so this arrow leaves the activity without walking
			     // the WebView history that onKeyDown uses.
			     onBackPressed();
		   }
		});
	
			webView = (WebView) findViewById(R.id.webView); 
			webView.setWebViewClient(new MyWebViewClient());
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl(link);
    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back steps through WebView history first, and leaves the activity only when no earlier
	    // page remains.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
	    {
	    	webView.goBack();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	private class MyWebViewClient extends WebViewClient {
		
		@Override
	      public void onPageStarted(WebView view, String url, Bitmap favicon) {
	          super.onPageStarted(view, url, favicon);
	         
	      }
	      @Override
	      public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	 
	          // Every navigation is loaded in this same WebView, and returning true stops the
	          // system from handling it elsewhere.
	          view.loadUrl(url);
	          return true;
	      }
	      @Override
	      public void onPageFinished(WebView view, String url) {
	          super.onPageFinished(view, url);
	          // Hidden after the first page finishes and never shown again, since onPageStarted
	          // does not show it.
	          progressBar.setVisibility(View.GONE);
	      }
	  }
	
}
