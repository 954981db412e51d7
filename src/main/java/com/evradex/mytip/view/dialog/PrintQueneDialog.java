/*
 * Downloads menu data on a background thread once the view is initialized, and shows a
 * non-cancelable dialog while it runs. updateTables passes mUpDateTableCallBack to
 * downLoadDataFromServer. An error value of "0" replaces the application-wide MenuPlan list with
 * the result3 entries. Any other value shows its message, and a null or empty value shows the
 * network-check string. The finished callback runs startDowning, which marks the work done,
 * dismisses the dialog, saves the menu version on the UI thread and, for type -1, calls
 * mUpdateTablesCallBack.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuPlan;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Ykc_MenuUpdateFactoryNew;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class PrintQueneDialog extends AbstractView{
	private Activity activity;
	private Dialog mDialog;
	private UpdateTablesCallBack mUpdateTablesCallBack;
	/**
	 * Only -1 makes startDowning call mUpdateTablesCallBack.
	 */
	private int type = -1;
	/**
	 * Set by startDowning, which may run on a different thread from showDialog; volatile makes the
	 * write visible there.
	 */
	private volatile boolean finished = false;

	public PrintQueneDialog(AbstractActivity activity, int type) {
		super(activity);
		this.type = type;
		this.activity = activity;
		init(R.layout.view_statr_dw);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(activity, R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(false);
	}

	@Override
	public void initView() {
	}

	@Override
	public void initViewData() {
		// The download starts as part of view setup, not when showDialog is called.
		updateTables();
	}

	@Override
	public void initViewListener() {
	}

	public void showDialog() {
		// If the download has already finished, the dialog is never shown.
		if(activity != null && !activity.isFinishing() && mDialog != null && !finished){
			mDialog.show();
		}
	}
	
	public void cancleDialog() {
		if(activity != null && !activity.isFinishing() && mDialog != null){
			mDialog.dismiss();
		}
	}

	private void updateTables() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Ykc_MenuUpdateFactoryNew menuupdate = new Ykc_MenuUpdateFactoryNew(
						Ykc_SharedPreferencesTool.getData(activity, "number"),
						activity);
		
				Ykc_ModeBean modeBean = menuupdate
						.downLoadDataFromServer(mUpDateTableCallBack);
				// The null check on modeBean comes first, so the later get calls run only on a
				// real bean.
				if (modeBean == null
						|| "".equals(modeBean.get("error"))
						|| modeBean.get("error") == null) {
					ToastTool
							.showToast(activity,
									activity.getString(R.string.str_net_checkout),
									false);
					return;
				}
				if ("0".equals(modeBean.get("error"))) {
					
					// A null or empty result3 leaves the existing MenuPlan list untouched;
					// otherwise the list is cleared and refilled.
					if (modeBean.getList("result3") != null
							&& modeBean.getList("result3").size() != 0) {
						
						MyTipApplication.getInstance().MenuPlan.clear();
						
						for (BaseBeanJson bean : modeBean
								.getList("result3")) {
							Ykc_MenuPlan plan = new Ykc_MenuPlan();
							
							plan.put("GoodsPlan_MastID",
									bean.get("GoodsPlan_MastID"));
							plan.put("GoodsPlan_GoodsID",
									bean.get("GoodsPlan_GoodsID"));
							
							plan.put(
									"GoodsPlan_GoodsCount",
									bean.get("GoodsPlan_GoodsCount"));
							plan.put("GoodsPlan_Group",
									bean.get("GoodsPlan_Group"));
							plan.put("GoodsPlan_ID",
									bean.get("GoodsPlan_ID"));
							plan.put("GoodsPlan_MaxCount",
									bean.get("GoodsPlan_MaxCount"));
							MyTipApplication.getInstance().MenuPlan.add(plan);
						}
					}
					
				} else {
					// The error text is split on a literal pipe. For example, "1|No menu" shows
					// "No menu", and a message without a pipe is shown whole.
					String[] error = modeBean.get("error").split(
							"\\|");
					ToastTool.showToast(activity,error.length > 1 ? error[1] : error[0], false);
				}
			}
		}).start();
	}

	private void startDowning() {
		// finished is set before dismissing, so a showDialog call that comes later does nothing.
		finished = true;
		if(mDialog != null){
			mDialog.dismiss();
		}
	
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				String waiterID = Ykc_SharedPreferencesTool.getData(activity, "userid");
				// The saved version uses the stored number and userid preferences.
				Ykc_CommonUtil.saveCaipuVersion(activity, "mytip", Ykc_SharedPreferencesTool.getData(activity, "number"), waiterID);
				if(-1 == type && mUpdateTablesCallBack != null){
					mUpdateTablesCallBack.onSuccess();
				}
			}
		});
	}

	private Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew mUpDateTableCallBack = new Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew() {
	
		@Override
		public void finished(Ykc_MenuUpdateFactoryNew menuupdate) {
			startDowning();
		}
	
		@Override
		public void downing(String name) {
			// Progress names are only logged; the dialog itself is never updated with them.
			Log.e("t", name);
		}
	};
	
	public interface UpdateTablesCallBack{
		public void onSuccess();
	}
}
