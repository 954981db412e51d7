/*
 * Shows one message's content and time from the extras sent by the list screen, titled by typeId.
 * If the isRead extra is not "1", a WaitThreadToUpdate worker marks the message read on the server
 * and, on success, sets ISRead on the shared bean at the passed position. Once that call has
 * returned, invokeOnUi starts another thread that refetches the message centre JSON. That thread
 * replaces MessageCenterActivity's static title and item lists.
 */
package com.evradex.mytip.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.bean.MessageBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoXiZhongXinDetail extends AbstractActivity{
	private TextView name;
	private TextView time;
	private String recordid;
	private String isRead;
	private String topString;
	private TextView mTitle;
	private Button mBack;
	private int mPosition;
	private Context mContext;
	private String mTypeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoxizhongxin);
		init();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		mContext = this;
		mTitle = (TextView) findViewById(R.id.titleTemp);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		mBack = (Button) findViewById(R.id.back);
		mBack.setVisibility(View.VISIBLE);
		initViewListener();
	}

	@Override
	public void initViewData() {
		Intent intent = getIntent();
		mTypeId=intent.getStringExtra("typeId");
		// Only "1" to "5" set a title; other values leave topString null.
		switch (intent.getStringExtra("typeId")) {
		case "1":
			topString="预订详情";
			break;
        case "2":
        	topString="外卖详情";
			break;
        case "3":
        	topString="服务详情";
			break;
        case "4":
        	topString="警告详情";
			break;
        case "5":
        	topString="通知详情";
			break;

		default:
			break;
		}
		
		mTitle.setText(topString);
		name.setText(intent.getStringExtra("content"));
		time.setText(intent.getStringExtra("time"));
		recordid = intent.getStringExtra("recordId");
		isRead = intent.getStringExtra("isRead");
		// Falls back to -1 only when no position extra is present; the list screen always sends
		// one.
		mPosition = intent.getIntExtra("position", -1);
		// isRead must be present; "1" means already read, so no server call is made.
		if(!isRead.equals("1")){
			updateRead();
		}
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	
	}
	
	private void updateRead() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// TAG is set false before the server call and true after it, whatever the result,
				// so the count refresh runs after any completed attempt.
				if((Boolean)get("TAG")){
					refreshMessageCount();
				}
				
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(XiaoXiZhongXinDetail.this, "number");
				put("TAG", false);
				
					// The waiter code is "A" followed by the stored userid, e.g. userid "12" gives
					// "A12"; refreshMessageCount builds the member ID the same way.
					boolean updateSuccess = updateRead(bid, "A"+Ykc_SharedPreferencesTool.getData(mContext, "userid"), recordid);
					if(updateSuccess){
						// mTypeId "2" reads index 1; updating the bean in place lets the list
						// screen show it as read when it redraws.
						List<MessageBean> lists = MessageCenterActivity.listItems.get(Integer.parseInt(mTypeId)-1);
						lists.get(mPosition).setISRead("1");
					}
					put("TAG", true);
					
				
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	/**
	 * 更新阅读状态
	 * @param branchid
	 * @param waitercode
	 * @param recordid
	 * @return
	 */
	public static boolean updateRead(String branchid ,String waitercode,String recordid) {
		// Posts branchid, waitercode and recordid, reads the whole response as text, and returns
		// true only when root.error equals "0". A JSON parse failure, or a missing root or error
		// key, is printed and gives false.
		String url = Constant.HttpUrl.updateRead();
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchid", branchid);
		params.put("waitercode", waitercode);
		params.put("recordid", recordid);
		InputStream inputStream = NetworkTool.postDesUri(url, params);
		
		String json = new String(Ykc_NetworkTool.getByteFromStream(inputStream));
		try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject JSONObject = (org.json.JSONObject) jsonObject.get("root");
				if(JSONObject.getString("error").equals("0")){
					return true;
				}else{
					return false;
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
private void refreshMessageCount() {
		
		// Runs the network fetch off the main thread; nothing waits for it, so the static lists
		// change whenever it finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String bid = Ykc_SharedPreferencesTool.getData(XiaoXiZhongXinDetail.this, "number");
				String memID = "A" + Ykc_SharedPreferencesTool.getData(XiaoXiZhongXinDetail.this, "userid");
				
				String js = MessageCenterActivity.xiaoXiZhongXin(bid, memID);
				// getMessageTitlejson and getMessageBodyJson are instance methods, so the stored
				// context is cast to MessageCenterActivity to reach them.
				Context context = MessageCenterActivity.getMessageCenterContext();
				MessageCenterActivity listTitles = (MessageCenterActivity) context;
				MessageCenterActivity.listTitles = listTitles.getMessageTitlejson(js);
				// Assigns a new list object, which is why HujiaojiluActivity reloads from
				// listItems on resume instead of keeping its own reference.
				MessageCenterActivity.listItems = listTitles.getMessageBodyJson(js);
				
			}
		}).start();
	}

	

}
