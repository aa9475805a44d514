package backend;

import static backend.BackendServer.num;
import static backend.BackendServer.result;
import static backend.BackendServer.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * Backend stand-in: the comments of albums, held in memory. A list gives the most liked comments
 * as the hot section and a page of the newest as the new section, each with its replies; a
 * comment is added by a known user; a like counts once per user or device.
 */
final class Comments {

    /** Replies sent with their comment; the app asks for the rest with action=findChild. */
    private static final int FIRST_REPLIES = 5;

    private final List<JsonObject> comments = new ArrayList<>();

    private final Set<String> likes = new HashSet<>();

    private final Accounts accounts;

    Comments(JsonObject data, Accounts accounts) {
        this.accounts = accounts;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject().deepCopy();
            comment.addProperty("id", comments.size() + 1);
            comments.add(comment);
        }
    }

    /** action=findParent: hot (liked, at most three, first page only) and new sections of oid/otype. */
    Reply list(Call call) {
        if ("findChild".equals(call.param("action"))) {
            return replies(call);
        }
        long oid = call.num("oid", 0);
        long otype = call.num("otype", 0);
        int start = (int) Math.max(0, call.num("start", 0));
        int rows = (int) Math.max(1, call.num("rows", 20));
        List<JsonObject> parents = comments.stream()
                .filter(c -> num(c, "oid") == oid && num(c, "otype") == otype && num(c, "parentid") == 0)
                .sorted(Comparator.comparingLong((JsonObject c) -> num(c, "id")).reversed()).collect(Collectors.toList());
        List<JsonObject> hot = parents.stream().filter(c -> num(c, "useful") > 0)
                .sorted(Comparator.comparingLong((JsonObject c) -> num(c, "useful")).reversed()).limit(3).collect(Collectors.toList());
        Map<String, Object> reply = new LinkedHashMap<>();
        if (start == 0 && !hot.isEmpty()) {
            reply.put("hotCheckin", section(hot, hot.size()));
        }
        reply.put("newCheckin", section(parents.subList(Math.min(start, parents.size()), Math.min(start + rows, parents.size())), parents.size()));
        return Reply.json(reply);
    }

    /** action=findChild: the replies of comment pid after the first start of them. */
    private Reply replies(Call call) {
        long pid = call.num("pid", 0);
        int start = (int) Math.max(0, call.num("start", 0));
        int rows = (int) Math.max(1, call.num("rows", 20));
        List<Map<String, Object>> replies = new ArrayList<>();
        comments.stream().filter(c -> num(c, "parentid") == pid).forEach(c -> replies.add(json(c)));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", replies.subList(Math.min(start, replies.size()), Math.min(start + rows, replies.size())));
        reply.put("totalCount", replies.size());
        return Reply.json(reply);
    }

    private Map<String, Object> section(List<JsonObject> list, int total) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject comment : list) {
            Map<String, Object> json = json(comment);
            List<Map<String, Object>> replies = new ArrayList<>();
            comments.stream().filter(c -> num(c, "parentid") == num(comment, "id")).forEach(c -> replies.add(json(c)));
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("data", replies.subList(0, Math.min(FIRST_REPLIES, replies.size())));
            child.put("totalCount", replies.size());
            json.put("childdata", child);
            data.add(json);
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("data", data);
        section.put("totalCount", total);
        return section;
    }

    /** A comment with its author's current name, avatar, sex and levels. */
    private Map<String, Object> json(JsonObject comment) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : new String[] {"id", "parentid", "useful"}) {
            json.put(key, num(comment, key));
        }
        for (String key : new String[] {"username", "content", "createtime", "tousername", "deviceinfo"}) {
            json.put(key, str(comment, key));
        }
        JsonObject user = accounts.users.get(str(comment, "username"));
        JsonObject to = accounts.users.get(str(comment, "tousername"));
        json.put("nickname", user == null ? "" : str(user, "nickname"));
        json.put("headpic", user == null ? "" : str(user, "headpic"));
        json.put("sex", user == null ? "1" : str(user, "sex"));
        json.put("userexplevel", user == null ? "0" : "" + Accounts.level(user));
        json.put("userviplevel", Accounts.isVip(user) ? str(user, "viplevel") : "0");
        json.put("tonickname", to == null ? "" : str(to, "nickname"));
        return json;
    }

    /** action=add: oid, otype, username and content (each sent URL-encoded), parentid, tousername. */
    Reply add(Call call) {
        String username = BackendServer.decode(call.param("username"), "UTF-8");
        String content = BackendServer.decode(call.param("content"), "UTF-8").trim();
        if (!accounts.users.containsKey(username)) {
            return Reply.json(result(1, "请先登录"));
        }
        if (content.isEmpty() || content.length() > 1024) {
            return Reply.json(result(1, "评论内容不能为空或超过1024字"));
        }
        long parentid = call.num("parentid", 0);
        if (parentid != 0 && comments.stream().noneMatch(c -> num(c, "id") == parentid)) {
            return Reply.json(result(1, "回复的评论不存在"));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", comments.size() + 1);
        comment.addProperty("oid", call.num("oid", 0));
        comment.addProperty("otype", call.num("otype", 0));
        comment.addProperty("parentid", parentid);
        comment.addProperty("username", username);
        comment.addProperty("tousername", call.param("tousername"));
        comment.addProperty("content", content);
        comment.addProperty("useful", 0);
        comment.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("deviceinfo", (call.param("devicebrand") + " " + call.param("devicemodel")).trim());
        comments.add(comment);
        return Reply.json(result(0, "评论发表成功"));
    }

    /** A like of comment id, once per user (or device when logged out). */
    Reply zan(Call call) {
        long id = call.num("id", 0);
        JsonObject comment = comments.stream().filter(c -> num(c, "id") == id).findFirst().orElse(null);
        String who = call.param("username").isEmpty() ? "mac:" + call.param("mac") : call.param("username");
        if (comment == null || !likes.add(id + "/" + who)) {
            return Reply.json(result(1, comment == null ? "评论不存在" : "已经赞过了"));
        }
        comment.addProperty("useful", num(comment, "useful") + 1);
        return Reply.json(result(0, "点赞成功"));
    }
}
