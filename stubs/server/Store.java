/*
 * Part of the backend replacement (see Backend): the server's in-memory state, seeded from
 * seed.json beside this file.
 */
package server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        /** Money the user holds in the app (yuan). */
        transient double balance;
        /** The 6-digit pay password (null until set), wrong tries in a row, locked until (seconds). */
        transient String payPassword;
        transient int payPasswordErrors;
        transient long payPasswordLockedUntil;
    }

    /** A case category and its sub-categories (seeded). */
    public static class Category {
        public String catid;
        public String catname;
        public List<Category> sons = new ArrayList<>();
    }

    /** A lawyer who can take orders (seeded): practice details, position, categories. */
    public static class Lawyer {
        public String uid;
        public String rname;
        public String avator;
        public String gender;
        public String lincenceno;
        public String licencetype;
        public String licencecity;
        public String score;
        public String orders;
        public String startyear;
        public String serino;
        public String imaccount;
        public String virtualmobile;
        public double latitude;
        public double longitude;
        /** Categories (top-level catids) the lawyer takes. */
        public List<String> catids = new ArrayList<>();
        /** The order the lawyer is serving now, or null when free. */
        transient String busyWith;

        /** Seniority band the app's "years" choice names: 1 under 5 years, 2 five to ten, 3 over ten. */
        public int seniority(int thisYear) {
            int years = thisYear - Integer.parseInt(startyear);
            return years < 5 ? 1 : years <= 10 ? 2 : 3;
        }
    }

    /** Prices per seniority band (index 1..3), as the app's PriceBean reads them. */
    public static class Prices {
        public double voice_platform_fee1, voice_platform_fee2, voice_platform_fee3;
        public double voice_time_fee1, voice_time_fee2, voice_time_fee3;
        public double net_platform_fee1, net_platform_fee2, net_platform_fee3;
        public double net_time_fee1, net_time_fee2, net_time_fee3;
        public double lawyer_date_fee;
    }

    /** A coupon kind (seeded) and the coupons users hold. */
    public static class Coupon {
        public String couponid;
        public String title;
        /** Yuan off the bill. */
        public double amount;
        /** Days a claimed coupon stays valid. */
        public int days;
        /** Owner and validity, set when a user gets it (seconds). */
        transient String uid;
        transient long starttime, deadtime;
        /** The order it paid for, or null while unused. */
        transient String usedBy;
    }

    /**
     * An order of either kind: "1" instant voice consultation, "2" booked (networked) lawyer.
     * state is what the app's order list shows: 1 to start, 2 in progress, 3 done, 4 to rate,
     * 5 cancelled, 6 to pay.
     */
    public static class Order {
        public String orderid;
        public String uid;
        public String ordertype;
        public int state;
        public String catid;
        public String lawyerid;
        public int years;
        public double latitude, longitude;
        public String rname, mobile, province, city, address;
        /** Seconds. */
        public long ctime, starttime, endtime, paytime;
        public double platfee, timefee, couponamount, payamount;
        public String payway;
        public List<String> couponids = new ArrayList<>();
        /** The user's rating once given: stars, tags and text. */
        public String star;
        public List<String> tags = new ArrayList<>();
        public String txt;
        /** The invoice that covers this paid order, or null while it is not invoiced. */
        public String invoiceid;
        /** A booked order waiting for a lawyer: how often the user has asked waitpay since it was placed. */
        transient int polls;
        /** Orders area: the cause given on cancelling, the complaint about the lawyer, deleted from the user's list. */
        public String cancelcause, complaint, complaintmemo;
        public boolean deleted;
    }

    /**
     * A change of a user's balance (yuan; negative is money out). source -1 is a withdrawal, whose
     * state is status: 1 pending, 2 done, 3 failed.
     */
    public static class BalanceLog {
        public String uid;
        public String memo;
        public double amount;
        public int source;
        public int status;
        public long ctime;
    }

    /**
     * A code that gets a coupon of a kind (seeded): a perUser code serves each user once, any other
     * code serves only the first user who redeems it.
     */
    public static class RedeemCode {
        public String code;
        public String couponid;
        public boolean perUser;
        /** The users who redeemed it. */
        transient List<String> usedBy = new ArrayList<>();
    }

    /** A user's address (a booking's service address), as the app's AddressListBean reads it. */
    public static class Address {
        public String addrid, uname, mobile, area, detail, isdefault, latitude, longitude;
        public transient String uid;
    }

    static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private int lastUid = 10000;

    public List<Category> categories = new ArrayList<>();
    public List<Lawyer> lawyers = new ArrayList<>();
    public Prices prices = new Prices();
    /** Coupon kinds users can get. */
    public List<Coupon> couponKinds = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    private int lastOrder = 20000;
    private int lastCoupon = 30000;
    /** Every balance change, oldest first. */
    public final List<BalanceLog> balanceLog = new ArrayList<>();
    public List<RedeemCode> redeemCodes = new ArrayList<>();
    /** The settings the older screens read (AppConfig.getConfig; see OldApi). */
    public OldApi.Settings appConfig;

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

    public Lawyer lawyer(String uid) {
        for (Lawyer l : lawyers) {
            if (l.uid.equals(uid)) {
                return l;
            }
        }
        return null;
    }

    public Category category(String catid) {
        for (Category c : categories) {
            if (c.catid.equals(catid)) {
                return c;
            }
            for (Category son : c.sons) {
                if (son.catid.equals(catid)) {
                    return son;
                }
            }
        }
        return null;
    }

    /** A new coupon of this kind for the user, valid from now for the kind's days. */
    public Coupon giveCoupon(User u, String kindId) {
        for (Coupon kind : couponKinds) {
            if (kind.couponid.equals(kindId)) {
                Coupon c = new Coupon();
                c.couponid = String.valueOf(++lastCoupon);
                c.title = kind.title;
                c.amount = kind.amount;
                c.days = kind.days;
                c.uid = u.uid;
                c.starttime = now();
                c.deadtime = c.starttime + kind.days * 86400L;
                coupons.add(c);
                return c;
            }
        }
        throw new IllegalArgumentException("no coupon kind " + kindId);
    }

    public Order newOrder(User u, String ordertype) {
        Order o = new Order();
        o.orderid = String.valueOf(++lastOrder);
        o.uid = u.uid;
        o.ordertype = ordertype;
        o.ctime = now();
        orders.put(o.orderid, o);
        return o;
    }

    /** The user's own order with this id. */
    public Order order(User u, String orderid) throws Backend.ApiError {
        Order o = orders.get(orderid);
        if (o == null || !o.uid.equals(u.uid)) {
            throw new Backend.ApiError("订单不存在");
        }
        return o;
    }

    /** Changes the user's balance by this amount (yuan; negative takes money out) and logs it. */
    public BalanceLog changeBalance(User u, double amount, String memo, int source) {
        BalanceLog log = new BalanceLog();
        log.uid = u.uid;
        log.memo = memo;
        log.amount = amount;
        log.source = source;
        log.ctime = now();
        balanceLog.add(log);
        u.balance = BigDecimal.valueOf(u.balance).add(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return log;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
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

    /** A promotion (seeded): what the app's ActivityBean reads, and the coupon kind its claim gives. */
    public static class Promotion {
        public String activity_id;
        public String title;
        /** HTML. */
        public String content;
        public String activityTime;
        public String cover;
        /** The couponKinds entry a claim gives. */
        public String couponid;
        /** Users who claimed it: one claim each. */
        transient java.util.Set<String> claimedBy = new java.util.HashSet<>();
    }

    /**
     * A message of a user's list, as the app's MsgListBean reads it. The type tells the app what a tap
     * opens: 1 (an order's state) and 2 (a booked lawyer's appointment) the order whose id it carries,
     * 3 the promotion whose id it carries, 4 (system) and 5 (an order's cancellation) expand in place.
     */
    public static class Message {
        public static final int ORDER = 1, APPOINTMENT = 2, PROMOTION = 3, SYSTEM = 4, ORDER_NOTICE = 5;

        public String id;
        public int type;
        public String title;
        transient boolean read;
        /** When it was added (seconds). */
        transient long ctime;
    }

    /** A question of the service centre (seeded); type as the app asks for it (1). */
    public static class Question {
        public int type;
        public String title;
    }

    public List<Promotion> promotions = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public String servicePhone;
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private int lastMessage = 40000;

    /**
     * The user's messages, oldest first. A list starts with the welcome message and one message per
     * promotion, so every account has them from its registration on.
     */
    public List<Message> messages(User u) {
        List<Message> list = messages.get(u.uid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(u.uid, list);
            addMessage(u, Message.SYSTEM, null, "欢迎加入！您可以在「活动」中领取优惠券，咨询时抵扣费用。");
            for (Promotion p : promotions) {
                addMessage(u, Message.PROMOTION, p.activity_id, "新活动：" + p.title);
            }
        }
        return list;
    }

    /** A new unread message; id is what a tap opens (order or promotion id), else the message's own. */
    public Message addMessage(User u, int type, String id, String title) {
        Message m = new Message();
        m.id = id != null ? id : String.valueOf(++lastMessage);
        m.type = type;
        m.title = title;
        m.ctime = now();
        messages(u).add(m);
        return m;
    }

    /** The message for an order's new state: call it after each change of order.state. */
    public Message orderMessage(Order o) {
        String[] words = {"", "已受理，等待开始", "正在进行中", "已完成", "已结束，请评价律师", "已取消", "已结束，请支付费用"};
        int type = o.state == 5 ? Message.ORDER_NOTICE
                : o.state == 1 && "2".equals(o.ordertype) ? Message.APPOINTMENT : Message.ORDER;
        String title = (type == Message.APPOINTMENT ? "您预约的律师咨询订单" : "您的订单") + o.orderid + words[o.state];
        return addMessage(users.get(o.uid), type, o.orderid, title);
    }

    /**
     * An invoice the user asked for over some paid orders, sent to a postal address. status: 1 to be
     * issued, 2 issued and on its way, 3 received (the user confirmed it).
     */
    public static class Invoice {
        public String invoiceid;
        public String uid;
        public List<String> orderids = new ArrayList<>();
        public String company, uname, mobile, area, detail;
        public double amount;
        public int status = 1;
        /** When it was asked for (seconds). */
        public long ctime;
    }

    public final Map<String, Invoice> invoices = new LinkedHashMap<>();

    /** The latest app release the server offers: version (compared with the app's versionCode), name, file. */
    public static class Release {
        public String version;
        public String name;
        public String filepath;
    }

    /** Profile area: uploaded files (path -> bytes), feedback, page texts by id, latest release; address ids. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public final Map<String, List<String>> feedback = new LinkedHashMap<>();
    public Map<String, String> words = new LinkedHashMap<>();
    public Release release = new Release();
    int lastAddress = 40000;

    /** A question of the older help screen (seeded) and its answer page (HTML). */
    public static class UserProblem {
        public String title;
        public String content;
    }

    /** Feedback sent from the older feedback form; uid is null when sent without a login. */
    public static class UserFeed {
        public String uid;
        public String phone;
        public String txt;
        public long ctime;
    }

    public List<UserProblem> userProblems = new ArrayList<>();
    /** The user service agreement page (HTML; seeded). */
    public String userAgreement;
    public final List<UserFeed> userFeeds = new ArrayList<>();
}
