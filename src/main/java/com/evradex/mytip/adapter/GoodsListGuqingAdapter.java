/*
 * Shows a menu list grouped under sticky category headers, where each dish row has a button that
 * marks it sold out or restores it. Each row's "categoryPosition" drives three things: the header
 * id, the header title (an index into the category list) and the section tables that back fast
 * scrolling. Those tables are built in the constructor and rebuilt only by restore(), so after
 * setData or setGoodscatrgoryEntities the caller should call restore(). A button click first calls
 * the GuqingCallback, then flips the row's "Goods_Sellout" flag in place.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 菜肴沽清列表Adapter
 * 
 */
public class GoodsListGuqingAdapter extends MyBaseAdapter<Ykc_MenuItem>
		implements StickyListHeadersAdapter, SectionIndexer {
	private int buyNum; // 购买商品数量
	public static Ykc_MenuItem thisItem = null;
	/**
	 * One count per row, all zero, sized from the data list given to the constructor.
	 */
	private int[] goodsNum; // 菜肴点餐数量

	private TextView shopCart;

	private ImageView buyImg;
	private ViewGroup animMaskLayout;
	private MenuHolder holder = null;
	
	
	private Ykc_ModeBean bean;
	private boolean deleteFood = false;

	private LayoutInflater mInflater;
	/**
	 * Row index where each category section starts, in list order, parallel to mSectionLetters.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;

	private List<Ykc_MenuType> goodscatrgoryEntities;
	private OnShopCartGoodsChangeListener mOnGoodsNunChangeListener = null;
	private AbstractActivity mActivity;
	private GuqingCallback callback;

	private Context mContext;

	/**
	 * The category list must be set before the section tables are built, and indices before
	 * letters, because getSectionLetters walks mSectionIndices and looks names up in
	 * goodscatrgoryEntities.
	 */
	public GoodsListGuqingAdapter(List<Ykc_MenuItem> dataList,
			Context ctx, List<Ykc_MenuType> goodscatrgoryEntities,GuqingCallback callback) {
		super(dataList, ctx);
		this.goodscatrgoryEntities = goodscatrgoryEntities;
		mInflater = LayoutInflater.from(ctx);
		initGoodsNum();// 菜肴点餐数量初始化
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
		this.callback = callback;
		this.mContext = ctx;
	}
	
	public void setDeleteFood(boolean resutl) {		
		this.deleteFood = resutl;
	}

	/**
	 * Only swaps the list reference; section tables and goodsNum stay as they were until restore()
	 * is called.
	 */
	public void setData(List<Ykc_MenuItem> list) {
		this.dataList = list;

	}

	private void initGoodsNum() {
		int leng = dataList.size();
		goodsNum = new int[leng];
		for (int i = 0; i < leng; i++) {
			goodsNum[i] = 0;// 初始化点餐数量
		}
	}

	public void setGoodscatrgoryEntities(
			List<Ykc_MenuType> goodscatrgoryEntities) {
		this.goodscatrgoryEntities = goodscatrgoryEntities;
	}

	public void setmActivity(AbstractActivity activity) {

		this.mActivity = activity;
	}

	/**
	 * Reuses a recycled row when it carries a MenuHolder tag. Visibility is set in both branches
	 * because a recycled view may still be GONE from an earlier hidden row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null || (convertView.getTag() == null)) {
			convertView = mInflater.inflate(R.layout.item_guqing_menu_info_item, null);
			holder = new MenuHolder();
			
			holder.menuName = (TextView) convertView
					.findViewById(R.id.item_orderfood_menu_info_item_title_tv);
			holder.menuPrice = (TextView) convertView
					.findViewById(R.id.item_orderfood_menu_info_item_price_tv);;
			holder.menuGuqing = (TextView) convertView
					.findViewById(R.id.button_guqing);		
				
				convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		final Ykc_MenuItem menuItem = dataList.get(position);
		// Rows whose "hasBase" is "-99" keep their position but are drawn as GONE.
		if (null != menuItem.get("hasBase") && "-99".equals(menuItem.get("hasBase"))) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			// 菜肴名称、价格
			holder.menuName.setText(Common.getTheStringValue(menuItem
					.get("Goods_Name")));
			String strPrice = Common.getTheNumValue(menuItem
					.get("Goods_Price"));
			String strUnit = Common.getTheStringValue(menuItem
					.get("Goods_Unit"));
			holder.menuPrice.setText(strPrice + "元/" + strUnit);
			// "1" means sold out, so the button offers "恢复" (restore) on a gray background;
			// otherwise it offers "沽清" (sell out) in orange.
			if(menuItem.get("Goods_Sellout").equals("1"))
			{
				holder.menuGuqing.setText("恢复");	
				holder.menuGuqing.setBackgroundResource(R.drawable.activity_btn_gray_shape_litter);
				holder.menuGuqing.setTextColor(mContext.getResources().getColor(R.color.orange));
			}else{
				holder.menuGuqing.setText("沽清");
				holder.menuGuqing.setBackgroundResource(R.drawable.activity_btn_orange_shape);
				holder.menuGuqing.setTextColor(mContext.getResources().getColor(R.color.white));
				
			}	
			// The listener is set on every bind, so the captured position and menuItem always
			// belong to the row now shown. The callback runs before the flag flips, so it sees the
			// old value; the button's look changes only on the next bind.
			holder.menuGuqing.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					callback.guqing(position, v);;	
					if(menuItem.get("Goods_Sellout").equals("1"))
					dataList.get(position).put("Goods_Sellout", "0");
					else
						dataList.get(position).put("Goods_Sellout", "1");
					
					
				}
			});

			
			
		}

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	/**
	 * A new section starts wherever "categoryPosition" differs from the previous row, so the
	 * sequence 0,0,1,1,1,2 gives [0,2,5]. Starting from -1 makes row 0 open a section for any
	 * non-negative category. A non-numeric value makes parseInt throw.
	 */
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		// 分组名称类别ID比较
		int lastFirstPoi = -1;
		for (int i = 0; i < dataList.size(); i++) {
			if (Integer.parseInt(dataList.get(i).get("categoryPosition")) != lastFirstPoi) {// 类别不同
				lastFirstPoi = Integer.parseInt(dataList.get(i).get(
						"categoryPosition"));
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];

		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}

		return sections;
	}

	/**
	 * 获取菜单类别名称列表
	 * 
	 * @return
	 */
	private String[] getSectionLetters() {
		// Section j takes the name of the category at the "categoryPosition" of its first row,
		// the same lookup the header uses.
		String[] letters = new String[mSectionIndices.length];
		for (int j = 0; j < mSectionIndices.length; j++) {
			letters[j] = goodscatrgoryEntities.get(Integer.parseInt(dataList.get(
					mSectionIndices[j]).get("categoryPosition"))).get("GoodsType_Name");
		}
		return letters;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder hVH;
		if (convertView == null) {
			convertView = View.inflate(ctx,
					R.layout.item_orderfood_menu_info_head, null);
			hVH = new HeaderViewHolder(convertView);
			convertView.setTag(hVH);
		} else {
			hVH = (HeaderViewHolder) convertView.getTag();
		}
		// "categoryPosition" is used as an index into the category list, so it must be within that
		// list's bounds.
		hVH.tvGoodsItemTitle.setText(goodscatrgoryEntities
				.get(Integer.parseInt(dataList.get(position).get(
						"categoryPosition"))).get("GoodsType_Name"));// 类别名
		return convertView;
	}

	/**
	 * Rows with the same category position share one sticky header, which matches how
	 * getSectionIndices splits sections.
	 */
	@Override
	public long getHeaderId(int position) {
		// 以类别位置作为分组头ID
		return Integer
				.parseInt(dataList.get(position).get("categoryPosition"));
	}

	private class HeaderViewHolder {
		public final TextView tvGoodsItemTitle; // 类别名
		public final View    root;

		public HeaderViewHolder(View view) {
			tvGoodsItemTitle = (TextView) view
					.findViewById(R.id.item_orderfood_menu_info_head_title_tv);
			root = view;
		}
	}

	/**
	 * ListView中每个Item的控件
	 */
	private class MenuHolder {
		public TextView menuName; // 菜名

		public TextView menuPrice; // 价格	
		
		/**
		 * Sell-out or restore toggle button.
		 */
		public TextView  menuGuqing;

	}

	/**
	 * Empties only the indexer tables, so getSections is empty and getPositionForSection returns
	 * 0. The data list is left as is.
	 */
	public void clear() {
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds both section tables from the current data and category lists, then refreshes the
	 * list.
	 */
	public void restore() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
		notifyDataSetChanged();
	}

	/**
	 * Shows the count badge with buyNum when it is positive and hides it otherwise.
	 */
	private void changeShopCart() {

		if (buyNum > 0) {
			shopCart.setVisibility(View.VISIBLE);
			shopCart.setText(buyNum + "");
		} else {
			shopCart.setVisibility(View.GONE);

		}

	}

	public interface OnShopCartGoodsChangeListener {
		/**
		 * 点餐菜肴数量变化
		 */
		public void onNumChange();
	}

	public void setOnShopCartGoodsChangeListener(
			OnShopCartGoodsChangeListener l) {
		mOnGoodsNunChangeListener = l;
	}
	
	/**
	 * Receives the clicked row's position and the button view before the adapter flips that row's
	 * sold-out flag.
	 */
	public static interface GuqingCallback{		 
		 public void guqing(int p,View v);
	 }
	
	private void SetSelloutStatus(String goodsID,int position,View v){
	}

}
