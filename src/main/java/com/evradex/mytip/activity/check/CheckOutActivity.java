/*
 * Runs the checkout screen for one order. It copies fields from the shared Constant.ykc_orderitem
 * into a working Ykc_OrderList (orderItem), lets the user add discounts, a service fee and
 * payments through panels swapped into mUpLayout, and then settles the bill. Each server call goes
 * through WaitThreadToUpdate: invokeOnThread does the network work and stores results with put,
 * and invokeOnUi reads them back with get to update views. Setup goes initData, initViewData,
 * getBranchSetRole, BeforePayGet, getYingShou, and then setOrderPayInfo and getPaidInData redraw
 * the amount due and the list of payments. Pressing Confirm with no panel open runs complete, then
 * checkTimeS, then payBill, while scan payments poll the server every 3 seconds on a shared Timer.
 * Many fields are static so that panel classes and static helpers read the same order and views.
 */
package com.evradex.mytip.activity.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.evradex.canyoudao.R;
import com.evradex.model.bean.ChuzhikaItem;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Base64Util;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.data.Ykc_XingPOSData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.QRCodeUtil;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.CheckOutYouHuiResultView;
import com.evradex.mytip.view.checkout.CheckOutAllDazhe;
import com.evradex.mytip.view.checkout.CheckOutAllJianmian;
import com.evradex.mytip.view.checkout.CheckOutBankCardView;
import com.evradex.mytip.view.checkout.CheckOutCashView;
import com.evradex.mytip.view.checkout.CheckOutDazheView;
import com.evradex.mytip.view.checkout.CheckOutDebitView;
import com.evradex.mytip.view.checkout.CheckOutJianmianView;
import com.evradex.mytip.view.checkout.CheckOutKaipiaoView;
import com.evradex.mytip.view.checkout.CheckOutMember;
import com.evradex.mytip.view.checkout.CheckOutMemberView;
import com.evradex.mytip.view.checkout.CheckOutOtherView;
import com.evradex.mytip.view.checkout.CheckOutPayOtherView;
import com.evradex.mytip.view.checkout.CheckOutServiceChangeView;
import com.evradex.mytip.view.checkout.CheckOutValueCardView;
import com.evradex.mytip.view.checkout.CheckOutWeixinView;
import com.evradex.mytip.view.checkout.PayLoadingDialog;
import com.evradex.mytip.view.checkout.PayLoadingPOSDialog;
import com.evradex.mytip.view.dialog.CheckFaPiaoDialog;
import com.evradex.mytip.view.dialog.DismissionDialog;
import com.evradex.mytip.view.dialog.HuiyuanRZJZDialog;
import com.evradex.mytip.view.dialog.MemberCardRenzhengDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Handles every button itself through onClick, which switches on the view id. The numeric keypad
 * has no logic of its own: it forwards each key to whichever panel's NumKeyBoardCallback is
 * currently stored in callback.
 */
public class CheckOutActivity extends AbstractActivity implements
		OnClickListener {
	/**
	 * Assigned this in initData so that the static getPaidInData has a Context for building result
	 * rows; it always holds the most recently initialised instance.
	 */
	private static AbstractActivity activity;
	private Button mDiscount, mReduction, mFavorable, mFavorableOther, mCash,
			mBankCard, mValueCard, mPayOther, mNum1, mNum2, mNum3, mNum4, mNum5,
			mNum6, mNum7, mNum8, mNum9, mNum0, mNumPoint, mNumBack, mCancel,
			mConfirm;
	/**
	 * Holds at most one panel at a time, because changeView clears it before adding. Its child
	 * count decides what Confirm does: with no child it settles the bill, otherwise it passes onOk
	 * to the open panel.
	 */
	public static LinearLayout mUpLayout;
	/**
	 * Receives keypad input. It is replaced whenever a panel that takes amounts is shown and is
	 * never set back to null, so keys go to the last panel that registered one.
	 */
	private NumKeyBoardCallback callback;
	/**
	 * These are the panels swapped into mUpLayout. The ones built in initViewData are reused for
	 * the life of the screen. The member, member-coupon, debit, invoice and other-pay panels are
	 * rebuilt each time they are opened.
	 */
	private CheckOutOtherView mCheckOutRemissionOtherView;
	private CheckOutAllDazhe mCheckOutDiscountView;
	private CheckOutAllJianmian mCheckOutRemissionView;
	private CheckOutDazheView mCheckOutDisCountNewView;
	private CheckOutJianmianView mCheckOutRemissionNewView;
	private CheckOutMemberView mCheckOutFavorableView;
	private CheckOutValueCardView mCheckOutValueCardView;
	private CheckOutServiceChangeView mCheckOutServiceChangeView;
	private CheckOutCashView mCheckOutCashView;
	private CheckOutDebitView mCheckOutDebitView;
	private CheckOutBankCardView mCheckOutBankCardView;
	private CheckOutMember mCheckOutMember;
	private CheckOutKaipiaoView mCheckOutKaipiaoView;
	private CheckOutPayOtherView mCheckOutPayOtherView;
	private CheckOutWeixinView mCheckOutWeixinView;

	private ImageView mTitleLeftImg;
	private TextView mTitleReset;
	private TextView mTitleYujie;
	private RelativeLayout rl_service;

	private TextView mTitle;
	/**
	 * Branch number from the shared preference "number". The bid field reads the same key, so both
	 * hold the same value.
	 */
	private String branchid;
	private TextView totalPrince;
	private TextView fuwuPrice;
	private TextView youhui;
	private TextView mHuiYuan;
	private TextView mDaijinquan;
	/**
	 * Set to "1" when the branch lets a voucher be combined with other discounts. It is reset to
	 * "0" in initViewData and overwritten from branch settings in getBranchSetRole.
	 */
	public static String couponShare;
	/**
	 * Order total price as text, taken from Constant.ykc_orderitem. It is the base that every
	 * rate-type service fee is multiplied by.
	 */
	public static String prince;
	/**
	 * Amount-due view. It is static so that getPayAmount can read its text as the amount the
	 * customer still owes.
	 */
	public static TextView yingshou;
	// 随机数
	private String guid;
	/**
	 * Holds one row per recorded payment method; getPaidInData clears it and rebuilds it.
	 */
	private static LinearLayout ll_container;
	private static TextView mTotal_price;
	/**
	 * Copied from Branch_ISGuoPi in the branch settings; it is public so other classes can read
	 * it.
	 */
	public static String isGuopi = "0";
	public static String IsCouponAuto = "0";
	/**
	 * Stored-value cards found for the last scanned code. CardID keeps the PrePay_CardID of the
	 * first card in that list.
	 */
	public static List<ChuzhikaItem> mchuzhiList;
	public static String CardID;
	/**
	 * Request codes for startActivityForResult, each handled by its own block in onActivityResult:
	 * 99 is a scanned card code, 96 is the bank card terminal app, and 97 and 98 are scanned
	 * customer payment codes for the Ali and WeiXin channels.
	 */
	public static final int CHU_ZHI_KA_CALL_BACK = 99;
	public static final int SCAN_BANK_CALL_BACK = 96;
	public static final int ZFB_SC_CALL_BACK = 97;
	public static final int WEIXIN_SC_CALL_BACK = 98;
	/**
	 * Working copy of the order being settled. Every discount, fee and payment is written here as
	 * a string key and later sent to the server. It is static so panels and static helpers share
	 * it, and initData replaces it with a fresh object.
	 */
	public static Ykc_OrderList orderItem;
	/**
	 * One-shot hook: onActivityResult calls it once and then sets it back to null.
	 */
	public IActResultCallback actResultCallback;
	private String bid;
	private String fuwuopen;// 服务费是否开启
	public static String fuwumoney = "0";// 实际产生的服务费
	/**
	 * When "1", scan payments go through Ykc_XingPOSData for code creation, status polling and
	 * cancel, and use PayLoadingPOSDialog. Any other value uses order-info polling and
	 * PayLoadingDialog. The value comes from NewWXAilPay in the branch settings.
	 */
	private String xingPOS = "0";

	private DiscountCallback mDiscountCallback;
	private YzCallback mYzCallback;
	private RemissionCallback mRemissionCallback;
	private RemoveCallback mRemoveCallback;
	private FuwuCallback mFuwuCallback;
	private CheckOtherCallback mCheckOtherCallback;
	private PayDiagCallback mPayScanCallback;
	private PayLoadingDialog payDiag;
	private PayLoadingPOSDialog payPOSDiag;
	/**
	 * Last amount due, as text, that the server returned from getOrderPrice or that
	 * setOrderPayInfo read from orderItem.
	 */
	private String yingShouValue;
	/**
	 * When "0" and the order is in pre-settle state "1", it blocks changes to discounts and the
	 * service fee. It comes from Branch_BeforeAvailEditCoupon, and an empty value is turned into
	 * "1", which does not block.
	 */
	private String yujieEditFlag;
	private TimerTask mTimerTask;
	/**
	 * Scan channel in use: "0" means the Ali fields and anything else the WeiXin fields. The
	 * loading-dialog cancel path and XingPOS polling both read it to decide which offline-pay key
	 * to update.
	 */
	private String zfFlag;
	/**
	 * Single timer shared by both polling loops. onStop cancels it and sets it to null, and so
	 * does a final check that finds no payment, so the next poll creates a new one.
	 */
	private Timer mTimer;
	private OtherCallback mOtherCallback;
	/**
	 * Sent with BeforeCouponSet. The "cancel" field of any pre-settle or stored-payment row loaded
	 * later overwrites it.
	 */
	private String Branch_BeforeAvailEditCoupon = "0";// 预结控制
	/**
	 * Holds PrePayShare from branch settings. Unless it is "1", the stored-value card button
	 * refuses to run while any coupon, discount, member or voucher is applied.
	 */
	private String chuzhiUseFlag;
	/**
	 * Card type that onSM passes before scanning. A value of "1" makes onActivityResult look the
	 * code up as a gift card; anything else looks up stored-value cards.
	 */
	private String chizhikaType = "";
	/**
	 * Branch settings fetched by getBranchSetRole. The same object is passed to
	 * CheckOutPayOtherView when that panel opens.
	 */
	private Ykc_ModeBean bean;

	/**
	 * Offline scan amounts already on the order when the screen opened. BeforePayGet writes them
	 * back after putAll when they are above 0, so loaded stored-payment data cannot replace them
	 * with smaller or empty values.
	 */
	private Double OfflinePayAli = 0D;
	private Double OfflinePayWeiXin = 0D;
	/**
	 * Trade number for one scan attempt: the order code plus a six-digit random suffix from 100000
	 * to 999999. It is reused by XingPOS status polling and cancel.
	 */
	private String out_trade_no = "";
	/**
	 * Amount requested in the last XingPOS pay code. getXingPOSStatus records it as the channel's
	 * offline payment once the server reports the payment as done.
	 */
	private String payAmount = "";
	/**
	 * The orderNo and logNo fields are filled from the XingPOS pay-code reply and passed back to
	 * EhpsPosPayresult on every poll.
	 */
	private String orderNo = "";
	private String logNo = "";
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_out);
		branchid = Ykc_SharedPreferencesTool.getData(CheckOutActivity.this,
				"number");
		// A new id is made for each onCreate, so reopening the screen sends a different guid to
		// payOrder.
		UUID uuid = UUID.randomUUID();
		guid = uuid.toString().replace("-", "");
		init();
	}

	/**
	 * Builds every callback the panels use, then copies the order fields from
	 * Constant.ykc_orderitem into a new orderItem. The panels built in initViewData receive these
	 * callbacks, so they would get null unless this method has already run.
	 */
	@Override
	public void initData() {
		// Shared by all panels. onSuccess is called after a panel has applied a change: the panel
		// is removed and the amount due is recalculated. onCancle only removes the panel. onSM
		// starts a card scan, and onResult shows an already looked-up card in the value-card
		// panel.
		mRemoveCallback = new RemoveCallback() {
			@Override
			public void onSuccess(View removeView) {
				mUpLayout.removeView(removeView);
				// 重新计算应收
				getYingShou();
			}

			@Override
			public void onSM(String type) {
				// Remembered here because onActivityResult uses it to choose between a gift-card
				// lookup and a stored-value lookup for the scanned code.
				chizhikaType = type;
				Intent intent = new Intent();
				intent.setClass(CheckOutActivity.this, CaptureActivity.class);
				startActivityForResult(intent, CHU_ZHI_KA_CALL_BACK);
			}

			@Override
			public void onResult(Ykc_ModeBean bean) {
				callback = mCheckOutValueCardView.getCallback();
				mCheckOutValueCardView.lipinkaModel(bean);
				changeView(mUpLayout, mCheckOutValueCardView.getView());
			}

			@Override
			public void onCancle(View removeView) {
				mUpLayout.removeView(removeView);
			}
		};
		// Receives results from both payment loading dialogs. On success it settles through
		// checkTimeS and closes whichever dialog is open. On cancel it closes them and runs a
		// final order-info check for the channel in zfFlag; if no payment is found, that check
		// ends in BeforePaySet.
		mPayScanCallback = new PayDiagCallback() {

			@Override
			public void onSuccess() {
				checkTimeS();
				if (payDiag != null) {
					payDiag.dismiss();
					payDiag = null;
				}
				if (payPOSDiag != null) {
					payPOSDiag.dismiss();
					payPOSDiag = null;
				}
			}

			@Override
			public void onCancle() {
				if (payDiag != null) {
					payDiag.dismiss();
					payDiag = null;
				}
				if (payPOSDiag != null) {
					payPOSDiag.dismiss();
					payPOSDiag = null;
				}
				getOrderNewInfo(zfFlag, true);
			}
		};
		// Read before orderItem is built, because Order_PayAmount starts out equal to this total.
		prince = Constant.ykc_orderitem.get("Order_TotalPrice");
		// Applies a service fee chosen in CheckOutServiceChangeView. Flag "1" means price is a
		// rate on the order total; any other flag means a fixed amount. A fee below 0.01, whether
		// given directly or computed, is stored as fee "0" with type "0". For example, a rate of
		// 0.1 on a total of 256 shows about 25.6, while a rate of 0.00005 on a total of 100 comes
		// to about 0.005, so the fee is cleared.
		mFuwuCallback = new FuwuCallback() {
			@Override
			public void onSuccess(String flag, String price) {
				mUpLayout.removeAllViews();
				orderItem.put("ServiceFee", price);
				orderItem.put("ServiceFeeType", flag);
				// Double.parseDouble throws NumberFormatException on text that is not a number, so
				// the panel must pass a numeric price.
				if ("0".equals(price) || Double.parseDouble(price) == 0||Double.parseDouble(price)<0.01) {
					orderItem.put("ServiceFee", "0");
					orderItem.put("ServiceFeeType", "0");
					fuwuPrice.setText("0");
					fuwumoney = "0";
					getYingShou();
				} else {
					if ("1".equals(flag)) {
						double result = Common.get4(String.valueOf(Common
								.getNum(Double.parseDouble(price)
										* Double.parseDouble(prince))));
						if(result<0.01){
							orderItem.put("ServiceFee", "0");
							orderItem.put("ServiceFeeType", "0");
							fuwuPrice.setText("0");
							fuwumoney = "0";
							getYingShou();
							return;
						}
						fuwuPrice.setText(String.valueOf(result));
					} else {
						fuwuPrice.setText(String.valueOf(price));
					}
					// fuwumoney copies the displayed text so that pre-settle printing uses the
					// same fee the user sees.
					fuwumoney = fuwuPrice.getText().toString();
					getYingShou();
				}
			}
		};
		// Actions from CheckOutPayOtherView: scan payment on channel "0" (Ali) or "1" (WeiXin), a
		// member coupon panel built for the chosen item, or the debit panel for on-account
		// payment.
		mOtherCallback = new OtherCallback() {
			@Override
			public void onZhifubao(CouponItem item) {
				showPayScanDialog("0");
			}

			@Override
			public void onWeixin(CouponItem item) {
				showPayScanDialog("1");
			}

			@Override
			public void onSuccess(CouponItem item) {
				mCheckOutMember = new CheckOutMember(CheckOutActivity.this,
						mRemoveCallback, item);
				callback = mCheckOutMember.getCallback();
				changeView(mUpLayout, mCheckOutMember.getView());
			}

			@Override
			public void onGuazhang() {
				mCheckOutDebitView = new CheckOutDebitView(
						CheckOutActivity.this, mRemoveCallback);
				callback = mCheckOutDebitView.getCallback();
				changeView(mUpLayout, mCheckOutDebitView.getView());
			}
		};
		// After member verification succeeds, this clicks the member-discount button again so that
		// its lock, voucher and member checks run with the updated order.
		mYzCallback = new YzCallback() {

			@Override
			public void onSuccess() {
				mFavorable.performClick();
			}
		};
		mDiscountCallback = new DiscountCallback() {
			@Override
			public void showDiscount() {
				callback = mCheckOutDiscountView.getCallback();
				changeView(mUpLayout, mCheckOutDiscountView.getView());
			}
		};
		mRemissionCallback = new RemissionCallback() {
			@Override
			public void showRemission() {
				callback = mCheckOutRemissionView.getCallback();
				changeView(mUpLayout, mCheckOutRemissionView.getView());
			}
		};
		mCheckOtherCallback = new CheckOtherCallback() {

			@Override
			public void showkaipiao() {
				mCheckOutKaipiaoView = new CheckOutKaipiaoView(
						CheckOutActivity.this, mRemoveCallback);
				callback = mCheckOutKaipiaoView.getCallback();
				changeView(mUpLayout, mCheckOutKaipiaoView.getView());
			}
		};
		// Static reference used by getPaidInData and the lock toasts, which need a Context.
		activity = this;
		bid = Ykc_SharedPreferencesTool.getData(CheckOutActivity.this, "number");
		// A new map is made on every initData, so running init again drops everything entered
		// earlier.
		orderItem = new Ykc_OrderList();
		
		// Parsed once here so that BeforePayGet can put the amounts back after merging the
		// server's row.
		OfflinePayAli = Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"));
		OfflinePayWeiXin = Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"));
		orderItem.put("Order_OrderCode",
				Constant.ykc_orderitem.get("Order_OrderCode"));
		orderItem.put("Order_BeforeState",
				Constant.ykc_orderitem.get("Order_BeforeState"));

		orderItem.put("Order_PayAmount", prince);
		orderItem.put("Order_MemberID",
				Constant.ykc_orderitem.get("Order_MemberID"));
		// JS_MemberID starts equal to Order_MemberID. Clearing discounts blanks only JS_MemberID
		// and leaves Order_MemberID as it is.
		orderItem.put("JS_MemberID",
				Constant.ykc_orderitem.get("Order_MemberID"));
		orderItem.put("Order_ISRollBack",
				Constant.ykc_orderitem.get("Order_ISRollBack"));
		orderItem.put("Order_IsOnline",
				Constant.ykc_orderitem.get("Order_IsOnline"));
		orderItem.put("Order_LastSendGoods",
				Constant.ykc_orderitem.get("Order_LastSendGoods"));
		orderItem.put("OfflinePayAli",
				Constant.ykc_orderitem.get("Order_OfflinePayAli"));
		orderItem.put("OfflinePayWeiXin",
				Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"));
		orderItem.put("OfflinePayQQ", Constant.ykc_orderitem.get("Order_OfflinePayQQ"));
		orderItem.put("OfflinePayTianYi", Constant.ykc_orderitem.get("Order_OfflinePayTianYi"));
		orderItem.put("Order_OnlinePayAmount",
				Constant.ykc_orderitem.get("Order_OnlinePayAmount"));
		orderItem.put("Order_TicketAmount",
				Constant.ykc_orderitem.get("Order_TicketAmount"));
		orderItem.put("Order_TicketRemark",
				Constant.ykc_orderitem.get("Order_TicketRemark"));
		orderItem.put("Order_PayStroreAmount",
				Constant.ykc_orderitem.get("Order_PayStroreAmount"));
		// The _old copies keep the stored-value and gift-card amounts that were already paid.
		// getStoreValue and getLiPinValue prefer them, and getYingShou blanks only the live
		// Order_PayStroreAmount.
		orderItem.put("Order_PayStroreAmount_old",
				Constant.ykc_orderitem.get("Order_PayStroreAmount"));
		
		orderItem.put("Order_PayPresentAmount",
				Constant.ykc_orderitem.get("Order_PayPresentAmount"));
		orderItem.put("Order_PayPresentAmount_old",
				Constant.ykc_orderitem.get("Order_PayPresentAmount"));
		
	}

	@Override
	public void initView() {
		mTitleLeftImg = (ImageView) findViewById(R.id.left_img_check);
		mTitleReset = (TextView) findViewById(R.id.right_tv_check);
		mTitleYujie = (TextView) findViewById(R.id.right_tv_yujie);

		// Container that changeView fills; onClick checks its child count for the service-fee and
		// confirm buttons.
		mUpLayout = (LinearLayout) findViewById(R.id.check_out_linearlayout);
		mDiscount = (Button) findViewById(R.id.checkout_discount);
		mReduction = (Button) findViewById(R.id.checkout_remission);
		mFavorable = (Button) findViewById(R.id.checkout_member_favorable);
		mFavorableOther = (Button) findViewById(R.id.checkout_favorable_other);
		mCash = (Button) findViewById(R.id.checkout_cash);
		mBankCard = (Button) findViewById(R.id.checkout_bank_card);

		mValueCard = (Button) findViewById(R.id.checkout_value_card);
		mPayOther = (Button) findViewById(R.id.checkout_pay_other);
		mNum1 = (Button) findViewById(R.id.checkout_num_1);
		mNum2 = (Button) findViewById(R.id.checkout_num_2);
		mNum3 = (Button) findViewById(R.id.checkout_num_3);
		mNum4 = (Button) findViewById(R.id.checkout_num_4);
		mNum5 = (Button) findViewById(R.id.checkout_num_5);
		mNum6 = (Button) findViewById(R.id.checkout_num_6);
		mNum7 = (Button) findViewById(R.id.checkout_num_7);
		mNum8 = (Button) findViewById(R.id.checkout_num_8);
		mNum9 = (Button) findViewById(R.id.checkout_num_9);
		mNum0 = (Button) findViewById(R.id.checkout_num_0);
		mNumPoint = (Button) findViewById(R.id.checkout_num_point);
		mNumBack = (Button) findViewById(R.id.checkout_num_back);
		mCancel = (Button) findViewById(R.id.checkout_num_cancel);
		mConfirm = (Button) findViewById(R.id.checkout_num_confirm);

		totalPrince = (TextView) findViewById(R.id.totalPrince);
		fuwuPrice = (TextView) findViewById(R.id.serviceAmount);
		youhui = (TextView) findViewById(R.id.youhui);
		yingshou = (TextView) findViewById(R.id.yingshou);
		mHuiYuan = (TextView) findViewById(R.id.tv_lable3);
		mDaijinquan = (TextView) findViewById(R.id.tv_daijinquan);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		mTotal_price = (TextView) findViewById(R.id.total_price);
		rl_service = (RelativeLayout) findViewById(R.id.rl_service);
		mTitle = (TextView) findViewById(R.id.check_out_title);
	}

	/**
	 * Resets the coupon-sharing flags, puts the table type and name in the title, builds the
	 * reusable panels, and starts the branch-settings fetch that leads to the first amount
	 * calculation.
	 */
	@Override
	public void initViewData() {
		couponShare = "0";
		IsCouponAuto = "0";
		if (!Ykc_CommonUtil.isEmpty(Constant.ykc_orderitem
				.get("Order_TableTypeName"))) {
			// The title is the table type name, then the table name, then the table suffix
			// character. If the type name is empty, the title is left blank.
			mTitle.setText(Constant.ykc_orderitem.get("Order_TableTypeName")
					+ Constant.ykc_orderitem.get("Order_TableName") + "桌");
		} else {
			mTitle.setText("");
		}
		// In counter order-taking mode the pre-settle action is hidden, so only full settlement is
		// offered.
		if (Constant.DANGKOU_JIEDAN) {
			mTitleYujie.setVisibility(View.GONE);
		}
		mCheckOutDiscountView = new CheckOutAllDazhe(this, mRemoveCallback);
		mCheckOutRemissionView = new CheckOutAllJianmian(this,
				mRemoveCallback);

		mCheckOutRemissionOtherView = new CheckOutOtherView(this,
				mRemoveCallback, mCheckOtherCallback);

		mCheckOutDisCountNewView = new CheckOutDazheView(this,
				mDiscountCallback, mRemoveCallback);

		mCheckOutRemissionNewView = new CheckOutJianmianView(this,
				mRemissionCallback, mRemoveCallback);
		mCheckOutCashView = new CheckOutCashView(this, mRemoveCallback);
		mCheckOutBankCardView = new CheckOutBankCardView(this,
				mRemoveCallback);
		mCheckOutServiceChangeView = new CheckOutServiceChangeView(this,
				mRemoveCallback, mFuwuCallback);

		mCheckOutValueCardView = new CheckOutValueCardView(this,
				mRemoveCallback);
		// Called last because its UI step writes to fuwuPrice and totalPrince and then starts
		// BeforePayGet, which depends on the flags it sets.
		getBranchSetRole();

	}

	@Override
	public void initViewListener() {
		mTitleLeftImg.setOnClickListener(this);
		mTitleReset.setOnClickListener(this);
		mTitleYujie.setOnClickListener(this);
		mDiscount.setOnClickListener(this);
		mReduction.setOnClickListener(this);
		mFavorable.setOnClickListener(this);
		mFavorableOther.setOnClickListener(this);
		mCash.setOnClickListener(this);
		mBankCard.setOnClickListener(this);
		mValueCard.setOnClickListener(this);
		mPayOther.setOnClickListener(this);
		mNum1.setOnClickListener(this);
		mNum2.setOnClickListener(this);
		mNum3.setOnClickListener(this);
		mNum4.setOnClickListener(this);
		mNum5.setOnClickListener(this);
		mNum6.setOnClickListener(this);
		mNum7.setOnClickListener(this);
		mNum8.setOnClickListener(this);
		mNum9.setOnClickListener(this);
		mNum0.setOnClickListener(this);
		mNumPoint.setOnClickListener(this);
		mNumBack.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		rl_service.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stops any pending poll and closes the plain loading dialog when the screen leaves the
	 * foreground; a poll has to be started again to resume.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (payDiag != null) {
			payDiag.dismiss();
			payDiag = null;
		}
	}

	// 获取是否收取服务费
	private void getBranchSetRole() {

		// The background step fetches branch settings for this branch and the logged-in waiter.
		// The UI step copies each flag, sets the automatic service fee when IsAutoServiceFee is
		// "1", shows the total, and then calls BeforePayGet. Each get(...).toString() needs its
		// key to be present in the result map.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String waiterID = Ykc_SharedPreferencesTool.getData(
						CheckOutActivity.this, "userid");
				bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
				put("data", bean);
			}

			@Override
			public void invokeOnUi() {
				couponShare = bean.getMap("result").get("CouponShare")
						.toString();
				IsCouponAuto = bean.getMap("result").get("IsCouponAuto")
						.toString();
				fuwuopen = bean.getMap("result").get("IsAutoServiceFee")
						.toString();
				isGuopi = bean.getMap("result").get("Branch_ISGuoPi")
						.toString();
				Branch_BeforeAvailEditCoupon = bean.getMap("result")
						.get("Branch_BeforeAvailEditCoupon").toString();
				// For example, an empty Branch_BeforeAvailEditCoupon gives "1", so the edit lock
				// in onClick never triggers.
				yujieEditFlag = Ykc_CommonUtil.isEmpty(bean.getMap("result")
						.get("Branch_BeforeAvailEditCoupon").toString()) ? "1"
						: bean.getMap("result").get("Branch_BeforeAvailEditCoupon")
								.toString();
				chuzhiUseFlag = bean.getMap("result").get("PrePayShare")
						.toString();
				xingPOS = bean.getMap("result").get("NewWXAilPay")
						.toString();
				if ("1".equals(fuwuopen)) {
					orderItem.put("ServiceFee",
							bean.getMap("result").get("ServiceFee").toString());
					orderItem.put("ServiceFeeType", bean.getMap("result")
							.get("ServiceFeeType").toString());
					// Type "1" treats ServiceFee as a rate: 0.05 on a total of 200 shows about 10.
					// Any other type shows the fee as it is.
					if ("1".equals(bean.getMap("result").get("ServiceFeeType")
							.toString())) {
						fuwuPrice.setText(String.valueOf(Common.get4(String
								.valueOf(Common.getNum(Double.parseDouble(bean
										.getMap("result").get("ServiceFee")
										.toString())
										* Double.parseDouble(prince))))));
					} else {
						fuwuPrice.setText(String.valueOf(bean.getMap("result")
								.get("ServiceFee").toString()));
					}
				}
				totalPrince.setText(String.valueOf(prince));
				// Taken from the view so it matches the display. When the fee is off, it keeps
				// whatever text the layout gave the view.
				fuwumoney = fuwuPrice.getText().toString();
				// Stored payment data is loaded only after the branch flags are known, because
				// BeforePayGet and later recalculations read them.
				BeforePayGet();
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Sends orderItem to getOrderPrice and copies the server's totals back: "Real" becomes
	 * Order_PayAmount, and the coupon, member and zero-removal figures fill their own keys. On
	 * success the UI step blanks every cash, card, on-account and stored-value payment and empties
	 * the group-buy list, so any change to discounts requires payments to be entered again.
	 */
	private void getYingShou() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				Ykc_ModeBean bean = Ykc_OrderData.getOrderPrice(bid,
						orderItem);
				// A null reply records flag "false", and the UI step then shows the network-error
				// toast and leaves orderItem unchanged.
				if (bean != null && !"".equals(bean)) {
					yingShouValue = bean.getMap("result").get("Real").toString();
					orderItem.put("Order_PayAmount",
							bean.getMap("result").get("Real").toString());
					orderItem.put("CashCouponAmount",
							bean.getMap("result").get("CashCouponAmount")
									.toString());
					orderItem.put("CashCouponRealAmount", bean.getMap("result")
							.get("CashCouponRealAmount").toString());
					orderItem.put("CashCouponType",
							bean.getMap("result").get("CashCouponType")
									.toString());
					orderItem.put("CouponAmount",
							bean.getMap("result").get("CouponAmount")
									.toString());
					orderItem.put("IsCouponPrice",
							bean.getMap("result").get("IsCouponPrice")
									.toString());
					orderItem.put("MemberAmount",
							bean.getMap("result").get("MemberAmount")
									.toString());
					orderItem.put("MemberPrice",
							bean.getMap("result").get("MemberPrice")
									.toString());
					orderItem.put("MemberTotalCouponPrice",
							bean.getMap("result").get("MemberTotalCouponPrice")
									.toString());
					orderItem.put("NoTotalCashCouponPrice",
							bean.getMap("result").get("NoTotalCashCouponPrice")
									.toString());
					orderItem.put("NoTotalCouponPrice", bean.getMap("result")
							.get("NoTotalCouponPrice").toString());
					orderItem.put("RemoveZero",
							bean.getMap("result").get("RemoveZero").toString());
					orderItem.put("TotalCashCouponPrice",
							bean.getMap("result").get("TotalCashCouponPrice")
									.toString());
					orderItem.put("TotalCouponPrice",
							bean.getMap("result").get("TotalCouponPrice")
									.toString());
					orderItem.put("Order_CouponedPrice",
							bean.getMap("result").get("TotalCouponedPrice")
									.toString());
					orderItem.put("Order_TotalPrice",
							bean.getMap("result").get("TotalPrice").toString());
					put("flag", "true");
				} else {
					put("flag", "false");
				}
			}

			@Override
			public void invokeOnUi() {
				// Payments are cleared only after a successful recalculation, and the new amount
				// due is shown before anything can be entered again.
				if (get("flag").equals("true")) {
					orderItem.put("Book_BankCardPay", "");
					orderItem.put("Book_CashPay", "");
					orderItem.put("Book_CashPayUp", "");
					orderItem.put("Order_PayStroreAmount", "");
					orderItem.put("Book_Cash_RealPayAmount", "");
					orderItem.put("Book_Cash_OddChange", "");
					orderItem.put("Book_RealPayAmount", "");
					orderItem.put("Book_BankCardPay", "");
					orderItem.put("Book_CashPay", "");
					orderItem.put("Book_CashPayUp", "");
					orderItem.put("Order_PayStroreAmount", "");
					orderItem.put("Book_Cash_RealPayAmount", "");
					orderItem.put("Book_Cash_OddChange", "");
					orderItem.put("Book_RealPayAmount", "");
					orderItem.clearTuanCouponList();
					// setOrderPayInfo reads the fresh Order_PayAmount, updates the labels and
					// redraws the payment list.
					setOrderPayInfo();
				} else {
					Toast.makeText(CheckOutActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Shows the amount due and switches three labels. The member-price label shows when
	 * IsCouponPrice is "1". The discount name shows when Coupon_ID or handcoupon parses above 0.
	 * The voucher name comes from CashCouponID, or from eTicketID if there is no cash coupon.
	 */
	private void setOrderPayInfo() {
		yingShouValue = orderItem.get("Order_PayAmount");
		yingshou.setText(String.valueOf(yingShouValue));
		if ("1".equals(orderItem.get("IsCouponPrice"))) {
			mHuiYuan.setVisibility(View.VISIBLE);
		} else {
			mHuiYuan.setVisibility(View.GONE);
		}
		double yhq=Common.getDouble(orderItem.get("Coupon_ID"));
		double member=Common.getDouble(orderItem.get("handcoupon"));
		// An id or manual discount of 0 hides the discount label.
		if(yhq > 0 || member > 0 ){
			youhui.setText(orderItem.get("Coupon_Name"));
			youhui.setVisibility(View.VISIBLE);
		}else{
			youhui.setVisibility(View.GONE);
		}
		// CashCouponID takes priority, so the e-ticket name shows only when no cash coupon id
		// other than "0" is set.
		if (!Ykc_CommonUtil.isEmpty(orderItem.get("CashCouponID"))
				&& !"0".equals(orderItem.get("CashCouponID"))) {
			mDaijinquan.setText(orderItem.get("CashCouponName"));
			mDaijinquan.setVisibility(View.VISIBLE);
		}else if (!Ykc_CommonUtil.isEmpty(orderItem.get("eTicketID"))
				&& !"0".equals(orderItem.get("eTicketID"))) {
			mDaijinquan.setText(orderItem.get("eTicketName"));
			mDaijinquan.setVisibility(View.VISIBLE);
		}else {
			mDaijinquan.setVisibility(View.GONE);
		}
		getPaidInData();
	}

	/**
	 * Static so that panels can refresh the payment list. It clears the panel host and then, if
	 * any payment amount is positive or a group-buy coupon exists, rebuilds ll_container with one
	 * row per method and sets the total paid. Otherwise the total shows "-".
	 */
	public static void getPaidInData() {
		// Any open panel is closed, so a panel that calls this also dismisses itself.
		mUpLayout.removeAllViews();
		if (Common.getDouble(orderItem.get("Book_CashPay")) > 0
				|| Common.getDouble(orderItem.get("Book_BankCardPay")) > 0
				|| Common.getDouble(orderItem.get("Book_CashPayUp")) > 0
				|| Common.getDouble(orderItem.get("Order_OnlinePayAmount")) > 0
				|| Common.getDouble(orderItem.get("Order_PayStroreAmount")) > 0
				||Common.getDouble(orderItem.get("Order_PayStroreAmount_old")) > 0
				|| Common.getDouble(orderItem.get("Order_PayPresentAmount")) > 0
				|| Common.getDouble(orderItem.get("OfflinePayAli")) > 0
				|| Common.getDouble(orderItem.get("OfflinePayWeiXin")) > 0
				|| Common.getDouble(orderItem.get("OfflinePayQQ")) >0
				|| Common.getDouble(orderItem.get("OfflinePayTianYi")) >0
				|| orderItem.gettuanCouponList().size() >= 1) {
			ll_container.removeAllViews();
			StringBuffer strPayList = new StringBuffer("");
				
				String strCash = "";
				strPayList.append(strCash);

				// Each row is added only when its amount parses above 0; the same text also goes
				// into strPayList.
				if (Common.getDouble(orderItem.get("Book_BankCardPay")) > 0) {
					strPayList.append("银行卡\t\t\t\t"
							+ orderItem.get("Book_BankCardPay") + "元\n");
					ll_container
							.addView(new CheckOutYouHuiResultView(
									activity,
									"银行卡",
									orderItem.get("Book_BankCardPay") + "元")
									.getView());
				}
				if (Common.getDouble(orderItem.get("Book_CashPayUp")) > 0) {
					strPayList.append("挂账\t\t\t\t"
							+ orderItem.get("Book_CashPayUp") + "元\n");
					ll_container.addView(new CheckOutYouHuiResultView(activity,
							"挂账", orderItem.get("Book_CashPayUp") + "元")
							.getView());
				}
			if (Common.getDouble(orderItem.get("Order_OnlinePayAmount")) > 0) {
				strPayList.append("在线支付\t\t"
						+ orderItem.get("Order_OnlinePayAmount") + "元\n");
					ll_container.addView(new CheckOutYouHuiResultView(activity,
							"在线支付",
							orderItem.get("Order_OnlinePayAmount") + "元")
							.getView());
				}
			// Only one stored-value row is shown: the amount from when the screen opened wins over
			// one entered here. The gift-card rows below follow the same rule.
			if (Common.getDouble(orderItem.get("Order_PayStroreAmount_old")) > 0) {
				strPayList.append("储值卡\t\t"
							+ orderItem.get("Order_PayStroreAmount_old") + "元\n");
						ll_container.addView(new CheckOutYouHuiResultView(activity,
							"储值卡",
								orderItem.get("Order_PayStroreAmount_old") + "元")
								.getView());
			}else if (Common.getDouble(orderItem.get("Order_PayStroreAmount")) > 0) {
					strPayList.append("储值卡\t\t"
							+ orderItem.get("Order_PayStroreAmount") + "元\n");
					ll_container.addView(new CheckOutYouHuiResultView(activity,
							"储值卡",
							orderItem.get("Order_PayStroreAmount") + "元")
							.getView());
			}
			
			if (Common.getDouble(orderItem.get("Order_PayPresentAmount_old")) > 0) {
				strPayList.append("礼品卡\t\t"
						+ orderItem.get("Order_PayPresentAmount_old") + "元\n");
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"礼品卡",
						orderItem.get("Order_PayPresentAmount_old") + "元")
						.getView());
			}else if (Common.getDouble(orderItem.get("Order_PayPresentAmount")) > 0) {
				strPayList.append("礼品卡\t\t"
						+ orderItem.get("Order_PayPresentAmount") + "元\n");
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"礼品卡",
						orderItem.get("Order_PayPresentAmount") + "元")
						.getView());
			}
			// Offline scan rows are added to the view only, not to strPayList.
			if (Common.getDouble(orderItem.get("OfflinePayAli")) > 0){
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"支付宝扫码支\t\t", orderItem.get("OfflinePayAli") + "元").getView());
			}
			if (Common.getDouble(orderItem.get("OfflinePayWeiXin")) > 0){
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"微信扫码支付\t", orderItem.get("OfflinePayWeiXin") + "元").getView());
			}
			if (Common.getDouble(orderItem.get("OfflinePayQQ")) > 0){
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"QQ钱包扫码支付\t\t", orderItem.get("OfflinePayQQ") + "元").getView());
			}
			if (Common.getDouble(orderItem.get("OfflinePayTianYi")) > 0){
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"天翼扫码支\t\t", orderItem.get("OfflinePayTianYi") + "元").getView());
			}

			if (Common.getDouble(orderItem.get("Order_TicketAmount")) > 0) {
				strPayList.append("开票金额\t\t\t\t"
						+ orderItem.get("Order_TicketAmount") + "元\n");
				ll_container.addView(new CheckOutYouHuiResultView(activity,
						"开票金额", orderItem.get("Order_TicketAmount") + "元")
						.getView());
			}

			// totalLine adds up the non-cash payments (scans, online, stored-value and gift card)
			// to decide how the cash row is drawn.
			double OfflinePayAli= Common.getDouble(orderItem.get("OfflinePayAli"));
			double OfflinePayWeiXin = Common.getDouble(orderItem.get("OfflinePayWeiXin"));
			double OfflinePayQQ=Common.getDouble(orderItem.get("OfflinePayQQ"));
			double OfflinePayTianYi = Common.getDouble(orderItem.get("OfflinePayTianYi"));
			double Order_OnlinePayAmount = Common.getDouble(orderItem.get("Order_OnlinePayAmount"));
			double storePay = getStoreValue();
			double liPinPay = getLiPinValue();
			double totalLine = OfflinePayAli + OfflinePayWeiXin+OfflinePayQQ+OfflinePayTianYi + Order_OnlinePayAmount +storePay +liPinPay;
			double Order_PayAmount = Common.getDouble(orderItem
			.get("Order_PayAmount"));
			double Book_Cash_RealPayAmount = Common.getDouble(orderItem
					.get("Book_Cash_RealPayAmount"));
			// When non-cash payments are more than the amount due, any cash entered is shown with
			// its change. If no cash was entered and Order_ISRollBack is "1", the amount due minus
			// the amount paid is shown and stored as cash. For example, due 80 and paid 100 stores
			// -20.0.
			if(totalLine > Order_PayAmount){
				if(Book_Cash_RealPayAmount != 0){
					if (Common.getDouble(orderItem.get("Book_Cash_OddChange")) > 0){
						ll_container.addView(new CheckOutYouHuiResultView(activity,
								"现金" + orderItem.get("Book_Cash_RealPayAmount") + "元",
								"找零" + orderItem.get("Book_Cash_OddChange") + "元").getView());
					}else{
						ll_container.addView(new CheckOutYouHuiResultView(activity,
								"现金",
								orderItem.get("Book_Cash_RealPayAmount") + "元").getView());
					}
				}else if("1".equals(orderItem.get("Order_ISRollBack"))){
					// A BigDecimal built from a double keeps the double's exact binary value, and
					// floatValue then rounds the difference to float precision.
					BigDecimal b1 = new BigDecimal(Order_PayAmount);  
					BigDecimal b2 = new BigDecimal(totalLine);  
					float result = b1.subtract(b2).floatValue();
					ll_container.addView(new CheckOutYouHuiResultView(activity,
							"现金" + result + "元",
							"找零0元").getView());
					orderItem.put("Book_CashPay", String.valueOf(result));
					orderItem.put("Book_Cash_RealPayAmount",String.valueOf(result));
				}
			}else{
				// Otherwise cash appears only when an amount was tendered, and the change goes
				// into the row title when it is positive.
				if (Common.getDouble(orderItem.get("Book_Cash_RealPayAmount")) > 0) {
					if (Common.getDouble(orderItem.get("Book_Cash_OddChange")) > 0){
						ll_container.addView(new CheckOutYouHuiResultView(activity,
								"现金" + orderItem.get("Book_Cash_RealPayAmount") + "元",
								"找零" + orderItem.get("Book_Cash_OddChange") + "元").getView());
					}else{
						ll_container.addView(new CheckOutYouHuiResultView(activity,
								"现金",
								orderItem.get("Book_Cash_RealPayAmount") + "元").getView());
					}
				}
			}

			// The total paid is recomputed from every method before the group-buy rows are added;
			// the coupons' cash value is included through getCashTuanPay.
			orderItem.put("Book_RealPayAmount", getTotalPayAmount(orderItem));

			String strTuanInfo = "";
			if (orderItem.gettuanCouponList().size() > 0) {
				for (Iterator i = orderItem.gettuanCouponList().keySet()
						.iterator(); i.hasNext();) {
					String key = (String) i.next();
					CouponItem couponItem = orderItem.gettuanCouponList().get(
							key);
					if (couponItem != null) {
						// Fixed coupons (Coupon_CouponFix "1") show NCoupon_PadCoupon as it is.
						// Other coupons show Coupon_OfflineCoupon multiplied by
						// Coupon_CouponUseCount when a count is present, so 50 with a count of 2
						// shows 100.
						if (couponItem.get("Coupon_CouponFix") != null
								&& couponItem.get("Coupon_CouponFix").equals(
										"1")) {
							if (couponItem.get("NCoupon_PadCoupon") != null
									&& !couponItem.get("NCoupon_PadCoupon")
											.equals("")) {
								double dbTuan = Common.getDouble(couponItem
										.get("NCoupon_PadCoupon"));
								if (dbTuan > 0) {
									strTuanInfo += couponItem
											.get("Coupon_Name")
											+ "  "
											+ Common.getNum(dbTuan) + "元\n";
									ll_container.addView(new CheckOutYouHuiResultView(
											activity,
											couponItem.get("Coupon_Name"),
											Common.getNum(dbTuan) + "元")
											.getView());
								}
							}
						} else {
							if (couponItem.get("Coupon_OfflineCoupon") != null
									&& !couponItem.get("Coupon_OfflineCoupon")
											.equals("")) {
								double dbTuan = Common.getDouble(couponItem
										.get("Coupon_OfflineCoupon"));

								if (couponItem.get("Coupon_CouponUseCount") != null) {
									// 成倍使用团购时
									double UseCount = Common.getDouble(couponItem
											.get("Coupon_CouponUseCount"));
									dbTuan = dbTuan * UseCount;
								}

								if (dbTuan > 0) {
									strTuanInfo += couponItem
											.get("Coupon_Name")
											+ "  "
											+ Common.getNum(dbTuan) + "元\n";
									ll_container.addView(new CheckOutYouHuiResultView(
											activity,
											couponItem.get("Coupon_Name"),
											Common.getNum(dbTuan) + "元")
											.getView());
								}
							}
						}

					}

				}
				Log.i("strTuanInfo", strTuanInfo);
				strPayList.append(strTuanInfo);
			}
			if (!strPayList.equals("")
					&& strPayList.toString().endsWith("\n")) {
				strPayList.delete(strPayList.length() - 1,
						strPayList.length());
			}
			// Falls back to "0" because getTotalPayAmount returns an empty string when nothing has
			// been paid.
			String strTotalPay = "0";
			if (orderItem.get("Book_RealPayAmount") != null
					&& !orderItem.get("Book_RealPayAmount").equals("")) {
				strTotalPay = orderItem.get("Book_RealPayAmount");
			}
			mTotal_price.setText("共              " + strTotalPay + "");
		} else {
			mTotal_price.setText("-");
		}
	}

	/**
	 * Adds up every payment method, including the group-buy cash value from getCashTuanPay, and
	 * returns the sum formatted by Common.getNum, or an empty string when the sum is 0 or less.
	 * Stored-value and gift amounts come from the static orderItem through getStoreValue and
	 * getLiPinValue, not from the argument.
	 */
	public static String getTotalPayAmount(Ykc_OrderList orderItem) {
		String strValue = "";
		if (orderItem != null) {
			double cashPay = Common.getDouble(orderItem.get("Book_CashPay"));
			double cardPay = Common.getDouble(orderItem.get("Book_BankCardPay"));
			double creditPay = Common
					.getDouble(orderItem.get("Book_CashPayUp"));
			double onlinePay = Common.getDouble(orderItem
					.get("Order_OnlinePayAmount"));
			double prepay = getStoreValue();
			double lipinPay = getLiPinValue();
			double cashTuanPay = orderItem.getCashTuanPay();
			double OfflinePayAli = Common.getDouble(orderItem.get("OfflinePayAli"));
			double OfflinePayWeiXin = Common.getDouble(orderItem.get("OfflinePayWeiXin"));
			double OfflinePayQQ=Common.getDouble(orderItem.get("OfflinePayQQ"));
			double OfflinePayTianYi=Common.getDouble(orderItem.get("OfflinePayTianYi"));
			Log.i("Book_CashPay", cashPay + "|" + cardPay + "|" + creditPay
					+ "|" + cashTuanPay + "|" + onlinePay + "|" + prepay + "|"
					+ lipinPay);
			double dbresult = cashPay + cardPay + creditPay + cashTuanPay
					+ onlinePay + prepay + OfflinePayAli + OfflinePayWeiXin+OfflinePayQQ+OfflinePayTianYi+lipinPay;
			if (dbresult > 0) {
				strValue = Common.getNum(dbresult);
			}
		}
		return strValue;
	}

	/**
	 * On any key in counter mode when counter ordering is off, it also opens the main screen; the
	 * key event is still passed to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Constant.DANGKOU && !Constant.ORDER_DANGKOU) {
			startActivity(new Intent(this, MainActivityNew.class));
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles every button. The discount-type buttons first refuse when the order is pre-settled
	 * and edits are locked, then warn when sharing is on and a voucher is shown; confirming that
	 * warning clears all discounts. Keypad digits go to callback, and Confirm settles when no
	 * panel is open or otherwise passes onOk to the open panel.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_img_check:
			startActivity(new Intent(this, MainActivityNew.class));
			break;
		case R.id.right_tv_yujie:
			// Works as a toggle: an order already in pre-settle state "1" has its pre-settle
			// cancelled, otherwise the current discounts are saved as pre-settle data.
			if ("1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				orderCancleYujie();
			} else {
				BeforeCouponSet();
			}
			break;
		case R.id.right_tv_check:
			// Reset clears discounts and payments in orderItem and closes the screen without
			// calling the server.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("您确定要重置？").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// 重置
							clearAll();
							finishWithAnim();
						}
					});
			AlertDialog alert1 = builder1.create();
			alert1.show();
			break;
		case R.id.rl_service:
			// The service-fee panel opens only when no other panel is showing; otherwise the tap
			// does nothing.
			if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				ToastTool.showToast(activity, "订单已经预结不允许修改", true);
				return;
			}
			if (mUpLayout.getChildCount() == 0) {
				callback = mCheckOutServiceChangeView.getCallback();
				mCheckOutServiceChangeView.initViewData();
				changeView(mUpLayout, mCheckOutServiceChangeView.getView());
			}
			break;
		case R.id.checkout_discount:
			if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				ToastTool.showToast(activity, "订单已经预结不允许修改", true);
				return;
			}
			// With sharing on and a voucher label visible, the message depends on whether a
			// discount label is also visible. In both cases the discount panel does not open; the
			// user must clear the discounts and press the button again.
			if ("1".equals(couponShare) && mDaijinquan.getVisibility() == View.VISIBLE) {
				if (youhui.getVisibility() == View.VISIBLE) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("您已经选择了组合优惠，如果需要修改将清空所有优惠重新选择！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"您已选择代金券，如要与其他优惠共享请选择其他优惠后再选择代金券。点击确定已选代金券将清除。")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
			}
			// callback is not changed here, so keypad input keeps going to whichever panel last
			// set it.
			changeView(mUpLayout, mCheckOutDisCountNewView.getView());
			break;
		case R.id.checkout_remission:
			if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				ToastTool.showToast(activity, "订单已经预结不允许修改", true);
				return;
			}
			if ("1".equals(couponShare) && mDaijinquan.getVisibility() == View.VISIBLE) {
				if (youhui.getVisibility() == View.VISIBLE) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("您已经选择了组合优惠，如果需要修改将清空所有优惠重新选择！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"您已选择代金券，如要与其他优惠共享请选择其他优惠后再选择代金券。点击确定已选代金券将清除。")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
			}
			changeView(mUpLayout, mCheckOutRemissionNewView.getView());
			break;
		case R.id.checkout_member_favorable:
			if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				ToastTool.showToast(activity, "订单已经预结不允许修改", true);
				return;
			}
			// When sharing is on, an e-ticket voucher blocks member discounts before the member
			// check even runs.
			if ("1".equals(couponShare) && orderItem.get("eTicketID") != null
					&& !"0".equals(orderItem.get("eTicketID"))
					&& !"".equals(orderItem.get("eTicketID"))) {
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"您已选择代金券，如要与其他优惠共享请选择其他优惠后再选择代金券。点击确定已选代金券将清除。")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}

			}
			// With no member yet, the verification dialog opens first, and on success mYzCallback
			// presses this button again.
			if (Common.getDouble(orderItem.get("Order_MemberID")) <= 0) {
				HuiyuanRZJZDialog editpass = new HuiyuanRZJZDialog(
						CheckOutActivity.this, mYzCallback);
				editpass.showDialog();
			} else {
				if ("1".equals(couponShare)
						&& mDaijinquan.getVisibility() == View.VISIBLE) {
					if (youhui.getVisibility() == View.VISIBLE) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage("您已经选择了组合优惠，如果需要修改将清空所有优惠重新选择！")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// 重置
												initClearAll();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
						break;
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setMessage(
								"您已选择代金券，如要与其他优惠共享请选择其他优惠后再选择代金券。点击确定已选代金券将清除。")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// 重置
												initClearAll();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
						break;
					}
				}
				// A fresh panel is made each time so it loads the current member's list.
				mCheckOutFavorableView = new CheckOutMemberView(this,
						mRemoveCallback);
				mCheckOutFavorableView.getListData();
				changeView(mUpLayout, mCheckOutFavorableView.getView());
			}
			break;
		case R.id.checkout_favorable_other:
			if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
				ToastTool.showToast(activity, "订单已经预结不允许修改", true);
				return;
			}
			if ("1".equals(couponShare) && mDaijinquan.getVisibility() == View.VISIBLE) {
				if (youhui.getVisibility() == View.VISIBLE) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("您已经选择了组合优惠，如果需要修改将清空所有优惠重新选择！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
							"您已选择代金券，如要与其他优惠共享请选择其他优惠后再选择代金券。点击确定已选代金券将清除。")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											// 重置
											initClearAll();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					break;
				}
			}
			mCheckOutRemissionOtherView.getOtherListData();
			changeView(mUpLayout, mCheckOutRemissionOtherView.getView());
			break;
		case R.id.checkout_cash:
			callback = mCheckOutCashView.getCallback();
			mCheckOutCashView.cashModel();
			changeView(mUpLayout, mCheckOutCashView.getView());
			break;
		case R.id.checkout_bank_card:
			showBankSelectDialog();
			break;
		case R.id.checkout_value_card:
			// A stored-value payment made before this screen opened blocks a second stored-value
			// payment.
			if (Constant.ykc_orderitem.get("Order_PayStroreAmount") != null
					&& !Constant.ykc_orderitem.get("Order_PayStroreAmount")
							.equals("")
					&& !Constant.ykc_orderitem.get("Order_PayStroreAmount")
							.equals("0")) {
				ToastTool.showToast(activity, "该订单不可再用储值卡支付", true);
			} else if (!"1".equals(chuzhiUseFlag)
					&& (Common.getDouble(orderItem.get("Coupon_ID")) > 0
							|| Common.getDouble(orderItem.get("handcoupon")) > 0
							|| Common.getDouble(orderItem.get("JS_MemberID")) > 0
							|| Common.getDouble(orderItem.get("CashCouponID")) > 0||Common.getDouble(orderItem.get("eTicketID")) > 0)) {

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(
						"您已经选择优惠，不可再用储值卡结账，请清空优惠后再用储值卡结账！")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										initClearAll();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog ClearAlert = alert.create();
				ClearAlert.show();
			} else {
				// The dialog verifies the card and reports back through mRemoveCallback, whose
				// onSM and onResult then drive scanning or the value-card panel.
				MemberCardRenzhengDialog check = new MemberCardRenzhengDialog(
						CheckOutActivity.this, mRemoveCallback);
				check.showDialog();
			}
			break;
		case R.id.checkout_pay_other:
			mCheckOutPayOtherView = new CheckOutPayOtherView(this,
					mRemoveCallback, mOtherCallback,bean);
			changeView(mUpLayout, mCheckOutPayOtherView.getView());
			break;
		case R.id.checkout_num_1:
			if (callback != null)
				callback.onSuccess(mNum1.getText().toString());
			break;
		case R.id.checkout_num_2:
			if (callback != null)
				callback.onSuccess(mNum2.getText().toString());
			break;
		case R.id.checkout_num_3:
			if (callback != null)
				callback.onSuccess(mNum3.getText().toString());
			break;
		// Backspace reaches the panel as the string "-1".
		case R.id.checkout_num_back:
			if (callback != null)
				callback.onSuccess("-1");
			break;
		case R.id.checkout_num_4:
			if (callback != null)
				callback.onSuccess(mNum4.getText().toString());
			break;
		case R.id.checkout_num_5:
			if (callback != null)
				callback.onSuccess(mNum5.getText().toString());
			break;
		case R.id.checkout_num_6:
			if (callback != null)
				callback.onSuccess(mNum6.getText().toString());
			break;
		case R.id.checkout_num_0:
			if (callback != null)
				callback.onSuccess(mNum0.getText().toString());
			break;
		case R.id.checkout_num_7:
			if (callback != null)
				callback.onSuccess(mNum7.getText().toString());
			break;
		case R.id.checkout_num_8:
			if (callback != null)
				callback.onSuccess(mNum8.getText().toString());
			break;
		case R.id.checkout_num_9:
			if (callback != null)
				callback.onSuccess(mNum9.getText().toString());
			break;
		case R.id.checkout_num_point:
			if (callback != null)
				callback.onSuccess(mNumPoint.getText().toString());
			break;
		// Cancel only removes the panel view; the panel's own onCancle is not called.
		case R.id.checkout_num_cancel:
			mUpLayout.removeAllViews();
			break;
		case R.id.checkout_num_confirm:
			// An empty host means the user is confirming the whole bill rather than one panel's
			// entry.
			if (mUpLayout.getChildCount() == 0) {
				complete();
			} else {
				if (callback != null)
					callback.onOk();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Blanks the discount, voucher, fee and payment keys, keeps the order's original online
	 * amount, hides the labels and recalculates through getYingShou. Unlike clearAll, it leaves
	 * GDiff, Order_PayPresentAmount and PresentCardNo alone.
	 */
	private void initClearAll() {
		orderItem.put("Coupon_Loc_Fee", "");
		orderItem.put("ShareCouponMemeber", "");

		orderItem.put("Coupon_ID", "");
		orderItem.put("Coupon_Name", "");
		orderItem.put("Coupon_Type", "");
		orderItem.put("Coupon_Content", "");
		orderItem.put("Coupon_PadCoupon", "");
		orderItem.put("CashCouponID", "");
		orderItem.put("CashCouponAmount", "");
		orderItem.put("CashCouponName", "");
		orderItem.put("CashCoupon_Content", "");
		orderItem.put("Coupon_PadCoupon", "");
		orderItem.put("Book_BankCardPay", "");
		orderItem.put("Book_CashPay", "");
		orderItem.put("Book_CashPayUp", "");
		orderItem.put("Book_Cash_RealPayAmount", "");
		orderItem.put("Book_Cash_OddChange", "");
		orderItem.put("Book_RealPayAmount", "");
		orderItem.put("ShareCouponMemeber", "");
		orderItem.put("ServiceFee", "");
		orderItem.put("ServiceFeeType", "");
		orderItem.put("Order_PayStroreAmount", "");

		// The online amount is restored from the loaded order instead of being blanked.
		orderItem.put("Order_OnlinePayAmount",
				Constant.ykc_orderitem.get("Order_OnlinePayAmount"));
		orderItem.put("JS_MemberID", "");
		orderItem.put("eTicketID", "");
		orderItem.put("eTicketName", "");
		orderItem.put("eTicketAmount", "");
		orderItem.put("eTicketGuid", "");

		orderItem.put("UseRuleGuopi", "");
		orderItem.put("CouponTypeGuopi", "");
		orderItem.put("CouponSubTypeGuopi", "");
		orderItem.put("OnlineCouponGuopi", "");
		orderItem.put("OfflineCouponGuopi", "");
		orderItem.put("MyCashCouponGuopi", "");
		// The group-buy list is emptied as well, so getCashTuanPay and the paid-in rows drop those
		// coupons.
		orderItem.clearTuanCouponList();
		mDaijinquan.setText("");
		mDaijinquan.setVisibility(View.GONE);
		mHuiYuan.setVisibility(View.GONE);
		youhui.setText("");
		youhui.setVisibility(View.GONE);
		getYingShou();
	}

	// 重置
	private void clearAll() {
		// Blanks the same keys as initClearAll plus GDiff, the gift-card amount and card number,
		// and the online amount, but does not recalculate. It runs before the screen closes on
		// reset, before the stale-order prompt, and before refreshOrder re-initialises.
		orderItem.put("GDiff", "");
		orderItem.put("Coupon_Loc_Fee", "");
		orderItem.put("ShareCouponMemeber", "");
		orderItem.put("Coupon_ID", "");
		orderItem.put("Coupon_Name", "");
		orderItem.put("Coupon_Type", "");
		orderItem.put("Coupon_Content", "");
		orderItem.put("Coupon_PadCoupon", "");
		orderItem.put("CashCouponID", "");
		orderItem.put("CashCouponAmount", "");
		orderItem.put("CashCouponName", "");
		orderItem.put("CashCoupon_Content", "");
		orderItem.put("Coupon_PadCoupon", "");
		orderItem.put("Book_BankCardPay", "");
		orderItem.put("Book_CashPay", "");
		orderItem.put("Book_CashPayUp", "");
		orderItem.put("Book_Cash_RealPayAmount", "");
		orderItem.put("Book_Cash_OddChange", "");
		orderItem.put("Book_RealPayAmount", "");
		orderItem.put("ShareCouponMemeber", "");
		orderItem.put("ServiceFee", "");
		orderItem.put("ServiceFeeType", "");
		orderItem.put("Order_PayStroreAmount", "");
		orderItem.put("Order_PayPresentAmount", "");
		orderItem.put("PresentCardNo", "");
		orderItem.put("Order_OnlinePayAmount", "");
		orderItem.put("JS_MemberID", "");
		orderItem.put("eTicketID", "");
		orderItem.put("eTicketGuid", "");
		orderItem.put("eTicketName", "");
		orderItem.put("eTicketAmount", "");

		orderItem.put("UseRuleGuopi", "");
		orderItem.put("CouponTypeGuopi", "");
		orderItem.put("CouponSubTypeGuopi", "");
		orderItem.put("OnlineCouponGuopi", "");
		orderItem.put("OfflineCouponGuopi", "");
		orderItem.put("MyCashCouponGuopi", "");
		orderItem.clearTuanCouponList();
		mDaijinquan.setText("");
		mDaijinquan.setVisibility(View.GONE);
		mHuiYuan.setVisibility(View.GONE);
		youhui.setText("");
		youhui.setVisibility(View.GONE);
	}

	// 预结
	private void BeforeCouponSet() {
		// Saves the current discounts as pre-settle data. When the error code is "0" it asks
		// whether to print; confirming sets state "1" in both order maps, relabels the button and
		// opens print dialog type 17 with the fee and order. The local state changes only when
		// printing is confirmed.
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				put("flag", "false");
				Ykc_ModeBean bean = Ykc_OrderData.BeforeCouponSet(orderItem,
						branchid, Branch_BeforeAvailEditCoupon);
				if (bean != null && "0".equals(bean.get("error"))) {
					put("flag", "true");
				} else {
					// err holds the server's error text, or a network message when there was no
					// reply, for the toast.
					put("err", bean != null ? bean.get("error") : "网络异常");
				}
			}

			@Override
			public void invokeOnUi() {
				if ("true".equals(get("flag").toString())) {
					AlertDialog.Builder yujieDiag = new AlertDialog.Builder(
							CheckOutActivity.this);
					yujieDiag
							.setMessage("确定要打印预结订单么?")
							.setCancelable(false)
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// 设置为预结状态
											mTitleYujie.setText("取消预结");
											// 记录预结数据
											Constant.ykc_orderitem.put(
													"Order_BeforeState", "1");
											orderItem.put(
													"Order_BeforeState", "1");
											PrintTSDialog yujiePrintTSDialog = new PrintTSDialog(
													CheckOutActivity.this, 17);
											yujiePrintTSDialog
													.setOrdercode(Constant.ykc_orderitem
															.get("Order_OrderCode"));
											yujiePrintTSDialog
													.setFuwuFee(fuwumoney);
											yujiePrintTSDialog
													.setOrderItem(orderItem);
											yujiePrintTSDialog.showDialog();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog yujieAlert = yujieDiag.create();
					yujieAlert.show();
				} else {
					Toast.makeText(CheckOutActivity.this,
							get("err").toString(), Toast.LENGTH_SHORT).show();
				}

			};

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Sends the order with the user name, branch, waiter and device code. Unless the result is
	 * "0", the screen closes; otherwise the error is shown. It is reached when a scan payment ends
	 * without being paid.
	 */
	private void BeforePaySet() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", "false");
				Ykc_ModeBean bean = Ykc_OrderData.BeforePaySet(
						orderItem,
						Ykc_SharedPreferencesTool.getData(
								CheckOutActivity.this, "userName"),
						bid,
						Ykc_SharedPreferencesTool.getData(
								CheckOutActivity.this, "userid"),
						Common.getPhoneCode(
								CheckOutActivity.this,
								Ykc_Common
										.getCurrentVersion(CheckOutActivity.this)));
				if (bean != null && !"0".equals(bean.get("result"))) {
					put("flag", "true");
				} else {
					put("err", bean != null ? bean.get("error") : "网络异常");
				}
			}

			@Override
			public void invokeOnUi() {
				if (get("flag").equals("true")) {
					finishWithAnim();
				} else {
					Toast.makeText(CheckOutActivity.this,
							get("err").toString(), Toast.LENGTH_SHORT).show();
				}
			};

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Cancels pre-settle on the server. Result "1" sets state "0" in both maps, relabels the
	 * button and clears discounts, which recalculates. Any other result shows nothing.
	 */
	private void orderCancleYujie() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", "false");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						CheckOutActivity.this, "userid");
				Ykc_ModeBean bean = Ykc_OrderData.BeforeCouponCancel(branchid,
						orderItem.get("Order_OrderCode"),
						orderItem.get("JS_MemberID"), waiterID);
				if (bean != null && "1".equals(bean.get("result"))) {
					put("flag", "true");
				}
			}

			@Override
			public void invokeOnUi() {
				if (get("flag").equals("true")) {
					mTitleYujie.setText("预结");
					orderItem.put("Order_BeforeState", "0");
					Constant.ykc_orderitem.put("Order_BeforeState", "0");
					initClearAll();
					Toast.makeText(CheckOutActivity.this, "取消预结成功",
							Toast.LENGTH_SHORT).show();
				}
			};

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Loads saved pre-settle discounts into orderItem. Special coupon id -1 becomes Coupon_ID "1"
	 * with a whole-bill percentage name, and -2 becomes "2" with a whole-bill reduction name. It
	 * then restores member, e-ticket, GDiff and service fee, and recalculates.
	 */
	private void BeforeCouponGet() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String waiterID = Ykc_SharedPreferencesTool.getData(
						CheckOutActivity.this, "userid");
				Ykc_ModeBean bean = Ykc_OrderData.BeforeCouponGet(branchid,
						orderItem.get("Order_OrderCode"),
						orderItem.get("JS_MemberID"), waiterID);
				put("data", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean rs = (Ykc_ModeBean) get("data");
				// The reply needs a non-empty error field and a result; an error of "0" means
				// success, and anything else is shown as the toast text.
				if (rs != null && !"".equals(rs.get("error"))
						&& rs.get("error") != null && rs.get("result") != null) {
					if ("0".equals(rs.get("error"))) {
						if (rs.getList("result").size() > 0) {
							orderItem.putAll(rs.getList("result").get(0));
							orderItem
									.put("CashCouponAmount",
											rs.getList("result").get(0)
													.get("CashCouponAmount"));
							orderItem.put("CashCouponID",
									rs.getList("result").get(0)
											.get("cashcouponid"));
							if ("-1"
									.equals(rs.getList("result").get(0)
											.get("couponid"))) {
								orderItem.put(
										"Coupon_Name",
										"全额打折"
												+ rs.getList("result").get(0)
														.get("couponlocfee"));
								orderItem.put("Coupon_ID", "1");
							} else if ("-2".equals(rs.getList("result").get(0)
									.get("couponid"))) {
								orderItem.put(
										"Coupon_Name",
										"全额减免"
												+ rs.getList("result").get(0)
														.get("CashCouponAmount"));
								orderItem.put("Coupon_ID", "2");
							} else {

								orderItem.put("Coupon_Name", rs.getList("result").get(0)
										.get("couponName"));
								orderItem.put("Coupon_ID",
										rs.getList("result").get(0)
												.get("couponid"));
							}
							orderItem.put("Coupon_Loc_Fee", rs.getList("result")
									.get(0).get("couponlocfee"));
							orderItem.put("eTicketGuid", rs.getList("result")
									.get(0).get("eticketrecguid"));
							orderItem.put("eTicketID",
									rs.getList("result").get(0)
											.get("eticketrecid"));
							orderItem.put("GDiff", rs.getList("result").get(0)
									.get("gdiff"));

							orderItem.put("Order_MemberID",
									rs.getList("result").get(0).get("memberid"));
							orderItem.put("JS_MemberID", rs.getList("result")
									.get(0).get("memberid"));
							Branch_BeforeAvailEditCoupon = rs.getList("result")
									.get(0).get("cancel");
							orderItem.put("ServiceFee", rs.getList("result")
									.get(0).get("serverfee"));
							orderItem.put("ServiceFeeType", rs
									.getList("result").get(0)
									.get("serverfeetype"));
							// Uses the same rate rule as the fee callback: a computed fee under
							// 0.01 is dropped to fee "0" with type "0".
							if ("1".equals(orderItem.get("ServiceFeeType"))) {
								Double result = Common
										.get4(String.valueOf(Common
												.getNum(Double
														.parseDouble(orderItem
																.get("ServiceFee"))
														* Double.parseDouble(prince))));
								if(result<0.01){
									orderItem.put("ServiceFee", "0");
									orderItem.put("ServiceFeeType", "0");
									fuwuPrice.setText("0");
								} else {
									fuwuPrice.setText(String.valueOf(result));
								}
							} else {
								fuwuPrice.setText(String.valueOf(orderItem
										.get("ServiceFee")));
							}
						}
						// Recalculates even when no saved row came back, so the amount due is
						// always refreshed.
						getYingShou();
					} else {
						ToastTool.showToast(CheckOutActivity.this,
								rs.get("error"), false);
					}
				} else {
					Toast.makeText(CheckOutActivity.this, "查询预结信息返回异常",
							Toast.LENGTH_SHORT).show();
				}
			};

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Loads stored payment data. When a row exists, it is merged, its fields are mapped onto
	 * orderItem keys, group-buy coupons are rebuilt from payinfo, the fee is restored and the
	 * amount is recalculated. With no row, state "1" loads pre-settle discounts through
	 * BeforeCouponGet; otherwise it just recalculates.
	 */
	private void BeforePayGet() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String waiterID = Ykc_SharedPreferencesTool.getData(
						CheckOutActivity.this, "userid");
				Ykc_ModeBean bean = Ykc_OrderData.BeforePayGet(branchid,
						orderItem.get("Order_OrderCode"),
						orderItem.get("Order_MemberID"), waiterID);
				put("data", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean rs = (Ykc_ModeBean) get("data");
				if (rs != null && !"".equals(rs.get("error"))
						&& rs.get("error") != null && rs.get("result") != null) {
					if ("0".equals(rs.get("error"))) {
						if (rs.getList("result").size() > 0) {
							// putAll runs first and the explicit keys then overwrite it; the
							// offline amounts from when the screen opened are put back only when
							// they are above 0.
							orderItem.putAll(rs.getList("result").get(0));
							if(OfflinePayAli >0) {
								orderItem.put("OfflinePayAli", String.valueOf(OfflinePayAli));
							}
							if(OfflinePayWeiXin >0) {
								orderItem.put("OfflinePayWeiXin", String.valueOf(OfflinePayWeiXin));
							}
							orderItem.put("Coupon_ID", rs.getList("result")
									.get(0).get("CouponID"));
							orderItem.put("Coupon_Name", rs.getList("result")
									.get(0).get("CouponName"));
							orderItem.put("handcoupon", rs.getList("result")
									.get(0).get("HandCoupon"));
							orderItem.put("handcouponval", rs.getList("result")
									.get(0).get("HandCouponValue"));
							// The row's CouponID fills Coupon_ID, CashCouponID, eTicketID,
							// eticketrecguid and lowconsume alike.
							orderItem.put("CashCouponID", rs.getList("result")
									.get(0).get("CouponID"));

							orderItem.put("eTicketID", rs.getList("result")
									.get(0).get("CouponID"));
							orderItem.put("eticketrecguid", rs
									.getList("result").get(0).get("CouponID"));
							orderItem.put("lowconsume", rs.getList("result")
									.get(0).get("CouponID"));

							orderItem.put("ServiceFee", rs.getList("result")
									.get(0).get("ServiceFee"));
							orderItem.put("ServiceFeeType", rs
									.getList("result").get(0)
									.get("ServiceFeeType"));
							orderItem.put("JS_MemberID", rs.getList("result")
									.get(0).get("memberid"));

							orderItem.put("Book_BankCardPay", rs
									.getList("result").get(0)
									.get("BankCardPay"));
							orderItem.put("NPrePay_MemberID",
									rs.getList("result").get(0)
											.get("CardMemberid"));

							orderItem.put("Book_CashPay", rs.getList("result")
									.get(0).get("CashPay"));
							orderItem.put("Book_Cash_RealPayAmount",
									rs.getList("result").get(0)
											.get("CashPayCurr"));
							orderItem.put("Book_CashPayUp", rs
									.getList("result").get(0).get("CashPayUp"));
							orderItem.put("Book_Cash_OddChange", rs
									.getList("result").get(0)
									.get("CashPayZero"));

							orderItem.put("Book_HandupBeizhu",
									rs.getList("result").get(0)
											.get("HandupBeizhu"));

							orderItem.put("Order_IsOnline",
									rs.getList("result").get(0).get("IsOnline"));

							orderItem.put("Book_Jianbeizhu",
									rs.getList("result").get(0)
											.get("Jianbeizhu"));

							orderItem.put("Order_NoCoupon",
									rs.getList("result").get(0).get("NoCoupon"));

							orderItem.put("Order_PayAmount", rs
									.getList("result").get(0).get("PayAmount"));

							orderItem.put("Order_PersonMobile",
									rs.getList("result").get(0).get("PayPhone"));

							orderItem.put("Order_PayStroreAmount",
									rs.getList("result").get(0)
											.get("PayPreAmount"));

							orderItem.put("Order_PayPresentAmount",
									rs.getList("result").get(0)
											.get("PresentPayAmount"));

							orderItem.put("Book_RealPayAmount",
									rs.getList("result").get(0)
											.get("RealPayAmount"));

							orderItem.put("Order_TicketAmount",
									rs.getList("result").get(0)
											.get("TicketAmount"));

							orderItem.put("Order_TicketRemark",
									rs.getList("result").get(0)
											.get("TicketRemark"));
							orderItem.put("WaiterCashCode",
									rs.getList("result").get(0)
											.get("WaiterCashCode"));

							orderItem.put("YDXCCate",
									rs.getList("result").get(0).get("YDXCCate"));
							
							orderItem.put("Book_Zhebeizhu",
									rs.getList("result").get(0)
											.get("Zhebeizhu"));

							// 团购信息
							String payinfo = rs.getList("result").get(0).get("payinfo");
							if (!Ykc_CommonUtil.isEmpty(payinfo)) {
								String[] arr = payinfo.split("\\}");
								for (String s : arr) {
									s = s.replace("{", "");
									String[] itemArr = s.split("\\|");
									CouponItem couponTemp = new CouponItem();
									couponTemp.put("Coupon_CouponFix",
											itemArr[9]);
									if ("0".equals(itemArr[9])) {
										couponTemp.put(
												"NCoupon_PadCoupon",
												itemArr[5]);
										couponTemp.put(
												"Coupon_OfflineCoupon",
												itemArr[5]);

										couponTemp.put("Coupon_CouponUseCount",
												itemArr[10]);
									} else {
										couponTemp.put("NCoupon_PadCoupon",
												itemArr[9]);
										couponTemp.put("Coupon_CouponUseCount",
												"0");
									}
									couponTemp.put("Coupon_ID", itemArr[0]);
									couponTemp.put("Coupon_Name", itemArr[1]);
									couponTemp
											.put("NCoupon_PlatFromType",
													itemArr[2]);
									couponTemp.put("Coupon_OfflineCoupon",
											itemArr[5]);

									couponTemp.put("BookPay_CouponBuyerInfo",
											itemArr[11]);
									couponTemp
											.put("Coupon_SelectMemo", itemArr[12]);
									// BookPay_CouponBuyerInfo is written twice, so field 13 is the
									// value that stays.
									couponTemp.put("BookPay_CouponBuyerInfo",
											itemArr[13]);
									orderItem.addTuanCouponList(couponTemp);
								}
							}

							// The row's "cancel" field replaces the pre-settle control flag that
							// later BeforeCouponSet calls send.
							Branch_BeforeAvailEditCoupon = rs.getList("result")
									.get(0).get("cancel");
							if ("1".equals(orderItem.get("ServiceFeeType"))) {
								Double result = Common
										.get4(String.valueOf(Common
												.getNum(Double
														.parseDouble(orderItem
																.get("ServiceFee"))
														* Double.parseDouble(prince))));
								if(result<0.01){
									orderItem.put("ServiceFee", "0");
									orderItem.put("ServiceFeeType", "0");
									fuwuPrice.setText("0");
								} else {
									fuwuPrice.setText(String.valueOf(result));
								}
							} else {
								fuwuPrice.setText(String.valueOf(orderItem
										.get("ServiceFee")));
							}
							getYingShou();
						} else {
							if ("1".equals(Constant.ykc_orderitem
									.get("Order_BeforeState"))) {
								mTitleYujie.setText("取消预结");
								BeforeCouponGet();
							} else {
								mTitleYujie.setText("预结");
								getYingShou();
							}

						}
					} else {
						ToastTool.showToast(CheckOutActivity.this,
								rs.get("error"), false);
					}
				} else {
					Toast.makeText(CheckOutActivity.this, "查询预结信息返回异常",
							Toast.LENGTH_SHORT).show();
				}
			};

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Implemented by panels that take typed amounts. onClick sends them digit and '.' keys, "-1"
	 * for backspace, and onOk when Confirm is pressed with the panel open.
	 */
	public interface NumKeyBoardCallback {
		/** number 1,2,3,... */
		void onSuccess(String number);

		/** ok */
		void onOk();

		/** cancle */
		void onCancle();
	}

	/**
	 * Returns the amount still owed for one method: the amount due read from the yingshou view
	 * minus every other recorded payment, leaving out the method named by payType. Types are 1
	 * cash, 2 bank card, 3 on-account, 4 stored-value, 5 Ali, 6 WeiXin, 7 QQ, 8 TianYi and 10 gift
	 * card; 9 and -1 subtract everything. For example, due 100, card 30 and cash 20 with type 2
	 * gives 80. A result of 0 or less, or an unknown type, returns "0".
	 */
	public static String getPayAmount(Ykc_OrderList orderItem, int payType) {
		String strValue = "0";
		if (orderItem != null) {
			double cashPay = Common.getDouble(orderItem.get("Book_CashPay"));
			double cardPay = Common.getDouble(orderItem.get("Book_BankCardPay"));
			double creditPay = Common
					.getDouble(orderItem.get("Book_CashPayUp"));
			double prepayPayUp = getStoreValue();
			double liPinPayUp = getLiPinValue();
			double onlinePay = Common.getDouble(orderItem
					.get("Order_OnlinePayAmount"));
			double cashTuanPay = orderItem.getCashTuanPay();
			double OfflinePayAli = Common.getDouble(orderItem.get("OfflinePayAli"));
			double OfflinePayWeiXin = Common.getDouble(orderItem.get("OfflinePayWeiXin"));
			double OfflinePayQQ = Common.getDouble(orderItem.get("OfflinePayQQ"));
			double OfflinePayTianYi = Common.getDouble(orderItem.get("OfflinePayTianYi"));
			// Uses the displayed amount due rather than Order_PayAmount, so the view must already
			// show the latest recalculation.
			double orderPayAmount = Common.getDouble(yingshou.getText()
					.toString());
			double dbresult = 0;
			Log.i("Book_CashPay", cashPay + "|" + cardPay + "|" + creditPay
					+ "|" + prepayPayUp + "|" + onlinePay + "|" + orderPayAmount
					+ "|" + payType);
			switch (payType) {
			case 1:
				dbresult = orderPayAmount - creditPay - cardPay - prepayPayUp
						- cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 2:// 银行卡支付
				dbresult = orderPayAmount - creditPay - cashPay - prepayPayUp
						- cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 3:
				dbresult = orderPayAmount - cardPay - cashPay - prepayPayUp
						- cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 4:
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
						- cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 5:// 支付宝扫码
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
						- prepayPayUp - cashTuanPay - onlinePay - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 6:// 微信扫码
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
						- prepayPayUp - cashTuanPay - onlinePay - OfflinePayAli-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case 7:
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
						- prepayPayUp - cashTuanPay - onlinePay - OfflinePayAli-OfflinePayWeiXin-OfflinePayTianYi- liPinPayUp;
				break;
			case 8:
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
						- prepayPayUp - cashTuanPay - onlinePay - OfflinePayAli-OfflinePayWeiXin-OfflinePayQQ- liPinPayUp;
				break;
			case  9:
				dbresult = orderPayAmount - creditPay - cashPay - cardPay
				- prepayPayUp - cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
				break;
			case  -1:
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
					- prepayPayUp - cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- liPinPayUp;
					break;
			case  10:
				dbresult = orderPayAmount - cardPay - creditPay - cashPay
				- cashTuanPay - onlinePay-OfflinePayAli - OfflinePayWeiXin-OfflinePayQQ-OfflinePayTianYi- prepayPayUp;
				break;
			}
			if (dbresult > 0) {
				strValue = Common.getNum(dbresult);
			}
		}
		return strValue;
	}

	// 结算
	public void complete() {

		// Settles the bill. With nothing paid but something due, it asks for a payment method.
		// When the shortfall (due minus paid) is above the waiter's Waiter_PayAmountfee limit, it
		// shows DismissionDialog. Otherwise it opens the invoice dialog. For example, due 100.5,
		// paid 100 and a limit of 1 gives 0.5 and proceeds.
		Ykc_OrderList orderitem = orderItem;
		double dbRealPayFee = Common.getDouble(orderitem
				.get("Book_RealPayAmount"));
		double needPayFee = Common.getDouble(orderitem.get("Order_PayAmount"));

		// When nothing is due, for example after a full discount, settling goes ahead without any
		// payment.
		if (dbRealPayFee == 0 && needPayFee > 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(CheckOutActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("请至少选择一种支付方式");
			dialog.setPositiveButton("确认", null);
			dialog.create();
			dialog.show();
		} else {
			double dbPayAmount = Common.getDouble(orderitem
					.get("Order_PayAmount"));
			double dbWtPayFee = Common.getDouble(Ykc_SharedPreferencesTool
					.getData(CheckOutActivity.this, "Waiter_PayAmountfee"));
			double dbFee = dbPayAmount - dbRealPayFee;
			if (dbFee > dbWtPayFee) {// 抹零超出限制范围
				DismissionDialog dd = new DismissionDialog(
						CheckOutActivity.this, dbFee, dbWtPayFee);
				dd.showDialog();
			} else {
				payBillDialog(this);
			}
		}

	}

	/**
	 * Invoice-amount dialog. The entered amount is stored as Order_TicketAmount. If the total paid
	 * is more than the amount due, a confirmation comes first; otherwise checkTimeS runs directly.
	 */
	public void payBillDialog(Activity activity) {
		CheckFaPiaoDialog dialog = new CheckFaPiaoDialog(CheckOutActivity.this,
				new CheckFaPiaoDialog.ISuccessCallback() {
					@Override
					public void onSuccess(String jine) {
						orderItem.put("Order_TicketAmount", jine);
						double Book_RealPayAmount = Common
								.getDouble(orderItem.get("Book_RealPayAmount"));
						double Order_PayAmount = Common.getDouble(orderItem
								.get("Order_PayAmount"));
						if (Book_RealPayAmount > Order_PayAmount) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									activity);
							dialog.setTitle("提示");
							dialog.setMessage("输入金额有误，请返回修改\n" + "是否确定结单!");
							dialog.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											checkTimeS();
										}
									});
							dialog.setNegativeButton("取消", null);
							dialog.create();
							dialog.show();
						} else {
							checkTimeS();
						}
					}
				},String.valueOf(orderItem.get("Order_TicketAmount")));
		dialog.showDialog();
	}

	/**
	 * Compares the server's last-change stamp for this order with the Order_LastSendGoods loaded
	 * with the order. If they are equal, the bill is paid. If they differ, all entries are cleared
	 * and the user is sent to refreshOrder, so nothing is paid against an order that was changed
	 * elsewhere.
	 */
	private void checkTimeS() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", "false");
				if (Ykc_OrderData.getLastTime(branchid,
						Constant.ykc_orderitem.get("Order_OrderCode")).get(
						"result").equals(
						Constant.ykc_orderitem.get("Order_LastSendGoods"))) {
					put("flag", "true");
				}
			}

			@Override
			public void invokeOnUi() {
				if (get("flag").equals("true")) {
					payBill();
				} else {
					clearAll();
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							CheckOutActivity.this);
					builder1.setMessage("订单已被修改,请刷新订单。").setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// 刷新订单
									refreshOrder();
								}
							});
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	// 刷新订单
	private void refreshOrder() {
		// Reloads the order into a new Constant.ykc_orderitem, then clears entries, runs init
		// again, reads the new total and fetches settings again. When no data comes back, the old
		// order map stays but the UI steps still run.
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						CheckOutActivity.this, "number");
				List<Ykc_OrderInfo> datas = Ykc_MenuData.getOrderInfo(bid,
						Constant.ykc_orderitem.get("Order_OrderCode"));
				if (datas != null && !datas.isEmpty()) {
					put("t", true);
					Constant.ykc_orderitem = new Ykc_OrderList();
					Constant.ykc_orderitem.putAll(datas.get(0));
				}
			}

			@Override
			public void invokeOnUi() {
				clearAll();
				init();
				prince = Constant.ykc_orderitem.get("Order_TotalPrice");
				getBranchSetRole();
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Copies the goods stamp and sends payOrder with the user, branch, waiter, device code and
	 * guid. A reply containing "-1|" makes the text after the first '|' the error, so "-1|no
	 * stock" gives "no stock". A reply starting with "1" is success, and Order_Chuli is then
	 * called on the same background thread. Success opens print dialog type 14 in counter mode, or
	 * type 5 otherwise.
	 */
	private void payBill() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", "false");
				put("error", "");
				orderItem.put("OrderGoods_Stamp",Constant.ykc_orderitem.get("OrderGoods_Stamp"));
				String result = Ykc_OrderData.payOrder(
						orderItem,
						Ykc_SharedPreferencesTool.getData(
								CheckOutActivity.this, "userName"),
						bid,
						Ykc_SharedPreferencesTool.getData(
								CheckOutActivity.this, "userid"),
						Common.getPhoneCode(
								CheckOutActivity.this,
								Ykc_Common
										.getCurrentVersion(CheckOutActivity.this)),
						guid);
				Log.i("payOrder11", result);
				if (result.contains("-1|"))
					put("error", result.split("\\|")[1]);
				else if (result.startsWith("1")) {
					put("flag", "true");
					Ykc_OrderData.Order_Chuli(bid,
							Constant.ykc_orderitem.get("Order_OrderCode"));
				} else {
					put("error", "结账异常,请重新结账");
				}
			}

			@Override
			public void invokeOnUi() {
				if (get("flag").equals("true")) {

					if (Constant.DANGKOU_JIEDAN) {
						PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(
								CheckOutActivity.this, 14);
						dangkouPrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
						dangkouPrintTSDialog.showDialog();
					} else {
						PrintTSDialog printTSDialog = new PrintTSDialog(
								CheckOutActivity.this, 5);
						printTSDialog.setOrdercode(Constant.ykc_orderitem
								.get("Order_OrderCode"));
						printTSDialog.showDialog();
					}
					Toast.makeText(CheckOutActivity.this, "结账完成",
							Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(
							CheckOutActivity.this,
							Ykc_CommonUtil.isEmpty(get("error").toString()) ? "结账异常请重新操作"
									: get("error").toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Lets the discount panel open the whole-bill discount view and route keypad input to it.
	 */
	public interface DiscountCallback {
		public void showDiscount();
	}

	public interface YzCallback {
		public void onSuccess();
	}

	/**
	 * Lets the reduction panel open the whole-bill reduction view and route keypad input to it.
	 */
	public interface RemissionCallback {
		public void showRemission();
	}

	public interface RemoveCallback {
		void onSuccess(View removeView);

		void onCancle(View removeView);

		void onSM(String chizhikaBtnType);

		void onResult(Ykc_ModeBean map);
	}

	/**
	 * tag "1" means money is a rate on the order total; any other tag means a fixed amount.
	 */
	public interface FuwuCallback {
		void onSuccess(String tag, String money);
	}

	/**
	 * Implemented in initData for CheckOutPayOtherView; each method opens a scan dialog or a
	 * panel.
	 */
	public interface OtherCallback {
		void onSuccess(CouponItem couponItem);

		void onZhifubao(CouponItem couponItem);

		void onWeixin(CouponItem couponItem);

		void onGuazhang();
	}

	public interface CheckOtherCallback {
		void showkaipiao();
	}

	/**
	 * Reported by both payment loading dialogs once a scan payment succeeds or is cancelled.
	 */
	public interface PayDiagCallback {
		public void onSuccess();

		public void onCancle();
	}

	/**
	 * Runs the one-shot hook first, then handles each request code in its own independent if
	 * block.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (actResultCallback != null) {
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
		// Bank terminal reply. OK stores "amt" as the card payment, recomputes the total paid,
		// redraws the list and settles at once; cancel or -2 shows the terminal's "reason" text.
		if(SCAN_BANK_CALL_BACK == requestCode && data != null){
			switch(resultCode){
			case Activity.RESULT_OK:
				orderItem.put("Book_BankCardPay",data.getStringExtra("amt"));
				orderItem.put("Book_RealPayAmount", getTotalPayAmount(orderItem));
				getPaidInData();
				complete();
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(this, data.getStringExtra("reason"), Toast.LENGTH_LONG).show();
				break;
			case -2:
				Toast.makeText(this, data.getStringExtra("reason"), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
		if (resultCode == Activity.RESULT_OK
				&& CHU_ZHI_KA_CALL_BACK == requestCode) {
			final String code = data.getStringExtra("result");
			// An empty scanned code does nothing.
			if (!Ykc_CommonUtil.isEmpty(code)) {
				// Type "1" looks the code up as a gift card and shows the reply in the value-card
				// panel. Other types fetch stored-value cards and take the first card's id.
				if ("1".equals(chizhikaType)) {
					WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

						@Override
						public void invokeOnUi() {
							Ykc_ModeBean rs = (Ykc_ModeBean) get("rs");
							if (rs != null && !"".equals(rs.get("error"))
									&& rs.get("error") != null
									&& rs.get("result") != null
									&& rs.getMap("result") != null) {
								if ("0".equals(rs.get("error"))) {
									callback = mCheckOutValueCardView
											.getCallback();
									mCheckOutValueCardView
											.lipinkaModel(rs);
									changeView(mUpLayout,
											mCheckOutValueCardView.getView());
								} else {
									ToastTool.showToast(CheckOutActivity.this,
											rs.get("error"), false);
								}
							} else {
								Toast.makeText(CheckOutActivity.this, "返回异常",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void invokeOnThread() {
							String bid = Ykc_SharedPreferencesTool.getData(
									CheckOutActivity.this, "number");
							Ykc_ModeBean rs = Ykc_OrderData.getPresentPay(bid,code);
							put("rs", rs);
						}
					};
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
					wttu.setCallBacks(cb).start();
				} else {
					WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

						@Override
						public void invokeOnThread() {
							put("flag", "false");
							mchuzhiList = Ykc_OrderData.GetChuzhikaList(code,
									bid);
							// mchuzhiList must not be null here. An empty list shows the no-card
							// dialog and clears CardID.
							if (mchuzhiList.size() > 0) {
								put("flag", "true");
							}
						}

						@Override
						public void invokeOnUi() {
							if (get("flag").equals("true")) {
								CardID = mchuzhiList.get(0).get("PrePay_CardID");
								callback = mCheckOutValueCardView.getCallback();
								mCheckOutValueCardView.chuzhikaModel();
								changeView(mUpLayout,
										mCheckOutValueCardView.getView());
							} else {
								CardID = "";
								AlertDialog.Builder dialog = new AlertDialog.Builder(
										CheckOutActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("没有储值卡");
								dialog.setPositiveButton("确认", null);
								dialog.create();
								dialog.show();
							}
						}
					};
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
					wttu.setCallBacks(cb).start();
				}
			}
		}

		if (resultCode == RESULT_OK && WEIXIN_SC_CALL_BACK == requestCode) {//微信扫码
			Bundle value = data.getExtras();
			String strResult = value.getString("result");
			// An empty scan reopens the scanner with the same request code.
			if ("".equals(strResult)) {
				Toast.makeText(CheckOutActivity.this, "付款信息扫描失败，请重新扫描",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(CheckOutActivity.this, CaptureActivity.class);
				startActivityForResult(intent, WEIXIN_SC_CALL_BACK);
			} else {
				if (payDiag != null) {
					payDiag.dismiss();
					payDiag = null;
				}
				// zfFlag is set so that the dialog's cancel path checks the WeiXin offline amount.
				zfFlag = "1";
				if("1".equals(xingPOS)){
					payPOSDiag = new PayLoadingPOSDialog(CheckOutActivity.this,
							strResult, "1", getPayAmount(orderItem, 6),mPayScanCallback);
					payPOSDiag.show();
				}else{
					payDiag = new PayLoadingDialog(CheckOutActivity.this,
							strResult, "1", getPayAmount(orderItem, 6),mPayScanCallback);
					payDiag.show();
				}
			}
		}
		if (resultCode == RESULT_OK && ZFB_SC_CALL_BACK == requestCode) {//阿里扫码
			Bundle value = data.getExtras();
			String strResult = value.getString("result");
			if ("".equals(strResult)) {
				Toast.makeText(CheckOutActivity.this, "付款信息扫描失败，请重新扫描",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(CheckOutActivity.this, CaptureActivity.class);
				startActivityForResult(intent, ZFB_SC_CALL_BACK);
			} else {
				if (payDiag != null) {
					payDiag.dismiss();
					payDiag = null;
				}
				// zfFlag "0" points the cancel path at the Ali offline amount, and type 5 gives
				// the remaining amount.
				zfFlag = "0";
				if("1".equals(xingPOS)){
					payPOSDiag = new PayLoadingPOSDialog(CheckOutActivity.this,
							strResult, "0", getPayAmount(orderItem, 5),mPayScanCallback);
					payPOSDiag.show();
				}else{
					payDiag = new PayLoadingDialog(CheckOutActivity.this,
							strResult, "0", getPayAmount(orderItem, 5),mPayScanCallback);
					payDiag.show();
				}
			}
		}
	}

	/**
	 * Shows one panel at a time; -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and
	 * height.
	 */
	private void changeView(LinearLayout layout, View view) {
		layout.removeAllViews();
		layout.addView(view, -1, -1);
	}

	// 银行卡选择方式
	private void showBankSelectDialog() {
		// Offers two options: typing a card amount in the bank card panel, or launching an
		// external card terminal app by component name with a purchase request for the card
		// shortfall from getPayAmount type 2. The terminal's reply arrives as SCAN_BANK_CALL_BACK.
		final Dialog alertDiag = new Dialog(CheckOutActivity.this,
				R.style.dialog);
		alertDiag.setContentView(R.layout.view_pay_scan_diag);
		alertDiag.findViewById(R.id.qr_layout).setVisibility(View.GONE);
		alertDiag.findViewById(R.id.scan_qr_layout).setVisibility(View.VISIBLE);
		RelativeLayout bank = (RelativeLayout) alertDiag
				.findViewById(R.id.button_sm_creat);
		RelativeLayout bankScan = (RelativeLayout) alertDiag
				.findViewById(R.id.button_sm);
		TextView text_name1 = (TextView) alertDiag
				.findViewById(R.id.text_name1);
		text_name1.setText("银行卡输入金额");
		TextView text_name2 = (TextView) alertDiag
				.findViewById(R.id.text_name2);
		text_name2.setText("银行卡刷卡");
		Button close = (Button) alertDiag.findViewById(R.id.close);
		TextView tipView = (TextView) alertDiag.findViewById(R.id.title_name);
		tipView.setText("银行卡支付选择");
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDiag.dismiss();
			}
		});
		bank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDiag.dismiss();
				callback = mCheckOutBankCardView.getCallback();
				mCheckOutBankCardView.cardModel();
				changeView(mUpLayout, mCheckOutBankCardView.getView());
			}
		});
		bankScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDiag.dismiss();
				alertDiag.findViewById(R.id.qr_layout).setVisibility(View.VISIBLE);
				alertDiag.findViewById(R.id.scan_qr_layout).setVisibility(View.GONE);
				alertDiag.findViewById(R.id.lin_bottom).setVisibility(View.GONE);
				// The order code is followed by a random six-digit suffix from 100000 to 999999.
				String trade_no = orderItem.get("Order_OrderCode")
						+ (int) ((Math.random() * 9 + 1) * 100000);
				try {
					// 调用收单应用刷卡
					ComponentName component = new ComponentName(
							"com.newland.caishen",
							"com.newland.caishen.ui.activity.MainActivity");
					Intent intent = new Intent();
					intent.setComponent(component);
					Bundle bundle = new Bundle();
					bundle.putString("msg_tp", "0200");
					bundle.putString("pay_tp", "0");
					bundle.putString("proc_tp", "00");
					bundle.putString("proc_cd", "000000");
					bundle.putString("amt", getPayAmount(orderItem, 2));
					bundle.putString("order_no", trade_no);
					intent.putExtras(bundle);
					startActivityForResult(intent, SCAN_BANK_CALL_BACK);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(CheckOutActivity.this,
							"未安装收单应用，请确认设备信息", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (Exception e) {
					Toast.makeText(CheckOutActivity.this,
							"银行刷卡支付调用异常", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});

		alertDiag.show();
	}

	// 扫码支付
	private void showPayScanDialog(final String zfFlag) {
		// Dialog for one scan channel, "0" for Ali and "1" for WeiXin. "Create code" shows a QR
		// for the customer to scan and starts polling. "Scan" confirms the amount and opens the
		// scanner for the customer's code. Close, cancel and OK each run one last status check
		// that ends the flow.
		final Dialog alertDiag = new Dialog(CheckOutActivity.this,
				R.style.dialog);
		alertDiag.setContentView(R.layout.view_pay_scan_diag);
		final LinearLayout qrLayout = (LinearLayout) alertDiag
				.findViewById(R.id.qr_layout);
		final ImageView iv_code = (ImageView) alertDiag
				.findViewById(R.id.iv_code);
		final TextView status = (TextView) alertDiag
				.findViewById(R.id.pay_status_content);
		RelativeLayout cancleBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.cancel_button);
		RelativeLayout okBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.ok_button);
		final LinearLayout scanQRLayout = (LinearLayout) alertDiag
				.findViewById(R.id.scan_qr_layout);
		RelativeLayout smCreatBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.button_sm_creat);
		RelativeLayout smBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.button_sm);
		Button close = (Button) alertDiag.findViewById(R.id.close);
		TextView tipView = (TextView) alertDiag.findViewById(R.id.title_name);
		if ("0".equals(zfFlag)) {
			tipView.setText("支付宝扫码支付");
		} else {
			tipView.setText("微信扫码支付");
		}
		qrLayout.setVisibility(View.GONE);
		scanQRLayout.setVisibility(View.VISIBLE);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDiag.dismiss();
				getOrderNewInfo(zfFlag, true);
			}
		});
		smCreatBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each code request gets a new trade number.
				out_trade_no = orderItem.get("Order_OrderCode")
						+ (int) ((Math.random() * 9 + 1) * 100000);
				if("1".equals(xingPOS)){
					getQRCodeXingPOS(zfFlag,iv_code,status);
				}else{
					getQRCode(zfFlag,iv_code,status);
				}

				// The QR area is shown straight away; the image is filled in when the code is
				// ready.
				qrLayout.setVisibility(View.VISIBLE);
				scanQRLayout.setVisibility(View.GONE);
			}
		});
		smBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDiag.dismiss();
				// The amount in the confirmation is the channel's current shortfall; the loading
				// dialog works it out again after the scan.
				final String payAmount;
				if ("0".equals(zfFlag)) {
					payAmount = getPayAmount(orderItem, 5);
				} else {
					payAmount = getPayAmount(orderItem, 6);
				}
				AlertDialog.Builder yujieDiag = new AlertDialog.Builder(
						CheckOutActivity.this);
				yujieDiag
						.setMessage("订单需要支付" + payAmount + "元，确定后将扫码直接结账！")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										if ("0".equals(zfFlag)) {
											Intent intent = new Intent();
											intent.setClass(
													CheckOutActivity.this,
													CaptureActivity.class);
											startActivityForResult(intent,
													ZFB_SC_CALL_BACK);
										} else {
											Intent intent = new Intent();
											intent.setClass(
													CheckOutActivity.this,
													CaptureActivity.class);
											startActivityForResult(intent,
													WEIXIN_SC_CALL_BACK);

										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog yujieAlert = yujieDiag.create();
				yujieAlert.show();
			}
		});
		// Cancel and OK behave the same: one last status check with isEnd true, which records a
		// payment or ends the attempt.
		cancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDiag.dismiss();
				if("1".equals(xingPOS))
				{
					getXingPOSStatus(true);
				}else{
					getOrderNewInfo(zfFlag, true);
				}
			}
		});
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDiag.dismiss();
				if("1".equals(xingPOS))
				{
					getXingPOSStatus(true);
				}else{
					getOrderNewInfo(zfFlag, true);
				}
			}
		});
		alertDiag.show();
	}

	//二维码支付
	private void getQRCode(String ZFFlag, ImageView iv_code,TextView status){
		// Builds a payment page address with the branch, order code, member and amount, each
		// encoded with Ykc_Base64Util. It draws the address as a QR code of size 800 and then
		// polls order info every 3 seconds until the channel's offline amount is positive.
		final String bid = Ykc_SharedPreferencesTool.getData(CheckOutActivity.this,"number");
		//扫码URL地址
		try {
			String url = "";
			if("0".equals(ZFFlag)){
				url = Ykc_Constant.HttpUrl.YKC_HOST_WEIXIN+"scanali/index.aspx?" +
						"branchid="+Ykc_Base64Util.ecodeBase64_Common(bid.getBytes())+"&ordercode="+Ykc_Base64Util.ecodeBase64_Common(orderItem.get("Order_OrderCode").getBytes())+
						"&memberid="+Ykc_Base64Util.ecodeBase64_Common(orderItem.get("Order_MemberID").getBytes())+
						"&amount="+Ykc_Base64Util.ecodeBase64_Common(getPayAmount(orderItem, 5).getBytes());
			}else{
				url = Ykc_Constant.HttpUrl.YKC_HOST_WEIXIN+"scanweixin/index.aspx?" +
						"branchid="+Ykc_Base64Util.ecodeBase64_Common(bid.getBytes())+"&ordercode="+Ykc_Base64Util.ecodeBase64_Common(orderItem.get("Order_OrderCode").getBytes())+
						"&memberid="+Ykc_Base64Util.ecodeBase64_Common(orderItem.get("Order_MemberID").getBytes())+
						"&amount="+Ykc_Base64Util.ecodeBase64_Common(getPayAmount(orderItem, 6).getBytes());
			}
			Bitmap bitmap = QRCodeUtil.createQRCode(url,
					800);
			iv_code.setImageBitmap(bitmap);
		} catch (WriterException e) {
			Toast.makeText(CheckOutActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			// No polling starts when the code could not be drawn.
			return;
		}
		getOrderNewInfo(ZFFlag,false);
	}

	//二维码支付 星POS
	private void getQRCodeXingPOS(final String ZFFlag, final ImageView iv_code,TextView status){
		// Requests a pay code from XingPOS with the channel name, trade number and amount in
		// cents, then shows it as a QR code. For example, "12.5" times 100 is 1250.0, which is
		// passed through Common.subZeroAndDotDouble. zfFlag is set first so that later polling
		// records the right channel.
		zfFlag = ZFFlag;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(CheckOutActivity.this, "number");
				String paychannel;
				if("0".equals(zfFlag)){
					paychannel = "ALIPAY";
					payAmount = getPayAmount(orderItem, 5);
				}else{
					paychannel = "WXPAY";
					payAmount = getPayAmount(orderItem, 6);
				}
				Ykc_ModeBean bean = Ykc_XingPOSData.CreatePayCode(bid,paychannel,out_trade_no,Common.subZeroAndDotDouble((Double.parseDouble(payAmount)*100)),Constant.ykc_orderitem.get("Order_OrderCode"));
				put("data", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean rs = (Ykc_ModeBean) get("data");
				if (rs != null && !Ykc_CommonUtil.isEmpty(rs.get("error"))) {
					if ("0".equals(rs.get("error"))
							&& "1".equals(rs.get("result"))){
						orderNo = rs.get("orderNo");
						logNo = rs.get("logNo");
						String s = rs.get("payCode");
						try {
							Bitmap bitmap = QRCodeUtil.createQRCode(s,
									800);
							iv_code.setImageBitmap(bitmap);
						} catch (WriterException e) {
							Toast.makeText(CheckOutActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					} else {
						// Shows the error and result fields together when the code request was not
						// accepted.
						ToastTool.showToast(CheckOutActivity.this,rs.get("error")+rs.get("result"), false);
					}
				} else {
					Toast.makeText(CheckOutActivity.this, "网络返回异常", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		wttu.start();
		// Polling starts at the same time as the code request, so the first status query can run
		// before the new orderNo and logNo are stored.
		getXingPOSStatus(false);
	}

	//获取轮询结果
	private void getOrderNewInfo(final String zfFlag,final boolean isEnd) {
		// Polls the latest order info. A positive Order_OfflinePayAli or Order_OfflinePayWeiXin in
		// result1, chosen by zfFlag, is recorded, the total paid is recomputed and checkTimeS
		// settles. If nothing is paid yet and isEnd is true, the timer stops and BeforePaySet
		// runs. Otherwise another check is scheduled 3000 ms later on the shared timer. Errors
		// show a toast and end the loop.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(CheckOutActivity.this, "number");
				Ykc_ModeBean bean = Ykc_MenuData.getOrderInfoNew(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
				put("data", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean rs = (Ykc_ModeBean) get("data");
				if (rs != null && !Ykc_CommonUtil.isEmpty(rs.get("error"))) {
					if ("0".equals(rs.get("error"))) {
						String zfSuccess;
						if("0".equals(zfFlag)){
							zfSuccess = rs.getHash("result1").get("Order_OfflinePayAli");
						}else{
							zfSuccess = rs.getHash("result1").get("Order_OfflinePayWeiXin");
						}
						if (Common.getDouble(zfSuccess) > 0) {
							if("0".equals(zfFlag)){
								orderItem.put("OfflinePayAli", rs.getHash("result1").get("Order_OfflinePayAli"));
							}else{
								orderItem.put("OfflinePayWeiXin", rs.getHash("result1").get("Order_OfflinePayWeiXin"));
							}
							orderItem.put("Book_RealPayAmount", getTotalPayAmount(orderItem));
							checkTimeS();
						} else {
							//未成功刷新
							if(isEnd){
								if(mTimer != null){
									mTimer.cancel();
									mTimer = null;
								}
								BeforePaySet();
							}else{
								// The timer is reused across rounds; each round schedules exactly
								// one new task.
								if(mTimer == null){
									mTimer = new Timer();
								}
								mTimerTask = new TimerTask() {
									@Override
									public void run() {
										getOrderNewInfo(zfFlag,false);
									}
								};
								mTimer.schedule(mTimerTask, 3000);
							}
						}
					} else {
						ToastTool.showToast(CheckOutActivity.this,
								rs.get("error"), false);
					}
				} else {
					Toast.makeText(CheckOutActivity.this, "网络返回异常", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		wttu.start();
	}

	//获取星POS轮询
	private void getXingPOSStatus(final boolean isEnd) {
		// Runs the same loop against XingPOS. Result "1" records payAmount as the channel's
		// offline payment and settles. If still unpaid and isEnd is true, the XingPOS order is
		// cancelled; otherwise it checks again after 3 seconds.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				Ykc_ModeBean retBean = Ykc_XingPOSData.EhpsPosPayresult(branchid, out_trade_no, logNo, orderNo);
				put("data", retBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean rs = (Ykc_ModeBean) get("data");
				if (rs != null && !Ykc_CommonUtil.isEmpty(rs.get("error"))) {
					if ("0".equals(rs.get("error"))) {
						if ("1".equals(rs.get("result")))
						{
							if("0".equals(zfFlag)){
								orderItem.put("OfflinePayAli", payAmount);
							}else{
								orderItem.put("OfflinePayWeiXin", payAmount);
							}
							orderItem.put("Book_RealPayAmount", getTotalPayAmount(orderItem));
							checkTimeS();
						} else {
							//未成功刷新
							if(isEnd){
								if(mTimer != null){
									mTimer.cancel();
									mTimer = null;
								}
								cancleOrder();
							}else{
								if(mTimer == null){
									mTimer = new Timer();
								}
								mTimerTask = new TimerTask() {
									@Override
									public void run() {
										getXingPOSStatus(false);
									}
								};
								mTimer.schedule(mTimerTask, 3000);
							}
						}
					} else {
						ToastTool.showToast(CheckOutActivity.this,rs.get("error"), false);
					}
				} else {
					Toast.makeText(CheckOutActivity.this, "网络返回异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
		wttu.start();
	}

	//取消订单
	private void cancleOrder() {
		// Withdraws the XingPOS order by trade number. On success it shows a message and calls
		// BeforePaySet, which closes the screen when that call succeeds.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				Ykc_ModeBean retBean = Ykc_XingPOSData.EhpsPosCancelOrder(bid,out_trade_no);
				put("data",retBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean retBean = (Ykc_ModeBean) get("data");
				if (retBean != null && !"".equals(retBean.get("error"))
						&& retBean.get("error") != null) {
					if ("0".equals(retBean.get("error"))
							&& "1".equals(retBean.get("result"))) {
						ToastTool.showToast(CheckOutActivity.this,
								"订单支付撤销成功", false);
						BeforePaySet();
					} else {
						ToastTool.showToast(CheckOutActivity.this,
								retBean.get("error"), false);
					}

				} else {
					ToastTool.showToast(CheckOutActivity.this,
							"去掉订单网络异常，请检查网络连接后再试",
							false);
				}
			}
		});
		wttu.start();
	}

	/**
	 * Stored-value amount to count: Order_PayStroreAmount_old when it is set and not "0",
	 * otherwise the live amount, otherwise 0. For example, old "50" and live "20" gives 50.
	 */
	private static double getStoreValue() {
		double result = 0;
		if (orderItem.get("Order_PayStroreAmount_old") != null
				&& !orderItem.get("Order_PayStroreAmount_old").equals("")
				&& !orderItem.get("Order_PayStroreAmount_old").equals("0")
				) {
			result= Common.getDouble(orderItem.get("Order_PayStroreAmount_old"));
		} else if (orderItem.get("Order_PayStroreAmount") != null
				&& !orderItem.get("Order_PayStroreAmount").equals("") 
				&& !orderItem.get("Order_PayStroreAmount").equals("0")
				) {
			result=Common.getDouble(orderItem.get("Order_PayStroreAmount"));
		}
		return result;
	}
	
	/**
	 * Gift-card amount by the same rule, which also skips "0.00" and any value that is not
	 * positive. For example, old "0.00" and live "30" gives 30.
	 */
	private static double getLiPinValue() {
		double result = 0;
		if (orderItem.get("Order_PayPresentAmount_old") != null
				&& !orderItem.get("Order_PayPresentAmount_old").equals("")
				&& !orderItem.get("Order_PayPresentAmount_old").equals("0")
				&& !orderItem.get("Order_PayPresentAmount_old").equals("0.00")
				&& Common.getDouble(orderItem.get("Order_PayPresentAmount_old"))>0
				) {
			result = Common.getDouble(orderItem.get("Order_PayPresentAmount_old"));
		} else if (orderItem.get("Order_PayPresentAmount") != null
				&& !orderItem.get("Order_PayPresentAmount").equals("")
				&& !orderItem.get("Order_PayPresentAmount").equals("0")
				&& Common.getDouble(orderItem.get("Order_PayPresentAmount")) > 0) {
			result = Common.getDouble(orderItem.get("Order_PayPresentAmount"));
		}
		return result;
	}

}
