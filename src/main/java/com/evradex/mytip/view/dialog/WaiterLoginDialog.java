/*
 * Shows a non-cancelable dialog where a waiter enters a number and password, then checks them off
 * the click handler through WaitThreadToUpdate against the branch stored under the "number"
 * preference. checkLogin fills waiterInfo and saveData copies it into shared preferences and the
 * push alias, so saveData may only run after a successful checkLogin. On success the UI callback
 * records the menu version, replaces this branch's ROOM_INFO row with the new credentials and
 * opens MainActivityNew. initViewListener attaches a key listener to mDialog, so it relies on
 * initData having created the dialog first.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class WaiterLoginDialog extends AbstractView {

    private Dialog mDialog;
    private Button button_login;
    private EditText login_userno, login_passwords;
    /**
     * Set by checkLogin from the login call; waiterInfo is the first row of its "result" list and
     * is the source for every value saveData writes.
     */
    private Ykc_ModeBean loginResult;
    private BaseBeanJson waiterInfo;

    public WaiterLoginDialog(AbstractActivity activity) {
        super(activity);
        init(R.layout.view_waiter_login);
    }


    @Override
    public void initData() {
        // The dialog wraps the layout inflated for this view; with setCancelable(false) the back
        // key and outside taps do not dismiss it, and the key listener below handles back instead.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(false);
    }


    @Override
    public void initView() {
        login_userno = (EditText) getView().findViewById(R.id.login_userno);  //工号
        login_passwords = (EditText) getView().findViewById(R.id.login_passwords);   ///登录密码
        button_login = (Button) getView().findViewById(R.id.button_login);  // 登录

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        button_login.setOnClickListener(new View.OnClickListener() {   //登录

            @Override
            public void onClick(View v) {
                // The two callbacks share state only through put and get under the key "data",
                // which is stored only after checkLogin succeeds and saveData has finished.
                WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
                    public void invokeOnThread() {
                        boolean result = checkLogin();
                        if (result) {
                            saveData();
                            put("data", result);
                        }
                    }

                    public void invokeOnUi() {
                        // A null value means empty fields or a rejected login (checkLogin has
                        // already shown its message), so the dialog stays open for another try.
                        if (get("data") == null) {
                            return;
                        } else {
                            //登录成功
                            mDialog.dismiss();
                        }
                        // These preferences were just written by saveData, so "userid" holds the
                        // waiter ID and "number" the BranchID from the login response.
                        String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                        Ykc_CommonUtil.saveCaipuVersion(getActivity(), "mytip", Ykc_SharedPreferencesTool.getData(getActivity(), "number"), waiterID);
                        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                        // The row mixes branch values from preferences with the typed waiter
                        // number and password; "userName" now holds WaiterNum, while "password" is
                        // not written by saveData and keeps whatever was stored before.
                        Ykc_Collection dto = new Ykc_Collection();
                        String room_id = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                        dto.setRoom_id(room_id);
                        dto.setRoom_user(Ykc_SharedPreferencesTool.getData(getActivity(), "userName"));
                        dto.setRoom_pwd(Ykc_SharedPreferencesTool.getData(getActivity(), "password"));
                        dto.setUserno(login_userno.getText().toString());
                        dto.setPwd(login_passwords.getText().toString());
                        dto.setRoom_name(Ykc_SharedPreferencesTool.getData(getActivity(), "branchname"));

                        DBConnect dbconnect = new DBConnect();
                        // Removes any earlier row for this branch before the save, so ROOM_INFO
                        // keeps one row per ROOM_ID; a null id becomes ROOM_ID=NULL, which never
                        // matches in SQL, so nothing is deleted in that case.
                        String deleteSql = " DELETE FROM ROOM_INFO where ROOM_ID="
                                + (room_id == null ? "NULL" : DatabaseUtils.sqlEscapeString(room_id));
                        DBConnect.execNonQuery(deleteSql, getActivity());
                        dbconnect.save(dto, getActivity());
                        // The flag is passed as the string "1", not a boolean.
                        Intent intent = new Intent(getActivity(), MainActivityNew.class).putExtra("isUpdateTables", "1");
                        getActivity().startActivity(intent);
                    }
                };
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(loginCallBack);
                wttu.start();
            }
        });
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes finishDialog run once per press instead of on both
                // down and up; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    DialogTool.finishDialog(getActivity(), mDialog);
                }
                return false;
            }
        });


    }


    /**
     * Pure copy from waiterInfo into preferences, plus a push alias of "A" followed by the waiter
     * ID, e.g. ID 15 gives alias "A15"; a null waiterInfo here would throw NullPointerException.
     */
    private void saveData() {
        Ykc_SharedPreferencesTool.saveData(getActivity(), "branchname", waiterInfo.get("BranchName"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "userid", waiterInfo.get("ID"));
        String strID = "A";
        strID += waiterInfo.get("ID");
        JPushInterface.setAlias(getActivity(), strID, null);// 设置推送

        Ykc_SharedPreferencesTool.saveData(getActivity(), "number", waiterInfo.get("BranchID"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "WFalg", "1");
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_userName", waiterInfo.get("WaiterName"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_password", login_passwords.getText().toString());
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_ZGRole", waiterInfo.get("WaiterRole"));

        // Both "userName" and "waiternum" receive WaiterNum, so later reads of "userName" in
        // invokeOnUi get the waiter number.
        Ykc_SharedPreferencesTool.saveData(getActivity(), "userName", waiterInfo.get("WaiterNum"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "waiternum", waiterInfo.get("WaiterNum"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "waiter_ZheLowfee", waiterInfo.get("Zhefee"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Jianfee", waiterInfo.get("Jianfee"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Waiter_PayAmountfee", waiterInfo.get("Payfee"));// 服务员付款的限额
        Ykc_SharedPreferencesTool.saveData(getActivity(), "LogingFalg", "1");
        Ykc_SharedPreferencesTool.saveData(getActivity(), "branchname", waiterInfo.get("BranchName"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "userid", waiterInfo.get("ID"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "number", waiterInfo.get("BranchID"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "branchparent", waiterInfo.get("Parent"));
        Ykc_SharedPreferencesTool.saveData(getActivity(), "servicesfee", waiterInfo.get("Servicesfee"));

        Ykc_SharedPreferencesTool.saveData(getActivity(), "partID", waiterInfo.get("PartID"));// 分区
        Ykc_SharedPreferencesTool.saveData(getActivity(), "Waiter_ID", waiterInfo.get("ID"));// 服务员ID
    }

    /**
     * Because of ||, the password field is checked only when the user-number check did not stop
     * the login, so at most one empty-field message appears; a true result from either check skips
     * the network call.
     */
    private boolean checkLogin() {
        boolean flag, result = false;
        flag = ViewTool.viewTextIsNull(login_userno, "用户名不能为空") || ViewTool.viewTextIsNull(login_passwords, "密码不能为空");
        if (!flag) {
            String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String useName = login_userno.getText().toString();
            String password = login_passwords.getText().toString();
            loginResult = Ykc_LoginData.LoginNew(branchid, useName, password);// 服务员登录

            // A login counts as successful only if the result exists and its "result" list has at
            // least one row; any other outcome, including a null from LoginNew, falls to the error
            // toast and returns false.
            if (loginResult != null && loginResult.getList("result") != null && loginResult.getList("result").size() != 0) {
                waiterInfo = loginResult.getList("result").get(0);
                result = true;
            } else {
                ToastTool.showToast(getActivity(), "用户名或密码不正确", false);
            }
        }
        return result;
    }

    /**
     * initData must already have created mDialog, otherwise this throws NullPointerException.
     */
    public void showDialog() {
        mDialog.show();
    }

}
