/*
 * Runs a dialog-styled screen for ordering one dish, where the user picks one taste from each
 * taste group and then sets either a count or a typed weight. initData splits the dish's
 * Goods_MultiTaste text into groups in data, the horizontal list switches the current group p, and
 * grid taps record the choice for p in saveMap. The OK button writes the finished choice into the
 * application-wide KouweiMenuList and saveMenuList and refreshes the order screen. When a
 * tastePostion extra is passed, onCreate preloads that saved entry, and OK replaces it instead of
 * only adding a new one.
 */
package com.evradex.mytip.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.widget.horizontallistview.HorizontalListView;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.GoodsListAdapter;
import com.evradex.mytip.adapter.MultiTasteAdapter;
import com.evradex.mytip.adapter.RulesAdapter;
import com.evradex.mytip.bean.OrderKouweiBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DialogActivityCBWeight extends AbstractActivity implements View.OnClickListener{

	private HorizontalListView mHlvList;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private GridView mGridView;
	private OrderKouweiBean bean;
	private RulesAdapter mRulesAdapter;
	/**
	 * One inner list per taste group, in the order the groups appear in Goods_MultiTaste; for
	 * example "a,b|c,d,e" gives [[a,b],[c,d,e]].
	 */
	private List<List<OrderKouweiBean>> data = new ArrayList<List<OrderKouweiBean>>();
	/**
	 * Scratch list reused by initData while one group is being built; it is replaced after each
	 * group is added to data.
	 */
	private List mList = new ArrayList();
	private TextView mTvTitle,mTvCount,mTvSelect,mTextUnit;
	private String title;
	private Ykc_MenuItem mMenuBaseInfo;
	private MultiTasteAdapter mMultiTasteAdapter;
	/**
	 * Number of taste groups; OK is only accepted once saveMap holds this many entries.
	 */
	private int multiCounts = 0;
	/**
	 * Chosen taste name per group index; it is cleared when the dish is removed through the minus
	 * button.
	 */
	private HashMap<Integer, String> saveMap = new HashMap<Integer, String>();
	/**
	 * Index of the group currently shown in the grid; grid taps store their choice under this key.
	 */
	private int p;
	private ItemOnClick callBack;
	private Context context;
	private Ykc_MenuItem orderlistdetailitem;
	private ImageView good_num_ban;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_activity_orderfood_chooseby_weight);
		// listOnClick(0) reads data and mRulesAdapter, so it relies on init() having filled them
		// before it runs.
		init();
		// Shows the first group in the grid and makes it the current group.
		listOnClick(0);
		// Without a tastePostion extra the screen starts empty; otherwise the saved entry at that
		// index is loaded back in.
		if(Ykc_CommonUtil.isEmpty(tastePostion)){
			return;
		}
		List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID"));
		Ykc_KouweiBean bean = list.get(Integer.parseInt(tastePostion));
		// Float dishes show the weight field filled with the saved jinliang; other dishes show the
		// saved count with the plus/minus row.
		if("1".equals(mMenuBaseInfo.get("Goods_IsFloat"))){
			mEtjin.setText(String.valueOf(bean.get("jinliang")));
			mLl_jia_jian.setVisibility(View.GONE);
			mL_float.setVisibility(View.VISIBLE);
		}else{
			mTvCount.setText(String.valueOf(bean.get("count")));
			mLl_jia_jian.setVisibility(View.VISIBLE);
			mL_float.setVisibility(View.GONE);
			if("0".equals(mMenuBaseInfo.get("Goods_IsHalf"))){
				good_num_ban.setVisibility(View.GONE);
			}else{
				good_num_ban.setVisibility(View.VISIBLE);
			}
		}
		mTvSelect.setText(bean.get("kouwei"));
		int tasteIndex = 0;
		// The saved kouwei text is comma-joined in group order, so the i-th part goes back into
		// saveMap under group i; for example "a,d" gives {0:a, 1:d}.
		for(String key : bean.get("kouwei").split(",")){
			// Only the first part is marked in the grid, because the grid is showing group 0 at
			// this point.
			if(tasteIndex == 0){
				for(OrderKouweiBean b : mMultiTasteAdapter.getData()){
					if (key.equals(b.get("name"))) {
						b.put("isSelect", "true");
					}else{
						b.put("isSelect", "false");
					}
				}
				mMultiTasteAdapter.notifyDataSetChanged();
			}
			saveMap.put(tasteIndex++, key);
		}
	}
	
	/**
	 * Tapping a group in the horizontal list makes that group current and loads its tastes into
	 * the grid.
	 */
	private void setListenerAndAdapter() {
		mHlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listOnClick(position);
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_orderfood_cb_weight_delete_img:
			finish();
			break;
		case R.id.button_jian:
			// The count is read back from the text view, so the shown text is the only store of
			// the count; for example "1.5" minus 1 gives 0.5, which is kept.
			count=Double.parseDouble(mTvCount.getText().toString());
			count-=1;
           
			// At 0 or below a confirmation dialog opens instead; for example "1.0" gives 0.0.
			if(count>0){
				mTvCount.setText(String.valueOf(count));
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否删除这道菜?")
				       .setCancelable(false)
				       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           // Confirming resets the screen instead of saving anything: it hides the
				           // plus/minus row, sets the count text to 1, clears every group's choice
				           // and empties saveMap.
				           public void onClick(DialogInterface dialog, int id) {
				                mLl_jia_jian.setVisibility(View.GONE);
								mTvCount.setText(String.valueOf(1));
								mTvSelect.setText("");
								good_num_ban.setVisibility(View.GONE);
								saveMap.clear();
								for(List<OrderKouweiBean> group : data){
									for(OrderKouweiBean bean : group){
										bean.put("isSelect", "false");
									}
								}
								mMultiTasteAdapter.notifyDataSetChanged();
				           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		case R.id.button_jia:
			count=Double.parseDouble(mTvCount.getText().toString());
			count+=1;
			mTvCount.setText(String.valueOf(count));
			break;
		
		case R.id.good_num_ban:
			count=Double.parseDouble(mTvCount.getText().toString());
			// Half steps are allowed only where this button is visible, which depends on
			// Goods_IsHalf; for example "2.0" becomes "2.5".
			count+=0.5;
			mTvCount.setText(String.valueOf(count));
			break;
		case R.id.dialog_orderfood_cb_num_ok_btn:
			// Each taste group needs a choice before anything is saved; otherwise a toast is shown
			// and the screen stays open.
			if(saveMap.size() != multiCounts){
				ToastTool.showToast(this, "请选择完整口味", true);
				return;
			}
			// Float dishes need a typed weight; an empty field shows a toast and stops here.
			if("1".equals(mMenuBaseInfo.get("Goods_IsFloat")) && (mEtjin.getText()==null|| Ykc_CommonUtil.isEmpty(mEtjin.getText().toString()))){

				ToastTool.showToast(this, "请输入数量", true);
				return;
			}
			if(!"1".equals(mMenuBaseInfo.get("Goods_IsFloat"))){
				count = Double.parseDouble(mTvCount.getText().toString());
				// A count of 0 removes the whole dish from saveMenuList.
				if(count==0){
					MyTipApplication.getInstance().saveMenuList.remove(mMenuBaseInfo.get("Goods_ID"));
				}else{
					// In edit mode the old entry is taken out first and its count is subtracted
					// from the dish's Goods_Number, so the code below adds the new count back in;
					// for example 3.0 - 1.0 + 2.0 = 4.0.
					if(!Ykc_CommonUtil.isEmpty(tastePostion)){
						List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID"));
						Ykc_KouweiBean oldBean = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).remove(Integer.parseInt(tastePostion));
						// If that was the dish's last taste entry, the dish is dropped from
						// saveMenuList and is created again further down.
						if(MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).size()==0){
							MyTipApplication.getInstance().saveMenuList.remove(mMenuBaseInfo.get("Goods_ID"));
						}else if(MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"))!=null){
							Ykc_MenuItem numItem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"));
							numItem.put("Goods_Number", String.valueOf(Double.parseDouble(numItem.get("Goods_Number"))-Double.parseDouble(oldBean.get("count"))));
						}
					}
					// The new entry copies every field of the dish and adds count, kouwei and an
					// empty jinliang.
					Ykc_KouweiBean bean = new Ykc_KouweiBean();
					bean.putAll(mMenuBaseInfo);
					bean.put("count", String.valueOf(count));
					bean.put("jinliang", "");
					bean.put("kouwei", mTvSelect.getText().toString());
					List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID"));
					if(list==null || list.size() ==0){
						list = new ArrayList<Ykc_KouweiBean>();
						list.add(bean);
						MyTipApplication.getInstance().KouweiMenuList.put(mMenuBaseInfo.get("Goods_ID"), list);
					}else{
						boolean isSave = false;
						// An entry with the same taste text and an empty GoodsOrders_Memo is
						// merged by adding the counts; entries that carry a memo are never merged.
						for(Ykc_KouweiBean saveBean : list){
							if(saveBean.get("kouwei").equals(mTvSelect.getText().toString()) && (saveBean.get("GoodsOrders_Memo")==null|| "".equals(saveBean.get("GoodsOrders_Memo")))){
								saveBean.put("count",String.valueOf(Double.parseDouble(saveBean.get("count"))+count));
								isSave = true;
								break;
							}
						}
						if(!isSave){
							list.add(bean);
						}
						MyTipApplication.getInstance().KouweiMenuList.put(mMenuBaseInfo.get("Goods_ID"), list);
					}
					// Goods_Number holds the dish's total count across all taste entries; a dish
					// not yet in saveMenuList is added with the count formatted by Common.getNum.
					if(MyTipApplication.getInstance().saveMenuList.size() >0 && MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"))!=null){
						Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"));
						orderlistdetailitem.put("Goods_Number", String.valueOf(count+Double.parseDouble(orderlistdetailitem.get("Goods_Number"))));
						MyTipApplication.getInstance().saveMenuList.put(mMenuBaseInfo.get("Goods_ID"),orderlistdetailitem);
						}else{
							Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
							orderdetaillist.putAll(mMenuBaseInfo);
							orderdetaillist.put("Goods_Number", Common.getNum(count));
							MyTipApplication.getInstance().saveMenuList.put(mMenuBaseInfo.get("Goods_ID"),orderdetaillist);
						}
				}
				}else{
				// Non-numeric text makes parseDouble throw here; a weight of 0 or less saves
				// nothing, but the screen still closes below.
				jinliang = Double.parseDouble(mEtjin.getText().toString());
				if(jinliang>0){
					// In edit mode the old weight entry is removed first, and the dish is dropped
					// from saveMenuList if none remain.
					if(!Ykc_CommonUtil.isEmpty(tastePostion)){
						List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID"));
						MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).remove(Integer.parseInt(tastePostion));
						if(MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).size()==0){
							MyTipApplication.getInstance().saveMenuList.remove(mMenuBaseInfo.get("Goods_ID"));
						}
					}
					// Weight entries store count "0" and put the weight in jinliang.
					Ykc_KouweiBean bean = new Ykc_KouweiBean();
					bean.put("count", "0");
					bean.put("jinliang", String.valueOf(jinliang));
					bean.put("kouwei", mTvSelect.getText().toString());
					List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID"));
					if(list==null || list.size() ==0){
						list = new ArrayList<Ykc_KouweiBean>();
						list.add(bean);
						MyTipApplication.getInstance().KouweiMenuList.put(mMenuBaseInfo.get("Goods_ID"), list);
					}else{
						boolean isSave = false;
						for(Ykc_KouweiBean saveBean : list){
							// Same merge rule as for counted dishes, but the weights are added;
							// for example 1.5 + 0.5 gives 2.0.
							if(saveBean.get("kouwei").equals(mTvSelect.getText().toString()) && (saveBean.get("GoodsOrders_Memo")==null|| "".equals(saveBean.get("GoodsOrders_Memo")))){
								saveBean.put("jinliang",String.valueOf(Double.parseDouble(saveBean.get("jinliang"))+jinliang));
								isSave = true;
								break;
							}
						}
						if(!isSave){
							list.add(bean);
						}
						MyTipApplication.getInstance().KouweiMenuList.put(mMenuBaseInfo.get("Goods_ID"), list);
					}
					// For weighed dishes Goods_Number is the number of taste entries, not the
					// total weight; for example two entries give "2".
					if(MyTipApplication.getInstance().saveMenuList.size() >0 && MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"))!=null){
						Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(mMenuBaseInfo.get("Goods_ID"));
						orderlistdetailitem.put("Goods_Number", String.valueOf(MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).size()));
						MyTipApplication.getInstance().saveMenuList.put(mMenuBaseInfo.get("Goods_ID"),orderlistdetailitem);
						}else{
							Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
							orderdetaillist.putAll(mMenuBaseInfo);
							orderdetaillist.put("Goods_Number", String.valueOf(MyTipApplication.getInstance().KouweiMenuList.get(mMenuBaseInfo.get("Goods_ID")).size()));
							MyTipApplication.getInstance().saveMenuList.put(mMenuBaseInfo.get("Goods_ID"),orderdetaillist);
						}
					}
			}
			// Refreshes the shared menu adapter and the total price text so the order screen shows
			// the change, then hides the keyboard before closing.
			MiddleDiancaiActivity.mMenuAdatper.notifyDataSetChanged();
			Common.diancai_jiage.setText(Common.getCaiJiage());
			setResult(RESULT_OK);
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEtjin.getWindowToken(),0);
			finish();
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Callback through which the group list's adapter reads the index of the current group.
	 */
	public interface ItemOnClick {
		public int onReturnPostion();
	}
	private EditText mEtjin;
	private LinearLayout mLl_jia_jian;
	private double jinliang = 0.0;
	private LinearLayout mL_float;
	/**
	 * Index into the dish's KouweiMenuList entries of the entry being edited, as text; it is null
	 * when the extra is absent.
	 */
	private String tastePostion;
	@Override
	public void initData() {
		// The dish comes from a static field of GoodsListAdapter, so it must be set before this
		// screen opens.
		mMenuBaseInfo = GoodsListAdapter.thisItem;
		// Groups are split on '|' and tastes within a group on ','; the number of groups sets how
		// many choices OK needs.
		multiCounts = mMenuBaseInfo.get("Goods_MultiTaste").split("\\|").length;
		
		for(String str :mMenuBaseInfo.get("Goods_MultiTaste").split("\\|")){
			for(String s : str.split(",")){
				bean = new OrderKouweiBean();
				bean.put("name", s);
				bean.put("isSelect", "false");
				mList.add(bean);
			}
			data.add(mList);
			mList = new ArrayList();
		}
		// Returns the live value of p, so the adapter always sees the current group.
		callBack = new ItemOnClick() {

			@Override
			public int onReturnPostion() {
				return p;
			}
		};
		tastePostion = getIntent().getStringExtra("tastePostion");
	}
	@Override
	public void initView() {
		context = this;
		mGridView = (GridView) findViewById(R.id.gv_gridview);
		mHlvList = (HorizontalListView) findViewById(R.id.hlvist);
		mRulesAdapter = new RulesAdapter(this, data, callBack);
		mTvCount = (TextView) findViewById(R.id.text_count);
		mTvSelect = (TextView) findViewById(R.id.tv_select);
		mLl_jia_jian = (LinearLayout) findViewById(R.id.ll_jia_jian);
		mL_float = (LinearLayout) findViewById(R.id.ll_float);
		mEtjin = (EditText)findViewById(R.id.et_jin);

		mHlvList.setAdapter(mRulesAdapter);
		
		// The grid starts with an empty list; listOnClick then gives it the current group's
		// tastes.
		mMultiTasteAdapter = new MultiTasteAdapter(this,  new ArrayList());
		mGridView.setAdapter(mMultiTasteAdapter);
		setListenerAndAdapter();
		findViewById(R.id.dialog_orderfood_cb_num_ok_btn).setOnClickListener(this);
		findViewById(R.id.button_jian).setOnClickListener(this);
		findViewById(R.id.button_jia).setOnClickListener(this);
		findViewById(R.id.dialog_orderfood_cb_weight_delete_img).setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.dialog_orderfood_cb_weight_foodname_tv);
		mTextUnit = (TextView)findViewById(R.id.text_unit);
		good_num_ban = (ImageView)findViewById(R.id.good_num_ban);
		good_num_ban.setOnClickListener(this);
	}

	@Override
	public void initViewData() {
		if("1".equals(mMenuBaseInfo.get("Goods_IsFloat"))){
			mL_float.setVisibility(View.VISIBLE);
			mLl_jia_jian.setVisibility(View.GONE);
		}else{
			mL_float.setVisibility(View.GONE);
			mLl_jia_jian.setVisibility(View.VISIBLE);
			if("0".equals(mMenuBaseInfo.get("Goods_IsHalf"))){
				good_num_ban.setVisibility(View.GONE);
			}else{
				good_num_ban.setVisibility(View.VISIBLE);
			}
		}
		mTvTitle.setText(mMenuBaseInfo.get("Goods_Name"));
		mTextUnit.setText(mMenuBaseInfo.get("Goods_Unit"));
	}
	
	@Override
	public void initViewListener() {
		// A grid tap stores the tapped taste as the current group's choice and marks only that
		// taste as selected in the group.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				saveMap.put(p,
						mMultiTasteAdapter.getData().get(position).get("name"));
				// The plus/minus row appears once every group has a choice, and only for dishes
				// not sold by weight.
				if(saveMap.size()==multiCounts && !"1".equals(mMenuBaseInfo.get("Goods_IsFloat"))){
					mLl_jia_jian.setVisibility(View.VISIBLE);
					if("0".equals(mMenuBaseInfo.get("Goods_IsHalf"))){
						good_num_ban.setVisibility(View.GONE);
					}else{
						good_num_ban.setVisibility(View.VISIBLE);
					}
				}
				showSelectText();
				int index = 0;
				for (OrderKouweiBean bean : mMultiTasteAdapter.getData()) {
					if (index++ == position) {
						bean.put("isSelect", "true");
					} else {
						bean.put("isSelect", "false");
					}
				}
				mMultiTasteAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Rebuilds the selection text from saveMap in group order, whatever order the groups were
	 * picked in; for example {1:d, 0:a} gives "a,d".
	 */
	private void showSelectText() {
		mTvSelect.setText("");
		String select = "";
		selectList.clear();
		for(Integer key : saveMap.keySet()){
			selectList.add(key);
		}
		Collections.sort(selectList);
		for(Integer key : selectList){
			if ("".equals(select)) {
				  select = saveMap.get(key);
			   } else {
				   select = select + "," + saveMap.get(key);
			   }
		}
		mTvSelect.setText(select);
	}
	/**
	 * Holds saveMap's keys so they can be sorted.
	 */
	private ArrayList<Integer> selectList = new ArrayList<Integer>();
	/**
	 * Count last read from the count text; shared by the buttons and the OK step.
	 */
	private double count = 0;
	private void listOnClick(int position) {
		p = position;
		// Marks the taste that matches this group's saved choice as selected; other tastes keep
		// the flags they already had.
		for (OrderKouweiBean bean : data.get(position)) {
			if (bean.get("name").equals(saveMap.get(p))) {
				bean.put("isSelect", "true");
			}
		}

		mRulesAdapter.notifyDataSetChanged();
		// The grid adapter receives the group's own list, so later flag changes made through
		// getData() change the entries in data.
		mMultiTasteAdapter.setmData(data.get(position));
		mMultiTasteAdapter.notifyDataSetChanged();
	}
	
}
