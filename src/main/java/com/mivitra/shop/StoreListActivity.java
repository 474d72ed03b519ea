/*
 * Shows the store list page in a WebView and opens StorePage for a chosen store instead of
 * following its link. The back key steps back through the WebView's history before it leaves the
 * activity.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivitra.api.Api;

public class StoreListActivity extends Activity {
	private WebView wView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_list);
		wView = (WebView) findViewById(R.id.store_list_web);
		set();
	}

	private void set() {
		WebSettings webSettings = wView.getSettings();    
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);   
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  
        wView.setWebViewClient(new WebViewClient(){
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // The test matches "id" anywhere in the URL, and the store id is whatever follows
                // the last "=". For example, ".../store?id=7" opens StorePage with "7", while a
                // URL ending in "=" is loaded in place.
                if (url.contains("id")) {  
                	String str=url.substring(url.lastIndexOf("=")+1,url.length());
                	if (str.equals("")) {
                    	view.loadUrl(url);
					}else{
						Intent i=new Intent();
						i.setClass(StoreListActivity.this, StorePage.class);
						i.putExtra("store_id", str);
						startActivity(i);
					}
                } else { 
                    view.loadUrl(url);  
                }  
                return true;  
            }  
        });
        wView.loadUrl(Api.STORE_LIST_URL);	
        wView.setOnKeyListener(new View.OnKeyListener() {  
            @Override  
            public boolean onKey(View v, int keyCode, KeyEvent event) {  
                boolean goBack = false;  
                // Only key-down is handled. When there is no history to go back to, returning
                // false lets the activity handle back and close.
                if(event.getAction()==KeyEvent.ACTION_DOWN){    
                    switch(keyCode){  
                    case KeyEvent.KEYCODE_BACK:  
                        if (wView.canGoBack()) {  
                        	wView.goBack();  
                            goBack = true;  
                        }  
                        break;   
                    }  
                }  
                return goBack;  
            }  
        });  	
	}
}
