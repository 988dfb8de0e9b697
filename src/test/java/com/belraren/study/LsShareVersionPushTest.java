/*
 * Covers three paths leading out of the app: sharing from home through WeChat, the launcher's
 * version check, and push broadcasts. A WeChat answer is played by building WXEntryActivity from
 * the intent home last started, after WXAPIFactory.nextErrCode sets the answer's code. The version
 * check is followed through its log tag and the latest dialog. Pushes are sent as broadcasts
 * limited to this package, and their effect is read back from the receiver's log. The version test
 * changes StudyServer's static versions and the package's versionName, and its finally block
 * restores the two server versions.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsSyncManager_;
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
        // Builds the answer activity from the intent that home started last; each test expects it
        // to finish once it has handled the answer.
        return Robolectric.buildActivity(WXEntryActivity.class, nextStarted(home)).setup().get();
    }

    @Test
    public void homeShareThroughWeChatMarksStudyRuleShared() {
        // A registered student gives the server an openId to list rules for.
        String me = LsFriendsTest.registered("e18sam" + LsFriendsTest.RUN);
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        LsSyncManager_.getInstance_(context()).syncStudyRule();
        LsStudyRuleManager_ rules = LsStudyRuleManager_.getInstance_(context());
        waitFor(() -> rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST") != null);
        SharedPreferences prefs = LsFriendsTest.prefs();
        // Marks the first rule as pending and not shared, the state a successful share must clear.
        prefs.edit().putString("RULE", "LIMIT_STUDY_WORD_FIRST").putBoolean("SHARE", false).commit();

        // A cancelled share leaves SHARE false and the rule unshared, both in preferences and in
        // the rule table.
        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        click(home, R.id.home_share);
        assertTrue(weChatAnswers(home).isFinishing());
        assertFalse(prefs.getBoolean("SHARE", false));
        assertFalse(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST").getIsShare());

        // This answer counts as a share: SHARE turns true, RULE is emptied, only the first rule is
        // marked shared, and the server then stops listing it.
        click(home, R.id.home_share);
        assertTrue(weChatAnswers(home).isFinishing());
        assertTrue(prefs.getBoolean("SHARE", false));
        assertEquals("", prefs.getString("RULE", null));
        assertTrue(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST").getIsShare());
        assertFalse(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_SECOND").getIsShare());
        waitFor(() -> !server("home/studyRule.do", "openId", me).contains("LIMIT_STUDY_WORD_FIRST"));
    }

    /** The home activity that the launcher opens, once its version check has had the server's answer. */
    private static LsHomeActivity_ homeFromLauncher() {
        // Clearing the log makes the wait below see only this launch's check.
        ShadowLog.clear();
        LsSplashActivity splash = Robolectric.buildActivity(LsSplashActivity.class).setup().get();
        LsHomeActivity_ home = Robolectric.buildActivity(LsHomeActivity_.class, nextStarted(splash)).setup().get();
        // The version manager logs a line starting with "action:" once the server has answered.
        waitFor(() -> ShadowLog.getLogsForTag("LsVersionManager").stream().anyMatch(l -> l.msg.startsWith("action:")));
        waitFor(() -> true);
        return home;
    }

    /**
     * Returns the message only when the latest dialog is showing and contains the given id, so
     * passing leftBtn or forceBtn also checks the kind of dialog; otherwise null.
     */
    private static String shownDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                ? ((TextView) dialog.findViewById(R.id.dialogTxt)).getText().toString() : null;
    }

    @Test
    public void versionCheckOnTheLaunchersHomeComparesTheAppWithTheServersVersions() {
        try {
            homeFromLauncher();
            // With the server's versions equal to the app's 1.0.0, no dialog shows.
            assertNull(shownDialogText(R.id.dialogTxt));

            // A newer latest version gives an optional update dialog attached to the home
            // activity; its left button dismisses it.
            StudyServer.latestVersion = "1.1.0";
            LsHomeActivity_ home = homeFromLauncher();
            assertEquals("发现新版本 1.1.0，是否更新？", shownDialogText(R.id.leftBtn));
            assertSame(home, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
            ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
            assertNull(shownDialogText(R.id.dialogTxt));

            // An oldest supported version above the app's 1.0.0 gives the forced dialog, which has
            // forceBtn and no left button.
            StudyServer.oldestVersion = "1.0.1";
            homeFromLauncher();
            assertEquals("当前版本 1.0.0 已停止使用，请更新到 1.1.0", shownDialogText(R.id.forceBtn));
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn));

            // an install updated to 1.0.1 sends its own version: still supported, an update offered
            shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "1.0.1";
            homeFromLauncher();
            assertEquals("发现新版本 1.1.0，是否更新？", shownDialogText(R.id.leftBtn));
        } finally {
            // The statics outlive the test, so later launches would otherwise meet these versions.
            StudyServer.latestVersion = StudyServer.oldestVersion = "1.0.0";
        }
    }

    private static void push(String action, Intent extras) {
        // The action is set on the extras intent, and the package is set so that only this app's
        // receivers get it; idling the main looper lets the receiver run before the log is read.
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
        // Seven broadcasts give seven lines: the message adds two (its custom key's value, then
        // the message), and the shown-notification broadcast adds none under this tag.
        List<String> logs = ShadowLog.getLogsForTag("TPushReceiver").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("get custom value:review",
                "收到消息:XGPushTextMessage [title=Words, content=Review now, customContent={\"key\":\"review\"}]",
                "通知被清除 :XGPushClickedResult [msgId=0, actionType=2, title=null, content=null, customContent=null]",
                "XGPushRegisterResult [token=tk1]注册成功", "反注册失败3", "\"SAT\"设置成功", "\"SAT\"删除失败,错误码：1"), logs);
        // A callback also sends an update broadcast, found among the broadcasts the application
        // sent.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.qq.xgdemo.activity.UPDATE_LISTVIEW".equals(i.getAction())));
    }
}
