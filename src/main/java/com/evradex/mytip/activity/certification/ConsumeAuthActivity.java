/*
 * Runs the consume-authentication menu, where eight rows and one queue-code view either open
 * another screen or start CaptureActivity for a scan. onActivityResult routes the scanned text by
 * request code and by how many '|'-separated fields it has. Each scan handler builds a
 * WaitThreadToUpdate callback: invokeOnThread parses the text, checks its merchant field against
 * the stored "number" preference and leaves results in fields or in the callback's put store, and
 * invokeOnUi reads them back. invokeOnUi then shows a toast or dialog or opens the next activity.
 * The ordering path also fetches the order and its online details, rebuilds the MyTipApplication
 * menu and taste maps, and opens DiancaiQuerenActivity.
 */
package com.evradex.mytip.activity.certification;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.TuanGouRzOkActivity;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.WaitThreadToUpdate.onThreadUpdateCallBack;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsumeAuthActivity extends AbstractActivity implements
		OnClickListener {

	private Button mBack;
	private TextView mTitle;
	private View mLine;
	private RelativeLayout mTop;

	/**
	 * Menu rows; findView gives each one this activity as its click listener, and onClick tells
	 * them apart by view id.
	 */
	private RelativeLayout mConsumeAuthQr, mConsumeAuthData,
			mConsumeAuthHistory, mConsumeAuthPointReward,
			mConsumeAuthRewardHistory, mConsumeAuthRewardAuth,
			mConsumeAuthRewardAuthHistory, mConsumeAuthQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_auth);
		init();
	}

	@SuppressLint({ "CutPasteId", "CutPasteId" })
	@Override
	public void initView() {
		findView();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViewData() {
		mTitle.setText("消费认证");
		mTop.setBackgroundResource(R.color.list_kong);
		mLine.setVisibility(View.GONE);
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * initViewData and initViewListener dereference mTitle, mTop, mLine and mBack, so this binding
	 * has to happen before either of them runs.
	 */
	private void findView() {
		mBack = (Button) findViewById(R.id.back);
		mTop = (RelativeLayout) findViewById(R.id.top_all);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mLine = findViewById(R.id.top_line);

		mConsumeAuthQr = (RelativeLayout) findViewById(R.id.consume_auth_qr);
		mConsumeAuthData = (RelativeLayout) findViewById(R.id.consume_auth_data);
		mConsumeAuthHistory = (RelativeLayout) findViewById(R.id.consume_auth_history);
		mConsumeAuthPointReward = (RelativeLayout) findViewById(R.id.consume_auth_point);
		mConsumeAuthRewardHistory = (RelativeLayout) findViewById(R.id.consume_auth_reward);
		mConsumeAuthRewardAuth = (RelativeLayout) findViewById(R.id.consume_auth_point_sec);
		mConsumeAuthRewardAuthHistory = (RelativeLayout) findViewById(R.id.consume_auth_reward_sec);
		mConsumeAuthQueue = (RelativeLayout) findViewById(R.id.consume_auth_queue_history);

		mConsumeAuthQr.setOnClickListener(this);
		mConsumeAuthData.setOnClickListener(this);
		mConsumeAuthHistory.setOnClickListener(this);
		mConsumeAuthRewardHistory.setOnClickListener(this);
		mConsumeAuthRewardAuthHistory.setOnClickListener(this);
		mConsumeAuthQueue.setOnClickListener(this);
		mConsumeAuthPointReward.setOnClickListener(this);
		mConsumeAuthRewardAuth.setOnClickListener(this);

		// The queue-code view is not kept in a field; it only needs a listener, and onClick
		// matches it by R.id.consume_auth_queue_code.
		findViewById(R.id.consume_auth_queue_code).setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consume_auth_qr: // 扫描认证
			// Request code 0 marks an ordering or authentication scan; onActivityResult later
			// splits it into the two cases by field count.
			startActivityForResult(new Intent(this, CaptureActivity.class), 0);
			break;
		case R.id.consume_auth_data:// 预订记录
			Intent intentds = new Intent(this, YDRecordActivity.class);
			startActivity(intentds);
			break;
		case R.id.consume_auth_history:
			Intent intentlins = new Intent(this,
					CertificationHistoryActivity.class);
			startActivity(intentlins);
			break;
		case R.id.consume_auth_point: // 积分经营
			Intent intents = new Intent(this, PointRewardActivity.class);
			startActivity(intents);
			break;
		case R.id.consume_auth_reward:
			Intent intents1 = new Intent(this, CreditsHistoryActivity.class);
			startActivity(intents1);
			break;
		case R.id.consume_auth_point_sec:// 扫描消费
			// Request code 1 marks a voucher redemption scan, handled by redeemVoucherFromScan.
			startActivityForResult(new Intent(this, CaptureActivity.class), 1);
			break;
		case R.id.consume_auth_reward_sec:// 消费记录
			Intent int1=new Intent(this, ConsumptionHistoryActivity.class);
			startActivity(int1);
			break;
		case R.id.consume_auth_queue_history:// 排队记录
			Intent int2 = new Intent(this, LineUpRecordActivity.class);
			startActivity(int2);
			break;
		case R.id.consume_auth_queue_code: //排队扫码
			Intent int3 = new Intent(this, LineUpCodeActivity.class);
			startActivity(int3);
			break;
		default:
			break;
		}
	}

	/**
	 * Raw text returned by the last scan, read by the scan handlers' invokeOnThread;
	 * redeemVoucherFromScan overwrites it with the serial field.
	 */
	private String scanResult;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 处理扫描结果
		if (resultCode == RESULT_OK) {
			// Both scan kinds come back here. A cancelled scan (resultCode not RESULT_OK) or any
			// other request code does nothing.
			if (requestCode == 0 || requestCode == 1) { // 扫描点菜
				Bundle bundle = data.getExtras();
				scanResult = bundle.getString("result");
				if (requestCode == 0) {
					// Four fields, as in "W|B|M|O", choose the ordering path; any other count goes
					// to startAuthFromScan. String.split drops trailing empty strings, so "W|B|M|"
					// yields three fields and is treated as an authentication code.
					String[] sa = scanResult.split("\\|");
					if (sa.length == 4) {
						loadOrderFromScan();
					} else {
						startAuthFromScan();
					}
				} else { // 扫描兑奖
					redeemVoucherFromScan();
				}
			}
		}
	}

	/**
	 * Parses a four-field ordering code (online order code, merchant ID, member ID, order code) on
	 * the worker callback. invokeOnUi then either calls getOrderInfo or shows a toast, depending
	 * on tag.
	 */
	private void loadOrderFromScan() {

		onThreadUpdateCallBack loginCallBack = new onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						ConsumeAuthActivity.this, "number");
				// Both results are reset first, so a previous scan's success flag or error text
				// cannot carry over to this one.
				tag = false;
				put("bid", "");
				String[] codno = scanResult.split("\\|");
				// For "W|B|M|O", W becomes wxOrderCode, B is compared with the stored merchant
				// number, M goes to Constant.MemberID and O becomes orderCode. An empty W, as in
				// "|B|M|O", skips all of this and leaves tag false.
				if (codno != null && codno.length == 4) {
					wxOrderCode = codno[0];
					if (!wxOrderCode.equals("")) {
						String bids = codno[1];
						if (!bid.equals(bids)) {
							put("bid", "商户ID不对应！请更换对应的商家！");
							return;
						}
						orderCode = codno[3];
						// getOrderInfo reads this static value later and copies it into the order
						// bean as Order_MemberID.
						Constant.MemberID = codno[2];
						tag = true;
					}
				}
			}

			@Override
			public void invokeOnUi() {
				// A false tag with an empty "bid" entry means the field count was wrong or the
				// first field was empty, so the generic toast is shown. A non-empty entry carries
				// the merchant-mismatch message.
				if (tag) {
					getOrderInfo();

				} else {
					// An empty "bid" means the code had the wrong field count or an empty first
					// field.
					if (Ykc_Common.getTheStringValue((String) get("bid"))
							.equals(""))
						Toast.makeText(ConsumeAuthActivity.this,
								"这个二维码不含有点菜信息或者已被使用!", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(ConsumeAuthActivity.this,
								(String) get("bid"), Toast.LENGTH_SHORT).show();

				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ConsumeAuthActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start(); // 启动线程

	}

	/**
	 * Holders that getOrderInfo's worker part replaces with fresh query results; its UI part reads
	 * them.
	 */
	private List<Ykc_OrderInfo> OrderInfo = new ArrayList<Ykc_OrderInfo>();
	private List<Ykc_OrderGoodCol> OrderGoodCol = new ArrayList<Ykc_OrderGoodCol>();
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan = new ArrayList<Ykc_OrderGoodsColPlan>();
	private List<Ykc_OrderGoodCol> OrderGoodColWX = new ArrayList<Ykc_OrderGoodCol>();

	/**
	 * Loads the scanned order from the server, rebuilds the application-wide menu and taste maps,
	 * and opens the order confirmation screen. It depends on orderCode, wxOrderCode and
	 * Constant.MemberID having been set by loadOrderFromScan.
	 */
	private void getOrderInfo() {
		onThreadUpdateCallBack loginCallBack = new onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						ConsumeAuthActivity.this, "number");
				OrderInfo = Ykc_MenuData.getOrderInfo(bid, orderCode);
				OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(bid, orderCode, "");
				OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid,
						orderCode, "");
				// Online order lines are fetched with the first scan field; they are merged into
				// the local order lines in invokeOnUi.
				OrderGoodColWX = MarketingData.MyMenuDetail(bid, wxOrderCode); // 获取在线订单
			}

			@Override
			public void invokeOnUi() {

				// With no order header there is nothing to build, so the user sees the same toast
				// as for an unusable code and no maps are touched.
				if (OrderInfo == null || OrderInfo.isEmpty()) {
					Toast.makeText(ConsumeAuthActivity.this,
							"这个二维码不含有点菜信息或者已被使用!", Toast.LENGTH_SHORT).show();
					return;
				}
				DiancaiListBean diancailistbean;
				diancailistbean = new DiancaiListBean();
				// Only the first header row is used to fill the table, head count, memo and times
				// of the order bean.
				diancailistbean.put("zhuowei", OrderInfo.get(0)
						.get("Order_TableName"));
				diancailistbean.put("renshu", OrderInfo.get(0).get(
						"Order_PersonCount"));
				diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(
						ConsumeAuthActivity.this, "userName"));
				diancailistbean.put("Order_MemberID",Constant.MemberID); 
				diancailistbean.put("Order_CouponID", "0");
				diancailistbean.put("ordercode", orderCode);
				diancailistbean.put("Table_ID", OrderInfo.get(0)
						.get("Order_TableID"));
				diancailistbean.put("Table_Type_ID", OrderInfo.get(0).get(
						"Order_TableType"));
				diancailistbean.put("beizhu", OrderInfo.get(0)
						.get("Order_Memo"));
				diancailistbean.put("Times", OrderInfo.get(0)
						.get("Order_Times"));

				MyTipApplication.getInstance().diancailistbean = diancailistbean;

				// All four maps are emptied so that lines from a previously loaded order do not
				// mix with this one.
				MyTipApplication.getInstance().KouweiMenuList.clear();
				MyTipApplication.getInstance().saveMenuList.clear();

				MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
				MyTipApplication.getInstance().HistorysaveMenuList.clear();

				Ykc_MenuItem itemtemp = null;
				Ykc_MenuItem itemHis = null;
				List<Ykc_KouweiBean> kouweiilist = null;
				List<Ykc_KouweiBean> kouweiilistHis = null;

				for (Ykc_OrderGoodCol itemsCol : OrderGoodCol) {
					itemtemp = new Ykc_MenuItem();
					itemHis = new Ykc_MenuItem();
					kouweiilist = new ArrayList<Ykc_KouweiBean>();
					kouweiilistHis = new ArrayList<Ykc_KouweiBean>();
					// Only lines with a taste text or a floating (weighed) quantity get taste
					// entries; a line with neither appears only in the menu maps.
					if (!itemsCol.get("OrderGoods_MultiTaste").equals("")
							|| itemsCol.get("OrderGoods_IsFloat")
									.equals("1")) {

						// 口味信息
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						Ykc_KouweiBean kouweiitemTemp = new Ykc_KouweiBean();

						kouweiitem.put("Goods_ID",
								itemsCol.get("OrderGoods_GoodsID")); // 商品ID
						kouweiitem.put("OrderGoods_IsPresent",
								itemsCol.get("OrderGoods_IsPresent"));
						kouweiitem
								.put("kouwei",
										Ykc_CommonUtil.isEmpty(itemsCol
												.get("OrderGoods_MultiTaste")) ? ""
												: itemsCol
														.get("OrderGoods_MultiTaste"));

						kouweiitem.put("Goods_IsFloat",
								itemsCol.get("OrderGoods_IsFloat")); // IsFloat
						kouweiitem.put("is_multiTaste",
								itemsCol.get("Goods_MultiTaste"));
						// A floating line keeps its quantity in "jinliang" and an empty "count";
						// any other line does the reverse. The merge loop below relies on this
						// split.
						if (itemsCol.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",
									itemsCol.get("OrderGoods_BuyCount")); // GoodsCount
							kouweiitem.put("count", "");

						} else {
							kouweiitem.put("count",
									itemsCol.get("OrderGoods_BuyCount")); // GoodsCount
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo",
								itemsCol.get("OrderGoods_Memo"));
						
						 // The history list holds kouweiitem, while the working list holds
						 // kouweiitemTemp, a separate object filled with putAll. The merge loop
						 // changes beans in KouweiMenuList in place, so this keeps
						 // HistoryKouweiMenuList at the server's values.
						 kouweiilistHis.add(kouweiitem);
						 kouweiitemTemp.putAll(kouweiitem);
						 kouweiilist.add(kouweiitemTemp);
						 
					
						 MyTipApplication.getInstance().HistoryKouweiMenuList.put(itemsCol.get("OrderGoods_GoodsID"), kouweiilistHis);
						 
						 MyTipApplication.getInstance().KouweiMenuList.put(
						 itemsCol.get("OrderGoods_GoodsID"), kouweiilist);

					
					}

					itemtemp.put("Goods_ID", itemsCol.get("OrderGoods_GoodsID"));
					itemtemp.put("Goods_Name",
							itemsCol.get("OrderGoods_GoodsName"));
					itemtemp.put("Goods_Price",
							itemsCol.get("OrderGoods_Price"));
					itemtemp.put("Goods_CouponPrice",
							itemsCol.get("OrderGoods_CouponPrice"));
					itemtemp.put("Goods_Unit",
							itemsCol.get("OrderGoods_GoodsUnit"));
					itemtemp.put("Goods_IsFloat",
							itemsCol.get("OrderGoods_IsFloat"));
					itemtemp.put("Goods_Number",
							itemsCol.get("OrderGoods_BuyCount"));
					itemtemp.put("Goods_MultiTaste",
							itemsCol.get("OrderGoods_MultiTaste"));
					itemtemp.put("Goods_TypeID",
							itemsCol.get("OrderGoods_GoodsType"));

					itemtemp.put("Goods_IsCoupon",
							itemsCol.get("OrderGoods_IsCoupon"));
					itemtemp.put("Goods_IsPlan",
							itemsCol.get("OrderGoods_IsPlan"));
					itemtemp.put("GoodsOrders_Memo",
							itemsCol.get("OrderGoods_Memo"));

					// The multi-taste setup runs only for goods whose Goods_MultiTaste flag is
					// non-empty.
					if (!Ykc_CommonUtil.isEmpty(itemsCol
							.get("Goods_MultiTaste"))) {
						itemtemp.setMultItemHash();
					}

					itemtemp.put("GoodsType_Name",
							itemsCol.get("OrderGoods_GoodsTypeName"));
					
					// itemtemp goes to the history map and the copy itemHis to saveMenuList, which
					// the merge loop below reads and updates.
					itemHis.putAll(itemtemp);
					
					MyTipApplication.getInstance().HistorysaveMenuList.put(
							itemsCol.get("OrderGoods_GoodsID"), itemtemp);
					
					MyTipApplication.getInstance().saveMenuList.put(
							itemsCol.get("OrderGoods_GoodsID"), itemHis);
				}

				// Merges online order lines into the working maps by goods ID. A goods already
				// present has its quantities increased; an unknown goods gets new entries.
				for (Ykc_OrderGoodCol items : OrderGoodColWX) {
					Ykc_MenuItem itemCol = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
							.get(items.get("OrderGoods_GoodsID"));
					List<Ykc_KouweiBean> kouweiilistCol = MyTipApplication
							.getInstance().KouweiMenuList.get(items
							.get("OrderGoods_GoodsID"));
					// Online lines carry Goods_* keys such as Goods_IsFloat, unlike the
					// OrderGoods_IsFloat key of the local lines.
					if (!items.get("OrderGoods_MultiTaste").equals("")
							|| items.get("Goods_IsFloat").equals("1")) {// 口味商品
						if (kouweiilistCol != null && kouweiilistCol.size() > 0) {
							boolean exitFalg = false;
							for (Ykc_KouweiBean bean : kouweiilistCol) {
								// A taste entry matches only when its "kouwei" text equals the
								// online taste exactly. For example, a count of 2 and an online
								// buy count of 1 give a sum of 3, turned back into a string with
								// String.valueOf. Only the first match is updated.
								if (bean.get("kouwei").equals(items.get("OrderGoods_MultiTaste"))) {
									exitFalg = true;
									if (bean.get("Goods_IsFloat").equals("1")) {
										bean.put(
												"jinliang",
												String.valueOf(Common.getDouble(bean
														.get("jinliang")) + Common.getDouble(items
														.get("OrderGoods_BuyCount"))));
										bean.put("count", "");
									} else {
										bean.put(
												"count",
												String.valueOf(Common
														.getDouble(bean
																.get("count")) + Common.getDouble(items
														.get("OrderGoods_BuyCount"))));

										bean.put("jinliang", "");

									}
									break;
								}
							}
							// The goods already has taste entries but none with this taste, so a
							// new entry is appended to the existing list, marked with
							// OrderGoods_IsPresent "0".
							if (!exitFalg) {															
								// 口味信息
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("Goods_ID",
										items.get("OrderGoods_GoodsID")); // 商品ID
								kouweiitem.put("OrderGoods_IsPresent", "0"); 
								kouweiitem
										.put("kouwei",
												Ykc_CommonUtil.isEmpty(items
														.get("OrderGoods_MultiTaste")) ? ""
														: items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("Goods_IsFloat",
										items.get("Goods_IsFloat")); // IsFloat
								kouweiitem.put("is_multiTaste",
										items.get("Goods_MultiTaste"));
								if (items.get("Goods_IsFloat").equals("1")) {
									kouweiitem.put("jinliang",
											items.get("OrderGoods_BuyCount")); // GoodsCount
									kouweiitem.put("count", "");
								} else {
									kouweiitem.put("count",
											items.get("OrderGoods_BuyCount")); // GoodsCount
									kouweiitem.put("jinliang", "");
								}
								kouweiitem.put("GoodsOrders_Memo",
										items.get("OrderGoods_Memo"));
								kouweiilistCol.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuList.put(
										items.get("OrderGoods_GoodsID"),
										kouweiilistCol);

							}

						} else {
							// The goods had no taste list yet, so one is created holding just this
							// online line.
							List<Ykc_KouweiBean> kouweiilistCol1 = new ArrayList<Ykc_KouweiBean>();

							// 口味信息
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("Goods_ID",
									items.get("OrderGoods_GoodsID")); // 商品ID
							kouweiitem.put("OrderGoods_IsPresent", "0"); 
							kouweiitem
									.put("kouwei",
											Ykc_CommonUtil.isEmpty(items
													.get("OrderGoods_MultiTaste")) ? ""
													: items.get("OrderGoods_MultiTaste"));
							kouweiitem.put("Goods_IsFloat",
									items.get("Goods_IsFloat")); // IsFloat
							kouweiitem.put("is_multiTaste",
									items.get("Goods_MultiTaste"));
							if (items.get("Goods_IsFloat").equals("1")) {
								kouweiitem.put("jinliang",
										items.get("OrderGoods_BuyCount")); // GoodsCount
								kouweiitem.put("count", "");

							} else {
								kouweiitem.put("count",
										items.get("OrderGoods_BuyCount")); // GoodsCount
								kouweiitem.put("jinliang", "");
							}
							kouweiitem.put("GoodsOrders_Memo",
									items.get("OrderGoods_Memo"));
							kouweiilistCol1.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(
									items.get("OrderGoods_GoodsID"),
									kouweiilistCol1);
						}
					}

					// For a goods already in the menu, only non-floating lines add to
					// Goods_Number. A floating goods keeps its added quantity in the taste entry's
					// "jinliang" alone.
					if (itemCol != null) {
						if (!items.get("Goods_IsFloat").equals("1")) {
							itemCol.put(
									"Goods_Number",
									String.valueOf(Common.getDouble(itemCol
											.get("Goods_Number")) + Common.getDouble(items
											.get("OrderGoods_BuyCount"))));
						}
					} else {
						// The goods is new to this order, so it is built from the online line's
						// Goods_* fields, with the coupon and plan flags fixed to "0".
						itemCol = new Ykc_MenuItem();
						itemCol.put("Goods_ID", items.get("OrderGoods_GoodsID"));
						itemCol.put("Goods_Name", items.get("Goods_Name"));
						itemCol.put("Goods_Price", items.get("Goods_Price"));
						itemCol.put("Goods_CouponPrice",
								items.get("Goods_CouponPrice"));
						itemCol.put("Goods_Unit", items.get("Goods_Unit"));
						itemCol.put("Goods_IsFloat", items.get("Goods_IsFloat"));
						itemCol.put("Goods_Number",
								items.get("OrderGoods_BuyCount"));
						itemCol.put("Goods_MultiTaste",
								items.get("OrderGoods_MultiTaste"));
						itemCol.put("Goods_TypeID", items.get("Goods_TypeID"));
						itemCol.put("Goods_IsCoupon", "0");
						itemCol.put("Goods_IsPlan", "0");
						itemCol.put("GoodsOrders_Memo",
								items.get("OrderGoods_Memo"));

						if (!Ykc_CommonUtil.isEmpty(items
								.get("Goods_MultiTaste"))) {
							itemCol.setMultItemHash();
						}

						itemCol.put("GoodsType_Name", items.get("GoodsType_Name"));

					}

					// The put is repeated for existing items too; it stores the same object under
					// the same goods ID.
					MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"), itemCol);
				}

				Intent intent = new Intent();
				intent.setClass(ConsumeAuthActivity.this, DiancaiQuerenActivity.class);
				// Tag "2" is the only extra passed to DiancaiQuerenActivity; the order itself
				// reaches it through the MyTipApplication fields set above.
				intent.putExtra("tag", "2");
				startActivityWithAnim(intent);

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ConsumeAuthActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start(); // 启动线程
	}

	/**
	 * Filled from the first scan field and used both to fetch online order lines and to open the
	 * authentication screen.
	 */
	private String wxOrderCode;
	private String orderCode;
	/**
	 * Success flag written by a worker callback and read by its invokeOnUi; each handler resets it
	 * before parsing.
	 */
	private boolean tag;

	/**
	 * Handles a three-field authentication code (order code, merchant ID, member ID) and, on
	 * success, opens an authentication result screen for that order code.
	 */
	private void startAuthFromScan() {

		onThreadUpdateCallBack loginCallBack = new onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						ConsumeAuthActivity.this, "number");
				tag = false;
				put("bid", "");
				String[] codno = scanResult.split("\\|");
				// Here the merchant check comes before the empty-code check, so a wrong merchant
				// is reported even when the first field is empty. Counts other than three leave
				// "bid" empty and tag false.
				if (codno != null && codno.length == 3) {
					String bids = codno[1];
					if (!bid.equals(bids)) {
						put("bid", "商户ID不对应！请更换对应的商家！");
						return;
					}

					wxOrderCode = codno[0];
					if (!wxOrderCode.equals("")) {
						tag = true;
						// Constant.tags is set to 1 together with tag, which selects the
						// AuthNmberRzOkActivity branch below.
						Constant.tags = 1;
						Constant.MemberID = codno[2];
					}
				}
			}

			@Override
			public void invokeOnUi() {
				if (tag) {
					Intent intent;
					// The branches for 2 and other values put the order code into a new static
					// Constant.ykc_orderitem, because the group-buy and live-detail screens
					// receive no intent extra.
					if (Constant.tags == 1) {
						intent = new Intent(ConsumeAuthActivity.this,	AuthNmberRzOkActivity.class);
						intent.putExtra("scanOrderCode", wxOrderCode);
					} else if (Constant.tags == 2) {
						Constant.ykc_orderitem = new Ykc_OrderList();
						Constant.ykc_orderitem.put("Order_OrderCode", wxOrderCode);
						intent = new Intent(ConsumeAuthActivity.this, TuanGouRzOkActivity.class);
					} else {
						Constant.ykc_orderitem = new Ykc_OrderList();
						Constant.ykc_orderitem.put("Order_OrderCode", wxOrderCode);
						intent = new Intent(ConsumeAuthActivity.this,OrderLiveDetailActivity.class);
					}
					startActivityWithAnim(intent);
				} else {
					if (Ykc_Common.getTheStringValue((String) get("bid")).equals(""))
						Toast.makeText(ConsumeAuthActivity.this,"这个二维码不含有点菜信息或者已被使用!", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(ConsumeAuthActivity.this,(String) get("bid"), Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ConsumeAuthActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start(); // 启动线程
	}

	/**
	 * Redeems a three-field voucher code (serial, merchant ID, member ID) through
	 * MarketingData.ValidateSN. Every outcome, including a malformed code, ends in a dialog.
	 */
	private void redeemVoucherFromScan() {
		onThreadUpdateCallBack loginCallBack = new onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(ConsumeAuthActivity.this, "number");
				put("bid", "");
				String[] codno = scanResult.split("\\|");
				if (codno != null && codno.length == 3) {
					String bids = codno[1];
					if (!bid.equals(bids)) {
						put("bid", "商户ID不对应！请更换对应的商家！");
						return;
					}

					// From here on scanResult holds only the serial, so a later handler must not
					// expect the full scanned text in it.
					scanResult = codno[0];
					if (!scanResult.equals("")) {
						// The reply is read as follows. An empty reply gives the data-error
						// message and "1" gives success. A two-part "code|text" reply shows its
						// text, for example "0|text" shows "text". Anything else shows the generic
						// redemption error.
						String rs = MarketingData.ValidateSN(bid,codno[2], scanResult);
						if (Ykc_Common.getTheStringValue(rs).equals(""))
							put("bid", "数据获取异常！");
						else if (rs.equals("1"))
							put("bid", "兑奖成功!");
						else {
							codno = rs.split("\\|");
							if (codno.length == 2)
								put("bid", codno[1]);
							else
								put("bid", "兑奖异常");
						}
					}
				}
			}

			@Override
			public void invokeOnUi() {

				// An empty "bid" entry is left by a wrong field count or an empty serial, and is
				// reported as an invalid code.
				if (Ykc_Common.getTheStringValue((String) get("bid")).equals(""))
					DialogTs("无效的二维码，不含有兑奖信息!");
				else
					DialogTs((String) get("bid"));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ConsumeAuthActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start(); // 启动线程
	}

	/**
	 * Shows ts in a dialog that cannot be dismissed with back or an outside tap, only with its
	 * confirm button.
	 */
	private void DialogTs(String ts) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage(ts);
		dialog.setCancelable(false);
		dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}
}
