/*
 * Loads the call records for the current user and lists them, opening HujiaojiluActivity with a
 * row's typeID when that row is tapped. initData looks up the list view. initViewData starts a
 * WaitThreadToUpdate whose invokeOnThread fetches records through ReportData.XiaoXiZhongXin into
 * the static listItems, and whose invokeOnUi builds a JifenListAdapter1 from them and keeps the
 * bound set in shownItems.
 */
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
	 * Static, so the latest fetch by any instance is held here and read by whichever invokeOnUi
	 * runs next.
	 */
	public static Ykc_ModeBean listItems;
	public static JifenListAdapter1 jifenListAdapter1;

	/** The result set bound to this instance's list; only touched on the UI thread. */
	private Ykc_ModeBean shownItems;

	public MiddleHujiaojiluView(AbstractActivity activity) {
		super(activity);
		init(R.layout.view_middle_hujiaojilu);
	}

	@Override
	public void initData() {
		// The list view is looked up here rather than in initView, and initViewData relies on it
		// already being set.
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
				// Reads the row by position from the result set this list's adapter was built with.
				intent.putExtra("receive", shownItems.getList("result").get(position).get("typeID"));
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
			// Reading the static once into a local keeps the check, the adapter and shownItems on
			// one result set, even if another load replaces listItems in the meantime.
			Ykc_ModeBean items = listItems;
			if (items != null && items.getList("result").size() > 0) {
				jifenListAdapter1 = new JifenListAdapter1(getActivity(),items);
				jifenListAdapter1.setData(items);
				expListView.setAdapter(jifenListAdapter1);
				shownItems = items;
			} else {
				Toast.makeText(getActivity(), "没有使用记录", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			// The second argument is the stored userid prefixed with "A", so userid 42 gives
			// "A42"; the stored "number" value is passed as the first.
			listItems = ReportData.XiaoXiZhongXin(bid,"A" +Ykc_SharedPreferencesTool.getData(getActivity(), "userid"));
		}
	};

}
