/*
 * Part of the backend replacement (see Backend): the older API names of the profile, settings and
 * help screens (PersonalActivity and its dialogs, NameActivity, SetActivity, SuggestActivity,
 * FaqActivity), served as OldApi serves its own, and the pages those screens open in their web
 * view: profile changes, the avatar upload (kept and served back as ProfileApi serves uploads),
 * logout, feedback, the problem list, a problem's page and the user agreement.
 */
package server;

import server.Backend.ApiError;
import server.Backend.Download;
import server.Backend.Fields;
import server.Store.User;
import server.Store.UserFeed;
import server.Store.UserProblem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileOldApi {

    private ProfileOldApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // Changes the fields sent: nickname, gender (0 not chosen, 1 male, 2 female), age group.
        OldApi.api(b, "FQ_UPDATE_USER_INFO", req -> {
            User u = s.user(req);
            String nickname = req.param("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    throw new ApiError("昵称输入不能为空");
                }
                if (nickname.trim().length() > 16) {
                    throw new ApiError("昵称不能超过16个字");
                }
                u.nickname = nickname.trim();
            }
            String gender = req.param("gender");
            if (gender != null) {
                if (!gender.matches("[012]")) {
                    throw new ApiError("请选择性别");
                }
                u.gender = gender;
            }
            String age = req.param("age");
            if (age != null) {
                if (!age.matches("\\d0后")) {
                    throw new ApiError("请选择年龄");
                }
                u.age = age;
            }
            return new Fields().with("user", OldApi.userVO(s, u));
        });
        // The image of part "file" becomes the user's avatar, at an address of this server.
        OldApi.api(b, "FQ_UPLOAD_USER_AVATOR", req -> {
            User u = s.user(req);
            byte[] image = req.files.get("file");
            String type = image == null ? null : ProfileApi.imageType(image);
            if (type == null) {
                throw new ApiError("请选择头像图片");
            }
            u.avator = ProfileApi.keepAvatar(b, u, image, type);
            return new Fields().with("user", OldApi.userVO(s, u));
        });
        // Ends the session: its ucode no longer signs requests.
        OldApi.api(b, "FQ_USER_LOGIN_OUT", req -> {
            s.user(req).ucode = null;
            return new Fields();
        });
        // Feedback with a contact phone; a logged-in sender is recorded with it.
        OldApi.api(b, "FQ_ADD_USER_FEED", req -> {
            String txt = req.require("txt", "请输入您的意见");
            if (txt.length() < 2) {
                throw new ApiError("请描述不少于2个字符的意见！");
            }
            String phone = req.require("phone", "请输入您的联系方式！");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("请输入正确的手机号！");
            }
            UserFeed feed = new UserFeed();
            feed.uid = req.param("uid") == null ? null : s.user(req).uid;
            feed.phone = phone;
            feed.txt = txt;
            feed.ctime = Store.now();
            s.userFeeds.add(feed);
            return new Fields();
        });
        OldApi.api(b, "FQ_GET_USER_PROBLEM_LIST", req -> {
            List<Map<String, Object>> problems = new ArrayList<>();
            for (int i = 0; i < s.userProblems.size(); i++) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("title", s.userProblems.get(i).title);
                vo.put("problemUrl", b.url() + "h5/problem?id=" + i);
                problems.add(vo);
            }
            return new Fields().with("userProblemList", problems);
        });
        b.route("h5/problem", req -> {
            int id = req.intParam("id", -1);
            if (id < 0 || id >= s.userProblems.size()) {
                throw new ApiError("问题不存在");
            }
            UserProblem problem = s.userProblems.get(id);
            return page(problem.title, problem.content);
        });
        b.route(s.appConfig.user_agreement_url, req -> page("用户服务协议", s.userAgreement));
    }

    private static Download page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Download("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
