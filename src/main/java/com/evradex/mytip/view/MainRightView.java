/*
 * Inflates view_main_right as a panel that shows the branch name stored under the "branchname"
 * preference key, next to modify-password and logout buttons. initView looks up the three views,
 * initViewData fills in the name, and initViewListener attaches a click listener to each button.
 */
package com.evradex.mytip.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class MainRightView extends AbstractView {

	private Button mModifyPassword;
	private Button mLogout;
	private TextView mytip_name;

	public MainRightView(AbstractActivity activity) {
		super(activity);
		init(R.layout.view_main_right);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mModifyPassword = (Button) getView().findViewById(R.id.modifyPassword);
		mLogout = (Button) getView().findViewById(R.id.loginOut);
		mytip_name = (TextView) getView().findViewById(R.id.mytip_name);

	}

	@Override
	public void initViewData() {
		// Read from preferences each time initViewData runs, so the label shows the value stored
		// at that moment.
		String bname = Ykc_SharedPreferencesTool.getData(getActivity(),
				"branchname");
		mytip_name.setText(bname);

	}

	@Override
	public void initViewListener() {
		// 修改密码
		mModifyPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
