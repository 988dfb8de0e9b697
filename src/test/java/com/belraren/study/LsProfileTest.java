/*
 * Tests the profile screen, profile editing, logout and password change, each on a fresh account
 * signed in through the login screen by signedIn. The account helpers are reused from
 * LsAccountTest: account creates the server account, and signIn fills in and submits the login
 * form. The head-image test serves a small PNG from a local JDK HttpServer so that the download
 * and save run in the test. Edits are checked on the screen, on the server through its login
 * reply, and again after logging out and back in.
 */
package com.belraren.study;

import static com.belraren.study.LsAccountTest.account;
import static com.belraren.study.LsAccountTest.newEmail;
import static com.belraren.study.LsAccountTest.plan;
import static com.belraren.study.LsAccountTest.prefs;
import static com.belraren.study.LsAccountTest.signIn;
import static com.belraren.study.LsAccountTest.student;
import static com.belraren.study.LsAccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsEditPasswordFragment_;
import com.belraren.study.fragment.LsEdtiStudentFragment_;
import com.belraren.study.fragment.LsLoginFragment_;
import com.belraren.study.fragment.LsStudentFragment_;
import com.belraren.study.fragment.LsStudyPlanFragment_;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile (show, edit, logout) and change password. */
public class LsProfileTest extends LsTestSupport {

    @Test
    public void profileShowsStudentAndDownloadedHeadImage() throws Exception {
        // A 7-by-5 PNG makes a width of 7 a sure sign that the downloaded bitmap is the one shown.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back when the image URL is built.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The response sends status 200 with the exact body length, then writes the bytes and
        // closes the exchange.
        images.createContext("/head.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        try {
            // headimgurl is passed to account as an extra key and value for the new account.
            LsHomeActivity_ home = signedIn(newEmail(), "headimgurl", "http://127.0.0.1:"
                    + images.getAddress().getPort() + "/head.png");
            click(home, R.id.wechat_user_head);
            assertTrue(shown(home) instanceof LsStudentFragment_);
            assertEquals("Ann", text(home, R.id.student_name));
            assertEquals("女", text(home, R.id.student_sex));
            assertEquals("HubeiWuhan", text(home, R.id.student_area));
            ImageView head = (ImageView) home.findViewById(R.id.student_head);
            // Polls until the drawable is a bitmap 7 pixels wide, because the image downloads in
            // the background.
            waitFor(() -> headWidth(head.getDrawable()) == 7);
            File saved = new File(Environment.getExternalStorageDirectory(), "com.belraren.study/hand.png");
            waitFor(saved::exists);
            click(home, R.id.student_back);
            // After going back, the home header shows the same downloaded image.
            assertEquals(7, headWidth(((ImageView) home.findViewById(R.id.wechat_user_head)).getDrawable()));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void editProfileChecksNameThenSavesStudentHereAndOnTheServer() {
        String email = newEmail();
        LsHomeActivity_ home = signedIn(email);
        click(home, R.id.wechat_user_name);
        click(home, R.id.student_edit_student);
        assertTrue(shown(home) instanceof LsEdtiStudentFragment_);
        assertEquals("Ann", text(home, R.id.editstudent_name));
        assertTrue(((RadioButton) home.findViewById(R.id.editstudent_sex_female)).isChecked());
        // An empty nickname is refused with a message, and the profile stays unchanged.
        type(home, R.id.editstudent_name, "");
        click(home, R.id.editstudent_confirm);
        assertEquals("请输入昵称", answer());
        type(home, R.id.editstudent_name, "Bo");
        click(home, R.id.editstudent_sex_male);
        type(home, R.id.editstudent_city, "Yichang");
        click(home, R.id.editstudent_confirm);
        assertEquals("修改成功", answer());
        assertTrue(shown(home) instanceof LsStudentFragment_);
        assertEquals("Bo", text(home, R.id.student_name));
        assertEquals("男", text(home, R.id.student_sex));
        assertEquals("HubeiYichang", text(home, R.id.student_area));
        assertEquals("Bo", text(home, R.id.wechat_user_name));
        // Signing in on the server returns the stored student, which proves the new nickname was
        // saved there too.
        waitFor(() -> server("personalCenter/login.do", "email", email, "password", "pw1").contains("\"nickname\":\"Bo\""));

        click(home, R.id.student_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.okDialogBtn).performClick();
        waitFor(() -> shown(home) instanceof LsStudyPlanFragment_);
        // Signing in again after logout loads the edited profile back, so the edits did not live
        // only in local data.
        signIn(home, email, "pw1");
        click(home, R.id.wechat_user_name);
        assertEquals("Bo", text(home, R.id.student_name));
        assertEquals("男", text(home, R.id.student_sex));
        assertEquals("HubeiYichang", text(home, R.id.student_area));
    }

    @Test
    public void logoutAsksThenClearsLocalDataAndAsksForAPlan() {
        String email = newEmail();
        LsHomeActivity_ home = signedIn(email);
        click(home, R.id.wechat_user_name);
        click(home, R.id.student_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the logout dialog closes it and keeps LOGIN set.
        dialog.findViewById(R.id.cancelDialogBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("LOGIN", false));
        click(home, R.id.student_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.okDialogBtn).performClick();
        waitFor(() -> shown(home) instanceof LsStudyPlanFragment_);
        assertFalse(prefs().getBoolean("LOGIN", true));
        // After logout the plan has no category. A new student gets an openId but no email.
        assertNull(plan().getWordCatogory());
        waitFor(() -> student().getOpenId() != null);
        assertNull(student().getEmail());
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        String email = newEmail();
        LsHomeActivity_ home = signedIn(email);
        click(home, R.id.wechat_user_name);
        click(home, R.id.student_edit_password);
        assertTrue(shown(home) instanceof LsEditPasswordFragment_);
        type(home, R.id.editpassword_oldpassword, "pw1");
        type(home, R.id.editpassword_newpassword, "pw2");
        click(home, R.id.editpassword_confirm);
        // A successful change signs the user out and opens the login screen. From then on only the
        // new password works.
        assertEquals("密码修改成功，请重新登录", answer());
        assertTrue(shown(home) instanceof LsLoginFragment_);
        assertFalse(prefs().getBoolean("LOGIN", true));
        type(home, R.id.login_email, email);
        type(home, R.id.login_password, "pw1");
        click(home, R.id.login_login);
        assertEquals("密码错误", answer());
        type(home, R.id.login_password, "pw2");
        click(home, R.id.login_login);
        assertEquals("登录成功", answer());
    }

    @Test
    public void changePasswordChecksFieldsAndOldPassword() {
        LsHomeActivity_ home = signedIn(newEmail());
        click(home, R.id.wechat_user_name);
        click(home, R.id.student_edit_password);
        // The checks run in this order: old password missing, new password missing, new equal to
        // old, and finally the old password being wrong, which only the server can tell. None of
        // them leaves the screen or signs out.
        click(home, R.id.editpassword_confirm);
        assertEquals("请输入原始密码", answer());
        type(home, R.id.editpassword_oldpassword, "pw1");
        click(home, R.id.editpassword_confirm);
        assertEquals("请输入新密码", answer());
        type(home, R.id.editpassword_newpassword, "pw1");
        click(home, R.id.editpassword_confirm);
        assertEquals("新密码不能与原始密码相同", answer());
        type(home, R.id.editpassword_oldpassword, "bad");
        click(home, R.id.editpassword_confirm);
        assertEquals("原始密码错误", answer());
        assertTrue(shown(home) instanceof LsEditPasswordFragment_);
        assertTrue(prefs().getBoolean("LOGIN", false));
    }

    /** The home screen, signed in through LsLoginFragment to a new account (password pw1). */
    private static LsHomeActivity_ signedIn(String email, String... more) {
        // Extra arguments are passed on to account as key and value pairs, such as headimgurl and
        // its URL.
        account(email, more);
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        signIn(home, email, "pw1");
        return home;
    }

    private static int headWidth(Drawable drawable) {
        // Returns -1 for any drawable that is not a bitmap, so a caller waiting for a width keeps
        // polling until a bitmap appears.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }
}
