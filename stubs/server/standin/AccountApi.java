/*
 * Stand-in backend (part of the stand-in server): account/* — SMS codes, register, log in, reset
 * a forgotten password, edit the profile, change the password.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private final Random random = new Random();

    AccountApi(StandInServer s) {
        s.route("account/accountSendCode", c -> sendCode(c, false));
        s.route("account/accountForgotCode", c -> sendCode(c, true));
        s.route("account/addClerkSendCode", c -> sendCode(c, false));
        s.route("account/accountRegist", this::register);
        s.route("account/accountLogin", this::login);
        s.route("account/accountForgot", this::forgot);
        s.route("account/accountEdit", this::edit);
        s.route("account/accountUpdatePwd", this::updatePwd);
    }

    private Object sendCode(Call c, boolean mustExist) throws StandInServer.Refused {
        String phone = c.require("phone", "手机号不能为空");
        boolean exists = c.db.find("account", "phone", phone) != null;
        if (exists && !mustExist) {
            throw new StandInServer.Refused("0003", "该手机号已注册");
        }
        if (!exists && mustExist) {
            throw new StandInServer.Refused("0004", "该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        Map<String, Object> row = c.db.find("smscode", "phone", phone);
        if (row == null) {
            row = c.db.insert("smscode", new LinkedHashMap<>());
            row.put("phone", phone);
        }
        row.put("code", code);
        System.out.println("[stand-in SMS] " + phone + ": " + code);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("phone", phone);
        content.put("auth_code", code);
        return content;
    }

    /** Checks the code last sent to the phone. */
    static void checkCode(Call c, String phone) throws StandInServer.Refused {
        Map<String, Object> row = c.db.find("smscode", "phone", phone);
        if (row == null || !row.get("code").equals(c.param("smscode"))) {
            throw new StandInServer.Refused("0005", "验证码错误");
        }
        c.db.delete("smscode", row.get("id"));
    }

    private Object register(Call c) throws StandInServer.Refused {
        String phone = c.require("phone", "手机号不能为空");
        if (c.db.find("account", "phone", phone) != null) {
            throw new StandInServer.Refused("0003", "该手机号已注册");
        }
        checkCode(c, phone);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("phone", phone);
        account.put("pwd", c.require("pwd", "密码不能为空"));
        account.put("accountGroup", "31");
        account.put("nickname", c.param("nickname"));
        account.put("realname", "");
        account.put("gender", c.param("gender"));
        account.put("birthday", c.param("birthday"));
        account.put("photo", "");
        account.put("store_id", "");
        account.put("position", "");
        account.put("identity1", "-1");
        c.db.insert("account", account);
        account.put("bossid", account.get("id"));
        return null;
    }

    private Object login(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.db.find("account", "phone", c.param("phone"));
        if (account == null || !account.get("pwd").equals(c.param("pwd"))) {
            throw new StandInServer.Refused("0006", "手机号或密码错误");
        }
        return profile(c.db, account);
    }

    /** The account as the app stores it after logging in (LoginBean). */
    static Map<String, Object> profile(Db db, Map<String, Object> account) {
        Map<String, Object> content = new LinkedHashMap<>(account);
        content.remove("pwd");
        content.put("photo", UploadApi.url(db, account.get("photo")));
        Map<String, Object> store = db.byId("store", account.get("store_id"));
        content.put("storeName", store == null ? "" : store.get("title"));
        Map<String, Object> position = db.byId("position", account.get("position"));
        content.put("positionName", position == null ? null : position.get("descript"));
        content.put("token", Integer.toHexString(account.hashCode()));
        return content;
    }

    private Object forgot(Call c) throws StandInServer.Refused {
        String phone = c.require("phone", "手机号不能为空");
        Map<String, Object> account = c.db.find("account", "phone", phone);
        if (account == null) {
            throw new StandInServer.Refused("0004", "该手机号未注册");
        }
        checkCode(c, phone);
        account.put("pwd", c.require("pwd", "密码不能为空"));
        return null;
    }

    /** Stores the edited profile (photo is an upload id, kept when not sent) and answers the new login object. */
    private Object edit(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.account("accountId");
        String photo = c.param("photo");
        if (!photo.isEmpty()) {
            account.put("photo", photo);
        }
        for (String field : new String[]{"nickname", "realname", "birthday", "gender"}) {
            account.put(field, c.param(field));
        }
        return profile(c.db, account);
    }

    /** pwd is the new password, oldpwd the one it replaces. */
    private Object updatePwd(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.db.find("account", "phone", c.param("phone"));
        if (account == null) {
            throw new StandInServer.Refused("0004", "该手机号未注册");
        }
        if (!account.get("pwd").equals(c.param("oldpwd"))) {
            throw new StandInServer.Refused("0008", "旧密码错误");
        }
        account.put("pwd", c.require("pwd", "密码不能为空"));
        return null;
    }
}
