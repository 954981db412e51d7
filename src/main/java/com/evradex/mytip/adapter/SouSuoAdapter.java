/*
 * Shows menu search results, each with its name, its price per unit and the ordered quantity, plus
 * plus and minus buttons that change the quantity. Quantities live in MyTipApplication's
 * saveMenuList, keyed by Menu_ID and reachable outside this adapter. getView reads that map to
 * show each count, and the button handlers write to it through menuViewAdapterAdd or
 * menuViewAdapterMinish. After each change the handler calls notifyDataSetChanged, and the rebind
 * picks up the new count from saveMenuList.
 */
package com.evradex.mytip.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class SouSuoAdapter extends BaseAdapter {
	private AbstractActivity context;
	private LayoutInflater mInflater;
	private List<Ykc_MenuItem> mData = new ArrayList<Ykc_MenuItem>();
	private MenuHolder holder = null;

	public SouSuoAdapter(AbstractActivity context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Holds the caller's list itself; the caller has to trigger a redraw after replacing it.
	 */
	public void setList(List<Ykc_MenuItem> list) {
		this.mData = list;
	}

	public List<Ykc_MenuItem> getData() {
		return this.mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {

			convertView = mInflater.inflate(R.layout.listview_sousuo_item, null);
			holder = new MenuHolder();

			holder.menuName = (TextView) convertView
					.findViewById(R.id.text_cname_sou);
			holder.menuNumber = (TextView) convertView
					.findViewById(R.id.text_cqty_sou);
			holder.jiage = (TextView) convertView
					.findViewById(R.id.text_cjiage_sou);

			holder.menuAdd = (Button) convertView
					.findViewById(R.id.button_jia_sou);
			holder.menuMin = (Button) convertView
					.findViewById(R.id.button_jian_sou);

			convertView.setTag(holder);
		}
		final Ykc_MenuItem menuItem = mData.get(position);
		holder.menuName.setText(Common.getTheStringValue(menuItem
				.get("Menu_Name")));
		String strPrice = Common.getTheNumValue(menuItem.get("Menu_Price"));
		String strUnit = Common.getTheStringValue(menuItem.get("Menu_Unit"));
		// The price text joins the formatted price and the unit as price元/unit.
		holder.jiage.setText(strPrice + "元/" + strUnit);

		// The condition holds exactly when saveMenuList has an entry for this item's Menu_ID. A
		// count above zero is shown; zero or less keeps its space but is hidden; no entry clears
		// the text and removes the view from the layout with GONE.
		if (MyTipApplication.getInstance().saveMenuList.size() > 0 &&
				MyTipApplication.getInstance().saveMenuList.get(menuItem
						.get("Menu_ID")) != null) {
			Ykc_MenuItem menuSaveItem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
					.get(menuItem.get("Menu_ID"));
			holder.menuNumber.setText(Common.getTheNumValue(menuSaveItem
					.get("Menu_Number")));
			String strNum = Common.getTheNumValue(menuSaveItem
					.get("Menu_Number"));
			if (Double.parseDouble(strNum) > 0) {
				holder.menuNumber.setVisibility(View.VISIBLE);
			} else {
				holder.menuNumber.setVisibility(View.INVISIBLE);
			}
			Log.i(menuItem.get("Menu_Name"), holder.menuNumber.getText() + "");
		} else {
			holder.menuNumber.setText("");
			holder.menuNumber.setVisibility(View.GONE);
		}
		// The shown count is captured once per bind, and both click handlers start from this
		// string. Their result stays current only because each click triggers a rebind that
		// captures the new value.
		final String strpositionValue = holder.menuNumber.getText().toString();
		holder.menuMin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				double positionValue = 0.0;
				// Minus from "2" gives 1.0, and from "1" gives 0.0, which removes the entry. With
				// no count shown the result is 0.
				String valueStrMin = strpositionValue;
				if (valueStrMin == null || valueStrMin.equals("")) {
					positionValue = 0;
				}else{
					positionValue = Double
							.parseDouble((valueStrMin)) - 1;
				}
				menuViewAdapterMinish(positionValue, menuItem);
				notifyDataSetChanged();
			}
		});
		holder.menuAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				double positionValue = 0.0;
				String valueStr = strpositionValue;
				if (valueStr == null || valueStr.equals("")) {
					positionValue = 0;
				}else{
					// Plus from an empty count gives 1.0, so the first tap adds the item; from "2"
					// it gives 3.0.
					positionValue = Double.parseDouble(valueStr);
				}
				positionValue = positionValue + 1;
				menuViewAdapterAdd(positionValue, menuItem);
				notifyDataSetChanged();
			}
		});
		holder.menuName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		return convertView;
	}

	

	/**
	 * Sets the item's quantity to positionValue, either updating the existing saveMenuList entry
	 * or adding a new one under its Menu_ID. Values above 999 leave saveMenuList untouched, so the
	 * count stops at 999.
	 */
	public void menuViewAdapterAdd(double positionValue, Ykc_MenuItem menuitem) {
		if (positionValue > 999) {
			double number = 0;
			number = (positionValue - 1);
		} else {
			Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
					.get(menuitem.get("Menu_ID"));
			boolean positionFlag=false;
			if (MyTipApplication.getInstance().saveMenuList.size() > 0 &&MyTipApplication.getInstance().saveMenuList
							.get(menuitem.get("Menu_ID")) != null) {
				positionFlag=true;
			}
			if (positionFlag && orderlistdetailitem != null ) {
				orderlistdetailitem.put("Menu_Number",Common.getNum(positionValue));
			} else {
				// A new entry copies the item's descriptive fields, sets Menu_Number from
				// positionValue and an empty Menu_SelectAttrs, and is stored under Menu_ID.
				Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
				orderdetaillist.put("Menu_ID", menuitem.get("Menu_ID"));
				orderdetaillist.put("Menu_Name",menuitem.get("Menu_Name"));
				orderdetaillist.put("Menu_Price",menuitem.get("Menu_Price"));
				orderdetaillist.put("Menu_Unit",menuitem.get("Menu_Unit"));
				orderdetaillist.put("Menu_IsFloat",menuitem.get("Menu_IsFloat"));
				orderdetaillist.put("Menu_Number",Common.getNum(positionValue));
				orderdetaillist.put("Menu_BianHao",menuitem.get("Menu_BianHao"));
				orderdetaillist.put("Menu_GuiGe",menuitem.get("Menu_GuiGe"));
				orderdetaillist.put("Menu_Beizhu",menuitem.get("Menu_Beizhu"));
				// setMultItemHash runs after the fields above are set and before MenuType_Name and
				// Menu_SelectAttrs are added, so only the earlier fields are present when it runs.
				orderdetaillist.setMultItemHash();
				orderdetaillist.put("MenuType_Name",menuitem.get("MenuType_Name"));
				orderdetaillist.put("Menu_SelectAttrs","");
				MyTipApplication.getInstance().saveMenuList.put(
						menuitem.get("Menu_ID"), orderdetaillist);
			}
		}
	}

	/**
	 * Applies a lowered quantity. If the item has an entry, zero or below removes it and a
	 * positive value overwrites Menu_Number; if it has none, saveMenuList is left unchanged.
	 */
	public void menuViewAdapterMinish(double positionValue, Ykc_MenuItem menuitem) {
		boolean positionFlag = false;
		if (MyTipApplication.getInstance().saveMenuList.size() > 0
				&& MyTipApplication.getInstance().saveMenuList
						.get(menuitem.get("Menu_ID")) != null) {
			positionFlag = true;
		}
		if (positionFlag) {
			if (positionValue <= 0) {
				MyTipApplication.getInstance().saveMenuList
						.remove(menuitem.get("Menu_ID"));
			} else {
				Ykc_MenuItem orderlistdetailitemMin = (Ykc_MenuItem) MyTipApplication
						.getInstance().saveMenuList.get(menuitem
						.get("Menu_ID"));
				orderlistdetailitemMin.put("Menu_Number",Common.getNum(positionValue));
			}
		} else {
			double number = 0;
			positionValue = positionValue + 1;
			number = positionValue;
		}
	}

	private class MenuHolder {
		public TextView menuName;
		public TextView menuNumber;
		public TextView jiage;
		public Button menuAdd;
		public Button menuMin;
		
	}

}
