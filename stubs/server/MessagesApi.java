/*
 * Part of the backend replacement (see Backend): messages, promotions and their coupons, referral
 * sharing and the service centre.
 *
 * Message rules (Store.messages / addMessage / orderMessage):
 * - every account's list starts with a welcome message (type 4) and one message per promotion (type 3,
 *   id = activity_id);
 * - claiming a promotion's coupon, the share reward and a referral reward each add a system message
 *   (type 4);
 * - Store.orderMessage(order), called after a change of order.state, adds the order's message: type 1
 *   (id = orderid), type 2 for a booked lawyer's order arranged (state 1), type 5 for a cancellation;
 * - opening the list (page 1) marks every message read; test_message tells whether any is unread.
 * Referral: the shared link's page registers a friend under the sharer (api/Share/user_share); the
 * friend gets a coupon of kind FRIEND_COUPON, the sharer REWARD yuan to the balance. The first reported
 * share of a user gives a coupon of kind SHARE_COUPON.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Reply;
import server.Store.Message;
import server.Store.Promotion;
import server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessagesApi {

    static final int PAGE = 10;
    /** Yuan the sharer gets for each friend registered through the shared link. */
    static final int REWARD = 10;
    static final String FRIEND_COUPON = "3", SHARE_COUPON = "2";

    private MessagesApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        Map<String, List<String>> referrals = new HashMap<>();
        Set<String> shareRewarded = new HashSet<>();

        b.route("api/user/messageInfo", req -> {
            User u = s.user(req);
            List<Message> all = new ArrayList<>(s.messages(u));
            Collections.reverse(all);
            int page = req.intParam("page", 1);
            if (page <= 1) {
                for (Message m : all) {
                    m.read = true;
                }
            }
            return page(all, page);
        });
        b.route("api/user/test_message", req -> {
            for (Message m : s.messages(s.user(req))) {
                if (!m.read) {
                    return new Reply(null, "有新消息");
                }
            }
            return new Reply(null, "暂无新消息");
        });

        b.route("api/User/activityList", req -> {
            s.user(req);
            return page(s.promotions, req.intParam("page", 1));
        });
        b.route("api/User/activityInfo", req -> {
            s.user(req);
            return promotion(s, req.param("activity_id"));
        });
        b.route("api/User/getCoupon", req -> {
            User u = s.user(req);
            Promotion p = promotion(s, req.param("activity_id"));
            if (p.claimedBy.contains(u.uid)) {
                throw new ApiError("您已领取过该优惠券");
            }
            p.claimedBy.add(u.uid);
            Store.Coupon c = s.giveCoupon(u, p.couponid);
            s.addMessage(u, Message.SYSTEM, null, "您已领取「" + c.title + "」" + yuan(c.amount) + "元，有效期" + c.days + "天");
            return new Reply(null, "领取成功，可在钱包的优惠券中查看");
        });

        b.route("api/Share/user_cal", req -> {
            User u = s.user(req);
            int num = referrals.getOrDefault(u.uid, Collections.emptyList()).size();
            Map<String, String> cal = new LinkedHashMap<>();
            cal.put("recommend_num", String.valueOf(num));
            cal.put("recommend_money", String.valueOf(num * REWARD));
            return cal;
        });
        b.route("api/Share/share_user", req -> {
            User u = s.user(req);
            Map<String, String> share = new LinkedHashMap<>();
            share.put("link", "api/Share/user_share?uid=" + u.uid);
            share.put("img", "Public/Home/images/logo2.png");
            return share;
        });
        b.route("api/share/user_share_succ", req -> {
            User u = s.user(req);
            if (!shareRewarded.add(u.uid)) {
                return new Reply(null, "分享成功");
            }
            Store.Coupon c = s.giveCoupon(u, SHARE_COUPON);
            s.addMessage(u, Message.SYSTEM, null, "分享奖励：「" + c.title + "」" + yuan(c.amount) + "元已放入您的钱包");
            return new Reply(null, "分享成功，获得" + yuan(c.amount) + "元优惠券");
        });
        // The shared link's page: a friend registers under the sharer named in the link.
        b.route("api/Share/user_share", req -> {
            User sharer = s.users.get(req.param("uid"));
            if (sharer == null) {
                throw new ApiError("分享链接无效");
            }
            String phone = req.require("phone", "请输入手机号");
            String password = req.require("password", "请输入密码");
            if (s.userByPhone(phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            s.useCode(phone, AccountApi.REGISTER, req.param("vcode"));
            User friend = s.addUser(phone, password);
            Store.Coupon c = s.giveCoupon(friend, FRIEND_COUPON);
            referrals.computeIfAbsent(sharer.uid, k -> new ArrayList<>()).add(friend.uid);
            s.changeBalance(sharer, REWARD, "好友注册奖励", 3);
            s.addMessage(sharer, Message.SYSTEM, null, "好友" + phone.substring(0, 3) + "****"
                    + phone.substring(phone.length() - 4) + "通过您的分享注册，奖励" + REWARD + "元已存入余额");
            return new Reply(null, "注册成功，" + yuan(c.amount) + "元咨询券已放入您的账户");
        });

        b.route("api/common/getQuestion", req -> {
            int type = req.intParam("type", 1);
            List<Store.Question> list = new ArrayList<>();
            for (Store.Question q : s.questions) {
                if (q.type == type) {
                    list.add(q);
                }
            }
            return list;
        });
        b.route("api/common/getserver", req -> Collections.singletonMap("phone", s.servicePhone));
    }

    static Promotion promotion(Store s, String id) throws ApiError {
        for (Promotion p : s.promotions) {
            if (p.activity_id.equals(id)) {
                return p;
            }
        }
        throw new ApiError("活动不存在");
    }

    /** One page of a list, as the app's ListBean reads it. */
    static Map<String, Object> page(List<?> all, int page) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * PAGE);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lists", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
        answer.put("pageAll", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return answer;
    }

    static String yuan(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
