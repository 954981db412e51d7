/*
 * Shows the taste and spec entries stored for the goods currently held in
 * GoodsListAdapter.thisItem and lets the user edit them in a list. On Complete, it rebuilds those
 * entries from the row views and writes them back into MyTipApplication's KouweiMenuList and
 * saveMenuList, both keyed by Goods_ID, then refreshes the menu list and the total price. Building
 * the adapter uses context and the two callbacks, so initView and initData must run before
 * initViewData. Cancel and the delete icon close the screen without writing.
 */
package com.evradex.mytip.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.GoodsListAdapter;
import com.evradex.mytip.adapter.MyDialogActConfirmSelectAdapter;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜品确认选择界面
 *
 */
public class DialogActivityConfirmSelect extends AbstractActivity {

	private ListView mConfirmSelectLv;// 菜品口味规格
	private Button mCompleteTv;// 完成按钮
	private Button mCancelTv;// 取消按钮
	private ImageView mDeleteImg;// 删除图标
	private ImageView mAddTasteImg;// 添加口味图标
	private MyDialogActConfirmSelectAdapter mDialogActConfirmSelectAdapter;// 自定义适配器 
	/**
	 * One map per taste entry, with the keys taste, jinliang, count and GoodsOrders_Memo, as the
	 * adapter reads them.
	 */
	private List<Map<String, Object>> lists;// 自定义适配器需要的数据
	private TextView mTitle;//页面标题
	private Context context;
	private MyDialogActConfirmSelectAdapter.DeleteCallBack callback;// 自定义适配器删除接口
	private MyDialogActConfirmSelectAdapter.UpdateMenuListCallBack mUpdateMenuListCallBack;// 自定义适配器更新菜谱接口
	private LinearLayout mLadd;
	/**
	 * 设置自定义适配器数据
	 */
	private void setMyDialogActConfirmSelectAdapter() {
		// Expects a taste list to be stored in KouweiMenuList under the current goods' Goods_ID.
		lists = new ArrayList<Map<String, Object>>();
		List<Ykc_KouweiBean> list=MyTipApplication.getInstance().KouweiMenuList.get(GoodsListAdapter.thisItem.get("Goods_ID"));
		for (Ykc_KouweiBean v : list) {
			Map<String, Object> map=new HashMap<String, Object>();
			// The bean's "kouwei" value is stored under the key "taste" for the adapter.
			map.put("taste", v.get("kouwei"));
			map.put("jinliang", v.get("jinliang"));
			map.put("count", v.get("count"));
			map.put("GoodsOrders_Memo", v.get("GoodsOrders_Memo"));
			lists.add(map);
		}
		
		// The previous adapter's list is emptied before a new adapter replaces it.
		if (mDialogActConfirmSelectAdapter != null) {
			mDialogActConfirmSelectAdapter.getmLists().clear();
		}
		    mDialogActConfirmSelectAdapter = new MyDialogActConfirmSelectAdapter(
					context, lists,callback,mUpdateMenuListCallBack);
			mConfirmSelectLv.setAdapter(mDialogActConfirmSelectAdapter);
			setListViewHeightBasedOnChildren(mConfirmSelectLv);
	}
	
	/**
	 * Adds up the measured height of every row the adapter builds, plus the dividers between them,
	 * and sets that as the list's layout height so all rows show at once; for example, 3 rows of
	 * 60px with 2px dividers give 180 + 2*2 = 184.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    // 获取ListView对应的Adapter
		if(listView==null)
	            return;
	        ListAdapter listAdapter = listView.getAdapter();
	        if (listAdapter == null) {
	            return;
	        }
	 
	        int totalHeight = 0;
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	            View listItem = listAdapter.getView(i, null, listView);
	            // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural
	            // size.
	            listItem.measure(0, 0); // 计算子项View 的宽高
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	        }
	 
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        // params.height最后得到整个ListView完整显示需要的高度
	        listView.setLayoutParams(params);
	    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_activity_orderfood_confirmselect);
		init();
		initView();
	}

	

	@Override
	public void initData() {
		// Removes the row at the given position from the adapter's list and refreshes both this
		// list and the menu list; KouweiMenuList itself only changes when Complete is pressed.
		callback = new MyDialogActConfirmSelectAdapter.DeleteCallBack() {	
			@Override
			public void onSuccess(String kouwei,int postion) {
 				mDialogActConfirmSelectAdapter.getmLists().remove(postion);
 				mDialogActConfirmSelectAdapter.notifyDataSetChanged();
 				MiddleDiancaiActivity.mMenuAdatper.notifyDataSetChanged();
			}
		};	
		
		mUpdateMenuListCallBack = new MyDialogActConfirmSelectAdapter.UpdateMenuListCallBack() {	
			
			@Override
			public void onComplete(List<Map<String, Object>> listTemp) {
				// Replaces the adapter's data with the list the adapter hands back.
				mDialogActConfirmSelectAdapter.getmLists().clear();
				mDialogActConfirmSelectAdapter.setData(listTemp);
				
			}
		};
	}

	@Override
	public void initView() {
		// Set here because setMyDialogActConfirmSelectAdapter passes it to the adapter.
		context=this;
		mConfirmSelectLv = (ListView) findViewById(R.id.dialog_orderfood_confirmselect_lv);
		mDeleteImg = (ImageView) findViewById(R.id.dialog_orderfood_confirmselect_delete_img);
		mAddTasteImg = (ImageView) findViewById(R.id.dialog_orderfood_confirmselect_addtaste_img);
		mCancelTv = (Button) findViewById(R.id.dialog_orderfood_confirmselect_cancel_tv);
		mCompleteTv = (Button) findViewById(R.id.dialog_orderfood_confirmselect_complete_tv);
		mLadd= (LinearLayout) findViewById(R.id.ll_add);
		mTitle = (TextView) findViewById(R.id.dialog_orderfood_confirmselect_foodname_tv);
	}
	
	@Override
	public void initViewData() {
		// The title is the name of the current goods.
		mTitle.setText(GoodsListAdapter.thisItem.get("Goods_Name"));
		setMyDialogActConfirmSelectAdapter();
		
	}

	@Override
	public void initViewListener() {
		
		// 删除图标
		mDeleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 删除图标
				mDeleteImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		// 添加口味图标
		mAddTasteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});


		// 取消按钮
		mCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaves KouweiMenuList and saveMenuList as they were and only redraws the menu
				// before closing.
				MiddleDiancaiActivity.mMenuAdatper.notifyDataSetChanged();
				finish();
			}

		});
		// 完成按钮
		mCompleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Values are read from the row views. Rows that currently have no child view
				// get one built by the adapter, so every row is saved.
				int count=mDialogActConfirmSelectAdapter.getCount();
				// Row i is child i-first while it is on screen; for example, with first=3 and 5
				// children, row 5 is child 2, while row 1 has its view built by getView.
				int first=mConfirmSelectLv.getFirstVisiblePosition();
				// Both entries are dropped first, so if no row qualifies below, the goods ends up
				// with no taste list and no saved menu item.
				MyTipApplication.getInstance().KouweiMenuList.remove(GoodsListAdapter.thisItem.get("Goods_ID"));
				MyTipApplication.getInstance().saveMenuList.remove(GoodsListAdapter.thisItem.get("Goods_ID"));
				List<Ykc_KouweiBean> list=new ArrayList<Ykc_KouweiBean>();
				Double number=0.0;
				for(int i=0;i<count;i++){
					View row=(i-first>=0&&i-first<mConfirmSelectLv.getChildCount())?mConfirmSelectLv.getChildAt(i-first):mDialogActConfirmSelectAdapter.getView(i,null,mConfirmSelectLv);
					TextView nameTv=(TextView)row.findViewById(R.id.tv_name);
					TextView countTv=(TextView)row.findViewById(R.id.text_count);
					EditText jinTV=(EditText)row.findViewById(R.id.et_jinliang);
					TextView remarkTV=(TextView)row.findViewById(R.id.dialog_orderfood_confirmselect_remark_tv);
					// A row is kept if it has a count, or a jinliang that is not "0"; for example,
					// count "" with jinliang "0.5" is kept, and count "" with jinliang "0" is
					// dropped.
					if(!Ykc_CommonUtil.isEmpty(countTv.getText().toString())||(!Ykc_CommonUtil.isEmpty(jinTV.getText().toString())&&!"0".equals(jinTV.getText().toString()))){
						Ykc_KouweiBean item=new Ykc_KouweiBean();
						
						// Each entry copies every field of the current goods, then sets count
						// (defaulting to "0"), jinliang, kouwei and the memo.
						item.putAll(GoodsListAdapter.thisItem);
						item.put("count", !Ykc_CommonUtil.isEmpty(countTv.getText().toString())?countTv.getText().toString():"0");
						item.put("jinliang", !Ykc_CommonUtil.isEmpty(jinTV.getText().toString())?jinTV.getText().toString():"");
						item.put("kouwei", nameTv.getText().toString());
						item.put("GoodsOrders_Memo", remarkTV.getText().toString());
						list.add(item);
                     //口味数量不为空且不为0时，计算总份数
						if(!Ykc_CommonUtil.isEmpty(countTv.getText().toString())&&!"0".equals(countTv.getText().toString())){
							number+=Double.parseDouble(countTv.getText().toString());
						}
					}
					
					// Hides the keyboard for each row's jinliang field.
					InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 隐藏输入法
					imm.hideSoftInputFromWindow(jinTV.getWindowToken(), 0);
				}
				
				if(list.size()>0){
					MyTipApplication.getInstance().KouweiMenuList.put(GoodsListAdapter.thisItem.get("Goods_ID"), list);
					// For goods whose Goods_IsFloat is not "1", Goods_Number is the summed count
					// formatted by Common.getNum; otherwise it is the number of kept entries, so 3
					// rows give "3".
					if(!"1".equals(GoodsListAdapter.thisItem.get("Goods_IsFloat"))){
						 Ykc_MenuItem orderdetaillist=new Ykc_MenuItem();
							orderdetaillist.putAll(GoodsListAdapter.thisItem);
							orderdetaillist.put("Goods_Number",Common.getNum(number.doubleValue()));
							MyTipApplication.getInstance().saveMenuList.put(GoodsListAdapter.thisItem.get("Goods_ID"), orderdetaillist);
					}else{
						 Ykc_MenuItem orderdetaillist=new Ykc_MenuItem();
							orderdetaillist.putAll(GoodsListAdapter.thisItem);
							orderdetaillist.put("Goods_Number",String.valueOf(list.size()));
							MyTipApplication.getInstance().saveMenuList.put(GoodsListAdapter.thisItem.get("Goods_ID"), orderdetaillist);
					}
				}
				MiddleDiancaiActivity.mMenuAdatper.notifyDataSetChanged();
				// Refreshes the total price text after saveMenuList has changed.
				Common.diancai_jiage.setText(Common.getCaiJiage());
				setResult(RESULT_OK);
				finish();
			}

		});

		mLadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens DialogActivityCBWeight with no position and closes this screen.
				Intent mIntent = new Intent(
						DialogActivityConfirmSelect.this,
						DialogActivityCBWeight.class);
				startActivity(mIntent);
				finish();
			}
		});
		
		mConfirmSelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent mIntent = new Intent(
						DialogActivityConfirmSelect.this,
						DialogActivityCBWeight.class);
				// The clicked row's position is passed as a string in the "tastePostion" extra.
				mIntent.putExtra("tastePostion", String.valueOf(arg2));
				startActivity(mIntent);
				finish();
			}
		});
	}

}
