/*
 * Part of the backend replacement (see Backend): the wallet — spending (the user's paid orders),
 * coupons, and invoices over paid orders.
 * Coupon states: unused (no order used it and its deadtime is not past), used (usedBy set),
 * expired (deadtime past), as HomeApi's usable coupons; the list offers the unused ones only.
 * Invoices: asked for over paid orders not invoiced yet (an order is invoiced once), the amount is
 * the sum of their payamounts; state 1 (to be issued) turns 2 (issued, on its way) ISSUE_SECONDS
 * after it was asked for, applied whenever the invoice is read; the user's confirmation makes it 3.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Reply;
import server.Store.Category;
import server.Store.Coupon;
import server.Store.Invoice;
import server.Store.Lawyer;
import server.Store.Order;
import server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class WalletApi {

    static final int PAGE_SIZE = 10;
    /** How long the issuing of an invoice takes. */
    static final long ISSUE_SECONDS = 60;

    private WalletApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("api/user/consumelog", req -> {
            List<Order> paid = paidOrders(s, s.user(req));
            paid.sort(Comparator.comparingLong((Order o) -> o.paytime).reversed());
            return page(req, paid, o -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderid", o.orderid);
                m.put("ordertype", o.ordertype);
                m.put("payamount", money(o.payamount));
                m.put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.paytime * 1000)));
                return m;
            });
        });
        b.route("api/user/coupon", req -> {
            List<Coupon> unused = unusedCoupons(s, s.user(req));
            unused.sort(Comparator.comparingLong((Coupon c) -> c.starttime).reversed());
            return page(req, unused, c -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("couponid", c.couponid);
                m.put("title", c.title);
                m.put("amount", money(c.amount));
                m.put("deadDay", String.valueOf(c.days));
                m.put("starttime", String.valueOf(c.starttime));
                m.put("deadtime", String.valueOf(c.deadtime));
                return m;
            });
        });
        b.route("api/user/invoiceorder", req -> {
            List<Order> open = new ArrayList<>();
            for (Order o : paidOrders(s, s.user(req))) {
                if (o.invoiceid == null) {
                    open.add(o);
                }
            }
            // Newest first, so the orders of one month follow each other under its header.
            open.sort(Comparator.comparingLong((Order o) -> o.starttime).reversed());
            return page(req, open, o -> invoiceableOrder(s, o));
        });
        b.route("api/user/geninvoice", req -> {
            User u = s.user(req);
            String ids = req.require("orderids", "请选择要开发票的订单");
            Invoice inv = new Invoice();
            inv.company = req.require("company", "请输入发票抬头");
            inv.uname = req.require("uname", "请选择收货地址");
            inv.mobile = req.require("mobile", "请选择收货地址");
            inv.area = req.require("area", "请选择收货地址");
            inv.detail = req.require("detail", "请选择收货地址");
            BigDecimal sum = BigDecimal.ZERO;
            List<Order> orders = new ArrayList<>();
            for (String id : new LinkedHashSet<>(Arrays.asList(ids.split(",")))) {
                Order o = s.order(u, id.trim());
                if (o.paytime == 0) {
                    throw new ApiError("订单未支付, 不能开发票");
                }
                if (o.invoiceid != null) {
                    throw new ApiError("订单已开过发票");
                }
                orders.add(o);
                sum = sum.add(BigDecimal.valueOf(o.payamount));
            }
            inv.invoiceid = String.valueOf(40001 + s.invoices.size());
            inv.uid = u.uid;
            inv.amount = sum.doubleValue();
            inv.ctime = Store.now();
            for (Order o : orders) {
                o.invoiceid = inv.invoiceid;
                inv.orderids.add(o.orderid);
            }
            s.invoices.put(inv.invoiceid, inv);
            return new Reply(inv.invoiceid, "发票申请已提交");
        });
        b.route("api/user/invoice", req -> {
            User u = s.user(req);
            List<Invoice> own = new ArrayList<>();
            for (Invoice inv : s.invoices.values()) {
                if (inv.uid.equals(u.uid)) {
                    own.add(issueDue(inv));
                }
            }
            own.sort(Comparator.comparingLong((Invoice inv) -> inv.ctime).reversed());
            return page(req, own, inv -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("invoiceid", inv.invoiceid);
                m.put("amount", money(inv.amount));
                m.put("company", inv.company);
                m.put("status", String.valueOf(inv.status));
                m.put("ctime", String.valueOf(inv.ctime));
                return m;
            });
        });
        b.route("api/user/invoicedetail", req -> {
            Invoice inv = invoice(s, req);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("invoiceid", inv.invoiceid);
            m.put("state", inv.status);
            m.put("company", inv.company);
            m.put("amount", money(inv.amount));
            m.put("nameStr", inv.uname);
            m.put("mobile", inv.mobile);
            m.put("addressStr", inv.area + inv.detail);
            return m;
        });
        b.route("api/user/ensure_invoice", req -> {
            Invoice inv = invoice(s, req);
            if (inv.status == 1) {
                throw new ApiError("发票尚未开出");
            }
            if (inv.status == 3) {
                throw new ApiError("发票已签收");
            }
            inv.status = 3;
            return new Reply(inv.invoiceid, "已确认收票");
        });
    }

    static List<Coupon> unusedCoupons(Store s, User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : s.coupons) {
            if (u.uid.equals(c.uid) && c.usedBy == null && c.deadtime >= Store.now()) {
                list.add(c);
            }
        }
        return list;
    }

    static List<Order> paidOrders(Store s, User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.uid.equals(u.uid) && o.paytime > 0) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's invoice the request names (invoiceid). */
    static Invoice invoice(Store s, Backend.Request req) throws ApiError {
        User u = s.user(req);
        Invoice inv = s.invoices.get(req.param("invoiceid"));
        if (inv == null || !inv.uid.equals(u.uid)) {
            throw new ApiError("发票不存在");
        }
        return issueDue(inv);
    }

    static Invoice issueDue(Invoice inv) {
        if (inv.status == 1 && Store.now() >= inv.ctime + ISSUE_SECONDS) {
            inv.status = 2;
        }
        return inv;
    }

    /** A paid order as the invoice list shows it: kind, category and its parent, lawyer, times. */
    static Map<String, Object> invoiceableOrder(Store s, Order o) {
        String fname = "", cname = "";
        for (Category c : s.categories) {
            if (c.catid.equals(o.catid)) {
                fname = c.catname;
            }
            for (Category son : c.sons) {
                if (son.catid.equals(o.catid)) {
                    fname = c.catname;
                    cname = son.catname;
                }
            }
        }
        Lawyer l = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderid", o.orderid);
        m.put("ordertype", o.ordertype);
        m.put("fname", fname);
        m.put("cname", cname);
        m.put("lname", l == null ? "" : l.rname);
        m.put("starttime", String.valueOf(o.starttime));
        m.put("endtime", String.valueOf(o.endtime));
        m.put("length", Math.max(0, (o.endtime - o.starttime + 59) / 60) + "分钟");
        m.put("payamount", money(o.payamount));
        return m;
    }

    /** One page (request parameter page, from 1) of the list as {lists, pageAll}. */
    static <T> Map<String, Object> page(Backend.Request req, List<T> all, Function<T, Object> shape) {
        int page = Math.max(1, req.intParam("page", 1));
        List<Object> lists = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            lists.add(shape.apply(all.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lists", lists);
        m.put("pageAll", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return m;
    }

    /** Yuan as the app shows them: "12.5", "30". */
    static String money(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
