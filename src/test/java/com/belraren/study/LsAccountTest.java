/*
 * Runs Robolectric tests of account flows against the live study server. The tests drive the home
 * activity's menu through e-mail registration, sign-in and WeChat sign-in. After each flow they
 * check the shown fragment, the messages returned by answer(), the LOGIN flag in the LSFIRST
 * preferences and the locally stored LsStudent and LsStudyPlan. account() and post() call the
 * server directly to set up accounts or read what it holds. signIn and fillRegistration fill the
 * screens' forms, and prefs, student and plan read local state.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsLoginFragment_;
import com.belraren.study.fragment.LsRegisteredFragment_;
import com.belraren.study.fragment.LsStudentFragment_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign in with e-mail, register, WeChat sign-in. */
public class LsAccountTest extends LsTestSupport {
    /**
     * This is the base of the personalCenter API; post() appends paths such as register.do or
     * studyPlan.do to it.
     */
    static final String API = "http://www.study-server.example:8035/LangStudy/api/personalCenter/";

    @Test
    public void registerThenSignInShowsProfile() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        click(home, R.id.wechat_user_head);
        click(home, R.id.login_registered);
        assertTrue(shown(home) instanceof LsRegisteredFragment_);
        // A unique address keeps the registration from being rejected as already taken.
        String email = newEmail();
        fillRegistration(home, email, "pw1", "pw1");
        click(home, R.id.registered_registered);
        assertEquals("注册成功，请登录", answer());
        assertTrue(shown(home) instanceof LsLoginFragment_);
        type(home, R.id.login_email, email);
        type(home, R.id.login_password, "pw1");
        click(home, R.id.login_login);
        assertEquals("登录成功", answer());
        assertTrue(shown(home) instanceof LsHomeFragment_);
        assertTrue(prefs().getBoolean("LOGIN", false));
        assertEquals(email, student().getEmail());
        // "Ann" and the other profile values below are the ones fillRegistration typed, read back
        // after sign-in. "F" is shown as 女, and province plus city as "HubeiWuhan".
        assertEquals("Ann", text(home, R.id.wechat_user_name));
        click(home, R.id.wechat_user_name);
        assertTrue(shown(home) instanceof LsStudentFragment_);
        assertEquals("Ann", text(home, R.id.student_name));
        assertEquals("女", text(home, R.id.student_sex));
        assertEquals("HubeiWuhan", text(home, R.id.student_area));
    }

    @Test
    public void registerChecksFieldsAndTakenEmail() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        click(home, R.id.wechat_user_head);
        click(home, R.id.login_registered);
        fillRegistration(home, "", "pw1", "pw1");
        click(home, R.id.registered_registered);
        assertEquals("请输入邮箱", answer());
        type(home, R.id.registered_email, "ann@mail");
        click(home, R.id.registered_registered);
        assertEquals("请输入正确的邮箱地址", answer());
        String taken = newEmail();
        // Registers the address on the server first, as another device would, so that the form's
        // otherwise valid submission hits the taken-email case.
        account(taken);
        type(home, R.id.registered_email, taken);
        type(home, R.id.registered_confirm_password, "pw2");
        click(home, R.id.registered_registered);
        assertEquals("两次输入的密码不一致", answer());
        type(home, R.id.registered_confirm_password, "pw1");
        click(home, R.id.registered_registered);
        assertEquals("此邮箱已被注册", answer());
        assertTrue(shown(home) instanceof LsRegisteredFragment_);
    }

    @Test
    public void signInChecksFieldsAndStatusCodes() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        String email = newEmail();
        account(email);
        click(home, R.id.wechat_user_head);
        click(home, R.id.login_login);
        assertEquals("请输入邮箱", answer());
        type(home, R.id.login_email, "ann.mail.com");
        click(home, R.id.login_login);
        assertEquals("请输入正确的邮箱地址", answer());
        type(home, R.id.login_email, email);
        click(home, R.id.login_login);
        assertEquals("请输入密码", answer());
        type(home, R.id.login_password, "wrong");
        click(home, R.id.login_login);
        assertEquals("密码错误", answer());
        type(home, R.id.login_email, "nobody" + email);
        click(home, R.id.login_login);
        assertEquals("此用户不存在", answer());
        assertTrue(shown(home) instanceof LsLoginFragment_);
        assertFalse(prefs().getBoolean("LOGIN", false));
    }

    @Test
    public void signInUploadsLocalPlanOrReplacesItWithTheAccountsOwn() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        String fresh = newEmail();
        String freshId = account(fresh);
        signIn(home, fresh, "pw1");
        assertEquals(freshId, student().getOpenId());
        waitFor(() -> "SAT".equals(post("studyPlan.do", "openId", freshId).optJSONObject("data").optString("wordCatogory")));

        String used = newEmail();
        String usedId = account(used);
        post("editStudyPlan.do", "openId", usedId, "wordCatogory", "GMAT", "everyDayRecitativeWords", "20");
        // Clearing LOGIN lets the second sign-in run, and seeding RULE with a value lets the test
        // see it being cleared.
        prefs().edit().putBoolean("LOGIN", false).putString("RULE", "LIMIT_STUDY_WORD_FIRST").commit();
        signIn(home, used, "pw1");
        waitFor(() -> "GMAT".equals(plan().getWordCatogory()));
        assertEquals(20, (int) plan().getEveryDayRecitativeWords());
        assertEquals("", prefs().getString("RULE", null));
    }

    @Test
    public void wechatSignInSignsInAsThisInstallsWeChatUser() throws Exception {
        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        LsHomeActivity_ home = wechatSignIn(homeWithPlan("SAT", 10));
        assertFalse(prefs().getBoolean("LOGIN", false));
        WXAPIFactory.nextErrCode = -3; // WeChat's send failure: neither a cancel nor a denial
        home = wechatSignIn(home);
        assertFalse(prefs().getBoolean("LOGIN", false));
        home = wechatSignIn(home);
        assertTrue(prefs().getBoolean("LOGIN", false));
        LsStudent me = student();
        // The server's first searchFriend.do match for the nickname must carry the same openId,
        // sex, country, province and city as the local student.
        JSONObject held = post("searchFriend.do", "nickname", me.getNickname()).getJSONArray("data").getJSONObject(0);
        assertEquals(me.getOpenId() + me.getSex() + me.getCountry() + me.getProvince() + me.getCity(),
                held.getString("openId") + held.getString("sex") + held.getString("country") + held.getString("province")
                        + held.getString("city"));
        assertEquals(me.getNickname(), text(home, R.id.wechat_user_name));
        click(home, R.id.wechat_user_head);
        ImageView head = (ImageView) home.findViewById(R.id.student_head);
        Drawable.ConstantState icon = home.getResources().getDrawable(R.drawable.app_icon).getConstantState();
        // Waits until the profile's head image is no longer the app icon, meaning the downloaded
        // head image has been set.
        waitFor(() -> head.getDrawable().getConstantState() != icon);
        click(home, R.id.student_logout);
        answer();
        // After logout, waits for the local student to have an openId again before the repeat
        // WeChat sign-in, which must reuse the same openId.
        waitFor(() -> student().getOpenId() != null);
        wechatSignIn(home);
        assertEquals(me.getOpenId(), student().getOpenId());
    }

    /** WeChat sign-in from the menu's user head, WeChat answering; the home screen WXEntryActivity opens then. */
    static LsHomeActivity_ wechatSignIn(LsHomeActivity_ home) {
        click(home, R.id.wechat_user_head);
        click(home, R.id.login_wechat);
        // Starts WXEntryActivity from the intent home just launched, then takes the intent it
        // starts on its way back to the home screen.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, nextStarted(home)).setup().get();
        Intent toHome = nextStarted(entry);
        // Waits until no thread whose class name begins with WXEntryActivity's name is still
        // alive, so its background work has finished before the new home screen is built.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(WXEntryActivity.class.getName())));
        return Robolectric.buildActivity(LsHomeActivity_.class, toHome).setup().get();
    }

    static String newEmail() {
        // nanoTime makes each generated address unique across calls and runs.
        return "s" + System.nanoTime() + "@mail.com";
    }

    /** An account registered on the server (as from another device), password pw1; gives its openId. */
    static String account(String email, String... more) {
        // These are the default profile fields; "more" adds extra key/value pairs after them. The
        // openId is "" if the reply lacks one.
        String[] fields = {"email", email, "password", "pw1", "nickname", "Ann", "sex", "F", "province", "Hubei",
                "city", "Wuhan"};
        String[] all = new String[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return post("register.do", all).optString("openId");
    }

    static JSONObject post(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        // pairs are read as key, value, key, value. An odd count throws on the missing value, and
        // a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        try {
            // A failed request gives "" and the JSONObject constructor then throws, so any server
            // or parse failure surfaces as an AssertionError.
            return new JSONObject(ApiUitl.httpPost(API + path, params));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in from the menu's user head through LsLoginFragment. */
    static void signIn(LsHomeActivity_ home, String email, String password) {
        click(home, R.id.wechat_user_head);
        type(home, R.id.login_email, email);
        type(home, R.id.login_password, password);
        click(home, R.id.login_login);
        assertEquals("登录成功", answer());
    }

    static void fillRegistration(LsHomeActivity_ home, String email, String password, String confirm) {
        type(home, R.id.registered_email, email);
        type(home, R.id.registered_password, password);
        type(home, R.id.registered_confirm_password, confirm);
        type(home, R.id.registered_name, "Ann");
        click(home, R.id.registered_sex_female);
        type(home, R.id.registered_province, "Hubei");
        type(home, R.id.registered_city, "Wuhan");
    }

    static SharedPreferences prefs() {
        // LSFIRST is the preferences file where the tests read the LOGIN flag and the RULE string.
        return context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
    }

    static LsStudent student() {
        return LsStudentManager_.getInstance_(context()).getUniqueStudent();
    }

    static LsStudyPlan plan() {
        return LsStudyPlanManager_.getInstance_(context()).getUniqueStudyPlan();
    }
}
