/*
 * Shows the detail screen of one merged order, reading every header and payment value from the
 * shared map Constant.ykc_orderitem and showing the order's dishes grouped by their source table.
 * initView binds the widgets, initViewListener wires the contact-phone tap, and initViewData fills
 * the header and payment rows in setdata, which then starts a WaitThreadToUpdate with
 * listCallBack. That callback's invokeOnThread loads the order's goods and set-menu component rows
 * into fields, and its invokeOnUi hands them to resetList, which splits gifted from normal rows,
 * draws the grouped list in setlayoutlist, and rebuilds the MyTipApplication menu maps in models
 * and modelsZeng. Those shared maps, diancailistbean and a few OrderManagerActivity statics are
 * the state this view shares with other screens.
 */
package com.evradex.mytip.view.orderManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 并单订单的详情
 *
 */
public class OrderBingDetailView extends AbstractView {

	/**
	 * Goods rows for the whole order, assigned in listCallBack.invokeOnThread; null until that
	 * runs, which is why invokeOnUi and getGoodsCol must cope with null.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol;
    /**
     * Set-menu component rows for the whole order, fetched with OrderGoodCol; setlayoutlist
     * filters them per goods ID into OrderGoodsColPlanList.
     */
    private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
    /**
     * Components of the set-menu row being drawn; reassigned for every row whose OrderGoods_IsPlan
     * is "1", so it only holds the last such row's list afterwards.
     */
    private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlanList;
	private LinearLayout layout_caidan_list, layout_caidan_model_zongjia, layout_caidan_model_huiyuan_price, layout_caidan_model_service,
			layout_caidan_model_danhao, layout_caidan_model_starttime,layout_caidan_model_endtime,
			layout_order_detail_huiyuan, layout_order_detail_renshu,layout_kaipiao,layout_kaipiao_remark,
			layout_order_detail_fuwuyuan, layout_order_detail_lianxiren,layout_order_detail_zhuohao,
            layout_order_detail_zhuohao_old,
			layout_order_detail_beizhu,layout_order_detail_waisong, layout_caidan_model_youhui,
			layout_caidan_model_youhuijine,layout_caidan_model_zhifu,layout_order_detail_waisong_address,
			layout_order_detail_waisong_time;
	private LinearLayout layout_zhifu_zaixianzhifu, layout_zhifu_xianjin, layout_zhifu_zhaoling, layout_zhifu_yinhangka, layout_zhifu_chuzhika, layout_zhifu_guazhang, layout_zhifu_daijinquan, layout_zhifu_moling, layout_zhifu_weixin, layout_zhifu_zhifubao;
	private LinearLayout layout_zhifu_tianyi, layout_zhifu_QQ;
	private TextView text_jiage, text_jiage_huiyan, starttime_title,
			text_name, text_no, text_time, huiyuan, renshu, waisong,
			starttime, endtime,  lianxiren, fuwuyuan, beizhu,waisong_add_title,waisong_time_title,
			danhaonum, lianxiren_phone,text_zhifu,
			text_youhui, text_youhui_jg, text_service, zuowei_old,zuowei_title,
			text_kaipiao,text_kaipiao_remark,text_type,waisong_time, waisong_add,zuowei;
	private TextView zhifu_zaixianzhifu, zhifu_xianjin, zhifu_zhaoling, zhifu_yinhangka, zhifu_chuzhika, zhifu_guazhang, zhifu_daijinquan, zhifu_moling,zhifu_daijinquan_title;
	private TextView zhifu_weixin, zhifu_zhifubao;
	private TextView zhifu_tianyi, zhifu_QQ;
	private LinearLayout pay_other_type;

    
	/**
	 * Filled by resetList: OrderGoodNormal holds non-gift rows as fetched, OrderGoodZeng holds one
	 * merged entry per gift goods ID, taste and memo.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
	private List<Ykc_OrderGoodCol> OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
    /**
     * Sum of price times buy count over every goods row, set by setlayoutlist and used as the base
     * when the service fee is a rate.
     */
    public double mAllPrice = 0;
    /**
     * Dish count shown in the header: weighed rows count 1 each, other rows add their buy count.
     */
    private double mMenuCount = 0;
	/**
	 * Touch-down position of the current swipe on a dish row; one shared pair serves all rows,
	 * since each gesture starts with ACTION_DOWN.
	 */
	private float mPosX;
	private float mPosY;
	private String tag;
	/**
	 * Copied from Order_Times in setdata and, for non-Order_type-2 orders, again in models.
	 */
	public String times;

	/**
	 * Field initializers run after super(activity) returns and before the constructor body, so
	 * getActivity() here reads what the superclass constructor set.
	 */
	private AbstractActivity activity = getActivity();
	/**
	 * Extra payment lines shown under pay_other_type; may be null, in which case none are added.
	 */
	private List<Marketing> playdata;
    
	/**
	 * Stores playdata before init so the data-filling code that reads it finds it set.
	 */
	public OrderBingDetailView(AbstractActivity activity,List<Marketing> playdata) {
		super(activity);
        this.playdata=playdata;
		this.init(R.layout.view_order_detail_tuan_layout);
	}

	/**
	 * Binds each widget of the inflated layout to its field; every later method assumes these
	 * lookups found their views.
	 */
	@Override
	public void initView() {
		this.layout_caidan_list = (LinearLayout) this.getView().findViewById(R.id.caidan_model_layouts);
		this.text_name = (TextView) this.getView().findViewById(R.id.text_caidan_model_names);
		this.text_no = (TextView) this.getView().findViewById(R.id.text_caidan_model_no);
		this.text_time = (TextView) this.getView().findViewById(R.id.text_caidan_model_time);
		this.text_type = (TextView) this.getView().findViewById(R.id.image_caidan_model_type);

		this.layout_caidan_model_zongjia = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_zongjia);
		this.layout_caidan_model_huiyuan_price = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_huiyuan_price);
		this.layout_caidan_model_service = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_service);
		this.layout_caidan_model_youhui = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_youhui);
		this.layout_caidan_model_youhuijine = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_youhuijine);
		this.layout_caidan_model_zhifu = (LinearLayout) this.getView().findViewById(R.id.layout_caidan_model_zhifu);
		this.layout_kaipiao = (LinearLayout) this.getView().findViewById(R.id.layout_kaipiao);
		this.layout_kaipiao_remark = (LinearLayout) this.getView().findViewById(R.id.layout_kaipiao_remark);
		this.text_jiage = (TextView) this.getView().findViewById(R.id.text_caidan_model_caijia);
		this.text_jiage_huiyan = (TextView) this.getView().findViewById(R.id.text_caidan_model_huiyuan_price);
		this.text_service = (TextView) this.getView().findViewById(R.id.text_caidan_model_service);
		this.text_youhui = (TextView) this.getView().findViewById(R.id.text_caidan_model_youhui);//优惠
		this.text_youhui_jg = (TextView) this.getView().findViewById(R.id.text_caidan_model_youhuijiage);
		this.text_zhifu = (TextView) this.getView().findViewById(R.id.text_caidan_model_yijinzhifu);
		this.text_kaipiao = (TextView) this.getView().findViewById(R.id.zhifu_kaipiao);
		this.text_kaipiao_remark = (TextView) this.getView().findViewById(R.id.zhifu_kaipiao_remark);

		this.layout_caidan_model_danhao = (LinearLayout) this.getView().findViewById(R.id.layout_danhao);
		this.layout_caidan_model_starttime = (LinearLayout) this.getView().findViewById(R.id.layout_kaishishijian);
		this.layout_caidan_model_endtime = (LinearLayout) this.getView().findViewById(R.id.layout_jieshushijian);
		this.layout_order_detail_waisong = (LinearLayout) this.getView().findViewById(R.id.layout_waisong);
		this.layout_order_detail_waisong_address = (LinearLayout) this.getView().findViewById(R.id.layout_waisong_address);
		this.layout_order_detail_waisong_time = (LinearLayout) this.getView().findViewById(R.id.layout_waisong_time);

		this.layout_order_detail_zhuohao = (LinearLayout) this.getView().findViewById(R.id.layout_zhuohao);//订单来源 桌位号
		this.layout_order_detail_zhuohao_old = (LinearLayout) this.getView().findViewById(R.id.layout_zhuohao_old);//订单来源 桌位号  微点餐修改前
		this.layout_order_detail_huiyuan = (LinearLayout) this.getView().findViewById(R.id.layout_huiyuan);
		this.layout_order_detail_renshu = (LinearLayout) this.getView().findViewById(R.id.layout_renshu);
		this.layout_order_detail_fuwuyuan = (LinearLayout) this.getView().findViewById(R.id.layout_fuwuyuan);
		// The waiter row is always hidden on this screen even though setdata still fills its text.
		this.layout_order_detail_fuwuyuan.setVisibility(View.GONE);
		this.layout_order_detail_lianxiren = (LinearLayout) this.getView().findViewById(R.id.layout_lianxiren);
		this.layout_order_detail_beizhu = (LinearLayout) this.getView().findViewById(R.id.layout_beizhu);

		this.danhaonum = (TextView) this.getView().findViewById(R.id.text_caidan_model_danhaonum);
		this.starttime = (TextView) this.getView().findViewById(R.id.text_caidan_model_starttime);
		this.starttime_title = (TextView) this.getView().findViewById(R.id.text_caidan_model_start_title);
		this.endtime = (TextView) this.getView().findViewById(R.id.text_caidan_model_endtime);
		this.waisong = (TextView) this.getView().findViewById(R.id.text_caidan_model_waisongfangshi);
		this.waisong_add = (TextView) this.getView().findViewById(R.id.text_caidan_model_waisong_address);
		this.waisong_add_title = (TextView) this.getView().findViewById(R.id.text_caidan_model_waisong_address_title);
		this.waisong_time = (TextView) this.getView().findViewById(R.id.text_caidan_model_waisong_time);
		this.waisong_time_title = (TextView) this.getView().findViewById(R.id.text_caidan_model_waisong_time_title);
		this.zuowei = (TextView) this.getView().findViewById(R.id.text_caidan_model_zhuohao);//订单来源  桌号
        this.zuowei_old = (TextView) this.getView().findViewById(R.id.text_caidan_model_zhuohao_old);//订单来源  桌号 微点餐修改前
        this.zuowei_title = (TextView) this.getView().findViewById(R.id.text_caidan_model_zhuohao_title);//订单来源   标题
		this.huiyuan = (TextView) this.getView().findViewById(R.id.text_caidan_model_huiyuan);
		this.renshu = (TextView) this.getView().findViewById(R.id.text_caidan_model_renshu);
		this.fuwuyuan = (TextView) this.getView().findViewById(R.id.text_caidan_model_fuwuyuan);
		this.lianxiren = (TextView) this.getView().findViewById(R.id.text_caidan_model_lianxiren);
		this.lianxiren_phone = (TextView) this.getView().findViewById(R.id.text_caidan_model_lianxiren_phone);
		this.beizhu = (TextView) this.getView().findViewById(R.id.text_caidan_model_beizhu);

		this.layout_zhifu_zaixianzhifu = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_zaixianzhifu);
		this.layout_zhifu_xianjin = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_xianjin);
		this.layout_zhifu_zhaoling = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_zhaoling);
		this.layout_zhifu_yinhangka = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_yinhangka);
		this.layout_zhifu_chuzhika = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_chuzhika);
		this.layout_zhifu_guazhang = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_guazhang);
		this.layout_zhifu_daijinquan = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_daijinquan);
		this.layout_zhifu_moling = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_moling);
		this.layout_zhifu_weixin = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_weixin);
		this.layout_zhifu_zhifubao = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_zhifubao);
		this.layout_zhifu_tianyi = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_tianyi);
		this.layout_zhifu_QQ = (LinearLayout) this.getView().findViewById(R.id.layout_zhifu_QQ);


		this.zhifu_zaixianzhifu = (TextView) this.getView().findViewById(R.id.zhifu_zaixianzhifu);
		this.zhifu_xianjin = (TextView) this.getView().findViewById(R.id.zhifu_xianjin);
		this.zhifu_zhaoling = (TextView) this.getView().findViewById(R.id.zhifu_zhaoling);
		this.zhifu_yinhangka = (TextView) this.getView().findViewById(R.id.zhifu_yinhangka);
		this.zhifu_chuzhika = (TextView) this.getView().findViewById(R.id.zhifu_chuzhika);
		this.zhifu_guazhang = (TextView) this.getView().findViewById(R.id.zhifu_guazhang);
		this.zhifu_daijinquan = (TextView) this.getView().findViewById(R.id.zhifu_daijinquan);
		this.zhifu_daijinquan_title = (TextView) this.getView().findViewById(R.id.zhifu_daijinquan_title);
		this.zhifu_moling = (TextView) this.getView().findViewById(R.id.zhifu_moling);
		this.zhifu_weixin = (TextView) this.getView().findViewById(R.id.zhifu_weixin);
		this.zhifu_zhifubao = (TextView) this.getView().findViewById(R.id.zhifu_zhifubao);
		this.zhifu_tianyi = (TextView) this.getView().findViewById(R.id.zhifu_tianyi);
		this.zhifu_QQ = (TextView) this.getView().findViewById(R.id.zhifu_QQ);
		pay_other_type=(LinearLayout) this.getView().findViewById(R.id.pay_other_type);

	}

	/**
	 * Tapping the contact phone asks for confirmation and then calls the number shown in
	 * lianxiren_phone.
	 */
	@Override
	public void initViewListener() {
		//联系人电话
		this.lianxiren_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty phone text makes the tap do nothing.
				if(!TextUtils.isEmpty(lianxiren_phone.getText())){
					// PHONE_TYPE_NONE means the device has no telephony radio, so a toast is shown
					// instead of the dialog.
					TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
					  int type = telephony.getPhoneType(); 
				 if(type == TelephonyManager.PHONE_TYPE_NONE){
					 Toast.makeText(activity,"当前设备无法拨打电话!",Toast.LENGTH_SHORT).show(); 
				  }else{  
					    // The call is only placed from OkOnClickListener; the cancel path does
					    // nothing.
					    DialogTool.DialogOnClickListener ck=new DialogTool.DialogOnClickListener() {
							@Override
							public void OkOnClickListener() {
								// 利用Intent打电话  
					             Intent intent=new Intent();  
					             // ACTION_CALL dials directly without showing the dialer and needs
					             // the CALL_PHONE permission granted at runtime.
					             intent.setAction("android.intent.action.CALL");  
					             intent.setData(Uri.parse("tel:"+lianxiren_phone.getText().toString()));  
					             activity.startActivity(intent);  
							}
							@Override
							public void NoOnClickListener() {
								
							}
						};	
						// DialogTool.ShowDialogs routes the confirm and cancel buttons to ck.
						DialogTool.ShowDialogs(activity, "是否拨打电话", ck);
				 }
				}
			}
		});	
	}

	/**
	 * Sets the fixed title, hides contact and takeout rows, picks the paid/unpaid badge from
	 * OrderManagerActivity.types, then fills everything else in setdata.
	 */
	@Override
	public void initViewData() {

		this.text_name.setText("客单");
		this.text_no.setText("订单详情");
		// Contact and all three takeout rows start hidden here; setdata fills their texts but
		// never makes them visible again.
		layout_order_detail_lianxiren.setVisibility(View.GONE);
		layout_order_detail_waisong.setVisibility(View.GONE);
		layout_order_detail_waisong_address.setVisibility(View.GONE);
		layout_order_detail_waisong_time.setVisibility(View.GONE);
		// types 1 shows the unpaid label; any other value shows the paid label on a gray
		// background and reveals the service fee and discount rows.
		if((OrderManagerActivity.types) == 1){
			this.text_type.setText(activity.getString(R.string.str_order_detail_unpaid));
		}else{
			this.text_type.setText(activity.getString(R.string.str_order_detail_pay));
			this.text_type.setBackgroundResource(R.drawable.activity_btn_gray_shape);
			layout_caidan_model_service.setVisibility(View.VISIBLE);
			layout_caidan_model_youhui.setVisibility(View.VISIBLE);
			layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
		}
		OrderManagerActivity.requestCode = 1;
		setdata();
		
	}
	
	/**
	 * Fills header, customer, discount, invoice and payment rows from Constant.ykc_orderitem,
	 * appends the playdata rows, resets the MyTipApplication menu maps and starts the goods fetch.
	 * Keys read with get(...).equals must be present and non-null in the map, or the call throws.
	 */
	private  void setdata(){
		danhaonum.setText(Constant.ykc_orderitem.get("Order_OrderCode"));
		starttime.setText(Constant.ykc_orderitem.get("Order_OrderTime"));
		
		//已完成或者已关闭的状态下
		if((OrderManagerActivity.Order_type) == 1 && OrderManagerActivity.types == 2
                ||(OrderManagerActivity.Order_type) == 2
                && OrderManagerActivity.types == 3
                || (OrderManagerActivity.Order_type) == 3 && OrderManagerActivity.types == 3
                || (OrderManagerActivity.Order_type) == 4 && OrderManagerActivity.types == 2
                ){
			// Reached only for the finished-order pairs of Order_type and types; since && binds
			// tighter than ||, the condition is four separate Order_type/types pairs, e.g.
			// Order_type 1 needs types 2 while Order_type 2 needs types 3. A null, empty or
			// placeholder deal time hides the end-time row instead of showing it.
			if(Constant.ykc_orderitem.get("Order_DealTime") != null
                    && !Constant.ykc_orderitem.get("Order_DealTime").equals("")
                    && !Constant.ykc_orderitem.get("Order_DealTime").equals("1900/1/1 0:00:00")){
				endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));
			}else{
				layout_caidan_model_endtime.setVisibility(View.GONE);
			}
			
		}else{
			// Orders not in a finished pair never show an end time, although later Order_type
			// branches still set endtime's text.
			layout_caidan_model_endtime.setVisibility(View.GONE);
		}
		fuwuyuan.setText(Constant.ykc_orderitem.get("Order_WaiterCode"));
		// An empty memo is shown as "无"; Order_type 2 and 3 later overwrite this with
		// Order_PersonIntro.
		beizhu.setText(Constant.ykc_orderitem.get("Order_Memo").equals("") ? "无" : Constant.ykc_orderitem.get("Order_Memo"));
		renshu.setText(Constant.ykc_orderitem.get("Order_PersonCount") + "人");
		// The table field shows "并单" plus the order's serial rather than a real table name.
		zuowei.setText("并单" + Constant.ykc_orderitem.get("Order_Serial"));
        //订单来源中显示微点餐修改前之前的桌位
        if(Constant.ykc_orderitem.get("Old_TableTypeName") != null && !"".equals(Constant.ykc_orderitem.get("Old_TableTypeName"))){
            // When an old table type name exists, the old type and table names are concatenated
            // into the extra row and the title switches to the desk-no-new string; otherwise that
            // row hides and the plain title is used.
            zuowei_old.setText(Constant.ykc_orderitem.get("Old_TableTypeName") + Constant.ykc_orderitem.get("Old_TableName"));
            layout_order_detail_zhuohao_old.setVisibility(View.VISIBLE);
            zuowei_title.setText(activity.getString(R.string.str_order_detail_desk_no_new));
        }else{
            layout_order_detail_zhuohao_old.setVisibility(View.GONE);
            zuowei_title.setText(activity.getString(R.string.str_order_detail_desk_no));
        }

		huiyuan.setText(Constant.ykc_orderitem.get("Member_Account").equals("") ? "无" : Constant.ykc_orderitem.get("Member_Account"));
		// The member price row appears only when a member account is set, showing
		// Order_TotalCouponPrice.
		if(!Constant.ykc_orderitem.get("Member_Account").equals("")){
			text_jiage_huiyan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalCouponPrice")) + "元");
			layout_caidan_model_huiyuan_price.setVisibility(View.VISIBLE);
		}else{
			layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
		}
		
		// Discount label precedence: a coupon name wins; otherwise Order_HandCoupon "1" is a hand
		// discount and "2" a hand reduction; any other value leaves the label as the layout set
		// it.
		if(!Constant.ykc_orderitem.get("Order_CouponName").equals("")){//发送的优惠券
			text_youhui.setText(Constant.ykc_orderitem.get("Order_CouponName"));
		}else if(Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("1")){
			// The hand discount value is a fraction scaled by 10 for display, e.g. 0.5 becomes
			// 5.0, which Common.getNum formats before "折" is appended.
			BigDecimal handCouponPrice = new BigDecimal(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_HandCouponVal")));
			BigDecimal ten = new BigDecimal("10");
			text_youhui.setText("手工打折"+Common.getNum(handCouponPrice.multiply(ten).toString())+"折");
		}else if(Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("2")){
			// A hand reduction shows Order_HandCouponVal raw, without Common.getNum formatting.
			text_youhui.setText("手工减免"+Constant.ykc_orderitem.get("Order_HandCouponVal")+"元");
		}
			
		text_youhui_jg.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CouponedPrice")) + "元");
		// The invoice amount row needs a non-empty amount that is not written as "0", "0.0" or
		// "0.00", and an order whose types is not 1.
		if(!"".equals(Constant.ykc_orderitem.get("Order_TicketAmount"))
				&&!Constant.ykc_orderitem.get("Order_TicketAmount").equals("0")
				&&!Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.0")
				&&!Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.00")
				&&1!=OrderManagerActivity.types){
			text_kaipiao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TicketAmount")) + "元");
			layout_kaipiao.setVisibility(View.VISIBLE);
		}else{
			layout_kaipiao.setVisibility(View.GONE);
		}
		// The invoice remark row follows its own rule: any non-empty remark on an order whose
		// types is not 1.
		if(!"".equals(Constant.ykc_orderitem.get("Order_TicketRemark"))&&1!=OrderManagerActivity.types){
			text_kaipiao_remark.setText(Constant.ykc_orderitem.get("Order_TicketRemark"));
			layout_kaipiao_remark.setVisibility(View.VISIBLE);
		}else{
			layout_kaipiao_remark.setVisibility(View.GONE);
		}
		// The two trailing spaces separate the contact name from the phone text beside it.
		lianxiren.setText(Constant.ykc_orderitem.get("Order_PersonName") + "  ");
		lianxiren_phone.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		
		//外卖
		
		waisong.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		// These takeout texts are placeholders; the Order_type 3 branch below replaces the address
		// and time with order fields.
		waisong_add.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		waisong_time.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		
		// For Order_type 2 the start and end rows show the up time and order time instead, and the
		// memo comes from Order_PersonIntro.
		if(2 == OrderManagerActivity.Order_type){
			starttime.setText(Constant.ykc_orderitem.get("Order_UpTime"));
			endtime.setText(Constant.ykc_orderitem.get("Order_OrderTime"));
			beizhu.setText(Constant.ykc_orderitem.get("Order_PersonIntro").equals("") ? "无" : Constant.ykc_orderitem.get("Order_PersonIntro"));
		}
		
		
		//外卖
		if(3 == OrderManagerActivity.Order_type){
			// For Order_type 3 the start row is retitled and shows Order_UpTime, and the delivery
			// mode depends on Order_SelfGet being "1".
			starttime_title.setText(activity.getString(R.string.str_order_detail_takeout_xia));
			starttime.setText(Constant.ykc_orderitem.get("Order_UpTime"));
			if (1 == OrderManagerActivity.types||2 == OrderManagerActivity.types){
				// The time row title is only switched for types 1 or 2; other types keep the
				// layout's title.
				if ("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))){//外带
					waisong_time_title.setText(activity.getString(R.string.str_order_detail_takeout_zi));
				}else{
					waisong_time_title.setText(activity.getString(R.string.str_order_detail_takeout_song));
				}
			}

			// Self-pickup ("1") and delivery choose different mode texts and address titles; any
			// other value, including null, counts as delivery.
			if ("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))) {
				waisong.setText("到店自提");
				waisong_add_title.setText(activity.getString(R.string.str_order_detail_takeout_ziqu));
			}else{
				waisong.setText("快速配送");
				waisong_add_title.setText(activity.getString(R.string.str_order_detail_waisong_add));
			}
			waisong_add.setText(Constant.ykc_orderitem.get("Order_PersonAddr"));//取餐地址
			waisong_time.setText(Constant.ykc_orderitem.get("Order_OrderTime"));//下单时间
			endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));//发餐时间 Order_DealTime
			beizhu.setText(Constant.ykc_orderitem.get("Order_PersonIntro").equals("") ? "无" : Constant.ykc_orderitem.get("Order_PersonIntro"));
		}
		
		// Each payment row is only ever made visible here: the amount is parsed with
		// Ykc_Common.getDouble, formatted by Common.getNum, and the row is shown unless that gives
		// "0". A zero amount leaves the row as the layout inflated it.
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))).equals("0")){
			layout_zhifu_zaixianzhifu.setVisibility(View.VISIBLE);
			zhifu_zaixianzhifu.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayCurr"))).equals("0")){
			layout_zhifu_xianjin.setVisibility(View.VISIBLE);
			zhifu_xianjin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayCurr"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayZero"))).equals("0")){
			layout_zhifu_zhaoling.setVisibility(View.VISIBLE);
			zhifu_zhaoling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayZero"))+"元");
		}
		
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayBank"))).equals("0")){
			layout_zhifu_yinhangka.setVisibility(View.VISIBLE);
			zhifu_yinhangka.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayBank"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"))).equals("0")){
			layout_zhifu_chuzhika.setVisibility(View.VISIBLE);
			zhifu_chuzhika.setText(Common.getNum(Constant.ykc_orderitem.get("Order_PayStroreAmount"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayUp"))).equals("0")){
			layout_zhifu_guazhang.setVisibility(View.VISIBLE);
			zhifu_guazhang.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayUp"))+"元");
		}
		// Cash coupon and e-ticket share one row: a cash coupon amount above 0 wins, and the
		// e-ticket amount is used only when the coupon amount is not positive.
		if(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashCouponRealAmount"))>0){//代金券付款
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashCouponRealAmount"))+"元");
		}else if(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_eTicketRealAmount"))>0){ //电子券付款
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			// The shared row is retitled only for the e-ticket case; the cash coupon case keeps
			// the layout title.
			zhifu_daijinquan_title.setText("电子券付："); 
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_eTicketRealAmount"))+"元");
		}
		// The rounding-off amount is written only for types 2 and only its text is set; its row
		// visibility is left to the layout.
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_RemoveZero"))).equals("0")
				&& OrderManagerActivity.types == 2){
			zhifu_moling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_RemoveZero"))+"元");
		}

		// Each Marketing entry inflates one label/price row appended to pay_other_type; calling
		// setdata twice would append the rows again.
		if(playdata !=null){
            for (Marketing couponItem : playdata) {
                View convertView=LayoutInflater.from(getActivity()).inflate(R.layout.view_order_pay_other_item, null);
                TextView name = (TextView) convertView.findViewById(R.id.pay_other_name);
                TextView price = (TextView) convertView.findViewById(R.id.pay_other_price);

                // Missing fields default to "0"; present values must be numeric strings, as
                // Double.parseDouble throws on anything else.
                String CouponFix=couponItem.get("OrderPay_CouponFix")==null?"0":couponItem.get("OrderPay_CouponFix");
                String payPrice;
                // A zero fixed amount means the price is derived: use count times per-use offline
                // value, e.g. 2 uses at 25 give 50. A use count of exactly "0" falls back to the
                // fixed amount, i.e. 0.
                if (Double.parseDouble(CouponFix)==0) {
                    String CouponUseCount=couponItem.get("OrderPay_CouponUseCount")==null?"0":couponItem.get("OrderPay_CouponUseCount");
                    String PadCoupon=couponItem.get("OrderPay_OfflineCoupon")==null?"0":couponItem.get("OrderPay_OfflineCoupon");
                    if ("0".equals(CouponUseCount)) {
                        payPrice=Common.getNum(CouponFix);
                    } else {
                        double dbTuanPayUP = Double.parseDouble(CouponUseCount)*Double.parseDouble(PadCoupon);
                        payPrice=Common.getNum(dbTuanPayUP);
                    }

                } else {
                    // A non-zero fixed amount is shown as is.
                    payPrice=Common.getNum(CouponFix);
                }

                name.setText(couponItem.get("OrderPay_Label")+"：");
                price.setText(payPrice+"元");
                pay_other_type.addView(convertView);
            }
        }

		// These payment rows follow the same show-unless-"0" rule as the ones above.
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"))).equals("0")){
			layout_zhifu_weixin.setVisibility(View.VISIBLE);
			zhifu_weixin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"))).equals("0")){
			layout_zhifu_zhifubao.setVisibility(View.VISIBLE);
			zhifu_zhifubao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayAli"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))).equals("0")){
			layout_zhifu_tianyi.setVisibility(View.VISIBLE);
			zhifu_tianyi.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))).equals("0")){
			layout_zhifu_QQ.setVisibility(View.VISIBLE);
			zhifu_QQ.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))+"元");
		}
		times = Constant.ykc_orderitem.get("Order_Times");
		text_jiage.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice"))+"元");
   
        // Every shared menu map is emptied before the fetch starts, so models and modelsZeng
        // rebuild them from this order alone.
        MyTipApplication.getInstance().sumMaps.clear();
        MyTipApplication.getInstance().saveMenuList.clear();
        MyTipApplication.getInstance().saveMenuListZeng.clear();
        MyTipApplication.getInstance().HistorysaveMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuListZeng.clear();
        MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
        MyTipApplication.getInstance().menuAddList.clear();
        MyTipApplication.getInstance().menuLimitList.clear();
        MyTipApplication.getInstance().KouweiMenuAddList.clear();
        MyTipApplication.getInstance().KouweiMenuLimitList.clear();
		// invokeOnThread must finish before invokeOnUi reads OrderGoodCol; listCallBack relies on
		// WaitThreadToUpdate calling them in that order.
		final WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity);
		wttu.setCallBacks(listCallBack);
		wttu.start();
		
		
	}

	@Override
	public void initData() {

	}
	   /**
	    * 订单详情菜单list
	    */
		private WaitThreadToUpdate.onThreadUpdateCallBack listCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			// Does nothing when the fetch left OrderGoodCol null, so the dish list stays in its
			// initial state.
			@Override
			public void invokeOnUi() {
				if (OrderGoodCol != null) {
					//先判空
					resetList();
				}
			}
			// Uses the stored "number" preference as the first argument of both queries, with the
			// order code; the results land in fields for invokeOnUi.
			@Override
			public void invokeOnThread() {
				String bid=Ykc_SharedPreferencesTool.getData(activity, "number");
                OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(bid,Constant.ykc_orderitem.get("Order_OrderCode"),"");
                OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid,Constant.ykc_orderitem.get("Order_OrderCode"),"");
			}
		};
	    /**
	     * Splits the fetched rows into OrderGoodNormal and OrderGoodZeng, then rebuilds the menu
	     * maps and draws the list.
	     */
	    private void resetList(){
	    	
			//分出普通菜和赠菜
			for(Ykc_OrderGoodCol item:this.OrderGoodCol){
					// Only "1" marks a gift; any other value, including null, goes to the normal
					// list.
					if("1".equals(item.get("OrderGoods_IsPresent"))){
						
						boolean exitFlag = false;
						for(Ykc_OrderGoodCol itemZeng : this.OrderGoodZeng){
							 
		                    // Gift rows merge when goods ID, taste and memo all match, e.g. two
		                    // gift rows of one dish with counts 1 and 2 become one entry with
		                    // count 3.
		                    if(item.get("OrderGoods_GoodsID").equals(itemZeng.get("OrderGoods_GoodsID"))
		                            &&item.get("OrderGoods_MultiTaste").equals(itemZeng.get("OrderGoods_MultiTaste"))
		                            &&item.get("OrderGoods_Memo").equals(itemZeng.get("OrderGoods_Memo"))){
		                        // The summed count is stored through Common.subZeroAndDotDouble.
		                        itemZeng.put("OrderGoods_BuyCount", Common.subZeroAndDotDouble(Common.getDouble(itemZeng.get("OrderGoods_BuyCount"))+Common.getDouble(item.get("OrderGoods_BuyCount"))));
		                       
		                        exitFlag = true;	
		                        break;
		                    }
		                }
						// The first gift row of a key is added as a new Ykc_OrderGoodCol filled by
						// putAll, and later matches add onto that entry.
						if(!exitFlag){
							Ykc_OrderGoodCol zengCopy = new Ykc_OrderGoodCol();
							zengCopy.putAll(item);
							this.OrderGoodZeng.add(zengCopy);
						}
						
					}else{
						// Normal rows are kept as fetched, with no merging.
						this.OrderGoodNormal.add(item);
					}
					
			}
	    	// models must run before modelsZeng, because models clears KouweiMenuListZeng and
	    	// saveMenuListZeng that modelsZeng then fills.
	    	models(this.OrderGoodNormal);
			modelsZeng(this.OrderGoodZeng);
			setlayoutlist();
			
	    	
	    }

	
	/**
	 * Draws one block per source table, each listing its dish rows, while summing mAllPrice and
	 * mMenuCount and, for paid orders, the service fee.
	 */
	@SuppressLint("ResourceAsColor")
	public void setlayoutlist() {
        double menuAllPrice = 0;
        double intCount = 0;
        // An empty goods list hides the whole dish area and skips the grouping, leaving the header
        // count at the previous mMenuCount.
        if (OrderGoodCol.size() <= 0) {
            this.layout_caidan_list.setVisibility(View.GONE);
        } else {
            this.layout_caidan_list.setVisibility(View.VISIBLE);
        }
        if (OrderGoodCol.size() > 0) {
            // Keys are the OrderGoods_SourceTable values in first-seen order, with an empty key
            // moved to the front, e.g. "A1", "", "B2", "A1" gives "", "A1", "B2".
            Map<String,List<Ykc_OrderGoodCol>> newOrderCodeList=new HashMap<String,List<Ykc_OrderGoodCol>>();
            List<String> keyArray=new ArrayList<String>();
            for (Ykc_OrderGoodCol diancaiitem : OrderGoodCol){
                String key=diancaiitem.get("OrderGoods_SourceTable");
                if(!keyArray.contains(key)){
                    if("".equals(key)){
                        keyArray.add(0,key);
                    }else{
                        keyArray.add(key);
                    }
                }
            }
            // Each key collects its rows in fetch order, so every row appears under exactly one
            // key.
            for(String itemKey:keyArray){
                List<Ykc_OrderGoodCol> listItem=new ArrayList<Ykc_OrderGoodCol>();
                for (Ykc_OrderGoodCol diancaiitem : OrderGoodCol){
                    if(itemKey.equals(diancaiitem.get("OrderGoods_SourceTable"))){
                        listItem.add(diancaiitem);
                    }
                }
                newOrderCodeList.put(itemKey,listItem);
            }
            if(keyArray.size()>0){
                // One block per key is inflated and appended to layout_caidan_list; the block of
                // the empty key is titled "其它".
                for(String keyItem:keyArray){
                    View listView= LayoutInflater.from(activity).inflate(R.layout.view_layoutlist_bing_model,null);
                    LinearLayout layout_caidan_taocan_list=(LinearLayout) listView.findViewById(R.id.layoutlist);
                    TextView zhuoweiTV=(TextView) listView.findViewById(R.id.table_name_tv);
                    zhuoweiTV.setText("".equals(keyItem)?"其它":keyItem);
                    for (final Ykc_OrderGoodCol diancaiitem : newOrderCodeList.get(keyItem)) {
                        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_order_detail_caidan, null);
                        TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
                        TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
                        TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
                        TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);
                        TextView menuState = (TextView) v.findViewById(R.id.text_item_cstate1);
                        final Button cuicai_button = (Button) v.findViewById(R.id.cuicai_button);
                        final TextView tvZeng = (TextView) v.findViewById(R.id.text_item_zeng);
                        TextView taocan_qty = (TextView) v.findViewById(R.id.taocan_qty);
                        LinearLayout taocan_layout = (LinearLayout) v.findViewById(R.id.taocan_layout);
                        LinearLayout taocan_list = (LinearLayout) v.findViewById(R.id.taocan_list);


                        // Each row shows name, taste (hidden when empty), memo note (hidden when
                        // empty) and a gift tag when OrderGoods_IsPresent is "1".
                        menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));
                        if (diancaiitem.get("OrderGoods_MultiTaste").equals("")) {
                            text_item_unit.setVisibility(View.GONE);
                        }else {
                            text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
                        }

                        if (!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))) {
                            text_item_note.setVisibility(View.VISIBLE);
                            text_item_note.setText("备注："+diancaiitem.get("OrderGoods_Memo"));
                        } else {
                            text_item_note.setVisibility(View.GONE);
                        }

                        // 是否赠菜
                        if("1".equals(diancaiitem.get("OrderGoods_IsPresent"))){
                            tvZeng.setVisibility(View.VISIBLE);
                        }else{
                            tvZeng.setVisibility(View.GONE);
                        }

                        // The price line reads as price "元/" unit " X" buy count.
                        String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
                        String strUnit =Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));
                        menuPrice.setText(strPrice + "元/" + strUnit + " X"
                                    + Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));

                        double d = (Double.parseDouble(Common.getTheNumValue(
                                    diancaiitem.get("OrderGoods_BuyCount")))- Double
                                        .parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount"))));
                        // A kitchen mark count of 0 shows "未上"; any other value shows "已上".
                        if (Double.parseDouble(Common.getTheNumValue(diancaiitem
                                        .get("OrderGoods_KitMarkCount"))) == 0) {
                            menuState.setText("未上");
                        } else {
                            menuState.setText("已上");
                        }
                        // 左滑显示催菜按钮，右滑隐藏
                        v.setOnTouchListener(new View.OnTouchListener() {
                            // Swiping more than 20 pixels left shows the hurry button and more
                            // than 20 right hides it; returning true keeps the whole gesture on
                            // this row.
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Only X is compared on moves; mPosY is recorded but not
                                        // read.
                                        mPosX = event.getX();
                                        mPosY = event.getY();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        float mCurrentPosX = event.getX();
                                        if (mCurrentPosX - mPosX > 20) {
                                            if(cuicai_button.getVisibility() == View.VISIBLE ){
                                                cuicai_button.setVisibility(View.GONE);
                                            }
                                        } else if (mPosX - mCurrentPosX > 20) {
                                            if(cuicai_button.getVisibility() != View.VISIBLE ){
                                                cuicai_button.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        break;
                                }
                                return true;
                            }
                        });
                        // Asks for confirmation, then sends a hurry request for this row's
                        // OrderGoods_ID.
                        cuicai_button
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //催菜弹窗
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                                        dialog.setTitle("催菜确认");
                                        dialog.setMessage("是否进行催菜");
                                        dialog.setPositiveButton("确认",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The callback's put/get pass the Boolean result of
                                                        // DiancaiData.IsHurry from invokeOnThread to
                                                        // invokeOnUi under the key "t".
                                                        WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack =
                                                                new WaitThreadToUpdate.onThreadUpdateCallBack() {
                                                                    @Override
                                                                    public void invokeOnThread() {
                                                                        String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
                                                                        put("t", DiancaiData.IsHurry(bid, diancaiitem.get("OrderGoods_ID")));
                                                                    }

                                                                    @Override
                                                                    public void invokeOnUi() {
                                                                        // The cast assumes "t" holds a Boolean; true gives
                                                                        // "催菜成功", anything false gives "操作失败".
                                                                        if ((Boolean) get("t")) {
                                                                            Toast.makeText(activity, "催菜成功", Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            Toast.makeText(activity, "操作失败",
                                                                                    Toast.LENGTH_SHORT).show();
                                                                        }

                                                                    }
                                                                };
                                                        WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity);
                                                        wttu.setCallBacks(cuicaiCallBack);
                                                        wttu.start();
                                                    }
                                                });
                                        // The cancel button has no listener, so it only closes the
                                        // dialog.
                                        dialog.setNegativeButton("取消", null);
                                        dialog.create();
                                        dialog.show();

                                    }
                                });
                        // Set-menu rows list their components from OrderGoodsColPlan filtered by
                        // goods ID; an empty filter result leaves the component area as the layout
                        // set it.
                        if(diancaiitem.get("OrderGoods_IsPlan").equals("1")){
                            //套餐
                            OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"),OrderGoodsColPlan);
                            if(!OrderGoodsColPlanList.isEmpty()){
                                taocan_layout.setVisibility(View.VISIBLE);
                                // The quantity text is the number of component rows, e.g. 3
                                // components show "3道菜".
                                taocan_qty.setText(OrderGoodsColPlanList.size()+"道菜");
                                for(Ykc_OrderGoodsColPlan item:OrderGoodsColPlanList){
                                    View taocanitem_view = LayoutInflater.from(activity).inflate(R.layout.adapter_order_detail_taocan, null);
                                    TextView text_taocan_name = (TextView) taocanitem_view.findViewById(R.id.text_taocan_name);
                                    TextView text_taocan_qty = (TextView) taocanitem_view.findViewById(R.id.text_taocan_qty);
                                    text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
                                    text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));
                                    taocan_list.addView(taocanitem_view);
                                }
                            }
                        }
                        // The row is added to its block before the totals so every drawn row is
                        // counted.
                        layout_caidan_taocan_list.addView(v);

                        String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));

                        // A weighed row counts as 1 dish whatever its weight, e.g. a 1.5 weighed
                        // row plus a row of 3 gives 4.
                        if (diancaiitem.get("OrderGoods_IsFloat").equals("1")) {
                            intCount += 1;
                        } else {
                            intCount += Double.parseDouble(strNumber);
                        }

                        // Price times buy count is added for every row, gift rows included.
                        double dbNumber = Double.parseDouble(strNumber);
                        double dbPrice = Double.parseDouble(strPrice);
                        menuAllPrice += (dbPrice * dbNumber);
                    }
                    layout_caidan_list.addView(listView);
                }
            }
            // Totals are stored only after every block is drawn, so mAllPrice covers all source
            // tables.
            mAllPrice = menuAllPrice;
            mMenuCount = intCount;
            // The service fee text is set only for types 2; other orders keep the layout value.
            if (OrderManagerActivity.types == 2) {
            	double dbService = 0;
                if (Constant.ykc_orderitem.get("Order_ServiceFee") != null) {
                    dbService =  Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
                }
                // Fee type "1" means Order_ServiceFee is a rate on mAllPrice, e.g. 0.1 on 200
                // gives 20; any other type shows the fee as a fixed amount.
                if (Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")) {
                    dbService = dbService * mAllPrice;
                }
                text_service.setText(Common.getNum(String.valueOf(dbService)) + "元");
            }
        }
        // The dish count is formatted with one decimal via Common.getNum1Bit.
        text_time.setText("(" + Common.getNum1Bit(String.valueOf(mMenuCount)) + "份菜)");
        // models and modelsZeng run again here after resetList already called them; both rebuild
        // the shared maps from the same lists.
        models(this.OrderGoodNormal);
		modelsZeng(this.OrderGoodZeng);
    }
	  
	 /**
	  * Rebuilds the shared normal-dish state: diancailistbean for the order, KouweiMenuList with
	  * taste and weighed entries per goods ID, and saveMenuList/HistorysaveMenuList with per-goods
	  * totals.
	  */
	 private void models(List<Ykc_OrderGoodCol> caidanList){
		 
		 // These clears make repeated calls start from empty maps, including the gift maps
		 // modelsZeng fills afterwards.
		 MyTipApplication.getInstance().saveMenuList.clear();
	     MyTipApplication.getInstance().saveMenuListZeng.clear();
	     MyTipApplication.getInstance().HistorysaveMenuList.clear();
	     MyTipApplication.getInstance().KouweiMenuList.clear();
	     MyTipApplication.getInstance().KouweiMenuListZeng.clear();
	     MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
		 DiancaiListBean diancailistbean=new DiancaiListBean();
         // Order_type 2 gets empty table IDs, session "0", tags "2" and the Order_PersonIntro
         // memo; every other type gets the merged table label, table IDs "0", tags "1", an empty
         // session and the Order_Memo memo.
         if(2 == OrderManagerActivity.Order_type){
        	 diancailistbean.put("zhuowei", "");
        	 diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
             diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
             diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
             diancailistbean.put("Table_ID", "");
             diancailistbean.put("Table_Type_ID", "");
             diancailistbean.put("session", "0");
             diancailistbean.put("tags", "2");
             diancailistbean.put("yudingtags", "1");
             diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
             diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
             diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
             diancailistbean.put("beizhu",Constant.ykc_orderitem.get("Order_PersonIntro"));
			 // Only the Order_type 2 branch copies the member ID into Constant.MemberID.
			 Constant.MemberID = Constant.ykc_orderitem.get("Order_MemberID");
         }else{
        	 diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
        	 diancailistbean.put("zhuowei", "并单" + Constant.ykc_orderitem.get("Order_Serial"));
             diancailistbean.put("Table_ID", "0");
             diancailistbean.put("Table_Type_ID", "0");
             diancailistbean.put("tags", "1");
             diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
             diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			 diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			 diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			 diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
             diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
             times = Constant.ykc_orderitem.get("Order_Times");
             diancailistbean.put("session", "");
         }
         // Replaces the shared bean, so other screens see this order's values from now on.
         MyTipApplication.getInstance().diancailistbean=diancailistbean;
         if(this.OrderGoodNormal != null){
        	 
        	 //点菜详情list=  orderGoodCol
				for(Ykc_OrderGoodCol items: caidanList){
					//菜品有口味的
					if(!items.get("Goods_MultiTaste").equals("")){
						List<Ykc_KouweiBean> kouweiilist = new ArrayList<Ykc_KouweiBean>();
						// Rows with a non-empty Goods_MultiTaste merge into the goods ID's taste
						// list kept in KouweiMenuList.
						if(MyTipApplication.getInstance().KouweiMenuList.size() > 0 && MyTipApplication.getInstance().KouweiMenuList
                                    .get(items.get("OrderGoods_GoodsID"))!=null){
                            kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
                        }
						
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						boolean exitFlag = false;
						// An existing entry with the same taste absorbs the row: weighed rows add
						// to jinliang and keep count "1", others add to count and clear jinliang,
						// e.g. counts 1 and 2 give 3.
						if(kouweiilist.size()>0){
							for(Ykc_KouweiBean item:kouweiilist){
								if(items.get("OrderGoods_MultiTaste").equals(item.get("kouwei"))){
									if(items.get("OrderGoods_IsFloat").equals("1")){
										item.put("jinliang", Common.getNum(Common.getDouble(item.get("jinliang"))+Common.getDouble(items.get("OrderGoods_BuyCount"))));
										item.put("count", "1");
										}else{
									    item.put("count",Common.getNum(Common.getDouble(item.get("count"))+Common.getDouble(items.get("OrderGoods_BuyCount"))));
									    item.put("jinliang", "");
										}
									exitFlag = true;	
									break;
								}
							}
						}
						// A taste not yet in the list becomes a new entry seeded with this row's
						// weight or count.
						if(!exitFlag){
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						     kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						     kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						     kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						     if(items.get("OrderGoods_IsFloat").equals("1")){
						     	if(kouweiitem.get("jinliang") == null || "".equals(kouweiitem.get("jinliang"))){
						     		kouweiitem.put("jinliang", Common.getNum(items.get("OrderGoods_BuyCount")));
									kouweiitem.put("count", "1");
						     	}
						     }else{
						    	 if(kouweiitem.get("count") == null || "".equals(kouweiitem.get("count"))){
						    		 kouweiitem.put("count", Common.getNum(items.get("OrderGoods_BuyCount")));
									 kouweiitem.put("jinliang", "");
						    	 }
						     }
						     kouweiilist.add(kouweiitem);
						}
						// The list is stored again under the goods ID, which also registers a
						// newly created list.
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);
						// The history list gets one copy per fetched row, unlike KouweiMenuList,
						// which merges by taste.
						List<Ykc_KouweiBean> hiskouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
						if(hiskouweilists == null){
							hiskouweilists = new ArrayList<Ykc_KouweiBean>();
						}
						// kouweiitem2 is filled from kouweiitem, which for a merged row is still
						// the empty bean created above.
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						hiskouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), hiskouweilists);
					}else{
						// Weighed rows without a taste share one entry per goods ID in
						// KouweiMenuList.
						if(items.get("OrderGoods_IsFloat").equals("1")){
							List<Ykc_KouweiBean> kouweiilist = new ArrayList<Ykc_KouweiBean>();
							if(MyTipApplication.getInstance().KouweiMenuList.size() > 0 && MyTipApplication.getInstance().KouweiMenuList
	                                .get(items.get("OrderGoods_GoodsID"))!=null){
	                            kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
	                        }
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							if(kouweiilist.size()>0){
								kouweiitem = kouweiilist.get(0);
								// A later weighed row of the same goods ID adds its weight to the
								// first entry's jinliang.
								kouweiitem.put("jinliang",Common.getNum(Common.getDouble(kouweiilist.get(0).get("jinliang"))+Common.getDouble(items.get("OrderGoods_BuyCount"))));
							}else{
								// The first weighed row creates the entry; the Goods_Number read
								// on the fresh bean contributes whatever Common.getDouble returns
								// for it.
								kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
								kouweiitem.put("jinliang",Common.getNum(Common.getDouble(kouweiitem.get("Goods_Number"))+Common.getDouble(items.get("OrderGoods_BuyCount"))));
								kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
								kouweiilist.add(kouweiitem);
							}
							// The same list object is stored in both KouweiMenuList and
							// HistoryKouweiMenuList.
							MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);
							//点菜详情list
							MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);
						}
					}
					
				}
				// Second pass: plain counted rows update the menu item's Goods_Number directly,
				// while taste and weighed rows recompute totals from KouweiMenuList.
				for(Ykc_OrderGoodCol items: caidanList){
					Ykc_MenuItem itemtemp = new Ykc_MenuItem();
					// An item already in saveMenuList is reused so repeated goods accumulate;
					// otherwise the menu data is looked up by goods ID.
					Ykc_MenuItem hisItem =  (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(items.get("OrderGoods_GoodsID"));
					if(hisItem != null ){
						itemtemp =  hisItem;
					} else {
						List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"),activity);
					    if(!list.isEmpty()){
					    	itemtemp = list.get(0);
					    } else {
					    	// Goods with no menu entry are skipped and never reach saveMenuList.
					    	continue;
					    }
					}
					// Plain rows add their buy count onto Goods_Number, e.g. two rows of 2 and 1
					// give 3.
					if(items.get("Goods_MultiTaste").equals("") && !items.get("OrderGoods_IsFloat").equals("1")){
						itemtemp.put("Goods_Number", Common.getNum(Common.getDouble(itemtemp.get("Goods_Number"))+Common.getDouble(items.get("OrderGoods_BuyCount"))));
						itemtemp.setMultItemHash();
						MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp);
						// The history map gets a separate item filled by putAll after the total is
						// updated.
						Ykc_MenuItem itemtemp1 = new Ykc_MenuItem();
						itemtemp1.putAll(itemtemp);
						MyTipApplication.getInstance().HistorysaveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp1);
					}else{
						//kouweimenuList
						if(MyTipApplication.getInstance().KouweiMenuList.size() > 0){
							// Every goods ID in KouweiMenuList is recomputed each time, not only
							// the current row's.
							Set<String> s = MyTipApplication.getInstance().KouweiMenuList.keySet();
							Iterator<String> it = s.iterator();
							while (it.hasNext()) {
								String key = it.next();
								List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuList.get(key);
		                        double menu_number = 0;
								// The first entry decides the mode for the whole list.
								Ykc_KouweiBean kouweiitems = kouweilists.get(0);
								// Weighed lists count 1 per entry; other lists sum their count
								// values, e.g. entries of 3 and 1 give 4.
								if(kouweiitems.get("OrderGoods_IsFloat").equals("1")){
									for(Ykc_KouweiBean bean:kouweilists){
										menu_number += 1;
									}
								}else{
									menu_number = 0;
									for(Ykc_KouweiBean item:kouweilists){
										menu_number += Double.parseDouble(item.get("count")) ;
									}
								}
								// Each recomputed total is written onto a fresh menu item looked
								// up by goods ID; goods without menu data are left out of
								// saveMenuList.
								List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"),activity);
						        if(!list.isEmpty()){
						        	Ykc_MenuItem orderdetaillist = list.get(0);
						        	orderdetaillist.put("Goods_Number",Common.getNum(menu_number));
		                            MyTipApplication.getInstance().saveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);
		                            Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
		                            orderdetaillist1.putAll(orderdetaillist);
		                            MyTipApplication.getInstance().HistorysaveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist1);
						        }
						        }
							
						} 
					}
					
				}
				
			}                             
        
    }
	 
	 
	 /**
	  * Rebuilds the gift-dish state: KouweiMenuListZeng gets one entry per merged gift row, keyed
	  * by goods ID, and saveMenuListZeng gets per-goods items carrying total, memo and gift flag.
	  */
	 private void modelsZeng(List<Ykc_OrderGoodCol> caidanList){
		
		 // The check is on the field while the loop walks the passed list; callers always pass
		 // OrderGoodZeng.
		 if(this.OrderGoodZeng != null){
			   for(Ykc_OrderGoodCol items: caidanList){
					//菜品有口味的
					if(!items.get("Goods_MultiTaste").equals("")){
						// Taste gift rows append a new entry to an existing list for the goods ID
						// or start a new one; entries are not merged here because resetList
						// already merged by goods ID, taste and memo.
						if(MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0 && MyTipApplication.getInstance().KouweiMenuListZeng
								.get(items.get("OrderGoods_GoodsID"))!=null){
							List<Ykc_KouweiBean> kouweiilist =MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
							kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
							kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
							kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
							// Weighed entries store the weight in jinliang with count "1"; counted
							// entries store the count and an empty jinliang.
							if(items.get("OrderGoods_IsFloat").equals("1")){
								kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
								kouweiitem.put("count", "1");
							}else{
								kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
								kouweiitem.put("jinliang", "");
							}
						     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						     kouweiilist.add(kouweiitem);
						     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
		                }else{
		                	List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
		                	Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						     kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						     kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
							     kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							     if(items.get("OrderGoods_IsFloat").equals("1")){
							     	kouweiitem.put("count", "1");
									kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							     }else{
							    	 kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
									 kouweiitem.put("jinliang", "");
							     }
						     kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							 kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						     kouweilist.add(kouweiitem);
						     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
		                }
					}else{
						// Weighed gift rows without a taste are also kept as taste-list entries;
						// they carry no count key, which the totals loop does not read for weighed
						// lists.
						if(items.get("OrderGoods_IsFloat").equals("1")){
							if(MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0 && MyTipApplication.getInstance().KouweiMenuListZeng
	                                .get(items.get("OrderGoods_GoodsID"))!=null){
							    List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						     kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						     kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							 kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						     kouweiilist.add(kouweiitem);
						     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
						}else{
							List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
		                	Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						     kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						     kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						     kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							 kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						     kouweilist.add(kouweiitem);
						     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
						}
						}else{
						// Counted gift rows without a row taste check the menu item: a menu item
						// without tastes goes straight into saveMenuListZeng with Goods_Number set
						// to the buy count.
						List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"),getActivity());
				        if(!list.isEmpty()){
				        	Ykc_MenuItem itemtemp = list.get(0);
				        	// A count set here is not summed, so a later gift row of the same
				        	// goods ID replaces it.
				        	if(itemtemp.get("Goods_MultiTaste").equals("")){
								itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
								itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
								itemtemp.setMultItemHash();
								itemtemp.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
								MyTipApplication.getInstance().saveMenuListZeng.put(items.get("OrderGoods_GoodsID"), itemtemp);
							}else{
								// A menu item that has tastes is recorded as a taste entry even
								// though the row itself has no taste, so the totals loop below
								// recounts it.
								if(MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0 && MyTipApplication.getInstance().KouweiMenuListZeng
										.get(items.get("OrderGoods_GoodsID"))!=null){
									List<Ykc_KouweiBean> kouweiilist =MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									if(items.get("OrderGoods_IsFloat").equals("1")){
										kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("count", "1");
									}else{
										kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
								     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
								     kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
								     kouweiilist.add(kouweiitem);
								     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
				                }else{
				                	List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
				                	Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								     kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
								     kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									     kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									     if(items.get("OrderGoods_IsFloat").equals("1")){
									     	kouweiitem.put("count", "1");
											kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
									     }else{
									    	 kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
											 kouweiitem.put("jinliang", "");
									     }
								     kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
									 kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
								     kouweilist.add(kouweiitem);
								     MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
				                }
							}
				        	}
						
						}
					
					}
					
				}
			   // Every goods ID in KouweiMenuListZeng is turned into one saveMenuListZeng item
			   // whose Goods_Number is its total.
			   if(MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0){
					Set<String> s = MyTipApplication.getInstance().KouweiMenuListZeng.keySet();
					Iterator<String> it = s.iterator();
					while (it.hasNext()) {
						String key = it.next();
						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuListZeng.get(key);
						 double menu_number = 0;
							// The first entry decides weighed or counted for the whole list and
							// also supplies the memo and gift flag copied onto the item.
							Ykc_KouweiBean kouweiitems = kouweilists.get(0);
							// Weighed lists count 1 per entry; counted lists sum count, e.g. gift
							// entries of 2 and 1 give 3.
							if(kouweiitems.get("OrderGoods_IsFloat").equals("1")){
								for(Ykc_KouweiBean bean:kouweilists){
									menu_number += 1;
								}
							}else{
								menu_number = 0;
								for(Ykc_KouweiBean item:kouweilists){
									menu_number += Double.parseDouble(item.get("count")) ;
								}
							}
						// Goods without menu data are skipped and keep any item stored earlier in
						// saveMenuListZeng.
						List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"),getActivity());
				        if(!list.isEmpty()){
				        	Ykc_MenuItem orderdetaillist = list.get(0);
				        	orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
                            orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
							orderdetaillist.put("OrderGoods_IsPresent", kouweiitems.get("OrderGoods_IsPresent"));
                            MyTipApplication.getInstance().saveMenuListZeng.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);
				        }
					}
	        	
	        
	          }
		 
		 }   
	 }
    /**
     * Returns the fetched goods rows, or null before listCallBack.invokeOnThread has assigned
     * them.
     */
    public List<Ykc_OrderGoodCol> getGoodsCol(){
    	return this.OrderGoodCol;
    }
}
