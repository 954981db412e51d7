/*
 * Binds the report list header layout and relabels its column headings from a tag string passed at
 * construction, then exposes setters that write summary figures into the header's text views. The
 * constructor stores the tag before calling init with the header layout. initView looks up the
 * child views, and initViewData picks the captions and the visibility of columns, dividers and
 * total rows from the tag. Callers then fill in times, totals and consumption figures through the
 * String setters, each of which only sets the text of one bound view, so they need initView to
 * have run first.
 */
package com.evradex.mytip.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class ReportHeaderView extends AbstractView {
	/**
	 * Public so callers can reach these views directly; startTime and endTime hold the displayed
	 * period values, while tv_startTime and tv_endTime hold their captions, which tag "8"
	 * rewrites.
	 */
	public TextView textView1;
	public TextView startTime;
	public TextView endTime;
	public TextView tv_startTime;
	public TextView tv_endTime;
	private TextView HCount;
	private TextView HName;
	private TextView name3;
	private TextView name2;

	public TextView getHCount() {
		return HCount;
	}

	/**
	 * Replaces the bound view reference rather than changing its text, so later getHCount calls
	 * return the new view.
	 */
	public void setHCount(TextView hCount) {
		HCount = hCount;
	}

	private TextView name1;
	private View dotted;
	private View dotted1;
	private View dotted3;
	private View imgDotted;
	private LinearLayout ll_layout,ll_zongshuliang;
	private LinearLayout layouts;
	private LinearLayout jiantou1;
	private LinearLayout ll3;
	/**
	 * 消费人数，与消费金额
	 */
	private TextView tv_xfrs1 ;
	private TextView tv_xfrs2;
	private TextView tv_xfje1;
	private TextView tv_xfje2 ;
	
	private TextView tv_xfzb2 ;
	private TextView tv_xfzb4 ;
	
	private LinearLayout ll_xiaofei1, ll_xiaofei2, ll_xiaofei3;

	private LinearLayout llbt;
	private TextView HJshuliang;
	private TextView HJjine;
	
	
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private TextView tv8;
	private TextView tv10;
	private TextView tv11;
	private TextView tv12;
	private TextView tv13;
	
	/**
	 * Total rows that keep their layout state unless a tag turns them on: ll_heji1 for tags "6",
	 * "9" and "10", and ll_heji only for "6".
	 */
	private LinearLayout ll_heji, ll_heji1;

	 private String tag;
	 
	 /**
	  * tag is stored before init(...) because initViewData reads it. It must be non-null, since
	  * every branch calls tag.equals on it.
	  */
	 public ReportHeaderView(AbstractActivity activity ,String tag) {
     		super(activity);
		this.tag=tag;
     		init(R.layout.listview_report_head);
     	}

     	@Override
     	public void initData() {
     	}

     	@Override
     	public void initView() {
     		 textView1 = (TextView) getView().findViewById(R.id.textView1);
 		startTime = (TextView) getView().findViewById(R.id.startTime);
 		endTime = (TextView) getView().findViewById(R.id.endTime);
 		tv_startTime = (TextView) getView().findViewById(R.id.tv_startTime);
 		tv_endTime = (TextView) getView().findViewById(R.id.tv_endTime);
 		HCount = (TextView) getView().findViewById(R.id.HCount);
 		HName = (TextView) getView().findViewById(R.id.HName);
 		name3 = (TextView) getView().findViewById(R.id.name3);
 		name2 = (TextView) getView().findViewById(R.id.name2);
 		name1 = (TextView) getView().findViewById(R.id.name1);
 		imgDotted = getView().findViewById(R.id.dotted);
 		layouts=(LinearLayout) getView().findViewById(R.id.layouts);
 		jiantou1=(LinearLayout) getView().findViewById(R.id.jiantou1);
 		ll3=(LinearLayout) getView().findViewById(R.id.ll3);
		 dotted=getView().findViewById(R.id.view_dotted);
		 dotted1=getView().findViewById(R.id.dotted1);
		 dotted3=getView().findViewById(R.id.dotted3);
		 
		 // 消费人数， 消费金额  占比
		 tv_xfrs1 = (TextView) getView().findViewById(R.id.tv_xfrs1);
		 tv_xfrs2 = (TextView)getView().findViewById(R.id.tv_xfrs2);
		 tv_xfje1 = (TextView) getView().findViewById(R.id.tv_xfje1);
		 tv_xfje2 = (TextView)getView().findViewById(R.id.tv_xfje2);
		 tv_xfzb2 = (TextView)getView().findViewById(R.id.tv_xfzb2);
		 tv_xfzb4 = (TextView)getView().findViewById(R.id.tv_xfzb4);
		 ll_xiaofei1 = (LinearLayout)getView().findViewById(R.id.ll_xiaofei1);
		 ll_xiaofei2 = (LinearLayout)getView().findViewById(R.id.ll_xiaofei2);
		 ll_xiaofei3 = (LinearLayout)getView().findViewById(R.id.ll_xiaofei3);
		 
		 ll_heji = (LinearLayout)getView().findViewById(R.id.ll_heji);
		 ll_heji1=(LinearLayout)getView().findViewById(R.id.ll_heji1);
		 llbt=(LinearLayout)getView().findViewById(R.id.ll_bt);
		 HJshuliang=(TextView)getView().findViewById(R.id.HJshuliang);
		 HJjine=(TextView)getView().findViewById(R.id.HJjine);
		 
		 tv5 = (TextView)getView().findViewById(R.id.tv5);
		 tv6 = (TextView)getView().findViewById(R.id.tv6);
		 tv7 = (TextView)getView().findViewById(R.id.tv7);
		 tv8 = (TextView)getView().findViewById(R.id.tv8);
		 tv10 = (TextView)getView().findViewById(R.id.tv10);
		 tv11 = (TextView)getView().findViewById(R.id.tv11);
		 tv12 = (TextView)getView().findViewById(R.id.tv12);
		 tv13 = (TextView)getView().findViewById(R.id.tv13);
     	}

     	@Override
     	public void initViewData() {
		
		// Each branch sets the captions of name2, name3 and name1 and shows or hides the optional
		// parts; a tag matching no branch leaves the layout's own captions and visibility
		// unchanged. For example, tag "1" hides name3, giving a two-column header of dish name and
		// sales quantity.
		if(tag.equals("1")){
			name2.setText("菜品名称");
			name3.setVisibility(View.GONE);
			name1.setText("销售数量");
		}else if(tag.equals("2")){
			ll3.setVisibility(View.VISIBLE);
			name2.setText("会员账户");
			name3.setText("次数");
			name1.setText("金额(元)");
			// INVISIBLE rather than GONE keeps jiantou1's space, so the columns stay where they
			// were while ll3 and dotted3 are shown.
			jiantou1.setVisibility(View.INVISIBLE);
			dotted3.setVisibility(View.VISIBLE);
			name3.setVisibility(View.VISIBLE);
		}else if(tag.equals("3")){
			name2.setText("商品名称");
			name1.setText("库存数量");
			name3.setVisibility(View.VISIBLE);
		}else if(tag.equals("4")){
			name2.setText("订单类型");
			name3.setText("订单数量");
			name3.setVisibility(View.VISIBLE);
			name1.setText("订单金额(元)");
		}else if(tag.equals("5")){
			name2.setText("会员注册数");
			name3.setVisibility(View.GONE);
			name1.setText("微信关注数");
		}else if(tag.equals("6")){
			// Hides the layouts block and turns on both total rows and the dotted divider for a
			// three-column goods table with an average unit price.
			layouts.setVisibility(View.GONE);
			name2.setText("商品");
			name3.setVisibility(View.VISIBLE);
			ll_heji.setVisibility(View.VISIBLE);
			ll_heji1.setVisibility(View.VISIBLE);
			name3.setText("平均单价");
			name1.setText("数量");
			imgDotted.setVisibility(View.VISIBLE);
		}else if(tag.equals("8")){
			name2.setText("储值卡号");
			name3.setVisibility(View.GONE);
			name1.setText("储值金额(元)");
			// Besides the column captions, this branch relabels the two period captions as member
			// count and total amount, so setStartTime and setEndTime then carry those figures
			// instead of times.
			tv_startTime.setText("会员总数：");
			tv_endTime.setText("合计金额：");
		}else if(tag.equals("7")){
			layouts.setVisibility(View.GONE);
			name2.setText("菜品名称");
			name3.setText("菜品原料");
			name3.setVisibility(View.VISIBLE);
			name1.setText("原料数量");
			 dotted.setVisibility(View.VISIBLE);
		}else if(tag.equals("9")){
			// Inbound table by time with quantity and amount columns, plus a total row captioned
			// through HName; tag "10" repeats this pattern with name, quantity and price captions.
			name2.setText("时间");
			name3.setText("入库数量");
			name1.setText("入库金额");
			dotted1.setVisibility(View.VISIBLE);
			name3.setVisibility(View.VISIBLE);
			ll_heji1.setVisibility(View.VISIBLE);
			HName.setText("合计");
		}else if("9".equals(tag)){
			layouts.setVisibility(View.GONE);
		}else if(tag.equals("10")){
			name2.setText("名称");
			name3.setText("数量");
			name1.setText("价格(元)");
			dotted1.setVisibility(View.VISIBLE);
			name3.setVisibility(View.VISIBLE);
			ll_heji1.setVisibility(View.VISIBLE);
			HName.setText("合计");
		}
     	}

     	@Override
     	public void initViewListener() {


     	}

     	/**
     	 * @return the startTime
     	 */
     	public String getStartTime() {
     		// Returns whatever the startTime view currently shows, whether it was written by
     		// setStartTime or directly through the public field.
     		return startTime.getText().toString();
     	}

     	/**
     	 * @param startTime
     	 *            the startTime to set
     	 */
     	public void setStartTime(String startTime) {
     		// Only the display changes; the string is not parsed or checked, so any text is shown
     		// as given.
     		this.startTime.setText(startTime);
     	}

     	/**
     	 * @return the endTime
     	 */
     	public String getEndTime() {
     		return endTime.getText().toString();
     	}

     	/**
     	 * @param endTime
     	 *            the endTime to set
     	 */
     	public void setEndTime(String endTime) {
     		this.endTime.setText(endTime);
     	}

     	public void setTextView1(String methodUrl) {
     		this.textView1.setText(methodUrl);
     	}
     	/**
     	 * No formatting is applied here or in the other String setters, so callers pass figures
     	 * already formatted.
     	 */
     	public void setHJjine(String hJjine){
     		HJjine.setText(hJjine);
     	}
     	public void setHJshuliang(String hJshuliang){
			HJshuliang.setText(hJshuliang);
     	}
     	
     	/**
     	 * The xfrs, xfje and xfzb setters each write one consumption figure into its own view;
     	 * they need the view bound by initView, or the call throws NullPointerException.
     	 */
     	public void setXfrs1(String xfrs1) {
			this.tv_xfrs1.setText(xfrs1);
		}

		public void setXfrs2(String xfrs2) {
			this.tv_xfrs2.setText(xfrs2);
		}

		public void setXfje1(String xfje1) {
			this.tv_xfje1.setText(xfje1);
		}
    	
    	public void setXfje2(String xfje2) {
			this.tv_xfje2.setText(xfje2);
		}

		public void setXfzb2(String xfzb2) {
			this.tv_xfzb2.setText(xfzb2);
		}

		public void setXfzb4(String xfzb4) {
			this.tv_xfzb4.setText(xfzb4);
		}
		 /**
		  * The tvN setters follow the same one-view-per-setter pattern for the numbered cells and
		  * do not affect one another.
		  */
		 public void setTv5(String tv5) {
			this.tv5.setText(tv5);
		 }
    	 public void setTv6(String tv6) {
 			this.tv6.setText(tv6);
 		 }
    	 public void setTv7(String tv7) {
 			this.tv7.setText(tv7);
 		 }
    	 public void setTv8(String tv8) {
 			this.tv8.setText(tv8);
 		 }
    	 public void setTv10(String tv10) {
 			this.tv10.setText(tv10);
 		 }
    	 public void setTv11(String tv11) {
 			this.tv11.setText(tv11);
 		 }
    	 public void setTv12(String tv12) {
 			this.tv12.setText(tv12);
		 }
    	 public void setTv13(String tv13) {
 			this.tv13.setText(tv13);
 		 }
}
