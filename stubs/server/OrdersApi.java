/*
 * Part of the backend replacement (see Backend): the user's orders — the paged list by state, one
 * order, delete, cancel with a cause, complain about the lawyer, call the same lawyer again and the
 * lawyer's virtual number for an order.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Reply;
import server.Store.Category;
import server.Store.Lawyer;
import server.Store.Order;
import server.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrdersApi {

    /** Rows per page of api/user/orders. */
    static final int PAGE_SIZE = 10;

    private OrdersApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // type is what the app's tabs send: 10 all orders, 20..70 the states 1..6 (state = type / 10 - 1).
        b.route("api/user/orders", req -> {
            User u = s.user(req);
            int state = req.intParam("type", 10) / 10 - 1;
            List<Order> mine = new ArrayList<>();
            for (Order o : s.orders.values()) {
                if (o.uid.equals(u.uid) && !o.deleted && (state < 1 || o.state == state)) {
                    mine.add(0, o);
                }
            }
            int page = Math.max(1, req.intParam("page", 1));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                rows.add(row(s, mine.get(i)));
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("lists", rows);
            list.put("pageAll", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            return list;
        });
        b.route("api/user/orderInfo", req -> row(s, own(s, req)));
        b.route("api/User/delorder", req -> {
            Order o = own(s, req);
            if (o.state != 3 && o.state != 5) {
                throw new ApiError("只能删除已完成或已取消的订单");
            }
            o.deleted = true;
            return new Reply("删除成功", "删除成功");
        });
        b.route("api/user/cancelorder", req -> {
            Order o = own(s, req);
            if (o.state != 1 && o.state != 6) {
                throw new ApiError("该订单当前不能取消");
            }
            o.state = 5;
            o.cancelcause = req.param("reason");
            s.orderMessage(o);
            // A booking paid ahead: its coupons can be used again, a balance payment goes back to the balance.
            for (Store.Coupon c : s.coupons) {
                if (o.orderid.equals(c.usedBy)) {
                    c.usedBy = null;
                }
            }
            if (o.paytime > 0 && "3".equals(o.payway)) {
                s.changeBalance(s.user(req), o.payamount, "订单" + o.orderid + "取消退款", 1);
            }
            Lawyer l = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
            if (l != null && o.orderid.equals(l.busyWith)) {
                l.busyWith = null;
            }
            return "取消成功";
        });
        b.route("api/user/complainorder", req -> {
            Order o = own(s, req);
            String reason = req.require("reason", "请选择投诉原因");
            if (o.lawyerid == null) {
                throw new ApiError("该订单没有可投诉的律师");
            }
            if (o.complaint != null) {
                throw new ApiError("您已投诉过该订单");
            }
            o.complaint = reason;
            o.complaintmemo = req.param("memo");
            return "投诉成功";
        });
        // A new voice order for the lawyer of a finished one; whether the lawyer takes it is checkvorder's answer.
        b.route("api/order/regenvorder", req -> {
            User u = s.user(req);
            Order old = s.order(u, req.param("orderid"));
            Lawyer l = old.lawyerid == null ? null : s.lawyer(old.lawyerid);
            if (l == null || (old.state != 3 && old.state != 4)) {
                throw new ApiError("该订单不能再次呼叫");
            }
            if (l.busyWith != null) {
                throw new ApiError("律师正忙，请稍后再试");
            }
            Order o = s.newOrder(u, "1");
            o.state = 1;
            o.catid = old.catid;
            o.lawyerid = l.uid;
            o.years = old.years;
            o.latitude = old.latitude;
            o.longitude = old.longitude;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", l.uid);
            info.put("avator", l.avator);
            info.put("rname", l.rname);
            info.put("gender", l.gender);
            info.put("lincenceno", l.lincenceno);
            info.put("licencetype", l.licencetype);
            info.put("licencecity", l.licencecity);
            info.put("order_num", l.orders);
            info.put("score", l.score);
            info.put("startyear", l.startyear);
            info.put("period", String.valueOf(LocalDate.now().getYear() - Integer.parseInt(l.startyear)));
            info.put("number", l.serino);
            info.put("imaccount", l.imaccount);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderid", o.orderid);
            answer.put("lawyerInfo", info);
            return answer;
        });
        // The lawyer's virtual number, through which the user calls about a booked order to start.
        b.route("api/order/dorelevanceone", req -> {
            Order o = own(s, req);
            Lawyer l = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
            if (l == null || o.state != 1) {
                throw new ApiError("该订单当前不能联系律师");
            }
            Map<String, Object> bind = new LinkedHashMap<>();
            bind.put("virtualmobile", l.virtualmobile);
            return bind;
        });
    }

    /** The request's user's order named by orderid, unless the user deleted it. */
    static Order own(Store s, Backend.Request req) throws ApiError {
        Order o = s.order(s.user(req), req.param("orderid"));
        if (o.deleted) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** An order as the app's OrdersListBean reads it. */
    static Map<String, Object> row(Store s, Order o) {
        Category son = o.catid == null ? null : s.category(o.catid);
        Category parent = son;
        for (Category c : s.categories) {
            if (c.sons.contains(son)) {
                parent = c;
            }
        }
        Lawyer l = o.lawyerid == null ? null : s.lawyer(o.lawyerid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderid", o.orderid);
        row.put("orderIdStr", o.orderid);
        row.put("state", o.state);
        row.put("ordertype", o.ordertype);
        row.put("catid", o.catid);
        row.put("fname", parent == null ? null : parent.catname);
        row.put("cname", son == null ? null : son.catname);
        row.put("consultType", son == null ? null : son == parent ? son.catname : parent.catname + "-" + son.catname);
        row.put("lawyerid", o.lawyerid);
        row.put("lname", l == null ? null : l.rname);
        row.put("years", String.valueOf(o.years));
        row.put("rname", o.rname);
        row.put("mobile", o.mobile);
        row.put("address", join(o.province, o.city, o.address));
        row.put("starttime", o.starttime == 0 ? null : String.valueOf(o.starttime));
        row.put("endtime", o.endtime == 0 ? null : String.valueOf(o.endtime));
        row.put("platfee", HomeApi.money(o.platfee));
        row.put("timefee", HomeApi.money(o.timefee));
        row.put("couponamount", HomeApi.money(o.couponamount));
        row.put("payamount", HomeApi.money(o.payamount));
        return row;
    }

    private static String join(String province, String city, String address) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, address}) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
