/*
 * Shows the personal center tab, with the stored waiter name as the title and the store, employee
 * number and installed app version filled in from shared preferences and the package. Each row and
 * button goes through the single onClick switch. Depending on the view, it opens the password
 * dialog or the menu refresh dialog, runs the update check, starts another screen, or shows a
 * confirmation dialog that leads back to LoginActivity. The update check shows a delayed toast
 * when it finishes, and on specific error codes it sends the user back to login.
 */
package com.evradex.mytip.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.util.Ykc_VersionUpdatingTool;
import com.evradex.mytip.activity.LoginActivity;
import com.evradex.mytip.activity.WebActivity;
import com.evradex.mytip.activity.my.CollectStoreActivity;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.view.dialog.EditWaiterPasswordDialog;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

/****************************************************************
 * 描述: 个人中心 <br/>
 ***************************************************************/
public class MyCenterFrag extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and reused, so later onCreateView calls return the same view tree.
     */
    private View mRootView;

    private TextView mTitleTv;

    private TextView mUpdate;

    private Button mChangeStore;

    private Button mLoginOut;

    private TextView mStore;

    private TextView mEmployee;

    private RelativeLayout mPassword;

    private RelativeLayout mCollectStore;

    private RelativeLayout mVisionUpdate;

    private RelativeLayout mMuneUpdate;

    private RelativeLayout mAbout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_user_center, null);
        }

        // The reused root may still belong to the previous container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Unlike inflation, this setup runs on every call, so the title, store, employee and
        // version texts are re-read from preferences each time the view is recreated, and the
        // listeners are set again.
        initView();
        return mRootView;
    }

    private void initView() {
        mRootView.findViewById(R.id.back).setVisibility(View.GONE);
        mTitleTv = (TextView) mRootView.findViewById(R.id.titleTemp);
        String watiName = Ykc_SharedPreferencesTool.getData(getActivity(), "WaiterName");
        // Falls back to the localized "me" tab label when no waiter name is stored or the stored
        // name is empty.
        if (watiName == null || "".equals(watiName)) {
            mTitleTv.setText(getActivity().getString(R.string.str_main_activity_tab_me));
        } else {
            mTitleTv.setText(watiName);
        }
        mStore = (TextView) mRootView.findViewById(R.id.user_shop_tv);
        mEmployee = (TextView) mRootView.findViewById(R.id.user_people_tv);
        mUpdate = (TextView) mRootView.findViewById(R.id.user_update_tv);

        mChangeStore = (Button) mRootView.findViewById(R.id.store);

        mLoginOut = (Button) mRootView.findViewById(R.id.login_out);

        mCollectStore = (RelativeLayout) mRootView.findViewById(R.id.collect_store);
        mVisionUpdate = (RelativeLayout) mRootView.findViewById(R.id.version_update);
        mMuneUpdate = (RelativeLayout) mRootView.findViewById(R.id.menu_update);
        mPassword = (RelativeLayout) mRootView.findViewById(R.id.password);
        mAbout = (RelativeLayout) mRootView.findViewById(R.id.about);

        mChangeStore.setOnClickListener(this);
        mLoginOut.setOnClickListener(this);
        mCollectStore.setOnClickListener(this);
        mVisionUpdate.setOnClickListener(this);
        mPassword.setOnClickListener(this);
        mMuneUpdate.setOnClickListener(this);
        mAbout.setOnClickListener(this);

        // The store label joins "branchname" and "number" as name(number). The version is wrapped
        // in full-width parentheses with a "V" prefix, so version 1.2 shows as （V1.2）.
        mStore.setText(Ykc_SharedPreferencesTool.getData(getActivity().getApplicationContext(), "branchname")
                + "(" + Ykc_SharedPreferencesTool.getData(getActivity().getApplicationContext(), "number") + ")");
        // A missing waiter number is shown as an empty string instead of null.
        mEmployee.setText(Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum") == null ? "" : Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
        mUpdate.setText("（V" + Ykc_Common.getCurrentVersion(getActivity()) + "）");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password: {
                EditWaiterPasswordDialog dialogPass = new EditWaiterPasswordDialog(getActivity(), "0");
                dialogPass.showDialog();
            }
            break;
            case R.id.version_update: {
                checkUpdate();
            }
            break;
            case R.id.menu_update: {
                // Only a success callback is supplied, and it just shows a toast saying the update
                // finished.
                UpdateCaiDialog dialogMenu = new UpdateCaiDialog(getActivity(), new UpdateCaiDialog.UpdateTablesCallBack() {
                    @Override
                    public void onSuccess() {
                        ToastTool.showToast(getActivity(), "更新完成", true);
                    }
                });
                dialogMenu.showDialog();
            }
            break;
            case R.id.store: {
                // Both the change-store and log-out dialogs start LoginActivity from the positive
                // button. Their negative button has no listener, so it only closes the dialog, and
                // the two dialogs differ only in title and message.
                AlertDialog.Builder dialogStore = new AlertDialog.Builder(getActivity());
                dialogStore.setTitle(R.string.str_user_change_merchant);
                dialogStore.setMessage(R.string.str_user_is_change_merchant);
                dialogStore.setPositiveButton(R.string.day_repot_ts19, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
                dialogStore.setNegativeButton(R.string.day_repot_ts20, null);
                dialogStore.create();
                dialogStore.show();
            }
            break;
            case R.id.login_out: {
                AlertDialog.Builder dialogLoginOut = new AlertDialog.Builder(getActivity());
                dialogLoginOut.setMessage(R.string.str_user_is_change_waiter);
                dialogLoginOut.setPositiveButton(R.string.day_repot_ts19, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                });
                dialogLoginOut.setNegativeButton(R.string.day_repot_ts20, null);
                dialogLoginOut.create();
                dialogLoginOut.show();
            }
            break;
            case R.id.collect_store:
                startActivity(new Intent(getActivity(), CollectStoreActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), WebActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 检查版本是否有更新
     */
    private void checkUpdate() {
        Ykc_VersionUpdatingTool vut = new Ykc_VersionUpdatingTool(getActivity(), new Ykc_VersionUpdatingTool.VersionUpdateFinishCallback() {
            @Override
            public void invoke() {
                // The toast is posted 1000 ms later through a new Handler. By then the fragment
                // may be detached, so getActivity() is checked for null before use.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), R.string.str_user_new_versions, Toast.LENGTH_SHORT).show();
                    }
                }, 1000L);
            }

            @Override
            public void onError(String resultCode) {
                // "-999" is handled as an expired key, and "-99", "-98" and "-97" as an
                // unauthorized waiter account. Each shows its toast and starts LoginActivity; any
                // other code is ignored.
                if (resultCode.equals("-999")) {
                    ToastTool.showToast(getActivity(), "key已过期,请重新登陆", false);
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                if (resultCode.equals("-99") || resultCode.equals("-98") || resultCode.equals("-97")) {
                    ToastTool.showToast(getActivity(), "服务员帐号未授权", false);
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        }, 6, 2);
        vut.checkUpdate();
    }
}
