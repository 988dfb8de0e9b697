package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.manager.LsVersionManager_;
import com.belraren.study.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.StudyServer;

public class LsShareVersionPushTest extends LsTestSupport {

    private static WXEntryActivity weChatAnswers(LsHomeActivity_ home) {
        return Robolectric.buildActivity(WXEntryActivity.class, nextStarted(home)).setup().get();
    }

    @Test
    public void homeShareThroughWeChatMarksStudyRuleShared() {
        String me = LsFriendsTest.registered("e18sam" + LsFriendsTest.RUN);
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        LsSyncManager_.getInstance_(context()).syncStudyRule();
        LsStudyRuleManager_ rules = LsStudyRuleManager_.getInstance_(context());
        waitFor(() -> rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST") != null);
        SharedPreferences prefs = LsFriendsTest.prefs();
        prefs.edit().putString("RULE", "LIMIT_STUDY_WORD_FIRST").putBoolean("SHARE", false).commit();

        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        click(home, R.id.home_share);
        assertTrue(weChatAnswers(home).isFinishing());
        assertFalse(prefs.getBoolean("SHARE", false));
        assertFalse(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST").getIsShare());

        click(home, R.id.home_share);
        assertTrue(weChatAnswers(home).isFinishing());
        assertTrue(prefs.getBoolean("SHARE", false));
        assertEquals("", prefs.getString("RULE", null));
        assertTrue(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST").getIsShare());
        assertFalse(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_SECOND").getIsShare());
        waitFor(() -> !server("home/studyRule.do", "openId", me).contains("LIMIT_STUDY_WORD_FIRST"));
    }

    @Test
    public void versionCheckAtStartUpShowsForceOrAlertDialog() {
        try {
            StudyServer.versionType = "FORCE";
            LsSplashActivity splash = Robolectric.buildActivity(LsSplashActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogTxt)).length() > 0);
            Dialog force = ShadowDialog.getLatestDialog();
            assertEquals("当前版本 1.0.0 已停止使用，请更新到 1.1.0", ((TextView) force.findViewById(R.id.dialogTxt)).getText().toString());
            assertTrue(force.isShowing() && force.findViewById(R.id.forceBtn) != null);
            assertNull(force.findViewById(R.id.leftBtn));
            nextStarted(splash);

            StudyServer.versionType = "ALERT";
            LsVersionManager_.getInstance_(splash).checkVersion();
            waitFor(() -> ShadowDialog.getLatestDialog() != force);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 1.1.0，是否更新？", ((TextView) alert.findViewById(R.id.dialogTxt)).getText().toString());
            alert.findViewById(R.id.leftBtn).performClick();
            assertFalse(alert.isShowing());
        } finally {
            StudyServer.versionType = null;
        }
    }

    private static void push(String action, Intent extras) {
        context().sendBroadcast(extras.setAction(action).setPackage(context().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushBroadcastsReachEachReceiverCallback() {
        push(XGPushBaseReceiver.ACTION_PUSH_MESSAGE, new Intent().putExtra("title", "Words")
                .putExtra("content", "Review now").putExtra("customContent", "{\"key\":\"review\"}"));
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_SHOWED, new Intent());
        push(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, new Intent().putExtra("actionType", 2L));
        push(XGPushBaseReceiver.ACTION_REGISTER, new Intent().putExtra("token", "tk1"));
        push(XGPushBaseReceiver.ACTION_UNREGISTER, new Intent().putExtra("errorCode", 3));
        push(XGPushBaseReceiver.ACTION_SET_TAG, new Intent().putExtra("tagName", "SAT"));
        push(XGPushBaseReceiver.ACTION_DELETE_TAG, new Intent().putExtra("tagName", "SAT").putExtra("errorCode", 1));
        List<String> logs = ShadowLog.getLogsForTag("TPushReceiver").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("get custom value:review",
                "收到消息:XGPushTextMessage [title=Words, content=Review now, customContent={\"key\":\"review\"}]",
                "通知被清除 :XGPushClickedResult [msgId=0, actionType=2, title=null, content=null, customContent=null]",
                "XGPushRegisterResult [token=tk1]注册成功", "反注册失败3", "\"SAT\"设置成功", "\"SAT\"删除失败,错误码：1"), logs);
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qq.xgdemo.activity.UPDATE_LISTVIEW".equals(i.getAction())));
    }
}
