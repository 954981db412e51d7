/*
 * Registers a customer in the restaurant queue from a phone number and party size, then prints a
 * queue ticket. Pressing the OK button starts paidui, which submits the registration; on success
 * it starts getPrintType, shows the queue code and the number waiting, and closes the screen once
 * the dialog is confirmed. getPrintType reads the printing setting, then starts printPC (server
 * print queue), prints (local printers), or both. Each callback does its request in invokeOnThread
 * and reacts in invokeOnUi. The steps pass their data through fields: Account, qCount, qcode and
 * precount, with isGprint deciding whether prints also calls printAnalyze.
 */
package com.evradex.mytip.activity.certification;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class LineUpActivity extends AbstractActivity implements View.OnClickListener{
	
	private EditText et_phone_no,et_no;
	private View search_btn;
	private Button mBack;
	private TextView mTitle;
	
	private Button button_ok;

	/**
	 * Written by paidui's invokeOnThread and read by its invokeOnUi; holds the registration
	 * response.
	 */
	private Ykc_ModeBean data;
	/**
	 * Store number read from preferences under "number" and sent with every request here.
	 */
	private String bid;
	
	/**
	 * Party size and phone number as typed, captured on OK and reused by every later request.
	 */
	private String qCount;
	private String Account;
	//打印类数据
	private String rs;
	/**
	 * PrinterByPc value from the server; "1" selects PC printing.
	 */
	private String printTag = "";
	/**
	 * Queue code and number of people ahead, copied from the registration result for the ticket.
	 */
	private String qcode = "",precount="";
	/**
	 * True when a ticket goes to the PC queue and a local printer service is also open; it stops
	 * prints from also calling printAnalyze.
	 */
	private boolean isGprint = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_up);
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_ok:
				Account = et_phone_no.getText().toString().trim();
				qCount = et_no.getText().toString().trim();
				// Both fields must be non-empty after trimming, and the phone number must pass
				// checkPhoneNo, before anything is sent.
				if (!Account.equals("") && !qCount.equals("")) {
					if(!Common.checkPhoneNo(Account)){
						Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
						return;
					}
					WaitThreadToUpdate wttu1 = new WaitThreadToUpdate(LineUpActivity.this);
					wttu1.setCallBacks(paidui);
					wttu1.start();
				}else{
					Toast.makeText(this, R.string.str_user_cant_null, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.back:
				finishWithAnim();
				break;
			case R.id.search_btn:
				Intent intent = new Intent(this,CaptureActivity.class);
				// Request code 0 is the one onActivityResult checks for the scanned phone number.
				startActivityForResult(intent, 0);
				break;
			default:
				break;
		}
		
	}
	
	WaitThreadToUpdate.onThreadUpdateCallBack paidui=new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			Map rs = data == null ? null : data.getMap("result");
			// Result codes "-1" and "1" both count as a successful registration; a missing
			// response or result map, or any other code, shows the failure toast.
			if(rs != null && ("-1".equals(rs.get("r")) || "1".equals(rs.get("r")))){
				// The print chain starts here, alongside the dialog; the dialog's button only
				// closes this screen.
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpActivity.this, false);
				wttu.setCallBacks(getPrintType);
				wttu.start();
				qcode = rs.get("qcode").toString();
				precount = rs.get("precount").toString();
				String tip = String.format("您已经加入排队队列！%s \n前面等待人数：%s人   祝您用餐愉快", qcode,precount);
				AlertDialog.Builder builder = new AlertDialog.Builder(LineUpActivity.this);
				builder.setMessage(tip)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						LineUpActivity.this.finish();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				Toast.makeText(LineUpActivity.this, R.string.str_consume_line_up_fail, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() {
			int status;
			// Party size maps to a size class: 1–2 gives status 1, 3–4 gives 2, and anything
			// larger gives 3, so 3 guests are sent as status 2.
			int count=Integer.parseInt(qCount);
			if (count<=2) {
				status=1;
			} else if (count>2 && count<=4) {
				status=2;
			} else {
				status=3;
			}
			data = MarketingData.Reportpaidui(bid, Account, status+"", qCount);
		} 
	};
	
	
	WaitThreadToUpdate.onThreadUpdateCallBack getPrintType=new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			Ykc_ModeBean bean = (Ykc_ModeBean)get("ret");
			// Printing continues only when error is "0" and a result map is present; otherwise the
			// error text is shown, or a fixed message if there was no response.
			if (bean != null && ("0").equals(bean.get("error")) && bean.getMap("result")!=null) {
				printTag=bean.getMap("result").get("PrinterByPc").toString();
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(LineUpActivity.this, false);
				if("1".equals(printTag)){//pc打印
					wttu.setCallBacks(printPC);
					wttu.start();
					// With PC printing, the ticket is also printed locally when either local
					// printer service is open, and isGprint marks this case.
					if (Printer.getInstance().isServiceOpen()||PrinterPOS.getInstance().isServiceOpen()) {//则打印到pc后顺便g打印
						isGprint = true;
						WaitThreadToUpdate wttu1 = new WaitThreadToUpdate(LineUpActivity.this, false);
						wttu1.setCallBacks(prints);
						wttu1.start();
					}
				}else{
					isGprint = false;
					wttu.setCallBacks(prints);
					wttu.start();
				}
			}else{
				Toast.makeText(LineUpActivity.this, bean == null ? "取打印数据异常" : bean.get("error"), Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() {
			String waiterID = Ykc_SharedPreferencesTool.getData(LineUpActivity.this, "userid");
			// Asks for the store's printing setting, passing the waiter id stored under "userid".
			Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(bid,waiterID);
			put("ret", bean);
		}
	};
	
	
	WaitThreadToUpdate.onThreadUpdateCallBack  printPC = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// "t" is always written by invokeOnThread, so the unboxing here finds a value; a
			// missing or empty error falls back to a generic retry message.
			boolean t = (Boolean) get("t");
			Ykc_ModeBean bean = (Ykc_ModeBean) get("bean");
			if (!t) {
				if (bean != null && !"".equals(bean.get("error"))) {
					ToastTool.showToast(LineUpActivity.this, bean.get("error"), true);
				} else {
					ToastTool.showToast(LineUpActivity.this, "打印失败请重新打印", true);
				}
			}
		}
		
		@Override
		public void invokeOnThread() {
			// "t" starts false so any path that does not reach success still reports failure.
			put("t", false);
			// Sends the ticket data to the server print queue, with the current time, the waiter
			// number from preferences and a code derived from the app version.
			Ykc_ModeBean bean = dangkouData.PutInPrintQueue2(qCount, precount, qcode, getStrDate(), Account, Ykc_SharedPreferencesTool.getData(LineUpActivity.this, "waiternum"), bid, Common.getPhoneCode(LineUpActivity.this, Ykc_Common.getCurrentVersion(LineUpActivity.this)));
			put("bean", bean);
			if (bean!=null && "0".equals(bean.get("error")))
				put("t", true);
			else
				put("t", false);
		}
	};
	
	WaitThreadToUpdate.onThreadUpdateCallBack prints = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			boolean t = (Boolean) get("t");
			Ykc_ModeBean bean = (Ykc_ModeBean) get("bean");
			if (!t) {
				if (bean!=null && !"".equals(bean.get("error"))) {
					ToastTool.showToast(LineUpActivity.this, bean.get("error"), true);
				} else {
					ToastTool.showToast(LineUpActivity.this, "取打印数据异常", true);
				}
			}
		}
		
		@Override
		public void invokeOnThread() {
			put("t", false);
			// Fetches the ticket content to print; error "0" counts as success.
			Ykc_ModeBean bean = dangkouData.PrintQueueUp(qCount, precount, qcode, getStrDate(), Account, bid);
			put("bean", bean);
			
			if (bean!=null && "0".equals(bean.get("error"))) {
				if(!isGprint){
					Ykc_PrintUtils.printAnalyze(bean,"result", LineUpActivity.this);
				}
				// Both local printers are handed the ticket every time the fetch succeeds,
				// whatever isGprint is.
				Printer.getInstance().print(bean);
				PrinterPOS.getInstance().print(bean);
				put("t", true);
			} else
				put("t", false);
		}
	};
	
	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		
		button_ok = (Button)findViewById(R.id.button_ok);
		
		et_phone_no = ((EditText) findViewById(R.id.et_phone_no));
		et_no = ((EditText)findViewById(R.id.et_no));
		
		search_btn = findViewById(R.id.search_btn);
		search_btn.setBackgroundResource(R.drawable.code);
		search_btn.setVisibility(View.VISIBLE);
		search_btn.setOnClickListener(this);
		
		button_ok.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void initViewData() {
		mTitle.setText("排队");
	}

	@Override
	public void initViewListener() {
		
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the scan started from search_btn with RESULT_OK fills the phone field; a cancelled
		// scan, or any other result, shows the scan-failed message.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String tel;
			try {
				tel = data.getStringExtra("result");
				et_phone_no.setText(tel);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.scan_cameraid_fail, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.scan_cameraid_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a new formatter on each call and formats the device's current local time as
	 * yyyy-MM-dd HH:mm:ss.
	 */
	private String getStrDate() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strDate = f.format(curDate);
		return strDate;
	}
}
