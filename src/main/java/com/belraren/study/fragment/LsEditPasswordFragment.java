/*
 * Lets the signed-in student change the password. editpassword_confirm checks the two fields
 * locally, then starts login on a background thread, which posts the openId, the old password and
 * the new password to the server and passes the reply's status to exit on the UI thread. On status
 * 0, exit clears the saved login flag and replaces this screen with the login fragment; any other
 * status shows an error dialog. homeActivity is set in after, and every navigation, keyboard and
 * dialog call depends on it.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ApiUitl;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

@EFragment(R.layout.fragment_edit_password)
public class LsEditPasswordFragment extends Fragment{
    @App
    LsApplication application;
    @RestService LsApiManager apiManager;
    @ViewById(R.id.editpassword_oldpassword) EditText oldPassword;
    @ViewById(R.id.editpassword_newpassword) EditText newPassword;
    /**
     * Loading overlay; exit hides it on the failure paths.
     */
    @ViewById(R.id.editpassword_upload)RelativeLayout upload;
    @Bean LsStudentManager studentManager;
    private LsHomeActivity homeActivity;

    @Click void editpassword_back(){
        homeActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops the screen first, then closes the keyboard using the old password field's token and
     * then the decor view's token, as confirm does.
     */
    @Click void editpassword_cancel(){
        homeActivity.getSupportFragmentManager().popBackStack();
        InputMethodManager imm = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.hideSoftInputFromWindow(oldPassword.getWindowToken(), 0)){
            imm.showSoftInput(oldPassword, 0);
            View view = homeActivity.getWindow().peekDecorView();//隐藏键盘
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Click void editpassword_confirm(){
        // res stays empty when the checks pass, so a valid submit shows no dialog here and waits
        // for exit to report the result.
        String res = "";
        // Checks run in order (old empty, new empty, then identical), so only the first problem is
        // reported.
        if (oldPassword.getText().toString().equals("")){
            res = "请输入原始密码";
        } else if (newPassword.getText().toString().equals("")){
            res = "请输入新密码";
        } else if (oldPassword.getText().toString().equals(newPassword.getText().toString())) {
            res = "新密码不能与原始密码相同";
        } else {
            // login runs in the background, so the keyboard closes at once without waiting for the
            // reply.
            login();
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.hideSoftInputFromWindow(oldPassword.getWindowToken(), 0)){
                imm.showSoftInput(oldPassword, 0);
                View view = homeActivity.getWindow().peekDecorView();//隐藏键盘
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        if (!res.equals("")) showDialog(res);
    }

    @UiThread void showDialog(String res) {
        Dialog dialog = new Dialog(homeActivity);
        OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
        okDialogItem.bind(res, dialog);
        dialog.setContentView(okDialogItem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** 获得服务端传回的数据 */
    @Background void login() {
        // Without a connection only the network dialog appears, and exit is not called.
        if (application.checkConnect()){
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("openId", studentManager.getUniqueStudent().getOpenId());//身份认证ID
                params.put("oldPassword", oldPassword.getText().toString());//原始密码
                params.put("newPassword", newPassword.getText().toString());//新密码
                String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/editPassword.do", params);
                Log.i("editPassword", result);
                // optString gives an empty string when status is missing, and any exception also
                // passes an empty status; exit reports both as a generic failure.
                JSONObject jsonObject = new JSONObject(result);
                exit(jsonObject.optString("status"));
            } catch (Exception e) {
                e.printStackTrace();
                exit("");
            }
        } else {
            showDialog("请检查你的网络连接");
        }
    }

    /** 个人中心修改密码验证结果  */
    @UiThread void exit(String result){
        String res;
        // Status 0 sets the LOGIN flag in the LSFIRST preferences to false, pops this fragment and
        // puts the login fragment in the content area on the back stack, so the user must sign in
        // again.
        if (result.equals("0")){
            SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean("LOGIN",false).commit();
            homeActivity.getSupportFragmentManager().popBackStack();
            Fragment fragment = new LsLoginFragment_();
            homeActivity.getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).addToBackStack(null).commit();
            res = "密码修改成功，请重新登录";
        } else {
            // Status 1002 is reported as a wrong old password; every other value, including the
            // empty one from errors, is reported as a generic failure.
            if (result.equals("1002")){
                upload.setVisibility(View.GONE);
                res = "原始密码错误";
            } else {
                upload.setVisibility(View.GONE);
                res = "密码修改失败";
            }
        }
        // The dialog is shown in every branch, after the navigation on success.
        showDialog(res);
    }

    @AfterViews void after(){
        homeActivity = (LsHomeActivity) getActivity();
        // Only the old password field is set to password input here.
        oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入格式
    }

}
