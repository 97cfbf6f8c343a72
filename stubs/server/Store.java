/*
 * Part of the backend replacement (see Backend): the server's in-memory state, seeded from
 * seed.json beside this file.
 */
package server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    /** A user account; the non-transient fields are what the app reads as its UserBean. */
    public static class User {
        public String uid;
        public String ucode;
        public String phone;
        public String nickname;
        public String avator;
        public String gender = "0";
        public String age;
        public String company;
        public String title;
        public String authstatus = "0";
        public String rname;
        public String idcard;
        public String identifier;
        public String sig;
        transient String password;
    }

    static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private int lastUid = 10000;

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return Backend.GSON.fromJson(in, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read server/seed.json", e);
        }
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user a request's uid and ucode (the session code given at login) name. */
    public User user(Backend.Request req) throws Backend.ApiError {
        User u = users.get(req.param("uid"));
        if (u == null || u.ucode == null || !u.ucode.equals(req.param("ucode"))) {
            throw new Backend.ApiError("登录已失效, 请重新登录");
        }
        return u;
    }

    public User addUser(String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(++lastUid);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.identifier = "u" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    /** Starts a session: a new ucode and IM signature. */
    public void login(User u) {
        u.ucode = token();
        u.sig = token();
    }

    /** A new SMS code for this phone and purpose; it goes to the server's log, not to a phone. */
    public String sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        Backend.log("sms code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** The code last sent for this phone and purpose (what the user reads off the SMS). */
    public String codeSent(String phone, String type) {
        return codes.get(type + ":" + phone);
    }

    /** Checks and uses up a code. */
    public void useCode(String phone, String type, String code) throws Backend.ApiError {
        String sent = codes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            throw new Backend.ApiError("验证码错误");
        }
        codes.remove(type + ":" + phone);
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }
}
