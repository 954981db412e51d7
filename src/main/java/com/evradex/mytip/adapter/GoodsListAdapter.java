/*
 * Binds the dish menu of an ordering screen to a list with sticky category headers. Each row shows
 * a dish's name, price and unit, its ordered count from the application-wide saveMenuList and its
 * gift count from saveMenuListZeng, with buttons that change the ordered count. Clicks are routed
 * by the dish's flags: plan and plain dishes step the count through menuViewAdapterAdd or
 * menuViewAdapterMinish, weighed dishes open JiliangDialog, multi-taste dishes start dialog
 * activities and pass the dish through the static thisItem, and a long press opens
 * OrderNumberDialog to enter an exact count. Rows are split into sections wherever the
 * "categoryPosition" value changes, and headers take their names from the category list at that
 * index. setCallback and setmActivity must be called before any click, because the handlers use
 * both fields without a null check.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.DialogActivityCBWeight;
import com.evradex.mytip.activity.order.DialogActivityConfirmSelect;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.kouwei.JiliangDialog;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.view.dialog.OrderNumberDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for the ordering list; it is both a StickyListHeaders adapter (header per category) and
 * a SectionIndexer (fast-scroll index over the same categories).
 */
public class GoodsListAdapter extends MyBaseAdapter<Ykc_MenuItem> implements
		StickyListHeadersAdapter, SectionIndexer {

	/**
	 * Indexed by each row's "categoryPosition" value, so it needs an entry at every index that
	 * value takes, or header and section lookups throw.
	 */
	private List<Ykc_MenuType> goodscatrgoryEntities;

	/**
	 * Holder of the row being bound; reassigned on every getView call, so it is only meaningful
	 * during that call.
	 */
	private MenuHolder holder = null;

	private TextView shopCart;
	private ImageView buyImg;
	private ViewGroup animMaskLayout;
	private LayoutInflater mInflater;// 动态布局映射
	/**
	 * Static and public, so it is reachable outside this adapter; set just before a multi-taste
	 * dialog activity is started and holds the last dish so handed over.
	 */
	public static Ykc_MenuItem thisItem = null;
	private int buyNum;
	/**
	 * Read only when diancai_tag is 2; otherwise decreasing an already recorded dish is never
	 * refused.
	 */
	private boolean deleteFood = false;// 是否允许退菜，true表示可以退菜
	/**
	 * Parsed from a string in the constructor; the value 2 turns on the refund-permission checks,
	 * and the value is also passed to Common.ShowMenuTypeCount and JiliangDialog.
	 */
	private int diancai_tag;
	private MiddleDiancaiActivity.CaiListModify callback;

	public void setDeleteFood(boolean resutl){
		this.deleteFood = resutl;
	}
	/**
	 * Replaces the rows only; the section arrays are not rebuilt, so restore() must follow before
	 * headers or fast scroll reflect the new list.
	 */
	public void setData(List<Ykc_MenuItem> list) {
		this.dataList = list;
	}

	public void setCallback(MiddleDiancaiActivity.CaiListModify callback) {
		this.callback = callback;
	}

	// 获取指定位置相关的商品份数
	private int[] goodsNum;

	/**
	 * Sized from dataList once, at construction; setData does not resize it.
	 */
	private void initGoodsNum() {
		int length = dataList.size();
		goodsNum = new int[length];
		for (int i = 0; i < length; i++) {
			goodsNum[i] = 0;
		}
	}

	// 商品类型 列表项内容
	public GoodsListAdapter(List<Ykc_MenuItem> dataList,
			Context context, List<Ykc_MenuType> goodscatrgoryEntities,String diancai_tag) {
		super(dataList, context);
		this.goodscatrgoryEntities = goodscatrgoryEntities;
		// Throws NumberFormatException if the tag is not an integer string.
		this.diancai_tag  = Integer.parseInt(diancai_tag);
		// 布局映射指定
		mInflater = LayoutInflater.from(context);

		initGoodsNum();
		mSectionIndices = getSectionIndices();
		// Must run after mSectionIndices is assigned, since the letters are read from the rows
		// those indices point at.
		mSectionLetters = getSectionLetters();
	}

	public void setGoodscatrgoryEntities(
			List<Ykc_MenuType> goodscatrgoryEntities) {
		this.goodscatrgoryEntities = goodscatrgoryEntities;
	}

	/**
	 * Used as the context for toasts and dialogs and as the launcher of the multi-taste
	 * activities.
	 */
	private AbstractActivity mActivity;

	public void setmActivity(AbstractActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 利用model的holder机制，合理的显示可以避免错乱。
		if (convertView != null && convertView.getTag() != null) {
			// A recycled row keeps its holder in the tag, so the findViewById lookups below run
			// only for newly inflated rows.
			holder = (MenuHolder) convertView.getTag();
		} else {
			// 菜品
			convertView = mInflater.inflate(
					R.layout.item_orderfood_menu_info_item, null);

			holder = new MenuHolder();
			holder.menuName = (TextView) convertView
					.findViewById(R.id.item_orderfood_menu_info_item_title_tv);

			holder.menuPrice = (TextView) convertView
					.findViewById(R.id.item_orderfood_menu_info_item_price_tv);

			holder.menuNumber = (TextView) convertView
					.findViewById(R.id.text_count);
			holder.numGuQing = (RelativeLayout) convertView
					.findViewById(R.id.num_guqing);

			holder.menuAdd = (Button) convertView
					.findViewById(R.id.button_jia);

			holder.menuMin = (Button) convertView
					.findViewById(R.id.button_jian);

			holder.menuNumberBan = (ImageView) convertView
					.findViewById(R.id.good_num_ban);

			holder.numZengArea = (RelativeLayout) convertView
					.findViewById(R.id.num_zeng_area);
			holder.numZeng = (TextView) convertView
					.findViewById(R.id.num_zeng);
			convertView.setTag(holder);
		}

		// Final so the click listeners created below bind to this row's dish.
		final Ykc_MenuItem menuItem = dataList.get(position);  
		// hasBase 为 -99 的菜品隐藏
		if(menuItem.get("hasBase")!=null&&"-99".equals(menuItem.get("hasBase"))){
			convertView.setVisibility(View.GONE);
		}else{
			// Recycled views may have been hidden for a "-99" dish, so visibility is restored
			// explicitly here.
			convertView.setVisibility(View.VISIBLE);
			holder.menuName.setText(Common.getTheStringValue(menuItem
					.get("Goods_Name")));
			final String strPrice = Common.getTheNumValue(menuItem
					.get("Goods_Price"));
			String strUnit = Common.getTheStringValue(menuItem.get("Goods_Unit"));
			holder.menuPrice.setText(strPrice+"元/"+ strUnit);

			

			// 已点过的菜显示已点数量
			if ((MyTipApplication.getInstance().saveMenuList.size() > 0)&&
					(MyTipApplication.getInstance().saveMenuList.get(menuItem.get("Goods_ID")) != null)) {

				// saveMenuList is keyed by Goods_ID, so the count shown is the dish's single
				// ordered entry.
				Ykc_MenuItem menuSaveItem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(menuItem.get("Goods_ID"));
				holder.menuNumber.setText(Common.getTheNumValue(menuSaveItem.get("Goods_Number")));
 				holder.menuMin.setVisibility(View.VISIBLE);
				
			} else {
				holder.menuNumber.setText("0");
 				holder.menuMin.setVisibility(View.INVISIBLE);
				holder.numZengArea.setVisibility(View.GONE);
			}

			// 赠菜数量
			if ((MyTipApplication.getInstance().saveMenuListZeng.size() > 0)&&
					(MyTipApplication.getInstance().saveMenuListZeng.get(menuItem.get("Goods_ID")) != null)) {

				Ykc_MenuItem menuSaveItem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuListZeng.get(menuItem.get("Goods_ID"));
				holder.numZeng.setText(Common.getTheNumValue(menuSaveItem.get("Goods_Number")));
				// The gift area is decided here for every row, independent of the ordered-count
				// branch above.
				holder.numZengArea.setVisibility(View.VISIBLE);
			} else {
				holder.numZengArea.setVisibility(View.GONE);
			}
			
			// Captured once at bind time; every handler below computes the new count from this
			// text, e.g. shown "2" and plus pressed gives 3.
			final String strpositionValue = holder.menuNumber.getText().toString();
			// 该菜已沽清
			if (menuItem.get("Goods_Sellout").equals("1")) {
				holder.numGuQing.setVisibility(View.VISIBLE);
				holder.menuAdd
						.setBackgroundResource(R.drawable.cai_jia_normal);
			} else {
				holder.numGuQing.setVisibility(View.GONE);
				
			}
			
			// The half-portion button appears only for a dish with no multi-taste, not weighed,
			// not a plan dish, and whose Goods_IsHalf is anything other than "0".
			if((menuItem.get("Goods_MultiTaste").equals(""))&&(!menuItem.get("Goods_IsFloat").equals("1"))&&(!menuItem.get("Goods_IsPlan").equals("1"))&&(!menuItem.get("Goods_IsHalf").equals("0"))){
				holder.menuNumberBan.setVisibility(View.VISIBLE);
			}else{
				holder.menuNumberBan.setVisibility(View.GONE);
			}
			
			// 点击半份，数量加0.5
			holder.menuNumberBan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// When the search mode flag is 1 the shared search box is emptied before the
					// count changes.
					if(MiddleDiancaiActivity.SOU_TAG==1){
						//如果搜索框有值
						MiddleDiancaiActivity.edittext_sou.setText("");
					}
					
					if (!menuItem.get("Goods_Sellout").equals("1")) {
						
						
						double positionValue = 0.0;
						
						if((strpositionValue!=null)
								&&!strpositionValue.equals("")
								){
							positionValue = Double.parseDouble(strpositionValue);
						}
						
						// Example: shown "1" gives 1.5, which menuViewAdapterAdd stores as the
						// dish's new count; shown empty gives 0.5.
						positionValue = positionValue+0.5;
						menuViewAdapterAdd(positionValue, menuItem);
						Common.ShowMenuTypeCount(diancai_tag, true);
					}
					// Runs even for a sold-out dish, so the owner is notified on every
					// half-portion click.
					callback.modify();
				}
			});
			
			
			// 点击减号
			holder.menuMin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(MiddleDiancaiActivity.SOU_TAG==1){
						//如果搜索框有值
						MiddleDiancaiActivity.edittext_sou.setText("");
					}
					Log.e("p1", menuItem.get("Goods_IsPlan"));
					double positionValueMin = 0.0;
					Ykc_SharedPreferencesTool.getData(mActivity, "userName");
					// Refund check: on tag 2 without refund permission, a dish already recorded in
					// HistorysaveMenuList cannot go below its recorded count; the check compares
					// the recorded count and the shown text as strings.
					if(diancai_tag == 2 && !deleteFood){
						if(MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"))!=null){
							Ykc_MenuItem item = (Ykc_MenuItem) MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"));
							if(item.get("Goods_Number").equals(strpositionValue)){
								ToastTool.showToast(mActivity, "你没有退菜权限",true);
								return;
							}
						}
						
					}
					
					
					// Plan dishes step down by 1; example shown "1" gives 0, which
					// menuViewAdapterMinish treats as removal, and empty text leaves 0 and also
					// removes.
					if(menuItem.get("Goods_IsPlan").equals("1")){
 						if((strpositionValue!=null)
								&&!strpositionValue.equals("")
								){
 							positionValueMin = Double.parseDouble(strpositionValue)-1;
 						}
 						
						menuViewAdapterMinish(positionValueMin,menuItem);
						Common.ShowMenuTypeCount(diancai_tag, true);
						
					}else{
						
						if(menuItem.get("Goods_MultiTaste").equals("")){
							//负责称重数量
							if(menuItem.get("Goods_IsFloat").equals("1")){
								
								// Weighed dishes do not step; the dialog edits the weight and is
								// given the same callback.
								JiliangDialog dialogs = new JiliangDialog(mActivity,
										menuItem,1,diancai_tag,"0");

								dialogs.setCallback(callback);
								// 显示输入菜品weight的对话框
								dialogs.showDialog();
								
							}else{ // 没有多味型
								if((strpositionValue!=null)
										&&!strpositionValue.equals("")
										){
									
									positionValueMin = Double.parseDouble(strpositionValue)-1;
								}
								
								menuViewAdapterMinish(positionValueMin,menuItem);
								Common.ShowMenuTypeCount(diancai_tag, true);
							}
							
						}else {// 有多味型的商品
							//判断里面是不是存在相同的商品
							if ((MyTipApplication.getInstance().saveMenuList.size()>0)
									&&(MyTipApplication.getInstance().saveMenuList
											.get(dataList.get(position).get("Goods_ID")) != null)) {
								Intent intent = new Intent(
										mActivity,
										DialogActivityConfirmSelect.class);
								thisItem = dataList.get(position);
								mActivity.startActivityForResultWithAnim(intent, 99);
							}else{
								// 进入选择多味型的activity
								Intent intent = new Intent(mActivity,
										DialogActivityCBWeight.class);
								intent.putExtra("goods_name", dataList.get(position).get("Goods_Name"));
								thisItem = dataList.get(position);
								mActivity.startActivityForResultWithAnim(intent, 98);
							}
						}
					}
					// Called for every path, including the permission refusal's absence and the
					// dialog paths, before any dialog or activity has finished.
					callback.modify();
				}
			});
			
			// 点击加号
			holder.menuAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(MiddleDiancaiActivity.SOU_TAG==1){
						//如果搜索框有值
						MiddleDiancaiActivity.edittext_sou.setText("");
					}
					
					// A sold-out dish skips every branch here, but the callback at the end still
					// runs.
					if (!menuItem.get("Goods_Sellout").equals("1")) {
						
						if(menuItem.get("Goods_IsPlan").equals("1")){
							
							double positionValueAdd = 0.0;
							
							if((strpositionValue!=null)
									&&!strpositionValue.equals("")
									){
								positionValueAdd = Double.parseDouble(strpositionValue);
							}
							
							// Example: shown "4" gives 5; menuViewAdapterAdd ignores any value
							// above 999, so the count tops out at 999.
							positionValueAdd = positionValueAdd+1;
							menuViewAdapterAdd(positionValueAdd,menuItem);
							Common.ShowMenuTypeCount(diancai_tag, true);
						}else{
							if(menuItem.get("Goods_MultiTaste").equals("")){
								//负责称重数量
								if(menuItem.get("Goods_IsFloat").equals("1")){
									JiliangDialog dialogs = new JiliangDialog(mActivity,
											menuItem,1,diancai_tag,"0");
									dialogs.setCallback(callback);
									// 显示输入菜品weight的对话框
									dialogs.showDialog();
									
								}else{ // 没有多味型
									double positionValue = 0.0;
									
									if((strpositionValue!=null)
											&&!strpositionValue.equals("")
											){
										positionValue = Double.parseDouble(strpositionValue);
									}
									
									positionValue = positionValue+1;
									menuViewAdapterAdd(positionValue,menuItem);
									Common.ShowMenuTypeCount(diancai_tag, true);
								}
								
							}else {// 有多味型的商品
								//判断里面是不是存在相同的商品
								
								if (!Common.isFastDoubleClick()) {
									if ((MyTipApplication.getInstance().saveMenuList.size()>0)
											&&(MyTipApplication.getInstance().saveMenuList
													.get(menuItem.get("Goods_ID")) != null)) {
										Intent intent = new Intent(
												mActivity,
												DialogActivityConfirmSelect.class);
										thisItem = dataList.get(position);
										mActivity.startActivity(intent);
									}else{
									// 进入选择多味型的activity
									Intent intent = new Intent(mActivity,
											DialogActivityCBWeight.class);
									thisItem = dataList.get(position);
									mActivity.startActivity(intent);
									}
								}
							}
						}
					}
					callback.modify();
				}
			});
			
			// Long press opens a number-entry dialog only for dishes with no multi-taste that are
			// not weighed; other non-sold-out dishes consume the press without action.
			holder.menuMin.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if (menuItem.get("Goods_Sellout").equals("1")) {
						ToastTool.showToast(mActivity, "此菜已经被沽清", true);
						// Returning false leaves the long press unconsumed for a sold-out dish.
						return false;
					} else {
// 处理多味型和没有多味型的情况
						if (menuItem.get("Goods_MultiTaste").equals("")) {
							//没有多味型的，判断称重
							if(menuItem.get("Goods_IsFloat").equals("1")){
								
							}else{
								OrderNumberDialog dialogs = new OrderNumberDialog(mActivity,
										menuItem, new OrderNumberDialog.SureCallBack() {
											@Override
											public void onSuccess(String value) {
												double positionValue = 0.0;
												Ykc_SharedPreferencesTool.getData(mActivity, "userName");
												if(diancai_tag == 2 && !deleteFood){
 													if(MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"))!=null){
														Ykc_MenuItem item = (Ykc_MenuItem) MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"));
														 // Same refund check as the minus button, but against
														 // the entered value: it refuses when that value is
														 // below the recorded count.
														 if(Common.getDouble(value) < Common.getDouble(item.get("Goods_Number"))){
															 ToastTool.showToast(mActivity, "你没有退菜权限",true);
															 return;
														 }
 	 												}
												} 
												if(value!=null&&!value.equals("")){
													positionValue = Double.parseDouble(value);
												}
												// The entered value is a target count, not a step:
												// shown 5 and entered 3 removes down to 3, entered 7
												// or 5 goes through menuViewAdapterAdd, which sets
												// the count and refreshes its timestamp.
												if(Common.getDouble(strpositionValue)>Common.getDouble(value)){
													menuViewAdapterMinish(positionValue, menuItem);
												}else{
													menuViewAdapterAdd(positionValue, menuItem);
												}
 
												Common.ShowMenuTypeCount(diancai_tag, true);
												callback.modify();
											}
										});
								// 显示输入菜品数量的对话框
								dialogs.showDialog();
							}
						} 
					}
					
					
					
					return true;
				}
			});
			
			// Same behavior as the minus long press, refund check included; which method runs
			// depends only on the entered value against the shown count, not on the button
			// pressed.
			holder.menuAdd.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if (menuItem.get("Goods_Sellout").equals("1")) {
						ToastTool.showToast(mActivity, "此菜已经被沽清", true);
						return false;
					} else {
// 处理多味型和没有多味型的情况
						if (menuItem.get("Goods_MultiTaste").equals("")) {
							//没有多味型的，判断称重
							if(menuItem.get("Goods_IsFloat").equals("1")){
								
							}else{
								OrderNumberDialog dialogs = new OrderNumberDialog(mActivity,
										menuItem, new OrderNumberDialog.SureCallBack() {
											@Override
											public void onSuccess(String value) {
												double positionValue = 0.0;
												Ykc_SharedPreferencesTool.getData(mActivity, "userName");
												if(diancai_tag == 2 && !deleteFood){
													if(MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"))!=null){
														Ykc_MenuItem item = (Ykc_MenuItem) MyTipApplication.getInstance().HistorysaveMenuList.get(menuItem.get("Goods_ID"));
														// Refuses when the entered value is below the
														// recorded count, so this path can raise or keep a
														// recorded dish but not lower it.
														if(Common.getDouble(value) < Common.getDouble(item.get("Goods_Number"))){
															ToastTool.showToast(mActivity, "你没有退菜权限",true);
															return;
														}
													}
												} 
												if(value!=null&&!value.equals("")){
													positionValue = Double.parseDouble(value);
												}
												// Example: shown 2 and entered 6 calls
												// menuViewAdapterAdd(6), setting the count to 6
												// rather than adding 6.
												if(Common.getDouble(strpositionValue)>Common.getDouble(value)){
													menuViewAdapterMinish(positionValue, menuItem);
												}else{
													menuViewAdapterAdd(positionValue, menuItem);
												}
 
												Common.ShowMenuTypeCount(diancai_tag, true);
												callback.modify();
											}
										});
								// 显示输入菜品数量的对话框
								dialogs.showDialog();
							}
						} 
					}
					
					
					
					return true;
				}
			});
			
		}

		return convertView;
	}

	/**   
	 * 将菜品数量设为指定值，未点过则加入已点列表
	 * @param positionValue  
	 * @param menuitem         
	 */  
	public void menuViewAdapterAdd(double positionValue,
			final Ykc_MenuItem menuitem) {

		Ykc_MenuItem orderlistdetailitem;
		// Values above 999 store nothing, so a plus on 999 leaves the entry at 999.
		if(positionValue>999){
			//最多999份，大于则不做任何操作
			positionValue = positionValue-1;
		}else{
			// Both this lookup and positionFlag test the same Goods_ID key; when present, the
			// existing entry is updated in place rather than replaced.
			orderlistdetailitem = (Ykc_MenuItem) MyTipApplication
					.getInstance().saveMenuList
					.get(menuitem.get("Goods_ID"));

			boolean positionFlag = false;
			if (MyTipApplication.getInstance().saveMenuList.size() > 0) {
				if (MyTipApplication.getInstance().saveMenuList.get(menuitem
						.get("Goods_ID")) != null) {
					positionFlag = true;
				}
			}

			// 已经包含了
			if (positionFlag && (orderlistdetailitem != null)) {
				orderlistdetailitem.put("Goods_Number",
						Common.getNum(positionValue));
				Date now = new Date();
				// Fixed-width, most significant field first, so these timestamps sort
				// chronologically as strings, down to the millisecond.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddHHmmssSSS");
				String dateNowStr = sdf.format(now);
				orderlistdetailitem.put("Goods_TimeStamp", dateNowStr);
			} else {
				// A new entry copies the listed fields from the menu row, so later edits to the
				// row do not need to reach the saved order.
				Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();  

				orderdetaillist.put("Goods_ID", menuitem.get("Goods_ID"));
				orderdetaillist.put("Goods_Name",
						menuitem.get("Goods_Name"));
				orderdetaillist.put("Goods_Price",
						menuitem.get("Goods_Price"));
				orderdetaillist.put("Goods_Unit",
						menuitem.get("Goods_Unit"));
				orderdetaillist.put("Goods_IsFloat",
						menuitem.get("Goods_IsFloat"));
				orderdetaillist.put("Goods_Number",
						Common.getNum(positionValue));
				orderdetaillist.put("Goods_MultiTaste",
						menuitem.get("Goods_MultiTaste"));
				orderdetaillist.put("Goods_TypeID",
						menuitem.get("Goods_TypeID"));
				orderdetaillist.put("Goods_IsCoupon",
						menuitem.get("Goods_IsCoupon"));

				orderdetaillist.put("Goods_IsPlan",
						menuitem.get("Goods_IsPlan"));
				orderdetaillist.put("Goods_Memo",
						menuitem.get("Goods_Memo"));
				orderdetaillist.setMultItemHash();
				orderdetaillist.put("GoodsType_Name",
						menuitem.get("GoodsType_Name"));
				orderdetaillist.put("Goods_SelectAttrs", "");
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddHHmmssSSS");
				String dateNowStr = sdf.format(now);
				orderdetaillist.put("Goods_TimeStamp", dateNowStr);
				// Keyed by Goods_ID, so each dish has at most one entry and a second add updates
				// it through the branch above.
				MyTipApplication.getInstance().saveMenuList.put(menuitem.get("Goods_ID"),
						orderdetaillist);

			}
		}
	}

	/**   
	 * 将已点菜品数量设为指定值，数量不大于0时从已点列表删除
	 * @param positionValue  
	 * @param menuitem         
	 */  
	public void menuViewAdapterMinish(double positionValue,
			final Ykc_MenuItem menuitem) {
		Ykc_MenuItem orderlistdetailitemMin;

		// Only a dish already in saveMenuList is changed; for an absent dish nothing is stored.
		boolean positionFlag = false;
		if (MyTipApplication.getInstance().saveMenuList.size() > 0) {
			if (MyTipApplication.getInstance().saveMenuList.get(menuitem
					.get("Goods_ID")) != null) {
				positionFlag = true;
			}
		}

		if (positionFlag) {// 已经包含了
			// Example: count 1 minus 1 gives 0, so the entry is removed and the row later shows
			// "0" with the minus button hidden.
			if (positionValue <= 0) {
				// 数量不大于0则删除
				MyTipApplication.getInstance().saveMenuList.remove(menuitem.get("Goods_ID"));
			} else {
				orderlistdetailitemMin = (Ykc_MenuItem) MyTipApplication
						.getInstance().saveMenuList
						.get(menuitem.get("Goods_ID"));
				orderlistdetailitemMin.put("Goods_Number",
						Common.getNum(positionValue));
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddHHmmssSSS");
				String dateNowStr = sdf.format(now);
				orderlistdetailitemMin.put("Goods_TimeStamp", dateNowStr);
			}
 		} else {
			// 没包含，没有该菜
			double newpositionMin = positionValue + 1;
		}
	}


	/**
	 * Parallel to mSectionIndices: element i is the category name of section i.
	 */
	private String[] mSectionLetters;
	/**
	 * Element i is the first row position of section i, in ascending order.
	 */
	private int[] mSectionIndices;

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Clamps out-of-range indices: with sections [0,4,9], index 5 gives 9 and -1 gives 0; an
		// empty array returns 0 before any element is read.
		if (sectionIndex >= mSectionIndices.length) {
			sectionIndex = mSectionIndices.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		if (mSectionIndices.length == 0) {
			return 0;
		} else {
			return mSectionIndices[sectionIndex];
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the last section starting at or before the position: with [0,4,9], position 6
		// first fails at 9, giving 1; position 12 passes all, giving 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	/**
	 * Starts a new section wherever "categoryPosition" differs from the previous row, so rows must
	 * be grouped by category; values [0,0,1,1,1,0] give sections [0,2,5].
	 */
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		int lastFirstPoi = -1;
		for (int i = 0; i < dataList.size(); i++) {
			// Throws NumberFormatException if a row's "categoryPosition" is missing or not an
			// integer.
			if (Integer.parseInt(dataList.get(i)
					.get("categoryPosition")) != lastFirstPoi) {
				lastFirstPoi = Integer.parseInt(dataList.get(i)
						.get("categoryPosition"));
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	private String[] getSectionLetters() {
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			// Section i takes the name of the category at the "categoryPosition" of its first row,
			// the same lookup getHeaderView uses.
			letters[i] = goodscatrgoryEntities.get(Integer.parseInt(dataList.get(
					mSectionIndices[i]).get("categoryPosition"))).get("GoodsType_Name");
		}
		return letters;
	}

	/**
	 * Caches the header title view so recycled headers skip the lookup.
	 */
	private class HeaderViewHolder {
		public final View root;
		public final TextView tvGoodsItemTitle;

		public HeaderViewHolder(final View root) {
			tvGoodsItemTitle = (TextView) root
					.findViewById(R.id.item_orderfood_menu_info_head_title_tv);
			this.root = root;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView,
			final ViewGroup parent) {

		final HeaderViewHolder hVH;
		// 类型
		if (convertView == null) {
			convertView = View.inflate(ctx,
					R.layout.item_orderfood_menu_info_head, null);
			hVH = new HeaderViewHolder(convertView);
			convertView.setTag(hVH);
		} else {
			hVH = (HeaderViewHolder) convertView.getTag();
		}

		// The header text is the category at the row's "categoryPosition", the same index
		// getHeaderId returns.
		hVH.tvGoodsItemTitle
				.setText(goodscatrgoryEntities.get(
						Integer.parseInt(dataList.get(position)
								.get("categoryPosition"))).get("GoodsType_Name"));

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {

		// Adjacent rows with equal ids share one sticky header, matching the section boundaries
		// built from the same value.
		return Integer.parseInt(dataList.get(position)
				.get("categoryPosition"));

	}

	/**
	 * Empties only the section index; the rows stay, and getPositionForSection then returns 0.
	 */
	public void clear() {
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds both section arrays from the current rows and categories, in the order the
	 * constructor uses, then refreshes the list.
	 */
	public void restore() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
		notifyDataSetChanged();
	}

	/**
	 * Row views are looked up once per inflated row and reused through the view's tag.
	 */
	private class MenuHolder {
		/**
		 * 菜品名字
		 */
		public TextView menuName;
		/**
		 * 菜品价格
		 */
		public TextView menuPrice;
		/**
		 * 菜品数量
		 */
		public TextView menuNumber;
		/**
		 * 加号
		 */
		public Button menuAdd;
		/**
		 * 菜品减号
		 */
		public Button menuMin;

		public RelativeLayout numGuQing;
		
		public ImageView menuNumberBan;
		
		public RelativeLayout numZengArea;
		/**
		 * 赠菜数量
		 */
		public TextView numZeng;
	}

	private void changeShopCart() {
		// The badge is shown only for a positive buyNum and hidden otherwise.
		if (buyNum > 0) {
			shopCart.setVisibility(View.VISIBLE);
			shopCart.setText(new Integer(buyNum).toString());
		} else {
			shopCart.setVisibility(View.GONE);
		}
	}

	/**
	 * Listener for changes to goods counts; the adapter stores it through the setter below.
	 */
	public interface OnShopCartGoodsChangeListener {
		public void onNumChange();
	}

	/**
	 * 处理购物车里商品数量变化后的监听器
	 */
	private OnShopCartGoodsChangeListener mOnGoodsNunChangeListener = null;

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnShopCartGoodsChangeListener(
			OnShopCartGoodsChangeListener listener) {
		this.mOnGoodsNunChangeListener = listener;
	}


}
