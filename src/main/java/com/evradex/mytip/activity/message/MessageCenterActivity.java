package com.evradex.mytip.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.MessageListAdapter;
import com.evradex.mytip.bean.MessageBean;
import com.evradex.mytip.bean.MessageTitleBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message center for five categories. The static lists are shared with HujiaojiluActivity and
 * XiaoXiZhongXinDetail, which read and replace them.
 */
public class MessageCenterActivity extends AbstractActivity {
	
	/**	标题内容展示*/
	public static List<MessageTitleBean> listTitles = new ArrayList<MessageTitleBean>();
	/**	内容展示  */
	public static List<List<MessageBean>> listItems = new ArrayList<List<MessageBean>>();
	private ListView mListView;

	private TextView mTitleTv;

	private Button mNavBackImg;
	/**
	 * Static so XiaoXiZhongXinDetail can reach this instance and call its parse methods.
	 */
	private static Context mContext;
	private List<MessageBean> listItem;
	//图标
	Integer[] imgIds={R.drawable.ic_message_center_reorder,R.drawable.ic_message_center_take_out,R.drawable.ic_message_center_service,R.drawable.ic_message_center_warning,R.drawable.ic_message_center_notify};
	//名称
	String[] names = {"预定","外卖","服务","报警","通知"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		mContext = this;
		init();
	}

	@Override
	public void initView() {
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mTitleTv.setText(getResources().getString(R.string.str_home_frag_message_center));
		mTitleTv.setVisibility(View.VISIBLE);
		mNavBackImg = (Button) findViewById(R.id.back);
		mNavBackImg.setVisibility(View.VISIBLE);
		
		mListView = (ListView) findViewById(R.id.messageListView);
		mAdapter = new MessageListAdapter(this, listTitles);
		mListView.setAdapter(mAdapter);
	}
	
	private MessageListAdapter	 mAdapter;
	
	
	private void getData() {
		WaitThreadToUpdate.onThreadUpdateCallBack messageLoginBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				mAdapter.setData(listTitles);
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(mContext, "number");
				// Waiter code is "A" plus the stored user id; for example, userid "12" gives
				// "A12". XiaoXiZhongXinDetail builds it the same way.
				String memID = "A" + Ykc_SharedPreferencesTool.getData(mContext, "userid");
				String js = xiaoXiZhongXin(bid, memID);
				// Titles must be parsed first, because getMessageBodyJson loops listTitles.size()
				// times.
				listTitles = getMessageTitlejson(js);
				listItems = getMessageBodyJson(js);
				
			}
		};
		
		// Both resets happen before the thread starts. Until invokeOnUi supplies the new list, the
		// adapter shows nothing.
		listTitles = new ArrayList<MessageTitleBean>();
		mAdapter.getData().clear();
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(messageLoginBack);
		wttu.start();
	}
	/**
	 * 获取消息中心内容
	 * branchid	分店号
		waitercode	用户名ID 
	 */
	public static String xiaoXiZhongXin(String branchid , String waitercode ) {
			String url = Constant.HttpUrl.XiaoXiZhongXin();
			Map<String, String> params = new HashMap<String, String>();
			params.put("branchid", branchid);
			params.put("waitercode", waitercode);
			// 获取服务端传回的流
			InputStream inputStream = NetworkTool.postDesUri(url, params);
			
			// The byte-to-String conversion uses the platform default charset.
			String json = new String(Ykc_NetworkTool.getByteFromStream(inputStream));
			return json;
	}
	/**
	 * 消息详情json解析
	 * @param json
	 * @return
	 */
	public List<List<MessageBean>> getMessageBodyJson(String json)
	{
		
		List<List<MessageBean>> lists = new ArrayList<List<MessageBean>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject js = (JSONObject) jsonObject.get("root");
			JSONArray  array ;
			
			// Keys run "result1" to "result<n>", where n is the number of titles. A missing key
			// throws JSONException and returns only the categories parsed so far.
			for (int i = 1; i <= listTitles.size(); i++) {
				
				array =  js.getJSONArray("result"+i);
				
				// A new list per category, so categories never share a list object.
				listItem = new ArrayList<MessageBean>();
				if (array.length()>0) {
					for (int j = 0; j < array.length(); j++) {
						MessageBean bean = new MessageBean();
						JSONObject bJsonObject = (JSONObject) array.get(j);
						bean.setID(bJsonObject.getString("ID"));
						bean.setSendList(bJsonObject.getString("SendList"));
						bean.setMemberID(bJsonObject.getString("MemberID"));
						bean.setISRead(bJsonObject.getString("ISRead"));
						bean.setUpTime(bJsonObject.getString("UpTime"));
						bean.setCallType(bJsonObject.getString("CallType"));
						bean.setContent(bJsonObject.getString("Content"));
						bean.setAccount(bJsonObject.getString("Account"));
						bean.setOrderCode(bJsonObject.getString("OrderCode"));
						bean.setOrderType(bJsonObject.getString("OrderType"));
						listItem.add(bean);
					}
					lists.add(listItem);
				}else{
					// empty placeholder so every category has at least one entry
					MessageBean bean = new MessageBean();
					listItem.add(bean);
					lists.add(listItem);
				}
			}
			return lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lists;
	}
	
	/**
	 * 标题解析
	 * @param json
	 * @return
	 */
	public List<MessageTitleBean> getMessageTitlejson(String json)
	{
		// On malformed JSON this returns the titles built so far. An empty result makes
		// getMessageBodyJson build no categories.
		List<MessageTitleBean> lists = new ArrayList<MessageTitleBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			JSONObject js = (JSONObject) jsonObject.get("root");
			JSONArray  array;
			array =  js.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject bJsonObject = (JSONObject) array.get(i);
					MessageTitleBean bean = new MessageTitleBean();
					bean.setTypeName(bJsonObject.getString("typeName"));
					bean.setTypeNoRead(bJsonObject.getString("typeNoRead"));
					bean.setTypeID(bJsonObject.getString("typeID"));
					lists.add(bean);
				}
				
			return lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lists;
	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so unread counts are current after returning from a category.
		getData();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * @return the mContext
	 */
	public static Context getMessageCenterContext() {
		return mContext;
	}

	
	@Override
	public void initData() {
		
	}


	@Override
	public void initViewData() {
		// Five default categories with IDs "1" to "5" and zero unread.
		listTitles = new ArrayList<MessageTitleBean>();
		for (int i = 0; i < 5; i++) {
			MessageTitleBean bean = new MessageTitleBean();
			bean.setTypeName(names[i]);
			bean.setTypeNoRead("0");
			bean.setTypeID((i+1)+"");
			listTitles.add(bean);
		}
	}


	@Override
	public void initViewListener() {
		mNavBackImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();	
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				
				Intent intent = new Intent(mContext,HujiaojiluActivity.class);
				// The ID is passed as a string and selects the category in HujiaojiluActivity.
				intent.putExtra("typeID", listTitles.get(position).getTypeID());
				startActivity(intent);
				
			}
		});
	}

}
