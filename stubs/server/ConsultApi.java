/*
 * Part of the backend replacement (see Backend): the older consultation screens' API, in OldApi's
 * shape (api/app/<NAME>, form fields, answers beside status and msg). Their consultations are the
 * voice orders of HomeApi (Store.Order, ordertype "1") that a lawyer took, seen as the app's
 * InstantvoiceVO; an order no lawyer took is not listed (the older screens have no state for it):
 *
 *   Store.Order.state                          InstantvoiceVO.status
 *   2 taken, the lawyer not yet contacted       1 待咨询: contact by unbind_time (CONTACT_SECONDS after the order)
 *   2 taken, contacted (FQ_CONTACT_LAWYER)      2 咨询中: period = seconds since the contact, the number bound
 *                                                 till unbind_time (BIND_SECONDS after the contact)
 *   6 to pay                                   3 待支付
 *   4 to rate                                  4 待评价
 *   3 done                                     5 已完成
 *   5 cancelled                                -1 (the user; a lawyer's cancellation, -3, has no source here)
 *   1 waiting for a lawyer                     0 (only in FQ_CALL_AGAIN's answer)
 *
 * - Ending a consultation (FQ_END_CONSULT) bills it as HomeApi bills a call: per started minute
 *   from the contact, at the seniority's platform and time fees; the order then waits for payment.
 * - A bill takes at most one coupon, which takes off min(its amount, MAX_DISCOUNT of the bill).
 * - Payment (ThirdPayParam.order_info 1 the bill, 3 a tip to the lawyer): by balance
 *   (FQ_BALANCE_PAY; a tip needs the pay password) or through Alipay / WeChat: FQ_ALIPAY and
 *   FQ_WXPAY hand out the payment order, FQ_PAY_NOTIFY is its notify address. An order takes one tip.
 * - Each change of an order's state adds its message (Store.orderMessage); a balance payment adds a
 *   message of type BALANCE_MESSAGE.
 * - FQ_GET_MESSAGE_LIST shows the user's messages as MessageVO types: 5 a consultation (object_id),
 *   2 a promotion's page (link_address), 6 a balance change, 1 any other.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Fields;
import server.Store.Coupon;
import server.Store.Lawyer;
import server.Store.Message;
import server.Store.Order;
import server.Store.User;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConsultApi {

    static final long CONTACT_SECONDS = 15 * 60, BIND_SECONDS = 30 * 60;
    static final int BILL = 1, TIP = 3;
    /** Store.Message type of a balance change (the newer message list shows it as a notice). */
    static final int BALANCE_MESSAGE = 6;
    /** BalanceLog.source of a tip (a bill paid by balance is 1, as HomeApi logs it). */
    static final int TIP_SOURCE = 4;

    /** A payment asked for: a bill or a tip of one order. */
    private static final class Pending {
        String uid, orderid, payway;
        int what;
        double amount, discount;
        Coupon coupon;
    }

    private final Backend b;
    private final Store s;
    /** When the user first contacted the lawyer of an order (seconds). */
    private final Map<String, Long> contacted = new HashMap<>();
    private final Map<String, Long> cancelled = new HashMap<>();
    private final Map<String, Double> tips = new HashMap<>();
    /** Alipay / WeChat payments by out trade number, waiting for their notify call. */
    private final Map<String, Pending> pending = new HashMap<>();
    private int lastPayment;

    private ConsultApi(Backend b) {
        this.b = b;
        s = b.store;
    }

    static void register(Backend b) {
        ConsultApi c = new ConsultApi(b);
        OldApi.api(b, "FQ_GET_USER_CONSULT_LIST", c::list);
        OldApi.api(b, "FQ_GET_CONSULT_INFO", c::info);
        OldApi.api(b, "FQ_GET_CONSULT_PRICE", c::price);
        OldApi.api(b, "FQ_CONTACT_LAWYER", c::contact);
        OldApi.api(b, "FQ_END_CONSULT", c::end);
        OldApi.api(b, "FQ_CANCEL_CONSULT", c::cancel);
        OldApi.api(b, "FQ_CALL_AGAIN", c::callAgain);
        OldApi.api(b, "FQ_ADD_EVALUATE", c::evaluate);
        OldApi.api(b, "FQ_GET_MESSAGE_LIST", c::messages);
        OldApi.api(b, "FQ_BALANCE_PAY", c::balancePay);
        OldApi.api(b, "FQ_ALIPAY", req -> c.thirdPay(req, "1"));
        OldApi.api(b, "FQ_WXPAY", req -> c.thirdPay(req, "2"));
        OldApi.api(b, "FQ_PAY_NOTIFY", c::payNotify);
    }

    // ---- consultations ----

    /** One page of the past consultations, newest first, and the one in progress (consult). */
    private Object list(Backend.Request req) throws ApiError {
        User u = s.user(req);
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && "1".equals(o.ordertype) && o.lawyerid != null) {
                mine.add(o);
            }
        }
        Collections.reverse(mine);
        Map<String, Object> current = null;
        List<Map<String, Object>> history = new ArrayList<>();
        for (Order o : mine) {
            if (o.state == 2 && current == null) {
                current = vo(o, null);
            } else {
                history.add(vo(o, null));
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("page_size", 10));
        return new Fields().with("instantvoiceList", OldApi.page(history, page, size)).with("consult", current)
                .with("total_page", (history.size() + size - 1) / size);
    }

    private Object info(Backend.Request req) throws ApiError {
        Order o = consult(s.user(req), req.param("oid"));
        Fields answer = new Fields().with("instantvoiceVO", vo(o, null));
        if (o.paytime > 0) {
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("payment_type", Integer.parseInt(o.payway));
            pay.put("ctime_date", date(o.paytime));
            answer.with("orderPayVo", pay);
        }
        if (o.star != null) {
            List<Map<String, String>> tags = new ArrayList<>();
            for (String tag : o.tags) {
                tags.add(Collections.singletonMap("tag", tag));
            }
            Map<String, Object> evaluate = new LinkedHashMap<>();
            evaluate.put("star", Float.parseFloat(o.star));
            evaluate.put("tagList", tags);
            evaluate.put("content", o.txt);
            answer.with("evaluateVO", evaluate);
        }
        return answer;
    }

    /** The bill of a consultation waiting for payment, with the coupon couponid (0: none). */
    private Object price(Backend.Request req) throws ApiError {
        User u = s.user(req);
        Order o = consult(u, req.param("oid"));
        if (o.state != 6) {
            throw new ApiError("该订单无需支付");
        }
        return new Fields().with("instantvoiceVO", vo(o, coupon(u, req.intParam("couponid", 0))));
    }

    /** The user contacts the lawyer: the consultation starts (once) and the lawyer's number is bound. */
    private Object contact(Backend.Request req) throws ApiError {
        Order o = consult(s.user(req), req.param("oid"));
        if (o.state != 2) {
            throw new ApiError(o.state == 5 ? "订单已取消" : "咨询已结束");
        }
        contacted.putIfAbsent(o.orderid, Store.now());
        return new Fields().with("instantvoiceVO", vo(o, null));
    }

    private Object end(Backend.Request req) throws ApiError {
        Order o = consult(s.user(req), req.param("oid"));
        Long from = contacted.get(o.orderid);
        if (o.state != 2) {
            throw new ApiError(o.state == 5 ? "订单已取消" : "咨询已结束");
        } else if (from == null) {
            throw new ApiError("您还未联系律师, 无需结束咨询");
        }
        o.starttime = from;
        o.endtime = Math.max(Store.now(), from);
        long minutes = Math.max(1, (o.endtime - o.starttime + 59) / 60);
        double[] fees = fees(o.years);
        o.platfee = minutes * fees[0];
        o.timefee = minutes * fees[1];
        o.state = 6;
        freeLawyer(o);
        s.orderMessage(o);
        Backend.log("consultation " + o.orderid + " ended: " + minutes + " min, " + HomeApi.money(total(o)) + " yuan");
        return new Fields().with("instantvoiceVO", vo(o, null));
    }

    private Object cancel(Backend.Request req) throws ApiError {
        Order o = consult(s.user(req), req.param("oid"));
        if (o.state != 2) {
            throw new ApiError("该订单无法取消");
        } else if (contacted.containsKey(o.orderid)) {
            throw new ApiError("咨询已开始, 无法取消订单");
        }
        o.state = 5;
        cancelled.put(o.orderid, Store.now());
        freeLawyer(o);
        s.orderMessage(o);
        return new Fields().with("instantvoiceVO", vo(o, null));
    }

    /** A new voice order like this one (category, seniority, place), for a lawyer to take (HomeApi). */
    private Object callAgain(Backend.Request req) throws ApiError {
        User u = s.user(req);
        Order old = consult(u, req.param("oid"));
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && o.state == 6) {
                throw new ApiError("您有未支付的订单, 请先支付");
            }
        }
        Order o = s.newOrder(u, "1");
        o.state = 1;
        o.catid = old.catid;
        o.years = old.years;
        o.latitude = old.latitude;
        o.longitude = old.longitude;
        o.province = old.province;
        o.city = old.city;
        o.address = old.address;
        o.mobile = u.phone;
        Backend.log("voice order " + o.orderid + " placed again after " + old.orderid);
        return new Fields().with("instantvoiceVO", vo(o, null));
    }

    private Object evaluate(Backend.Request req) throws ApiError {
        Order o = consult(s.user(req), req.param("source_id"));
        if (o.state != 4) {
            throw new ApiError("该订单不能评价");
        }
        int star = req.intParam("star", 0);
        if (star < 1 || star > 5) {
            throw new ApiError("请为律师打分");
        }
        o.star = String.valueOf(star);
        o.tags = new ArrayList<>();
        for (String tag : req.params.getOrDefault("tag", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                o.tags.add(tag.trim());
            }
        }
        o.txt = req.params.getOrDefault("content", "");
        o.state = 3;
        s.orderMessage(o);
        return new Fields().with("msg", "评价成功");
    }

    // ---- messages ----

    private Object messages(Backend.Request req) throws ApiError {
        User u = s.user(req);
        List<Message> all = new ArrayList<>(s.messages(u));
        Collections.reverse(all);
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("page_size", 10));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : OldApi.page(all, page, size)) {
            Order o = s.orders.get(m.id);
            boolean consult = (m.type == Message.ORDER || m.type == Message.ORDER_NOTICE) && o != null && "1".equals(o.ordertype);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("type", consult ? 5 : m.type == Message.PROMOTION ? 2 : m.type == BALANCE_MESSAGE ? 6 : 1);
            vo.put("content", m.title);
            vo.put("object_id", consult ? Integer.parseInt(m.id) : 0);
            vo.put("link_address", m.type == Message.PROMOTION ? b.url() + "h5/activity.html?activity_id=" + m.id : null);
            vo.put("ctime_date", date(m.ctime));
            list.add(vo);
            m.read = true;
        }
        return new Fields().with("messageList", list).with("total_page", (all.size() + size - 1) / size);
    }

    // ---- payment ----

    private Object balancePay(Backend.Request req) throws ApiError {
        User u = s.user(req);
        Pending p = payment(u, req, "3");
        if (p.what == TIP) {
            Fields refused = OldApi.checkPayPassword(u, req.param("pay_password"));
            if (refused != null) {
                return refused;
            }
        }
        if (u.balance < p.amount) {
            throw new ApiError("余额不足");
        }
        String memo = paid(p);
        s.changeBalance(u, -p.amount, memo, p.what == TIP ? TIP_SOURCE : 1);
        s.addMessage(u, BALANCE_MESSAGE, null, memo + "，余额支付" + HomeApi.money(p.amount) + "元");
        return new Fields().with("code", "success");
    }

    /** The payment order for Alipay (orderInfo) or WeChat (prepay_id and package_value). */
    private Object thirdPay(Backend.Request req, String payway) throws ApiError {
        Pending p = payment(s.user(req), req, payway);
        String out = p.orderid + "-" + (++lastPayment);
        pending.put(out, p);
        String notify = encode(b.url() + "api/app/FQ_PAY_NOTIFY");
        if (payway.equals("1")) {
            // Alipay's app payment takes a signed order string with app_id, method, biz_content,
            // sign and further fields; this one carries only four plain fields.
            return new Fields().with("orderInfo", "out_trade_no=" + out + "&total_amount=" + HomeApi.money(p.amount)
                    + "&subject=" + encode(p.what == TIP ? "打赏律师" : "咨询费用") + "&notify_url=" + notify);
        }
        String nonce = Store.token();
        long timestamp = Store.now();
        // WeChat Pay's sign is an MD5 or HMAC-SHA256 digest of the sorted fields with the
        // merchant's key; here it is the upper-case hex of Arrays.hashCode over out, nonce and
        // timestamp.
        return new Fields().with("prepay_id", out)
                .with("package_value", "total_fee=" + Math.round(p.amount * 100) + "&notify_url=" + notify)
                .with("nonce_str", nonce).with("timestamp", timestamp)
                .with("sign", Integer.toHexString(Arrays.hashCode(new Object[]{out, nonce, timestamp})).toUpperCase());
    }

    /** The payment service's report of a finished payment (see the app's PayNotify). */
    private Object payNotify(Backend.Request req) throws ApiError {
        String out = req.require("out_trade_no", "订单不存在");
        Pending p = pending.get(out);
        if (p == null) {
            throw new ApiError("订单不存在");
        }
        // Alipay's notify also carries trade_status and sign and wants the plain text success as
        // its reply, and WeChat's comes as XML with total_fee in fen; here both ways send the form
        // field total_amount in yuan, and the reply is JSON.
        if (Math.abs(Double.parseDouble(req.params.getOrDefault("total_amount", "0")) - p.amount) > 0.001) {
            throw new ApiError("支付金额不符");
        }
        pending.remove(out);
        paid(p);
        return new Fields().with("msg", "success");
    }

    /** What this request pays (order_info 1 the bill, 3 a tip), checked. */
    private Pending payment(User u, Backend.Request req, String payway) throws ApiError {
        Order o = consult(u, req.param("instantvoice_id"));
        Pending p = new Pending();
        p.uid = u.uid;
        p.orderid = o.orderid;
        p.payway = payway;
        p.what = req.intParam("order_info", BILL);
        if (p.what == TIP) {
            if (o.state != 4 && o.state != 3) {
                throw new ApiError("咨询付款后才能打赏律师");
            } else if (tips.containsKey(o.orderid)) {
                throw new ApiError("您已打赏过该律师");
            }
            BigDecimal min = new BigDecimal(s.appConfig.min_user_rewards);
            BigDecimal amount = amount(req.param("price"));
            if (amount.compareTo(min) < 0 || amount.compareTo(new BigDecimal(10000)) >= 0) {
                throw new ApiError("打赏金额需在" + min + "元到10000元之间");
            }
            p.amount = amount.doubleValue();
            return p;
        }
        if (o.state != 6) {
            throw new ApiError("该订单无需支付");
        }
        p.coupon = coupon(u, req.intParam("couponid", 0));
        p.discount = discount(o, p.coupon);
        p.amount = HomeApi.round(total(o) - p.discount);
        if (req.param("price") != null && Math.abs(amount(req.param("price")).doubleValue() - p.amount) > 0.001) {
            throw new ApiError("订单金额已变化, 请重新支付");
        }
        return p;
    }

    /** Records a finished payment; the balance log's memo for it. */
    private String paid(Pending p) throws ApiError {
        Order o = s.orders.get(p.orderid);
        String lawyer = s.lawyer(o.lawyerid).rname;
        if (p.what == TIP) {
            if (tips.containsKey(o.orderid)) {
                throw new ApiError("您已打赏过该律师");
            }
            tips.put(o.orderid, p.amount);
            Backend.log("order " + o.orderid + ": tip of " + HomeApi.money(p.amount) + " by way " + p.payway);
            return "打赏" + lawyer + "律师";
        }
        if (o.state != 6) {
            throw new ApiError("该订单无需支付");
        } else if (p.coupon != null && p.coupon.usedBy != null) {
            throw new ApiError("优惠券已使用");
        }
        o.payway = p.payway;
        o.payamount = p.amount;
        o.couponamount = p.discount;
        o.paytime = Store.now();
        if (p.coupon != null) {
            p.coupon.usedBy = o.orderid;
            o.couponids.add(p.coupon.couponid);
        }
        o.state = 4;
        s.orderMessage(o);
        Backend.log("order " + o.orderid + " paid " + HomeApi.money(p.amount) + " by way " + p.payway);
        return "咨询订单" + o.orderid + "(" + lawyer + "律师)";
    }

    // ---- the consultation as InstantvoiceVO ----

    private Map<String, Object> vo(Order o, Coupon chosen) {
        Long contact = contacted.get(o.orderid);
        int status = o.state == 1 ? 0 : o.state == 2 ? (contact == null ? 1 : 2)
                : o.state == 6 ? 3 : o.state == 4 ? 4 : o.state == 3 ? 5 : -1;
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("oid", Integer.parseInt(o.orderid));
        vo.put("order_type", 1);
        vo.put("status", status);
        vo.put("user_confirm", status >= 3 ? 1 : 0);
        if (o.lawyerid != null) {
            Lawyer l = s.lawyer(o.lawyerid);
            Map<String, Object> lawyer = new LinkedHashMap<>();
            lawyer.put("accid", l.imaccount);
            lawyer.put("avator", l.avator);
            lawyer.put("rname", l.rname);
            lawyer.put("lawyer_level", l.licencetype);
            lawyer.put("practice_year", LocalDate.now().getYear() - Integer.parseInt(l.startyear));
            lawyer.put("evaluate", Math.round(Double.parseDouble(l.score) * 20));
            lawyer.put("virtualmobile", l.virtualmobile);
            vo.put("lawyer_id", Integer.parseInt(l.uid));
            vo.put("lawyer", lawyer);
        }
        Store.Category cat = s.category(o.catid);
        vo.put("cname", cat == null ? null : cat.catname);
        vo.put("address", join(o.province, o.city, o.address));
        vo.put("years", o.years);
        vo.put("latitude", o.latitude);
        vo.put("longitude", o.longitude);
        vo.put("ctime_date", date(o.ctime));
        vo.put("ctime_date_str", date(o.ctime));
        vo.put("unbind_time", status == 1 ? o.ctime + CONTACT_SECONDS : status == 2 ? contact + BIND_SECONDS : 0);
        long period = status == 2 ? Math.max(1, Store.now() - contact) : o.endtime - o.starttime;
        vo.put("period", status >= 2 ? period : 0);
        vo.put("period_date", status >= 2 ? Math.max(1, (period + 59) / 60) + "分钟" : null);
        vo.put("start_time_date", o.starttime > 0 ? date(o.starttime) : contact != null ? date(contact) : null);
        vo.put("end_time_date", o.endtime > 0 ? date(o.endtime) : null);
        if (o.state == 5) {
            vo.put("cancel_time_date", cancelled.containsKey(o.orderid) ? date(cancelled.get(o.orderid)) : null);
            vo.put("cancel_reason", "用户取消");
        }
        double[] fees = fees(o.years);
        vo.put("platfee", yuan(fees[0] + fees[1]));
        if (status >= 3) {
            Coupon used = chosen;
            if (o.state == 6) {
                double discount = discount(o, chosen);
                vo.put("coupon_platfee", yuan(discount));
                vo.put("actual_platfee", yuan(total(o) - discount));
                vo.put("coupon_use_status", chosen != null ? 3 : usable(s.users.get(o.uid)).isEmpty() ? 1 : 2);
            } else {
                for (Coupon c : s.coupons) {
                    if (o.couponids.contains(c.couponid)) {
                        used = c;
                    }
                }
                vo.put("coupon_platfee", yuan(o.couponamount));
                vo.put("actual_platfee", yuan(o.payamount));
                vo.put("coupon_use_status", used != null ? 3 : 1);
            }
            vo.put("total_platfee", yuan(total(o)));
            if (used != null) {
                Map<String, Object> coupon = OldApi.couponVO(used);
                coupon.put("sons_name", used.title);
                vo.put("userCoupon", coupon);
            }
        }
        vo.put("imMessageVOList", new ArrayList<>());
        return vo;
    }

    // ---- helpers ----

    /** The user's voice order with this id. */
    private Order consult(User u, String oid) throws ApiError {
        Order o = s.order(u, oid == null ? "" : oid);
        if (!"1".equals(o.ordertype)) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    private List<Coupon> usable(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            if (u.uid.equals(c.uid) && OldApi.couponState(c) == 0) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's usable coupon with this id, null for 0. */
    private Coupon coupon(User u, int couponid) throws ApiError {
        if (couponid == 0) {
            return null;
        }
        for (Coupon c : usable(u)) {
            if (c.couponid.equals(String.valueOf(couponid))) {
                return c;
            }
        }
        throw new ApiError("优惠券不可用");
    }

    private static double discount(Order o, Coupon c) {
        return c == null ? 0 : HomeApi.round(Math.min(c.amount, total(o) * HomeApi.MAX_DISCOUNT));
    }

    private static double total(Order o) {
        return HomeApi.round(o.platfee + o.timefee);
    }

    /** The platform and time fees of one minute at this seniority. */
    private double[] fees(int years) {
        Store.Prices p = s.prices;
        return years == 3 ? new double[]{p.voice_platform_fee3, p.voice_time_fee3}
                : years == 2 ? new double[]{p.voice_platform_fee2, p.voice_time_fee2}
                : new double[]{p.voice_platform_fee1, p.voice_time_fee1};
    }

    private void freeLawyer(Order o) {
        Lawyer l = s.lawyer(o.lawyerid);
        if (l != null && o.orderid.equals(l.busyWith)) {
            l.busyWith = null;
        }
    }

    private static BigDecimal amount(String text) throws ApiError {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new ApiError("请输入正确金额");
        }
    }

    private static BigDecimal yuan(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append(part == null ? "" : part);
        }
        return out.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
