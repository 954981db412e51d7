/*
 * Shows a dialog when the amount to be waived exceeds the cashier's limit, and lets another
 * cashier log in to authorise it. The constructor builds the dialog, fills its text and wires the
 * two buttons. Confirm starts a WaitThreadToUpdate job: invokeOnThread logs in and stores "flag"
 * and "result" with put, and invokeOnUi reads them back with get. A good login hands over to the
 * activity's payBillDialog; otherwise the note is redrawn.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class DismissionDialog{

    private Dialog mDialog;
    private CheckOutActivity activity;
    /**
     * Amount currently to be waived; each login's Payfee is compared against it, and it is shown
     * after 当前 in the note.
     */
    private double mdbservieFee;
    /**
     * After a login whose Payfee falls short, this is replaced by that Payfee, so the note shows
     * the limit of the cashier who just tried.
     */
    private double mdbWtDerateFee;//权限折扣金额

    private EditText mUsername;
    private EditText mPassword;
    private RelativeLayout mConfirm;
    private RelativeLayout mCancel;
    private TextView mNote;
    private TextView mNote2;

    /**
     * Filled by the last login attempt; payInfoBean is the first entry of its "result" list.
     */
    private Ykc_ModeBean loginResponse;
    private BaseBeanJson payInfoBean;
    
    /**
     * init must run first because initView looks up views inside the dialog's window, and
     * initViewListener needs the fields that initView sets.
     */
    public DismissionDialog(CheckOutActivity activity,double servieFee,double WtDerateFee){
        this.activity=activity;
        mdbservieFee=servieFee;
        mdbWtDerateFee =WtDerateFee;
        init();
        initView();
        initViewListener();
    }
    
    public void showDialog(){
        mDialog.show();
    }
    
    public void dissmissDialog(){
        mDialog.dismiss();
    }
    private void init(){
        mDialog = new Dialog(activity,R.style.dialog);
        mDialog.setContentView(R.layout.discount_dialog);
    }

    private void initView(){
        View view=mDialog.getWindow().getDecorView();
        mUsername=(EditText) view.findViewById(R.id.username);
        mPassword=(EditText) view.findViewById(R.id.password);
        mConfirm=(RelativeLayout) view.findViewById(R.id.confirm);
        mCancel=(RelativeLayout) view.findViewById(R.id.cancel);
        mNote=(TextView) view.findViewById(R.id.note);
        mNote2=(TextView) view.findViewById(R.id.note2);
        mNote.setText("收银员抹零权限不足");
        // The second note shows the permitted amount first and the current amount second, both
        // formatted by Common.getNum.
        mNote2.setText("(权限"+Common.getNum(mdbWtDerateFee)+"元，当前"+Common.getNum(mdbservieFee)+"元)");
    }

    private void initViewListener(){
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
    }
    
    private void validate(){
        WaitThreadToUpdate.onThreadUpdateCallBack cb =new WaitThreadToUpdate.onThreadUpdateCallBack() {
            // Result codes: "0" means the login failed or returned no result rows, "1" means the
            // limit is too small, and "2" means authorised; only code "2" sets flag to "true".
            String result="0";
            @Override
            public void invokeOnThread() {
                String cashierName=mUsername.getText().toString();
                String cashierPasswd=mPassword.getText().toString();
                String bid=Ykc_SharedPreferencesTool.getData(activity, "number");
                // flag starts as "false", so only the authorised branch can turn it to "true".
                put("flag", "false");
                loginResponse = Ykc_LoginData.LoginNew(bid, cashierName, cashierPasswd);
                // A null response, a missing "result" list and an empty list all count as a wrong
                // name or password.
                if(loginResponse==null||loginResponse.getList("result")==null||loginResponse.getList("result").size()==0){
                   put("flag", "false");
                   result="0";
                }else{
                  payInfoBean = loginResponse.getList("result").get(0);
                  double dbWtDerateFee = Common.getDouble(payInfoBean.get("Payfee"));
                  Log.i("金额", mdbservieFee+"|"+dbWtDerateFee);
                  // The comparison is strict. A Payfee of 8 against a fee of 8 is authorised. A
                  // Payfee of 5 against 8 gives "1", and the note then reads 权限5元，当前8元.
                  if(dbWtDerateFee<mdbservieFee){
                      put("flag", "false");
                      result="1";
                      mdbWtDerateFee=dbWtDerateFee;
                  }else{
                      result="2";
                      put("flag", "true");
                  }
                }
                put("result", result);
            }
            @Override
            public void invokeOnUi() {
                // The dialog is dismissed before the payment dialog opens, so the two are not
                // shown together.
                if(get("flag").equals("true")){
                  dissmissDialog();
                  activity.payBillDialog(activity);
                }else{
                    if(get("result").equals("0")){
                        mNote.setText("用户名或密码不正确");
                        // The amount line is hidden for bad credentials; branch "1" makes it
                        // visible again.
                        mNote2.setVisibility(View.GONE);
                        Toast.makeText(activity, "用户名或密码不正确!", Toast.LENGTH_SHORT).show();
                    }else if(get("result").equals("1")){
                        Toast.makeText(activity, "权限不足！", Toast.LENGTH_SHORT).show();
                        mNote.setText("收银员抹零权限不足");
                        mNote2.setText("(权限"+Common.getNum(mdbWtDerateFee)+"元，当前"+Common.getNum(mdbservieFee)+"元)");
                        mNote2.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity, true);
        wttu.setCallBacks(cb).start();
    }
}
