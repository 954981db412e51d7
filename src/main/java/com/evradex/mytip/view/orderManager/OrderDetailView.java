/*
 * Shows the full detail of one order whose fields are read from the static map
 * Constant.ykc_orderitem. initViewData chooses which rows are visible from
 * OrderManagerActivity.Order_type (order kind) and OrderManagerActivity.types (status), then
 * setdata fills the header and payment rows and starts a WaitThreadToUpdate job. That job fetches
 * the goods lines and package sub-items on a worker thread and hands back to setlayoutlist on the
 * UI thread. setlayoutlist draws one row per line, sums price and dish count, then calls models,
 * which rebuilds the app-wide menu maps in MyTipApplication and its DiancaiListBean from those
 * same lines. The goods and package lists are shared fields written by the worker thread and read
 * only after it finishes, so setlayoutlist and models must not run before the fetch completes.
 */
package com.evradex.mytip.view.orderManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.util.Ykc_Common;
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
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An AbstractView whose content comes only from static state: the order map in Constant, the kind
 * and status flags on OrderManagerActivity, and the playdata list passed to the constructor.
 */
public class OrderDetailView extends AbstractView {
	private LinearLayout layout_caidan_list;
	private LinearLayout layout_caidan_taocan_list;
	private TextView danhaonum; // 单号
	private TextView text_name;
	private TextView text_type;
	private TextView waisong; // 外卖
	private TextView waisong_add; // 外卖地址
	private TextView waisong_time; // 配送时间
	private TextView zuowei; // 桌号
	private TextView zuowei_old; // 原桌号
	private TextView huiyuan; // 会员
	private TextView renshu; // 就餐人数
	private TextView fuwuyuan; // 服务员
	private TextView lianxiren; // 联系人
	private TextView beizhu; // 备注
	private TextView beizhu_copy; // 复制备注
	private TextView lianxiren_phone; // 联系人电话
	private TextView starttime; // 开始时间
	private TextView starttime_title; // 开始时间
	private TextView endtime;// 结束时间
	private TextView zhifu_daijinquan_title;// 代金券
	private TextView text_no;
	private TextView text_time;

	private LinearLayout layout_caidan_model_zongjia; // 总价
	private LinearLayout layout_caidan_model_huiyuan_price;
	private LinearLayout layout_caidan_model_service;
	private LinearLayout layout_caidan_model_youhui;
	private LinearLayout layout_caidan_model_youhuijine;
	private LinearLayout layout_caidan_model_zhifu;
	private TextView text_jiage;
	private TextView text_jiage_huiyan;
	private TextView text_service;
	private TextView text_youhui;
	private TextView text_youhui_jg;
	private TextView text_zhifu;
	private TextView text_kaipiao;// 开票
	private TextView text_kaipiao_remark;// 开票备注
	private LinearLayout layout_caidan_model_danhao;
	private LinearLayout layout_caidan_model_starttime;
	private LinearLayout layout_caidan_model_endtime;
	private LinearLayout layout_order_detail_zhuohao;
	private LinearLayout layout_order_detail_zhuohao_old;
	private LinearLayout layout_order_detail_beizhu;
	private RelativeLayout layout_order_detail_beizhu_online;
	private TextView beizhu_online;
	private LinearLayout layout_kaipiao;
	private LinearLayout layout_kaipiao_remark;
	private LinearLayout layout_book_come;// 到店
	private TextView text_book_come;// 到店
	private LinearLayout layout_order_detail_huiyuan;
	private LinearLayout layout_order_detail_renshu;
	private LinearLayout layout_order_detail_fuwuyuan;
	private LinearLayout layout_order_detail_lianxiren;
	private LinearLayout layout_order_detail_waisong;
	private LinearLayout layout_order_detail_waisong_address;
	private LinearLayout layout_order_detail_waisong_time;
	private LinearLayout pay_other_type;
	private TextView waisong_add_title;
	private TextView waisong_time_title;
	private TextView zuowei_title;
	/**
	 * Package sub-items for the package row setlayoutlist handled last; it is reassigned for each
	 * package row, so once rendering ends it holds only the last package's items.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlanList;
	/**
	 * The order's goods lines, written on the worker thread by listCallBack and read on the UI
	 * thread by setlayoutlist and models; it is null until the fetch returns, and setlayoutlist
	 * only runs when it is non-null.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol;
	/**
	 * Every package sub-item row of the order, fetched together with OrderGoodCol; setlayoutlist
	 * filters it by each package's goods ID through Ykc_OrderData.Order_ColPlanList.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
	/**
	 * Extra payment entries supplied by the caller; setdata turns each one into a label and amount
	 * row under pay_other_type, and null means no such rows.
	 */
	private List<Marketing> playdata;
	private AbstractActivity activity;
	/**
	 * Sum of price times buy count over all goods lines, set by setlayoutlist; it stays at its
	 * last value, 0 on first use, when the order has no lines.
	 */
	public double mAllPrice = 0;
	/**
	 * Dish count shown as "(N份菜)": a weighed line adds 1 and any other line adds its buy count.
	 */
	private double mMenuCount = 0;
	private LinearLayout layout_zhifu_zaixianzhifu;
	private LinearLayout layout_zhifu_xianjin;
	private LinearLayout layout_zhifu_zhaoling;
	private LinearLayout layout_zhifu_yinhangka;
	private LinearLayout layout_zhifu_chuzhika;
	private LinearLayout layout_zhifu_guazhang;
	private LinearLayout layout_zhifu_daijinquan;
	private LinearLayout layout_zhifu_moling;

	// 二维码
	private LinearLayout layout_zhifu_weixin;
	private LinearLayout layout_zhifu_zhifubao;
	private LinearLayout layout_zhifu_tianyi;
	private LinearLayout layout_zhifu_QQ;

	private TextView zhifu_zaixianzhifu;
	private TextView zhifu_xianjin;
	private TextView zhifu_zhaoling;
	private TextView zhifu_yinhangka;
	private TextView zhifu_chuzhika;
	private TextView zhifu_guazhang;
	private TextView zhifu_daijinquan;
	private TextView zhifu_moling;
	/**
	 * Order_Times of the current order, copied in setdata and copied again in models for orders
	 * that are not reservations.
	 */
	public String times;

	private TextView zhifu_weixin;
	private TextView zhifu_zhifubao;
	private TextView zhifu_tianyi;
	private TextView zhifu_QQ;
	/**
	 * 记录手指按下位置的变量
	 */
	private float mPosX, mPosY;
	private String tag;

	/**
	 * playdata and activity are assigned before init runs, so both are already set for anything
	 * init goes on to call with the detail layout.
	 */
	public OrderDetailView(AbstractActivity context, List<Marketing> playdata) {
		super(context);
		this.playdata = playdata;
		this.activity = getActivity();
		init(R.layout.view_order_detail_new_layout);

	}

	/**
	 * Binds every widget field by id from the inflated layout; initViewData, setdata and
	 * initViewListener all dereference these fields, so this lookup must have run before any of
	 * them.
	 */
	@Override
	public void initView() {
		layout_caidan_list = (LinearLayout) getView()
				.findViewById(R.id.caidan_model_layouts);
		layout_caidan_taocan_list = (LinearLayout) getView()
				.findViewById(R.id.layoutlist);
		text_name = (TextView) getView()
				.findViewById(R.id.text_caidan_model_names);
		text_no = (TextView) getView().findViewById(R.id.text_caidan_model_no);
		text_time = (TextView) getView()
				.findViewById(R.id.text_caidan_model_time);
		text_type = (TextView) getView()
				.findViewById(R.id.image_caidan_model_type);

		layout_caidan_model_zongjia = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_zongjia);
		layout_caidan_model_huiyuan_price = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_huiyuan_price);
		layout_caidan_model_service = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_service);
		layout_caidan_model_youhui = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_youhui);
		layout_caidan_model_youhuijine = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_youhuijine);
		layout_caidan_model_zhifu = (LinearLayout) getView()
				.findViewById(R.id.layout_caidan_model_zhifu);
		layout_kaipiao = (LinearLayout) getView()
				.findViewById(R.id.layout_kaipiao);
		layout_kaipiao_remark = (LinearLayout) getView()
				.findViewById(R.id.layout_kaipiao_remark);
		layout_book_come = (LinearLayout) getView()
				.findViewById(R.id.layout_book_come);

		text_jiage = (TextView) getView()
				.findViewById(R.id.text_caidan_model_caijia);
		text_jiage_huiyan = (TextView) getView()
				.findViewById(R.id.text_caidan_model_huiyuan_price);
		text_service = (TextView) getView()
				.findViewById(R.id.text_caidan_model_service);
		text_youhui = (TextView) getView()
				.findViewById(R.id.text_caidan_model_youhui);
		text_youhui_jg = (TextView) getView()
				.findViewById(R.id.text_caidan_model_youhuijiage);
		text_zhifu = (TextView) getView()
				.findViewById(R.id.text_caidan_model_yijinzhifu);
		text_kaipiao = (TextView) getView().findViewById(R.id.zhifu_kaipiao);
		text_kaipiao_remark = (TextView) getView()
				.findViewById(R.id.zhifu_kaipiao_remark);
		text_book_come = (TextView) getView().findViewById(R.id.text_book_come);
		layout_caidan_model_danhao = (LinearLayout) getView()
				.findViewById(R.id.layout_danhao);
		layout_caidan_model_starttime = (LinearLayout) getView()
				.findViewById(R.id.layout_kaishishijian);
		layout_caidan_model_endtime = (LinearLayout) getView()
				.findViewById(R.id.layout_jieshushijian);

		layout_order_detail_waisong = (LinearLayout) getView()
				.findViewById(R.id.layout_waisong);
		layout_order_detail_waisong_address = (LinearLayout) getView()
				.findViewById(R.id.layout_waisong_address);
		layout_order_detail_waisong_time = (LinearLayout) getView()
				.findViewById(R.id.layout_waisong_time);
		layout_order_detail_zhuohao = (LinearLayout) getView()
				.findViewById(R.id.layout_zhuohao);
		layout_order_detail_zhuohao_old = (LinearLayout) getView()
				.findViewById(R.id.layout_zhuohao_old);
		layout_order_detail_huiyuan = (LinearLayout) getView()
				.findViewById(R.id.layout_huiyuan);
		layout_order_detail_renshu = (LinearLayout) getView()
				.findViewById(R.id.layout_renshu);
		layout_order_detail_fuwuyuan = (LinearLayout) getView()
				.findViewById(R.id.layout_fuwuyuan);
		layout_order_detail_lianxiren = (LinearLayout) getView()
				.findViewById(R.id.layout_lianxiren);
		layout_order_detail_beizhu = (LinearLayout) getView()
				.findViewById(R.id.layout_beizhu);
		layout_order_detail_beizhu_online = (RelativeLayout) getView()
				.findViewById(R.id.layout_beizhu_online);

		danhaonum = (TextView) getView()
				.findViewById(R.id.text_caidan_model_danhaonum);
		starttime = (TextView) getView()
				.findViewById(R.id.text_caidan_model_starttime);
		starttime_title = (TextView) getView()
				.findViewById(R.id.text_caidan_model_start_title);
		endtime = (TextView) getView()
				.findViewById(R.id.text_caidan_model_endtime);
		waisong = (TextView) getView()
				.findViewById(R.id.text_caidan_model_waisongfangshi);
		waisong_add = (TextView) getView()
				.findViewById(R.id.text_caidan_model_waisong_address); // 外卖地址
		waisong_add_title = (TextView) getView()
				.findViewById(R.id.text_caidan_model_waisong_address_title);
		waisong_time = (TextView) getView()
				.findViewById(R.id.text_caidan_model_waisong_time);
		waisong_time_title = (TextView) getView()
				.findViewById(R.id.text_caidan_model_waisong_time_title);
		zuowei = (TextView) getView().findViewById(R.id.text_caidan_model_zhuohao);
		zuowei_old = (TextView) getView().findViewById(R.id.text_caidan_model_zhuohao_old);
		zuowei_title = (TextView) getView().findViewById(R.id.text_caidan_model_zhuohao_title);

		huiyuan = (TextView) getView().findViewById(R.id.text_caidan_model_huiyuan);
		renshu = (TextView) getView().findViewById(R.id.text_caidan_model_renshu);
		fuwuyuan = (TextView) getView().findViewById(R.id.text_caidan_model_fuwuyuan);
		lianxiren = (TextView) getView().findViewById(R.id.text_caidan_model_lianxiren);
		lianxiren_phone = (TextView) getView().findViewById(R.id.text_caidan_model_lianxiren_phone);
		beizhu = (TextView) getView().findViewById(R.id.text_caidan_model_beizhu);
		beizhu_online = (TextView) getView().findViewById(R.id.text_caidan_model_beizhu_online);
		beizhu_copy = (TextView) getView().findViewById(R.id.beizhu_online_copy);

		layout_zhifu_zaixianzhifu = (LinearLayout) getView().findViewById(R.id.layout_zhifu_zaixianzhifu);
		layout_zhifu_xianjin = (LinearLayout) getView().findViewById(R.id.layout_zhifu_xianjin);
		layout_zhifu_zhaoling = (LinearLayout) getView().findViewById(R.id.layout_zhifu_zhaoling);
		layout_zhifu_yinhangka = (LinearLayout) getView().findViewById(R.id.layout_zhifu_yinhangka);
		layout_zhifu_chuzhika = (LinearLayout) getView().findViewById(R.id.layout_zhifu_chuzhika);
		layout_zhifu_guazhang = (LinearLayout) getView().findViewById(R.id.layout_zhifu_guazhang);
		layout_zhifu_daijinquan = (LinearLayout) getView().findViewById(R.id.layout_zhifu_daijinquan);
		// 抹零
		layout_zhifu_moling = (LinearLayout) getView().findViewById(R.id.layout_zhifu_moling);
		// 二维码
		layout_zhifu_weixin = (LinearLayout) getView().findViewById(R.id.layout_zhifu_weixin);
		layout_zhifu_zhifubao = (LinearLayout) getView().findViewById(R.id.layout_zhifu_zhifubao);
		layout_zhifu_tianyi = (LinearLayout) getView().findViewById(R.id.layout_zhifu_tianyi);
		layout_zhifu_QQ = (LinearLayout) getView().findViewById(R.id.layout_zhifu_QQ);

		zhifu_zaixianzhifu = (TextView) getView().findViewById(R.id.zhifu_zaixianzhifu);
		zhifu_xianjin = (TextView) getView().findViewById(R.id.zhifu_xianjin);
		zhifu_zhaoling = (TextView) getView().findViewById(R.id.zhifu_zhaoling);
		zhifu_yinhangka = (TextView) getView().findViewById(R.id.zhifu_yinhangka);
		zhifu_chuzhika = (TextView) getView().findViewById(R.id.zhifu_chuzhika);
		zhifu_guazhang = (TextView) getView().findViewById(R.id.zhifu_guazhang);
		zhifu_daijinquan = (TextView) getView().findViewById(R.id.zhifu_daijinquan);
		zhifu_daijinquan_title = (TextView) getView().findViewById(R.id.zhifu_daijinquan_title);
		// 抹零
		zhifu_moling = (TextView) getView().findViewById(R.id.zhifu_moling);
		// 二维码
		zhifu_weixin = (TextView) getView().findViewById(R.id.zhifu_weixin);
		zhifu_zhifubao = (TextView) getView().findViewById(R.id.zhifu_zhifubao);
		zhifu_tianyi = (TextView) getView().findViewById(R.id.zhifu_tianyi);
		zhifu_QQ = (TextView) getView().findViewById(R.id.zhifu_QQ);
		pay_other_type = (LinearLayout) getView().findViewById(R.id.pay_other_type);
	}

	/**
	 * Sets labels and row visibility for the four order kinds (1 客单, 2 预定单, 3 外卖单, 4 档口单) and
	 * their status values, then fills the data; any other Order_type leaves every row as the
	 * layout defines it.
	 */
	@Override
	public void initViewData() {
		// Default start time; a reservation in status 1 replaces it with the creation time below,
		// and setdata sets it again for takeaway orders.
		this.starttime.setText(Constant.ykc_orderitem.get("Order_UpTime"));

		switch (OrderManagerActivity.Order_type) {
		case 1:
			text_name.setText("客单");
			text_no.setText("订单详情");
			layout_order_detail_lianxiren.setVisibility(View.GONE);
			layout_order_detail_waisong.setVisibility(View.GONE);
			layout_order_detail_waisong_address.setVisibility(View.GONE);
			layout_order_detail_waisong_time.setVisibility(View.GONE);
			layout_book_come.setVisibility(View.GONE);
			// Status 1 keeps the badge background from the layout; any other status gets a gray
			// badge and also reveals the service fee, discount and discounted-total rows.
			if (1 == OrderManagerActivity.types) {
				text_type.setText(activity
						.getString(R.string.str_order_detail_unpaid));
			} else {
				text_type.setText(activity
						.getString(R.string.str_order_detail_pay));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_gray_shape);
				layout_caidan_model_service.setVisibility(View.VISIBLE);
				layout_caidan_model_youhui.setVisibility(View.VISIBLE);
				layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			text_name.setText("预定单");
			text_no.setText("订单详情");
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);
			layout_order_detail_waisong.setVisibility(View.GONE);
			layout_order_detail_waisong_address.setVisibility(View.GONE);
			layout_order_detail_waisong_time.setVisibility(View.GONE);
			layout_order_detail_fuwuyuan.setVisibility(View.GONE);
			layout_order_detail_beizhu.setVisibility(View.GONE);
			layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);

			// Only a reservation in status 1 shows the arrival row and switches the start time to
			// Order_CreateTime, e.g. a booking made earlier for a later visit shows when it was
			// placed.
			if (1 == OrderManagerActivity.types) {

				layout_book_come.setVisibility(View.VISIBLE);
				this.starttime.setText(Constant.ykc_orderitem
						.get("Order_CreateTime"));
			}
			this.starttime_title.setText(activity
					.getString(R.string.str_order_detail_commit));
			this.zuowei_title.setText(activity
					.getString(R.string.str_order_detail_desk_type));
			// Reservation badge: status 1 is unconfirmed, status 2 is confirmed with a blue badge,
			// and any other status is gray and also reveals the three price rows.
			if (1 == OrderManagerActivity.types) {
				text_type.setText(activity
						.getString(R.string.str_order_detail_unconfrim_type));

			} else if (2 == OrderManagerActivity.types) {
				text_type
						.setText(activity
								.getString(R.string.str_order_detail_confrim));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_blue_shape);
			} else {
				text_type
						.setText(activity
								.getString(R.string.str_order_detail_unused_type));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_gray_shape);
				layout_caidan_model_service.setVisibility(View.VISIBLE);
				layout_caidan_model_youhui.setVisibility(View.VISIBLE);
				layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			text_name.setText("外卖单");
			text_no.setText("订单详情");
			layout_book_come.setVisibility(View.GONE);
			layout_order_detail_zhuohao.setVisibility(View.GONE);
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);

			layout_order_detail_huiyuan.setVisibility(View.GONE);
			layout_order_detail_renshu.setVisibility(View.GONE);
			layout_order_detail_fuwuyuan.setVisibility(View.GONE);
			layout_order_detail_beizhu.setVisibility(View.GONE);
			layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);
			// Takeaway badge: status 1 only changes the text, status 2 turns it blue and any other
			// status turns it gray, and both of these reveal the price rows.
			if (1 == OrderManagerActivity.types) {
				text_type
						.setText(activity
								.getString(R.string.str_order_detail_weipaisong));
			} else if (2 == OrderManagerActivity.types) {
				text_type.setText(activity
						.getString(R.string.str_order_detail_yipaisong));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_blue_shape);
				layout_caidan_model_service.setVisibility(View.VISIBLE);
				layout_caidan_model_youhui.setVisibility(View.VISIBLE);
				layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
			} else {
				text_type.setText(activity
						.getString(R.string.str_order_detail_yijiedan));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_gray_shape);
				layout_caidan_model_service.setVisibility(View.VISIBLE);
				layout_caidan_model_youhui.setVisibility(View.VISIBLE);
				layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);
			}

			break;
		case 4:
			text_name.setText("档口单");
			text_no.setText("订单详情");

			layout_book_come.setVisibility(View.GONE);
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);
			layout_order_detail_renshu.setVisibility(View.GONE);
			layout_order_detail_lianxiren.setVisibility(View.GONE);
			layout_order_detail_waisong.setVisibility(View.GONE);
			layout_order_detail_waisong_address.setVisibility(View.GONE);
			layout_order_detail_waisong_time.setVisibility(View.GONE);
			layout_order_detail_beizhu_online.setVisibility(View.VISIBLE);
			// Counter orders follow the same status rule as case 1: status 1 shows unpaid, every
			// other status shows paid, a gray badge and the price rows.
			if (1 == OrderManagerActivity.types) {
				text_type.setText(activity
						.getString(R.string.str_order_detail_unpaid));
			} else {
				text_type.setText(activity
						.getString(R.string.str_order_detail_pay));
				text_type
						.setBackgroundResource(R.drawable.activity_btn_gray_shape);
				layout_caidan_model_service.setVisibility(View.VISIBLE);
				layout_caidan_model_youhui.setVisibility(View.VISIBLE);
				layout_caidan_model_youhuijine.setVisibility(View.VISIBLE);

			}

			break;
		default:
			break;
		}
		// Writes 1 into the shared static requestCode each time the detail is filled, before
		// setdata starts the background fetch.
		OrderManagerActivity.requestCode = 1;
		this.setdata();
	}

	/**
	 * Fills the text fields from Constant.ykc_orderitem, then clears the app-wide menu maps and
	 * starts the goods fetch. Values passed straight to equals (Order_Memo, Order_PersonIntro,
	 * Member_Account, Order_CouponName, Order_TicketAmount, and also Order_ServiceFeeType in
	 * setlayoutlist) must be present in the map, because a null value there throws
	 * NullPointerException.
	 */
	private void setdata() {
		// 单号
		this.danhaonum.setText(Constant.ykc_orderitem.get("Order_OrderCode"));
		// 结束时间
		this.endtime.setText(Constant.ykc_orderitem.get("Order_OrderTime"));

		// The end-time row only shows for status 3; it is hidden for every other status even
		// though its text is filled above.
		if (OrderManagerActivity.types == 3) {
			layout_caidan_model_endtime.setVisibility(View.VISIBLE);
		} else {
			layout_caidan_model_endtime.setVisibility(View.GONE);
		}
		// 服务员
		this.fuwuyuan.setText(Constant.ykc_orderitem.get("Order_WaiterCode"));
		// An empty memo is shown as 无 rather than leaving the row blank.
		this.beizhu.setText((Constant.ykc_orderitem.get("Order_Memo")).equals(
				"") ? "无" : Constant.ykc_orderitem.get("Order_Memo"));
		this.beizhu_online
				.setText((Constant.ykc_orderitem.get("Order_PersonIntro"))
						.equals("") ? "无" : Constant.ykc_orderitem
						.get("Order_PersonIntro"));
		// Copies whatever the online-note field shows at click time, so an order with an empty
		// customer note copies the placeholder 无.
		beizhu_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClipboardManager cm = (ClipboardManager) getActivity()
						.getSystemService(
								android.content.Context.CLIPBOARD_SERVICE);
				cm.setText(beizhu_online.getText().toString());
				Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT)
						.show();
			}
		});
		// 人数
		this.renshu.setText(Constant.ykc_orderitem.get("Order_PersonCount")
				+ "人");
		// The table label is the type name followed directly by the table name with no separator,
		// e.g. "A" and "12" give "A12".
		this.zuowei.setText(Constant.ykc_orderitem.get("Order_TableTypeName")
				+ Constant.ykc_orderitem.get("Order_TableName"));

		// The old-table row appears only when Old_TableTypeName is neither null nor empty, and the
		// current-table title then switches to its "new table" wording.
		if ((Constant.ykc_orderitem.get("Old_TableTypeName") != null)&&!"".equals(Constant.ykc_orderitem.get("Old_TableTypeName"))) {
			this.zuowei_old.setText(Constant.ykc_orderitem
					.get("Old_TableTypeName")
					+ Constant.ykc_orderitem.get("Old_TableName"));
			layout_order_detail_zhuohao_old.setVisibility(View.VISIBLE);
			this.zuowei_title.setText(activity
					.getString(R.string.str_order_detail_desk_no_new));
		} else {
			layout_order_detail_zhuohao_old.setVisibility(View.GONE);
			this.zuowei_title.setText(activity
					.getString(R.string.str_order_detail_desk_no));
		}

		// 获取会员
		this.huiyuan
				.setText(((Constant.ykc_orderitem.get("Member_Account"))
						.equals("") ? "无" : Constant.ykc_orderitem
						.get("Member_Account")));
		// The member price row is hidden when there is no member account or when the order is
		// takeaway; otherwise it shows Order_TotalCouponPrice.
		if (Constant.ykc_orderitem.get("Member_Account").equals("")
				|| 3 == OrderManagerActivity.Order_type) {
			layout_caidan_model_huiyuan_price.setVisibility(View.GONE);
		} else {
			this.text_jiage_huiyan.setText(Common.getNum(Constant.ykc_orderitem
					.get("Order_TotalCouponPrice")) + "元");
			layout_caidan_model_huiyuan_price.setVisibility(View.VISIBLE);
		}
		// Discount label precedence: a coupon name wins; otherwise Order_HandCoupon 1 means a
		// manual rate and 2 means a manual amount off; any other value leaves text_youhui
		// unchanged.
		if (!Constant.ykc_orderitem.get("Order_CouponName").equals("")) {
			this.text_youhui.setText(Constant.ykc_orderitem
					.get("Order_CouponName"));
		} else {
			if (Ykc_Common.getTheNumValue(
					Constant.ykc_orderitem.get("Order_HandCoupon")).equals("1")) {
				// The manual rate is treated as a fraction and multiplied by 10 to give the 折
				// figure, e.g. 0.8 gives about 8 before Common.getNum formats it.
				BigDecimal a = new BigDecimal(Ykc_Common.getDouble(Constant.ykc_orderitem
						.get("Order_HandCouponVal")));
				BigDecimal b = new BigDecimal("10");
				this.text_youhui.setText("手工打折"
						+ Common.getNum(a.multiply(b).toString()) + "折");
			} else if (Ykc_Common.getTheNumValue(
					Constant.ykc_orderitem.get("Order_HandCoupon")).equals("2")) {
				text_youhui.setText("手工减免"
						+ Constant.ykc_orderitem.get("Order_HandCouponVal")
						+ "元");
			}

		}
		this.text_youhui_jg.setText(Common.getNum(Constant.ykc_orderitem
				.get("Order_CouponedPrice")) + "元");
		// 开票与备注
		if ((!"".equals(Constant.ykc_orderitem.get("Order_TicketAmount"))
				&& !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0")
				&& !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.0")&& !Constant.ykc_orderitem.get("Order_TicketAmount").equals("0.00"))
				&& 1 != OrderManagerActivity.types) {
			this.text_kaipiao.setText(Common.getNum(Constant.ykc_orderitem
					.get("Order_TicketAmount")) + "元");
			layout_kaipiao.setVisibility(View.VISIBLE);
		} else {
			layout_kaipiao.setVisibility(View.GONE);
		}
		// The invoice remark row follows the same status-1 exclusion but only checks for an empty
		// string.
		if (!"".equals(Constant.ykc_orderitem.get("Order_TicketRemark"))
				&& 1 != OrderManagerActivity.types) {
			this.text_kaipiao_remark.setText(Constant.ykc_orderitem
					.get("Order_TicketRemark"));
			layout_kaipiao_remark.setVisibility(View.VISIBLE);
		} else {
			layout_kaipiao_remark.setVisibility(View.GONE);
		}
		this.lianxiren.setText(Constant.ykc_orderitem.get("Order_PersonName")
				+ "  ");
		this.lianxiren_phone.setText(Constant.ykc_orderitem
				.get("Order_PersonMobile"));
		// Takeaway overrides: start title and time, the delivery or self-pickup wording, the
		// address and time rows, the end time taken from Order_DealTime, and the memo row showing
		// the customer note.
		if (3 == OrderManagerActivity.Order_type) {
			this.starttime_title.setText(activity
					.getString(R.string.str_order_detail_takeout_xia));
			// 开始时间--下单
			this.starttime.setText(Constant.ykc_orderitem.get("Order_UpTime"));

			// The pickup or delivery time title is only changed for status 1 and 2; status 3 keeps
			// whatever title the layout holds.
			if (1 == OrderManagerActivity.types
					|| 2 == OrderManagerActivity.types) {

				if ("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))) {
					this.waisong_time_title.setText(activity
							.getString(R.string.str_order_detail_takeout_zi));
				} else {
					this.waisong_time_title.setText(activity
							.getString(R.string.str_order_detail_takeout_song));
				}

			}
			// 判断是自取还是外卖配送
			if ("1".equals(Constant.ykc_orderitem.get("Order_SelfGet"))) {
				this.waisong.setText("到店自提");
				this.waisong_add_title.setText(activity
						.getString(R.string.str_order_detail_takeout_ziqu));
			} else {
				this.waisong.setText("快速配送");
				this.waisong_add_title.setText(activity
						.getString(R.string.str_order_detail_waisong_add));
			}

			this.waisong_add.setText(Constant.ykc_orderitem
					.get("Order_PersonAddr"));
			this.waisong_time.setText(Constant.ykc_orderitem
					.get("Order_OrderTime"));
			this.endtime.setText(Constant.ykc_orderitem.get("Order_DealTime"));
			this.beizhu.setText(Constant.ykc_orderitem.get("Order_PersonIntro")
					.equals("") ? "无": Constant.ykc_orderitem.get("Order_PersonIntro"));
		}

		// 支付方式

		// 在线支付 Order_OnlinePayAmount
		if (!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount")))
				.equals("0")) {
			// Each payment row below follows one rule: the amount is parsed with
			// Ykc_Common.getDouble, formatted by Common.getNum, and the row is made visible only
			// when that text is not "0". This method never hides these rows, so a zero amount
			// leaves the row as the layout defines it.
			layout_zhifu_zaixianzhifu.setVisibility(View.VISIBLE);
			this.zhifu_zaixianzhifu.setText(Common
					.getNum(Constant.ykc_orderitem
							.get("Order_OnlinePayAmount")) + "元");
		}

		// 现金支付(收款) Order_CashPayCurr
		if (!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayCurr")))
				.equals("0")) {
			layout_zhifu_xianjin.setVisibility(View.VISIBLE);
			this.zhifu_xianjin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayCurr")) + "元");
		}

		// 现金支付(兑零) Order_CashPayZero
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayZero")))
				.equals("0")) {
			layout_zhifu_zhaoling.setVisibility(View.VISIBLE);
			this.zhifu_zhaoling
					.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayZero")) + "元");
		}

		// 信用卡支付 Order_CashPayBank 银行卡
		if (!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayBank")))
				.equals("0")) {
			layout_zhifu_yinhangka.setVisibility(View.VISIBLE);
			this.zhifu_yinhangka.setText(Common
					.getNum(Constant.ykc_orderitem.get("Order_CashPayBank"))
					+ "元");
		}
		// 储值卡支付 Order_PayStroreAmount
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount")))
				.equals("0")) {
			layout_zhifu_chuzhika.setVisibility(View.VISIBLE);
			this.zhifu_chuzhika.setText(Common.getNum(Constant.ykc_orderitem.get("Order_PayStroreAmount")) + "元");
		}
		// 挂账 Order_CashPayUp
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayUp")))
				.equals("0")) {
			layout_zhifu_guazhang.setVisibility(View.VISIBLE);
			this.zhifu_guazhang.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashPayUp")) + "元");
		}

		// 代金券
		if (Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CashCouponRealAmount")) > 0) {
			// The cash coupon wins over the e-ticket: when both are positive only the cash coupon
			// amount shows, and the title is relabelled 电子券付 only in the e-ticket case.
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			this.zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_CashCouponRealAmount")) + "元");
		} else if (Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_eTicketRealAmount")) > 0) {
			layout_zhifu_daijinquan.setVisibility(View.VISIBLE);
			this.zhifu_daijinquan_title.setText("电子券付：");
			this.zhifu_daijinquan.setText(Common.getNum(Constant.ykc_orderitem.get("Order_eTicketRealAmount")) + "元");
		}

		// 抹零 Order_RemoveZero
		if (!Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_RemoveZero")))
				.equals("0")
				&& OrderManagerActivity.types == 3) {
			// The rounding-off amount is shown only for status 3, even when a non-zero value
			// exists for other statuses.
			layout_zhifu_moling.setVisibility(View.VISIBLE);
			this.zhifu_moling.setText(Common.getNum(Constant.ykc_orderitem.get("Order_RemoveZero")) + "元");
		}

		// One inflated label and amount row per extra payment entry; rows are appended to
		// pay_other_type and never removed here, so each further run of setdata adds another set.
		if (playdata != null) {
			for (Marketing couponItem : playdata) {
				View convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_order_pay_other_item, null);
				TextView name = (TextView) convertView
						.findViewById(R.id.pay_other_name);
				TextView price = (TextView) convertView
						.findViewById(R.id.pay_other_price);
				// A missing OrderPay_CouponFix counts as "0"; CouponFix and the two values below
				// must parse as numbers, or Double.parseDouble throws NumberFormatException.
				String CouponFix = couponItem.get("OrderPay_CouponFix") == null ? "0"
						: couponItem.get("OrderPay_CouponFix");
				String payPrice;
				// A fixed amount that is not zero is shown as is; with no fixed amount, the price
				// is the use count times the online coupon value.
				if (Double.parseDouble(CouponFix) == 0) {
					String CouponUseCount = couponItem
							.get("OrderPay_CouponUseCount") == null ? "0"
							: couponItem.get("OrderPay_CouponUseCount");
					String PadCoupon = couponItem.get("OrderPay_OnlineCoupon") == null ? "0"
							: couponItem.get("OrderPay_OnlineCoupon");
					// This is a text comparison, so only the exact string "0" takes this branch,
					// which formats CouponFix and so shows a zero amount; "0.0" goes to the
					// multiply branch and also yields zero.
					if ("0".equals(CouponUseCount)) {
						payPrice = Common.getNum(CouponFix);
					} else {
						// For example a use count of 2 and an online coupon value of 25.5 give
						// 51.0, which Common.getNum then formats.
						double dbTuanPayUP = Double.parseDouble(CouponUseCount)
								* Double.parseDouble(PadCoupon);
						payPrice = Common.getNum(dbTuanPayUP);
					}
				} else {
					payPrice = Common.getNum(CouponFix);
				}
				name.setText(couponItem.get("OrderPay_Label") + "：");
				price.setText(payPrice + "元");
				pay_other_type.addView(convertView);
			}
		}

		// 二维码支付
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")))
				.equals("0")) {
			layout_zhifu_weixin.setVisibility(View.VISIBLE);
			this.zhifu_weixin.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")) + "元");
		}
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli")))
				.equals("0")) {
			layout_zhifu_zhifubao.setVisibility(View.VISIBLE);
			this.zhifu_zhifubao.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayAli")) + "元");
		}
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi")))
				.equals("0")) {
			layout_zhifu_tianyi.setVisibility(View.VISIBLE);
			this.zhifu_tianyi.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayTianYi")) + "元");
		}
		if (!Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))).equals(
				"0")) {
			layout_zhifu_QQ.setVisibility(View.VISIBLE);
			this.zhifu_QQ.setText(Common.getNum(Constant.ykc_orderitem.get("Order_OfflinePayQQ")) + "元");
		}

		// 到店
		if (!TextUtils.isEmpty(Constant.ykc_orderitem.get("Order_OrderTime"))) {
			this.text_book_come.setText(Constant.ykc_orderitem
					.get("Order_OrderTime"));
		}
		times = Constant.ykc_orderitem.get("Order_Times");

		// Every app-wide list and map is emptied before the fetch so nothing from a previously
		// viewed order remains; models clears the saved and taste maps again later but not sumMaps
		// or the add and limit lists.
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

		// setlayoutlist and models run only after this job's worker step has filled OrderGoodCol
		// and OrderGoodsColPlan, so the goods section stays empty until then.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity);
		wttu.setCallBacks(listCallBack);
		wttu.start();

	}

	/**
	 * 加载订单菜品的回调，在UI线程中刷新
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack listCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() { // another Thread
			// Both queries use the branch id stored under "number" in shared preferences together
			// with the current order code.
			String bid = Ykc_SharedPreferencesTool.getData(activity,
					"number");
			OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(bid,
					Constant.ykc_orderitem.get("Order_OrderCode"),"");
			OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid,
					Constant.ykc_orderitem.get("Order_OrderCode"),"");
		}

		@Override
		public void invokeOnUi() { // this back to UI
			// A null result skips rendering entirely, so neither the totals nor the app-wide menu
			// maps from models are produced for this order.
			if (OrderGoodCol != null) {
				setlayoutlist();
			}
		}
	};

	// 显示菜品列表及金额
	@SuppressLint("ResourceAsColor")
	public void setlayoutlist() {
		// Renders one row per goods line into layout_caidan_taocan_list, accumulates the price and
		// dish totals, fills the totals text and then calls models. OrderGoodCol must be non-null,
		// and for package lines OrderGoodsColPlan must also have been fetched.
		Ykc_OrderGoodsColPlan item;
		LayoutInflater inflater = LayoutInflater.from(activity);
		double menuAllPrice = 0;
		double intCount = 0;

		// An empty goods list hides the list container, but the totals below are still written
		// using the current mAllPrice and mMenuCount.
		if (OrderGoodCol.size() <= 0) {
			layout_caidan_list.setVisibility(View.GONE);
		} else {
			layout_caidan_list.setVisibility(View.VISIBLE);
		}
		if (OrderGoodCol.size() > 0) {
			for (final Ykc_OrderGoodCol diancaiitem : OrderGoodCol) {
				View v = inflater.inflate(
						R.layout.adapter_order_detail_caidan, null);
				TextView menuName = (TextView) v
						.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v
						.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v
						.findViewById(R.id.text_item_note);
				TextView text_item_unit = (TextView) v
						.findViewById(R.id.text_item_unit);
				TextView menuState = (TextView) v
						.findViewById(R.id.text_item_cstate1);
				final Button cuicai_button = (Button) v
						.findViewById(R.id.cuicai_button);
				TextView taocan_qty = (TextView) v
						.findViewById(R.id.taocan_qty);
				LinearLayout taocan_layout = (LinearLayout) v
						.findViewById(R.id.taocan_layout);

				LinearLayout taocan_list = (LinearLayout) v
						.findViewById(R.id.taocan_list);

				menuName.setText(Common.getTheStringValue(diancaiitem
						.get("OrderGoods_GoodsName")));
				// A line with no taste text hides the unit/taste label; the value must be non-null
				// because equals is called on it.
				if (diancaiitem.get("OrderGoods_MultiTaste").equals("")) {
					text_item_unit.setVisibility(View.GONE);
				} else {
					text_item_unit.setText(diancaiitem
							.get("OrderGoods_MultiTaste"));
				}
				// The per-line note row is shown only when OrderGoods_Memo is not empty and
				// carries a 备注 prefix.
				if (!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))) {
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注：" + diancaiitem.get("OrderGoods_Memo"));
				} else {
					text_item_note.setVisibility(View.GONE);
				}

				String strPrice = Common.getTheNumValue(diancaiitem
						.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitem
						.get("OrderGoods_GoodsUnit"));
				// Price text is unit price, unit and count, e.g. "12", "份" and "2" give "12元/份
				// X2".
				menuPrice.setText(strPrice + "元/" + strUnit + " X"
						+ Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));

				double d=Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"))) - Double.parseDouble(Common.getTheNumValue(diancaiitem.get("OrderGoods_KitMarkCount")));
				// A line counts as served (已上) as soon as its kitchen-mark count is non-zero, even
				// if fewer portions were marked than were bought.
				if (Double.parseDouble(Common.getTheNumValue(diancaiitem
						.get("OrderGoods_KitMarkCount"))) == 0) {
					menuState.setText("未上");
				} else {
					menuState.setText("已上");
				}
				// 左滑动并催菜
				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Swipe detection: a rightward move of more than 20 pixels from the down
						// position hides the hurry button and a leftward move of more than 20
						// shows it, e.g. down at x 300 and move to 270 shows it. mPosX is shared
						// across all rows, which works because each gesture starts with its own
						// ACTION_DOWN.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							mPosY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							float mCurrentPosX = event.getX();
							if (mCurrentPosX - mPosX > 20) {
								if (cuicai_button.getVisibility() == View.VISIBLE) {
									cuicai_button.setVisibility(View.GONE);
								}
							} else if (mPosX - mCurrentPosX > 20) {
								if (cuicai_button.getVisibility() != View.VISIBLE) {
									cuicai_button.setVisibility(View.VISIBLE);
								}
							}
							break;
						default:
							break;
						}
						// Returning true consumes every touch on the row, which is what keeps
						// ACTION_MOVE events arriving after ACTION_DOWN.
						return true;
					}
				});
				cuicai_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks for confirmation first; the hurry request is only sent from the
						// positive button.
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								activity);
						dialog.setTitle("催菜确认");
						dialog.setMessage("是否进行催菜");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// The network call runs on the worker thread and its
										// result is stored under key "t" in the callback so that
										// invokeOnUi can read it back on the UI thread.
										WaitThreadToUpdate.onThreadUpdateCallBack cuicaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
											@Override
											public void invokeOnThread() {
												String bid = Ykc_SharedPreferencesTool
														.getData(activity,"number");
												// OrderGoods_ID identifies this single order line,
												// so the hurry request applies to that line only.
												put("t", DiancaiData
														.IsHurry(
																bid,
																diancaiitem
																		.get("OrderGoods_ID")));
											}

											@Override
											public void invokeOnUi() {
												// The cast assumes IsHurry returned a Boolean; true
												// shows 催菜成功 and false shows 操作失败.
												if ((Boolean) get("t")) {
													Toast.makeText(activity,
															"催菜成功",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast.makeText(activity,
															"操作失败",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										};
										WaitThreadToUpdate wttu = new WaitThreadToUpdate(
												activity);
										wttu.setCallBacks(cuicaiCallBack);
										wttu.start();
									}
								});
						// A null listener means the cancel button only dismisses the dialog.
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();

					}

				});
				// For a package line, its sub-items are selected from OrderGoodsColPlan by goods
				// ID on the UI thread; no extra fetch is made here.
				if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {
					OrderGoodsColPlanList = Ykc_OrderData
							.Order_ColPlanList(
									diancaiitem.get("OrderGoods_GoodsID"),
									OrderGoodsColPlan);
					if (!OrderGoodsColPlanList.isEmpty()) {
						taocan_layout.setVisibility(View.VISIBLE);
						// The package header shows the number of sub-items, e.g. three matching
						// rows give "3道菜".
						taocan_qty.setText(OrderGoodsColPlanList.size() + "道菜");
						for (Ykc_OrderGoodsColPlan item1 : OrderGoodsColPlanList) {
							item = item1;
							View taocanitem_view = inflater
									.inflate(
											R.layout.adapter_order_detail_taocan,
											null);
							TextView text_taocan_name = (TextView) taocanitem_view
									.findViewById(R.id.text_taocan_name);
							TextView text_taocan_qty = (TextView) taocanitem_view
									.findViewById(R.id.text_taocan_qty);
							text_taocan_name.setText(item
									.get("OrderGoods_GoodsName"));
							text_taocan_qty.setText(item
									.get("OrderGoods_BuyCount"));
							// Each sub-item row shows its name and its buy count as raw text,
							// without number formatting.
							taocan_list.addView(taocanitem_view);
						}

					}
				}
				// Rows are appended to the shared container and never removed here, so calling
				// setlayoutlist twice would list every line twice.
				layout_caidan_taocan_list.addView(v);

				String strNumber = Common.getTheNumValue(diancaiitem .get("OrderGoods_BuyCount"));
				// A weighed line (OrderGoods_IsFloat "1") counts as one dish whatever its weight;
				// any other line adds its buy count.
				if (diancaiitem.get("OrderGoods_IsFloat").equals("1")) {
					intCount += 1;
				} else {
					intCount += Double.parseDouble(strNumber);
				}
				double dbNumber = Double.parseDouble(strNumber);
				double dbPrice = Double.parseDouble(strPrice);
				// The line total is unit price times buy count, using the same price string shown
				// in the row.
				menuAllPrice += dbPrice * dbNumber;
			}
			// 设置数量和金额
			mAllPrice = menuAllPrice;
			// For example a line at 12 with count 3 adds 36 and a weighed line at 40 with weight
			// 1.5 adds 60, giving a total of 96 and a dish count of 4.
			mMenuCount = intCount;
			this.text_jiage.setText(Common.getNum(String.valueOf(mAllPrice)) + "元");
			// Service fee is only computed for status 2; a missing Order_ServiceFee leaves it at
			// 0.
			if (OrderManagerActivity.types == 2) {
				double dbService = 0;
				if (Constant.ykc_orderitem.get("Order_ServiceFee")!= null) {
					dbService = Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_ServiceFee"));
				}
				// Fee type "1" means the fee is a rate on the goods total, e.g. 0.1 on 96 gives
				// 9.6; any other type shows the stored amount as is.
				if (Constant.ykc_orderitem.get("Order_ServiceFeeType").equals("1")) {
					dbService = mAllPrice * dbService;
				}
				this.text_service.setText(Common.getNum(String.valueOf(dbService))
						+ "元");
			}
		}

		// Written again outside the branch so an empty order still shows totals, using the values
		// left from the last run, 0 on first use.
		this.text_jiage.setText(Common.getNum(String.valueOf(mAllPrice)) + "元");
		this.text_time.setText("(" + Common.getNum(mMenuCount) + "份菜)");
		// Passes the same list it just rendered, so the app-wide menu maps match the rows shown.
		this.models(OrderGoodCol);
	}

	/**
	 * Rebuilds the app-wide order state from the goods lines: a DiancaiListBean with table, waiter
	 * and order details, saveMenuList holding one catalog item per goods ID with its total
	 * quantity, and KouweiMenuList holding one entry per line of taste or weighed goods. Each
	 * working entry gets a separate copy in the matching History map. The menu lookups through
	 * Ykc_MenuData run on the UI thread.
	 */
	private void models(final List<Ykc_OrderGoodCol> caidanList) {
		String bid = Ykc_SharedPreferencesTool.getData(activity,"number");
		// The saved and taste maps are emptied again so entries are grouped only from this order's
		// lines.
		MyTipApplication.getInstance().saveMenuList.clear();
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().HistorysaveMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();
		MyTipApplication.getInstance().HistoryKouweiMenuList.clear();

		DiancaiListBean diancailistbean = new DiancaiListBean();
		// Stores the order's member ID in the shared static Constant.MemberID.
		Constant.MemberID = (Constant.ykc_orderitem.get("Order_MemberID"));
		// A reservation gets an empty table, session "0", tags "2", yudingtags "1", the waiter
		// number stored in preferences and the customer note; all other kinds use the order's own
		// table, waiter and tags "1".
		if (2 == OrderManagerActivity.Order_type) {
			diancailistbean.put("zhuowei", "");
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
			diancailistbean.put("wno",Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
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
			diancailistbean.put("renshu",Constant.ykc_orderitem.get("Order_PersonCount"));
			// A merged order is labelled "并单" followed by its serial instead of by table, e.g.
			// serial 5 gives "并单5".
			if ( "1".equals(Constant.ykc_orderitem.get("Order_IsMerge"))) {
				diancailistbean.put("zhuowei","并单"+Constant.ykc_orderitem.get("Order_Serial"));
			}else{
				diancailistbean.put("zhuowei",Constant.ykc_orderitem.get("Order_TableTypeName")+ Constant.ykc_orderitem.get("Order_TableName"));
			}
			diancailistbean.put("Table_ID", Constant.ykc_orderitem.get("Order_TableID"));
			diancailistbean.put("Table_Type_ID",Constant.ykc_orderitem.get("Order_TableType"));
			diancailistbean.put("tags", "1");
			diancailistbean.put("wno", Constant.ykc_orderitem.get("Order_WaiterCode"));
			diancailistbean.put("ordercode",Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			times = Constant.ykc_orderitem.get("Order_Times");
			diancailistbean.put("session", "");
		}
		// Replaces the application's DiancaiListBean with the one just built.
		MyTipApplication.getInstance().diancailistbean = diancailistbean;

		// Checks the field rather than the parameter; when called from setlayoutlist both refer to
		// the same list.
		if (OrderGoodCol != null) {
			// 先取数
			for (Ykc_OrderGoodCol  items : caidanList) {
				// Lines whose goods carry a taste option become one taste entry each, grouped by
				// goods ID, so several lines of the same dish end up in one list.
				if (!items.get("Goods_MultiTaste").equals("")) {
					// Appends to an existing group; the History list for the same ID is then
					// fetched without a null check, relying on the rule that both maps always
					// receive a key together.
					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList
									.get(items.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication
								.getInstance().KouweiMenuList.get(items
								.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei",
								items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",
								items.get("OrderGoods_IsFloat"));
						kouweiitem.put("is_multiTaste",
								items.get("Goods_MultiTaste"));
						// A weighed line stores its weight in jinliang and a count of "1", e.g. a
						// weight of 1.5 gives count 1 and jinliang 1.5; other lines store their
						// buy count and an empty jinliang.
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem
								.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items
								.get("OrderGoods_GoodsID"), kouweiilist);

						List<Ykc_KouweiBean> kouweilists = MyTipApplication
								.getInstance().HistoryKouweiMenuList.get(items
								.get("OrderGoods_GoodsID"));
						// The History entry is a separate bean filled with putAll, so the working
						// map and the History map never share the same bean object.
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList
								.put(items.get("OrderGoods_GoodsID"),
										kouweilists);
					} else {
						// The first line for this goods ID starts a new group in both maps.
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei",
								items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat",
								items.get("OrderGoods_IsFloat"));
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("is_multiTaste",
								items.get("Goods_MultiTaste"));
						kouweiitem
								.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items
								.get("OrderGoods_GoodsID"), kouweilist);

						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList
								.put(items.get("OrderGoods_GoodsID"),
										kouweilists);
					}
				} else {
					// A weighed line without a taste option stores no count or kouwei key; the
					// grouping step below counts weighed entries one by one, so it never reads
					// count for them.
					if (items.get("OrderGoods_IsFloat").equals("1")) {
						if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
								&& MyTipApplication.getInstance().KouweiMenuList
										.get(items.get("OrderGoods_GoodsID")) != null) {
							List<Ykc_KouweiBean> kouweiilist = MyTipApplication
									.getInstance().KouweiMenuList.get(items
									.get("OrderGoods_GoodsID"));
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID",
									items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat",
									items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo",
									items.get("OrderGoods_Memo"));
							kouweiilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(
									items.get("OrderGoods_GoodsID"),
									kouweiilist);

							List<Ykc_KouweiBean> kouweilists = MyTipApplication
									.getInstance().HistoryKouweiMenuList
									.get(items.get("OrderGoods_GoodsID"));
							Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
							kouweiitem2.putAll(kouweiitem);
							kouweilists.add(kouweiitem2);
							MyTipApplication.getInstance().HistoryKouweiMenuList
									.put(items.get("OrderGoods_GoodsID"),
											kouweilists);
						} else {
							List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID",
									items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat",
									items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo",
									items.get("OrderGoods_Memo"));
							kouweilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(
									items.get("OrderGoods_GoodsID"),
									kouweilist);

							List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
							kouweiitem1.putAll(kouweiitem);
							kouweilists.add(kouweiitem1);
							MyTipApplication.getInstance().HistoryKouweiMenuList
									.put(items.get("OrderGoods_GoodsID"),
											kouweilists);
						}
					} else {
						// A plain line is matched against the local menu catalog; if the catalog
						// returns nothing, the line is left out of every map.
						List<Ykc_MenuItem> list = Ykc_MenuData
								.getMenuPlanItemNew(items
										.get("OrderGoods_GoodsID"), activity);
						if (!list.isEmpty()) {
							Ykc_MenuItem itemtemp = list.get(0);
							// A catalog item with no taste option goes straight into saveMenuList
							// with the line's buy count; a second line with the same goods ID
							// replaces the first rather than adding to it.
							if (itemtemp.get("Goods_MultiTaste").equals("")) {
								itemtemp.put("Goods_Number",
										items.get("OrderGoods_BuyCount"));
								itemtemp.put("GoodsOrders_Memo",
										items.get("OrderGoods_Memo"));
								itemtemp.setMultItemHash();
								MyTipApplication.getInstance().saveMenuList
										.put(items.get("OrderGoods_GoodsID"),
												itemtemp);
								Ykc_MenuItem itemtemp1 = new Ykc_MenuItem();
								itemtemp1.putAll(itemtemp);
								MyTipApplication.getInstance().HistorysaveMenuList
										.put(items.get("OrderGoods_GoodsID"),
												itemtemp1);
							} else {
								// The catalog lists a taste option that the order line did not
								// carry, so the line is grouped as a taste entry using the line's
								// own MultiTaste value; unlike the first branch, no is_multiTaste
								// key is stored.
								if (MyTipApplication.getInstance().KouweiMenuList
										.size() > 0
										&& MyTipApplication.getInstance().KouweiMenuList
												.get(items.get("OrderGoods_GoodsID")) != null) {
									List<Ykc_KouweiBean> kouweiilist = MyTipApplication
											.getInstance().KouweiMenuList
											.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID",
											items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei",
											items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat",
											items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals(
											"1")) {
										kouweiitem
												.put("jinliang",
														items.get("OrderGoods_BuyCount"));
										kouweiitem.put("count", "1");
									} else {
										kouweiitem
												.put("count",
														items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
									kouweiitem.put("GoodsOrders_Memo",
											items.get("OrderGoods_Memo"));
									kouweiilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuList.put(items
											.get("OrderGoods_GoodsID"),
											kouweiilist);

									List<Ykc_KouweiBean> kouweilists = MyTipApplication
											.getInstance().HistoryKouweiMenuList
											.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
									kouweiitem2.putAll(kouweiitem);
									kouweilists.add(kouweiitem2);
									MyTipApplication.getInstance().HistoryKouweiMenuList
											.put(items.get("OrderGoods_GoodsID"),
													kouweilists);

								} else {
									List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID",
											items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei",
											items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat",
											items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals(
											"1")) {
										kouweiitem.put("count", "1");
										kouweiitem
												.put("jinliang",
														items.get("OrderGoods_BuyCount"));
									} else {
										kouweiitem
												.put("count",
														items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}

									kouweiitem.put("GoodsOrders_Memo",
											items.get("OrderGoods_Memo"));
									kouweilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuList.put(items
											.get("OrderGoods_GoodsID"),
											kouweilist);

									List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
									kouweiitem1.putAll(kouweiitem);
									kouweilists.add(kouweiitem1);
									MyTipApplication.getInstance().HistoryKouweiMenuList
											.put(items.get("OrderGoods_GoodsID"),
													kouweilists);

								}

							}
						}

					}
				}

			}

			// 计算kouweimenuList
			if (MyTipApplication.getInstance().KouweiMenuList.size() > 0) {
				// Collapses each taste or weighed group into one saveMenuList entry whose
				// Goods_Number is the group total; this replaces any plain entry stored earlier
				// under the same goods ID.
				Iterator<String> it = MyTipApplication.getInstance().KouweiMenuList
						.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					List<Ykc_KouweiBean> kouweilists = MyTipApplication
							.getInstance().KouweiMenuList.get(key);
					double menu_number = 0;
				
					// The first entry decides for the whole group whether it is counted as weighed
					// or by count.
					Ykc_KouweiBean kouweiitems = kouweilists.get(0);
					if (kouweiitems.get("OrderGoods_IsFloat").equals("1")) {
						for(Ykc_KouweiBean bean:kouweilists){
							
							// Weighed groups count entries, e.g. three weighed lines of one dish
							// give 3 whatever their weights.
							menu_number += 1;
						}						
					} else {
						// Counted groups sum the count strings, e.g. "2" and "1" give 3; each
						// count must parse as a number.
						for(Ykc_KouweiBean item: kouweilists)
							menu_number += Double.parseDouble(item.get("count"));
					}
					List<Ykc_MenuItem> list = Ykc_MenuData
							.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"), activity);
					if (!list.isEmpty()) {
						Ykc_MenuItem orderdetaillist = list.get(0);
						orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
						// Only the first entry's memo is carried onto the saved menu item; memos
						// of later lines in the group are not.
						orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
						MyTipApplication.getInstance().saveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"),
								orderdetaillist);

						Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
						orderdetaillist1.putAll(orderdetaillist);
						MyTipApplication.getInstance().HistorysaveMenuList
								.put(kouweiitems.get("OrderGoods_GoodsID"),
										orderdetaillist1);
					}

				}
			}

		}

	}

	/**
	 * Nothing is loaded here; the order data arrives through setdata and its background fetch.
	 */
	@Override
	public void initData() {

	}

	/**
	 * Makes the contact phone number tappable to start a call.
	 */
	@Override
	public void initViewListener() {
		this.lianxiren_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty phone field does nothing on tap.
				if (!TextUtils.isEmpty(lianxiren_phone.getText())) {
					TelephonyManager telephony = (TelephonyManager) activity
							.getSystemService(Context.TELEPHONY_SERVICE);
					// PHONE_TYPE_NONE means the device has no telephony radio, so a toast is shown
					// instead of the dialog.
					int type = telephony.getPhoneType();
					if (type == TelephonyManager.PHONE_TYPE_NONE) {
						// 无法使用

						Toast.makeText(activity, "当前设备无法拨打电话!",
								Toast.LENGTH_SHORT).show();
					} else {
						// The call only starts after the user confirms in the DialogTool dialog;
						// the cancel path does nothing.
						DialogTool.DialogOnClickListener ck = new DialogTool.DialogOnClickListener() {
							@Override
							public void OkOnClickListener() {
								// 拨打电话
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ lianxiren_phone.getText()
														.toString()));
								// ACTION_CALL dials straight away without a dialer screen, which
								// Android allows only when the app holds the CALL_PHONE
								// permission.
								activity.startActivity(intent);
							}

							@Override
							public void NoOnClickListener() {
							}
						};
						DialogTool.ShowDialogs(activity, "是否拨打电话", ck);
					}
				}

			}
		});
	}
}
