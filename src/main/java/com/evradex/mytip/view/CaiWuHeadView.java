/*
 * Binds the listview_caiwu_head layout as a header with five figures (payments, actual payment,
 * receivables, actual receivables and a summary), each in a text view with a matching
 * LinearLayout. initView looks up all ten views. The getters and setters pass strings straight to
 * and from the text views without parsing, so any formatting is up to the caller. The ll_ layouts
 * are public and have no accessors, so callers show, hide or attach listeners to them directly.
 */
package com.evradex.mytip.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class CaiWuHeadView extends AbstractView {
	public TextView payments;
	public TextView actualPayment;
	public TextView receivables;
	public TextView actualReceivables;
	public TextView summarize;
	/**
	 * Exposed so callers can act on a whole entry; nothing in this class touches these after
	 * lookup.
	 */
	public LinearLayout ll_payments;
	public LinearLayout ll_actualPayment;
	public LinearLayout ll_receivables;
	public LinearLayout ll_actualReceivables;
	public LinearLayout ll_summarize;
	public CaiWuHeadView(AbstractActivity activity) {
		super(activity);
		init(R.layout.listview_caiwu_head);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Every field stays null until this runs, so each getter and setter below needs initView
		// to have run first.
		payments = (TextView) getView().findViewById(R.id.payments);
		actualPayment = (TextView) getView().findViewById(R.id.actual_payment);
		receivables = (TextView) getView().findViewById(R.id.receivables);
		actualReceivables = (TextView) getView().findViewById(R.id.actual_receivables);
		summarize = (TextView) getView().findViewById(R.id.summarize);
		ll_payments = (LinearLayout) getView().findViewById(R.id.ll_payments);
		ll_actualPayment = (LinearLayout) getView().findViewById(R.id.ll_actual_payment);
		ll_receivables = (LinearLayout) getView().findViewById(R.id.ll_receivables);
		ll_actualReceivables = (LinearLayout) getView().findViewById(R.id.ll_actual_receivables);
		ll_summarize = (LinearLayout) getView().findViewById(R.id.ll_summarize);
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initViewListener() {
	}
	
	/**
	 * Gives the displayed text as is; a caller wanting a number must parse it and cope with empty
	 * or non-numeric text.
	 */
	public String getPayments() {
		return payments.getText().toString();
	}

	public void setPayments(String mPayments) {
		payments.setText(mPayments);
	}
	public String getActualPayment() {
		return actualPayment.getText().toString();
	}
	public void setActualPayment(String mActualPayment) {
		actualPayment.setText(mActualPayment);
	}
	public String getReceivables() {
		return receivables.getText().toString();
	}
	public void setReceivables(String mReceivables) {
		receivables.setText(mReceivables);
	}
	public String getActualReceivables() {
		return actualReceivables.getText().toString();
	}
	public void setActualReceivables(String mActualReceivables) {
		actualReceivables.setText(mActualReceivables);
	}
	public String getSummarize() {
		return summarize.getText().toString();
	}
	public void setSummarize(String mSummarize) {
		summarize.setText(mSummarize);
	}

}
