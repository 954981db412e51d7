/*
 * Lets a member check an account and password against the server for the branch saved on this
 * device. Tapping the auth button first rejects empty fields, then hands the work to
 * WaitThreadToUpdate: invokeOnThread posts the request and parses the reply, and invokeOnUi reads
 * the outcome afterwards. The two callbacks share the tag flag and authList. On success the first
 * parsed item is kept in authitem, and its account, points and registration time go to
 * AuthMemberRZOKActivity as intent extras.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.bean.AuthItem;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.xml.AuthParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员认证
 */
public class AuthMemberActivity extends AbstractActivity {

	private Button mBack;
	private TextView mTitle;

	private Button auth;
	private EditText username;
	private EditText usepassword;

	/**
	 * Set only after a successful check, to the first item of the parsed reply. Being static, it
	 * stays reachable from other classes after this screen closes.
	 */
	public static AuthItem authitem;//会员认证的结果
	// 判断是否认证成功
	private boolean tag = false;
	// 会员认证数据
	private List<AuthItem> authList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_member);
		init();
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);

		auth = (Button) findViewById(R.id.auth);
		username = (EditText) findViewById(R.id.userName);
		usepassword = (EditText) findViewById(R.id.password);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViewData() {
		mTitle.setText("会员认证");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		//登录认证
		auth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is refused, so input made only of spaces still goes
				// to the server.
				if (username.getText().toString().equals("") || usepassword.getText().toString().equals("")) {
					Toast.makeText(AuthMemberActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

				/**
				 * 请求会员认证数据
				 */
				WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {//子线程执行完毕之后执行
						// tag and authList are written by invokeOnThread on the worker thread and
						// read here once that work has finished.
						if (tag) {
							Toast.makeText(AuthMemberActivity.this, "会员认证成功", Toast.LENGTH_SHORT).show();
							// tag is true only when authList is non-null and has at least one
							// item, so index 0 exists here.
							authitem = authList.get(0);
							// The extra keys must match the ones AuthMemberRZOKActivity reads in
							// its initViewData.
							startActivityfinishWithAnim(new Intent().setClass(AuthMemberActivity.this, AuthMemberRZOKActivity.class)
									.putExtra("Member_Account", authitem.get("Member_Account"))
									.putExtra("Member_JiFenValue", authitem.get("Member_JiFenValue"))
									.putExtra("Member_RegTime", authitem.get("Member_RegTime")));
						} else {
							Toast.makeText(AuthMemberActivity.this, "会员认证失败", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void invokeOnThread() {//WaitThreadToUpdate.start之后执行
						Map<String, String> params = new HashMap<String, String>();
						// The branch id is the value stored under "number" in shared preferences.
						params.put("branchid", Ykc_SharedPreferencesTool.getData(AuthMemberActivity.this, "number"));
						params.put("account", username.getText().toString());
						params.put("passwd", usepassword.getText().toString());
						authList = new AuthParse().getData(NetworkTool.postDesUri(Constant.HttpUrl.MemberVerify(), params));
						// tag is set true and then reset to false, so a null parse result and an
						// empty list both count as a failed check.
						tag = true;
						if (authList == null || authList.size() <= 0) {
							tag = false;
						}
					}
				};
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(AuthMemberActivity.this);
				// The callbacks are attached before start(), so the worker has the code to run.
				wttu.setCallBacks(loginCallBack);
				wttu.start();
			}
		});

	}
}
