/*
 * Shows one order's detail screen: header fields, a payment breakdown by channel, the ordinary and
 * presented dish lists, and actions for checkout, rollback, reprint, table change, memo edit and
 * other order tasks. On every resume getOrderData reloads the order into the shared
 * Constant.ykc_orderitem. dataCallBack then calls setdata, which fills the header and starts
 * listCallBack; resetList splits the fetched rows by OrderGoods_IsPresent, copies them into the
 * MyTipApplication menu maps through models and modelsZeng, and draws them through setlayoutlist
 * and setlayoutlistZeng. Which actions appear depends on the static OrderManagerActivity.types and
 * Order_type values, on role codes fetched at start, and on yujieEditFlag from the branch
 * settings. Background work goes through WaitThreadToUpdate callbacks: values put in
 * invokeOnThread are read back with get in invokeOnUi.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.inventoryNew.InputWebActivity;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.BuFaPiaoDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanKuaisuDialog;
import com.evradex.mytip.view.dialog.HuiyuanRenzhengDialog;
import com.evradex.mytip.view.dialog.OrderRemarkDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends AbstractActivity and overrides its initData, initView, initViewData and initViewListener
 * hooks. onCreate sets the layout before calling init(), and onResume starts the order load, so
 * the view fields must be bound before any data callback touches them.
 */
@SuppressLint("ResourceAsColor") 
public class OrderLiveDetailActivity extends AbstractActivity{
	private Button mBack;
	/**
	 * button_next is the title bar's right-hand text; initViewData turns it into the reprint
	 * action.
	 */
	private TextView mTitle,button_next,starttime_title,beizhu_copy;
	private LinearLayout layout_caidan_list,layout_caidan_list_zeng,button_add, layout_caidan_normal_list,layout_caidan_zeng_list,zhengzhuojiaoqi,zhuoweiHuacai,
	 zhuoweiChange,zengsong,btn_zhuantai,fanCheckout,btnFanHis,layout_order_detail_beizhu,huiyuanrenzheng,huiyuanHis,
	layout_order_detail_timer;
	private Dialog mDialog;
	private RelativeLayout rl_fanjiedan,layout_order_detail_beizhu_online;
	private TextView text_name,waisong,waisong_add,zuowei,text_type,text_time,endtime,  starttime,text_no,text_jiage,text_youhui,text_service,
	fuwuyuan,beizhu,danhaonum,renshu,lianxiren,text_youhui_jg,text_zhifu,huiyuan,text_jiage_huiyan,text_kaipiao,button_reserve_types,waisong_time,waisong_add_title,waisong_time_title,zuowei_title,timer,zuowei_old,beizhu_online,zhengzhuojiaoqi_tx;
	private LinearLayout layout_order_detail_waisong_address,layout_order_detail_waisong_time,layout_order_detail_zhuohao,layout_order_detail_zhuohao_old,layout_order_detail_huiyuan;
	private LinearLayout layout_order_detail_waisong,layout_order_detail_renshu,layout_order_detail_fuwuyuan;
	private LinearLayout layout_caidan_model_huiyuan_price,lishixiangqing,layout_caidan_model_zongjia,layout_caidan_model_service,layout_kaipiao,button_reserve_print,button_reserve_jz,button_xiugai;
	private LinearLayout layout_caidan_model_youhui,layout_caidan_model_youhuijine,layout_caidan_model_zhifu,layout_caidan_model_danhao, 
	layout_caidan_model_starttime, layout_caidan_model_endtime,layout_order_detail_lianxiren;
	private TextView text_kaipiao_remark;
	private LinearLayout layout_kaipiao_remark;
	private TextView lianxiren_phone;
	private LinearLayout layout_zhifu_zaixianzhifu,layout_zhifu_xianjin,layout_zhifu_zhaoling,layout_zhifu_yinhangka,layout_zhifu_chuzhika;
	private LinearLayout layout_real_price,layout_xitong_moling,layout_zhifu_lipinka,layout_zhifu_guazhang,layout_zhifu_daijinquan,layout_zhifu_moling,layout_zhifu_weixin;
	private LinearLayout layout_zhifu_zhifubao,layout_zhifu_tianyi,layout_zhifu_QQ;
	private TextView zhifu_zaixianzhifu,zhifu_xianjin,zhifu_zhaoling,zhifu_yinhangka,zhifu_chuzhika,tv_system_moling,tv_real_price;
	private TextView zhifu_lipinka,zhifu_guazhang,zhifu_daijinquan,zhifu_moling,zhifu_weixin,zhifu_zhifubao,zhifu_tianyi,zhifu_QQ;
	private TextView zhifu_daijinquan_title; // 代金卷支付的title
	private LinearLayout btn_fapiao,btn_memo;
	/**
	 * Copy of the order's Order_Times value. setdata refreshes it, and so does models for orders
	 * whose Order_type is not 2.
	 */
	public String times;
	/**
	 * Parallel arrays filled by Table_Init. Zhuowei_type[i] names table type i, and
	 * Zhuowei_list[i] holds that type's table names in the same order as lists. This lets the
	 * picker's two indexes point straight back into lists in onTypeListener.
	 */
	private String[][] Zhuowei_list ;
	private String[] Zhuowei_type ;
	/**
	 * Table types with their tables, loaded by ZhuoweiCallBack; onTypeListener reads the chosen
	 * table's IDs from here.
	 */
	private List<Ykc_TableTypeList> lists;
	/**
	 * bean holds the getFuwu reply and is overwritten by fanCheckOutData's rollback reply. bean2
	 * holds checkNeedNote's settings reply, jiaoqi_data holds the zhengzhuojiaoqi reply and
	 * powerBean holds the checkout role reply. Each is written in invokeOnThread and read in the
	 * matching invokeOnUi.
	 */
	private Ykc_ModeBean bean,bean2,jiaoqi_data,powerBean;
	/**
	 * Both flags start false and only getZengsongRole's reply sets them; initViewData reads them
	 * to decide whether zengsong and btn_zhuantai appear.
	 */
	private boolean zengsongRole = false, zhuanRole = false; //赠菜、转台权限
	private LinearLayout pay_other_type; //其他的支付方式
	private LinearLayout layout_daijinquan; //支付代金券
	public final static int RESULT_CANCELED_FAN = 100; //订单反结成功时返回码
	/**
	 * Touch-down coordinates shared by every dish row's touch listener; a move compares the
	 * current X against mPosX to pick the swipe direction.
	 */
	private float mPosX,mPosY;
	private List<Ykc_OrderGoodCol> OrderGoodCol;//获取的原始数据
	/**
	 * OrderGoodsColPlan is the full set of package sub-items fetched with the dish rows.
	 * OrderGoodsColPlanList is reassigned for each package dish to the sub-items that
	 * Order_ColPlanList picks for it.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan,OrderGoodsColPlanList;//获取额外数据 
	/**
	 * isLook, isFan and mMenuCount are public static, so other classes can read them and they
	 * outlive this instance. initData resets isFan, and getOrderData resets mMenuCount.
	 */
	public static boolean isLook = false;	//是否查看过订单
	public static boolean isFan = false;	//是否已反结单
	public static double mMenuCount = 0;	//统计菜品的份数
	/**
	 * Extra payment lines from DiancaiData.OrderPayinfo, loaded in dataCallBack and drawn as rows
	 * in layout_daijinquan by setdata; a null list leaves that container untouched.
	 */
	private List<Marketing>  playdata;
	/**
	 * Set by getFuwu from Branch_BeforeAvailEditCoupon, with an empty value mapped to "1". The
	 * edit buttons refuse to act when this is "0" and the order's Order_BeforeState is "1". Until
	 * the reply arrives it is null, which never equals "0", so the guards let actions through
	 * until then.
	 */
	private String yujieEditFlag; //获取预结状态下可否修改
	/**
	 * Set by setdata from Order_ISRollBack and passed to DianneiJiedanDialog in CheckJZRole.
	 */
	private boolean orderIsFan = false; //该订单是否是反结单
	/**
	 * Filled by resetList from OrderGoodCol according to OrderGoods_IsPresent. getOrderData
	 * replaces both lists with fresh ones, so a reload does not append the same rows twice.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
	private List<Ykc_OrderGoodCol> OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Sum of price times count over OrderGoodNormal. setlayoutlist sets it, and it is the base of
	 * a ratio service fee.
	 */
	public double mAllPrice = 0;
	public static int requestCode = 1;
	/**
	 * One-shot hook: onActivityResult forwards the next result to it and then clears it.
	 */
	public IActResultCallback actResultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An order notification names its order in the intent.
		if (getIntent().hasExtra("Order_OrderCode")) {
			// A fresh order holding only the code replaces whatever order was shared before.
			// onResume then passes its non-empty code check, and dataCallBack loads the full order
			// by this code.
			Constant.ykc_orderitem = new Ykc_OrderList();
			Constant.ykc_orderitem.getData().put("Order_OrderCode", getIntent().getStringExtra("Order_OrderCode"));
		}
		setContentView(R.layout.activity_order_live_detail);
		init();
	}
	
	@Override
	public void initData() {
		// Both requests run in the background. getZengsongRole calls initViewData again once the
		// role list is in, and getFuwu closes the screen if the settings cannot be read. isFan is
		// static, so it is cleared here to keep a rollback flag left by an earlier instance from
		// counting for this order.
		getZengsongRole();
		getFuwu();
		isFan = false;
	}

	@Override
	public void initView() {
		// Binds view fields by ID only; nothing is shown, filled or listened to here, and the
		// later hooks and all data callbacks rely on these fields being set.
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		button_next = (TextView) findViewById(R.id.rightText);
		rl_fanjiedan = (RelativeLayout) findViewById(R.id.rl_fanjiedan);
		button_reserve_print = (LinearLayout) findViewById(R.id.button_reserve_print);
		button_reserve_jz = (LinearLayout) findViewById(R.id.button_reserve_daodian);
		button_xiugai = (LinearLayout) findViewById(R.id.button_diannei_xiugai);
		button_reserve_types = (TextView) findViewById(R.id.button_reserve_types);
		button_add = (LinearLayout)findViewById(R.id.button_add);
		lishixiangqing = (LinearLayout)findViewById(R.id.lishixiangqing);
		huiyuanHis = (LinearLayout)findViewById(R.id.huiyuanHis);
		huiyuanrenzheng = (LinearLayout)findViewById(R.id.huiyuanrenzheng);
		zhengzhuojiaoqi = (LinearLayout)findViewById(R.id.zhengzhuojiaoqi);
		fanCheckout = (LinearLayout) findViewById(R.id.btn_fan_checkout);
		btnFanHis = (LinearLayout) findViewById(R.id.btn_fan_his);
		zhengzhuojiaoqi_tx = (TextView) findViewById(R.id.zhengzhuojiaoqi_tx);
		zhuoweiHuacai = (LinearLayout) findViewById(R.id.btn_zhuowei_huacai);
		zhuoweiChange = (LinearLayout) findViewById(R.id.btn_zhuowei_change);
		zengsong = (LinearLayout) findViewById(R.id.btn_cai_zeng);
		// caidan_model_layouts and caidan_model_layouts_zeng are the section wrappers that the
		// list builders hide when a list is empty; layoutlist and layoutlist_zeng receive the
		// inflated dish rows.
		layout_caidan_list = (LinearLayout) findViewById(R.id.caidan_model_layouts);
		layout_caidan_list_zeng = (LinearLayout) findViewById(R.id.caidan_model_layouts_zeng);
		layout_caidan_normal_list = (LinearLayout) findViewById(R.id.layoutlist);
		layout_caidan_zeng_list = (LinearLayout) findViewById(R.id.layoutlist_zeng);
		
		text_name = (TextView) findViewById(R.id.text_caidan_model_names);
		text_no = (TextView) findViewById(R.id.text_caidan_model_no);
		text_time = (TextView) findViewById(R.id.text_caidan_model_time);
		text_type = (TextView) findViewById(R.id.image_caidan_model_type);
		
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
		layout_caidan_model_endtime  = (LinearLayout) findViewById(R.id.layout_jieshushijian);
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
		starttime_title = (TextView)findViewById(R.id.text_caidan_model_start_title);
		endtime = (TextView) findViewById(R.id.text_caidan_model_endtime);
		waisong = (TextView) findViewById(R.id.text_caidan_model_waisongfangshi);
		waisong_add = (TextView) findViewById(R.id.text_caidan_model_waisong_address);
		waisong_add_title = (TextView) findViewById(R.id.text_caidan_model_waisong_address_title);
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
		layout_real_price = (LinearLayout) findViewById(R.id.layout_real_price);
		tv_system_moling = (TextView) findViewById(R.id.tv_system_moling);
		tv_real_price = (TextView) findViewById(R.id.zhifu_real_price);
		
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
		pay_other_type = (LinearLayout) findViewById(R.id.pay_other_type);
		
		
		btn_fapiao = (LinearLayout) findViewById(R.id.btn_fapiao);
		btn_memo = (LinearLayout) findViewById(R.id.btn_memo);
		btn_zhuantai = (LinearLayout) findViewById(R.id.btn_zhuantai);
		layout_daijinquan = (LinearLayout) findViewById(R.id.layout_daijinquan);
	}

	@Override
	public void initViewData() {
		// Also re-run by getZengsongRole after the roles arrive, so everything here must be safe
		// to repeat. It only sets texts, visibility and click listeners, and a second pass
		// replaces these rather than adding to them.
		mTitle.setText("订单详情");
		text_name.setText("客单");
		text_no.setText("订单详情");
		button_next.setTextColor(getResources().getColor(R.color.orange));
		button_next.setText("补打印");
		button_next.setVisibility(View.VISIBLE);
		layout_order_detail_lianxiren.setVisibility(View.GONE);
		
		layout_order_detail_waisong.setVisibility(View.GONE);
		layout_order_detail_waisong_address.setVisibility(View.GONE);
		layout_order_detail_waisong_time.setVisibility(View.GONE);
		
		// types 1 gives the unpaid layout, with the edit and member buttons and, if roles allow,
		// zengsong and btn_zhuantai. Any other value gives the paid layout, which hides the edit
		// actions and shows the rollback button and the fee rows.
		if(1 == OrderManagerActivity.types)
		{
			text_type.setText(getString(R.string.str_order_detail_unpaid));
			button_xiugai.setVisibility(View.VISIBLE);
			button_add.setVisibility(View.GONE);
			fanCheckout.setVisibility(View.GONE);
			huiyuanrenzheng.setVisibility(View.VISIBLE);
			// The role flags are still false until getZengsongRole's reply, so these buttons can
			// appear only on the pass that follows it.
			if(this.zengsongRole == true){
				zengsong.setVisibility(View.VISIBLE);
			}
			if(this.zhuanRole == true){
				btn_zhuantai.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			text_type.setText(getString(R.string.str_order_detail_pay));
			text_type.setBackgroundResource(R.drawable.activity_btn_gray_shape);
			layout_caidan_model_service.setVisibility(View.VISIBLE);
			layout_caidan_model_youhui.setVisibility(View.VISIBLE);
			layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
			button_xiugai.setVisibility(View.GONE);
			button_add.setVisibility(View.GONE);
			zhengzhuojiaoqi.setVisibility(View.GONE);
			findViewById(R.id.button_reserve_daodian_image).setVisibility(View.GONE);
			button_reserve_types.setBackgroundResource(0);
			fanCheckout.setVisibility(View.VISIBLE);
			zhuoweiHuacai.setVisibility(View.GONE);
			zhuoweiChange.setVisibility(View.GONE);
			huiyuanrenzheng.setVisibility(View.GONE);
			zengsong.setVisibility(View.GONE);
			btn_memo.setVisibility(View.GONE);
			btn_zhuantai.setVisibility(View.GONE);
		}
		
		// Applied after the types branch, so an Order_type 4 order ends with this set of buttons
		// whatever that branch chose.
		if(4 == OrderManagerActivity.Order_type)
		{
			zhengzhuojiaoqi.setVisibility(View.GONE);
			zhuoweiHuacai.setVisibility(View.VISIBLE);
			zhuoweiChange.setVisibility(View.GONE);
			layout_order_detail_renshu.setVisibility(View.GONE);
			layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);
			zengsong.setVisibility(View.GONE);
			btn_zhuantai.setVisibility(View.GONE);
		}
		
		// The online memo row also shows for any order with a non-empty Order_PersonIntro. The
		// order read here is whatever Constant.ykc_orderitem holds at this moment, which may still
		// be the copy from before the reload.
		if(Constant.ykc_orderitem != null){
			if(!TextUtils.isEmpty(Constant.ykc_orderitem.get("Order_PersonIntro"))){
				layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);
			}
		}
		
		layout_order_detail_huiyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read at click time, so it follows the order reloaded by
				// dataCallBack, and an empty account does nothing. A device reporting
				// PHONE_TYPE_NONE gets a toast; otherwise the user confirms first, and ACTION_CALL
				// needs the CALL_PHONE permission on Android.
				final String phone = Constant.ykc_orderitem.get("Member_Account");
				if (!Ykc_CommonUtil.isEmpty(phone)) {
					TelephonyManager telephony = (TelephonyManager) OrderLiveDetailActivity.this.getSystemService(TELEPHONY_SERVICE);
					int type = telephony.getPhoneType();
					if (type == TelephonyManager.PHONE_TYPE_NONE) {
						Toast.makeText(OrderLiveDetailActivity.this, "当前设备无法拨打电话!", Toast.LENGTH_SHORT).show();
					} else {
						DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {
							@Override
							public void OkOnClickListener() {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
								startActivity(intent);
							}

							@Override
							public void NoOnClickListener() {
								
							}
						};
						DialogTool.ShowDialogs(OrderLiveDetailActivity.this, "是否拨打电话", ck);
					}
				}
			}
		});
		
		
		
		button_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Common.isFastDoubleClick screens out a repeated tap before the confirm dialog
				// opens.
				if (Common.isFastDoubleClick())return;
				AlertDialog.Builder yujieDiag = new AlertDialog.Builder(OrderLiveDetailActivity.this);
				yujieDiag.setMessage("确定要补打印么？").setCancelable(
						false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// Common.rePrintRole is filled by Common.getRePrintRole during
								// dataCallBack's background load. Unpaid orders (types 1) use
								// PrintTSDialog mode 9. Other orders clear Constant.IsTaocan and
								// use mode 5. Both mark the job as a reprint with "1" and pass the
								// current order code.
								if(Common.rePrintRole){
									PrintTSDialog printTSDialog;
									if(OrderManagerActivity.types == 1){
										printTSDialog =new PrintTSDialog(OrderLiveDetailActivity.this,9);
										printTSDialog.setReprint("1");
										printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
										printTSDialog.showDialog();
									}else
									{
										Constant.IsTaocan = false;
										printTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this,5);
										printTSDialog.setReprint("1");
										printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
										printTSDialog.showDialog();
									}
								}else{
									Toast.makeText(OrderLiveDetailActivity.this, "你没有补打印功能权限", Toast.LENGTH_SHORT).show();
								}
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog yujieAlert = yujieDiag.create();
				yujieAlert.show();
			}
		});
	}
	
	/**
	 * Reads the branch settings for this waiter into bean. No reply, or a reply whose error is not
	 * "0", shows a toast and finishes the screen, because the edit guards need yujieEditFlag.
	 * Example: Branch_BeforeAvailEditCoupon "0" makes yujieEditFlag "0", and with
	 * Order_BeforeState "1" that blocks every edit button.
	 */
	private void getFuwu(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if (bean!= null && "0".equals(bean.get("error"))) {
					String flag = bean.getMap("result").get("Branch_BeforeAvailEditCoupon").toString();
					yujieEditFlag = Ykc_CommonUtil.isEmpty(flag)?"1":flag;
				} else {
					Toast.makeText(OrderLiveDetailActivity.this, "权限获取异常，请重新进入", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void invokeOnThread() {
				// The "number" and "userid" preferences are the branch and waiter IDs that most
				// requests on this screen send.
				String branchid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
				bean =Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	private void getZengsongRole(){
		// The three preferences are read on the UI thread before the worker starts, and the
		// callback captures them.
		String waitercode = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userName");
		String branchid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
		String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean bean = (Ykc_ModeBean) this.get("data");

				if(bean != null && "0".equals(bean.get("error"))){
					// rolelist is a comma-separated list of codes. "79" turns on zengsongRole and
					// "81" turns on zhuanRole, and codes are matched exactly, so "179" matches
					// neither. Example: "12,79" shows only zengsong on the initViewData pass that
					// follows. A failed reply finishes the screen.
					String[] ss = bean.getMap("result").get("rolelist").toString().split(",");
					for(String key : ss){
						if(key.equals("79")){ //赠菜权限
							OrderLiveDetailActivity.this.zengsongRole = true;
						}else if(key.equals("81")){
							OrderLiveDetailActivity.this.zhuanRole = true;
						}
					}
					initViewData();
				}
				else
				{
					Toast.makeText(OrderLiveDetailActivity.this, "权限获取异常，请重新进入", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				
			}

			@Override
			public void invokeOnThread() {
				
				Ykc_ModeBean bean = Yyd_MenuData.getPowerBean(branchid, waitercode,waiterID);
				this.put("data", bean);
				
			} 
		});
		wttu.start();
	}
	
	/**
	 * 获取订单详情数据
	 */
	private void getOrderData() {
		// Runs on every onResume. The lists are replaced rather than cleared, so a load cannot
		// append to rows left from an earlier load. mMenuCount restarts at 0 because both list
		// builders add to it.
		mMenuCount = 0;//重置份数为0
		OrderGoodCol = new ArrayList<Ykc_OrderGoodCol>();
		OrderGoodsColPlan = new ArrayList<Ykc_OrderGoodsColPlan>();
		OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
		OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}
	
	private void setdata() {
		// Any SalesOrderListActivity.types other than -1 hides the bottom action bar, and the
		// value 1 also shows the table-change button.
		if (-1 != SalesOrderListActivity.types) {
			findViewById(R.id.bottombarbg_layot).setVisibility(View.GONE);
			if (1 == SalesOrderListActivity.types) {
				zhuoweiChange.setVisibility(View.VISIBLE);
			}
		}
		danhaonum.setText(Constant.ykc_orderitem.get("Order_OrderCode"));
		starttime.setText(Constant.ykc_orderitem.get("Order_CreateTime"));
		// The end time appears only for these Order_type and types pairs: (1,2), (2,3), (3,3) and
		// (4,2). Every other pair hides the row.
		if((OrderManagerActivity.Order_type == 1 && OrderManagerActivity.types == 2) || (OrderManagerActivity.Order_type == 2 && OrderManagerActivity.types == 3) || 
		   (OrderManagerActivity.Order_type == 3 && OrderManagerActivity.types == 3 ) || 
		   (OrderManagerActivity.Order_type == 4 && OrderManagerActivity.types == 2)){
			// Within those pairs, a deal time that is null, empty or equal to the fixed string
			// compared here also hides the row.
			if(Constant.ykc_orderitem.get("Order_DealTime") != null && !Constant.ykc_orderitem.get("Order_DealTime").equals("") && !Constant.ykc_orderitem.get("Order_DealTime").equals("1900/1/1 0:00:00")){
				endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));
			}else{
				layout_caidan_model_endtime.setVisibility(View.GONE);
			}
		}else{
			layout_caidan_model_endtime.setVisibility(View.GONE);
		}
		// Common.getDouble of the waiter code decides the text: a value above 0 shows as
		// code(name), and anything else shows "无".
		if(Common.getDouble(Constant.ykc_orderitem.get("Order_WaiterCode"))>0){
			fuwuyuan.setText(Constant.ykc_orderitem.get("Order_WaiterCode")+ "(" +Constant.ykc_orderitem.get("WaiterName") + ")");
		}else{
			fuwuyuan.setText("无");
		}
		beizhu.setText(Constant.ykc_orderitem.get("Order_Memo").equals("") ? "无"
				: Constant.ykc_orderitem.get("Order_Memo"));
		// Both memos fall back to "无" when empty. The copy button puts the online memo label's
		// current text on the clipboard.
		beizhu_online.setText(Constant.ykc_orderitem.get("Order_PersonIntro").equals("")?"无":Constant.ykc_orderitem.get("Order_PersonIntro"));
		beizhu_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);  
				cm.setText(beizhu_online.getText().toString());  
				Toast.makeText(OrderLiveDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();  
			}
		});
		// MealLength and Order_PersonCount are shown as received, with a minute suffix and a
		// person suffix.
		timer.setText(Constant.ykc_orderitem.get("MealLength")+"分钟");
		renshu.setText(Constant.ykc_orderitem.get("Order_PersonCount")+"人");
		
		// A null or empty table type name shows the fixed counter-order label. Otherwise the type
		// name and table name are joined with no space between them.
		if (Constant.ykc_orderitem.get("Order_TableTypeName")==null || "".equals(Constant.ykc_orderitem.get("Order_TableTypeName"))) {
			zuowei.setText("档口单");
		}else{
			zuowei.setText(Constant.ykc_orderitem.get("Order_TableTypeName") +Constant.ykc_orderitem.get("Order_TableName"));
		}
		
		// When the order has an old table, which dataCallBack copies from result3, both the old
		// and new tables show and the title switches to the new-table string.
		if (Constant.ykc_orderitem.get("Old_TableTypeName")==null || "".equals(Constant.ykc_orderitem.get("Old_TableTypeName"))) {
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);
			zuowei_title.setText(getString(R.string.str_order_detail_desk_no));
		}else{
			zuowei_old.setText(Constant.ykc_orderitem.get("Old_TableTypeName") +Constant.ykc_orderitem.get("Old_TableName"));
			layout_order_detail_zhuohao_old.setVisibility(View.VISIBLE);
			zuowei_title.setText(getString(R.string.str_order_detail_desk_no_new));
		}
		
		// The member price row is hidden when there is no member account or the Order_type is 3.
		// For types 2 it is also hidden when Order_IsCouponPrice is "0".
		huiyuan.setText("".equals(Constant.ykc_orderitem.get("Member_Account"))?"无":Constant.ykc_orderitem.get("Member_Account"));
		if(Constant.ykc_orderitem.get("Member_Account").equals("") || 3 == OrderManagerActivity.Order_type ){
			layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
		}else{
			text_jiage_huiyan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalCouponPrice")) +"元");
			layout_caidan_model_huiyuan_price.setVisibility(View.VISIBLE);
			if(2 == OrderManagerActivity.types && "0".equals(Constant.ykc_orderitem.get("Order_IsCouponPrice"))){
				layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
			}
		}
		// The discount text follows a priority: a named coupon first, then hand coupon type "1" as
		// a rate, then type "2" as a fixed amount. With none of these the text keeps whatever it
		// had before.
		if (!Constant.ykc_orderitem.get("Order_CouponName").equals("")) {
			text_youhui.setText(Constant.ykc_orderitem.get("Order_CouponName"));
		} else if(Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("1")){
			// The rate is multiplied by 10 for display. new BigDecimal(double) keeps the double's
			// exact binary value, so 0.8 becomes 8.000000000000000444…. The figure shown is what
			// Common.getNum makes of that product.
			BigDecimal a = new BigDecimal(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_HandCouponVal")));
			BigDecimal b = new BigDecimal("10");
			text_youhui.setText("手工打折"+Common.getNum(a.multiply(b).toString())+"折");
		}else if(Ykc_Common.getTheNumValue(Constant.ykc_orderitem.get("Order_HandCoupon")).equals("2")){
			text_youhui.setText("手工减免"+Constant.ykc_orderitem.get("Order_HandCouponVal")+"元");
		}
		
		text_youhui_jg.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CouponedPrice")) +"元");
		
		// The invoice row shows only when types is not 1 and the amount is not "", "0", "0.0" or
		// "0.00". Otherwise the row hides, and btn_fapiao is offered only for Order_type 1 with
		// types 2.
		if (!"".equals(Constant.ykc_orderitem.get("Order_TicketAmount")) && !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0") && !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.0") && !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.00") &&1 != OrderManagerActivity.types) {
			text_kaipiao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TicketAmount"))+"元");
			layout_kaipiao.setVisibility(View.VISIBLE);
			btn_fapiao.setVisibility(View.GONE);
		}else{
			layout_kaipiao.setVisibility(View.GONE);
			if(OrderManagerActivity.Order_type == 1 && OrderManagerActivity.types == 2){
				btn_fapiao.setVisibility(View.VISIBLE);
			}
		}
		
		if ((!"".equals(Constant.ykc_orderitem.get("Order_TicketRemark")) && 1 != OrderManagerActivity.types)) {
			text_kaipiao_remark.setText(Constant.ykc_orderitem.get("Order_TicketRemark"));
			layout_kaipiao_remark.setVisibility(View.VISIBLE);
		}else{
			layout_kaipiao_remark.setVisibility(View.GONE);
		}
		
		lianxiren.setText(Constant.ykc_orderitem.get("Order_PersonName")+"  ");
		lianxiren_phone.setText(Constant.ykc_orderitem.get("Order_PersonMobile"));
		// Each payment row is only ever made visible here, never hidden. It becomes visible only
		// when Common.getNum of the parsed amount differs from "0", and it then shows
		// Common.getNum of the raw amount with a 元 suffix.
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
		// The gift-card row also requires a positive amount, so a negative value stays hidden even
		// though it formats to something other than "0".
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayPresentAmount"))).equals("0") && Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayPresentAmount"))>0){
		layout_zhifu_lipinka.setVisibility(View.VISIBLE);
		zhifu_lipinka.setText(Common.getNum(Constant.ykc_orderitem.get("Order_PayPresentAmount"))+"元");
		}
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayUp"))).equals("0")){
		layout_zhifu_guazhang.setVisibility(View.VISIBLE);
		zhifu_guazhang.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayUp"))+"元");
		}
		// The cash-coupon and e-ticket amounts share one row. A positive cash coupon wins. Only
		// when it is not positive does a positive e-ticket amount fill the row, under its own
		// title.
		if(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashCouponRealAmount"))>0){
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashCouponRealAmount"))+"元");
		}else if(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_eTicketRealAmount"))>0){
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			zhifu_daijinquan_title.setText("电子券付：");
			zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_eTicketRealAmount"))+"元");
		}
		// The RemoveZero, real_price and Order_RemoveZero rows appear only when types is 2;
		// real_price was copied from result4 by dataCallBack.
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("RemoveZero"))).equals("0") && OrderManagerActivity.types==2){
		layout_zhifu_moling.setVisibility(View.VISIBLE);
		zhifu_moling.setText(Common.getNum(Constant.ykc_orderitem.get("RemoveZero"))+"元");
		}
		if (Ykc_Common.getDouble(Constant.ykc_orderitem.get("real_price")) > 0 && OrderManagerActivity.types == 2) {
			layout_real_price.setVisibility(View.VISIBLE);
			tv_real_price.setText(Common.getNum(Constant.ykc_orderitem.get("real_price"))+"元");
		}
		if (playdata != null) {
			// The rows are rebuilt from scratch on every setdata, so reloads do not stack
			// duplicates.
			layout_daijinquan.removeAllViews();
			for (int i= 0; i < playdata.size(); i++) {
				Marketing couponItem = playdata.get(i);
				View convertView = LayoutInflater.from(this).inflate(R.layout.view_order_pay_other_item, null);
				TextView name = (TextView) convertView.findViewById(R.id.pay_other_name);
				TextView price = (TextView) convertView.findViewById(R.id.pay_other_price);
				// Missing coupon fields default to "0". A nonzero OrderPay_CouponFix is shown as
				// it is. A zero one shows the use count times OrderPay_OfflineCoupon, unless the
				// count is "0". Example: fix 0, count "2" and offline "25" give 50.0, passed
				// through Common.getNum. Non-numeric values make Double.parseDouble throw
				// NumberFormatException.
				String CouponFix = null;
				if (couponItem.get("OrderPay_CouponFix") == null) {
					CouponFix = "0";
				} else {
					CouponFix = couponItem.get("OrderPay_CouponFix");
				}
				String payPrice = "";
				if (Double.parseDouble(CouponFix) == 0) {
					String CouponUseCount = null,PadCoupon = null;
					if (couponItem.get("OrderPay_CouponUseCount") == null) {
						CouponUseCount = "0";
					} else {
						CouponUseCount = couponItem.get("OrderPay_CouponUseCount");
					}
					if (couponItem.get("OrderPay_OfflineCoupon") == null) {
						PadCoupon = "0";
					} else {
						PadCoupon = couponItem.get("OrderPay_OfflineCoupon");
					}
					if ("0".equals(CouponUseCount)){
						payPrice = Common.getNum(CouponFix);
					} else {
						payPrice = Common.getNum(Double.parseDouble(CouponUseCount)*Double.parseDouble(PadCoupon));
					}
					
				}else{
					payPrice = Common.getNum(CouponFix);
				}
				name.setText(couponItem.get("OrderPay_Label"));
				price.setText(payPrice+"元");
				layout_daijinquan.addView(convertView);
			}
		}
		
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
		if(!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_RemoveZero"))).equals("0") && OrderManagerActivity.types==2){
			layout_xitong_moling.setVisibility(View.VISIBLE);
			tv_system_moling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_RemoveZero"))+"元");
		}
		
		// Order_ISRollBack "1" marks a rolled-back order: the banner and the rollback history
		// button appear, and orderIsFan becomes true.
		if("1".equals(Constant.ykc_orderitem.get("Order_ISRollBack"))){
			rl_fanjiedan.setVisibility(View.VISIBLE);
			btnFanHis.setVisibility(View.VISIBLE);
			orderIsFan = true;
		}else{
			rl_fanjiedan.setVisibility(View.GONE);
			btnFanHis.setVisibility(View.GONE);
			orderIsFan = false;
		}
		
		// A positive Order_MemberID offers the member history page.
		if(Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) >0){
			huiyuanHis.setVisibility(View.VISIBLE);
		}else{
			huiyuanHis.setVisibility(View.GONE);
		}
		
		
		// For types 2, the status text follows Order_OrderState. "2" is a normal close, with " |
		// 实收<amount>元" added when Order_RealPayAmount is non-empty. "1" is auto-archive, and any
		// other value is overdue.
		if (OrderManagerActivity.types==2) {
			if(Constant.ykc_orderitem.get("Order_OrderState").equals("2"))
			{
				String Order_RealPayAmount = Constant.ykc_orderitem.get("Order_RealPayAmount");//实际付款金额
				button_reserve_types.setText("正常结单"+(Ykc_Common.getTheStringValue(Order_RealPayAmount).equals("") ? "":" | "+"实收"+Order_RealPayAmount+"元"));
				
			}
			else if(Constant.ykc_orderitem.get("Order_OrderState").equals("1"))
			{
				button_reserve_types.setText("过期自动归档");
			}
			else
			{
				button_reserve_types.setText("逾期未处理");
			}
		}
		
		//叫起状态
		if("1".equals(Constant.ykc_orderitem.get("Order_IsFullWait"))){
			zhengzhuojiaoqi_tx.setText("取消叫起");
		}else{
			zhengzhuojiaoqi_tx.setText("整桌叫起");
		}
		// The order times value is copied before the dish load so it matches the order just
		// reloaded.
		times = Constant.ykc_orderitem.get("Order_Times");
		
		text_jiage.setText(Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice")) +"元");
		
		// The application-wide menu maps are emptied so that models, run later from resetList,
		// fills them from this order only. modelsZeng clears saveMenuListZeng and
		// KouweiMenuListZeng again for itself.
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
		
		// Dish rows are fetched only after setdata, because listCallBack reads the order code from
		// the Constant.ykc_orderitem that dataCallBack has just replaced.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(listCallBack);
		wttu.start();
		
	}
	
	/**
	 * 获取订单菜品及套餐明细
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack listCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// When there are no rows, or the fetch failed, nothing is split or drawn: the dish
			// area keeps its previous state and the maps stay cleared.
			if (OrderGoodCol != null && OrderGoodCol.size() != 0) {
				resetList();
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
			// Both calls use the reloaded order code. OrderGoodsColPlan holds the sub-items of
			// every package dish and is filtered for each dish when the rows are drawn.
			OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "");
			OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "");
		}
	};
	
	private void resetList(){
		// Rows whose OrderGoods_IsPresent is exactly "1" go to the present list; every other
		// value, null included, goes to the normal list. models runs before modelsZeng and
		// setlayoutlist before setlayoutlistZeng, which the shared mMenuCount total and the
		// mAllPrice used by the fee depend on.
		for (Ykc_OrderGoodCol item : this.OrderGoodCol) {
			if("1".equals(item.get("OrderGoods_IsPresent"))){
				this.OrderGoodZeng.add(item);
			}else{
				this.OrderGoodNormal.add(item);
			}
		}
		models(OrderGoodNormal);
		modelsZeng(OrderGoodZeng);
		setlayoutlist();
		setlayoutlistZeng();
		
	}
	/**
	 * 非赠菜列表
	 */
	private void setlayoutlist() {
		// The section hides when the list is empty, and the old rows are removed before redrawing,
		// so an empty list clears the section.
		if(OrderGoodNormal.size()<=0){
			layout_caidan_list.setVisibility(View.GONE);
		}else{
			layout_caidan_list.setVisibility(View.VISIBLE);
		}
		layout_caidan_normal_list.removeAllViews();
		// intCount counts portions and menuAllPrice sums price times count for this list only.
		double menuAllPrice = 0.0,intCount = 0.0;
		if(OrderGoodNormal.size()>0){
			for (final Ykc_OrderGoodCol diancaiitem : OrderGoodNormal) {
				View v = LayoutInflater.from(OrderLiveDetailActivity.this).inflate(R.layout.adapter_order_detail_caidan, null);
				TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
				TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);
				TextView menuState = (TextView) v.findViewById(R.id.text_item_cstate1);
				final Button cuicai_button = (Button) v.findViewById(R.id.cuicai_button);
				TextView taocan_qty = (TextView) v.findViewById(R.id.taocan_qty);
				LinearLayout taocan_layout = (LinearLayout) v.findViewById(R.id.taocan_layout);
				LinearLayout taocan_list = (LinearLayout) v.findViewById(R.id.taocan_list);
				
				menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));
				if(diancaiitem.get("OrderGoods_MultiTaste").equals("")){
					text_item_unit.setVisibility(View.GONE);
				}else{
					text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
				}
				if(!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))){
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注："+diancaiitem.get("OrderGoods_Memo"));
				}else{
					text_item_note.setVisibility(View.GONE);
				}
				
				// The price line reads like "38元/份 X2", built from the price, unit and buy count
				// as Common.getTheNumValue and Common.getTheStringValue return them.
				String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));
				menuPrice.setText(strPrice + "元/" + strUnit + " X"+Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
				// The unserved count is the buy count minus the kitchen-marked count. It is a
				// double, so the text shows a decimal point. Example: bought 3 and marked 1 gives
				// "未上2.0 耗时：<ServingMinute>分钟"; marked 0 gives "未上3.0"; a fully marked row shows
				// only the elapsed minutes.
				double strState = Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")))
						- Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
				
				double strState1 = Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
				if(strState==0){
					menuState.setText("耗时：" +diancaiitem.get("ServingMinute")+"分钟");
				}else{
					if(strState1 != 0){
						menuState.setText("未上"+strState + " 耗时："+diancaiitem.get("ServingMinute") +"分钟" );
					}else{
						menuState.setText("未上"+strState);
					}
				}

				// 左滑显示催菜按钮，右滑隐藏
				v.setOnTouchListener(new View.OnTouchListener() {

					// A move more than 20 pixels right of the touch-down point hides the rush
					// button, and a move more than 20 pixels left shows it. Returning true claims
					// the whole gesture for the row.
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							mPosY = event.getY();
							break;

						case MotionEvent.ACTION_MOVE:
							float mCurrentPosX = event.getX();
							float mOffsetX = mCurrentPosX - mPosX;
							if (mOffsetX > 20) {
								if (cuicai_button.getVisibility() == View.VISIBLE) {
									cuicai_button
											.setVisibility(View.GONE);
								}

							} else if (mPosX - mCurrentPosX > 20) {
								if (cuicai_button.getVisibility() != View.VISIBLE) {
									cuicai_button
											.setVisibility(View.VISIBLE);
								}
							}
							break;
						}
						return true;
					}
				});
				// After confirmation, the rush request sends the row's OrderGoods_ID, and the
				// Boolean result picks the success or failure toast.
				cuicai_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								OrderLiveDetailActivity.this);
						dialog.setTitle("催菜确认");
						dialog.setMessage("是否进行催菜");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

											@Override
											public void invokeOnUi() {
												boolean flag = (Boolean) this.get("t");
												if (flag) {
													Toast.makeText(OrderLiveDetailActivity.this, "催菜成功", Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(OrderLiveDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void invokeOnThread() {
												String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,
														"number");
												this.put("t", DiancaiData.IsHurry(bid,diancaiitem.get("OrderGoods_ID")));
											}
										};
										WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
										wttu.setCallBacks(cuicaiCallBack);
										wttu.start();
									}
								});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
				});

				/**
				 * 判断菜品是否为套餐，如果是 展示套餐下的子项
				 */
				if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {
					// Only package dishes (OrderGoods_IsPlan "1") list sub-items. In this normal
					// list a sub-item is drawn unless its OrderGoods_IsPresent is "1", and the
					// header shows how many were drawn, for example "3道菜".
					OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"),
							OrderGoodsColPlan);
					if (!OrderGoodsColPlanList.isEmpty()) {
						taocan_layout.setVisibility(View.VISIBLE);
						int count = 0;
						for (Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
							if(!"1".equals(item.get("OrderGoods_IsPresent"))){
								count++;
								View taocanitem_view = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_taocan, null);
								TextView text_taocan_name = (TextView) taocanitem_view.findViewById(R.id.text_taocan_name);
								TextView text_taocan_qty = (TextView) taocanitem_view.findViewById(R.id.text_taocan_qty);
								text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
								text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));
								taocan_list.addView(taocanitem_view);
							}
						}
						taocan_qty.setText(count + "道菜");
					}
				}
				layout_caidan_normal_list.addView(v);
				String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));// 菜品数量

				// A weighed dish (OrderGoods_IsFloat "1") counts as one portion whatever its
				// weight; other dishes add their buy count. Example: one weighed row of 1.5 and
				// one regular row of 2 give 3 portions.
				if(diancaiitem.get("OrderGoods_IsFloat").equals("1")){
					intCount += 1;
				}else{
					intCount = intCount + Double.parseDouble(strNumber);	// 总计菜品总和
				}
				
				// 总价格
				double dbNumber = Double.parseDouble(strNumber), dbPrice = Double.parseDouble(strPrice);
				// The price total multiplies price by buy count for every row, weighed ones
				// included: a count of 2 at 38 adds 76.
				menuAllPrice = menuAllPrice + (dbPrice * dbNumber);
			}
			this.mAllPrice = menuAllPrice;
			mMenuCount += intCount;	//总计份数
			
			// For types 2, the fee is Order_ServiceFee as a fixed amount. When
			// Order_ServiceFeeType is "1" it is instead a ratio of mAllPrice: 0.1 × 200 gives
			// 20.0.
			if(2 == OrderManagerActivity.types){	// 历史订单根据订单的配置值计算服务费
				double dbService = 0.0;
				if(Constant.ykc_orderitem.get("Order_ServiceFee") != null){
					dbService = Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
				}
				if(Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")) 
				{
					// 按比例
					dbService = dbService*mAllPrice;
				}
				
				text_service.setText(Common.getNum(String.valueOf(dbService)) +"元");
			}
			
		}
		// Both builders add to the static mMenuCount and each writes this label, so after
		// setlayoutlistZeng runs the label shows the portions of both lists together.
		text_time.setText("(" + Common.getNum1Bit(String.valueOf(mMenuCount)) +"份菜)");
	}
	/**
	 * 赠菜列表
	 */
	private void setlayoutlistZeng() {
		// Same row layout as setlayoutlist but for presented dishes. The differences are the state
		// text, which sub-items are drawn, and that the price total is not stored.
		if(OrderGoodZeng.size()<=0){
			layout_caidan_list_zeng.setVisibility(View.GONE);
		}else{
			layout_caidan_list_zeng.setVisibility(View.VISIBLE);
		}
		layout_caidan_zeng_list.removeAllViews();
		double menuAllPrice = 0.0,intCount = 0.0;
		if(OrderGoodZeng.size()>0){
			for (final Ykc_OrderGoodCol diancaiitem : OrderGoodZeng) {
				View v = LayoutInflater.from(OrderLiveDetailActivity.this).inflate(R.layout.adapter_order_detail_caidan, null);
				TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
				TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);
				TextView menuState = (TextView) v.findViewById(R.id.text_item_cstate1);
				final Button cuicai_button = (Button) v.findViewById(R.id.cuicai_button);
				TextView taocan_qty = (TextView) v.findViewById(R.id.taocan_qty);
				LinearLayout taocan_layout = (LinearLayout) v.findViewById(R.id.taocan_layout);
				LinearLayout taocan_list = (LinearLayout) v.findViewById(R.id.taocan_list);
				
				menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));
				if(diancaiitem.get("OrderGoods_MultiTaste").equals("")){
					text_item_unit.setVisibility(View.GONE);
				}else{
					text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
				}
				if(!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))){
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注："+diancaiitem.get("OrderGoods_Memo"));
				}else{
					text_item_note.setVisibility(View.GONE);
				}
				String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));
				menuPrice.setText(strPrice + "元/" + strUnit + " X"+Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
				double strState = Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")))
						- Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
				// The state text here depends only on the kitchen-marked count: 0 shows "未上", and
				// any other value shows the elapsed minutes.
				if(Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")))==0){
					menuState.setText("未上");
				}else{
					menuState.setText("耗时：" +diancaiitem.get("ServingMinute")+"分钟");
				}

				// 左滑显示催菜按钮，右滑隐藏
				v.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							mPosY = event.getY();
							break;

						case MotionEvent.ACTION_MOVE:
							float mCurrentPosX = event.getX();
							float mOffsetX = mCurrentPosX - mPosX;
							if (mOffsetX > 20) {
								if (cuicai_button.getVisibility() == View.VISIBLE) {
									cuicai_button
											.setVisibility(View.GONE);
								}

							} else if (mPosX - mCurrentPosX > 20) {
								if (cuicai_button.getVisibility() != View.VISIBLE) {
									cuicai_button
											.setVisibility(View.VISIBLE);
								}
							}
							break;
						}
						return true;
					}
				});
				cuicai_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								OrderLiveDetailActivity.this);
						dialog.setTitle("催菜确认");
						dialog.setMessage("是否进行催菜");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

											@Override
											public void invokeOnUi() {
												boolean flag = (Boolean) this.get("t");
												if (flag) {
													Toast.makeText(OrderLiveDetailActivity.this, "催菜成功", Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(OrderLiveDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void invokeOnThread() {
												String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,
														"number");
												this.put("t", DiancaiData.IsHurry(bid,diancaiitem.get("OrderGoods_ID")));
											}
										};
										WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
										wttu.setCallBacks(cuicaiCallBack);
										wttu.start();
									}
								});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
				});

				/**
				 * 判断菜品是否为套餐，如果是 展示套餐下的子项
				 */
				if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {
					OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"),
							OrderGoodsColPlan);
					// A null result becomes an empty list, so the emptiness check below can run.
					if(OrderGoodsColPlanList==null)OrderGoodsColPlanList=new ArrayList<Ykc_OrderGoodsColPlan>();
					
					if (!OrderGoodsColPlanList.isEmpty() && OrderGoodsColPlanList.size()>0) {
						taocan_layout.setVisibility(View.VISIBLE);
						int count = 0;
						for (Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
							// Here a sub-item is drawn unless its OrderGoods_IsPresent is "0", so
							// null and any other value are drawn.
							if(!"0".equals(item.get("OrderGoods_IsPresent"))){
								count++;
								View taocanitem_view = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_taocan, null);
								TextView text_taocan_name = (TextView) taocanitem_view.findViewById(R.id.text_taocan_name);
								TextView text_taocan_qty = (TextView) taocanitem_view.findViewById(R.id.text_taocan_qty);
								text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
								text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));
								taocan_list.addView(taocanitem_view);
							}
						}
						taocan_qty.setText(count + "道菜");
					}
				}
				layout_caidan_zeng_list.addView(v);
				String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));// 菜品数量

				if(diancaiitem.get("OrderGoods_IsFloat").equals("1")){
					intCount += 1;
				}else{
					intCount = intCount + Double.parseDouble(strNumber);	// 总计菜品总和
				}
				
				// 总价格
				double dbNumber = Double.parseDouble(strNumber), dbPrice = Double.parseDouble(strPrice);
				menuAllPrice = menuAllPrice + (dbPrice * dbNumber);
			}
			// Adds to the same static counter, which gives the combined total for the label.
			mMenuCount += intCount;	//总计份数
			
			// The ratio fee uses mAllPrice from setlayoutlist, which resetList runs first, so both
			// passes write the same fee text.
			if(2 == OrderManagerActivity.types){	// 历史订单根据订单的配置值计算服务费
				double dbService = 0.0;
				if(Constant.ykc_orderitem.get("Order_ServiceFee") != null){
					dbService = Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
				}
				if(Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")) 
				{
					// 按比例
					dbService = dbService*mAllPrice;
				}
				
				text_service.setText(Common.getNum(String.valueOf(dbService)) +"元");
			}
			
		}
		text_time.setText("(" + Common.getNum1Bit(String.valueOf(mMenuCount)) +"份菜)");
	}
	
	
	
	
	/**
	 * Loads the table types and opens the two-level picker; a null or empty list gives a toast
	 * instead. Table_Init runs on the worker side, so the arrays exist before the picker reads
	 * them on the UI side.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack ZhuoweiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			boolean flag = (Boolean) this.get("t");
			if (flag) {
				// The picker reports its choice to onTypeListener, which starts the table change.
				new TimeDialogModel(onTypeListener).showTypeDialog(OrderLiveDetailActivity.this, Zhuowei_type, Zhuowei_list);
			} else {
				Toast.makeText(OrderLiveDetailActivity.this, "没有桌位相关信息", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
			lists = Ykc_MenuData.TableList(bid);
			if(lists!=null&&!lists.isEmpty()){
				Table_Init();
				this.put("t", true);
			}
			else{
				this.put("t", false);
			}
		}
	};
	/**
	 * arg0 is the type index and arg1 the table index, both into lists as well as into the Zhuowei
	 * arrays. A type with no tables only prompts. The chosen IDs are stored in fields for
	 * changeZhuowei, which compares them with the current table.
	 */
	TimeDialogModel.OnTypeListener onTypeListener =new TimeDialogModel.OnTypeListener() {
		@Override
		public void onChange(int arg0, int arg1) {
			if (Zhuowei_list[arg0].length==0) {
				Toast.makeText(OrderLiveDetailActivity.this, "请选择桌位号", Toast.LENGTH_SHORT).show();
			}else{
				Table_ID = lists.get(arg0).getTableLists().get(arg1).get("TableID");
				Table_Type_ID = lists.get(arg0).getTableLists().get(arg1).get("TypeID");
				WaitThreadToUpdate  wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
				wttu.setCallBacks(changeZhuowei);
				wttu.start();
			}
		}
	};
	private String Table_ID,Table_Type_ID;
	
	/**
	 * 桌位选择数据初始化
	 */
	private void Table_Init() {
		// Each table's name is read under the key "TalbeName" exactly as spelled. toArray into a
		// presized array returns that same array.
		Zhuowei_type = new String[lists.size()];
		Zhuowei_list = new String[lists.size()][];
		int i=0;
		for(Ykc_TableTypeList typebean :lists){
			Zhuowei_type[i]=typebean.get("TypeName");
			List<Ykc_TableList> tablelist =typebean.getTableLists();
			List<String> list_demo = new ArrayList<String>(); 
			for(Ykc_TableList list:tablelist){
				list_demo.add(list.get("TalbeName"));
			}
			String [] demo = new String[list_demo.size()];
			String [] demo1 = list_demo.toArray(demo);
			Zhuowei_list[i]=demo1;
			i++;
		}
	}
	
	
	
	/**
	 * Turns the reloaded order into Constant.ykc_orderitem; on failure the screen shows a toast
	 * and closes.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			boolean flag = (Boolean) this.get("t");
			if(flag){
				setdata();
			}
			else{
				Toast.makeText(OrderLiveDetailActivity.this, "获取订单数据异常", Toast.LENGTH_SHORT).show();
				finishWithAnim();
			}
		}

		@Override
		public void invokeOnThread() {
			// t starts false, so any early return below reports a failure.
			this.put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
			
			// A local bean, separate from the bean field that getFuwu and fanCheckOutData use.
			Ykc_ModeBean bean  = Ykc_MenuData.getOrderInfoNew(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
			// Payment lines and reprint rights are fetched before the reply checks, so they load
			// even when the order itself fails.
			playdata = DiancaiData.OrderPayinfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
			Common.getRePrintRole(OrderLiveDetailActivity.this);//获取补打印菜单权限
			
			// result1 and result3 are both required. result1 supplies every order field, result3
			// the old table pair, and result4 the real_price value.
			if (bean == null || bean.getHash("result1") == null || bean.getHash("result3") == null)
				return;
			Ykc_OrderList order = new Ykc_OrderList();
			order.putAll(bean.getHash("result1"));
			order.put("Old_TableTypeName", bean.getHash("result3").get("Old_TableTypeName").toString());
			order.put("Old_TableName", bean.getHash("result3").get("Old_TableName").toString());
			order.put("real_price", bean.get("result4").toString());
			// The order is replaced as a whole object, so a reference kept to the previous order
			// does not see the new values.
			Constant.ykc_orderitem = order;
			this.put("t", true);
			
		}
	};


	/**
	 * 检查菜谱版本后修改订单
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack xiugai = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		// Runs after the edit button passes the pre-settlement guard. When checkCaipuVersionLogin
		// returns true, the user is offered UpdateCaiDialog in mode 3 instead of editing.
		// Otherwise both maps are rebuilt from the current rows and MiddleDiancaiActivity opens
		// with tag "2".
		@Override
		public void invokeOnUi() {
			boolean flag = (Boolean) this.get("t");
			if(flag){
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderLiveDetailActivity.this);
				builder.setMessage("你的菜谱有更新点击确定更新?").setCancelable(
						false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(OrderLiveDetailActivity.this, 3);
								updateCaiDialog.showDialog();
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				models(OrderGoodNormal);
				modelsZeng(OrderGoodZeng);
				startActivity(new Intent(OrderLiveDetailActivity.this,
						MiddleDiancaiActivity.class).putExtra("tag","2"));
				
			}
		}

		@Override
		public void invokeOnThread() {
			String branchId = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,"number");
			String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
			this.put("t", Ykc_CommonUtil.checkCaipuVersionLogin(OrderLiveDetailActivity.this, "mytip",
					branchId, false, waiterID));
		}
	}; 
	
	/**
	 * Rebuilds the order header and the normal-dish maps in MyTipApplication from caidanList.
	 * Entries are keyed by OrderGoods_GoodsID, and the History maps get their own copy of each
	 * entry.
	 */
	private void models(List<Ykc_OrderGoodCol> caidanList){
		Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
		MyTipApplication.getInstance().saveMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuList.clear();
		MyTipApplication.getInstance().HistorysaveMenuList.clear();
		MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
		// Order_type 2 orders get an empty table, session "0", tags "2", yudingtags "1", the
		// waiternum preference as wno and the customer memo. Other orders get their table IDs, a
		// merged-order label when Order_IsMerge is "1", tags "1", the order's waiter code and an
		// empty session.
		final DiancaiListBean diancailistbean = new DiancaiListBean();
		Constant.MemberID = Constant.ykc_orderitem.get("Order_MemberID");
		if(2 == OrderManagerActivity.Order_type)
		{
			diancailistbean.put("zhuowei", "");
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
			diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "waiternum"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Table_ID","");
			diancailistbean.put("Table_Type_ID", "");
			diancailistbean.put("session","0");
			diancailistbean.put("tags","2");
			diancailistbean.put("yudingtags","1");
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("kehubeizhu",Constant.ykc_orderitem.get("Order_PersonIntro"));
		}
		else
		{
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));

			if("1".equals(Constant.ykc_orderitem.get("Order_IsMerge")))
				diancailistbean.put("zhuowei", "并单" +Constant.ykc_orderitem.get("Order_Serial"));
			else
				diancailistbean.put("zhuowei", Constant.ykc_orderitem.get("Order_TableTypeName") +Constant.ykc_orderitem.get("Order_TableName"));
			
			diancailistbean.put("Table_ID",Constant.ykc_orderitem.get("Order_TableID"));
			diancailistbean.put("Table_Type_ID",Constant.ykc_orderitem.get("Order_TableType"));
			diancailistbean.put("tags","1");
			diancailistbean.put("wno", Constant.ykc_orderitem.get("Order_WaiterCode"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			times = Constant.ykc_orderitem.get("Order_Times");
			diancailistbean.put("session","");
		}
		// The header is published before the empty-list return, so it is set even when caidanList
		// is empty; modifyMemo and changeZhuowei read their values from it.
		MyTipApplication.getInstance().diancailistbean = diancailistbean;
		if(caidanList==null||caidanList.size()==0)return;
		// Each row takes one of three paths: a multi-taste dish, a weighed dish, or a catalog
		// lookup. Multi-taste and weighed rows become Ykc_KouweiBean entries grouped by goods ID
		// in KouweiMenuList, with a separate copy in HistoryKouweiMenuList.
		for (Ykc_OrderGoodCol items : caidanList) {
			if(!items.get("Goods_MultiTaste").equals("")){ // 多口味
				// Both kouwei maps were cleared above, and in this method they always gain a key
				// together. So when KouweiMenuList has a list for this ID, the history map has one
				// as well.
				if(MyTipApplication.getInstance().KouweiMenuList.size()>0&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) !=null){
					List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
					kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
					kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
					kouweiitem.put("is_multiTaste",items.get("Goods_MultiTaste"));
					// Weighed rows store count "1" and put the weight in jinliang. Other rows
					// store the buy count and an empty jinliang. The summary pass below relies on
					// this difference.
					if(items.get("OrderGoods_IsFloat").equals("1")){
						kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						kouweiitem.put("count","1");
					}else{
						kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang","");
					}
					kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
					kouweiilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweiilist);
					
					List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
					Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
					// putAll gives the history entry its own map, so later puts on the working
					// bean do not show in the history copy.
					kouweiitem2.putAll(kouweiitem);
					kouweilists.add(kouweiitem2);
					MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
					
				}else{
					List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
					kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
					if(items.get("OrderGoods_IsFloat").equals("1")){
						kouweiitem.put("count","1");
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
					}else{
						kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang","");
					}
					kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
					kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
					kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
					kouweilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilist);
					
					List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
					Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
					kouweiitem1.putAll(kouweiitem);
					kouweilists.add(kouweiitem1);
					MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
					
				}
			}else{
				// Weighed rows without a taste are grouped the same way but carry only the weight,
				// memo and present flag.
				if(items.get("OrderGoods_IsFloat").equals("1")){	// 浮动价格菜谱
					if(MyTipApplication.getInstance().KouweiMenuList.size()>0 && MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) !=null){
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweiilist);
						
						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
					}else{
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilist);
						
						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
					}
			
				}else{
					// Rows that are neither weighed nor multi-taste look up the catalog item. A
					// row whose goods ID is not found is left out of the maps.
					List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"), OrderLiveDetailActivity.this);
					if(list!=null && !list.isEmpty()){
						Ykc_MenuItem itemtemp =list.get(0);
						if(itemtemp.get("Goods_MultiTaste").equals("")){ // 非多口味
							// setMultItemHash runs after the count and memo are set and before the
							// present flag is added.
							itemtemp.put("Goods_Number",items.get("OrderGoods_BuyCount"));
							itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							itemtemp.setMultItemHash();
							itemtemp.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
							// When any normal row shares this goods ID, the catalog prices are
							// replaced with this row's OrderGoods_Price and
							// OrderGoods_CouponPrice, so the order's own prices are kept.
							for(Ykc_OrderGoodCol col: OrderGoodNormal){
								if(col.get("OrderGoods_GoodsID").equals(itemtemp.get("Goods_ID"))){ // 使用订单中的价格
									itemtemp.put("Goods_Price",items.get("OrderGoods_Price"));
									itemtemp.put("Goods_CouponPrice",items.get("OrderGoods_CouponPrice"));
								}
							}
							// The map is keyed by goods ID, so a second row of the same plain dish
							// replaces the first instead of adding to its count.
							MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp);
							
							Ykc_MenuItem itemtemp1 =  new Ykc_MenuItem();
							itemtemp1.putAll(itemtemp);
							MyTipApplication.getInstance().HistorysaveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp1);
						}else{//多口味
							if(MyTipApplication.getInstance().KouweiMenuList.size()>0&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) !=null){
								List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
								if(items.get("OrderGoods_IsFloat").equals("1")){
									kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("count","1");
								}else{
									kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang","");
								}
								kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
								kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
								kouweiilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweiilist);
								
								List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
								kouweiitem2.putAll(kouweiitem);
								kouweilists.add(kouweiitem2);
								MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
								
							}else{
								List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
								if(items.get("OrderGoods_IsFloat").equals("1")){
									kouweiitem.put("count","1");
									kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
								}else{
									kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang","");
								}
								// Here a null memo, or the literal text "null", becomes "".
								kouweiitem.put("GoodsOrders_Memo",(!"null".equals(items.get("OrderGoods_Memo"))&&items.get("OrderGoods_Memo")!=null? items.get("OrderGoods_Memo"):""));
								kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
								kouweilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilist);
								
								List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
								Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
								kouweiitem1.putAll(kouweiitem);
								kouweilists.add(kouweiitem1);
								MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
							}
						}
					}
				}
			}
		}
		
		// Folds each kouwei group into one catalog item in saveMenuList and HistorysaveMenuList. A
		// group whose first entry is weighed counts its entries; any other group sums its "count"
		// values. Example: entries "2" and "1" give Goods_Number from Common.getNum(3.0). The memo
		// and present flag come from the group's first entry.
		if(MyTipApplication.getInstance().KouweiMenuList.size()>0){
			Iterator<String> it = MyTipApplication.getInstance().KouweiMenuList.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuList.get(key);
				double menu_number = 0.0;
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				if(kouweiitems.get("OrderGoods_IsFloat").equals("1")){
					for(Ykc_KouweiBean bean:kouweilists){
						menu_number += 1;
					}
				}else{
					for(Ykc_KouweiBean item:kouweilists){
						double nmber = Double.parseDouble(item.get("count"));
						menu_number += nmber;
					}
				}
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"), OrderLiveDetailActivity.this);
				if(!list.isEmpty()){
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
					orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
					orderdetaillist.put("OrderGoods_IsPresent",kouweiitems.get("OrderGoods_IsPresent"));
					MyTipApplication.getInstance().saveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);
					
					Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
					orderdetaillist1.putAll(orderdetaillist);
					MyTipApplication.getInstance().HistorysaveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist1);
				}
			}
		}
	}
	
	/**
	 * Applies the same grouping to presented dishes, writing only to saveMenuListZeng and
	 * KouweiMenuListZeng. There are no history copies, no header and no order-price override, and
	 * only these two maps are cleared.
	 */
	private void modelsZeng(List<Ykc_OrderGoodCol> caidanList){
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();
		if(caidanList==null||caidanList.size()==0)return;
		for (Ykc_OrderGoodCol items : caidanList) {
			if(!items.get("Goods_MultiTaste").equals("")){ // 多口味
				if(MyTipApplication.getInstance().KouweiMenuListZeng.size()>0&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) !=null){
					List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
					kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
					kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
					kouweiitem.put("is_multiTaste",items.get("Goods_MultiTaste"));
					if(items.get("OrderGoods_IsFloat").equals("1")){
						kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
						kouweiitem.put("count","1");
					}else{
						kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang","");
					}
					kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
					kouweiilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweiilist);
				}else{
					List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
					kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
					if(items.get("OrderGoods_IsFloat").equals("1")){
						kouweiitem.put("count","1");
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
					}else{
						kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang","");
					}
					kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
					kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
					kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
					kouweilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweilist);
				}
			}else{
				if(items.get("OrderGoods_IsFloat").equals("1")){	// 浮动价格菜谱
					if(MyTipApplication.getInstance().KouweiMenuListZeng.size()>0 && MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) !=null){
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweiilist);
					}else{
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
						kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweilist);
					}
				}else{
					// A catalog dish without a taste goes straight into saveMenuListZeng with the
					// row's count, memo and present flag.
					List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"), OrderLiveDetailActivity.this);
					if(!list.isEmpty()){
						Ykc_MenuItem itemtemp =list.get(0);
						if(itemtemp.get("Goods_MultiTaste").equals("")){ // 非多口味
							itemtemp.put("Goods_Number",items.get("OrderGoods_BuyCount"));
							itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							itemtemp.setMultItemHash();
							itemtemp.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
							MyTipApplication.getInstance().saveMenuListZeng.put(items.get("OrderGoods_GoodsID"), itemtemp);
						}else{
							if(MyTipApplication.getInstance().KouweiMenuListZeng.size()>0&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) !=null){
								List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
								if(items.get("OrderGoods_IsFloat").equals("1")){
									kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("count","1");
								}else{
									kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang","");
								}
								kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
								kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
								kouweiilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweiilist);
							}else{
								List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("OrderGoods_IsFloat",items.get("OrderGoods_IsFloat"));
								if(items.get("OrderGoods_IsFloat").equals("1")){
									kouweiitem.put("count","1");
									kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
								}else{
									kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang","");
								}
								kouweiitem.put("GoodsOrders_Memo",items.get("OrderGoods_Memo"));
								kouweiitem.put("OrderGoods_IsPresent",items.get("OrderGoods_IsPresent"));
								kouweilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"),kouweilist);
							}
						}
					}
				}
			}
		}
		
		// The same summary as in models, writing into saveMenuListZeng only.
		if(MyTipApplication.getInstance().KouweiMenuListZeng.size()>0){
			Iterator<String> it = MyTipApplication.getInstance().KouweiMenuListZeng.keySet().iterator();
			while(it.hasNext()){
				String key = it.next();
				List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuListZeng.get(key);
				double menu_number = 0.0;
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				if(kouweiitems.get("OrderGoods_IsFloat").equals("1")){
					for(Ykc_KouweiBean bean:kouweilists){
						menu_number += 1;
					}
				}else{
					for(Ykc_KouweiBean item:kouweilists){
						double nmber = Double.parseDouble(item.get("count"));
						menu_number += nmber;
					}
				}
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"), OrderLiveDetailActivity.this);
				if(!list.isEmpty()){
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
					orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
					orderdetaillist.put("OrderGoods_IsPresent",kouweiitems.get("OrderGoods_IsPresent"));
					MyTipApplication.getInstance().saveMenuListZeng.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);
				}
			}
		}
	}
	/**
	 * 反结单信息
	 */
	private void fanCheckOutData(final String notes) {
		// Sends the rollback with the chosen note, using the "Waiter_ID" preference, and the reply
		// lands in the shared bean field. An error of "0" sets the static isFan and goes straight
		// into CheckJZRole so the order can be settled again. Any other reply shows the error text
		// and leaves isFan false.
		WaitThreadToUpdate.onThreadUpdateCallBack KaitaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if ("0".equals(bean.get("error"))) {
					isFan = true;// 标记反结单成功
					CheckJZRole();
				} else {
					isFan = false;
					Toast.makeText(OrderLiveDetailActivity.this, bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String merchantID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,"number");
				String ordercode = Constant.ykc_orderitem.get("Order_OrderCode");
				String waiterId = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "Waiter_ID");
				if (!ordercode.equals(""))
					bean = Ykc_MenuData.OrderRollBack(merchantID, ordercode, waiterId, notes);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(KaitaiCallBack);
		wttu.start();
	}
	

	@Override
	public void initViewListener() {
		// The contact phone row dials whatever number setdata put in the label. It uses the same
		// PHONE_TYPE_NONE check and confirmation as the member row.
		lianxiren_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(lianxiren_phone.getText())){
					TelephonyManager telephony = (TelephonyManager) OrderLiveDetailActivity.this.getSystemService(TELEPHONY_SERVICE);
					int type = telephony.getPhoneType ();
					if(type==TelephonyManager.PHONE_TYPE_NONE){
						Toast.makeText(OrderLiveDetailActivity.this, "当前设备无法拨打电话!", Toast.LENGTH_SHORT).show();
						return;
					}
					
					DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {
						@Override
						public void OkOnClickListener() {
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + lianxiren_phone.getText().toString()));
							startActivity(intent);
						}
						
						@Override
						public void NoOnClickListener() {
							
						}
					};
					DialogTool.ShowDialogs(OrderLiveDetailActivity.this, "是否拨打电话", ck);
					
				}
				
			}
		});
		
		// Rollback runs in this order: the pre-settlement guard, a day-limit check, role "70", a
		// confirmation, then checkNeedNote, fanCheckOutData and finally CheckJZRole.
		fanCheckout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
				}else{
					// Common.diday gives the day gap between Order_DealTime and Order_currentTimer
					// as text. A gap of 31 or more, for example "31", refuses the rollback; a null
					// gap skips the check.
					String dif = Common.diday(Constant.ykc_orderitem.get("Order_DealTime").toString(), Constant.ykc_orderitem.get("Order_currentTimer").toString());
					if(dif!=null){
						if (Long.valueOf(dif) >= 31) {
							Toast.makeText(OrderLiveDetailActivity.this, "订单完成日期超过31天，不允许反结", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					final String waitercode = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userName");
					final String branchid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
					final String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
					
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
					wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
						@Override
						public void invokeOnUi() {
							boolean flag = (Boolean) this.get("t");
							if(flag){
								AlertDialog.Builder builder = new AlertDialog.Builder(OrderLiveDetailActivity.this);
								builder.setMessage("你确定要反结单吗?").setCancelable(
										false).setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												checkNeedNote();
											}
										}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
							}else{
								Toast.makeText(OrderLiveDetailActivity.this, "你没有该功能权限", Toast.LENGTH_SHORT).show();
							}
						}
			
						@Override
						public void invokeOnThread() {
							// getPower's result for role "70" is the Boolean that decides between
							// the confirm dialog and the no-permission toast.
							this.put("t", Yyd_MenuData.getPower(branchid, waitercode, "70", waiterID));
						}
					});
					wttu.start();
				}
				
			}
		});
		
		// Marks the order as viewed. After a rollback, the caller receives RESULT_OK with fanFlag
		// "1" before the screen closes.
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isLook = true;
				if(isFan){
					Intent resultIntent = new Intent();  
			        Bundle bundle = new Bundle();  
			        bundle.putString("fanFlag", "1");  
			        resultIntent.putExtras(bundle); 
					
					setResult(Activity.RESULT_OK, resultIntent);
				}
				finishWithAnim();
			}
		});
		lishixiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String no = Constant.ykc_orderitem.get("Order_OrderCode");
				startActivityWithAnim(new Intent().setClass(getApplicationContext(),
						OrderHisActivity.class).putExtra("no", no));
			}
		});
		
		// The verification dialog gets mode "2" and the order code; yzBack reloads the order after
		// success.
		huiyuanrenzheng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//会员认证
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					HuiyuanRenzhengDialog dianneiJiedanYzDialog = new HuiyuanRenzhengDialog(OrderLiveDetailActivity.this, yzBack, "2",Constant.ykc_orderitem.get("Order_OrderCode"));
					dianneiJiedanYzDialog.showDialog();
				}
			}
		});
		
		// Member history opens InputWebActivity with tag "7" and the member ID.
		huiyuanHis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(OrderLiveDetailActivity.this, InputWebActivity.class);
				intent.putExtra("tag", "7");
				intent.putExtra("memberid", Constant.ykc_orderitem.get("Order_MemberID"));
				startActivityWithAnim(intent);
			}
		});
		
		// Uses the same pre-settlement guard as the other edit buttons before toggling the
		// whole-table call.
		zhengzhuojiaoqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					zhengzhuojiaoqi();
				}
			}
		});
		
		// types 2 refuses the summary print. Any other order asks for confirmation and uses
		// PrintTSDialog mode 18.
		button_reserve_print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Common.isFastDoubleClick())
					return;
				if (2 == OrderManagerActivity.types) {
					Toast.makeText(OrderLiveDetailActivity.this, "历史订单没有总单打印！", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder yujieDiag = new AlertDialog.Builder(OrderLiveDetailActivity.this);
					yujieDiag.setMessage("确定要打印汇总单么？").setCancelable(
							false).setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									PrintTSDialog yujiePrintTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this, 18);
									yujiePrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
									yujiePrintTSDialog.showDialog();
								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog yujieAlert = yujieDiag.create();
					yujieAlert.show();
				}
			}
		});
		button_reserve_jz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The order counts as bound when Order_MasterOrder is non-null, not "" and not
				// "0". The null check comes last, but the two equals calls are made on literals
				// and return false for null, so a null value still reaches it and counts as
				// unbound.
				if (!"0".equals(Constant.ykc_orderitem.get("Order_MasterOrder"))&& !"".equals(Constant.ykc_orderitem.get("Order_MasterOrder"))&&Constant.ykc_orderitem.get("Order_MasterOrder")!=null) {
					Toast.makeText(OrderLiveDetailActivity.this, "该订单已被绑定不可结账！", Toast.LENGTH_SHORT).show();
				} else if (2 != OrderManagerActivity.types) {
					// Only orders whose types is not 2 reach this point. Constant.sm_type is set
					// to 1 before anything else.
					Constant.sm_type = 1;
					
					// OrderGoodCol is the row list from the last listCallBack, so an order with no
					// dish rows cannot be settled.
					if(OrderGoodCol.size() == 0){
						Toast.makeText(OrderLiveDetailActivity.this, "没有菜品信息不允许结账", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Order_type 4 orders set both counter flags and skip the role check when
					// isFullyPaid holds. Other orders clear both flags and always go through
					// CheckJZRole.
					if (4 == OrderManagerActivity.Order_type) {
						Constant.ORDER_DANGKOU = true;
						Constant.DANGKOU_JIEDAN = true;
						if(isFullyPaid()){
							// 已全额支付，直接确认结账
							showAlertDiag();
						}else{
							CheckJZRole();
						}
					}else{
						Constant.ORDER_DANGKOU = false;
						Constant.DANGKOU_JIEDAN = false;
						CheckJZRole();
					}
					
				}
			}
		});
		
		button_xiugai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
					wttu.setCallBacks(xiugai);
					wttu.start();
				}
			}
			
		});
		
		// Clears the shared maps and both local lists before the version check. The add callback's
		// models call therefore sees an empty list: it only rebuilds the header and leaves
		// saveMenuList empty.
		button_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					MyTipApplication.getInstance().saveMenuListZeng.clear();
					MyTipApplication.getInstance().HistorysaveMenuList.clear();
					MyTipApplication.getInstance().KouweiMenuList.clear();
					MyTipApplication.getInstance().KouweiMenuListZeng.clear();
					MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
					MyTipApplication.getInstance().menuAddList.clear();
					MyTipApplication.getInstance().menuLimitList.clear();
					MyTipApplication.getInstance().KouweiMenuAddList.clear();
					MyTipApplication.getInstance().KouweiMenuLimitList.clear();
					OrderGoodNormal.clear();
					OrderGoodZeng.clear();
					WaitThreadToUpdate wttu =new WaitThreadToUpdate(OrderLiveDetailActivity.this);
					wttu.setCallBacks(add);
					wttu.start();
				}
			}


		});
		// The rollback history page receives the order code as "orderno".
		btnFanHis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityWithAnim(new Intent().setClass(getApplicationContext(),
						OrderFanHisActivity.class)
						.putExtra("orderno", Constant.ykc_orderitem.get("Order_OrderCode")));
			
			}
		});
		

		// The marking screen receives the order code and the order's table ID.
		zhuoweiHuacai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					Intent intent = new Intent(OrderLiveDetailActivity.this, OrderHuacaiActivity.class);
					intent.putExtra("orderno", Constant.ykc_orderitem.get("Order_OrderCode"));
					intent.putExtra("orderTableID",Constant.ykc_orderitem.get("Order_TableID"));
					startActivityWithAnim(intent);
				}
			}
		});
		// After the guard, ZhuoweiCallBack loads the tables and opens the picker.
		zhuoweiChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					WaitThreadToUpdate  wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
					wttu.setCallBacks(ZhuoweiCallBack);
					wttu.start();
				}
			}
		});
		
		// After the guard, OrderZengActivity opens without extras and reads the order from shared
		// state.
		zengsong.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					Intent intent = new Intent(OrderLiveDetailActivity.this, OrderZengActivity.class);
					startActivityWithAnim(intent);
				}
				
			}
		});
		
		// After BuFaPiaoDialog succeeds, the receipt is reprinted with mode 5 and
		// Constant.IsTaocan cleared, as in the paid branch of the title reprint.
		btn_fapiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderLiveDetailActivity.this);
				builder.setMessage("你确定要补开发票吗?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// 补开发票
								BuFaPiaoDialog mBuFaPiaoDialog = new BuFaPiaoDialog(OrderLiveDetailActivity.this, new BuFaPiaoDialog.ISuccessCallback() {
									@Override
									public void onSuccess() {
										Constant.IsTaocan = false;
										PrintTSDialog printTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this,5);
										printTSDialog.setReprint("1");
										printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
										printTSDialog.showDialog();
									}
								}, Constant.ykc_orderitem.get("Order_OrderCode"));
								mBuFaPiaoDialog.showDialog();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});
		
		// The remark dialog starts from the order's current memo. Its result goes to modifyMemo
		// with the new memo and person count.
		btn_memo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					OrderRemarkDialog orderRemarkDialog = new OrderRemarkDialog(OrderLiveDetailActivity.this, Constant.ykc_orderitem.get("Order_Memo"), new OrderRemarkDialog.RemarkClickListener() {
						
						@Override
						public void onRemarkClick(String remark, String peopleCount) {
							modifyMemo(remark, peopleCount);
						}
					});
					orderRemarkDialog.showDialog();
				}
			}
		});
		
		// 转台
		btn_zhuantai.setOnClickListener(new View.OnClickListener() {
			// After the guard, OrderZhuanActivity opens without extras.
			@Override
			public void onClick(View arg0) {
				if("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))){
					Toast.makeText(OrderLiveDetailActivity.this, "订单已经预结不允许修改", Toast.LENGTH_SHORT).show();
					return;
				}else{
					Intent intent = new Intent(OrderLiveDetailActivity.this,OrderZhuanActivity.class);
					startActivityWithAnim(intent);
				}
				
			}
		});
	}
	/**
	 * Same version check as xiugai. On false it rebuilds from OrderGoodNormal, which the add
	 * button has just emptied, and opens MiddleDiancaiActivity without a tag.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack add = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			boolean flag = (Boolean) this.get("t");
			if (flag) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderLiveDetailActivity.this);
				builder.setMessage("你的菜谱有更新点击确定更新?").setCancelable(
						false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(OrderLiveDetailActivity.this, 3);
								updateCaiDialog.showDialog();
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				models(OrderGoodNormal);
				startActivity(new Intent(OrderLiveDetailActivity.this,
						MiddleDiancaiActivity.class));
			}
		}

		@Override
		public void invokeOnThread() {
			String branchId = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,"number");
			String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
			this.put("t", Ykc_CommonUtil.checkCaipuVersionLogin(OrderLiveDetailActivity.this, "mytip",
					branchId, false, waiterID));
		}
	}; 

	//会员验证后的回调
	HuiyuanRenzhengDialog.YzCallBack yzBack = new HuiyuanRenzhengDialog.YzCallBack() {
		// The member ID and tag from the dialog are not used. The whole order is reloaded instead,
		// which refreshes the member fields and prices.
		@Override
		public void OKCallBack(String memberID, boolean tag) {
			//刷新界面
			getOrderData();
		}

		@Override
		public void CancelCallBack() {
		}
	};
	
	/**
	 * 检查结账权限并打开对应的结账界面
	 */
	private void CheckJZRole() {
		// Asks for role "68" and reads two codes from the returned rolelist: "68" grants normal
		// checkout and "71" grants quick checkout. Having neither gives a refusal toast. Only "68"
		// opens CheckOutActivity with request 0. Only "71" is refused after a rollback; otherwise
		// it confirms directly if isFullyPaid holds or opens DianneiJiedanKuaisuDialog. Having
		// both opens DianneiJiedanDialog, so "68,71" takes that last branch.
		final String waitercode = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
		final String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				boolean yueKePower = (Boolean) this.get("yueKePower");
				boolean kuaiPower = (Boolean) this.get("kuaiPower");
				if (!yueKePower && !kuaiPower) {
					Toast.makeText(OrderLiveDetailActivity.this, "您没有结账权限，不能结账", Toast.LENGTH_SHORT).show();
				} else if (yueKePower && !kuaiPower) {
					// The three limits come from the powerBean that the worker stored. They are
					// saved to preferences before CheckOutActivity starts.
					Ykc_SharedPreferencesTool.saveData(OrderLiveDetailActivity.this, "waiter_ZheLowfee",
							powerBean.getMap("result").get("Zhefee").toString());
					Ykc_SharedPreferencesTool.saveData(OrderLiveDetailActivity.this, "Jianfee",
							powerBean.getMap("result").get("Jianfee").toString());
					Ykc_SharedPreferencesTool.saveData(OrderLiveDetailActivity.this, "Waiter_PayAmountfee",
							powerBean.getMap("result").get("Payfee").toString());
					startActivityForResult(new Intent(OrderLiveDetailActivity.this, CheckOutActivity.class)
							.putExtra("prince", Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice"))), 0);
				} else if (!yueKePower && kuaiPower) {
					if (isFan) {
						Toast.makeText(OrderLiveDetailActivity.this, "反结单订单不允许快速结账", Toast.LENGTH_SHORT).show();
					} else {
						// When the amount already paid through the order's channels equals
						// Order_PayAmount exactly, only a confirmation is needed; for example, 30
						// online plus 20 by card against 50.
						if (isFullyPaid()) {
							showAlertDiag();
						} else {
							// The quick dialog gets mode "1" and isFan, which is always false on
							// this branch.
							DianneiJiedanKuaisuDialog dialogs = new DianneiJiedanKuaisuDialog(OrderLiveDetailActivity.this, "1", isFan);
							dialogs.showDialog();
						}
					}
				} else {
					// With both rights, the combined dialog gets the total price through
					// Common.getNum, "0", orderIsFan and mode "2".
					DianneiJiedanDialog editpass = new DianneiJiedanDialog(OrderLiveDetailActivity.this,
							Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice")), "0", orderIsFan, "2");
					editpass.showDialog();
				}
			}

			@Override
			public void invokeOnThread() {
				powerBean = Yyd_MenuData.getPowerReturnBean(branchid, waitercode, "68", waiterID);
				boolean yueKePower = false;
				boolean kuaiPower = false;
				// A null bean, result or rolelist leaves both flags false, which the UI side turns
				// into the refusal toast.
				if (powerBean != null && powerBean.getMap("result") != null
						&& powerBean.getMap("result").get("rolelist") != null) {
					String[] ss = powerBean.getMap("result").get("rolelist").toString().split(",");
					for (String s : ss) {
						if (s.equals("68")) { // 结账权限
							yueKePower = true;
						}
					}
					for (String s : ss) {
						if (s.equals("71")) { // 快速结账权限
							kuaiPower = true;
						}
					}
				}
				this.put("yueKePower", yueKePower);
				this.put("kuaiPower", kuaiPower);
			}
		});
		wttu.start();
	}
	
	/**
	 * Re-reads the branch settings into bean2. FanCheck "1" requires a note: FanBeiZhu is split on
	 * commas into the choices of ZengCaiBeiZhuDialog, so "A,B" offers two choices. Any other value
	 * rolls back with an empty note. A failed read shows the error, or a network message, and
	 * stops.
	 */
	private void checkNeedNote(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if (bean2 != null && "0".equals(bean2.get("error"))) {
					String flag = bean2.getMap("result").get("FanCheck").toString();
					
					if( "1".equals(flag)){
						String strs = bean2.getMap("result").get("FanBeiZhu").toString();
						ArrayList<String> list = new ArrayList<String>();
						for(String str :strs.split(",")){
							list.add(str);
						}
						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(OrderLiveDetailActivity.this, list, new ZengCaiBeiZhuDialog.SureCallBack() {
							@Override
							public void onSuccess(String notes) {
								fanCheckOutData(notes);
							}
						}, "4");
						mZengCaiBeiZhuDialog.showDialog();
					}else{
						fanCheckOutData("");
					}
				} else {
					Toast.makeText(OrderLiveDetailActivity.this, bean2 != null ? bean2.get("error") : "网络异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
				bean2 =Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	
	//修改订单的备注和人数
	private void modifyMemo(final String remark, final String peopleCount){
		// Updates the memo and person count through UpdOrder, passing the header's order code and
		// wno, the order's table IDs, "0", "1" and Constant.ORDER_DANGKOU.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				boolean flag = (Boolean)get("t");
				if(flag){
					Toast.makeText(OrderLiveDetailActivity.this, "备注变更成功", Toast.LENGTH_SHORT).show();
					// On success, the shared order, the header and both labels take the new
					// values, so a later unchanged submit is caught without a request.
					Constant.ykc_orderitem.put("Order_Memo", remark);
					MyTipApplication.getInstance().diancailistbean.put("beizhu", remark);
					beizhu.setText(remark);
					
					Constant.ykc_orderitem.put("Order_PersonCount", peopleCount);
					MyTipApplication.getInstance().diancailistbean.put("renshu", peopleCount);
					renshu.setText(peopleCount);
				}else{
					if(get("info")!=null && !"".equals(get("info"))){
						Toast.makeText(OrderLiveDetailActivity.this, (String)get("info"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(OrderLiveDetailActivity.this, "备注未做变更", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void invokeOnThread() {
				// When both values equal those in diancailistbean, no request is made and the
				// no-change message is shown.
				if(MyTipApplication.getInstance().diancailistbean.get("beizhu").equals(remark)&&  MyTipApplication.getInstance().diancailistbean.get("renshu").equals(peopleCount)){
					this.put("t", false);
					this.put("info", "备注未做变更");
				}else{
					String ret = Ykc_MenuData.UpdOrder(
							Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number"),
							Constant.MemberID, MyTipApplication.getInstance().diancailistbean.get("ordercode"),
							"0", Constant.ykc_orderitem.get("Order_TableID"),
							Constant.ykc_orderitem.get("Order_TableType"),
							MyTipApplication.getInstance().diancailistbean.get("wno"),
							remark, peopleCount,
							Constant.ORDER_DANGKOU,
							Common.getPhoneCode(
									OrderLiveDetailActivity.this,
									Ykc_Common.getCurrentVersion(OrderLiveDetailActivity.this)), 
									"1");
				
					// An empty reply, or one containing "-1", is a failure. The message is the
					// second part split on "|", so "-1|busy" shows "busy".
					if (ret.contains("-1") || ret.equals("")) {
						String s = ret.equals("") ? "网络异常" :ret.split("\\|")[1];
						this.put("t", false);
						this.put("info", s);
					} else {
						this.put("t", true);
					}
				}
			}
		});
		wttu.start();
	}
	
	/**
	 * Sums seven channels, not including cash or change, and compares the sum with
	 * Order_PayAmount. BigDecimal.valueOf keeps each double's short decimal form, so 0.1 and 0.2
	 * add to exactly 0.3 rather than the double 0.30000000000000004, and compareTo ignores scale,
	 * so 20.0 matches 20.00. Example: 12.5 WeiXin plus 7.5 stored value against 20 returns true;
	 * against 20.01 it returns false.
	 */
	private boolean isFullyPaid() {
		String[] keys = {"Order_OfflinePayAli", "Order_OfflinePayWeiXin", "Order_OfflinePayQQ", "Order_OfflinePayTianYi",
				"Order_OnlinePayAmount", "Order_CashPayBank", "Order_PayStroreAmount"};
		BigDecimal total = BigDecimal.ZERO;
		for (String key : keys) {
			total = total.add(BigDecimal.valueOf(Common.getDouble(Constant.ykc_orderitem.get(key))));
		}
		return total.compareTo(BigDecimal.valueOf(Common.getDouble(Constant.ykc_orderitem.get("Order_PayAmount")))) == 0;
	}

	/**
	 * 线上已支付时确认是否结账
	 */
	private void showAlertDiag() {
		// The dialog is kept in mDialog so Order_ChangePayAmount can re-enable its confirm button
		// after a failure.
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(R.layout.alert_common_dialog);

		View view = mDialog.getWindow().getDecorView();

		RelativeLayout mConfirm = (RelativeLayout) view.findViewById(R.id.confirm);
		RelativeLayout mCancel = (RelativeLayout) view.findViewById(R.id.cancel);

		TextView mNote = (TextView) view.findViewById(R.id.note);
		mNote.setText("线上已支付，是否要结帐？");

		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling confirm stops a second tap from sending a second settlement while the
				// first one is pending.
				v.setEnabled(false);
				Order_ChangePayAmount();
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog.show();
	}

	/**
	 * 线上已支付时直接结账
	 */
	private void Order_ChangePayAmount() {
		WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// Success prints with PrintTSDialog mode 14 for the current order. Failure
				// re-enables confirm and shows a toast, so the user can retry.
				boolean b = (Boolean) this.get("t");
				if (b) {
					PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this, 14);
					dangkouPrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
					dangkouPrintTSDialog.showDialog();
				} else {
					mDialog.findViewById(R.id.confirm).setEnabled(true);
					Toast.makeText(OrderLiveDetailActivity.this, "结账失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "userid");
				
				// The member amount is the total price minus the member price, floored at 0: 100
				// and 80 give "20.0", and 100 and 120 give "0.0". Constant.DANGKOU is sent as "1"
				// or "0".
				Double MemberAmount = Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice")) - Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"));
				if(MemberAmount < 0) 
					MemberAmount = 0.0;
				this.put("t", Ykc_OrderData.Order_ChangePayAmount(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "0",
								Constant.ykc_orderitem.get("Order_MemberID"), waiterID, Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "waiternum"),
								Common.getPhoneCode(OrderLiveDetailActivity.this,Ykc_Common.getCurrentVersion(OrderLiveDetailActivity.this)),String.valueOf(MemberAmount),"0", Constant.DANGKOU?"1":"0"));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(jiezhang);
		wttu.start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The hook gets every result first and is then cleared, so it fires only once.
		if(actResultCallback != null){
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
		
		
		// Request 0 is the CheckOutActivity launch in CheckJZRole. When this screen has rolled the
		// order back and the user then backs out of checkout, the caller gets RESULT_CANCELED_FAN and
		// this screen closes.
		if(isFan && requestCode == 0 && resultCode == RESULT_CANCELED){
			this.setResult(RESULT_CANCELED_FAN);
			finish();
		}
	}
	
	/**
	 * 整桌叫起业务
	 */
	private void zhengzhuojiaoqi(){
		// The label follows the reply rather than Order_IsFullWait. result1 and result2 both "1"
		// mean called up, and mode 10 is printed. result1 "1" with result2 "0" means cancelled,
		// and mode 11 is printed. Any other pair changes nothing.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				
					if(jiaoqi_data.get("result1").equals("1")&&jiaoqi_data.get("result2").equals("1")){
						zhengzhuojiaoqi_tx.setText("取消叫起");
						Toast.makeText(OrderLiveDetailActivity.this, "已叫起", Toast.LENGTH_SHORT).show();
						PrintTSDialog printTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this,10);
						printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
						printTSDialog.showDialog();
					}else if(jiaoqi_data.get("result1").equals("1")&&jiaoqi_data.get("result2").equals("0")){
						zhengzhuojiaoqi_tx.setText("整桌叫起");
						Toast.makeText(OrderLiveDetailActivity.this, "已取消", Toast.LENGTH_SHORT).show();
						PrintTSDialog printTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this,11);
						printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
						printTSDialog.showDialog();
					}
			}
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this, "number");
				jiaoqi_data = Ykc_OrderData.Order_ZhengZhuoJiaoQi(bid,Constant.ykc_orderitem.get("Order_OrderCode"));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderLiveDetailActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	WaitThreadToUpdate.onThreadUpdateCallBack changeZhuowei =new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			boolean flag = (Boolean)get("t");
			if(!flag){
				if(this.get("info") != null && !"".equals(this.get("info")))
					Toast.makeText(OrderLiveDetailActivity.this, (String)this.get("info"), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(OrderLiveDetailActivity.this, "桌位未做变更", Toast.LENGTH_SHORT).show();
			}else{
				// Success prints mode 16 with tag 0 for the header's order code.
				Toast.makeText(OrderLiveDetailActivity.this, "桌位变更成功", Toast.LENGTH_SHORT).show();
				PrintTSDialog printTSDialog = new PrintTSDialog(OrderLiveDetailActivity.this,16);
				printTSDialog.setTag(0);
				printTSDialog.setOrdercode(MyTipApplication.getInstance().
						diancailistbean.get("ordercode"));
				printTSDialog.showDialog();
			}
		}
		
		@Override
		public void invokeOnThread() {
			String waitercode = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,"userName");
			String branchId = Ykc_SharedPreferencesTool.getData(OrderLiveDetailActivity.this,"number");
			
			// A request is sent only when the table or the table type changed; choosing the same
			// table gives the no-change message.
			if (!MyTipApplication.getInstance().diancailistbean.get("Table_ID").equals(Table_ID)
					|| !MyTipApplication.getInstance().diancailistbean.get("Table_Type_ID").equals(Table_Type_ID)) {
				String ret;
				
				// With SalesOrderListActivity.types -1, the table goes through UpdOrder, keeping
				// the header's memo and person count and passing false as the counter flag.
				// Otherwise it goes through UpdOrderTable. The login userName fills the waiter
				// argument in both.
				if (-1 == SalesOrderListActivity.types) {
					ret = Ykc_MenuData.UpdOrder(branchId, Constant.MemberID,
							MyTipApplication.getInstance().diancailistbean.get("ordercode"),
							"0", Table_ID, Table_Type_ID, waitercode, MyTipApplication
							.getInstance().diancailistbean.get("beizhu"),MyTipApplication
							.getInstance().diancailistbean.get("renshu"),false,
							Common.getPhoneCode(OrderLiveDetailActivity.this,
									Ykc_Common.getCurrentVersion(OrderLiveDetailActivity.this)),"1");
				} else {
					ret = Ykc_MenuData.UpdOrderTable(branchId,Constant.MemberID,
									MyTipApplication.getInstance().diancailistbean.get("ordercode"),"0", Table_ID, Table_Type_ID,
									waitercode, MyTipApplication.getInstance().diancailistbean.get("beizhu"), 
									MyTipApplication.getInstance().diancailistbean.get("renshu"),
									Common.getPhoneCode(OrderLiveDetailActivity.this,Ykc_Common.getCurrentVersion(OrderLiveDetailActivity.this)));
				}
				// Replies are read as in modifyMemo: empty, or containing "-1", is a failure, and
				// the message is the text after the first "|".
				if (ret.contains("-1") || ret.equals("")) {
					String s = ret.equals("") ? "网络异常" :ret.split("\\|")[1];
					this.put("t", false);
					this.put("info", s);
				} else {
					this.put("t", true);
				}
			}else{
				this.put("t", false);
				this.put("info", "桌位未做变更");
				}
		}
	};
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Every resume reloads the order, so returning from checkout, edits or dialogs shows the
		// server's current state. With no usable order code, the screen closes instead.
		if(Constant.ykc_orderitem == null || 
		   Constant.ykc_orderitem.get("Order_OrderCode") == null ||
		   "".equals(Constant.ykc_orderitem.get("Order_OrderCode")) ){
			
			finishWithAnim();
		}else
			getOrderData();
		
	}
	
	
	@Override
	protected void onDestroy(){
		
		  super.onDestroy();
		  finish();
	}

}
