/*
 * Lists the shop's point-exchange rules and redeems the one the user selects. Loading runs on a
 * WaitThreadToUpdate worker started from initViewData: PointRule(bid) replaces data, and the UI
 * step hands that same list to JifenAdapter, so adapter positions index data. Tapping a row stores
 * its position as the adapter's tag. The exchange button refuses while the tag is -1; otherwise it
 * opens PointRewardDialog, whose confirmed result starts a second worker that calls
 * ExchangeMyPoint and reports the outcome.
 */
package com.evradex.mytip.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.JifenAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.certification.PointRewardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换
 */
public class PointRewardActivity extends AbstractActivity
{

	private Button mBack;
	private TextView mTitle;
	private Button mButtonAdd;

	/**
	 * Shop number from shared preferences key "number"; it is sent with both the rule query and
	 * the exchange request.
	 */
	private String bid;
	/**
	 * Starts as an empty list and is replaced by the worker's result; a null or empty result
	 * leaves the ListView without an adapter and shows 没有数据.
	 */
	private List<Marketing> data;

	private ListView mListView;

	private JifenAdapter mPointRewardAdapter;

	/**
	 * One-shot forwarder for activity results: onActivityResult passes one result on and then
	 * clears it, so it has to be set again before each launch it should hear about.
	 */
	public IActResultCallback actResultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_reward);
		init();
	}

	@Override
	public void initData()
	{
		// Must run before initViewData, whose worker reads bid and whose UI step uses
		// mPointRewardAdapter.
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		data = new ArrayList<Marketing>();
		mPointRewardAdapter = new JifenAdapter(this);
	}

	@Override
	public void initView()
	{
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mListView = (ListView) findViewById(R.id.order_listView);
		mButtonAdd = (Button) findViewById(R.id.btn_lineup);
	}

	@Override
	public void initViewData()
	{
		mTitle.setText("积分兑换");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	@Override
	public void initViewListener()
	{
		mBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finishWithAnim();
			}
		});
		// 点击兑换
		mButtonAdd.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// A tag of -1 counts as no selection, so the dialog is offered only once a row has
				// set a tag.
				if (mPointRewardAdapter.getTags() == -1)
				{
					Toast.makeText(PointRewardActivity.this, "请选择一个积分兑换", Toast.LENGTH_SHORT).show();
					return;
				}
				PointRewardDialog jifenDialog = new PointRewardDialog(PointRewardActivity.this, jfCallBack);
				jifenDialog.showDialog();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The selection lives in the adapter as the tapped position; notifyDataSetChanged
				// redraws the rows with the new tag.
				mPointRewardAdapter.setTags(position);
				mPointRewardAdapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 对话框回调函数
	 */
	PointRewardDialog.JfCallBack jfCallBack = new PointRewardDialog.JfCallBack()
	{
		public void OKCallBack(Boolean t, String rs, String mobile)
		{
			// false from the dialog does nothing; true starts the exchange with the dialog's rs
			// and mobile values.
			if (t)
			{

				WaitThreadToUpdate.onThreadUpdateCallBack JfsCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
				{

					@Override
					public void invokeOnUi()
					{
						// An empty reply shows 兑换异常, "1" shows success and opens
						// CreditsHistoryActivity with tag "1", and "-2" shows 积分不足. Any other
						// reply shows its second pipe-separated field, e.g. "0|库存不足" shows 库存不足,
						// or the whole reply if it has no pipe.
						String ss = (String) get("rss");
						if (Ykc_Common.getTheStringValue(ss).equals(""))
						{
							Toast.makeText(PointRewardActivity.this, "兑换异常", Toast.LENGTH_SHORT).show();
						} else if (ss.equals("1"))
						{
							Toast.makeText(PointRewardActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(PointRewardActivity.this, CreditsHistoryActivity.class).putExtra("tag", "1"));
						} else if (ss.equals("-2"))
						{
							Toast.makeText(PointRewardActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
						} else
						{
							Log.e("ss", ss + "'");
							String s[] = ss.split("\\|");
							Toast.makeText(PointRewardActivity.this, s.length > 1 ? s[1] : ss, Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void invokeOnThread()
					{
						// The selection is read when the worker runs, not when the dialog was
						// confirmed, and indexes data, the list the adapter was given. mobile
						// fills both of the last two arguments.
						Marketing beans = data.get(mPointRewardAdapter.getTags());
						String rss = MarketingData.ExchangeMyPoint(bid, beans.get("PointExchangeRule_ID"), rs, mobile, mobile);
						put("rss", rss);
					}
				};
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(PointRewardActivity.this);
				wttu.setCallBacks(JfsCallBack);
				wttu.start();
			}
		}
	};

	/**
	 * 获取数据回调
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack()
	{

		@Override
		public void invokeOnUi()
		{
			if (data != null && data.size() > 0)
			{
				// The adapter is attached only once rows arrive, so the selection tag always
				// refers to a row of data.
				mPointRewardAdapter.setList(data);
				mListView.setAdapter(mPointRewardAdapter);
			} else
			{
				Toast.makeText(PointRewardActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void invokeOnThread()
		{
			data = MarketingData.PointRule(bid);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cleared after one use, so a later result arrives only if a new callback has been set.
		super.onActivityResult(requestCode, resultCode, data);
		if (actResultCallback != null)
		{
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
	}

}
