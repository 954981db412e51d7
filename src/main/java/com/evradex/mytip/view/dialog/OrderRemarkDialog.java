/*
 * Shows a cancelable dialog for editing an order remark and a person count, then passes both texts
 * to a RemarkClickListener. The remark field is prefilled from the constructor argument when it is
 * non-empty, and the count comes from the shared Constant.ykc_orderitem entry. Only the confirm
 * button calls the listener. Cancel and close just hide the keyboard and dismiss. showDialog
 * displays the Dialog that initData built around the inflated layout.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Constant;

public class OrderRemarkDialog extends AbstractView {

	private Dialog mDialog;
	/**
	 * Holds the remark passed to the constructor. It must not be null, because initViewData calls
	 * equals on it.
	 */
	private String mBeizhu = "";
	private RelativeLayout diancai_button_quxiao;
	private RelativeLayout diancai_button_queding;
	private Button diancai_button_guanbi;
	private EditText diancai_text_beizhu;
	private EditText diancai_text_renshu;
	private Activity activity;
	private RemarkClickListener listener;
	
	/**
	 * The listener is called without a null check when confirm is pressed, so it must be non-null.
	 */
	public OrderRemarkDialog(AbstractActivity activity, String beizhu, RemarkClickListener listener) {
		super(activity);
		this.activity = activity;
		this.mBeizhu = beizhu;
		this.listener = listener;
		init(R.layout.view_dialog_remark2);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
	}

	@Override
	public void initView() {
		diancai_button_quxiao = (RelativeLayout) getView().findViewById(R.id.diancai_button_quxiao);
		diancai_button_queding = (RelativeLayout) getView().findViewById(R.id.diancai_button_queding);
		diancai_button_guanbi = (Button) getView().findViewById(R.id.diancai_button_guanbi);
		diancai_text_beizhu = (EditText) getView().findViewById(R.id.diancai_text_beizhu);
		diancai_text_renshu = (EditText) getView().findViewById(R.id.diancai_text_renshu);
		// The person count is copied as text from the shared order item's Order_PersonCount entry,
		// not from a constructor argument.
		diancai_text_renshu.setText(Constant.ykc_orderitem.get("Order_PersonCount"));
	}

	@Override
	public void initViewData() {
		// An empty remark leaves the remark field as the layout defines it.
		if (!mBeizhu.equals("")) {
			diancai_text_beizhu.setText(mBeizhu);
		}
	}

	@Override
	public void initViewListener() {
		// Cancel and close follow the same path. Both use the remark field's window token to hide
		// the keyboard; the count field sits in the same dialog window, so one call is enough.
		diancai_button_quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
		diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
		diancai_button_queding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both values are passed as raw strings before the dialog closes, so the count may
				// be empty or non-numeric and the listener must handle that.
				listener.onRemarkClick(diancai_text_beizhu.getText().toString(), diancai_text_renshu.getText().toString());
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(diancai_text_beizhu.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
	}
	
	public void showDialog() {
		mDialog.show();
	}

	public interface RemarkClickListener {
		void onRemarkClick(String beizhu, String renshu);
	}
}
