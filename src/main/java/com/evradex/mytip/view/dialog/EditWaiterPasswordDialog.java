/*
 * Changes a password in a dialog. Three fields are checked locally first. Then the old and new
 * passwords go to Ykc_LoginData.ChangeWaiterPasswd, together with the stored "number" and
 * "Waiter_ID" values. On success the new password is saved in shared preferences and in the local
 * ROOM_INFO table. FragmentView supplies the activity and the inflated layout through getView; the
 * overrides build the Dialog, look up its views, set the heading and attach listeners. The boolean
 * tag carries the server's answer from invokeOnThread to invokeOnUi.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.interfaces.FragmentView;
import com.evradex.mytip.util.WaitThreadToUpdate;

//描述：修改密码的dialog
public class EditWaiterPasswordDialog extends FragmentView{

    private Dialog mDialog;
    private EditText new_pass1;
    private EditText new_pass2;
    private EditText old_pass;
    /**
     * Result of ChangeWaiterPasswd, set in invokeOnThread and read in invokeOnUi.
     */
    private boolean tag;
    private Button mConok,mCancel;
    private TextView tv1;
    /**
     * "1" selects the shop-password heading; any other value, including null, selects the personal
     * heading.
     */
    private String title;

    public EditWaiterPasswordDialog(FragmentActivity activity,String tag) {
        super(activity);
        title=tag;
        init(R.layout.view_dialog_password);
    }

    @Override
    public void initData() {
        // The dialog shows the layout from getView, so the views found in initView are the ones on
        // screen. It is made full width, centred and cancelable.
        mDialog = new Dialog(getActivity(),R.style.dialog);
        mDialog.setContentView(getView());
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        mDialog.setCancelable(true);
    }

    @Override
    public void initView() {
        old_pass = (EditText)getView().findViewById(R.id.text_old_password);
        new_pass1 = (EditText)getView().findViewById(R.id.text_new_password1);
        new_pass2 = (EditText)getView().findViewById(R.id.text_new_password2);
        tv1= ((TextView) getView().findViewById(R.id.textView1));
        mConok=(Button) getView().findViewById(R.id.button_password_ok);
        mCancel=(Button) getView().findViewById(R.id.button_password_qx);
    }

    @Override
    public void initViewData() {
        if("1".equals(title)){
            tv1.setText("修改店铺密码");
        }else{
            tv1.setText("个人密码修改");
        }
    }

    @Override
    public void initViewListener() {
        mConok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The checks run in order: any empty field, new equal to old, too short, then the
                // two new entries differing. Each failure shows only a toast and leaves the dialog
                // open.
                if (old_pass.getText().toString().equals("") ||
                        (new_pass1.getText().toString()).equals("") ||
                        (new_pass2.getText().toString()).equals("")){
                    Toast.makeText(getActivity(), "输入不能为空",
                            Toast.LENGTH_SHORT).show();
                }else{
                    if (old_pass.getText().toString().equals(
                            new_pass1.getText().toString())){
                        Toast.makeText(getActivity(),
                                "新密码和原始密码不能一样", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // A length of 5 or less is rejected: "12345" shows the toast, "123456"
                        // passes.
                        if (new_pass1.getText().toString().length()<=5){
                            Toast.makeText(getActivity(),
                                    "新密码不得少于5位", Toast.LENGTH_SHORT).show();
                        }else{
                            // The server is called only after both new entries match exactly.
                            if (new_pass1.getText().toString().equals(new_pass2.getText().toString())){
                                WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
                                    @Override
                                    public void invokeOnThread() {
                                        String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                                        // The field texts are read again inside the job rather
                                        // than captured beforehand.
                                        tag = Ykc_LoginData.ChangeWaiterPasswd(bid,Ykc_SharedPreferencesTool.getData(getActivity(), "Waiter_ID"),
                                                old_pass.getText().toString(), new_pass1.getText().toString());
                                    }
                                    @Override
                                    public void invokeOnUi() {
                                        // On success the steps run in order: the preference is
                                        // saved, then the local table is updated, then a toast is
                                        // shown, and finally the dialog closes.
                                        if (tag==true){
                                            Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_password", new_pass1.getText().toString());
                                            // The room code is the same stored "number" that was
                                            // sent as bid.
                                            String roomID = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                                            String pwd = new_pass1.getText().toString();
                                            updateCollection(pwd,roomID);
                                            Toast.makeText(getActivity(), "密码修改成功",Toast.LENGTH_SHORT).show();
                                            mDialog.cancel();
                                        }
                                        else{
                                            // On failure the dialog stays open with its fields
                                            // intact, so the user can retry.
                                            Toast.makeText(getActivity(), "密码修改失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                                    wttu.setCallBacks(loginCallBack);
                                    wttu.start();
                            }else{
                                Toast.makeText(getActivity(), "两次输入的密码不统一",Toast.LENGTH_SHORT).show();
                            }
                            }
                        }
                    }
            }
        });
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.cancel();
                }
            });
    }

    public void showDialog(){
        mDialog.show();
    }
    /**
     * Sets both ROOM_PWD and pwd in every ROOM_INFO row whose ROOM_ID equals the room code.
     */
    private void updateCollection(String pwd,String roomCode) {
        // 转义参数值,防止密码或房间号破坏SQL语句
        String escapedPwd = DatabaseUtils.sqlEscapeString(pwd);
        String escapedRoomCode = DatabaseUtils.sqlEscapeString(roomCode);
        // sqlEscapeString returns a quoted literal; for example, ab'c becomes 'ab''c', so no extra
        // quotes are added around the values here.
        String seletctSql = " UPDATE ROOM_INFO "
                + "set ROOM_PWD ="+escapedPwd+" , pwd ="+escapedPwd+" " + "where ROOM_ID=" + escapedRoomCode;
        DBConnect.execNonQuery(seletctSql, getActivity());
    }
}
