/*
 * Main screen that swaps pages into layout_content and owns a left sliding menu. On first launch
 * afterViews sets GUIDE and shows the guide. Otherwise it shows the study-plan page when the plan
 * lacks a word category or a daily word count, and if both are set it builds the menu and shows
 * the home page. Menu taps go through onMenuClick, which opens the login page in place of profile
 * and friends until LOGIN is set in LSFIRST. showStudent refreshes the menu header again on every
 * back-stack change, and share posts a link to the WeChat timeline from a background thread.
 */
package com.belraren.study.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.fragment.LsGuideFragment_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsLoginFragment_;
import com.belraren.study.fragment.LsMyFriendsFragment_;
import com.belraren.study.fragment.LsStudentFragment_;
import com.belraren.study.fragment.LsStudyPlanFragment_;
import com.belraren.study.fragment.LsWordBookFragment_;
import com.belraren.study.item.DelStudyPlanDialogItem;
import com.belraren.study.item.DelStudyPlanDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.manager.LsStudyPlanManager;
import com.belraren.study.manager.LsVersionManager_;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.util.ImageCacheUtil;
import com.belraren.study.util.WeixinUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.json.JSONObject;

/**
 * 主界面：承载各页面(layout_content)与侧滑菜单(layout_menu)。
 */
@EActivity(R.layout.layout_content)
public class LsHomeActivity extends FragmentActivity {
    private static final String TAG = "LsHomeActivity";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Bean
    LsStudyPlanManager studyPlanManager;
    @Bean
    LsStudentManager studentManager;

    /**
     * Created and registered in onCreate; share and callers of getApi rely on it.
     */
    private IWXAPI api;
    /**
     * Null until initSlidingMenu first runs; showStudent and getSlidingMenu depend on that.
     */
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with signature checking on (third argument true) and registered under APP_ID
        // before any share can send through it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        //启动页打开的主界面检查版本，提示框显示在主界面上
        if (savedInstanceState == null && !getIntent().getBooleanExtra("WXLogin", false)) {
            // Skipped when the activity is rebuilt from saved state or was started with WXLogin
            // true, so only a fresh launch checks the version.
            LsVersionManager_.getInstance_(this).checkVersion();
        }
    }

    @AfterViews
    void afterViews() {
        SharedPreferences sharedPreferences = getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("GUIDE", false)) {
            // GUIDE is saved before the guide is shown, so the guide appears on the first run
            // only, even if the user leaves it early; the early return leaves the menu unbuilt.
            sharedPreferences.edit().putBoolean("GUIDE", true).commit();
            showFragment(new LsGuideFragment_());
            return;
        }
        LsStudyPlan studyPlan = studyPlanManager.getUniqueStudyPlan();
        // A plan missing either value counts as unset, and the plan page opens with from "home",
        // which replaces the content with no back-stack entry.
        if (studyPlan.getWordCatogory() == null || studyPlan.getEveryDayRecitativeWords() == null) {
            showStudyPlan("home");
        } else {
            // The menu is built before the home page appears so it is ready on that page.
            initSlidingMenu();
            showFragment(new LsHomeFragment_());
        }
    }

    /**
     * 侧滑菜单，只创建一次
     */
    public void initSlidingMenu() {
        // Guard makes repeat calls from afterViews and every showStudyPlan harmless; without it a
        // second SlidingMenu would be attached and a second back-stack listener added.
        if (slidingMenu != null) {
            return;
        }
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // Margin touch mode lets the menu open only by dragging from the screen edge, leaving
        // swipes in the content free.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setMenu(R.layout.layout_menu);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        View.OnClickListener menuListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClick(view.getId());
            }
        };
        // All six entries share one listener that dispatches by view id; the views live in
        // layout_menu, so they can be found only after setMenu and attachToActivity. A new entry
        // needs its id here and a branch in onMenuClick.
        int[] menuIds = {R.id.wechat_user_head, R.id.wechat_user_name, R.id.my_friends, R.id.word_books,
                R.id.modify_plan, R.id.empty_plan};
        for (int id : menuIds) {
            findViewById(id).setOnClickListener(menuListener);
        }
        showStudent();
        // Refreshes the header whenever a sub-page is pushed or popped, so login or profile
        // changes made there show up on return.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showStudent();
            }
        });
    }

    void onMenuClick(int id) {
        // Closes the menu first so the chosen page is visible.
        slidingMenu.showContent();
        // LOGIN is read on each tap, not cached, so it reflects the latest login state.
        boolean login = getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getBoolean("LOGIN", false);
        if (id == R.id.wechat_user_head || id == R.id.wechat_user_name) {
            // Head and name both lead to the profile page when logged in, else to login; both are
            // stacked so Back returns.
            showSubFragment(login ? new LsStudentFragment_() : new LsLoginFragment_());
        } else if (id == R.id.my_friends) {
            showSubFragment(login ? new LsMyFriendsFragment_() : new LsLoginFragment_());
        } else if (id == R.id.word_books) {
            // Word books open whether or not the user is logged in.
            showSubFragment(new LsWordBookFragment_());
        } else if (id == R.id.modify_plan) {
            showStudyPlan("menu");
        } else if (id == R.id.empty_plan) {
            // Confirmation dialog for clearing the plan; outside touches do not dismiss it, so the
            // user must answer through the bound item, which receives the dialog and this
            // activity.
            Dialog dialog = new Dialog(this);
            DelStudyPlanDialogItem item = DelStudyPlanDialogItem_.build(this);
            item.bind("确定要清空学习计划吗？", dialog, this);
            dialog.setContentView(item);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 菜单中显示当前用户的昵称与头像(个人资料页保存的hand.png)
     */
    public void showStudent() {
        // Also reached from the back-stack listener; before the menu exists there are no header
        // views to fill.
        if (slidingMenu == null) {
            return;
        }
        boolean login = getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getBoolean("LOGIN", false);
        // The nickname shows only when logged in and non-null; otherwise the menu_not_login text
        // is used.
        LsStudent student = studentManager.getUniqueStudent();
        ((TextView) findViewById(R.id.wechat_user_name)).setText(login && student.getNickname() != null
                ? student.getNickname() : getString(R.string.menu_not_login));
        File head = new File(Environment.getExternalStorageDirectory(), "com.belraren.study" + File.separator + "hand.png");
        ImageView headView = (ImageView) findViewById(R.id.wechat_user_head);
        // The avatar comes from the local hand.png file, not from headimgurl, and only when logged
        // in, headimgurl is non-empty and the file exists; any failed check shows app_icon.
        if (login && student.getHeadimgurl() != null && !student.getHeadimgurl().equals("") && head.exists()) {
            headView.setImageBitmap(BitmapFactory.decodeFile(head.getAbsolutePath()));
        } else {
            headView.setImageResource(R.drawable.app_icon);
        }
    }

    /**
     * from "menu" stacks the plan page so Back returns to the previous page; any other value, such
     * as "home", replaces the content. The menu is built first in both cases.
     */
    public void showStudyPlan(String from) {
        initSlidingMenu();
        Fragment fragment = new LsStudyPlanFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        if ("menu".equals(from)) {
            showSubFragment(fragment);
        } else {
            showFragment(fragment);
        }
    }

    private void showFragment(Fragment fragment) {
        // Replaces without a back-stack entry, so Back then leaves the activity rather than
        // returning to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    private void showSubFragment(Fragment fragment) {
        // Pushes a back-stack entry, which also fires the listener that reruns showStudent.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment)
                .addToBackStack(null).commit();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 微信分享
     */
    @Background
    public void share() {
        // Runs off the main thread because it posts to the server; any exception, including a
        // reply that is not JSON, is printed and the share is dropped without notice.
        try {
            Map<String, String> params = new HashMap<String, String>();
            // The server gets the student's openId and replies with JSON whose url field becomes
            // the shared link.
            params.put("openId", studentManager.getUniqueStudent().getOpenId());
            String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/report/share.do", params);
            Log.i(TAG, "share=" + result);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = new JSONObject(result).optString("url");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            // The thumbnail is the app icon shrunk by ImageCacheUtil and then turned into bytes
            // for the message.
            msg.thumbData = WeixinUtil.bmpToByteArray(ImageCacheUtil.createBitmapThumbnail(thumb), true);
            msg.title = getString(R.string.app_name);
            msg.description = getString(R.string.app_name);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Prefix plus current time gives each request a distinct transaction id that a
            // response can be matched to.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // Sent to the timeline scene rather than to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
