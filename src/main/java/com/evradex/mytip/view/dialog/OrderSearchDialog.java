/*
 * Collects order search conditions (type, status, date range, table, order code and payment
 * methods) and hands them to SearchClickListener when the confirm button is pressed. Type and
 * status are held as 1-based positions into typesArray and statusArray. The status list depends on
 * the type, so choosing a type rebuilds statusArray and may reset orderStatus. The payment picker
 * opens only for certain type/status pairs and records confirmed picks as comma-terminated IDs.
 * Dates default to three months back through now, and each date row opens DateSelectedTool to
 * rewrite its TextView.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 查询单据条件对话框
 */
public class OrderSearchDialog extends AbstractView {

	private Dialog mDialog;
	private TextView mStartDate;
	private TextView mEndtDate;
	private RelativeLayout date_start;
	private RelativeLayout date_end;
	private Button mOrderType;
	private Button mOrderStatus;
	private Button mOrderPay;
	
	private EditText orderTabel;
	private EditText orderCode;
	
	private Button timeSet;
	private Button close;
	
	private AlertDialog.Builder builder;
	/**
	 * These arrays are filled in initViewData. statusArray is replaced whenever a new type is
	 * picked, and the status picker always reads the current array.
	 */
	private String[] typesArray;
	private String[] statusArray;
	private String[] payArray;
	
	/**
	 * Both values are 1-based. The -1 defaults are overwritten by the constructor; the pickers
	 * store item+1.
	 */
	private int orderType = -1;
	private int orderStatus = -1;
	/**
	 * The buffers are created empty in initData, so confirming without ever saving payment picks
	 * sends an empty payIds string.
	 */
	private StringBuffer orderPayIDs;
	private StringBuffer orderPayStr;
	
	private Activity activity;
	private SearchClickListener listener;
	
	/**
	 * @param orderType 单据类型
	 * @param orderStatus 单据状态
	 */
	public OrderSearchDialog(AbstractActivity activity, int orderType, int orderStatus, SearchClickListener listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		this.orderType = orderType;
		this.orderStatus = orderStatus;
		init(R.layout.view_search_order_diag);
	}
	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
		orderPayIDs = new StringBuffer();
		orderPayStr = new StringBuffer();
	}
	@Override
	public void initView() {
		mStartDate = (TextView) getView().findViewById(R.id.startDate);
		mEndtDate= (TextView) getView().findViewById(R.id.endDate);
		date_start = (RelativeLayout) getView().findViewById(R.id.date_start);
		date_end = (RelativeLayout) getView().findViewById(R.id.date_end);
		mOrderType = (Button) getView().findViewById(R.id.tv_order_type);
		mOrderStatus = (Button) getView().findViewById(R.id.tv_order_status);
		mOrderPay = (Button) getView().findViewById(R.id.tv_order_pay);
		
		orderTabel = (EditText) getView().findViewById(R.id.tv_order_table);
		orderCode = (EditText) getView().findViewById(R.id.tv_order_ordercode);
		orderTabel.clearFocus();
		orderCode.clearFocus();
		
		timeSet = (Button) getView().findViewById(R.id.timeSet);
		close = (Button) getView().findViewById(R.id.close);
	}
	@Override
	public void initViewData() {
		// The constructor arguments must fit these arrays. orderType must be 1 to 4, and
		// orderStatus must be within that type's list. For example, type 2 with status 3 shows
		// "无效单", while type 0 or type 1 with status 3 throws on the indexing below.
		typesArray = new String[]{"现场单","预订单","外卖单","档口单"};
		if(1 == orderType){
			statusArray = new String[]{"未结账","历史订单"};
		}else if(2 == orderType){
			statusArray = new String[]{"待确认","已确认","无效单" };
		}else if(3 == orderType){
			statusArray = new String[]{"待确认","已确认","历史结单"};
		}else{
			statusArray = new String[]{"未结账","历史订单"};
		}
		payArray = new String[]{"在线已支付","支付宝扫码支付","微支付扫码支付","QQ钱包扫码支付","天翼支付扫码支付","现金支付","银行刷卡支付","储值刷卡支付","挂账支付","代金券支付","第三方支付"};
		mOrderType.setText(typesArray[orderType-1]);
		mOrderStatus.setText(statusArray[orderStatus-1]);
		Date dNow = new Date();   //当前时间
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); //得到日历
		calendar.setTime(dNow);//把当前时间赋给日历
		// The start date is three calendar months before now. It is formatted with seconds, while
		// the end date uses DateTool's own formatting.
		calendar.add(Calendar.MONTH, -3);  //设置为前3月
		dBefore = calendar.getTime();   //得到前3月的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置时间格式
		
		String defaultStartDate = sdf.format(dBefore);    //格式化前3月的时间
		mStartDate.setText(defaultStartDate);
		
		String dataEnd = DateTool.dateToStr(new Date());
		mEndtDate.setText(dataEnd);
		
	}
	@Override
	public void initViewListener() {
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
		// 选择单据类型
		mOrderType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new builder is made on every click, so each picker shows the arrays as they
				// are at that moment.
				builder = new AlertDialog.Builder(activity);
				builder.setTitle("选择类型");// 设置对话框的标题
				builder.setCancelable(true);// 设置对话框是否可以按退出键取消
				// The current type is preselected by converting it to a 0-based item.
				builder.setSingleChoiceItems(typesArray, orderType-1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								// The list offered by the status picker changes here. orderStatus keeps
								// its position when the new list has it, and its button text follows the new list.
								if(0 == item){
									statusArray = new String[]{"未结账","历史订单" };
								}else if(1 == item){
									statusArray = new String[]{"待确认","已确认","无效单" };
								}else if(2 == item){
									statusArray = new String[]{"待确认","已确认","历史结单"};
								}else{
									statusArray = new String[]{"未结账","历史订单" };
								}
								// Clamping keeps the index valid after the list shrinks. For
								// example, type 2 with status 3 ("无效单") switched to item 0 gets a
								// two-entry list, so orderStatus becomes 1 ("未结账").
								if(orderStatus > statusArray.length){
									orderStatus = 1;
								}
								mOrderStatus.setText(statusArray[orderStatus-1]);
								mOrderType.setText(typesArray[item]);
								// The 0-based item is converted back to the 1-based type used by
								// the payment rules and the listener.
								orderType = item+1;
								dialog.dismiss();// 关闭对话框
							}
						});
				builder.show();// 显示对话框
			}
		});
		// 选择单据结账状态
		mOrderStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder = new AlertDialog.Builder(activity);
				builder.setTitle("选择状态");// 设置对话框的标题
				builder.setCancelable(true);// 设置对话框是否可以按退出键取消
				builder.setSingleChoiceItems(statusArray, orderStatus-1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								String status = statusArray[item];
								// The new status is stored 1-based, matching the preselection
								// offset above.
								orderStatus = item+1;
								mOrderStatus.setText(status);
								dialog.dismiss();// 关闭对话框
							}
						});
				builder.show();// 显示对话框
			}
		});
		// 选择支付方式
		mOrderPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//预订单不能选择支付方式；现场单和档口单只有历史订单可选，外卖单只有历史结单可选。类型与状态均从1开始
				if(2 == orderType){
					Toast.makeText(activity, "预订单无支付方式选择", Toast.LENGTH_SHORT).show();
				}else if((1 == orderType || 4 == orderType) && orderStatus != 2){
					Toast.makeText(activity, "未结账订单无支付方式选择", Toast.LENGTH_SHORT).show();
				}else if(3 == orderType && orderStatus != 3){
					Toast.makeText(activity, "外卖单未结账单子无支付方式选择", Toast.LENGTH_SHORT).show();
				}else{
					builder = new AlertDialog.Builder(activity);
					builder.setTitle("选择支付方式");// 设置对话框的标题
					builder.setCancelable(true);// 设置对话框是否可以按退出键取消
					// Every open starts with nothing ticked. The buffers keep the confirmed picks
					// until the next confirm rebuilds them.
					final boolean[] checked = new boolean[payArray.length];
					// Passing null as the checked state means the picker starts with nothing
					// ticked, in line with the fresh checked array.
					builder.setMultiChoiceItems(payArray,
							null,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// Ticks and unticks are tracked here. Confirming with the first
									// and sixth entries ticked gives IDs "1,6," and labels
									// "在线已支付,现金支付,".
									checked[which] = isChecked;
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The buffers are replaced rather than appended to, so each
									// confirm reflects only the current ticks. IDs are each
									// position plus one, in array order.
									orderPayIDs = new StringBuffer();
									orderPayStr = new StringBuffer();
									for (int i = 0; i < payArray.length; i++) {
										if (checked[i]) {
											orderPayIDs.append(String.valueOf(i+1)+",");
											orderPayStr.append(payArray[i]+",");
										}
									}
									mOrderPay.setText(orderPayStr.toString());
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel keeps the choices confirmed on earlier opens, matching
									// the button text.
									dialog.dismiss();
								}
							});
					builder.show();
				}
			}
		});
		
		//开始时间选择
		date_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker writes the chosen value straight into mStartDate, which the confirm
				// button reads later.
				DateSelectedTool.dataTimeSet((AbstractActivity) activity, mStartDate);
			}
		});
		//结束时间选择
		date_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectedTool.dataTimeSet((AbstractActivity) activity, mEndtDate);
			}
		});
		// 确认
		timeSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every value is read at confirm time: the date texts as shown, the table and code
				// as typed, and the last confirmed payment IDs. The dialog closes after the
				// listener returns.
				listener.onConfirmClick(orderType, orderStatus, mStartDate.getText().toString(), mEndtDate.getText().toString(),orderTabel.getText().toString(),orderCode.getText().toString(), orderPayIDs.toString());
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * The keyboard is hidden after show so that neither edit field raises it when the dialog
	 * opens.
	 */
	public void showDialog() {
		mDialog.show();
		//弹窗下的输入框不自动弹出软键盘
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(orderCode.getWindowToken(), 0);
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(orderTabel.getWindowToken(), 0);
	}
	
	public interface SearchClickListener {
		void onConfirmClick(int orderType, int orderStatus, String startDate, String endDate, String tableName, String orderCode, String payIds);
	}
	
}
