/*
 * Part of the backend replacement (see Backend): accounts — SMS codes, register, login, password
 * reset and the user's info.
 */
package server;

import server.Backend.ApiError;
import server.Store.User;

final class AccountApi {

    /** sendcode types, as the app sends them. */
    static final String REGISTER = "0", RESET_PASSWORD = "1", NEW_PHONE = "2", OWN_PHONE = "3";

    private AccountApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("api/user/sendcode", req -> {
            String phone = req.require("phone", "请输入手机号");
            String type = req.params.getOrDefault("type", REGISTER);
            boolean known = s.userByPhone(phone) != null;
            if ((type.equals(REGISTER) || type.equals(NEW_PHONE)) && known) {
                throw new ApiError("该手机号已注册");
            }
            if ((type.equals(RESET_PASSWORD) || type.equals(OWN_PHONE)) && !known) {
                throw new ApiError("该手机号未注册");
            }
            s.sendCode(phone, type);
            return new Backend.Reply(null, "验证码已发送");
        });
        b.route("api/user/register", req -> {
            String phone = req.require("phone", "请输入手机号");
            String password = req.require("password", "请输入密码");
            if (s.userByPhone(phone) != null) {
                throw new ApiError("该手机号已注册");
            }
            s.useCode(phone, REGISTER, req.param("vcode"));
            User u = s.addUser(phone, password);
            s.login(u);
            return u;
        });
        b.route("api/user/login", req -> {
            User u = s.userByPhone(req.require("phone", "请输入手机号"));
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            if (!u.password.equals(req.param("password"))) {
                throw new ApiError("密码错误");
            }
            s.login(u);
            return u;
        });
        b.route("api/user/backpwd", req -> {
            String phone = req.require("phone", "请输入手机号");
            User u = s.userByPhone(phone);
            if (u == null) {
                throw new ApiError("该手机号未注册");
            }
            s.useCode(phone, RESET_PASSWORD, req.param("vcode"));
            u.password = req.require("password", "请输入密码");
            return new Backend.Reply(null, "密码已重置, 请重新登录");
        });
        b.route("api/user/info", req -> ProfileApi.reviewed(s.user(req)));
    }
}
