// Stands in for: the app's own back-end server (the LangStudy/api/... endpoints the app calls on port 8035).
// A small working HTTP server that keeps students, passwords, friends, friend requests, study plans,
// study rules, achievements and scores in memory, and serves words from words.json (beside this file).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class StudyServer {
    /** The latest app version (system property server.version.latest, default 1.0.0): an older app gets ALERT. */
    public static volatile String latestVersion = System.getProperty("server.version.latest", "1.0.0");
    /** The oldest app version still supported (server.version.oldest, default 1.0.0): an older app gets FORCE. */
    public static volatile String oldestVersion = System.getProperty("server.version.oldest", "1.0.0");

    private static StudyServer running;

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer http;
    private final WeChatOAuthServer weChat;
    private final List<Map<String, Object>> words;
    private final Map<String, Student> students = new LinkedHashMap<>();
    private final Map<String, Integer> shareEffects = new HashMap<>();
    private int nextId = 1;

    /** The study rules every student starts with (code, limitNum, isMust, description, message). */
    private static final Object[][] RULES = {
        {"LIMIT_STUDY_WORD_FIRST", 3, false, "分享给好友，继续学习", "我正在用词根记单词，已经学会了3个新单词，一起来学习吧！"},
        {"LIMIT_STUDY_WORD_SECOND", 6, false, "再次分享，解锁更多单词", "我已经学会了6个新单词，和我一起背单词吧！"},
        {"LIMIT_STUDY_WORD_THIRD", 10, true, "分享后才能继续学习", "我已经学会了10个新单词，快来挑战我吧！"},
    };

    static class Student {
        String openId, email, password, nickname, sex, city, province, country, headSculpture, token, createTime;
        String wordCatogory; Integer everyDayRecitativeWords;
        int todayRecitativeWords, allRecitativeWords, allReviewWords, finalTestScores;
        String todayDate = "";
        final Set<String> removedRules = new HashSet<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> requestsFrom = new LinkedHashSet<>(); // incoming friend requests

        boolean isInstantiated() {
            return wordCatogory != null || allRecitativeWords > 0 || allReviewWords > 0 || finalTestScores > 0
                    || !removedRules.isEmpty();
        }
        int today() { return todayDate.equals(day()) ? todayRecitativeWords : 0; }
    }

    private StudyServer() throws IOException {
        InputStream found = StudyServer.class.getResourceAsStream("/server/words.json"); // stubs/ on the class path
        if (found == null) found = StudyServer.class.getResourceAsStream("/words.json");  // stubs/server/ on it
        try (InputStream in = found) {
            if (in == null) throw new IllegalStateException("server/words.json is not on the class path");
            Map<String, Object> file = mapper.readValue(in, new TypeReference<Map<String, Object>>() {});
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) file.get("words");
            words = list;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8035), 0);
        http.createContext("/LangStudy/api/", this::handle);
        http.start();
        weChat = new WeChatOAuthServer();
    }

    public static synchronized StudyServer start() {
        if (running == null) {
            try { running = new StudyServer(); } catch (IOException e) { throw new RuntimeException(e); }
        }
        return running;
    }

    public void stop() {
        synchronized (StudyServer.class) {
            http.stop(0);
            weChat.stop();
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StudyServer listening on http://127.0.0.1:8035/LangStudy/api/ (WeChat OAuth stand-in on https://127.0.0.1:443)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) { parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p); }
            String path = ex.getRequestURI().getPath().substring("/LangStudy/api/".length());
            Map<String, Object> answer;
            synchronized (this) { answer = dispatch(path, p); }
            if (answer == null) { ex.sendResponseHeaders(404, -1); return; }
            byte[] body = mapper.writeValueAsBytes(answer);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private Map<String, Object> dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "personalCenter/register.do": return register(p);
            case "personalCenter/login.do": return login(p);
            case "personalCenter/editPassword.do": return editPassword(p);
            case "personalCenter/studyPlan.do": return studyPlan(p);
            case "personalCenter/editStudyPlan.do": return editStudyPlan(p);
            case "personalCenter/deleteStudyPlan.do": return deleteStudyPlan(p);
            case "personalCenter/friendList.do": return friendList(p);
            case "personalCenter/friendRequestList.do": return friendRequestList(p);
            case "personalCenter/searchFriend.do": return searchFriend(p);
            case "personalCenter/addFriend.do": return addFriend(p);
            case "personalCenter/replyFriendRequest.do": return replyFriendRequest(p);
            case "personalCenter/deleteFriend.do": return deleteFriend(p);
            case "home/studyAchievement.do": return studyAchievement(p);
            case "home/studyRule.do": return studyRule(p);
            case "home/removeStudyRule.do": return removeStudyRule(p);
            case "studyAndReview/studyNewWords.do": return studyNewWords(p);
            case "studyAndReview/addRecitativeWordsNum.do": return addRecitativeWordsNum(p);
            case "studyAndReview/addReviewWordsNum.do": return addReviewWordsNum(p);
            case "test/updateScore.do": return updateScore(p);
            case "report/share.do": return share(p);
            case "report/shareEffect.do": return shareEffect(p);
            case "version.do": return version(p);
            default: return null;
        }
    }

    private static Map<String, Object> status(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", code);
        return m;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        try { return Integer.parseInt(str(p, key)); } catch (NumberFormatException e) { return 0; }
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static String day() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** The student an openId names; a student that sends data under an openId unknown here gets a record. */
    private Student record(String openId) {
        if (openId.isEmpty()) return null;
        return students.computeIfAbsent(openId, id -> { Student s = new Student(); s.openId = id; s.createTime = now(); return s; });
    }

    private Student byEmail(String email) {
        for (Student s : students.values()) if (email.equalsIgnoreCase(nz(s.email))) return s;
        return null;
    }

    private static Map<String, Object> studentJson(Student s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("openId", s.openId);
        m.put("email", nz(s.email));
        m.put("nickname", nz(s.nickname));
        m.put("sex", nz(s.sex));
        m.put("city", nz(s.city));
        m.put("province", nz(s.province));
        m.put("country", nz(s.country));
        m.put("headSculpture", nz(s.headSculpture));
        m.put("createTime", s.createTime);
        m.put("isInstantiated", s.isInstantiated());
        return m;
    }

    // ---------------------------------------------------------------- personalCenter

    /** E-mail sign-up (email, password, nickname, sex, province, city), WeChat sign-in and profile edits
     *  (openId, nickname, ...) and the device's first contact (token, no openId: a new openId is given). */
    private Map<String, Object> register(Map<String, String> p) {
        String openId = str(p, "openId"), email = str(p, "email");
        if (!email.isEmpty()) {
            Student owner = byEmail(email);
            if (owner != null && !owner.openId.equals(openId)) return status("1001");
        }
        if (openId.isEmpty()) {
            do { openId = "ls" + (nextId++) + Long.toHexString(System.nanoTime() & 0xffffff); } while (students.containsKey(openId));
        }
        Student s = record(openId);
        String nickname = str(p, "nickname");
        if (!email.isEmpty()) s.email = email;
        if (!str(p, "password").isEmpty()) s.password = str(p, "password");
        if (!nickname.isEmpty()) s.nickname = nickname;
        if (!str(p, "sex").isEmpty()) s.sex = str(p, "sex");
        if (!str(p, "city").isEmpty()) s.city = str(p, "city");
        if (!str(p, "province").isEmpty()) s.province = str(p, "province");
        if (!str(p, "country").isEmpty()) s.country = str(p, "country");
        if (!str(p, "headimgurl").isEmpty()) s.headSculpture = str(p, "headimgurl");
        if (!str(p, "token").isEmpty()) s.token = str(p, "token");
        Map<String, Object> m = status("0");
        m.put("openId", s.openId);
        m.put("isInstantiated", s.isInstantiated());
        m.put("student", studentJson(s));
        return m;
    }

    private Map<String, Object> login(Map<String, String> p) {
        Student s = byEmail(str(p, "email"));
        if (s == null || str(p, "email").isEmpty()) return status("1001");
        if (!nz(s.password).equals(p.getOrDefault("password", ""))) return status("1002");
        Map<String, Object> m = status("0");
        m.put("student", studentJson(s));
        return m;
    }

    private Map<String, Object> editPassword(Map<String, String> p) {
        Student s = students.get(str(p, "openId"));
        if (s == null) return status("1001");
        if (!nz(s.password).equals(p.getOrDefault("oldPassword", ""))) return status("1002");
        if (p.getOrDefault("newPassword", "").isEmpty()) return status("1");
        s.password = p.get("newPassword");
        return status("0");
    }

    private Map<String, Object> studyPlan(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wordCatogory", nz(s.wordCatogory));
        data.put("everyDayRecitativeWords", s.everyDayRecitativeWords == null ? 0 : s.everyDayRecitativeWords);
        Map<String, Object> m = status("0");
        m.put("data", data);
        return m;
    }

    private Map<String, Object> editStudyPlan(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        if (str(p, "wordCatogory").isEmpty() || num(p, "everyDayRecitativeWords") <= 0) return status("1");
        s.wordCatogory = str(p, "wordCatogory");
        s.everyDayRecitativeWords = num(p, "everyDayRecitativeWords");
        return status("0");
    }

    private Map<String, Object> deleteStudyPlan(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        s.wordCatogory = null;
        s.everyDayRecitativeWords = null;
        return status("0");
    }

    private Map<String, Object> friendList(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : s.friends) {
            Student f = students.get(id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("friendOpenId", id);
            d.put("nickname", nz(f.nickname));
            d.put("headSculpture", nz(f.headSculpture));
            d.put("recitativeWord", f.allRecitativeWords);
            data.add(d);
        }
        Map<String, Object> m = status("0");
        m.put("friendRequestNum", s.requestsFrom.size());
        m.put("data", data);
        return m;
    }

    private Map<String, Object> friendRequestList(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : s.requestsFrom) {
            Student f = students.get(id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("friendOpenId", id);
            d.put("nickname", nz(f.nickname));
            d.put("headSculpture", nz(f.headSculpture));
            d.put("message", nz(f.nickname) + "请求添加你为好友");
            data.add(d);
        }
        Map<String, Object> m = status("0");
        m.put("friendRequestNum", String.valueOf(data.size()));
        m.put("data", data);
        return m;
    }

    private Map<String, Object> searchFriend(Map<String, String> p) {
        String name = str(p, "nickname").toLowerCase(Locale.ROOT), me = str(p, "openId");
        if (name.isEmpty()) return status("1");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Student s : students.values()) {
            if (s.openId.equals(me) || !nz(s.nickname).toLowerCase(Locale.ROOT).contains(name)) continue;
            Map<String, Object> d = studentJson(s);
            d.remove("email");
            d.remove("isInstantiated");
            d.put("status", "0");
            data.add(d);
        }
        Map<String, Object> m = status("0");
        m.put("data", data);
        return m;
    }

    private Map<String, Object> addFriend(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        String fid = str(p, "friendOpenId");
        if (s == null || fid.equals(s.openId)) return status("1");
        Student f = students.get(fid);
        if (f == null) return status("1000");
        if (s.friends.contains(fid)) return status("1001");
        f.requestsFrom.add(s.openId);
        return status("0");
    }

    private Map<String, Object> replyFriendRequest(Map<String, String> p) {
        Student s = students.get(str(p, "openId"));
        String fid = str(p, "friendOpenId"), reply = str(p, "reply");
        if (s == null || !s.requestsFrom.contains(fid) || !(reply.equals("ACCEPT") || reply.equals("REFUSE"))) return status("1");
        s.requestsFrom.remove(fid);
        if (reply.equals("ACCEPT")) {
            Student f = students.get(fid);
            s.friends.add(fid);
            f.friends.add(s.openId);
            f.requestsFrom.remove(s.openId);
        }
        return status("0");
    }

    private Map<String, Object> deleteFriend(Map<String, String> p) {
        Student s = students.get(str(p, "openId"));
        String fid = str(p, "friendOpenId");
        if (s == null || !s.friends.remove(fid)) return status("1");
        students.get(fid).friends.remove(s.openId);
        return status("0");
    }

    // ---------------------------------------------------------------- home

    private Map<String, Object> studyAchievement(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("todayRecitativeWords", s.today());
        data.put("allRecitativeWords", s.allRecitativeWords);
        data.put("allReviewWords", s.allReviewWords);
        data.put("finalTestScores", s.finalTestScores);
        Map<String, Object> m = status("0");
        m.put("data", data);
        return m;
    }

    private Map<String, Object> studyRule(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        List<Map<String, Object>> rules = new ArrayList<>();
        for (int i = 0; i < RULES.length; i++) {
            if (s.removedRules.contains(RULES[i][0])) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", i + 1);
            r.put("code", RULES[i][0]);
            r.put("limitNum", RULES[i][1]);
            r.put("isMust", RULES[i][2]);
            r.put("description", RULES[i][3]);
            r.put("message", RULES[i][4]);
            rules.add(r);
        }
        Map<String, Object> m = status("0");
        m.put("rule", rules);
        return m;
    }

    private Map<String, Object> removeStudyRule(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        String code = str(p, "code");
        for (Object[] r : RULES) {
            if (r[0].equals(code)) { s.removedRules.add(code); return status("0"); }
        }
        return status("1");
    }

    // ---------------------------------------------------------------- studyAndReview, test

    /** Words (top-level entries with their relationWords) whose updateTime is after the given updateTime. */
    private Map<String, Object> studyNewWords(Map<String, String> p) {
        String since = str(p, "updateTime");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> w : words) {
            if (String.valueOf(w.get("updateTime")).compareTo(since) > 0) data.add(w);
        }
        Map<String, Object> m = status(data.isEmpty() ? "1002" : "0");
        m.put("data", data);
        return m;
    }

    private Map<String, Object> addRecitativeWordsNum(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        int n = num(p, "recitativeWordNum");
        s.todayRecitativeWords = s.today() + n;
        s.todayDate = day();
        s.allRecitativeWords += n;
        return status("0");
    }

    private Map<String, Object> addReviewWordsNum(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        s.allReviewWords += num(p, "reviewWordsNum");
        return status("0");
    }

    private Map<String, Object> updateScore(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        s.finalTestScores = num(p, "scores");
        return status("0");
    }

    // ---------------------------------------------------------------- report, version

    private Map<String, Object> share(Map<String, String> p) {
        Student s = record(str(p, "openId"));
        if (s == null) return status("1001");
        Map<String, Object> m = status("0");
        m.put("url", "http://www.study-server.example:8035/LangStudy/invite.html?openId=" + s.openId);
        return m;
    }

    private Map<String, Object> shareEffect(Map<String, String> p) {
        String position = str(p, "position");
        if (position.isEmpty()) return status("1");
        shareEffects.merge(position, 1, Integer::sum);
        return status("0");
    }

    /** FORCE for an app older than the oldest supported version, ALERT for one older than the latest, else NONE. */
    private Map<String, Object> version(Map<String, String> p) {
        String name = str(p, "name"), latest = latestVersion;
        String type = older(name, oldestVersion) ? "FORCE" : older(name, latest) ? "ALERT" : "NONE";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("action", type);
        data.put("url", "http://www.study-server.example:8035/LangStudy/download/study-" + latest + ".apk");
        data.put("alertMsg", type.equals("FORCE") ? "当前版本 " + name + " 已停止使用，请更新到 " + latest
                : "发现新版本 " + latest + "，是否更新？");
        Map<String, Object> m = status("0");
        m.put("data", data);
        return m;
    }

    /** Whether dotted version a (e.g. 1.0.9) comes before b (e.g. 1.0.10). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d < 0;
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try { return i < parts.length ? Integer.parseInt(parts[i]) : 0; } catch (NumberFormatException e) { return 0; }
    }
}
