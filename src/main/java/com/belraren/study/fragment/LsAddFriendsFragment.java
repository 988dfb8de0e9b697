/*
 * Lets the signed-in student search for other students by nickname and invite friends over WeChat.
 * A search click checks the nickname, shows a spinning loading panel and starts getFriendOpenId on
 * a background thread. getFriendOpenId posts the nickname and the student's openId to the server
 * and, in every caught outcome, hands a JSONObject to responseToast on the UI thread.
 * responseToast stops the spinner and then fills the list, shows the not-found invitation text, or
 * shows a failure dialog. Either invitation view runs share in the background, which fetches a
 * share URL and passes it to invitation to build and send a WeChat webpage message. homeActivity
 * is set in after and is used by the dialog, keyboard, navigation and sharing code.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsApplication;
import com.belraren.study.LsConstants;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.adapter.LsFriendSearchAdapter;
import com.belraren.study.api.response.LsSearchFriendResponse;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.util.ImageCacheUtil;
import com.belraren.study.util.WeixinUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_add_friends)
public class LsAddFriendsFragment extends Fragment {

    /**
     * Used only for checkConnect, which gates the share, invitation and search paths.
     */
    @App
    LsApplication application;
    /**
     * Result adapter that responseToast refills on each successful search, also handing it this
     * fragment's loading image and panel.
     */
    @Bean
    LsFriendSearchAdapter searchAdapter;
    /**
     * Nickname typed by the user; it is read for the search request and the not-found message, and
     * its window token is used to hide the keyboard.
     */
    @ViewById(R.id.addfriendslist_edit) EditText name;
    @ViewById(R.id.addfriendlist_loadingImg) ImageView loadingImg;
    /**
     * Loading overlay shown when a search starts and hidden again by responseToast.
     */
    @ViewById(R.id.addfriendlist_upload) RelativeLayout upload;
    @ViewById(R.id.addfriends_list) ListView userList; //好友列表
    /**
     * Shown when a search succeeds but no entry is kept; tapping it starts the same share flow as
     * the invitation button.
     */
    @ViewById(R.id.addfriend_null) TextView nullFriend;
    @ViewById TextView addfriend_invitation; //微信分享好友邀请
    @Bean LsStudentManager studentManager;
    /**
     * Host activity cached in after; it supplies the WeChat API, the fragment manager and the
     * context for dialogs and the keyboard service.
     */
    private LsHomeActivity homeActivity;
    private String TAG = "LsAddFriendsFragment";

    /**
     * Connectivity is checked on the UI thread first, so an offline tap gets a dialog at once;
     * share checks again on its own thread, where an offline state would otherwise do nothing.
     */
    @Click void addfriend_null(){
        if (application.checkConnect()) {
            share();
        } else {
            showDialog("请检查你的网络连接");
        }
    }

    @Click void addfriend_invitation(){
        if (application.checkConnect()){
            share();
        } else {
            showDialog("请检查你的网络连接");
        }
    }

    /** 获取分享URL */
    @Background public void share() {
        if (application.checkConnect()){
            // Any exception from the request or from parsing the reply ends in the share failed
            // dialog.
            try {
                Map<String,String> params = new HashMap<String,String>();
                // The server identifies the inviting student by the openId of the locally stored
                // student.
                params.put("openId",studentManager.getUniqueStudent().getOpenId());
                String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/report/share.do", params);
                Log.i("share",result);
                // optString returns an empty string when url is missing, and invitation reports
                // that as a share failure.
                invitation(new JSONObject(result).optString("url"));
            } catch (Exception e) {
                e.printStackTrace();
                showDialog("分享失败");
            }
        }
    }

    /** 微信分享好友 */
    private void invitation(String url) {
        if (application.checkConnect()){
            if (url!=null && !"".equals(url)){
                // Reset only when a non-empty URL is about to be sent, not on the failure paths.
                LsConstants.IS_SHARE = false;//重置分享标记
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                Log.i(TAG, "微信share URL>>>>>>>" + url);
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // The thumbnail always comes from the bundled app icon, not from the shared page.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                Bitmap imageThumb = ImageCacheUtil.createBitmapThumbnail(thumb);//压缩图片
                msg.thumbData = WeixinUtil.bmpToByteArray(imageThumb, true);//图片要转化为byte[]
                msg.title = "求败单词通";
                msg.description = "求败单词通";

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction tag is the type plus the current milliseconds; WXSceneSession
                // sends to a chat session rather than the moments timeline.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // Relies on homeActivity having been set in after.
                homeActivity.getApi().sendReq(req);
            } else showDialog("分享失败");
        } else {
            showDialog("请检查你的网络连接");
        }
    }

    /**
     * Runs on the UI thread, so the background methods can call it directly; the OkDialogItem is
     * bound to this dialog, and touching outside does not dismiss it.
     */
    @UiThread
    void showDialog(String res) {
        Dialog dialog = new Dialog(homeActivity);
        OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
        okDialogItem.bind(res, dialog);
        dialog.setContentView(okDialogItem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Caches the host activity once the views are injected; every method that uses homeActivity
     * relies on this having run.
     */
    @AfterViews void after() {
        homeActivity = (LsHomeActivity) getActivity();
    }

    /**
     * 返回键
     */
    @Click void addfriendslist_back() {
        // hideSoftInputFromWindow returns true only when it actually hid the keyboard, so a back
        // press with the keyboard open just closes it, and only a press with it closed pops this
        // fragment off the back stack.
        InputMethodManager imm = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.hideSoftInputFromWindow(name.getWindowToken(), 0)){
            coleImm();
        } else {
            homeActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * 好友检索
     */
    @Click(R.id.friendsearch_btn) void friendsearch_btn() {
        // An empty nickname moves focus to the field and shows a warning without any request;
        // whitespace-only text does not count as empty.
        if(name.getText().toString().equals("")) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
            showDialog("用户名不能为空");
        } else {
            if (application.checkConnect()){
                // The invitation button is hidden while results are shown, and the loading panel
                // spins until responseToast clears it.
                addfriend_invitation.setVisibility(View.GONE);
                getFriendOpenId();
                upload.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(homeActivity, R.anim.round_loading);
                loadingImg.startAnimation(anim);//播放加载动画
            } else {
                showDialog("请检查你的网络连接");
            }
            // The keyboard is closed in both the online and the offline branch.
            coleImm();
        }
    }

    /**好友账号检查**/
    @Background public void getFriendOpenId(){
        // Sends a form-encoded UTF-8 body holding the nickname and the student's openId.
        HttpPost httpRequest = new HttpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/searchFriend.do");
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("nickname",
                name.getText().toString()));
        params.add(new BasicNameValuePair("openId", studentManager.getUniqueStudent().getOpenId()));
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Only HTTP 200 is parsed. Non-200 replies, IO errors and malformed JSON all pass an
            // empty JSONObject, whose missing status makes getString throw in responseToast and
            // show the search failed dialog.
            if(httpResponse.getStatusLine().getStatusCode()== HttpStatus.SC_OK){
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                JSONObject result = new JSONObject(strResult);
                responseToast(result);
                Log.i(TAG, "getFriendOpenId  strResult=" + strResult);
            } else {
                responseToast(new JSONObject());//没有status：搜索好友失败
            }
        } catch (IOException e) {
            e.printStackTrace();
            responseToast(new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            responseToast(new JSONObject());
        }
    }

    /**显示服务器返回的消息**/
    @UiThread void responseToast(JSONObject result) {
        // The spinner is stopped before anything else, so every outcome, including the failure
        // dialog, leaves the loading panel hidden.
        loadingImg.clearAnimation();
        upload.setVisibility(View.GONE);
        try {
            // Status 0 means the query ran; if no entry survives getSearchFriend's filter, the
            // nullFriend text names the searched nickname and invites the user to share instead.
            if (result.getString("status").equals("0")){//查询用户名存在
                List<LsSearchFriendResponse> friendResponses = getSearchFriend(result);
                if (friendResponses.size()>0){
                    userList.setVisibility(View.VISIBLE);
                    nullFriend.setVisibility(View.GONE);
                    searchAdapter.setSearchFriends(friendResponses);
                    searchAdapter.setLoadingImg(loadingImg);
                    searchAdapter.setUpload(upload);
                    userList.setAdapter(searchAdapter);
                } else {
                    userList.setVisibility(View.GONE);
                    nullFriend.setVisibility(View.VISIBLE);
                    nullFriend.setText("没有找到" + name.getText().toString()
                            + ",\n点击这里邀请好友一起学习吧");
                }
            } else {
                // Any other status hides both the list and the empty text before the failure
                // dialog appears.
                userList.setVisibility(View.GONE);
                nullFriend.setVisibility(View.GONE);
                showDialog("搜索好友失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog("搜索好友失败");
        }
    }

    /** 获取好友信息 */
    private List<LsSearchFriendResponse> getSearchFriend(JSONObject object){
        // A missing or non-array data field makes getJSONArray throw, which is caught, and the
        // items collected so far are returned. Entries are kept only when their own status is 0,
        // so a reply with statuses 0, 1, 0 gives a two-item list.
        List<LsSearchFriendResponse> searchFriends = new ArrayList<LsSearchFriendResponse>();
        try {
            JSONArray data=object.getJSONArray("data");
            if (data!=null){
                int y = data.length();
                for (int x=0;x<y;x++){
                    JSONObject relation = data.getJSONObject(x);
                    if (relation.optString("status").equals("0")){//正常
                        LsSearchFriendResponse searchFriend = new LsSearchFriendResponse();
                        searchFriend.setCity(relation.optString("city"));//所在城市
                        searchFriend.setCountry(relation.optString("country"));//所在国家
                        searchFriend.setCreateTime(relation.optString("createTime"));//创建时间
                        searchFriend.setHeadSculpture(relation.optString("headSculpture"));//头像地址
                        searchFriend.setNickname(relation.optString("nickname"));//用户昵称
                        searchFriend.setOpenId(relation.optString("openId"));//用户身份ID
                        searchFriend.setProvince(relation.optString("province"));//所在地区
                        searchFriend.setSex(relation.optString("sex"));//用户性别
                        searchFriend.setStatus(relation.optString("status"));//状态
                        searchFriends.add(searchFriend);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchFriends;
    }


    /**
     * 隐藏键盘
     */
    private void coleImm(){
        // Acts only if the first hide reports that the keyboard was shown for the nickname field;
        // it then hides again with the decor view's window token, so the keyboard ends closed
        // whichever view held it.
        InputMethodManager imm = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.hideSoftInputFromWindow(name.getWindowToken(), 0)) {
            imm.showSoftInput(name, 0);
            View view = homeActivity.getWindow().peekDecorView();//隐藏键盘
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager)homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds the WeChat transaction id: type webpage at 1234 ms gives webpage1234, and a null type
     * gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
