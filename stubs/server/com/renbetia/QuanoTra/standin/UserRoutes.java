// Stand-in for the cloud service's user endpoints (user/*, youzan/open/*): accounts, verification codes and tokens kept in memory.
package com.renbetia.QuanoTra.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.renbetia.QuanoTra.standin.CloudStandIn.Call;
import com.renbetia.QuanoTra.standin.CloudStandIn.Fail;
import com.renbetia.QuanoTra.standin.CloudStandIn.User;

/**
 * Registration and log-in answer from the codes the server issued and the passwords it was sent
 * (the app sends upper-case MD5(password + salt) and the server compares what it got).
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(final CloudStandIn s) {
        s.route("user/verify", c -> issueCode(s, c.get("mobile")));
        s.route("user/verifyMail", c -> issueCode(s, c.get("mail")));
        // LoginPresenter.checkVerifyCode reads -1 as a wrong code.
        s.route("user/verifymobile", c -> {
            checkCode(s, c.get("mobile"), c.get("verify_code"), -1);
            return null;
        });
        s.route("user/registerNew", c -> {
            String account = account(c);
            checkCode(s, account, c.get("verfiyCode"), 1007);
            if (s.userByAccount(account) != null) {
                throw new Fail(1005, "user exists");
            }
            User user = new User();
            user.id = s.nextId("u");
            user.accountType = c.getInt("accountType", 1);
            user.mobile = user.accountType == 1 ? account : "";
            user.mail = user.accountType == 1 ? "" : account;
            user.passwd = c.get("passwd");
            user.name = account;
            user.img = "";
            user.wechatId = "";
            s.mUsers.put(user.id, user);
            s.mCodes.remove(account);
            return null;
        });
        s.route("user/setpasswdNew", c -> {
            String account = account(c);
            checkCode(s, account, c.get("verfiyCode"), 1007);
            User user = existing(s, account);
            user.passwd = c.get("passwd");
            s.mCodes.remove(account);
            return null;
        });
        s.route("user/loginpassNew", c -> {
            if (s.mSmsLogins.contains(account(c))) {
                throw new Fail(1006, "log in by SMS code");
            }
            User user = s.userByAccount(account(c));
            if (user == null || !user.passwd.equals(c.get("passwd"))) {
                throw new Fail(1004, "wrong user or password");
            }
            return login(s, user, c.getInt("accountType", 1));
        });
        s.route("user/login", c -> {
            String mobile = c.get("mobile");
            checkCode(s, mobile, c.get("ver_code"), 1007);
            User user = existing(s, mobile);
            s.mCodes.remove(mobile);
            return login(s, user, 1);
        });
        // A WeChat login (wechat_code), or linking an account: mobile, its SMS code and the WeChat id.
        s.route("user/wechatlogin", c -> {
            String code = c.get("wechat_code");
            if (!code.isEmpty()) {
                // No WeChat server here to trade the code for the WeChat user's id: the code is it.
                for (User user : s.mUsers.values()) {
                    if (code.equals(user.wechatId)) {
                        return login(s, user, 1);
                    }
                }
                // A WeChat user with no account yet: no mobile to log in with.
                return CloudStandIn.object("wechat_id", new JsonPrimitive(code));
            }
            String mobile = c.get("mobile");
            checkCode(s, mobile, c.get("ver_code"), 1007);
            User user = existing(s, mobile);
            user.wechatId = c.get("wechat_id");
            s.mCodes.remove(mobile);
            return login(s, user, 1);
        });
        s.route("user/token", c -> {
            String userId = s.mRefreshTokens.remove(c.get("refresh_token"));
            if (userId == null || !userId.equals(c.get("user_id"))) {
                throw new Fail(1003, "refresh token expired");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", newTokens(s, userId, token));
            return token;
        });
        s.route("user/logoutNew", c -> {
            c.user();
            s.mAccessTokens.remove(c.get("access_token"));
            return null;
        });
        s.route("user/profile", c -> {
            User user = c.user();
            if (c.params.containsKey("user_name")) {
                user.name = c.get("user_name");
            }
            if (c.params.containsKey("img")) {
                user.img = c.get("img");
            }
            return null;
        });
        s.route("user/setAppLanguage", c -> {
            c.user().languageType = c.getInt("languageType", 0);
            return null;
        });
        s.route("user/wechat/unbindinfo", c -> {
            c.user().wechatId = "";
            return null;
        });
        s.route("user/feedback", c -> {
            c.user();
            return null;
        });
        // The server has no addresses of its own to hand out: no help, agreement or banner URLs.
        s.route("user/getUrls", c -> {
            JsonObject body = new JsonObject();
            body.addProperty("appHelpUrl", "http://" + c.host + "/pages/help");
            body.addProperty("userAgreementUrl", "http://" + c.host + "/pages/agreement");
            return body;
        });
        // The users of the public-service kind a test put in place.
        s.route("user/getpusers", c -> {
            c.user();
            JsonArray police = new JsonArray();
            for (User user : s.mUsers.values()) {
                if (user.police) {
                    police.add(s.userInfo(user, ""));
                }
            }
            JsonObject body = new JsonObject();
            body.add("user_list", new JsonArray());
            body.add("p_users", police);
            return body;
        });
        // The shop sign-in needs the shop's own service: no token to give.
        s.route("youzan/open/login", c -> {
            c.user();
            return null;
        });
        s.route("youzan/open/logout", c -> {
            c.user();
            return null;
        });
    }

    /** The mobile number for account type 1, the mail address otherwise. */
    private static String account(Call c) {
        return c.getInt("accountType", 1) == 1 ? c.get("mobile") : c.get("mail");
    }

    private static User existing(CloudStandIn s, String account) throws Fail {
        User user = s.userByAccount(account);
        if (user == null) {
            throw new Fail(1004, "no such user");
        }
        return user;
    }

    private static JsonObject issueCode(CloudStandIn s, String account) throws Fail {
        if (account.isEmpty()) {
            throw new Fail(-1, "no account");
        }
        s.mCodes.put(account, CloudStandIn.randomDigits(6));
        return null;
    }

    private static void checkCode(CloudStandIn s, String account, String code, int failCode) throws Fail {
        String issued = s.mCodes.get(account);
        if (issued == null || !issued.equals(code)) {
            throw new Fail(failCode, "wrong verification code");
        }
    }

    /** Issues a new access and refresh token pair; puts expires_in and refresh_token in json. */
    private static String newTokens(CloudStandIn s, String userId, JsonObject json) {
        String accessToken = CloudStandIn.randomHex(16);
        String refreshToken = CloudStandIn.randomHex(16);
        s.mAccessTokens.put(accessToken, userId);
        s.mRefreshTokens.put(refreshToken, userId);
        json.addProperty("expires_in", 7200);
        json.addProperty("refresh_token", refreshToken);
        return accessToken;
    }

    private static JsonObject login(CloudStandIn s, User user, int accountType) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.id);
        json.addProperty("user_name", user.name);
        json.addProperty("mobile", user.mobile);
        json.addProperty("mail", user.mail);
        json.addProperty("img", user.img);
        json.addProperty("user_type", 0);
        json.addProperty("wechat_id", user.wechatId);
        json.addProperty("accountType", accountType);
        json.addProperty("access_token", newTokens(s, user.id, json));
        return json;
    }
}
