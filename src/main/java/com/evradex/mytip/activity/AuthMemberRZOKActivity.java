/*
 * Shows the outcome of a member check. The account, points and registration time come from intent
 * extras under the keys AuthMemberActivity writes. Status, level and balance are fixed texts. Both
 * the back button and huiyuan_gb close the screen.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 * 会员认证结果
 */
public class AuthMemberRZOKActivity extends AbstractActivity {

	private Button mBack;
	private TextView mTitle;

	private Button huiyuan_gb;

	private TextView huiyuan_id;
	private TextView huiyuan_zt;
	private TextView huiyuan_jb;
	private TextView huiyuan_jf;
	private TextView huiyuan_rq;
	private TextView huiyuan_ye;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzhengok);
		init();
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);

		huiyuan_gb = (Button) findViewById(R.id.huiyuan_gb);

		huiyuan_id = (TextView) findViewById(R.id.huiyuan_id);
		huiyuan_zt = (TextView) findViewById(R.id.huiyuan_zt);
		huiyuan_jb = (TextView) findViewById(R.id.huiyuan_jb);
		huiyuan_jf = (TextView) findViewById(R.id.huiyuan_jf);
		huiyuan_ye = (TextView) findViewById(R.id.huiyuan_ye);
		huiyuan_rq = (TextView) findViewById(R.id.huiyuan_rq);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViewData() {
		mTitle.setText("认证结果");
		
		// The result comes in the intent, so a screen that the system recreates still has it.
		huiyuan_id.setText(getIntent().getStringExtra("Member_Account"));
		// These three fields are fixed strings and are not taken from the server reply.
		huiyuan_zt.setText("正常");
		huiyuan_jb.setText("普通会员");
		huiyuan_jf.setText(getIntent().getStringExtra("Member_JiFenValue"));
		huiyuan_ye.setText("0元");
		huiyuan_rq.setText(getIntent().getStringExtra("Member_RegTime"));
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// huiyuan_gb closes the screen in the same way as the back button.
		huiyuan_gb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}
}
