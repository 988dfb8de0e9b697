// Stands in for: WeChat's OAuth server, https://api.weixin.qq.com (the /sns/oauth2/access_token and /sns/userinfo
// endpoints WXEntryActivity calls through Intent.Util), and the part of WeChat's servers that gives the WeChat app
// a sign-in code for its user (/standin/code, called by the WeChat SDK stand-in, WXAPIFactory) and the users' head
// picture (/standin/head.png, a plain placeholder). HTTPS on 127.0.0.1:443 with the key in the PKCS12 file that
// javax.net.ssl.keyStore names (the build makes target/wechat.p12 for api.weixin.qq.com). Keeps in memory the
// WeChat users (one for each install id the SDK stand-in sends), codes (good once) and access tokens.
// Started and stopped with StudyServer.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.codehaus.jackson.map.ObjectMapper;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class WeChatOAuthServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpsServer https;
    private final byte[] head;
    private final Map<String, Map<String, Object>> users = new HashMap<>();  // install id -> WeChat user
    private final Map<String, Map<String, Object>> codes = new HashMap<>();  // code -> user
    private final Map<String, Map<String, Object>> tokens = new HashMap<>(); // access token -> user

    WeChatOAuthServer() throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x7bb32e));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        head = png.toByteArray();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            // Conscrypt's where Robolectric has put it first (the JDK's own TLS then fails to start)
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::handle);
        https.start();
    }

    void stop() {
        https.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            StudyServer.parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body;
            switch (ex.getRequestURI().getPath()) {
                case "/sns/oauth2/access_token": body = mapper.writeValueAsBytes(accessToken(p)); break;
                case "/sns/userinfo": body = mapper.writeValueAsBytes(userInfo(p)); break;
                case "/standin/code": body = code(p).getBytes(StandardCharsets.UTF_8); break;
                case "/standin/head.png": body = head; break;
                default: ex.sendResponseHeaders(404, -1); return;
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } finally {
            ex.close();
        }
    }

    /** The WeChat app's sign-in for the install id `user`: its WeChat user (made on first sight) gets a new code. */
    private String code(Map<String, String> p) {
        Map<String, Object> user = users.computeIfAbsent(p.getOrDefault("user", ""), id -> {
            int n = users.size() + 1;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("openid", "o" + UUID.randomUUID().toString().replace("-", ""));
            u.put("nickname", "微信用户" + n);
            u.put("sex", n % 2 == 1 ? 1 : 2);
            u.put("province", "Guangdong");
            u.put("city", "Shenzhen");
            u.put("country", "CN");
            u.put("headimgurl", "https://api.weixin.qq.com/standin/head.png");
            return u;
        });
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        return code;
    }

    private Map<String, Object> accessToken(Map<String, String> p) {
        Map<String, Object> user = codes.remove(p.getOrDefault("code", ""));
        if (user == null) return error(40029, "invalid code");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", token);
        m.put("expires_in", 7200);
        m.put("openid", user.get("openid"));
        m.put("scope", "snsapi_userinfo");
        return m;
    }

    private Map<String, Object> userInfo(Map<String, String> p) {
        Map<String, Object> user = tokens.get(p.getOrDefault("access_token", ""));
        if (user == null || !user.get("openid").equals(p.get("openid"))) return error(40001, "invalid access_token");
        return user;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", message);
        return m;
    }
}
