/*
 * Part of the backend replacement (see Backend): the user's profile (details, avatar upload and
 * the uploaded files served back), phone change, real-name verification, postal addresses, the
 * app's text pages, the latest release and feedback.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Reply;
import server.Store.Address;
import server.Store.User;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class ProfileApi {

    /** Keeps an avatar image among the uploads and answers the address this server serves it at. */
    static String keepAvatar(Backend b, User u, byte[] image, String type) {
        String path = UPLOADS + "avatar/" + u.uid + "_" + (b.store.uploads.size() + 1) + "." + type;
        b.store.uploads.put(path, image);
        return b.url() + path.substring(1);
    }

    /** Where uploaded files are served from. */
    static final String UPLOADS = "/upload/";

    private ProfileApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.route("api/user/edit", req -> {
            User u = s.user(req);
            String gender = req.param("gender");
            if (gender != null && !gender.equals("1") && !gender.equals("2")) {
                throw new ApiError("性别有误");
            }
            u.nickname = req.params.getOrDefault("nickname", u.nickname);
            u.gender = req.params.getOrDefault("gender", u.gender);
            u.age = req.params.getOrDefault("age", u.age);
            u.company = req.params.getOrDefault("company", u.company);
            u.title = req.params.getOrDefault("title", u.title);
            return "修改成功";
        });
        b.route("api/user/avator", req -> {
            User u = s.user(req);
            byte[] image = req.files.get("avator");
            String type = image == null ? null : imageType(image);
            if (type == null) {
                throw new ApiError("请上传jpg或png图片");
            }
            u.avator = keepAvatar(b, u, image, type);
            return new Reply(u.avator, "头像已更新");
        });
        b.http.createContext(UPLOADS, exchange -> {
            byte[] file;
            synchronized (s) {
                file = s.uploads.get(exchange.getRequestURI().getPath());
            }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/" + imageType(file));
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
            }
            exchange.close();
        });
        b.route("api/user/editphone", req -> {
            User u = s.user(req);
            String oldPhone = req.require("oldphone", "请输入原手机号");
            String newPhone = req.require("newphone", "请输入新手机号");
            if (!oldPhone.equals(u.phone)) {
                throw new ApiError("原手机号不正确");
            }
            if (s.userByPhone(newPhone) != null) {
                throw new ApiError("该手机号已注册");
            }
            // Both codes are checked before either is used up, so one wrong code costs neither.
            String oldCode = req.require("oldvcode", "请输入原手机号验证码");
            String newCode = req.require("newvcode", "请输入新手机号验证码");
            if (!oldCode.equals(s.codeSent(oldPhone, AccountApi.OWN_PHONE))) {
                throw new ApiError("原手机号验证码错误");
            }
            if (!newCode.equals(s.codeSent(newPhone, AccountApi.NEW_PHONE))) {
                throw new ApiError("新手机号验证码错误");
            }
            s.useCode(oldPhone, AccountApi.OWN_PHONE, oldCode);
            s.useCode(newPhone, AccountApi.NEW_PHONE, newCode);
            u.phone = newPhone;
            return new Reply(newPhone, "手机号已更换");
        });
        // authstatus: "0" none, "2" submitted (reviewed at the user's next info read, see reviewed),
        // "1" certified, "3" refused (the user may apply again).
        b.route("api/user/applyauth", req -> {
            User u = s.user(req);
            if (u.authstatus.equals("1")) {
                throw new ApiError("您已通过实名认证");
            }
            if (u.authstatus.equals("2")) {
                throw new ApiError("认证审核中，请勿重复提交");
            }
            String rname = req.require("rname", "请输入真实姓名");
            String idcard = req.require("idcard", "请输入身份证号");
            if (!idcard.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new ApiError("请输入正确的身份证号");
            }
            u.rname = rname;
            u.idcard = idcard.toUpperCase();
            u.authstatus = "2";
            return "认证资料已提交";
        });
        // api/user/addrlist, the user's addresses in the order added, is served by BookingApi.
        b.route("api/user/get_addr", req -> {
            for (Address a : addresses(s, s.user(req))) {
                if ("1".equals(a.isdefault)) {
                    return a;
                }
            }
            return null;
        });
        b.route("api/user/addradd", req -> {
            User u = s.user(req);
            Address a = new Address();
            a.uid = u.uid;
            a.addrid = String.valueOf(++s.lastAddress);
            a.isdefault = "0";
            fill(a, req);
            s.addresses.add(a);
            boolean first = addresses(s, u).size() == 1;
            if (first || "1".equals(req.param("isdefault"))) {
                makeDefault(s, u, a);
            }
            return new Reply(a, "地址已添加");
        });
        b.route("api/user/addredit", req -> {
            User u = s.user(req);
            Address a = address(s, u, req.param("addrid"));
            fill(a, req);
            // The default moves only to another address; clearing the box on the default keeps it.
            if ("1".equals(req.param("isdefault"))) {
                makeDefault(s, u, a);
            }
            return new Reply(a, "地址已修改");
        });
        b.route("api/user/addrdel", req -> {
            User u = s.user(req);
            Address a = address(s, u, req.param("addrid"));
            s.addresses.remove(a);
            List<Address> left = addresses(s, u);
            if ("1".equals(a.isdefault) && !left.isEmpty()) {
                makeDefault(s, u, left.get(0));
            }
            return new Reply(a.addrid, "地址已删除");
        });
        b.route("api/user/addrdef", req -> {
            User u = s.user(req);
            makeDefault(s, u, address(s, u, req.param("addrid")));
            return "已设为默认地址";
        });
        b.route("api/common/getWords", req -> {
            String text = s.words.get(req.param("id"));
            if (text == null) {
                throw new ApiError("内容不存在");
            }
            return text;
        });
        b.route("api/user/test_version", req -> s.release);
        b.route("api/user/feed", req -> {
            User u = s.user(req);
            String txt = req.require("txt", "请输入反馈内容");
            if (txt.length() > 200) {
                throw new ApiError("反馈内容不能超过200字");
            }
            s.feedback.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(txt);
            // Thanks for feedback: a consultation coupon (seeded kind "2").
            s.giveCoupon(u, "2");
            return new Reply(null, "感谢您的反馈");
        });
    }

    /** The user as api/user/info answers it: a submitted verification is reviewed first. */
    static User reviewed(User u) {
        if (u.authstatus.equals("2")) {
            u.authstatus = validIdCard(u.idcard) ? "1" : "3";
        }
        return u;
    }

    /** 15-digit numbers have no check digit; 18-digit ones must carry the right one (GB 11643). */
    static boolean validIdCard(String id) {
        if (id.length() == 15) {
            return true;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static String imageType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "png";
        }
        return null;
    }

    private static List<Address> addresses(Store s, User u) {
        List<Address> mine = new ArrayList<>();
        for (Address a : s.addresses) {
            if (a.uid.equals(u.uid)) {
                mine.add(a);
            }
        }
        return mine;
    }

    private static Address address(Store s, User u, String addrid) throws ApiError {
        for (Address a : addresses(s, u)) {
            if (a.addrid.equals(addrid)) {
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    /** Exactly one default: this one, none of the user's others. */
    private static void makeDefault(Store s, User u, Address chosen) {
        for (Address a : addresses(s, u)) {
            a.isdefault = a == chosen ? "1" : "0";
        }
    }

    private static void fill(Address a, Backend.Request req) throws ApiError {
        a.uname = req.require("uname", "请输入联系人");
        a.mobile = req.require("mobile", "请输入手机号");
        a.area = req.require("area", "请选择所在地区");
        a.detail = req.require("detail", "请输入详细地址");
        try {
            a.latitude = String.valueOf(Double.parseDouble(req.param("latitude")));
            a.longitude = String.valueOf(Double.parseDouble(req.param("longitude")));
        } catch (RuntimeException e) {
            throw new ApiError("地址无法定位");
        }
    }
}
