/*
 * Part of the backend replacement (see Backend): the home screen and the instant voice
 * consultation — categories, prices, nearby lawyers, voice orders (placed, taken by the nearest
 * free lawyer, called, billed), payment of either order kind (Alipay / WeChat with the notify
 * call), coupons on the bill, the rating, and sharing.
 *
 * A voice order (state: 1 waiting, 2 in call, 6 to pay, 4 to rate, 3 done, 5 cancelled):
 * - it is taken on its TAKE_ON_POLL-th checkvorder poll, by the nearest free lawyer within
 *   RADIUS_METRES who takes its category and has its seniority; never, when there is none;
 *   an order placed for a named lawyer (call again) only by that lawyer, when free;
 * - an order nobody took within WAIT_SECONDS is closed (cancelled);
 * - the call is over when the app asks for the call log (it does so when the user comes back
 *   from dialling): it ran from the taking till then, billed per started minute at the
 *   seniority's platform and time fees.
 */
package server;

import server.Backend.ApiError;
import server.Store.Coupon;
import server.Store.Lawyer;
import server.Store.Order;
import server.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {

    static final int TAKE_ON_POLL = 3;
    static final double RADIUS_METRES = 10000;
    static final long WAIT_SECONDS = 60;
    /** A coupon takes at most this share of a bill. */
    static final double MAX_DISCOUNT = 0.9;

    /** A payment handed to Alipay or WeChat, waiting for its notify call. */
    private static final class Pending {
        String orderid;
        String payway;
        double payamount, discount;
        List<Coupon> coupons;
    }

    private final Store s;
    private final String notifyUrl;
    private final Map<String, Integer> polls = new HashMap<>();
    /** When a lawyer took the order (seconds). */
    private final Map<String, Long> taken = new HashMap<>();
    /** The order's call log entries, as the app's IsHaveOrderBean.MOrderBean reads them. */
    private final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final Map<String, Pending> pending = new HashMap<>();
    private int lastPayment;

    private HomeApi(Backend b) {
        s = b.store;
        notifyUrl = b.url() + "api/order/paynotify";
    }

    static void register(Backend b) {
        HomeApi api = new HomeApi(b);
        Store s = b.store;
        b.route("api/common/category", req -> s.categories);
        b.route("api/common/classify", req -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Category c : s.categories) {
                list.add(map("catid", c.catid, "catname", c.catname));
            }
            return list;
        });
        b.route("api/common/price", req -> s.prices);
        b.route("api/order/lawyers", api::lawyers);
        b.route("api/order/genvorder", api::placeVoiceOrder);
        b.route("api/order/checkvorder", api::checkVoiceOrder);
        b.route("api/user/cancelvoiceorder", api::cancelVoiceOrder);
        b.route("api/order/calllog", api::callLog);
        b.route("api/order/dounfreeze", api::endConsultation);
        b.route("api/order/voiceorderinfo", api::voiceOrderInfo);
        b.route("api/order/topay", api::toPay);
        b.route("api/order/paynotify", api::payNotify);
        b.route("api/order/waitpay", api::waitPay);
        b.route("api/common/couponstat", req -> {
            double sum = 0;
            for (Coupon c : api.usableCoupons(s.user(req))) {
                sum += c.amount;
            }
            return map("amount", sum);
        });
        b.route("api/user/coupon_price", api::couponPrice);
        b.route("api/user/orderdetail1", api::orderDetail);
        b.route("api/user/commtorder", api::rate);
    }

    // ---- lawyers ----

    private Object lawyers(Backend.Request req) throws ApiError {
        double lat = number(req, "latitude"), lng = number(req, "longitude");
        String top = topCategory(req.require("catid", "请选择业务类型"));
        int years = req.intParam("years", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Lawyer l : nearbyFreeLawyers(lat, lng, top, years)) {
            list.add(map("uid", l.uid, "rname", l.rname, "latitude", l.latitude, "longitude", l.longitude));
        }
        return list;
    }

    /** Free lawyers of this top category (and seniority, unless 0) within the radius, nearest first. */
    private List<Lawyer> nearbyFreeLawyers(double lat, double lng, String topCatid, int years) {
        int thisYear = LocalDate.now().getYear();
        List<Lawyer> list = new ArrayList<>();
        for (Lawyer l : s.lawyers) {
            if (l.busyWith == null && l.catids.contains(topCatid)
                    && (years == 0 || l.seniority(thisYear) == years)
                    && distance(lat, lng, l.latitude, l.longitude) <= RADIUS_METRES) {
                list.add(l);
            }
        }
        list.sort((a, b) -> Double.compare(distance(lat, lng, a.latitude, a.longitude),
                distance(lat, lng, b.latitude, b.longitude)));
        return list;
    }

    // ---- the voice order ----

    private Object placeVoiceOrder(Backend.Request req) throws ApiError {
        User u = s.user(req);
        closeUnanswered();
        double lat = number(req, "latitude"), lng = number(req, "longitude");
        String catid = req.require("catid", "请选择业务类型");
        String top = topCategory(catid);
        int years = req.intParam("years", 0);
        if (years < 1 || years > 3) {
            throw new ApiError("请选择律师执业年限");
        }
        if (unpaid(u) != null) {
            throw new ApiError("您有未支付的订单, 请先支付");
        }
        Order o = s.newOrder(u, "1");
        o.state = 1;
        o.catid = catid;
        o.years = years;
        o.latitude = lat;
        o.longitude = lng;
        o.province = req.param("province");
        o.city = req.param("city");
        o.address = req.param("address");
        o.mobile = u.phone;
        Backend.log("voice order " + o.orderid + " placed, category " + top + ", seniority " + years);
        return o.orderid;
    }

    private Object checkVoiceOrder(Backend.Request req) throws ApiError {
        Order o = s.order(s.user(req), req.require("orderid", "订单不存在"));
        closeUnanswered();
        if (o.state == 1) {
            int n = polls.merge(o.orderid, 1, Integer::sum);
            Lawyer named = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
            List<Lawyer> free = named == null ? nearbyFreeLawyers(o.latitude, o.longitude, topCategory(o.catid), o.years)
                    : named.busyWith == null ? Collections.singletonList(named) : Collections.emptyList();
            if (n >= TAKE_ON_POLL && !free.isEmpty()) {
                Lawyer l = free.get(0);
                l.busyWith = o.orderid;
                o.lawyerid = l.uid;
                o.state = 2;
                taken.put(o.orderid, Store.now());
                Backend.log("voice order " + o.orderid + " taken by lawyer " + l.uid);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isocuppy", o.state == 1 ? "0" : o.lawyerid != null && o.state != 5 ? "1" : "2");
        if (o.lawyerid != null && o.state != 1 && o.state != 5) {
            Lawyer l = s.lawyer(o.lawyerid);
            Map<String, Object> lawyer = lawyerInfo(l);
            lawyer.put("startyear", l.startyear);
            lawyer.put("uid", l.uid);
            lawyer.put("ordercard", l.licencetype);
            lawyer.put("virtualmobile", l.virtualmobile);
            lawyer.put("imaccount", l.imaccount);
            answer.put("lawyer", lawyer);
        }
        return answer;
    }

    private Object cancelVoiceOrder(Backend.Request req) throws ApiError {
        Order o = s.order(s.user(req), req.require("orderid", "订单不存在"));
        if (o.state == 1) {
            o.state = 5;
        } else if (o.state != 5) {
            throw new ApiError("律师已接单, 无法取消");
        }
        return "订单已取消";
    }

    /** The call is over when this is asked while the order is in call: it is billed here. */
    private Object callLog(Backend.Request req) throws ApiError {
        Order o = anyOrder(req);
        boolean overBefore = o.state == 6 || o.state == 4 || o.state == 3;
        if (o.state == 2) {
            endCall(o);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isocuppy", o.state == 6 || overBefore ? 1 : 2);
        answer.put("isovertime", overBefore ? 1 : 0);
        answer.put("receive", calls.getOrDefault(o.orderid, new ArrayList<>()));
        return answer;
    }

    private void endCall(Order o) {
        Lawyer l = s.lawyer(o.lawyerid);
        o.starttime = taken.getOrDefault(o.orderid, o.ctime);
        o.endtime = Math.max(Store.now(), o.starttime);
        long minutes = Math.max(1, (o.endtime - o.starttime + 59) / 60);
        o.platfee = minutes * platformFee(o.years);
        o.timefee = minutes * timeFee(o.years);
        o.state = 6;
        l.busyWith = null;
        User u = s.users.get(o.uid);
        List<Map<String, String>> log = calls.computeIfAbsent(o.orderid, k -> new ArrayList<>());
        log.add(map("rid", o.orderid + "-" + (log.size() + 1), "from", u.phone, "to", l.virtualmobile,
                "virtualmobile", l.virtualmobile, "callstart", String.valueOf(o.starttime),
                "callanswer", String.valueOf(o.starttime), "callend", String.valueOf(o.endtime),
                "status", "1"));
        Backend.log("voice order " + o.orderid + " call over: " + minutes + " min, " + money(total(o)) + " yuan");
    }

    /** The user leaves the consultation: an order not yet called is cancelled; the lawyer is free. */
    private Object endConsultation(Backend.Request req) throws ApiError {
        Order o = anyOrder(req);
        if (o.state == 1 || o.state == 2) {
            o.state = 5;
        }
        Lawyer l = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
        if (l != null && o.orderid.equals(l.busyWith)) {
            l.busyWith = null;
        }
        return "咨询已结束";
    }

    private Object voiceOrderInfo(Backend.Request req) throws ApiError {
        Order o = anyOrder(req);
        if (o.lawyerid == null || o.endtime == 0) {
            throw new ApiError("通话尚未结束");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("starttime", String.valueOf(o.starttime));
        order.put("endtime", String.valueOf(o.endtime));
        order.put("platfee", money(o.platfee));
        order.put("timefee", money(o.timefee));
        order.put("totalamount", money(total(o)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lawyer", lawyerInfo(s.lawyer(o.lawyerid)));
        answer.put("order", order);
        answer.put("time", (int) (o.endtime - o.starttime));
        answer.put("count", String.valueOf(calls.getOrDefault(o.orderid, new ArrayList<>()).size()));
        return answer;
    }

    // ---- payment (either order kind) ----

    private Object toPay(Backend.Request req) throws ApiError {
        User u = s.user(req);
        Order o = s.order(u, req.require("orderid", "订单不存在"));
        if (o.state != 6) {
            throw new ApiError("该订单无需支付");
        }
        String payway = req.require("payway", "请选择支付方式");
        if (!Arrays.asList("1", "2").contains(payway)) {
            throw new ApiError("请选择支付方式");
        }
        Pending p = new Pending();
        p.orderid = o.orderid;
        p.payway = payway;
        p.coupons = new ArrayList<>();
        double sum = 0;
        String ids = req.param("couponids");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            Coupon c = usableCoupon(u, id.trim());
            p.coupons.add(c);
            sum += c.amount;
        }
        p.discount = round(Math.min(sum, total(o) * MAX_DISCOUNT));
        p.payamount = round(total(o) - p.discount);
        String outorderid = o.orderid + "-" + (++lastPayment);
        pending.put(outorderid, p);
        return map("outorderid", outorderid, "payamount", money(p.payamount), "notify", notifyUrl);
    }

    /** The payment service's report of a finished payment. */
    private Object payNotify(Backend.Request req) throws ApiError {
        Pending p = pending.get(req.require("out_trade_no", "订单不存在"));
        if (p == null) {
            throw new ApiError("订单不存在");
        }
        if (Math.abs(number(req, "total_amount") - p.payamount) > 0.001) {
            throw new ApiError("支付金额不符");
        }
        Order o = s.orders.get(p.orderid);
        if (o.state != 6) {
            throw new ApiError("该订单无需支付");
        }
        for (Coupon c : p.coupons) {
            if (c.usedBy != null) {
                throw new ApiError("优惠券已使用");
            }
        }
        pending.remove(req.param("out_trade_no"));
        paid(o, p);
        return "success";
    }

    private void paid(Order o, Pending p) {
        o.payway = p.payway;
        o.payamount = p.payamount;
        o.couponamount = p.discount;
        o.paytime = Store.now();
        for (Coupon c : p.coupons) {
            c.usedBy = o.orderid;
            o.couponids.add(c.couponid);
        }
        // A voice order is rated next; a booked one is paid ahead and starts later.
        o.state = "1".equals(o.ordertype) ? 4 : 1;
        Backend.log("order " + o.orderid + " paid " + money(p.payamount) + " by way " + p.payway);
    }

    private Object waitPay(Backend.Request req) throws ApiError {
        User u = s.user(req);
        BookingApi.poll(s, u);
        Order o = unpaid(u);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ishave", o == null ? "0" : "1");
        answer.put("order", o == null ? null : map("orderid", o.orderid, "ordertype", o.ordertype));
        return answer;
    }

    /** How many coupons the user can use, and what the best takes off one minute of this seniority. */
    private Object couponPrice(Backend.Request req) throws ApiError {
        User u = s.user(req);
        int years = req.intParam("years", 1);
        double best = 0;
        List<Coupon> usable = usableCoupons(u);
        for (Coupon c : usable) {
            best = Math.max(best, c.amount);
        }
        double minute = platformFee(years) + timeFee(years);
        return map("nums", String.valueOf(usable.size()), "price", money(Math.min(best, minute * MAX_DISCOUNT)));
    }

    // ---- rating ----

    private Object orderDetail(Backend.Request req) throws ApiError {
        Order o = anyOrder(req);
        if (o.lawyerid == null) {
            throw new ApiError("订单尚无律师");
        }
        Store.Category cat = s.category(o.catid);
        Store.Category top = s.category(topCategory(o.catid));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("catid", o.catid);
        order.put("lawyerid", o.lawyerid);
        order.put("years", String.valueOf(o.years));
        order.put("fname", top.catname);
        order.put("cname", cat.catname);
        order.put("payamount", money(o.payamount));
        order.put("star", o.star);
        order.put("tags", o.tags);
        order.put("txt", o.txt);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lawyer", lawyerInfo(s.lawyer(o.lawyerid)));
        answer.put("order", order);
        return answer;
    }

    private Object rate(Backend.Request req) throws ApiError {
        Order o = s.order(s.user(req), req.require("orderid", "订单不存在"));
        if (o.state != 4) {
            throw new ApiError("该订单不能评价");
        }
        double star = number(req, "star");
        if (star < 1 || star > 5) {
            throw new ApiError("请为律师打分");
        }
        String txt = req.require("txt", "请输入评价");
        String tags = req.param("tags");
        o.star = req.param("star");
        o.tags = tags == null || tags.isEmpty() ? new ArrayList<>() : Arrays.asList(tags.split(","));
        o.txt = txt;
        o.state = 3;
        return "评价成功";
    }

    // ---- helpers ----

    /** The user's order waiting for payment, if any. */
    private Order unpaid(User u) {
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && o.state == 6) {
                return o;
            }
        }
        return null;
    }

    /** Closes the voice orders no lawyer took in time. */
    private void closeUnanswered() {
        for (Order o : s.orders.values()) {
            if ("1".equals(o.ordertype) && o.state == 1 && Store.now() - o.ctime > WAIT_SECONDS) {
                o.state = 5;
            }
        }
    }

    /** An order named by id only (the app sends no session with these calls). */
    private Order anyOrder(Backend.Request req) throws ApiError {
        Order o = s.orders.get(req.require("orderid", "订单不存在"));
        if (o == null) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    List<Coupon> usableCoupons(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            if (u.uid.equals(c.uid) && c.usedBy == null && c.deadtime >= Store.now()) {
                list.add(c);
            }
        }
        return list;
    }

    private Coupon usableCoupon(User u, String couponid) throws ApiError {
        for (Coupon c : usableCoupons(u)) {
            if (c.couponid.equals(couponid)) {
                return c;
            }
        }
        throw new ApiError("优惠券不可用");
    }

    /** The top-level category of a category or sub-category id. */
    private String topCategory(String catid) throws ApiError {
        for (Store.Category c : s.categories) {
            if (c.catid.equals(catid)) {
                return c.catid;
            }
            for (Store.Category son : c.sons) {
                if (son.catid.equals(catid)) {
                    return c.catid;
                }
            }
        }
        throw new ApiError("请选择业务类型");
    }

    static Map<String, Object> lawyerInfo(Lawyer l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avator", l.avator);
        m.put("rname", l.rname);
        m.put("gender", l.gender);
        m.put("lincenceno", l.lincenceno);
        m.put("licencetype", l.licencetype);
        m.put("licencecity", l.licencecity);
        m.put("score", l.score);
        m.put("orders", l.orders);
        m.put("serino", l.serino);
        m.put("years", String.valueOf(LocalDate.now().getYear() - Integer.parseInt(l.startyear)));
        return m;
    }

    private double platformFee(int years) {
        Store.Prices p = s.prices;
        return years == 3 ? p.voice_platform_fee3 : years == 2 ? p.voice_platform_fee2 : p.voice_platform_fee1;
    }

    private double timeFee(int years) {
        Store.Prices p = s.prices;
        return years == 3 ? p.voice_time_fee3 : years == 2 ? p.voice_time_fee2 : p.voice_time_fee1;
    }

    private static double total(Order o) {
        return round(o.platfee + o.timefee);
    }

    private static double number(Backend.Request req, String name) throws ApiError {
        try {
            return Double.parseDouble(req.param(name).trim());
        } catch (RuntimeException e) {
            throw new ApiError("参数错误: " + name);
        }
    }

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], (V) pairs[i + 1]);
        }
        return m;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
