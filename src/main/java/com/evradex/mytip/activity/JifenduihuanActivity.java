/*
 * Shows the point-exchange rules for the business number stored under the "number" preference and
 * lets the user exchange points for one of them. initViewData loads the rules through a
 * WaitThreadToUpdate callback pair and hands them to the adapter once they arrive. A list tap
 * stores the chosen position in the adapter's tag, which is -1 when nothing is chosen. The
 * exchange button opens JifenDialog, and its confirmation runs jfCallBack, which submits the
 * exchange for the chosen rule and shows a toast for the result code. On success the app moves to
 * the exchange-record list.
 */
package com.evradex.mytip.activity;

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
import com.evradex.mytip.view.dialog.JifenDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换
 */
public class JifenduihuanActivity extends AbstractActivity {

	private Button mBack;
	private TextView mTitle;
	private ListView listView1;
	private JifenAdapter jifenAdapter;
	private Button button_print_add;//兑换积分
	/**
	 * Rules shown in the list; an adapter position indexes straight into this list because setList
	 * receives this same list.
	 */
	private List<Marketing> data;
	/**
	 * Business number, passed to both the rule query and the exchange call.
	 */
	private String bid;
	/**
	 * One-shot hook: onActivityResult delivers a single result to it and then clears it.
	 */
	public IActResultCallback  actResultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifenduihuan);

		init();
	}

    /**
     * Runs when the dialog closes; if t is false nothing is sent. The dialog's mobile value fills
     * both phone arguments of ExchangeMyPoint.
     */
    JifenDialog.JfCallBack jfCallBack=new JifenDialog.JfCallBack() {
        @Override
        public void OKCallBack(Boolean t, String rs, String mobile) {

                if (t) {
                    WaitThreadToUpdate.onThreadUpdateCallBack JfsCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

                        @Override
                        public void invokeOnUi() {
                           // Reads the server reply that invokeOnThread stored under "rss".
                           String ss=(String) get("rss");
                            // The empty check comes first; the later branches call ss.equals
                            // directly.
                            if (Ykc_Common.getTheStringValue(ss).equals("")) {
                                Toast.makeText(JifenduihuanActivity.this, "兑换异常", Toast.LENGTH_SHORT).show();
                            } else if (ss.equals("1")) {
                                Toast.makeText(JifenduihuanActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                                    startActivityfinishWithAnim(new Intent().setClass(JifenduihuanActivity.this,JifenduihuanlistActivity.class).putExtra("tag","1"));
                            }else if(ss.equals("-2")){
                                Toast.makeText(JifenduihuanActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                            }else {
                                Log.e("ss",ss+"'");
                                // 其他结果以"|"分隔，第二段为提示信息
                                String[] s=ss.split("\\|");
                                // For example "0|limit reached" shows "limit reached"; a reply
                                // without "|" is shown whole.
                                Toast.makeText(JifenduihuanActivity.this, s.length > 1 ? s[1] : ss, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void invokeOnThread() {

                            // Uses the row index saved by the list click; the button handler only
                            // opens the dialog when that index is not -1.
                            Marketing beans=data.get(jifenAdapter.getTags());
                            String rss=MarketingData.ExchangeMyPoint(bid,beans.get("PointExchangeRule_ID"),rs,mobile,mobile);

                            put("rss",rss);
                        }
                    };

                    WaitThreadToUpdate wttu = new WaitThreadToUpdate(JifenduihuanActivity.this);
                    wttu.setCallBacks(JfsCallBack);
                    wttu.start();
                }
        }
    };


	@Override
	public void initData() {

		// Needed before initViewData, which sends this value in the rule query.
		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		data=new ArrayList<Marketing>();
		// Created early but attached to the ListView only after rules arrive.
		jifenAdapter=new JifenAdapter(this);

	}

	@Override
	public void initView() {

		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		listView1=(ListView) findViewById(R.id.listView1);
		button_print_add=(Button) findViewById(R.id.button_print_add);

	}

	@Override
	public void initViewData() {

		mTitle.setText("积分兑换");

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {

				// Replaces the placeholder list with the query result, which may be null.
				data=MarketingData.PointRule(bid);
			}
			@Override
			public void invokeOnUi() {

				// On null or empty, only a toast appears and no adapter is attached, so the list
				// stays blank.
				if(data!=null&&data.size()>0){
					jifenAdapter.setList(data);
					listView1.setAdapter(jifenAdapter);
				}else{
					Toast.makeText(JifenduihuanActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		button_print_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

                // -1 is the "no row chosen" marker kept by the adapter.
                if(jifenAdapter.getTags()==-1){
                    Toast.makeText(JifenduihuanActivity.this,"请选择一个积分兑换",Toast.LENGTH_SHORT).show();
                }else{
                    JifenDialog jifenDialog=new JifenDialog(JifenduihuanActivity.this,jfCallBack);
                    jifenDialog.showDialog();
                }
			}
		});

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {

                // Saves the position so the adapter can mark the row and the exchange call can use
                // it; the refresh redraws the mark.
                jifenAdapter.setTags(position);
                jifenAdapter.notifyDataSetChanged();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards a result only if a caller set the hook, then clears it so the hook fires once.
		if(this.actResultCallback!=null){
			this.actResultCallback.onActivityResult(requestCode, resultCode, data);
			this.actResultCallback = null;
		}
	}

}
