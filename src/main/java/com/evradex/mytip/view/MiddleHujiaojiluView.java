package com.evradex.mytip.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.message.HujiaojiluActivity;
import com.evradex.mytip.adapter.JifenListAdapter1;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.WaitThreadToUpdate;

/**
 * 消息中心--呼叫记录
 * 
 */
public class MiddleHujiaojiluView extends AbstractView {
	private ListView expListView;


	/**
	 * Static, so every instance shares one result set and adapter. The latest load replaces them
	 * for all.
	 */
	public static Ykc_ModeBean listItems;
	public static JifenListAdapter1 jifenListAdapter1;

	public MiddleHujiaojiluView(AbstractActivity activity) {
		super(activity);
		init(R.layout.view_middle_hujiaojilu);
	}

	@Override
	public void initData() {
		// The list is looked up here rather than in initView. initViewData depends on this field
		// when it attaches the click listener.
		expListView = (ListView) getView().findViewById(R.id.expListView);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initViewData() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		
		expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				Intent intent = new Intent(getActivity(),HujiaojiluActivity.class);
				// Reads the row from the static listItems by position. The list must still match
				// what the adapter shows, or the wrong typeID is sent.
				intent.putExtra("receive", ((BaseBeanJson) listItems.getList("result").get(position)).get("typeID"));
				getActivity().startActivityWithAnim(intent);
				
			}
		});

	}

	@Override
	public void initViewListener() {

	}

	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// A null result set or an empty "result" list shows the toast and leaves the previous
			// adapter untouched.
			if (listItems != null && listItems.getList("result").size() > 0) {
				jifenListAdapter1 = new JifenListAdapter1(getActivity(),listItems);
				jifenListAdapter1.setData(listItems);
				expListView.setAdapter(jifenListAdapter1);
			} else {
				Toast.makeText(getActivity(), "没有使用记录", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			// The user id is prefixed with "A" before being sent along with the branch number.
			listItems = ReportData.XiaoXiZhongXin(bid,"A" +Ykc_SharedPreferencesTool.getData(getActivity(), "userid"));
		}
	};

}
