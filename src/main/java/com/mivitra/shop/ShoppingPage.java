/*
 * Hosts the web shop page in a WebView and turns some links into native navigation. The home and
 * member pages switch the host activity's tabs, and a goods link opens GoodsInfo with the id
 * parsed from the link. The WebView callback stores that id in goods_id and posts to handler,
 * which starts the activity on the UI thread. Without a network connection at creation, only a
 * toast is shown and the WebView is never set up.
 */
package com.mivitra.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

public class ShoppingPage extends Fragment{

	private WebView webView1;
	private RadioButton goHome;
	private View shoppingpage;
	private Utils utils;
	private Handler mHandler;
	private NetWorkUtils netWorkUtils;
	private String goods_id;
private RadioButton goMePage;
	/**
	 * Message 0 opens GoodsInfo for the last parsed goods_id. It marks UserRelated.type as "3" and
	 * starts the activity through the host activity with request code 0.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Intent intent=new Intent(getActivity(),GoodsInfo.class);
				intent.putExtra("goods_id", goods_id);
				UserRelated.type="3";
				getActivity().startActivityForResult(intent, 0);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		shoppingpage=inflater.inflate(R.layout.shoppingpage, container,false);
		utils=new Utils();
		mHandler=new Handler();
		if (utils.getNetState(getActivity())) {
			initView();
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
		return shoppingpage;
	}
	private void initView(){
		goHome=(RadioButton) getActivity().findViewById(R.id.main_radio0);
		goMePage=(RadioButton) getActivity().findViewById(R.id.main_radio4);
		webView1=(WebView) shoppingpage.findViewById(R.id.webView1);
		
		WebSettings webSettings = webView1.getSettings();    
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true); 
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  
        webView1.setWebViewClient(new WebViewClient(){
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Each test looks only at the text after the last "/", so any host or path before
                // it is ignored.
                if (url.substring(url.lastIndexOf("/")+1,url.length()).equals("index.php?app=default")) {  
                	goHome.setChecked(true);
                } else if(url.lastIndexOf("=")>url.lastIndexOf("/") && url.substring(url.lastIndexOf("/")+1,url.lastIndexOf("=")+1).equals("index.php?app=goods&id=")){
                	String urls=url.substring(url.lastIndexOf("/")+1,url.length());
                	urls=urls.substring(urls.lastIndexOf("&id="),urls.length());
                	goods_id=urls.substring(urls.lastIndexOf("=")+1);
                	Message msg=handler.obtainMessage();
                	msg.what=0;
                	handler.sendMessage(msg);
                	// Instead of following the goods link, the WebView itself is reloaded with the
                	// shop page for the current session id.
                	view.loadUrl(Api.SHOPPING_URL+UserRelated.sid);
                }else if(url.substring(url.lastIndexOf("/")+1,url.length()).equals("index.php?app=member")){
                	goMePage.setChecked(true);
                }else {
					// Returning true means the WebView loads nothing by itself, so every other
					// link is loaded here explicitly.
					view.loadUrl(url);
				} 
                return true;  
            }  
        });
        webView1.loadUrl(Api.SHOPPING_URL+UserRelated.sid);
	}
}
