/*
 * Shows the full detail of one order: header and times, table, member, discounts, invoice, each
 * payment channel, and the ordered items split by OrderGoods_IsPresent. onResume needs a non-empty
 * Order_OrderCode in the static Constant.ykc_orderitem and starts dataCallBack. On success that
 * map is replaced with server data, and setdata fills the views, clears the shared
 * MyTipApplication menu maps and starts listCallBack. Its items reach resetList, which splits
 * them, rebuilds the shared maps through models and modelsZeng, and inflates the rows. Each server
 * call runs through WaitThreadToUpdate, whose invokeOnThread hands results to invokeOnUi with put
 * and get.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.bean.Ykc_TableList;
import com.evradex.model.bean.Ykc_TableTypeList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.inventoryNew.InputWebActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.HuiyuanRenzhengDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *  订单搜索界面 订单详情界面 
 * */
@SuppressLint("ResourceAsColor")
public class OrderSearchDetailActivity extends AbstractActivity {
	/**
	 * Back button in the title bar; initViewListener makes it close the screen through
	 * finishWithAnim.
	 */
	private Button mBack;
	private Dialog mDialog;
	/**
	 * Action panels looked up in initView. initViewData hides zengsong, fanCheckout,
	 * zhengzhuojiaoqi, huiyuanrenzheng and the table panels. setdata decides huiyuanHis from
	 * Order_MemberID. lishixiangqing keeps the visibility the layout gives it.
	 */
	private LinearLayout zengsong;
	private LinearLayout lishixiangqing;
	private LinearLayout huiyuanHis;
	private LinearLayout fanCheckout;
	private LinearLayout zhengzhuojiaoqi;
	private LinearLayout huiyuanrenzheng;

	/**
	 * Shown by setdata only when no invoice amount is displayed and Order_type is 1 with types 2;
	 * hidden whenever an invoice amount row is shown.
	 */
	private LinearLayout btn_fapiao;
	private LinearLayout zhuoweiHuacai;


	private LinearLayout zhuoweiChange;
	private TextView zhengzhuojiaoqi_tx;
	private LinearLayout btnFanHis;
	/**
	 * Shown together with btnFanHis when Order_ISRollBack is "1", hidden for any other value.
	 */
	private RelativeLayout rl_fanjiedan;
	
	//外送地址
	private LinearLayout layout_order_detail_waisong_address;
	/**
	 * These rows, together with layout_order_detail_waisong, are hidden by setdata unless
	 * AllOrderManagerActivity.Order_type is 3.
	 */
	private LinearLayout layout_order_detail_waisong_time;
	/**
	 * layout_caidan_list is the whole normal-item section and is hidden when OrderGoodNormal is
	 * empty. layout_caidan_normal_list is the container that gets one inflated row per item; it is
	 * emptied before every fill, so a reload doesn't duplicate rows.
	 */
	private LinearLayout layout_caidan_list;
	private LinearLayout layout_caidan_normal_list;
	// 赠菜 列表
	private LinearLayout layout_caidan_list_zeng;
	/**
	 * Present-item counterpart of the two normal-list containers, filled by setlayoutlistZeng with
	 * the same hide-when-empty and clear-before-fill rules.
	 */
	private LinearLayout layout_caidan_zeng_list;
	
	private TextView mTitle;
	private TextView button_next;
	private TextView button_reserve_types;
	private TextView text_name;
	private TextView text_no;
	private TextView text_time;
	private TextView text_type;

	private TextView text_jiage;
	private TextView text_jiage_huiyan;
	private TextView text_service;
	private TextView text_youhui;
	private TextView text_youhui_jg;
	private TextView text_zhifu;
	/**
	 * Rows of the amount summary. setdata and the two list builders write their text, and of these
	 * rows only the member-price row has its visibility switched in code.
	 */
	private LinearLayout layout_caidan_model_zongjia;
	private LinearLayout layout_caidan_model_huiyuan_price;
	private LinearLayout layout_caidan_model_service;
	private LinearLayout layout_caidan_model_youhui;
	private LinearLayout layout_caidan_model_youhuijine;
	private LinearLayout layout_caidan_model_zhifu;
	
	private LinearLayout layout_caidan_model_danhao;
	private LinearLayout layout_caidan_model_starttime;
	private LinearLayout layout_caidan_model_endtime;
	private LinearLayout layout_order_detail_waisong;
	private LinearLayout layout_order_detail_zhuohao;
	/**
	 * The old-table row appears only when dataCallBack stored a non-empty Old_TableTypeName;
	 * zuowei_title then switches to the new-table string.
	 */
	private LinearLayout layout_order_detail_zhuohao_old;
	
	
	private LinearLayout layout_order_detail_huiyuan;
	private LinearLayout layout_order_detail_renshu;
	private LinearLayout layout_order_detail_fuwuyuan;
	//开票
	private LinearLayout layout_kaipiao_remark;



	private LinearLayout layout_order_detail_beizhu;
	private RelativeLayout layout_order_detail_beizhu_online;
	private LinearLayout layout_order_detail_timer;
	private TextView danhaonum;
	private TextView starttime;
	private TextView starttime_title;
	private TextView waisong_add_title;   //地址标题
	private TextView waisong_add;     //地址
	
	private TextView waisong_time_title;   // 取餐下单 送餐title
	private TextView waisong_time;  //送餐时间
	private TextView endtime;
	private TextView waisong;
	private TextView zuowei;
	private TextView zuowei_old;
	private TextView zuowei_title;
	private TextView huiyuan;
	private TextView renshu;
	private TextView fuwuyuan;
	private TextView beizhu;
	private TextView beizhu_online;
	private TextView beizhu_copy;
	/**
	 * Receives MealLength followed by the minutes unit.
	 */
	private TextView timer;

	private LinearLayout layout_order_detail_lianxiren;

	private TextView lianxiren;

	private TextView lianxiren_phone;

	// 支付方式页面
	//支付方式
	private TextView zhifu_zaixianzhifu;
	private TextView zhifu_xianjin;
	private TextView zhifu_yinhangka;
	private TextView zhifu_chuzhika;
	private TextView zhifu_lipinka;
	private TextView zhifu_guazhang;
	private TextView zhifu_daijinquan;
	private TextView zhifu_moling;
	private TextView zhifu_weixin;
	private TextView zhifu_zhifubao;
	private TextView zhifu_tianyi;
	private TextView zhifu_QQ;
	/**
	 * Payment rows: setdata only ever makes these visible, one per channel whose amount is
	 * non-zero, and never hides them. They therefore start from the layout's own visibility.
	 */
	private LinearLayout layout_zhifu_zaixianzhifu;
	private LinearLayout layout_zhifu_xianjin;
	private LinearLayout layout_zhifu_yinhangka;
	private LinearLayout layout_zhifu_chuzhika;
	private LinearLayout layout_zhifu_lipinka;
	private LinearLayout layout_zhifu_guazhang;
	private LinearLayout layout_zhifu_daijinquan;
	private LinearLayout layout_zhifu_moling;
	private LinearLayout layout_zhifu_weixin;
	private LinearLayout layout_zhifu_zhifubao;
	private LinearLayout layout_zhifu_tianyi;
	private LinearLayout layout_zhifu_QQ;
	private LinearLayout layout_kaipiao;
	/**
	 * System rounding and real-price rows are shown only when OrderManagerActivity.types is 2.
	 */
	private LinearLayout layout_xitong_moling;
	private LinearLayout layout_real_price;
	private TextView tv_system_moling;
	private TextView tv_real_price;
	// 找零
	private LinearLayout layout_zhifu_zhaoling;
	private TextView zhifu_zhaoling;
	// 电子券支付方式
	private LinearLayout layout_daijinquan;
    private LinearLayout pay_other_type;

	private TextView zhifu_daijinquan_title;
	
	//开票
	private TextView text_kaipiao;
	private TextView text_kaipiao_remark;
	
	private String tag;
	
	/**
	 * Table and type IDs taken from the dialog choice in onTypeListener, then compared with
	 * diancailistbean and sent by changeZhuowei.
	 */
	private String Table_ID;
	private String Table_Type_ID;
	/**
	 * Parallel arrays built by Table_Init. Zhuowei_type[i] is the name of table type i, and
	 * Zhuowei_list[i] holds that type's table names in getTableLists order, so dialog indexes map
	 * straight back into lists.
	 */
	private String[] Zhuowei_type;
	private String[][] Zhuowei_list;

	/**
	 * Plan sub-items of the row being built; overwritten for each plan item by both list builders.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlanList;
	/**
	 * Table types fetched by ZhuoweiCallBack; source of Table_Init's arrays and of the IDs
	 * onTypeListener reads.
	 */
	private List<Ykc_TableTypeList> lists;

	// 滑动起点坐标
	private float mPosX;
	/**
	 * mPosX and this field hold the touch-down point. Every item row's touch listener writes them,
	 * so they describe only the latest touch anywhere in either list.
	 */
	private float mPosY;
	
	public static final int RESULT_CANCELED_FAN = 100;
	public static int requestCode = 1;
	// 菜品份数
	public static double mMenuCount = 0;
	/**
	 * OrderGoodCol holds every ordered item and OrderGoodsColPlan the sub-items of plan items,
	 * both set by listCallBack. resetList splits OrderGoodCol into OrderGoodNormal and
	 * OrderGoodZeng by OrderGoods_IsPresent.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
	private List<Ykc_OrderGoodCol> OrderGoodCol;
	private List<Ykc_OrderGoodCol> OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
	private List<Ykc_OrderGoodCol> OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Payment records fetched in dataCallBack whether or not the order info loads; setdata turns
	 * each into a row of layout_daijinquan.
	 */
	private List<Marketing> playdata;
	

	/**
	 * Reply of zhengzhuojiaoqi, written in invokeOnThread and read in invokeOnUi; its result1 and
	 * result2 values choose the label and the print dialog code.
	 */
	private Ykc_ModeBean jiaoqi_data;
	
	
	/**
	 * Copied from Order_Times by setdata, and again by models on the non-reservation path.
	 */
	public String times;
	// 菜品总价
	public double mAllPrice = 0;
	/**
	 * Sets the layout first so the findViewById lookups resolve against it. The order data itself
	 * is loaded from onResume, not here, so it is re-read each time the screen returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_live_detail);
		init();
	}

	/**
	 * Left empty; all loading happens through onResume and the callbacks.
	 */
	@Override
	public void initData() {

	}

	/**
	 * Only binds fields to views of activity_order_live_detail and sets neither data nor
	 * listeners. It has to run before initViewData, initViewListener or setdata touch these
	 * fields, or they would be null.
	 */
	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		button_next = (TextView) findViewById(R.id.rightText);
		
		rl_fanjiedan = (RelativeLayout) findViewById(R.id.rl_fanjiedan);
		

		// 预定时段
		button_reserve_types = (TextView) findViewById(R.id.button_reserve_types);
		// 两个历史信息查询
		lishixiangqing = (LinearLayout) findViewById(R.id.lishixiangqing);
		huiyuanHis = (LinearLayout) findViewById(R.id.huiyuanHis);
		// 会员认证
		huiyuanrenzheng = (LinearLayout) findViewById(R.id.huiyuanrenzheng);
		// 叫起
		zhengzhuojiaoqi = (LinearLayout) findViewById(R.id.zhengzhuojiaoqi);
		// 反结单、反结单历史
		fanCheckout = (LinearLayout) findViewById(R.id.btn_fan_checkout);
		btnFanHis = (LinearLayout) findViewById(R.id.btn_fan_his);
		// 整桌叫起
		zhengzhuojiaoqi_tx = (TextView) findViewById(R.id.zhengzhuojiaoqi_tx);
		// 桌位变更
		zhuoweiHuacai = (LinearLayout) findViewById(R.id.btn_zhuowei_huacai);
		zhuoweiChange = (LinearLayout) findViewById(R.id.btn_zhuowei_change);
		// 赠送菜品
		zengsong = (LinearLayout) findViewById(R.id.btn_cai_zeng);
		
		// 正常菜品List
		layout_caidan_list = (LinearLayout) findViewById(R.id.caidan_model_layouts);
		// 赠菜List
		layout_caidan_list_zeng = (LinearLayout) findViewById(R.id.caidan_model_layouts_zeng);
		// 正常菜品
		layout_caidan_normal_list = (LinearLayout) findViewById(R.id.layoutlist);
		// 赠菜
		layout_caidan_zeng_list = (LinearLayout) findViewById(R.id.layoutlist_zeng);
		text_name = (TextView) findViewById(R.id.text_caidan_model_names);
		text_no = (TextView) findViewById(R.id.text_caidan_model_no);
		text_time = (TextView) findViewById(R.id.text_caidan_model_time);
		text_type = (TextView) findViewById(R.id.image_caidan_model_type);

		// 金额信息
		layout_caidan_model_zongjia = (LinearLayout) findViewById(R.id.layout_caidan_model_zongjia);
		layout_caidan_model_huiyuan_price = (LinearLayout) findViewById(R.id.layout_caidan_model_huiyuan_price);
		layout_caidan_model_service = (LinearLayout) findViewById(R.id.layout_caidan_model_service);
		layout_caidan_model_youhui = (LinearLayout) findViewById(R.id.layout_caidan_model_youhui);
		layout_caidan_model_youhuijine = (LinearLayout) findViewById(R.id.layout_caidan_model_youhuijine);
		layout_caidan_model_zhifu = (LinearLayout) findViewById(R.id.layout_caidan_model_zhifu);
		
		layout_kaipiao = (LinearLayout) findViewById(R.id.layout_kaipiao);
		layout_kaipiao_remark = (LinearLayout) findViewById(R.id.layout_kaipiao_remark);
		
		text_jiage = (TextView) findViewById(R.id.text_caidan_model_caijia);
		text_jiage_huiyan = (TextView) findViewById(R.id.text_caidan_model_huiyuan_price);
		text_service = (TextView) findViewById(R.id.text_caidan_model_service);
		text_youhui = (TextView) findViewById(R.id.text_caidan_model_youhui);
		text_youhui_jg = (TextView) findViewById(R.id.text_caidan_model_youhuijiage);
		text_zhifu = (TextView) findViewById(R.id.text_caidan_model_yijinzhifu);
		
		text_kaipiao = (TextView) findViewById(R.id.zhifu_kaipiao);
		text_kaipiao_remark = (TextView) findViewById(R.id.zhifu_kaipiao_remark);
		
		
		layout_caidan_model_danhao = (LinearLayout) findViewById(R.id.layout_danhao);
		layout_caidan_model_starttime = (LinearLayout) findViewById(R.id.layout_kaishishijian);
		layout_caidan_model_endtime = (LinearLayout) findViewById(R.id.layout_jieshushijian);
		layout_order_detail_waisong = (LinearLayout) findViewById(R.id.layout_waisong);
		layout_order_detail_waisong_address = (LinearLayout) findViewById(R.id.layout_waisong_address);
		layout_order_detail_waisong_time = (LinearLayout) findViewById(R.id.layout_waisong_time);
		layout_order_detail_zhuohao = (LinearLayout) findViewById(R.id.layout_zhuohao);
		layout_order_detail_zhuohao_old = (LinearLayout) findViewById(R.id.layout_zhuohao_old);
		layout_order_detail_huiyuan = (LinearLayout) findViewById(R.id.layout_huiyuan);
		layout_order_detail_renshu = (LinearLayout) findViewById(R.id.layout_renshu);
		layout_order_detail_fuwuyuan = (LinearLayout) findViewById(R.id.layout_fuwuyuan);
		layout_order_detail_lianxiren = (LinearLayout) findViewById(R.id.layout_lianxiren);

		layout_order_detail_beizhu = (LinearLayout) findViewById(R.id.layout_beizhu);
		layout_order_detail_beizhu_online = (RelativeLayout) findViewById(R.id.layout_beizhu_online);
		layout_order_detail_timer = (LinearLayout) findViewById(R.id.layout_Timer);

		danhaonum = (TextView) findViewById(R.id.text_caidan_model_danhaonum);
		starttime = (TextView) findViewById(R.id.text_caidan_model_starttime);
		starttime_title = (TextView) findViewById(R.id.text_caidan_model_start_title);
		endtime = (TextView) findViewById(R.id.text_caidan_model_endtime);
		waisong = (TextView) findViewById(R.id.text_caidan_model_waisongfangshi);
		//外卖地址
		waisong_add = (TextView) findViewById(R.id.text_caidan_model_waisong_address);
		waisong_add_title = (TextView) findViewById(R.id.text_caidan_model_waisong_address_title);
		//外卖时间
		waisong_time = (TextView) findViewById(R.id.text_caidan_model_waisong_time);
		waisong_time_title = (TextView) findViewById(R.id.text_caidan_model_waisong_time_title);
		zuowei = (TextView) findViewById(R.id.text_caidan_model_zhuohao);
		zuowei_old = (TextView) findViewById(R.id.text_caidan_model_zhuohao_old);
		zuowei_title = (TextView) findViewById(R.id.text_caidan_model_zhuohao_title);
		huiyuan = (TextView) findViewById(R.id.text_caidan_model_huiyuan);
		renshu = (TextView) findViewById(R.id.text_caidan_model_renshu);
		fuwuyuan = (TextView) findViewById(R.id.text_caidan_model_fuwuyuan);
		lianxiren = (TextView) findViewById(R.id.text_caidan_model_lianxiren);
		lianxiren_phone = (TextView) findViewById(R.id.text_caidan_model_lianxiren_phone);
		beizhu = (TextView) findViewById(R.id.text_caidan_model_beizhu);
		beizhu_online = (TextView) findViewById(R.id.text_caidan_model_beizhu_online);
		beizhu_copy = (TextView) findViewById(R.id.beizhu_online_copy);
		timer = (TextView) findViewById(R.id.text_caidan_model_timer);

		// 支付方式界面
		layout_zhifu_zaixianzhifu = (LinearLayout) findViewById(R.id.layout_zhifu_zaixianzhifu);
		layout_zhifu_xianjin = (LinearLayout) findViewById(R.id.layout_zhifu_xianjin);
		layout_zhifu_zhaoling = (LinearLayout) findViewById(R.id.layout_zhifu_zhaoling);
		layout_zhifu_yinhangka = (LinearLayout) findViewById(R.id.layout_zhifu_yinhangka);
		layout_zhifu_chuzhika = (LinearLayout) findViewById(R.id.layout_zhifu_chuzhika);
		layout_zhifu_lipinka = (LinearLayout) findViewById(R.id.layout_zhifu_lipinka);
		layout_zhifu_guazhang = (LinearLayout) findViewById(R.id.layout_zhifu_guazhang);
		layout_zhifu_daijinquan = (LinearLayout) findViewById(R.id.layout_zhifu_daijinquan);
		layout_zhifu_moling = (LinearLayout) findViewById(R.id.layout_zhifu_moling);
		layout_zhifu_weixin = (LinearLayout) findViewById(R.id.layout_zhifu_weixin);
		layout_zhifu_zhifubao = (LinearLayout) findViewById(R.id.layout_zhifu_zhifubao);
		layout_zhifu_tianyi = (LinearLayout) findViewById(R.id.layout_zhifu_tianyi);
		layout_zhifu_QQ = (LinearLayout) findViewById(R.id.layout_zhifu_QQ);
		layout_xitong_moling = (LinearLayout) findViewById(R.id.layout_xitong_moling);
		layout_real_price = (LinearLayout)findViewById(R.id.layout_real_price);
		tv_system_moling = (TextView) findViewById(R.id.tv_system_moling);
		tv_real_price = (TextView)findViewById(R.id.zhifu_real_price);
		zhifu_zaixianzhifu = (TextView) findViewById(R.id.zhifu_zaixianzhifu);
		zhifu_xianjin = (TextView) findViewById(R.id.zhifu_xianjin);
		zhifu_zhaoling = (TextView) findViewById(R.id.zhifu_zhaoling);
		zhifu_yinhangka = (TextView) findViewById(R.id.zhifu_yinhangka);
		zhifu_chuzhika = (TextView) findViewById(R.id.zhifu_chuzhika);
		zhifu_lipinka = (TextView) findViewById(R.id.zhifu_lipinka);
		zhifu_guazhang = (TextView) findViewById(R.id.zhifu_guazhang);
		zhifu_daijinquan = (TextView) findViewById(R.id.zhifu_daijinquan);
		zhifu_daijinquan_title = (TextView) findViewById(R.id.zhifu_daijinquan_title);
		zhifu_moling = (TextView) findViewById(R.id.zhifu_moling);
		zhifu_weixin = (TextView) findViewById(R.id.zhifu_weixin);
		zhifu_zhifubao = (TextView) findViewById(R.id.zhifu_zhifubao);
		zhifu_tianyi = (TextView) findViewById(R.id.zhifu_tianyi);
		zhifu_QQ = (TextView) findViewById(R.id.zhifu_QQ);
		pay_other_type = (LinearLayout)findViewById(R.id.pay_other_type);
		btn_fapiao = (LinearLayout)findViewById(R.id.btn_fapiao);

		//电子券
		layout_daijinquan = (LinearLayout)findViewById(R.id.layout_daijinquan);
	}

	/**
	 * Sets fixed texts, hides the order-action panels and makes the member row dial
	 * Member_Account. AllOrderManagerActivity.Order_type 1 to 4 each pick a header label; any
	 * other value leaves the layout text. The online remark row is shown when Order_PersonIntro is
	 * non-empty in Constant.ykc_orderitem as it stands before dataCallBack refreshes it.
	 */
	@Override
	public void initViewData() {

		mTitle.setText("订单详情");
		switch (AllOrderManagerActivity.Order_type) {
		case 1:
			
			text_name.setText("客单");
			break;
		case 2:
			text_name.setText("预订单");
			
			break;
		case 3:
			text_name.setText("外卖单");
			
			break;
		case 4:
			text_name.setText("档口单");
			
			break;
		default:
			
			break;
		}

		text_no.setText("订单详情");
		button_next.setTextColor(getResources().getColor(R.color.orange));
		button_next.setText("补打印");

		// The right-hand button is given color and text but then hidden, together with the bottom
		// bar and the memo button.
		button_next.setVisibility(View.GONE);
		this.findViewById(R.id.bottombarbg_layot).setVisibility(View.GONE);
		findViewById(R.id.btn_memo).setVisibility(View.GONE);
		
		huiyuanrenzheng.setVisibility(View.GONE);

		zhengzhuojiaoqi.setVisibility(View.GONE);
		fanCheckout.setVisibility(View.GONE);
		zhengzhuojiaoqi_tx.setVisibility(View.GONE);
		zhuoweiHuacai.setVisibility(View.GONE);
		zhuoweiChange.setVisibility(View.GONE);
		zengsong.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(Constant.ykc_orderitem.get("Order_PersonIntro"))){
			layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);
		}
		layout_order_detail_huiyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is read at click time, so it reflects the map dataCallBack
				// installed; an empty account makes the click do nothing.
				final String phone= Constant.ykc_orderitem.get("Member_Account");
				if (!Ykc_CommonUtil.isEmpty(phone)) {
					// 当前手机是否支持电话
					TelephonyManager telephony = (TelephonyManager) OrderSearchDetailActivity.this
							.getSystemService(Context.TELEPHONY_SERVICE);
					// A device reporting PHONE_TYPE_NONE gets a toast instead of a dial attempt.
					int type = telephony.getPhoneType();
					if (type == TelephonyManager.PHONE_TYPE_NONE) {
						Toast.makeText(OrderSearchDetailActivity.this, "当前设备无法拨打电话!",
								Toast.LENGTH_SHORT).show();
					} else {
						DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {

							@Override
							public void OkOnClickListener() {
								// ACTION_CALL places the call without showing the dialer, which
								// needs the CALL_PHONE permission. It runs only after the OK of
								// the confirm dialog; NoOnClickListener does nothing.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + phone));
								startActivity(intent);
							}

							@Override
							public void NoOnClickListener() {
								
							}
						};
						DialogTool.ShowDialogs(OrderSearchDetailActivity.this, "是否拨打电话",
								ck);
					}
				}
			}
		});
	}

	/**
	 * Resets the item counter and the four item lists, then starts dataCallBack. mMenuCount is
	 * static and both list builders add to it, so without this reset a second load would double
	 * the shown count. The fresh OrderGoodNormal and OrderGoodZeng matter too, because resetList
	 * only appends. Called from onResume and from yzBack.
	 */
	private void getOrderData() {
		mMenuCount = 0;
		OrderGoodCol = new ArrayList<Ykc_OrderGoodCol>();
		OrderGoodsColPlan = new ArrayList<Ykc_OrderGoodsColPlan>();
		OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
		OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}
	
	
	/**
	 * Fills every order-level view from Constant.ykc_orderitem, which dataCallBack has just
	 * replaced, then clears the shared MyTipApplication maps and starts listCallBack. Most
	 * branches read OrderManagerActivity.Order_type and types, while the takeout section reads
	 * AllOrderManagerActivity's. Several lookups call equals directly on the map value, so keys
	 * such as Order_Memo, Member_Account, Order_CouponName and Order_OrderState must be present.
	 */
	private void setdata(){

		danhaonum.setText(Constant.ykc_orderitem.get("Order_OrderCode").toString());
		starttime.setText(Constant.ykc_orderitem.get("Order_CreateTime").toString());
		// The end-time row stays only for the (Order_type, types) pairs (1,2), (2,3), (3,3) and
		// (4,2). Even then it needs an Order_DealTime that is non-null, non-empty and not the
		// fixed placeholder timestamp; every other case hides the row.
		if((OrderManagerActivity.Order_type == 1 && OrderManagerActivity.types == 2) ||
			(OrderManagerActivity.Order_type == 2 && OrderManagerActivity.types == 3) ||
			(OrderManagerActivity.Order_type == 3 && OrderManagerActivity.types == 3) ||
			(OrderManagerActivity.Order_type == 4 && OrderManagerActivity.types == 2)){
			if(Constant.ykc_orderitem.get("Order_DealTime") != null &&
					!Constant.ykc_orderitem.get("Order_DealTime").equals("")&&
					!Constant.ykc_orderitem.get("Order_DealTime").equals("1900/1/1 0:00:00")){
				endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));
			}else{
				layout_caidan_model_endtime.setVisibility(View.GONE);
			}
			
		}
		else{
			layout_caidan_model_endtime.setVisibility(View.GONE);
		}
		// 服务员
		if(Common.getDouble(Constant.ykc_orderitem.get("Order_WaiterCode"))>0){
			fuwuyuan.setText(Constant.ykc_orderitem.get("Order_WaiterCode")+"("+Constant.ykc_orderitem.get("WaiterName")+")");
		}else{
			fuwuyuan.setText("无");
		}

		
		// An empty memo or online remark shows the none label in place of the text.
		beizhu.setText(Constant.ykc_orderitem.get("Order_Memo").equals("") ? "无" : Constant.ykc_orderitem.get("Order_Memo"));
		beizhu_online.setText(Constant.ykc_orderitem.get("Order_PersonIntro").equals("") ? "无" : Constant.ykc_orderitem.get("Order_PersonIntro"));
		// Copies the online remark exactly as displayed. The listener is set again on every
		// setdata call, replacing the previous one.
		beizhu_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(beizhu_online.getText().toString());
				Toast.makeText(OrderSearchDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});

		// Meal length and person count are concatenated as raw strings with a unit suffix, so a
		// missing key would print the text null.
		timer.setText(Constant.ykc_orderitem.get("MealLength") + "分钟");
		renshu.setText(Constant.ykc_orderitem.get("Order_PersonCount") + "人");
		// A null or empty Order_TableTypeName shows the stall-order label; otherwise the type name
		// and table name are joined with no separator.
		if(Constant.ykc_orderitem.get("Order_TableTypeName") == null
				|| "".equals(Constant.ykc_orderitem.get("Order_TableTypeName"))){
			zuowei.setText("档口单");
		}else{
			zuowei.setText(Constant.ykc_orderitem.get("Order_TableTypeName")
					+ Constant.ykc_orderitem.get("Order_TableName"));
		}
		
		// A non-empty Old_TableTypeName, copied by dataCallBack from result3, means the order has
		// changed tables, so both the old and the current table are shown.
		if(Constant.ykc_orderitem.get("Old_TableTypeName") == null
				|| "".equals(Constant.ykc_orderitem.get("Old_TableTypeName"))){
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);
			zuowei_title.setText(getString(R.string.str_order_detail_desk_no));
		}else{
			zuowei_old.setText(Constant.ykc_orderitem.get("Old_TableTypeName")
					+ Constant.ykc_orderitem.get("Old_TableName"));
			layout_order_detail_zhuohao_old.setVisibility(View.VISIBLE);
			zuowei_title.setText(getString(R.string.str_order_detail_desk_no_new));
		}
		
		// An empty Member_Account shows the none label.
		huiyuan.setText("".equals(Constant.ykc_orderitem.get("Member_Account"))?"无":Constant.ykc_orderitem.get("Member_Account"));
		// 会员折扣金额
		// 有会员手机号且不是外卖单时显示；预订单上会员没有享受折扣时隐藏
		if(Constant.ykc_orderitem.get("Member_Account").equals("") || 3 == OrderManagerActivity.Order_type){
			layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
		}else{
			// With a member and an Order_type other than 3, Order_TotalCouponPrice is shown as the
			// member discount. For types 2 with Order_IsCouponPrice "0" the row is hidden again.
			text_jiage_huiyan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalCouponPrice"))
					+ "元");
			layout_caidan_model_huiyuan_price.setVisibility(View.VISIBLE);
			if(2 == OrderManagerActivity.types && "0".equals(Constant.ykc_orderitem.get("Order_IsCouponPrice"))){
				layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
			}
		}
		// 根据优惠名字是否为空显示优惠信息
		if (!Constant.ykc_orderitem.get("Order_CouponName").equals("")) {
			// Discount label priority: a non-empty Order_CouponName wins. Otherwise
			// Order_HandCoupon "1" shows Order_HandCouponVal as a rate and "2" shows it as a money
			// reduction. Any other value leaves the label text unchanged.
			text_youhui.setText(Constant.ykc_orderitem.get("Order_CouponName"));
		} else if (Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("1")) {
			// The double from getDouble is wrapped in BigDecimal and multiplied by 10, e.g. 0.85
			// gives about 8.5. Common.getNum then formats the product's string before the rate
			// suffix.
			BigDecimal a = new BigDecimal(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_HandCouponVal")));
			BigDecimal b = new BigDecimal("10");
			text_youhui.setText("手工打折" + Common.getNum(a.multiply(b).toString()) + "折");
		} else if (Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("2")) {
			text_youhui.setText("手工减免" + Constant.ykc_orderitem.get("Order_HandCouponVal")
					+ "元");
		}
		// The amount after discount is shown whichever discount label applied.
		text_youhui_jg.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CouponedPrice")) + "元");
		// The invoice rows hide when Order_TicketAmount is empty or equals one of the strings "0",
		// "0.0" or "0.00", or when types is 1. This is a string test, so only those spellings
		// count as zero.
		if("".equals(Constant.ykc_orderitem.get("Order_TicketAmount"))
				|| Constant.ykc_orderitem.get("Order_TicketAmount").equals("0")
				|| Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.0")
				|| Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.00") 
				|| 1 == OrderManagerActivity.types){
			layout_kaipiao.setVisibility(View.GONE);

			if( OrderManagerActivity.Order_type == 1 && OrderManagerActivity.types == 2 )
				btn_fapiao.setVisibility(View.VISIBLE);
		}else{
			text_kaipiao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TicketAmount")) + "元");
			layout_kaipiao.setVisibility(View.VISIBLE);
			btn_fapiao.setVisibility(View.GONE);
		}
		
		// The invoice remark follows the same types 1 rule but tests only for an empty string.
		if("".equals(Constant.ykc_orderitem.get("Order_TicketRemark"))
				|| 1 == OrderManagerActivity.types) {
			layout_kaipiao_remark.setVisibility(View.GONE);
		}else{
			text_kaipiao_remark.setText(Constant.ykc_orderitem.get("Order_TicketRemark"));
			layout_kaipiao_remark.setVisibility(View.VISIBLE);
		}
		// The contact row needs a non-empty Order_PersonName. The name gets two trailing spaces to
		// set it apart from the phone, which initViewListener makes dialable.
		if(!Ykc_CommonUtil.isEmpty(Constant.ykc_orderitem.get("Order_PersonName"))){
			
			layout_order_detail_lianxiren.setVisibility(View.VISIBLE);
			lianxiren.setText(Constant.ykc_orderitem.get("Order_PersonName") + "  ");
			lianxiren_phone.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		}else{
			layout_order_detail_lianxiren.setVisibility(View.GONE);
		}

		// 订单类型为外卖单，显示外卖单相关
		if(3 == AllOrderManagerActivity.Order_type){
			// For takeout (AllOrderManagerActivity.Order_type 3) the start row shows Order_UpTime
			// under the order-placed title. Order_SelfGet "1" switches the time title, only for
			// types 1 or 2, as well as the delivery label and address title to the self-pickup
			// wording.
			starttime_title.setText(getString(R.string.str_order_detail_takeout_xia));
			starttime.setText(Constant.ykc_orderitem.get("Order_UpTime"));
			if( 1 == AllOrderManagerActivity.types || 2 == AllOrderManagerActivity.types){
				if("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))){
					waisong_time_title.setText(getString(R.string.str_order_detail_takeout_zi)); //订单界面自取标题
				}else{
					waisong_time_title.setText(getString(R.string.str_order_detail_takeout_song));  //订单界面送达标题
				}
			}

			// 根据自提状态判断配送方式与地址标题
			if("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))){
				waisong.setText("到店自提");
				waisong_add_title.setText(getString(R.string.str_order_detail_takeout_ziqu));
			}else{
				waisong.setText("快速配送");
				waisong_add_title.setText(getString(R.string.str_order_detail_waisong_add));
			}
			waisong_add.setText(Constant.ykc_orderitem.get("Order_PersonAddr")); //订单界面中间地址变量

			waisong_time.setText(Constant.ykc_orderitem.get("Order_OrderTime"));
			// In the takeout case the end time is written from Order_DealTime without the checks
			// above. The memo view shows Order_PersonIntro instead of Order_Memo.
			endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));
			beizhu.setText(Constant.ykc_orderitem.get("Order_PersonIntro").equals("") ? "无"
					: Constant.ykc_orderitem.get("Order_PersonIntro"));
			
		}else{
			layout_order_detail_waisong.setVisibility(View.GONE);
			layout_order_detail_waisong_address.setVisibility(View.GONE);
			layout_order_detail_waisong_time.setVisibility(View.GONE);
		}

		//在线支付
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))).equals("0")){
			// Each payment channel uses the same test: the amount is parsed by
			// Ykc_Common.getDouble and formatted by Common.getNum, and the row is shown unless
			// that text is "0". The shown text is formatted from the raw string. Example:
			// Order_CashPayCurr "50.00" shows the cash row, while "0" leaves it as the layout set
			// it.
			layout_zhifu_zaixianzhifu.setVisibility(View.VISIBLE);
			zhifu_zaixianzhifu.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OnlinePayAmount")) + "元");
		}
		//现金
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayCurr"))).equals("0")){
			layout_zhifu_xianjin.setVisibility(View.VISIBLE);
			zhifu_xianjin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayCurr")) + "元");
		}
		//找零
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayZero"))).equals("0")){
			layout_zhifu_zhaoling.setVisibility(View.VISIBLE);
			zhifu_zhaoling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayZero")) + "元");
		}
		//银行卡
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayBank"))).equals("0")){
			layout_zhifu_yinhangka.setVisibility(View.VISIBLE);
			zhifu_yinhangka.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayBank")) + "元");
		}
		//储值卡
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"))).equals("0")){
			layout_zhifu_chuzhika.setVisibility(View.VISIBLE);
			zhifu_chuzhika.setText(Common.getNum(Constant.ykc_orderitem.get("Order_PayStroreAmount")) + "元");
		}
		//赠送金额
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayPresentAmount"))).equals("0")
		   && Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayPresentAmount")) > 0){
			// The present-amount row also needs a value above 0, so a negative amount stays hidden
			// even though it doesn't format to "0".
			layout_zhifu_lipinka.setVisibility(View.VISIBLE);
			zhifu_lipinka.setText(Common.getNum(Constant.ykc_orderitem.get("Order_PayPresentAmount")) + "元");
		}
		//挂账
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayUp"))).equals("0")){
			layout_zhifu_guazhang.setVisibility(View.VISIBLE);
			zhifu_guazhang.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayUp")) + "元");
		}
		//代金券
		if (Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashCouponRealAmount")) > 0) {
			// Cash coupon and e-ticket share one row. Order_CashCouponRealAmount above 0 wins;
			// only when it is 0 or less does Order_eTicketRealAmount above 0 fill the row, and
			// then the row title changes.
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashCouponRealAmount")) + "元");
		} else if (Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_eTicketRealAmount")) > 0) {
			// 电子券支付方式
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			zhifu_daijinquan_title.setText("电子券付：");
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_eTicketRealAmount")) + "元");
		}
		//抹零
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("RemoveZero"))).equals("0") 
				&& OrderManagerActivity.types == 2){
			// RemoveZero here, and Order_RemoveZero and real_price below, appear only when types
			// is 2. real_price is the result4 value that dataCallBack stored.
			layout_zhifu_moling.setVisibility(View.VISIBLE);
			zhifu_moling.setText(Common.getNum(Constant.ykc_orderitem.get("RemoveZero")) + "元");
		}
		//实际价格
		if(Ykc_Common.getDouble(Constant.ykc_orderitem.get("real_price"))>0 
				&& OrderManagerActivity.types == 2){
			layout_real_price.setVisibility(View.VISIBLE);
			tv_real_price.setText(Common.getNum(Constant.ykc_orderitem.get("real_price")) + "元");
		}



		//电子券
		if (playdata != null) {
			// Cleared first because setdata runs on every resume; otherwise each return to the
			// screen would append another copy of the rows.
			layout_daijinquan.removeAllViews();
			for(int i=0; i<playdata.size(); i++){
				Marketing couponItem = playdata.get(i);
				LayoutInflater inflater = LayoutInflater.from(this);
				View convertView = inflater.inflate(R.layout.view_order_pay_other_item,null);
				TextView name = (TextView) convertView.findViewById(R.id.pay_other_name);
				TextView price = (TextView) convertView.findViewById(R.id.pay_other_price);
				// A missing OrderPay_CouponFix counts as "0", and a non-zero fixed amount is shown
				// as is. With zero, a use count of "0" shows that zero; otherwise the price is the
				// use count times OrderPay_OfflineCoupon, with a missing value counted as "0".
				// Example: fix 0, count 2, offline 25 gives 50. Double.parseDouble throws on
				// non-numeric text.
				String CouponFix = couponItem.get("OrderPay_CouponFix") == null ? "0" : couponItem.get("OrderPay_CouponFix");
				String payPrice;
				if (Double.parseDouble(CouponFix) == 0){
					//判断CouponUseCount是否是0
					String CouponUseCount = couponItem.get("OrderPay_CouponUseCount") == null ? "0" : couponItem.get("OrderPay_CouponUseCount");
					String PadCoupon = couponItem.get("OrderPay_OfflineCoupon")  == null ? "0" : couponItem.get("OrderPay_OfflineCoupon");
					// This is a string comparison, so a count sent as "0.0" takes the
					// multiplication branch, which yields 0 anyway.
					if ("0".equals(CouponUseCount)){
						payPrice = Common.getNum(CouponFix);
					}else{
						payPrice = Common.getNum(Double.parseDouble(CouponUseCount) * Double.parseDouble(PadCoupon));
					}
				}else {
					payPrice = Common.getNum(CouponFix);
				}

				name.setText(couponItem.get("OrderPay_Label"));
				price.setText(payPrice + "元");
				layout_daijinquan.addView(convertView);
			}
		}
		
		//微信
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"))).equals("0")){
			layout_zhifu_weixin.setVisibility(View.VISIBLE);
			zhifu_weixin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")) + "元");
		}
		//支付宝
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"))).equals("0")){
			layout_zhifu_zhifubao.setVisibility(View.VISIBLE);
			zhifu_zhifubao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayAli")) + "元");
		}
		//天翼
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))).equals("0")){
			layout_zhifu_tianyi.setVisibility(View.VISIBLE);
			zhifu_tianyi.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayTianYi")) + "元");
		}
		//QQ
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))).equals("0")){
			layout_zhifu_QQ.setVisibility(View.VISIBLE);
			zhifu_QQ.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayQQ")) + "元");
		}
		//系统抹零
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_RemoveZero"))).equals("0")
				&& OrderManagerActivity.types == 2){
			layout_xitong_moling.setVisibility(View.VISIBLE);
			tv_system_moling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_RemoveZero")) + "元");
		}
	    
		//反结单历史记录
		if ("1".equals(Constant.ykc_orderitem.get("Order_ISRollBack"))) {
			rl_fanjiedan.setVisibility(View.VISIBLE);
			btnFanHis.setVisibility(View.VISIBLE);
		} else {
			rl_fanjiedan.setVisibility(View.GONE);
			btnFanHis.setVisibility(View.GONE);
		}
		
		//会员历史记录
		if (Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) > 0) {
			// The member history entry appears only for an Order_MemberID that parses above 0.
			huiyuanHis.setVisibility(View.VISIBLE);
		} else {
			huiyuanHis.setVisibility(View.GONE);
		}
		
		// For types 2 the status label follows Order_OrderState. "2" shows the settled label plus
		// the paid amount when Order_RealPayAmount is non-empty, "1" shows the auto-archived
		// label, and anything else the overdue label. Other types keep the layout text.
		if(OrderManagerActivity.types==2){
			if(Constant.ykc_orderitem.get("Order_OrderState").equals("2")){
				String Order_RealPayAmount = Constant.ykc_orderitem.get("Order_RealPayAmount");
				
				button_reserve_types.setText("正常结单"
						+ (Ykc_Common.getTheStringValue(Order_RealPayAmount).equals("")?"":" | 实收" + Order_RealPayAmount + "元"));
			}else if(Constant.ykc_orderitem.get("Order_OrderState").equals("1")){
				button_reserve_types.setText("过期自动归档");
			}else{
				button_reserve_types.setText("逾期未处理");
			}	
		}
		// Order_IsFullWait "1" makes the whole-table toggle read as cancel. zhengzhuojiaoqi flips
		// this label again after its own call.
		if("1".equals(Constant.ykc_orderitem.get("Order_IsFullWait"))){
			zhengzhuojiaoqi_tx.setText("取消叫起");
		}else{
			zhengzhuojiaoqi_tx.setText("整桌叫起");
			
		}
		times = Constant.ykc_orderitem.get("Order_Times");
		// Order_TotalPrice, the server's total, is shown here; the locally summed mAllPrice is
		// used only for the service fee.
		text_jiage.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice")) + "元");
		
		// The shared maps are emptied before listCallBack starts, so models and modelsZeng build
		// them from this order alone; they stay empty until resetList runs.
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

		/******获取订单菜品详情********/
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
		wttu.setCallBacks(listCallBack);
		wttu.start();
	}

	/**
	 * Splits OrderGoodCol by OrderGoods_IsPresent: "1" goes to OrderGoodZeng, anything else to
	 * OrderGoodNormal. models needs OrderGoodNormal already filled, since it looks up prices
	 * there. setlayoutlist must precede setlayoutlistZeng, whose service fee reads the mAllPrice
	 * that setlayoutlist leaves.
	 */
	private void resetList() {
		
		for(Ykc_OrderGoodCol item:OrderGoodCol){
			 if ("1".equals(item.get("OrderGoods_IsPresent"))) {
				 OrderGoodZeng.add(item);
			 } else {
				 OrderGoodNormal.add(item); 	 
			 }
		}
		models(OrderGoodNormal);
		modelsZeng(OrderGoodZeng);
		setlayoutlist();   // 正常菜品list填充
		setlayoutlistZeng(); // 赠菜 列表填充
	}
	/**
	 * 订单详细菜品列表
	 * */
	private void setlayoutlist() {
		// Rebuilds the normal item rows, sums their price into mAllPrice and adds their portions
		// to mMenuCount; for types 2 it also shows the service fee. On an empty list it returns
		// early after refreshing the portion label, leaving mAllPrice and the fee text as they
		// were.
		double menuAllPrice = 0;
		double intCount = 0; // 菜品份数统计
		
		// 没有正常菜品隐藏菜品list部分
		if (OrderGoodNormal.size() > 0) {
			layout_caidan_list.setVisibility(View.VISIBLE);
		} else {
			layout_caidan_list.setVisibility(View.GONE);
		}
		
		// 正常菜品 list
		layout_caidan_normal_list.removeAllViews();
		// With no normal items the label shows mMenuCount, which is still 0 here after a fresh
		// getOrderData.
		if(OrderGoodNormal.size()<=0){
			text_time.setText("("+Common.getNum1Bit(String.valueOf(mMenuCount)) + "份菜)");
			return;
		}
		// Each item gets its own inflated row; the final locals captured by the listeners below
		// keep each row's button and item apart.
		for (final Ykc_OrderGoodCol diancaiitem : OrderGoodNormal) {
			 

			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.adapter_order_detail_caidan, null);
			TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
			TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
			TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
			TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);    // 口味
			TextView menuState = (TextView)v.findViewById(R.id.text_item_cstate1);

			final Button cuicai_button = (Button)v.findViewById(R.id.cuicai_button);
			// 套餐数量
			final TextView taocan_qty = (TextView)v.findViewById(R.id.taocan_qty);
			// 套餐展示布局
			final LinearLayout taocan_layout = (LinearLayout)v.findViewById(R.id.taocan_layout);
			// 套餐菜品列表
			final LinearLayout taocan_list = (LinearLayout)v.findViewById(R.id.taocan_list);

			// 名称
			menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));   
			// 口味变量
			if (diancaiitem.get("OrderGoods_MultiTaste").equals("")) {
				// OrderGoods_MultiTaste must be present because equals is called on it; an empty
				// value hides the taste line.
				text_item_unit.setVisibility(View.GONE);
			} else {
				text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
			}
			
			// 备注变量
			if(!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo")))
			{
				text_item_note.setVisibility(View.VISIBLE);
				text_item_note.setText("备注：" + diancaiitem.get("OrderGoods_Memo"));

			}else{
				text_item_note.setVisibility(View.GONE);
			}
			
			// The price line reads price, 元/, unit, " X", count; e.g. price 12, unit U and count 3
			// give "12元/U X3". strPrice is reused for the total below, so it must parse as a
			// double.
			String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
			String strUnit = Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));  // 单位
			menuPrice.setText(strPrice + "元/" + strUnit + " X" + Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
			
			double d = Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")))
			         - Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
			// A KitMarkCount of 0 marks the item as not served; any other value shows
			// ServingMinute as the time taken.
			if (Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount"))) == 0) {
				menuState.setText("未上");
			} else {
				menuState.setText("耗时：" + diancaiitem.get("ServingMinute") + "分钟");
			}
			
			// 菜品列表滑动, 出现催菜按钮
			v.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
                    // Swipe detection per row: ACTION_DOWN stores the start point, then on
                    // ACTION_MOVE a shift of more than 20 px right hides the hurry button and more
                    // than 20 px left shows it. Example: down at x=100 and a move to 75 gives 25 >
                    // 20, which shows it; a move to 125 hides it. Returning true consumes every
                    // event.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:                  //手指按下屏幕
                        	mPosX = event.getX();
                        	mPosY = event.getY();
                            break;
 
                        case MotionEvent.ACTION_MOVE:                  //手指在屏幕上滑动
                            float mCurrentPosX = event.getX();
 
                            if (mCurrentPosX - mPosX > 20) { //右滑手势被识别，执行关闭的动作
                            	if (cuicai_button.getVisibility() == View.VISIBLE) {
                            		cuicai_button.setVisibility(View.GONE);
								}
                            } else if (mPosX - mCurrentPosX > 20 && cuicai_button.getVisibility() != View.VISIBLE) { //左滑手势被识别，执行打开的动作
                            	 cuicai_button.setVisibility(View.VISIBLE);
                            }

                            break;                  
                    }             
					return true;
				}
			});
			cuicai_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The hurry request is sent only from the positive button; the negative button
					// just closes the dialog.
					AlertDialog.Builder dialog=new AlertDialog.Builder(OrderSearchDetailActivity.this);
					dialog.setTitle("催菜确认");
					dialog.setMessage("是否进行催菜");
					dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

								@Override
								public void invokeOnThread() {
									// The value stored under "number" in preferences, named
									// branchId in changeZhuowei, goes to DiancaiData.IsHurry
									// together with this row's OrderGoods_ID. The result is kept
									// under "t", and invokeOnUi casts it to Boolean to choose the
									// toast.
									String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
									put("t", DiancaiData.IsHurry(bid, diancaiitem.get("OrderGoods_ID")));
								}

								@Override
								public void invokeOnUi() {
									if ((Boolean) get("t")) {
										Toast.makeText(OrderSearchDetailActivity.this, "催菜成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(OrderSearchDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
									}
								}
							};
							WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
							wttu.setCallBacks(cuicaiCallBack);
							wttu.start();
						}
					});
					dialog.setNegativeButton("取消", null);
					//创建对话框
					dialog.create();
					dialog.show();	
				}
			});		
			
			// 套餐信息处理
			// 套餐菜品
			if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {
				// 根据菜品ID 获取对应的套餐列表
				OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"),OrderGoodsColPlan);
				
				if (!OrderGoodsColPlanList.isEmpty()) {
					//有数据套餐菜品布局显示
					taocan_layout.setVisibility(View.VISIBLE);
					int count = 0;
					for (final Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
						if (!"1".equals(item.get("OrderGoods_IsPresent"))) {
							count += 1;
							View taocanitem_view = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_taocan, null);

							TextView text_taocan_name = (TextView)taocanitem_view.findViewById(R.id.text_taocan_name);
							TextView text_taocan_qty = (TextView)taocanitem_view.findViewById(R.id.text_taocan_qty);

							text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
							text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));

							taocan_list.addView(taocanitem_view);
						}
					}
					// 菜品数量
					taocan_qty.setText(count + "道菜");
					
				}
			} 
			
			// The row is added before the totals, and the totals use the same strPrice the row
			// displays.
			layout_caidan_normal_list.addView(v);
			// 菜品份数与价格统计
			String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));
			if (diancaiitem.get("OrderGoods_IsFloat").equals("1")) {
				// Portion count: an item with IsFloat "1" counts as one whatever its weight, and
				// others add BuyCount; the price total always uses BuyCount. Example: a float item
				// 1.5 at 40 and a normal item 3 at 12 give count 4 and total 60 + 36 = 96.
				intCount += 1;
			} else {
				intCount += Double.parseDouble(strNumber);
			}
			double dbNumber = Double.parseDouble(strNumber);
			double dbPrice = Double.parseDouble(strPrice);
			menuAllPrice += dbPrice * dbNumber;

		}
		// mAllPrice holds the normal item total only; setlayoutlistZeng never writes it.
		mAllPrice = menuAllPrice; //订单列表总价
		mMenuCount += intCount;  //菜品数量


		// Service fee, for types 2 only. Order_ServiceFee is a flat amount, or, when
		// Order_ServiceFeeType is "1", a rate times mAllPrice, e.g. 0.1 × 96 = 9.6.
		// Order_ServiceFeeType must be present, since equals is called on it.
		if(OrderManagerActivity.types==2){
			// 服务费计算
			double dbService = 0.0;
			if(Constant.ykc_orderitem.get("Order_ServiceFee") != null){
				 dbService= Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
			}
			if(Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")){
				dbService = dbService *  mAllPrice;
			}
			text_service.setText(Common.getNum(String.valueOf(dbService)) + "元");
		}

		// Shows the running mMenuCount; setlayoutlistZeng later rewrites the label with the
		// present items added.
		text_time.setText("("+Common.getNum1Bit(String.valueOf(mMenuCount)) + "份菜)");

	}

	/**
	 *  赠菜 菜品list
	 * */
	private void setlayoutlistZeng() {
		// Builds the present item rows in the same way as setlayoutlist and adds their portions to
		// mMenuCount, so the label ends as normal plus present portions. For types 2 its service
		// fee is computed from mAllPrice, the normal item total left by setlayoutlist.
		double menuAllPrice = 0;
		double intCount = 0; // 菜品份数统计
		
		// 没有赠菜菜品隐藏菜品list部分
		if (OrderGoodZeng.size() > 0) {
			layout_caidan_list_zeng.setVisibility(View.VISIBLE);
		} else {
			layout_caidan_list_zeng.setVisibility(View.GONE);
		}
		
		// 赠菜 list
		layout_caidan_zeng_list.removeAllViews();
		// With no present items only the label is refreshed, and it then shows the count
		// setlayoutlist reached.
		if(OrderGoodZeng.size()<=0){
			text_time.setText("("+ Common.getNum1Bit(String.valueOf(mMenuCount)) + "份菜)");
			return;
		}
		for (final Ykc_OrderGoodCol diancaiitem : OrderGoodZeng) {
			 

			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.adapter_order_detail_caidan, null);
			TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
			TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
			TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
			TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);    // 口味
			TextView menuState = (TextView)v.findViewById(R.id.text_item_cstate1);

			final Button cuicai_button = (Button)v.findViewById(R.id.cuicai_button);
			// 套餐数量
			final TextView taocan_qty = (TextView)v.findViewById(R.id.taocan_qty);
			// 套餐展示布局
			final LinearLayout taocan_layout = (LinearLayout)v.findViewById(R.id.taocan_layout);
			// 套餐菜品列表
			final LinearLayout taocan_list = (LinearLayout)v.findViewById(R.id.taocan_list);

			// 名称
			menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));   
			// 口味变量
			if (diancaiitem.get("OrderGoods_MultiTaste").equals("")) {
				text_item_unit.setVisibility(View.GONE);
			} else {
				text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
			}
			
			// 备注变量
			if(!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo")))
			{
				text_item_note.setVisibility(View.VISIBLE);
				text_item_note.setText("备注：" + diancaiitem.get("OrderGoods_Memo"));

			}else{
				text_item_note.setVisibility(View.GONE);
			}
			
			String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
			String strUnit = Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));  // 单位
			menuPrice.setText(strPrice + "元/" + strUnit + " X" + Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
			
			double d = Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")))
			         - Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
			if (Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount"))) == 0) {
				menuState.setText("未上");
			} else {
				menuState.setText("耗时：" + diancaiitem.get("ServingMinute") + "分钟");
			}
			
			// 菜品列表滑动, 出现催菜按钮
			v.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
                    // Same 20 px swipe rule as the normal rows, sharing mPosX and mPosY with them.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:                  //手指按下屏幕
                        	mPosX = event.getX();
                        	mPosY = event.getY();
                            break;
 
                        case MotionEvent.ACTION_MOVE:                  //手指在屏幕上滑动
                            float mCurrentPosX = event.getX();
 
                            if (mCurrentPosX - mPosX > 20) { //右滑手势被识别，执行关闭的动作
                            	if (cuicai_button.getVisibility() == View.VISIBLE) {
                            		cuicai_button.setVisibility(View.GONE);
								}
                            } else if (mPosX - mCurrentPosX > 20 && cuicai_button.getVisibility() != View.VISIBLE) { //左滑手势被识别，执行打开的动作
                            	 cuicai_button.setVisibility(View.VISIBLE);
                            }

                            break;                  
                    }             
					return true;
				}
			});
			cuicai_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder dialog=new AlertDialog.Builder(OrderSearchDetailActivity.this);
					dialog.setTitle("催菜确认");
					dialog.setMessage("是否进行催菜");
					dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

								@Override
								public void invokeOnThread() {
									String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
									put("t", DiancaiData.IsHurry(bid, diancaiitem.get("OrderGoods_ID")));
								}

								@Override
								public void invokeOnUi() {
									if ((Boolean) get("t")) {
										Toast.makeText(OrderSearchDetailActivity.this, "催菜成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(OrderSearchDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
									}
								}
							};
							WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
							wttu.setCallBacks(cuicaiCallBack);
							wttu.start();
						}
					});
					dialog.setNegativeButton("取消", null);
					//创建对话框
					dialog.create();
					dialog.show();	
				}
			});		
			
			// 套餐信息处理
			// 套餐菜品
			if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {
				// 根据菜品ID 获取对应的套餐列表
				OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"),OrderGoodsColPlan);
				// A null sub-item list becomes an empty one, so the section is not made visible.
				if (OrderGoodsColPlanList == null) {
					OrderGoodsColPlanList = new ArrayList<Ykc_OrderGoodsColPlan>();
				}
				if (!OrderGoodsColPlanList.isEmpty() && OrderGoodsColPlanList.size() > 0) {
					//有数据套餐菜品布局显示
					taocan_layout.setVisibility(View.VISIBLE);
					int count = 0;
					for (final Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
						// Here the test is on "0": sub-items whose OrderGoods_IsPresent isn't "0"
						// are listed and counted.
						if (!"0".equals(item.get("OrderGoods_IsPresent"))) {
							count += 1;
							View taocanitem_view = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_taocan, null);

							TextView text_taocan_name = (TextView)taocanitem_view.findViewById(R.id.text_taocan_name);
							TextView text_taocan_qty = (TextView)taocanitem_view.findViewById(R.id.text_taocan_qty);

							text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
							text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));

							taocan_list.addView(taocanitem_view);
						}
					}
					// 菜品数量
					taocan_qty.setText(count + "道菜");
					
				}
			} 
			
			layout_caidan_zeng_list.addView(v);
			// 菜品份数与价格统计
			String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));
			// Portion counting matches setlayoutlist: one per float item, BuyCount otherwise.
			if (diancaiitem.get("OrderGoods_IsFloat").equals("1")) {
				intCount += 1;
			} else {
				intCount += Double.parseDouble(strNumber);
			}
			double dbNumber = Double.parseDouble(strNumber);
			double dbPrice = Double.parseDouble(strPrice);
			menuAllPrice += dbPrice * dbNumber;

		}
		mMenuCount += intCount;  //菜品数量


		if(OrderManagerActivity.types==2){
			// 服务费计算
			double dbService = 0.0;
			if(Constant.ykc_orderitem.get("Order_ServiceFee") != null){
				 dbService= Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
			}
			if(Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")){
				dbService = dbService *  mAllPrice;
			}
			text_service.setText(Common.getNum(String.valueOf(dbService)) + "元");
		}

		text_time.setText("("+ Common.getNum1Bit(String.valueOf(mMenuCount)) + "份菜)");
	}
	/**
	 * 设置控件监听
	 * */
	@Override
	public void initViewListener() {
	
		// Wires clicks that work on loaded data: dialing the contact phone, going back, and three
		// history screens. These read Constant.ykc_orderitem at click time, so they use the order
		// most recently loaded.
		lianxiren_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number comes from the text view, so it is whatever setdata last displayed;
				// an empty view makes the click do nothing.
				if (!TextUtils.isEmpty(lianxiren_phone.getText())) {
					// 当前手机是否支持电话
					TelephonyManager telephony = (TelephonyManager) OrderSearchDetailActivity.this
							.getSystemService(Context.TELEPHONY_SERVICE);
					int type = telephony.getPhoneType();
					if (type == TelephonyManager.PHONE_TYPE_NONE) {
						Toast.makeText(OrderSearchDetailActivity.this, "当前设备无法拨打电话!",
								Toast.LENGTH_SHORT).show();
					} else {
						DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {

							@Override
							public void OkOnClickListener() {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + lianxiren_phone.getText().toString()));
								startActivity(intent);
							}

							@Override
							public void NoOnClickListener() {
								
							}
						};
						DialogTool.ShowDialogs(OrderSearchDetailActivity.this, "是否拨打电话",
								ck);
					}
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		//历史信息查询
		lishixiangqing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The order history screen gets the order code as "no" and "1" as "tag".
				startActivityWithAnim(new Intent().setClass(getApplicationContext(),
						OrderHisActivity.class).putExtra("no", Constant.ykc_orderitem.get("Order_OrderCode"))
						.putExtra("tag", "1"));

			}
		});
		
		// 会员消费历史
		huiyuanHis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens InputWebActivity with tag "7" and Order_MemberID as "memberid"; setdata
				// shows this entry only when that ID is above 0.
				Intent intent = new Intent();
				intent.setClass(OrderSearchDetailActivity.this,
						InputWebActivity.class);
				intent.putExtra("tag", "7");
				intent.putExtra("memberid", Constant.ykc_orderitem.get("Order_MemberID"));
				startActivityWithAnim(intent);
			}
		});
		btnFanHis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The rollback history screen gets the order code as "orderno" and "1" as "tag".
				startActivityWithAnim(new Intent().setClass(getApplicationContext(),
						OrderFanHisActivity.class).putExtra("orderno", Constant.ykc_orderitem.get("Order_OrderCode"))
						.putExtra("tag", "1"));
			}
		});
	}

	/**
	 * 初始化桌位选择数据
	 */
	private void Table_Init() {
		// 取得餐位类别数量
		Zhuowei_type = new String[lists.size()];
		Zhuowei_list = new String[lists.size()][];
		int i = 0;
		for (Ykc_TableTypeList typebean : lists) {
			Zhuowei_type[i] = typebean.get("TypeName");
			List<Ykc_TableList> tablelist = typebean.getTableLists();
			List<String> list_demo = new ArrayList<String>();
			for (Ykc_TableList list : tablelist) {
				list_demo.add(list.get("TalbeName"));
			}
			// toArray fills the presized array, so a type with no tables yields an empty array,
			// which onChange rejects with a toast.
			String[] demo = new String[list_demo.size()];
			String[] demo1 = list_demo.toArray(demo);
			Zhuowei_list[i] = demo1;
			i++;
		}
	}

	/**
	 * One-shot hook: the next onActivityResult is passed to it and then it is cleared, so a later
	 * result isn't delivered to the same callback again.
	 */
	public IActResultCallback actResultCallback;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (actResultCallback != null) {
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
	}
	
	/**
	 * Sends the whole-table request for Order_OrderCode. result1 "1" with result2 "1" relabels the
	 * toggle to cancel, toasts and opens PrintTSDialog with code 10. result1 "1" with result2 "0"
	 * relabels it back and uses code 11; any other reply shows nothing. jiaoqi_data must hold both
	 * keys, since equals is called on them.
	 */
	private void zhengzhuojiaoqi() {
		// 整桌叫起
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
				jiaoqi_data = Ykc_OrderData.Order_ZhengZhuoJiaoQi(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
			}

			@Override
			public void invokeOnUi() {
				if (jiaoqi_data.get("result1").equals("1")&&jiaoqi_data.get("result2").equals("1")) {
					zhengzhuojiaoqi_tx.setText("取消叫起");
					Toast.makeText(OrderSearchDetailActivity.this, "已叫起", Toast.LENGTH_SHORT).show();
					
					PrintTSDialog  printTSDialog = new PrintTSDialog(OrderSearchDetailActivity.this,10);
			        printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
			        printTSDialog.showDialog();
				} else if(jiaoqi_data.get("result1").equals("1")&&jiaoqi_data.get("result2").equals("0")) {
					zhengzhuojiaoqi_tx.setText("整桌叫起");
					Toast.makeText(OrderSearchDetailActivity.this, "已取消", Toast.LENGTH_SHORT).show();
					
					PrintTSDialog  printTSDialog = new PrintTSDialog(OrderSearchDetailActivity.this,11);
			        printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
			        printTSDialog.showDialog();
				}
				
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		
	
	}
	

	/**
	 * Reloads on every resume, so returning from a history screen refreshes the order. A missing
	 * or empty Order_OrderCode closes the screen instead, since every fetch is keyed by it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Constant.ykc_orderitem != null && Constant.ykc_orderitem.get("Order_OrderCode") != null  &&
			!"".equals(Constant.ykc_orderitem.get("Order_OrderCode"))) {
			getOrderData();
		}else{
			finishWithAnim();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	/**
	 * Rebuilds shared MyTipApplication state from the normal items: diancailistbean with order,
	 * table and waiter fields, plus saveMenuList, KouweiMenuList and their History copies. Each
	 * item takes one of three paths: Goods_MultiTaste non-empty on the item, OrderGoods_IsFloat
	 * "1", or the menu entry from Ykc_MenuData.getMenuPlanItemNew. Plain entries go straight into
	 * saveMenuList; grouped ones are summed into it at the end.
	 */
	private void models(List<Ykc_OrderGoodCol> caidanList ) {
		Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
		MyTipApplication.getInstance().saveMenuList.clear();
        MyTipApplication.getInstance().KouweiMenuList.clear();
        MyTipApplication.getInstance().HistorysaveMenuList.clear();
        MyTipApplication.getInstance().HistoryKouweiMenuList.clear();

		DiancaiListBean diancailistbean = new DiancaiListBean();
		// Constant.MemberID is set here and later sent by changeZhuowei to Ykc_MenuData.UpdOrder.
		Constant.MemberID = Constant.ykc_orderitem.get("Order_MemberID");


		// 预订单
		if (2 == OrderManagerActivity.Order_type) {
			// Order_type 2 gets empty table fields, the waiter number from preferences, tags "2"
			// and yudingtags "1". Every other type gets table IDs, the waiter code, tags "1", and
			// either the merge prefix plus Order_Serial (Order_IsMerge "1") or the type name plus
			// the table name.
			diancailistbean.put("zhuowei", "");
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
			diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this,"waiternum"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Table_ID", "");
			diancailistbean.put("Table_Type_ID", "");
			diancailistbean.put("session", "0");
			diancailistbean.put("tags", "2");
			diancailistbean.put("yudingtags", "1");
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("kehubeizhu", Constant.ykc_orderitem.get("Order_PersonIntro"));
		} else {
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
			if("1".equals(Constant.ykc_orderitem.get("Order_IsMerge"))){
				diancailistbean.put("zhuowei", "并单" + Constant.ykc_orderitem.get("Order_Serial"));
			}else{
				diancailistbean.put("zhuowei", Constant.ykc_orderitem.get("Order_TableTypeName") + Constant.ykc_orderitem.get("Order_TableName"));
			}
			diancailistbean.put("Table_ID", Constant.ykc_orderitem.get("Order_TableID"));
			diancailistbean.put("Table_Type_ID", Constant.ykc_orderitem.get("Order_TableType"));
			diancailistbean.put("tags", "1");
			diancailistbean.put("wno", Constant.ykc_orderitem.get("Order_WaiterCode"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("beizhu",Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			times = Constant.ykc_orderitem.get("Order_Times");
			diancailistbean.put("session", "");
		}
		// changeZhuowei compares the chosen table with this bean's Table_ID and Table_Type_ID and
		// sends its ordercode, wno, beizhu and renshu.
		MyTipApplication.getInstance().diancailistbean = diancailistbean;

		if (caidanList != null && caidanList.size() != 0)
			for (Ykc_OrderGoodCol items : caidanList) {
				
				// 多口味菜
				if (!items.get("Goods_MultiTaste").equals("")) {
					// Multi-taste path: if the goods ID already has a list, a new entry is
					// appended to it and a putAll copy goes to the matching HistoryKouweiMenuList
					// list; otherwise fresh lists are made in both maps. Both maps gain each goods
					// ID together, which is why the append branch can rely on the History list
					// existing. Float items store count "1" with the weight in jinliang.
					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilist);
						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					}
					continue;
				}
				// 浮动菜
				if (items.get("OrderGoods_IsFloat").equals("1")) {
					// Float path: the same grouping, but an entry keeps the weight in jinliang and
					// has no count key. The summing loop counts float groups by entries, so it
					// never reads count for them.
					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),
								kouweilist);
						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					}
					continue;
				}
				// 单口味
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items
						.get("OrderGoods_GoodsID"), OrderSearchDetailActivity.this);
				// Single-taste path, taken only when the menu lookup returns an entry. A menu
				// entry with empty Goods_MultiTaste is stored in saveMenuList with Goods_Number
				// set to BuyCount, plus a putAll copy in HistorysaveMenuList. A later item with
				// the same goods ID replaces the entry instead of adding to it.
				if (list != null && !list.isEmpty()) {
					Ykc_MenuItem itemtemp = list.get(0);
					if (itemtemp.get("Goods_MultiTaste").equals("")) {
						itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
						itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						itemtemp.setMultItemHash();
						itemtemp.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						// Any normal item whose goods ID matches the menu entry makes it take
						// Goods_Price and Goods_CouponPrice from the current item's
						// OrderGoods_Price and OrderGoods_CouponPrice.
						for(Ykc_OrderGoodCol col : OrderGoodNormal){
							if(col.get("OrderGoods_GoodsID").equals(itemtemp.get("Goods_ID"))){
								itemtemp.put("Goods_Price", items.get("OrderGoods_Price"));
								itemtemp.put("Goods_CouponPrice", items.get("OrderGoods_CouponPrice"));
							}
						}

						
						MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"),
								itemtemp);

						Ykc_MenuItem itemtemp1 = new Ykc_MenuItem();
						itemtemp1.putAll(itemtemp);
						MyTipApplication.getInstance().HistorysaveMenuList.put(
								items.get("OrderGoods_GoodsID"), itemtemp1);
						continue;
					}
					// A menu entry that does have tastes is grouped like the multi-taste path.
					// Only the fresh-list branch turns a null or literal "null" memo into an empty
					// string.
					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						
						kouweiitem.put("GoodsOrders_Memo",
								"null".equals(items.get("OrderGoods_Memo")) || items.get("OrderGoods_Memo") ==null ? ""
								: items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),
								kouweilist);
						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(
								items.get("OrderGoods_GoodsID"), kouweilists);
					}
				}
			}

		// 汇总口味菜的数量并存入已点菜品
		if (MyTipApplication.getInstance().KouweiMenuList.size() > 0) {
			// 循环口味菜list
			for (String key : MyTipApplication.getInstance().KouweiMenuList.keySet()) {
				// Summing: each goods ID's group becomes one saveMenuList entry. If its first
				// entry is float, Goods_Number is the number of entries; otherwise it is the sum
				// of their counts, e.g. "2" and "1" give 3. Memo and OrderGoods_IsPresent come
				// from the first entry only. A copy goes to HistorysaveMenuList, overwriting any
				// entry stored earlier under that ID.
				List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuList.get(key);

				double menu_number = 0;
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				if (kouweiitems.get("OrderGoods_IsFloat").equals("1")) {
					for (Ykc_KouweiBean bean : kouweilists) {
						menu_number += 1;
					}
				} else {
					for (Ykc_KouweiBean item : kouweilists) {
						menu_number += Double.parseDouble(item.get("count"));
					}
				}
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems
						.get("OrderGoods_GoodsID"), OrderSearchDetailActivity.this);
				if (!list.isEmpty()) {
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
					orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
					orderdetaillist.put("OrderGoods_IsPresent",kouweiitems.get("OrderGoods_IsPresent"));
					MyTipApplication.getInstance().saveMenuList.put(kouweiitems
							.get("OrderGoods_GoodsID"), orderdetaillist);
					Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
					orderdetaillist1.putAll(orderdetaillist);
					MyTipApplication.getInstance().HistorysaveMenuList.put(kouweiitems
							.get("OrderGoods_GoodsID"), orderdetaillist1);
				}
			}
		}
	}

	/**
	 * 赠菜数据整理
	 * */
	private void modelsZeng(List<Ykc_OrderGoodCol> caidanList) {
		// Present-item counterpart of models. It fills saveMenuListZeng and KouweiMenuListZeng
		// through the same three paths and the same summing, but keeps no History copies, leaves
		// diancailistbean alone and doesn't override prices.
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();

		if (caidanList != null && caidanList.size() != 0)
			for (Ykc_OrderGoodCol items : caidanList) {

				// 多口味菜
				if (!items.get("Goods_MultiTaste").equals("")) {
					if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
					}
					continue;
				}
				// 浮动菜
				if (items.get("OrderGoods_IsFloat").equals("1")) {
					if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),
								kouweilist);
					}
					continue;
				}
				// 单口味
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items
						.get("OrderGoods_GoodsID"), OrderSearchDetailActivity.this);
				if (!list.isEmpty()) {
					Ykc_MenuItem itemtemp = list.get(0);
					if (itemtemp.get("Goods_MultiTaste").equals("")) {
						itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
						itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						itemtemp.setMultItemHash();
						itemtemp.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						MyTipApplication.getInstance().saveMenuListZeng.put(items.get("OrderGoods_GoodsID"),
								itemtemp);
						continue;
					}
					if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items
									.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(
								items.get("OrderGoods_GoodsID"), kouweiilist);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),
								kouweilist);
					}
				}
			}

		// 汇总赠送口味菜的数量并存入赠菜列表
		if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0) {
			// Summing follows models: the entry count for float groups, the sum of counts
			// otherwise, and memo and present flag from the first entry.
			for (String key : MyTipApplication.getInstance().KouweiMenuListZeng.keySet()) {
				List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuListZeng.get(key);

				double menu_number = 0;
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				if (kouweiitems.get("OrderGoods_IsFloat").equals("1")) {
					for (Ykc_KouweiBean bean : kouweilists) {
						menu_number += 1;
					}
				} else {
					for (Ykc_KouweiBean item : kouweilists) {
						menu_number += Double.parseDouble(item.get("count"));
					}
				}
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems
						.get("OrderGoods_GoodsID"), OrderSearchDetailActivity.this);
				if (!list.isEmpty()) {
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
					orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
					orderdetaillist.put("OrderGoods_IsPresent",kouweiitems.get("OrderGoods_IsPresent"));
					MyTipApplication.getInstance().saveMenuListZeng.put(kouweiitems
							.get("OrderGoods_GoodsID"), orderdetaillist);
				}
			}
		}
	}

	/** 得到订单详细数据 */
	private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		// Stores false under "t" first, so any path that doesn't reach success reports failure.
		// Constant.ykc_orderitem is replaced only when result1 and result3 both exist; the new map
		// holds result1, the old table fields from result3, and result4 as real_price. invokeOnUi
		// then runs setdata, or toasts and closes the screen.
		@Override
		public void invokeOnThread() {
			put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
			Ykc_ModeBean bean = Ykc_MenuData.Sync_OrderInfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
			// playdata is replaced even when the order info fails, though setdata then doesn't run
			// to show it.
			playdata = DiancaiData.Sync_OrderPayinfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
			if (bean != null && bean.getHash("result1") != null && bean.getHash("result3") != null) {
				put("t", true);	
				Constant.ykc_orderitem = new Ykc_OrderList();
				Constant.ykc_orderitem.putAll(bean.getHash("result1"));
				Constant.ykc_orderitem.put("Old_TableTypeName", bean.getHash("result3").get("Old_TableTypeName").toString());
				Constant.ykc_orderitem.put("Old_TableName", bean.getHash("result3").get("Old_TableName").toString());
				Constant.ykc_orderitem.put("real_price",bean.get("result4").toString());
			}
		}

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				setdata();
			} else {
				Toast.makeText(OrderSearchDetailActivity.this, "获取订单数据异常", Toast.LENGTH_SHORT).show();
				finishWithAnim();
			}
		}
	};
	/********得到订单菜品详情***********/
	private WaitThreadToUpdate.onThreadUpdateCallBack listCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		// Fetches the order's items and plan sub-items by Order_OrderCode. invokeOnUi renders them
		// through resetList only when OrderGoodCol is non-null; otherwise the item sections keep
		// what they last showed.
		@Override
		public void invokeOnThread() {
			
			String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
			OrderGoodCol = Ykc_OrderData.Sync_OrderGoodsColN2(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "");
			OrderGoodsColPlan = Ykc_OrderData.Sync_OrderGoodsColPlanN2(bid,Constant.ykc_orderitem.get("Order_OrderCode"), "");
			
		}

		@Override
		public void invokeOnUi() {
			if (OrderGoodCol != null) {
				resetList();
			}
			
		}
	};
	// 得到桌位
	WaitThreadToUpdate.onThreadUpdateCallBack ZhuoweiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		// Loads the table types; a null or empty result leaves "t" false and leads to a toast.
		// Otherwise Table_Init builds the arrays, and invokeOnUi passes them to
		// TimeDialogModel.showTypeDialog, which reports the choice to onTypeListener.
		@Override
		public void invokeOnThread() {
			put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
			lists = Ykc_MenuData.TableList(bid);
			if (lists == null || lists.size() == 0) {
				return;
			}
			Table_Init();
			put("t", true);
		}

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				TimeDialogModel timeDialogModel = new TimeDialogModel(
						onTypeListener);
				timeDialogModel.showTypeDialog(OrderSearchDetailActivity.this, Zhuowei_type, Zhuowei_list);
			} else {
				Toast.makeText(OrderSearchDetailActivity.this, "没有桌位相关信息", Toast.LENGTH_SHORT).show();
			}
		}
	};
	// 桌位类型 and 桌位 改变执行
	TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {

		// arg0 indexes the table type and arg1 the table within it, matching Table_Init's arrays;
		// e.g. arg0 1 and arg1 2 take lists.get(1).getTableLists().get(2). A type with no tables
		// gets a toast; otherwise the IDs are stored and changeZhuowei starts.
		@Override
		public void onChange(int arg0, int arg1) {

			if (Zhuowei_list[arg0].length == 0) {
				Toast.makeText(OrderSearchDetailActivity.this, "请选择桌位号", Toast.LENGTH_SHORT).show();

			} else {
				Table_ID = lists.get(arg0).getTableLists().get(arg1).get("TableID");
				Table_Type_ID = lists.get(arg0).getTableLists().get(arg1).get("TypeID");
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderSearchDetailActivity.this);
				wttu.setCallBacks(changeZhuowei);
				wttu.start();
			}
		}
	};
	// 改变桌位
	WaitThreadToUpdate.onThreadUpdateCallBack changeZhuowei = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {

			// If both picked IDs equal those models stored in diancailistbean, nothing is sent and
			// a no-change message is returned. Otherwise UpdOrder is called. An empty reply
			// reports a network error, and a reply containing "-1" reports the text after its
			// first "|", e.g. "-1|busy" gives "busy". Success opens PrintTSDialog with code 16 and
			// tag 0.
			String branchId = Ykc_SharedPreferencesTool.getData(OrderSearchDetailActivity.this, "number");
			// 桌位未改变
			if (MyTipApplication.getInstance().diancailistbean.get("Table_ID").equals(Table_ID)
					&& MyTipApplication.getInstance().diancailistbean.get("Table_Type_ID").equals(Table_Type_ID)) {
				put("t", false);
				put("info", "桌位未做变更");
				return;
			}
			String ret = Ykc_MenuData.UpdOrder(branchId, Constant.MemberID,
					MyTipApplication.getInstance().diancailistbean.get("ordercode"), "0", Table_ID, Table_Type_ID,
					MyTipApplication.getInstance().diancailistbean.get("wno"),MyTipApplication.getInstance().diancailistbean.get("beizhu"),
					MyTipApplication.getInstance().diancailistbean.get("renshu"), false, Common
							.getPhoneCode(OrderSearchDetailActivity.this, Ykc_Common.getCurrentVersion(OrderSearchDetailActivity.this)), "1");
			if (ret.contains("-1") || ret.equals("")) {
				String s = "";
				if (ret.equals("")) {
					s = "网络异常";
				} else {
					s = ret.split("\\|")[1];
				}
				put("t", false);
				put("info", s);
				return;
			}
			put("t", true);
		}

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				Toast.makeText(OrderSearchDetailActivity.this, "桌位变更成功",
						Toast.LENGTH_SHORT).show();
				PrintTSDialog  printTSDialog = new PrintTSDialog(OrderSearchDetailActivity.this,16);
				printTSDialog.setTag(0);
		        printTSDialog.setOrdercode(MyTipApplication.getInstance().diancailistbean.get("ordercode"));
		        printTSDialog.showDialog();
			} else {
				// Without an info text the no-change message is shown as a fallback.
				if (get("info") != null && !"".equals(get("info"))) {
					Toast.makeText(OrderSearchDetailActivity.this,(String) get("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OrderSearchDetailActivity.this, "桌位未做变更", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
    // 会员认证部分
	HuiyuanRenzhengDialog.YzCallBack yzBack = new HuiyuanRenzhengDialog.YzCallBack() {

		// A successful member verification reloads the whole order through getOrderData; memberID
		// and tag are not used, and CancelCallBack does nothing.
		@Override
		public void OKCallBack(String memberID, boolean tag) {	
			getOrderData();
		}

		@Override
		public void CancelCallBack() {
		}
	};

}
