/*
 * Lists the reviews of one product, whose id arrives as the "goods_id" extra. The first page is
 * fetched on a plain thread at creation and handed to a handler, which shows the list, or the log
 * text when nothing came back. Pulling up at the end of the list runs GetDataTask, which fetches
 * the next page, appends its entries and advances the stored page number.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.WareAppraiseAdapter;
import com.mivitra.data.WareAppraiseData;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

/**
 * 商品的评价
 * 
 * 
 */
public class WareAppraiseActivity extends Activity
{
	/**
	 * Message codes for the first load: a non-null result versus a null one.
	 */
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDATA = 1;
	private Handler handler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SHOWDATA:
					lv.setVisibility(View.VISIBLE);
					log.setVisibility(View.GONE);
					// The adapter is built only here; GetDataTask later reuses it and only
					// notifies it of changes.
					adapter = new WareAppraiseAdapter(WareAppraiseActivity.this,
							infos.getList());
					lv.setAdapter(adapter);
					break;
				
				case NOHAVEDATA:
					lv.setVisibility(View.GONE);
					log.setVisibility(View.VISIBLE);
					break;
				
				default:
					break;
			}
		}
		
	};
	// 返回
	private ImageView back;
	// 数据
	private WareAppraiseData infos;
	// 商品ID
	private String goods_id;
	// 列表
	private PullToRefreshListView lv;
	private TextView log;
	// 适配器
	private WareAppraiseAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ware_appraise);
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		setViews();
		setListener();
		new Thread()
		{
			
			@Override
			public void run()
			{
				infos = new NetWorkUtils()
						.getWareAppraise(goods_id, "");
				Message msg = handler.obtainMessage();
				if (infos != null)
				{
					msg.what = SHOWDATA;
				}
				else
				{
					msg.what = NOHAVEDATA;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 初始化视图
	 */
	private void setViews()
	{
		back = (ImageView) findViewById(R.id.ware_appraise_back);
		lv = (PullToRefreshListView) findViewById(R.id.ware_appraise_listview);
		log = (TextView) findViewById(R.id.ware_appraise_log);
	}
	
	/**
	 * 设置监听
	 */
	private void setListener()
	{
		// Only pulling from the end is enabled, so the list offers load-more but no pull-down
		// refresh.
		lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lv.setOnRefreshListener(new ListViewOnRefresh());
		back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	class ListViewOnRefresh implements PullToRefreshBase.OnRefreshListener<ListView>
	{
		
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// Always index 1, the load-next-page path; this listener never takes GetDataTask's
			// index-0 branch.
			new GetDataTask(getApplicationContext(), 1).execute();
		}
	}
	
	/**
	 * 请求数据类
	 * 
	 * 
	 */
	private class GetDataTask extends AsyncTask<String, Void, WareAppraiseData>
	{
		private Context context;
		// 0刷新 1加载
		private int index;
		
		public GetDataTask(Context context, int index)
		{
			this.context = context;
			this.index = index;
		}
		
		@Override
		protected WareAppraiseData doInBackground(String... params)
		{
			WareAppraiseData d = null;
			if (index == 0)
			{
				d = new NetWorkUtils().getWareAppraise(
						goods_id, infos.getCurrentpage());
			}
			else
			{
				// The next page is the stored page plus one, as a decimal string: "2" becomes "3".
				// Integer.valueOf throws NumberFormatException if the stored page is not numeric.
				String nextPage = infos.getCurrentpage();
				nextPage = String.valueOf(Integer.valueOf(nextPage) + 1);
				d = new NetWorkUtils().getWareAppraise(
						goods_id, nextPage);
			}
			return d;
		}
		
		@Override
		protected void onPostExecute(WareAppraiseData result)
		{
			if (index == 0)
			{
				infos = null;
				infos = result;
				lv.onRefreshComplete();
				MyToast.showMsg("刷新完成");
			}
			else if (index == 1)
			{
				if (result != null)
				{
					// Stores the page just loaded, so the following pull asks for the page after
					// it.
					infos.setCurrentpage(result.getCurrentpage());
					// Appends to the adapter's own list, then tells the adapter to refresh.
					infos.getList().addAll(
							result.getList());
					adapter.notifyDataSetChanged();
					lv.onRefreshComplete();
					MyToast.showMsg("加载完成");
				}
				else
				{
					lv.onRefreshComplete();
					MyToast.showMsg("已加载全部评价");
				}
			}
			super.onPostExecute(result);
		}
		
	}
	
}
