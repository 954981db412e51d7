/*
 * Shows a dialog for entering a remark for the whole order, reusing a shared remark layout with
 * its other sections hidden. The title is set to "整单备注", and the text field is filled from mBeizhu
 * when that is non-empty. Cancel and close only hide the keyboard and dismiss the dialog. Confirm
 * hides the keyboard, passes the entered text to the ZDSureCallBack, then dismisses.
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
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/***********
 * 整单备注对话框
 */
public class ZhengdanBeiZhuDialog extends AbstractView
{
    private Dialog mDialog;
    /**
     * Kept so that each button can look up the input method service.
     */
    private Activity activity;
    private EditText diancai_text_beizhu;
    private TextView diancai_text_caiming;
    private RelativeLayout diancai_button_quxiao;
    private RelativeLayout diancai_button_queding;
    private Button diancai_button_guanbi;

    /**
     * Prefill text; with the empty default, initViewData leaves the field as inflated.
     */
    private String mBeizhu = "";
    private ZDSureCallBack mSureCallBack;

    public ZhengdanBeiZhuDialog(AbstractActivity activity,
            ZDSureCallBack sureCallback)
    {
        super(activity);
        this.activity = activity;
        this.mSureCallBack = sureCallback;
        init(R.layout.view_dialog_remark3);
    }

    @Override
    public void initData()
    {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
    }

    @Override
    public void initView()
    {
        diancai_button_quxiao = (RelativeLayout) getView().findViewById(
                R.id.diancai_button_quxiao);
        diancai_button_queding = (RelativeLayout) getView().findViewById(
                R.id.diancai_button_queding);
        diancai_button_guanbi = (Button) getView().findViewById(
                R.id.diancai_button_guanbi);
        diancai_text_beizhu = (EditText) getView().findViewById(
                R.id.diancai_text_beizhu);
        // The layout's title view is reused to show the remark heading.
        diancai_text_caiming = (TextView) getView().findViewById(R.id.title);
        // Hides sections of the shared layout that a whole-order remark does not use.
        getView().findViewById(R.id.remark_layout).setVisibility(View.GONE);
        getView().findViewById(R.id.rl_1).setVisibility(View.GONE);
        getView().findViewById(R.id.selectAttribute_linear).setVisibility(View.GONE);
        getView().findViewById(R.id.text_other).setVisibility(View.GONE);
    }

    @Override
    public void initViewData()
    {
        if (!mBeizhu.equals("")) {
             diancai_text_beizhu.setText(mBeizhu);
        }
        diancai_text_caiming.setText("整单备注");
    }

    @Override
    public void initViewListener()
    {
        diancai_button_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before dismiss, while the EditText's window token still
                // belongs to a showing window, so it does not stay up over the activity.
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);
                mDialog.dismiss();
            }
        });
        diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);
                mDialog.dismiss();
            }
        });
        diancai_button_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        diancai_text_beizhu.getWindowToken(), 0);
                // The text is passed as typed and may be empty. The callback runs before dismiss,
                // so it still sees the dialog showing.
                mSureCallBack.onSuccess(diancai_text_beizhu.getText()
                        .toString());

                mDialog.dismiss();
            }
        });

    }

    /**
     * Receives the remark string when the user confirms; it is not called on cancel or close.
     */
    public interface ZDSureCallBack {
        public void onSuccess(String beizhu);
    }

    public void showDialog()
    {
        mDialog.show();
    }

}
