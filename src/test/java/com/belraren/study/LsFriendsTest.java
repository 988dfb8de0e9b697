/*
 * Drives the home activity's friends screens end to end against the in-process study server and
 * checks both what the lists show and what the server then records. Each test registers its own
 * student under a nickname suffixed with RUN, sets the LOGIN preference and opens the home screen
 * with a plan. It then moves through the fragments by clicking and uses waitFor for lists that
 * fill asynchronously. Other students act only through direct server calls. The later tests cover
 * the WeChat invite when a search finds nobody, a search while no server answers, and the sign-in
 * and network checks made before the friends list opens.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsAddFriendsFragment_;
import com.belraren.study.fragment.LsFriendRequestFragment_;
import com.belraren.study.fragment.LsLoginFragment_;
import com.belraren.study.fragment.LsMyFriendsFragment_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.wxapi.WXEntryActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import server.StudyServer;

public class LsFriendsTest extends LsTestSupport {
    /** Tells this run's students apart on the in-process server, which keeps them across tests. */
    static final String RUN = Long.toString(System.nanoTime() % 1000000, 36);

    /**
     * Registers another student straight on the server, bypassing the app, and returns the openId
     * field of the JSON reply.
     */
    static String other(String nickname) throws Exception {
        return new JSONObject(server("personalCenter/register.do", "nickname", nickname)).optString("openId");
    }

    /** This device's student, registered on the server through the app's student manager. */
    static String registered(String nickname) {
        LsStudent student = new LsStudent();
        student.setNickname(nickname);
        LsStudentManager_ students = LsStudentManager_.getInstance_(context());
        students.post(student);
        // The openId is only filled once the post has come back, so the method polls for it rather
        // than reading it at once and getting null.
        waitFor(() -> students.getUniqueStudent().getOpenId() != null);
        return students.getUniqueStudent().getOpenId();
    }

    /**
     * These preferences hold the LOGIN, RULE and SHARE values that the tests set before opening
     * screens and read afterwards.
     */
    static SharedPreferences prefs() {
        return context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Asks the server for the friend list of openId and counts the entries in the reply's data
     * array. If the reply had no such array, optJSONArray would give null and length() would
     * throw.
     */
    private static int friendCount(String openId) throws Exception {
        return new JSONObject(server("personalCenter/friendList.do", "openId", openId)).optJSONArray("data").length();
    }

    @Test
    public void agreedRequestShowsFriendInListIgnoredDoesNot() throws Exception {
        String me = registered("e16amy" + RUN);
        // LOGIN must be set before my_friends is clicked; without it the click opens the login
        // screen instead, as friendsNeedSignInAndConnection shows.
        prefs().edit().putBoolean("LOGIN", true).commit();
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        String bob = other("e16bob" + RUN), carl = other("e16carl" + RUN);
        // Bob and carl each send a request to me on the server, so the friends screen opens with
        // two pending requests.
        server("personalCenter/addFriend.do", "openId", bob, "friendOpenId", me);
        server("personalCenter/addFriend.do", "openId", carl, "friendOpenId", me);
        click(home, R.id.my_friends);
        TextView requests = (TextView) home.findViewById(R.id.friends_request);
        waitFor(() -> requests.getVisibility() == View.VISIBLE);
        assertEquals("你有2条好友请求", requests.getText().toString());
        click(home, R.id.friends_request);
        assertTrue(shown(home) instanceof LsFriendRequestFragment_);
        ListView list = (ListView) home.findViewById(R.id.friendsrequest_listview);
        // The request rows load from the server, so the test waits for both to appear before
        // reading row 0.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("e16bob" + RUN, text(list.getChildAt(0), R.id.friendrequest_name));
        // Agreeing removes bob's row, so carl's row becomes child 0.
        list.getChildAt(0).findViewById(R.id.request_agree).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("e16carl" + RUN, text(list.getChildAt(0), R.id.friendrequest_name));
        // Ignoring removes the last row without making carl a friend, which the server count at
        // the end confirms.
        list.getChildAt(0).findViewById(R.id.request_ignore).performClick();
        waitFor(() -> list.getChildCount() == 0);
        click(home, R.id.friendsrequest_back);
        ListView friends = (ListView) home.findViewById(R.id.friends_listview);
        waitFor(() -> friends.getChildCount() == 1);
        assertEquals("e16bob" + RUN, text(friends.getChildAt(0), R.id.myfriends_name));
        // The request banner hides once no requests are left.
        assertEquals(View.GONE, home.findViewById(R.id.friends_request).getVisibility());
        // Only the agreed request shows up on the server: bob has one friend and carl has none.
        assertEquals(1, friendCount(bob));
        assertEquals(0, friendCount(carl));
    }

    @Test
    public void searchedStudentAddedThenListedAndDeletedBySwipeMenu() throws Exception {
        String me = registered("e17amy" + RUN);
        prefs().edit().putBoolean("LOGIN", true).commit();
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        String dave = other("e17dave" + RUN);
        // Gives dave five recited words on the server; his friend row later shows this figure.
        server("studyAndReview/addRecitativeWordsNum.do", "openId", dave, "recitativeWordNum", "5");
        click(home, R.id.my_friends);
        click(home, R.id.friends_add);
        assertTrue(shown(home) instanceof LsAddFriendsFragment_);
        type(home, R.id.addfriendslist_edit, "e17dave" + RUN);
        click(home, R.id.friendsearch_btn);
        ListView found = (ListView) home.findViewById(R.id.addfriends_list);
        waitFor(() -> found.getChildCount() == 1);
        assertTrue(text(found.getChildAt(0), R.id.friendsearch_name).startsWith("e17dave" + RUN));
        // Sending the request clears the search results and shows the success dialog.
        found.getChildAt(0).findViewById(R.id.search_add).performClick();
        waitFor(() -> found.getChildCount() == 0);
        assertEquals("添加好友请求发送成功", dialogText());
        // dave accepts on his own device
        server("personalCenter/replyFriendRequest.do", "openId", dave, "friendOpenId", me, "reply", "ACCEPT");
        home.onBackPressed(); // addfriendslist_back only hides the keyboard here: Robolectric's hideSoftInputFromWindow answers true
        // Idling the main looper runs the fragment change that the back press queued, so the check
        // below sees the friends list.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof LsMyFriendsFragment_);
        ListView friends = (ListView) home.findViewById(R.id.friends_listview);
        waitFor(() -> friends.getChildCount() == 1);
        assertEquals("共复习了5个单词", text(friends.getChildAt(0), R.id.myfriends_allRecitativeWords));
        ((ViewGroup) friends.getChildAt(0)).getChildAt(1).performClick(); // the row's swipe-menu delete item
        waitFor(() -> friends.getChildCount() == 0);
        assertEquals("删除好友成功", dialogText());
        assertEquals(0, friendCount(dave));
    }

    @Test
    public void noMatchInvitesThroughWeChatWithoutCountingForStudyRule() {
        registered("e17eve" + RUN);
        prefs().edit().putBoolean("LOGIN", true).putString("RULE", "LIMIT_STUDY_WORD_FIRST").commit();
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        click(home, R.id.my_friends);
        click(home, R.id.friends_add);
        // With the search field empty the search is refused with a message, before any request
        // goes out.
        click(home, R.id.friendsearch_btn);
        assertEquals("用户名不能为空", answer());
        type(home, R.id.addfriendslist_edit, "e17nobody" + RUN);
        click(home, R.id.friendsearch_btn);
        View none = home.findViewById(R.id.addfriend_null);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) none).getText().toString().startsWith("没有找到e17nobody" + RUN));
        // The no-match view starts the WeChat invite when clicked.
        none.performClick();
        // Builds WXEntryActivity from the intent the click started and sets it up, so its handling
        // runs inside the test.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(home)).setup();
        // After the invite SHARE is still false and RULE is kept, while LsConstants.IS_SHARE is
        // set.
        assertFalse(prefs().getBoolean("SHARE", false));
        assertEquals("LIMIT_STUDY_WORD_FIRST", prefs().getString("RULE", ""));
        assertTrue(LsConstants.IS_SHARE);
        // no answer from the server: the search ends in its failure message, the loading overlay gone
        StudyServer.start().stop();
        try {
            click(home, R.id.friendsearch_btn);
            assertEquals("搜索好友失败", dialogText());
            assertEquals(View.GONE, home.findViewById(R.id.addfriendlist_upload).getVisibility());
        } finally {
            StudyServer.start();
        }
    }

    @Test
    public void friendsNeedSignInAndConnection() {
        // With no LOGIN flag set, my_friends leads to the login screen.
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        click(home, R.id.my_friends);
        assertTrue(shown(home) instanceof LsLoginFragment_);
        prefs().edit().putBoolean("LOGIN", true).commit();
        // Clearing the active network makes the app see no connection. The friends fragment still
        // opens, but a dialog asks the user to check the connection.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home, R.id.my_friends);
        assertTrue(shown(home) instanceof LsMyFriendsFragment_);
        assertEquals("请检查你的网络连接", dialogText());
    }
}
