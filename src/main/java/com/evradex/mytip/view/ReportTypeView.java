/*
 * One report-type row: it shows the name given at construction and forwards clicks on its button
 * to the supplied OnItemClickListeners. The name and the listener are stored before init so that
 * initViewData and initViewListener can use them.
 */
package com.evradex.mytip.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 统计报表 类型项
 */
public class ReportTypeView extends AbstractView {
	private String name;
	private TextView type_name;
	private Button type_jian;
	private OnItemClickListeners onListener;

	public ReportTypeView(AbstractActivity activity, String name,
			OnItemClickListeners onListener) {
		super(activity);
		this.name = name;
		this.onListener = onListener;
		init(R.layout.view_reporttype);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		type_jian = (Button) getView().findViewById(R.id.type_jian);
		type_name = (TextView) getView().findViewById(R.id.type_names);
	}

	@Override
	public void initViewData() {
		type_name.setText(name);
	}

	@Override
	public void initViewListener() {

		type_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the whole row view rather than the button, so the listener can tell which
				// row fired; a null listener makes this click throw.
				onListener.onChange(getView());
			}
		});
	}

	public interface OnItemClickListeners {
		public void onChange(View view);
	}
}
