package backend;

import static backend.BackendServer.num;
import static backend.BackendServer.result;
import static backend.BackendServer.str;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * Backend stand-in: accounts. Users start from the data set and are stored in memory with their
 * favourites, check-ins, uploaded avatars and orders. Login, register, reset, invite codes and
 * profile edits work on them; a VIP card is always refused and an order is created unpaid.
 */
final class Accounts {

    private static final String[] EDITABLE = {"nickname", "sex", "birthday", "signature", "area", "profession", "phone", "unboundphone"};

    final Map<String, JsonObject> users = new LinkedHashMap<>();

    final Map<String, byte[]> headpics = new HashMap<>();

    private final Map<String, Set<Long>> favAlbums = new HashMap<>();

    private final Map<String, Set<Long>> favModels = new HashMap<>();

    private final List<Map<String, Object>> orders = new ArrayList<>();

    private final JsonObject data;

    private final Catalog catalog;

    Accounts(JsonObject data, Catalog catalog) {
        this.data = data;
        this.catalog = catalog;
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "username"), e.getAsJsonObject());
        }
    }

    /** The user a request's session id (header sid, or parameter sessionid) names. */
    JsonObject sessionUser(Call call) {
        String sid = call.header("sid");
        String name = Protocol.sessionUser(sid == null || sid.isEmpty() ? call.param("sessionid") : sid);
        return name == null ? null : users.get(name);
    }

    static boolean isVip(JsonObject user) {
        return user != null && num(user, "viplevel") >= 1 && num(user, "vipEndtime") > System.currentTimeMillis();
    }

    static long level(JsonObject user) {
        return 1 + num(user, "exp") / 100;
    }

    private JsonObject byPhone(String phone) {
        return phone.isEmpty() ? null : users.values().stream().filter(u -> phone.equals(str(u, "phone"))).findFirst().orElse(null);
    }

    /** The user as login and userinfo send it: the password encrypted, ctev keyed with the push token. */
    private Map<String, Object> userJson(JsonObject user, String token) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[] {"username", "nickname", "phone", "headpic", "birthday", "signature", "profession", "area",
                "createtime", "logintime", "loginip", "myincode", "incode"}) {
            json.put(key, str(user, key));
        }
        try {
            json.put("userpassword", Protocol.encrypt(str(user, "userpassword"), Protocol.key()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        json.put("sex", num(user, "sex"));
        json.put("", num(user, "sex"));
        json.put("level", level(user));
        json.put("exp", num(user, "exp"));
        json.put("viplevel", num(user, "viplevel"));
        json.put("vipEndtime", "" + num(user, "vipEndtime"));
        String ctev = Protocol.ctev(str(user, "username"), num(user, "viplevel"), num(user, "vipEndtime"), token);
        if (ctev != null) {
            json.put("ctev", ctev);
        }
        return json;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Login by user name or by phone ("manual"), or with the stored password ("auto"). */
    Reply login(Call call) {
        JsonObject body = call.decrypted();
        if (body == null) {
            return Reply.json(result(3, "登录信息无法解析"));
        }
        String username = str(body, "username");
        JsonObject user = username.isEmpty() ? byPhone(str(body, "userphone")) : users.get(username);
        if (user == null) {
            return Reply.json(result(2, "用户不存在"));
        }
        if (!str(user, "userpassword").equals(str(body, "userpassword"))) {
            return Reply.json(result(1, "密码错误"));
        }
        user.addProperty("logintime", now());
        user.addProperty("loginip", call.remote);
        Map<String, Object> reply = result(0, "登录成功");
        reply.put("user", userJson(user, str(body, "usertoken")));
        return Reply.json(reply);
    }

    Reply register(Call call) {
        JsonObject body = call.decrypted();
        if (body == null) {
            return Reply.json(result(3, "注册信息无法解析"));
        }
        String username = str(body, "username").trim();
        String phone = str(body, "userphone").trim();
        if (username.isEmpty() || str(body, "userpassword").isEmpty()) {
            return Reply.json(result(1, "用户名和密码不能为空"));
        }
        if (users.containsKey(username)) {
            return Reply.json(result(1, "用户名已存在"));
        }
        if (byPhone(phone) != null) {
            return Reply.json(result(2, "该手机号已注册"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("userpassword", str(body, "userpassword"));
        user.addProperty("nickname", BackendServer.decode(str(body, "nickname"), "UTF-8"));
        user.addProperty("phone", phone);
        user.addProperty("sex", num(body, "sex"));
        user.addProperty("incode", str(body, "incode"));
        user.addProperty("myincode", "BL" + (1000 + users.size()));
        user.addProperty("createtime", now());
        users.put(username, user);
        return Reply.json(result(0, "注册成功"));
    }

    Reply resetPwd(Call call) {
        JsonObject body = call.decrypted();
        if (body == null) {
            return Reply.json(result(3, "请求无法解析"));
        }
        if (str(body, "newpwd").isEmpty() || !str(body, "newpwd").equals(str(body, "newpwd1"))) {
            return Reply.json(result(1, "两次输入的密码不一致"));
        }
        JsonObject user = byPhone(str(body, "phone"));
        if (user == null) {
            return Reply.json(result(2, "该手机号未绑定账号"));
        }
        user.addProperty("userpassword", str(body, "newpwd"));
        return Reply.json(result(0, "密码已重置，请用新密码登录"));
    }

    /** The SMS-verified phone: code 0 when an account is bound to it, so reset or phone login may go on. */
    Reply checkPhone(Call call) {
        JsonObject body = call.decrypted();
        if (body == null) {
            return Reply.json(result(3, "请求无法解析"));
        }
        if (byPhone(str(body, "phone")) == null) {
            return Reply.json(result(1, "该手机号未绑定账号"));
        }
        return Reply.json(result(0, ""));
    }

    Reply bindIncode(Call call) {
        JsonObject body = call.decrypted();
        JsonObject user = body == null ? null : users.get(str(body, "username"));
        if (user == null) {
            return Reply.json(result(2, "请先登录"));
        }
        String incode = str(body, "incode").trim();
        if (!str(user, "incode").isEmpty()) {
            return Reply.json(result(1, "已经绑定过邀请码"));
        }
        if (incode.equalsIgnoreCase(str(user, "myincode"))) {
            return Reply.json(result(1, "不能绑定自己的邀请码"));
        }
        if (users.values().stream().noneMatch(u -> incode.equalsIgnoreCase(str(u, "myincode")))) {
            return Reply.json(result(1, "邀请码不存在"));
        }
        user.addProperty("incode", incode.toUpperCase());
        return Reply.json(result(0, "绑定成功"));
    }

    Reply userinfo(Call call) {
        JsonObject user = sessionUser(call);
        if (user == null) {
            return Reply.json(result(1, "请先登录"));
        }
        Map<String, Object> reply = result(0, "");
        reply.put("user", userJson(user, call.param("ut")));
        return Reply.json(reply);
    }

    /** One profile field ("type") set to "content"; the message is URL-encoded GBK, as the app decodes it. */
    Reply updateUserinfo(Call call) {
        JsonObject user = users.get(BackendServer.decode(call.param("username"), "UTF-8"));
        String type = BackendServer.decode(call.param("type"), "UTF-8");
        String content = BackendServer.decode(call.param("content"), "UTF-8").trim();
        if (user == null) {
            return Reply.json(result(1, Catalog.gbk("请先登录")));
        }
        if (!List.of(EDITABLE).contains(type)) {
            return Reply.json(result(1, Catalog.gbk("不能修改该项")));
        }
        if ("nickname".equals(type) && (content.isEmpty() || content.length() >= 20)) {
            return Reply.json(result(1, Catalog.gbk("昵称长度不对")));
        }
        if ("sex".equals(type)) {
            user.addProperty("sex", "1".equals(content) ? 1 : 0);
        } else if ("unboundphone".equals(type)) {
            user.addProperty("phone", "");
        } else {
            user.addProperty(type, content);
        }
        return Reply.json(result(0, Catalog.gbk("修改成功")));
    }

    /** The JPEG in the body becomes the avatar of "username". */
    Reply uploadHeadpic(Call call) {
        JsonObject user = users.get(call.param("username"));
        if (user == null || call.body.length == 0) {
            return Reply.json(result(1, user == null ? "用户不存在" : "没有收到图片"));
        }
        String name = Protocol.md5(str(user, "username")).substring(0, 8) + "_" + headpics.size() + ".jpg";
        headpics.put(name, call.body);
        user.addProperty("headpic", call.base + "headpic/" + name);
        Map<String, Object> reply = result(0, "头像上传成功");
        reply.put("pathurl", str(user, "headpic"));
        return Reply.json(reply);
    }

    /** Once a day: ten experience points. */
    Reply checkin(Call call) {
        JsonObject body = call.decrypted();
        JsonObject user = body == null ? null : users.get(str(body, "username"));
        if (user == null) {
            return Reply.json(result(1, "请先登录"));
        }
        String today = LocalDate.now().toString();
        if (today.equals(str(user, "checkin"))) {
            return Reply.json(result(2, "今天已经签到过了，明天再来吧"));
        }
        user.addProperty("checkin", today);
        user.addProperty("exp", num(user, "exp") + 10);
        return Reply.json(result(0, "签到成功，经验+10<br/>当前经验：" + num(user, "exp") + "，等级：Lv." + level(user)));
    }

    Reply favAlbum(Call call) {
        return favourite(call, favAlbums, call.num("aid", 0), catalog.album(call.num("aid", 0)) != null, "专辑");
    }

    Reply favModel(Call call) {
        return favourite(call, favModels, call.num("mid", 0), catalog.model(call.num("mid", 0)) != null, "模特");
    }

    /** action add, del or list of a user's ("un") favourite albums or models, newest first. */
    private Reply favourite(Call call, Map<String, Set<Long>> favourites, long id, boolean exists, String what) {
        String un = call.param("un");
        if (!users.containsKey(un)) {
            return Reply.json(result(3, "请先登录"));
        }
        Set<Long> ids = favourites.computeIfAbsent(un, k -> new LinkedHashSet<>());
        switch (call.param("action")) {
            case "add":
                if (!exists) {
                    return Reply.json(result(2, what + "不存在"));
                }
                return Reply.json(ids.add(id) ? result(0, "收藏成功") : result(1, "已经收藏过了"));
            case "del":
                return Reply.json(ids.remove(id) ? result(0, "已取消收藏") : result(1, "没有收藏该" + what));
            default:
                List<JsonObject> list = new ArrayList<>();
                for (Long each : ids) {
                    list.add(0, favourites == favModels ? catalog.modelJson(catalog.model(each)) : catalog.albumJson(catalog.album(each), false, 0));
                }
                return Reply.json(Catalog.page(list, call));
        }
    }

    /** VIP card activation: the account's phone must match, and no card is valid. */
    Reply actVip(Call call) {
        JsonObject user = sessionUser(call);
        JsonObject card = null;
        try {
            card = parse(Protocol.decrypt(call.param("content").trim(), Protocol.key()));
        } catch (Exception e) {
            // left null: refused below
        }
        if (user == null || card == null) {
            return Reply.json(result(1, user == null ? "请先登录" : "卡号信息无法解析"));
        }
        if (!str(card, "phone").equals(str(user, "phone"))) {
            return Reply.json(result(2, "手机号与账号绑定的不一致"));
        }
        return Reply.json(result(1, "卡号或密码错误"));
    }

    Reply serviceInfo(Call call) {
        JsonObject info = data.getAsJsonObject("vipService").deepCopy();
        info.addProperty("posterUrl", call.base + str(info, "poster"));
        info.remove("poster");
        return Reply.json(info);
    }

    /** action=createTransaction: an order for a listed price and channel, created unpaid. */
    Reply alipay(Call call) {
        JsonObject body = parse(call.text());
        JsonObject service = data.getAsJsonObject("vipService");
        String title = str(body, "title");
        long fee = num(body, "fee");
        String code = "00000";
        String message = "订单已创建，待支付";
        if (!"createTransaction".equals(call.param("action")) || !users.containsKey(str(body, "username"))) {
            code = "10001";
            message = "用户不存在";
        } else if (!listed(service, "payChannelList", c -> str(c, "channelcode").equals(str(body, "channelcode")))) {
            code = "10002";
            message = "不支持的支付方式";
        } else if (!listed(service, "servicePriceList", p -> title.endsWith(str(p, "servicename")) && num(p, "serviceprice") == fee)) {
            code = "10003";
            message = "价格不符";
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", orders.size() + 1);
        order.put("username", str(body, "username"));
        order.put("mac", str(body, "mac"));
        order.put("userip", call.remote);
        order.put("title", title);
        order.put("fee", fee);
        order.put("channelcode", str(body, "channelcode"));
        order.put("status", "00000".equals(code) ? 0 : 4);
        order.put("channelstatus", 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        order.put("result", result);
        if ("00000".equals(code)) {
            order.put("ordernumber", "BL" + System.currentTimeMillis() + orders.size());
            order.put("aliPayOrderString", "out_trade_no=" + order.get("ordernumber") + "&subject=" + Catalog.gbk(title) + "&total_amount=" + fee);
            orders.add(order);
        }
        return Reply.json(order);
    }

    private static JsonObject parse(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static boolean listed(JsonObject service, String list, Predicate<JsonObject> test) {
        for (JsonElement e : service.getAsJsonArray(list)) {
            if (test.test(e.getAsJsonObject())) {
                return true;
            }
        }
        return false;
    }
}
