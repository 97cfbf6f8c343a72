/*
 * Part of the backend replacement (see Backend): booking a networked lawyer — the booked order
 * (ordertype "2") for a meeting time, a duration and a service address, a lawyer accepting it,
 * its details for payment, its cancelling while it waits; and the user's addresses it is served at.
 *
 * A booked order (Store.Order states): 2 while it waits for a lawyer, 6 to pay once one has
 * accepted it, then 1 to start once paid (HomeApi's topay); 5 when cancelled while it waited.
 * - it is accepted on the ACCEPT_ON_POLL-th waitpay the user asks while it waits (the waiting
 *   screen polls that): by the lawyer a direct booking names, else by the nearest free lawyer
 *   within HomeApi.RADIUS_METRES of the service address who takes its category and has its
 *   seniority; never, when there is none (or the named lawyer is busy);
 * - its price is fixed when placed: the seniority's net platform fee, plus its net time fee for
 *   each hour booked.
 */
package server;

import server.Backend.ApiError;
import server.Store.Lawyer;
import server.Store.Order;
import server.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookingApi {

    static final int ACCEPT_ON_POLL = 3;
    static final String BOOKED = "2";

    private BookingApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("api/order/gennorder", req -> place(s, req));
        // The user's booked order not paid yet (waiting for a lawyer or to pay), or null.
        b.route("api/order/test_net_order", req -> {
            Order o = booking(s, s.user(req), 2, 6);
            return o == null ? null : map("orderid", o.orderid,
                    "latitude", String.valueOf(o.latitude), "longitude", String.valueOf(o.longitude));
        });
        b.route("api/user/cancelnet_doing", req -> {
            Order o = s.order(s.user(req), req.require("orderid", "订单不存在"));
            if (o.state == 2 && BOOKED.equals(o.ordertype)) {
                o.state = 5;
            } else if (o.state != 5) {
                throw new ApiError("律师已接单, 无法取消");
            }
            return "订单已取消";
        });
        b.route("api/order/appointorderinfo", req -> info(s, req));
        b.route("api/user/addrlist", req -> {
            User u = s.user(req);
            List<Store.Address> list = new ArrayList<>();
            for (Store.Address a : s.addresses) {
                if (u.uid.equals(a.uid)) {
                    list.add(a);
                }
            }
            return list;
        });
    }

    private static Object place(Store s, Backend.Request req) throws ApiError {
        User u = s.user(req);
        String msg = "请完善联系人和地址信息";
        String rname = req.require("rname", msg), mobile = req.require("mobile", msg);
        String province = req.require("province", msg), city = req.require("city", msg);
        String address = req.require("address", msg);
        double lat = number(req, "latitude"), lng = number(req, "longitude");
        int years = req.intParam("years", 0);
        if (years < 1 || years > 3) {
            throw new ApiError("选择执行年限");
        }
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.require("starttime", "请选择网约时间")).getTime() / 1000;
        } catch (ParseException e) {
            throw new ApiError("请选择网约时间");
        }
        double hours;
        try {
            hours = Double.parseDouble(req.param("hours").trim());
        } catch (RuntimeException e) {
            hours = 0;
        }
        if (!(hours > 0)) {
            throw new ApiError("选择咨询时长");
        }
        String catid = req.require("catid", "请选择分类");
        if (s.category(catid) == null) {
            throw new ApiError("请选择分类");
        }
        String lawyerid = req.param("lawyerid");
        if (lawyerid != null && s.lawyer(lawyerid) == null) {
            throw new ApiError("律师不存在");
        }
        if (booking(s, u, 2, 2) != null) {
            throw new ApiError("您已有等待律师接单的网约订单");
        }
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && o.state == 6) {
                throw new ApiError("您有未支付的订单, 请先支付");
            }
        }
        Order o = s.newOrder(u, BOOKED);
        o.state = 2;
        o.catid = catid;
        o.years = years;
        o.lawyerid = lawyerid;
        o.latitude = lat;
        o.longitude = lng;
        o.rname = rname;
        o.mobile = mobile;
        o.province = province;
        o.city = city;
        o.address = address;
        o.starttime = start;
        o.endtime = start + Math.round(hours * 3600);
        Store.Prices p = s.prices;
        o.platfee = years == 3 ? p.net_platform_fee3 : years == 2 ? p.net_platform_fee2 : p.net_platform_fee1;
        o.timefee = HomeApi.round(hours * (years == 3 ? p.net_time_fee3 : years == 2 ? p.net_time_fee2 : p.net_time_fee1));
        Backend.log("booked order " + o.orderid + " placed, category " + catid + ", seniority " + years
                + (lawyerid == null ? "" : ", lawyer " + lawyerid) + ", " + hours + " h");
        return o.orderid;
    }

    /** The user asked waitpay: a lawyer may accept the user's waiting booking now. */
    static void poll(Store s, User u) {
        Order o = booking(s, u, 2, 2);
        if (o == null || ++o.polls < ACCEPT_ON_POLL) {
            return;
        }
        Lawyer l = o.lawyerid != null ? s.lawyer(o.lawyerid) : nearestFree(s, o);
        if (l != null && l.busyWith == null) {
            o.lawyerid = l.uid;
            o.state = 6;
            Backend.log("booked order " + o.orderid + " accepted by lawyer " + l.uid);
        }
    }

    private static Lawyer nearestFree(Store s, Order o) {
        String top = top(s, o.catid);
        int thisYear = LocalDate.now().getYear();
        Lawyer nearest = null;
        double best = HomeApi.RADIUS_METRES;
        for (Lawyer l : s.lawyers) {
            double d = HomeApi.distance(o.latitude, o.longitude, l.latitude, l.longitude);
            if (l.busyWith == null && l.catids.contains(top) && l.seniority(thisYear) == o.years && d <= best) {
                nearest = l;
                best = d;
            }
        }
        return nearest;
    }

    private static Object info(Store s, Backend.Request req) throws ApiError {
        Order o = s.orders.get(req.require("orderid", "订单不存在"));
        if (o == null || !BOOKED.equals(o.ordertype)) {
            throw new ApiError("订单不存在");
        }
        if (o.state == 2) {
            throw new ApiError("律师尚未接单");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("rname", o.rname);
        order.put("mobile", o.mobile);
        order.put("address", o.city + o.address);
        order.put("starttime", String.valueOf(o.starttime));
        order.put("endtime", String.valueOf(o.endtime));
        order.put("fname", s.category(top(s, o.catid)).catname);
        order.put("cname", s.category(o.catid).catname);
        order.put("platfee", HomeApi.money(o.platfee));
        order.put("timefee", HomeApi.money(o.timefee));
        order.put("totalamount", HomeApi.money(HomeApi.round(o.platfee + o.timefee)));
        return map("lawyer", HomeApi.lawyerInfo(s.lawyer(o.lawyerid)), "order", order);
    }

    /** The user's booked order in a state from..to, if any. */
    private static Order booking(Store s, User u, int from, int to) {
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && BOOKED.equals(o.ordertype) && o.state >= from && o.state <= to) {
                return o;
            }
        }
        return null;
    }

    /** The top-level category of a category or sub-category id. */
    private static String top(Store s, String catid) {
        for (Store.Category c : s.categories) {
            for (Store.Category son : c.sons) {
                if (son.catid.equals(catid)) {
                    return c.catid;
                }
            }
        }
        return catid;
    }

    private static double number(Backend.Request req, String name) throws ApiError {
        try {
            return Double.parseDouble(req.param(name).trim());
        } catch (RuntimeException e) {
            throw new ApiError("参数错误: " + name);
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
