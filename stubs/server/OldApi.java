/*
 * Part of the backend replacement (see Backend): the older API, which the top-level ui/activity
 * screens call through network.api.ApiService. Each API name (e.g. FQ_SEND_SMS) is the endpoint
 * api/app/<name>, posted as a form; the session is the fields uid and ucode (the app's
 * RequestUtil.getBaseInfo). Answers carry their fields beside status and msg ({status, msg, code,
 * user: {...}}), as the app's bean.vo *Result classes read them. The state is the one the newer
 * endpoints use (Store): the UserVO these screens read is a view of Store.User.
 * Other files add their API names with OldApi.api(b, name, handler).
 */
package server;

import server.Backend.ApiError;
import server.Backend.Fields;
import server.Store.BalanceLog;
import server.Store.Coupon;
import server.Store.RedeemCode;
import server.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldApi {

    /** SMS code purposes (SmsParam.type 1 and 2), as Store.sendCode keys them. */
    static final String LOGIN = "login", PAY_PASSWORD = "paypwd";
    /** Wrong pay passwords in a row that lock it, and for how long (seconds). */
    static final int PAY_PASSWORD_TRIES = 5;
    static final long PAY_PASSWORD_LOCK = 24 * 3600;
    /** BalanceLog.source of a withdrawal. */
    static final int WITHDRAWAL = -1;

    /** The settings the app reads as its ConfigVO (seeded as appConfig). */
    static class Settings {
        String user_withdraw_min_amount;
        String user_rewards;
        String min_user_rewards;
        /** Relative to the server's address. */
        String user_agreement_url;
        List<Map<String, Object>> impression_list;
    }

    private OldApi() {
    }

    /** Serves this older API name. */
    static void api(Backend b, String name, Backend.Handler handler) {
        b.route("api/app/" + name, handler);
    }

    static void register(Backend b) {
        Store s = b.store;
        api(b, "FQ_GET_CONFIG", req -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("user_withdraw_min_amount", s.appConfig.user_withdraw_min_amount);
            config.put("user_rewards", s.appConfig.user_rewards);
            config.put("min_user_rewards", s.appConfig.min_user_rewards);
            config.put("user_agreement_url", b.url() + s.appConfig.user_agreement_url);
            config.put("impression_list", s.appConfig.impression_list);
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Store.Category c : s.categories) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("catid", Integer.parseInt(c.catid));
                vo.put("catname", c.catname);
                categories.add(vo);
            }
            config.put("categoryList", categories);
            return new Fields().with("config", config);
        });
        api(b, "FQ_SEND_SMS", req -> {
            String phone = req.require("phone", "请输入手机号");
            String type = req.params.getOrDefault("type", "");
            if (type.equals("1")) {
                s.sendCode(phone, LOGIN);
            } else if (type.equals("2")) {
                if (!s.user(req).phone.equals(phone)) {
                    throw new ApiError("手机号与当前账号不符");
                }
                s.sendCode(phone, PAY_PASSWORD);
            } else {
                throw new ApiError("验证码类型错误");
            }
            return new Fields().with("msg", "验证码已发送");
        });
        // Logs in with an SMS code; a phone seen for the first time gets a new account.
        api(b, "FQ_USER_FAST_LOGIN", req -> {
            String phone = req.require("phone", "请输入手机号");
            s.useCode(phone, LOGIN, req.require("code", "请输入验证码"));
            User u = s.userByPhone(phone);
            if (u == null) {
                u = s.addUser(phone, Store.token());
            }
            s.login(u);
            return new Fields().with("user", userVO(s, u));
        });
        api(b, "FQ_GET_USER_INFO", req -> new Fields().with("user", userVO(s, s.user(req))));
        // Sets the pay password of a user who has none (changing one goes through an SMS code).
        api(b, "FQ_USER_UPDATE_PAY_PASSWORD", req -> {
            User u = s.user(req);
            if (u.payPassword != null) {
                throw new ApiError("已设置支付密码, 请通过手机验证修改");
            }
            u.payPassword = payPassword(req.param("newPayPassword"));
            return new Fields().with("user", userVO(s, u));
        });
        // With the SMS code alone it checks the code (the phone check step); with pay_password too
        // it uses the code up, sets the new pay password and lifts a lock.
        api(b, "FQ_FIND_PAY_PASSWORD", req -> {
            User u = s.user(req);
            if (!u.phone.equals(req.param("phone"))) {
                throw new ApiError("手机号与当前账号不符");
            }
            String code = req.require("code", "请输入验证码");
            if (req.param("pay_password") == null) {
                if (!code.equals(s.codeSent(u.phone, PAY_PASSWORD))) {
                    throw new ApiError("验证码错误");
                }
                return new Fields();
            }
            String password = payPassword(req.param("pay_password"));
            s.useCode(u.phone, PAY_PASSWORD, code);
            u.payPassword = password;
            u.payPasswordErrors = 0;
            u.payPasswordLockedUntil = 0;
            return new Fields().with("user", userVO(s, u));
        });
        // A withdrawal to the user's Alipay account: at least the minimum, at most the balance,
        // with the pay password; it stays pending (1) until the money is sent.
        api(b, "FQ_ADD_USER_WITHDRAW", req -> {
            User u = s.user(req);
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.require("amount", "请输入提现金额")).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new ApiError("请输入正确提现金额");
            }
            if (amount.compareTo(new BigDecimal(s.appConfig.user_withdraw_min_amount)) < 0) {
                throw new ApiError("至少提现" + s.appConfig.user_withdraw_min_amount + "元");
            }
            if (amount.compareTo(BigDecimal.valueOf(u.balance)) > 0) {
                throw new ApiError("超出可提现金额");
            }
            req.require("account_name", "请输入正确姓名");
            Fields refused = checkPayPassword(u, req.param("pay_password"));
            if (refused != null) {
                return refused;
            }
            BalanceLog log = s.changeBalance(u, -amount.doubleValue(), "提现到支付宝", WITHDRAWAL);
            log.status = 1;
            return new Fields().with("code", "success").with("user", userVO(s, u));
        });
        api(b, "FQ_GET_USER_ACCOUNT_LOG", req -> {
            User u = s.user(req);
            List<Map<String, Object>> logs = new ArrayList<>();
            for (int i = s.balanceLog.size() - 1; i >= 0; i--) {
                BalanceLog log = s.balanceLog.get(i);
                if (log.uid.equals(u.uid)) {
                    logs.add(accountLogVO(log));
                }
            }
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            return new Fields().with("accountList", page(logs, page, size)).with("page", page)
                    .with("total_page", (logs.size() + size - 1) / size);
        });
        // One page of the user's coupons on a tab: status 0 unused, 1 used, 2 expired.
        api(b, "FQ_GET_USER_COUPON_LIST", req -> {
            User u = s.user(req);
            int[] counts = new int[3];
            int tab = req.intParam("status", 0);
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (int i = s.coupons.size() - 1; i >= 0; i--) {
                Coupon c = s.coupons.get(i);
                if (u.uid.equals(c.uid)) {
                    int state = couponState(c);
                    counts[state]++;
                    if (state == tab) {
                        coupons.add(couponVO(c));
                    }
                }
            }
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            return new Fields().with("couponList", page(coupons, page, size)).with("total_count", coupons.size())
                    .with("total_page", (coupons.size() + size - 1) / size).with("unused_count", counts[0])
                    .with("used_count", counts[1]).with("expired_count", counts[2]);
        });
        api(b, "FQ_EXCHANGE_COUPON", req -> {
            User u = s.user(req);
            String code = req.require("code", "请输入兑换码");
            for (RedeemCode rc : s.redeemCodes) {
                if (rc.code.equalsIgnoreCase(code)) {
                    if (rc.perUser ? rc.usedBy.contains(u.uid) : !rc.usedBy.isEmpty()) {
                        throw new ApiError("该兑换码已失效");
                    }
                    rc.usedBy.add(u.uid);
                    return new Fields().with("coupon", couponVO(s.giveCoupon(u, rc.couponid)));
                }
            }
            throw new ApiError("请输入正确兑换码");
        });
    }

    /** A new pay password: six digits. */
    static String payPassword(String password) throws ApiError {
        if (password == null || !password.matches("\\d{6}")) {
            throw new ApiError("请输入6位数字支付密码");
        }
        return password;
    }

    /**
     * Checks a payment's pay password: null when it is right, else the answer that refuses it
     * (code pay_password_error or, locked after 5 wrong tries in a row for 24 hours,
     * pay_password_locked). Setting a new one by SMS code lifts the lock.
     */
    static Fields checkPayPassword(User u, String password) throws ApiError {
        if (u.payPassword == null) {
            throw new ApiError("请先设置支付密码");
        }
        if (u.payPasswordLockedUntil > Store.now()) {
            return new Fields().with("code", "pay_password_locked").with("msg", "支付密码已锁定, 请24小时后再试或找回支付密码");
        }
        if (u.payPassword.equals(password)) {
            u.payPasswordErrors = 0;
            return null;
        }
        if (++u.payPasswordErrors >= PAY_PASSWORD_TRIES) {
            u.payPasswordErrors = 0;
            u.payPasswordLockedUntil = Store.now() + PAY_PASSWORD_LOCK;
            return new Fields().with("code", "pay_password_locked").with("msg", "支付密码错误次数过多, 已锁定24小时, 请找回支付密码");
        }
        return new Fields().with("code", "pay_password_error")
                .with("msg", "支付密码错误, 还可以输入" + (PAY_PASSWORD_TRIES - u.payPasswordErrors) + "次");
    }

    /** The user as the app's UserVO reads it (never the pay password itself, only whether one is set). */
    static Map<String, Object> userVO(Store s, User u) {
        int coupons = 0;
        for (Coupon c : s.coupons) {
            if (u.uid.equals(c.uid) && couponState(c) == 0) {
                coupons++;
            }
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("uid", u.uid);
        vo.put("ucode", u.ucode);
        vo.put("phone", u.phone);
        vo.put("nickname", u.nickname);
        vo.put("avator", u.avator);
        vo.put("gender", Integer.parseInt(u.gender));
        vo.put("age", u.age);
        vo.put("accid", u.identifier);
        vo.put("token", u.sig);
        vo.put("balance", BigDecimal.valueOf(u.balance).setScale(2, RoundingMode.HALF_UP));
        vo.put("coupon_num", coupons);
        vo.put("pay_password", u.payPassword == null ? null : "******");
        return vo;
    }

    /** A coupon's state as the coupon tabs count it: 0 unused, 1 used, 2 expired. */
    static int couponState(Coupon c) {
        return c.usedBy != null ? 1 : c.deadtime <= Store.now() ? 2 : 0;
    }

    /** A coupon as the app's UserCouponVO reads it (its status: 0 unused, 1 expired, 2 used). */
    static Map<String, Object> couponVO(Coupon c) {
        String amount = BigDecimal.valueOf(c.amount).stripTrailingZeros().toPlainString();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("couponid", Integer.parseInt(c.couponid));
        vo.put("type", 1);
        vo.put("status", new int[]{0, 2, 1}[couponState(c)]);
        vo.put("title", c.title);
        vo.put("memo", "咨询订单付款时抵扣" + amount + "元, 每单限用一张");
        vo.put("amount_des", "¥" + amount);
        vo.put("amount_format_des", "¥;" + amount);
        vo.put("valid_time_des", "有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.deadtime * 1000)));
        vo.put("cou_des", "无门槛");
        vo.put("reason", "");
        return vo;
    }

    /** A balance change as the app's UserAccountLogVO reads it. */
    static Map<String, Object> accountLogVO(BalanceLog log) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("memo", log.memo);
        vo.put("optype", log.amount < 0 ? 1 : 0);
        vo.put("source_info", log.source);
        vo.put("amount", BigDecimal.valueOf(Math.abs(log.amount)).setScale(2, RoundingMode.HALF_UP));
        if (log.source == WITHDRAWAL) {
            Map<String, Object> withdraw = new LinkedHashMap<>();
            withdraw.put("status", log.status);
            vo.put("withdraw", withdraw);
        }
        vo.put("ctime_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(log.ctime * 1000)));
        return vo;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
