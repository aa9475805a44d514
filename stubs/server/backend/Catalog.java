package backend;

import static backend.BackendServer.num;
import static backend.BackendServer.str;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * Backend stand-in: the catalogue. Groups, models and albums come from the data set; photos,
 * GIFs, episodes and videos are numbered within their album and their URLs point at the server's
 * own img/, gif/ and media/ paths. It answers the config, the tabs and index, the lists with their
 * filters, order and paging, search, album detail, the photo pages and the video addresses.
 * An album description is rich text (HTML, its "{base}" the server's base URL); the index's
 * "brief" is that text without its tags.
 */
final class Catalog {

    /** Intent actions (package name + screen) that index items and keywords open. */
    static final String ALBUM_ACTION = "com.ralrofen.beautyleg.albumdetail";

    static final String LIST_ACTION = "com.ralrofen.beautyleg.albumlist";

    final JsonObject data;

    final String base;

    final List<JsonObject> albums = new ArrayList<>();

    final List<JsonObject> models = new ArrayList<>();

    Catalog(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        data.getAsJsonArray("albums").forEach(e -> albums.add(e.getAsJsonObject()));
        data.getAsJsonArray("models").forEach(e -> models.add(e.getAsJsonObject()));
    }

    JsonObject album(long id) {
        return albums.stream().filter(a -> num(a, "id") == id).findFirst().orElse(null);
    }

    JsonObject model(long id) {
        return models.stream().filter(m -> num(m, "id") == id).findFirst().orElse(null);
    }

    Reply config(Call call) {
        JsonObject config = data.getAsJsonObject("config");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("abu", base);
        reply.put("bu", base);
        for (String key : new String[] {"shareContent", "copyright", "userGroup"}) {
            reply.put(key, str(config, key));
        }
        // The stand-in serves no ads: every slot names no ad network.
        for (JsonElement slot : config.getAsJsonArray("ads")) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("code", "none");
            ad.put("rate", 1.0);
            reply.put(slot.getAsString(), ad);
        }
        return Reply.json(reply);
    }

    Reply indexConfig(Call call) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tabs")) {
            JsonObject tab = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", str(tab, "title"));
            item.put("type", str(tab, "type"));
            item.put("dataurl", base + str(tab, "path"));
            tabs.add(item);
        }
        return Reply.json(tabs);
    }

    /** The index: a banner of the most viewed albums, then the newest picture and video albums. */
    Reply mainIndex(Call call) {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(section("", "headlist", sorted(a -> true, "click"), 3, null));
        List<Map<String, Object>> keywords = new ArrayList<>();
        for (JsonObject model : models) {
            keywords.add(keyword(str(model, "namecn"), LIST_ACTION + "?modelid=" + num(model, "id") + "&title=" + gbk(str(model, "namecn"))));
        }
        keywords.add(keyword("更多", LIST_ACTION + "?title=" + gbk("图片")));
        items.add(section("最新图片", "album", sorted(a -> num(a, "type") == 0 || num(a, "type") == 3, "pubdate"), 6, keywords));
        items.add(section("最新视频", "video", sorted(a -> num(a, "type") == 1 || num(a, "type") == 2, "pubdate"), 4, null));
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("lastupdatetime", albums.stream().mapToLong(a -> LocalDate.parse(str(a, "pubdate")).toEpochDay() * 86400000L).max().orElse(0));
        main.put("mainItems", items);
        return Reply.json(main);
    }

    private Map<String, Object> section(String name, String type, List<JsonObject> list, int size, List<Map<String, Object>> keywords) {
        List<Map<String, Object>> subs = new ArrayList<>();
        for (JsonObject album : list.subList(0, Math.min(size, list.size()))) {
            subs.add(subItem(album));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("type", type);
        item.put("action", name.isEmpty() ? "" : LIST_ACTION + "?title=" + gbk(name));
        item.put("subItemList", subs);
        item.put("subKeywordList", keywords);
        return item;
    }

    private static Map<String, Object> keyword(String name, String action) {
        Map<String, Object> keyword = new LinkedHashMap<>();
        keyword.put("name", name);
        keyword.put("action", action);
        return keyword;
    }

    Map<String, Object> subItem(JsonObject album) {
        long id = num(album, "id");
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("id", id);
        // A lone item leads its section as a row of its own (the index makes its type the row's).
        sub.put("type", "topic");
        sub.put("title", str(album, "albumname"));
        sub.put("imgh_url", base + "img/cover" + id + "_h.png");
        sub.put("imgv_url", base + "img/cover" + id + ".png");
        sub.put("albumtype", num(album, "type"));
        sub.put("zan", num(album, "zan"));
        sub.put("click", num(album, "click"));
        sub.put("flag", num(album, "flag"));
        sub.put("brief", str(album, "description").replaceAll("<[^>]*>", ""));
        sub.put("action", ALBUM_ACTION + "?id=" + id + "&type=" + num(album, "type") + "&albumname=" + gbk(str(album, "albumname")));
        sub.put("update", str(album, "pubdate"));
        return sub;
    }

    Reply groupList(Call call) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject().deepCopy();
            group.addProperty("coverimage", base + "img/group" + num(group, "id") + ".png");
            groups.add(group);
        }
        return Reply.json(groups);
    }

    Reply modelList(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject model : page(models, call)) {
            list.add(modelJson(model));
        }
        return Reply.json(list);
    }

    JsonObject modelJson(JsonObject model) {
        JsonObject json = model.deepCopy();
        json.addProperty("coverimage", base + "img/model" + num(model, "id") + ".png");
        json.addProperty("albumcount", albums.stream().filter(a -> num(a, "modelid") == num(model, "id")).count());
        return json;
    }

    /** Albums by type (-1 all), group or model, ordered by "click" or else by date, one page. */
    Reply cover(Call call) {
        long type = call.num("type", -1);
        long gid = call.num("gid", 0);
        long mid = call.num("mid", 0);
        return albumList(sorted(a -> (type < 0 || num(a, "type") == type) && (gid <= 0 || num(a, "groupid") == gid)
                && (mid <= 0 || num(a, "modelid") == mid), call.param("order")), call);
    }

    /** Albums whose name, description or model name hold the keyword (sent URL-encoded twice). */
    Reply search(Call call) {
        String keyword = BackendServer.decode(call.param("keyword"), "UTF-8").trim().toLowerCase();
        long type = call.num("type", -1);
        return albumList(sorted(a -> (type < 0 || num(a, "type") == type) && (keyword.isEmpty() || text(a).contains(keyword)), call.param("order")), call);
    }

    private String text(JsonObject album) {
        JsonObject model = model(num(album, "modelid"));
        return (str(album, "albumname") + " " + str(album, "description") + " "
                + (model == null ? "" : str(model, "name") + " " + str(model, "namecn"))).toLowerCase();
    }

    Reply albumList(List<JsonObject> list, Call call) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject album : page(list, call)) {
            page.add(albumJson(album, false, 0));
        }
        return Reply.json(page);
    }

    List<JsonObject> sorted(Predicate<JsonObject> filter, String order) {
        List<JsonObject> list = new ArrayList<>();
        albums.stream().filter(filter).forEach(list::add);
        Comparator<JsonObject> by = "click".equals(order) ? Comparator.comparingLong(a -> num(a, "click"))
                : Comparator.comparing(a -> str(a, "pubdate"));
        list.sort(by.reversed());
        return list;
    }

    /** Page p (from 1) of ps items (30 when not given). */
    static <T> List<T> page(List<T> list, Call call) {
        int size = (int) Math.max(1, call.num("ps", 30));
        int from = (int) Math.max(0, call.num("p", 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    Reply hotKeyword(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotKeywords")) {
            Map<String, Object> keyword = new LinkedHashMap<>();
            keyword.put("keyword", e.getAsString());
            list.add(keyword);
        }
        return Reply.json(list);
    }

    /** The newest notice. */
    Reply bottomNotice(Call call) {
        JsonObject newest = null;
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (newest == null || num(e.getAsJsonObject(), "id") > num(newest, "id")) {
                newest = e.getAsJsonObject();
            }
        }
        return Reply.json(newest);
    }

    /** An album's info for everybody; a VIP album's files only for a VIP session, as detail.jsp decides. */
    Reply albumDetail(Call call, boolean vip) {
        JsonObject album = album(call.num("id", 0));
        if (album == null) {
            return Reply.json(BackendServer.result(1, "专辑不存在"));
        }
        JsonObject json = albumJson(album, true, (int) call.num("hd", 1));
        if (num(album, "vip") >= 1 && !vip) {
            json.remove("photoList");
            json.remove("gifList");
            json.remove("videoList");
        }
        return Reply.json(json);
    }

    /** An album; the full form adds its model and its photos, GIFs, videos or episodes. */
    JsonObject albumJson(JsonObject album, boolean full, int hd) {
        long id = num(album, "id");
        long type = num(album, "type");
        JsonObject json = album.deepCopy();
        json.addProperty("description", str(album, "description").replace("{base}", base));
        json.remove("photos");
        json.remove("items");
        json.addProperty("thumbpicurl", base + "img/cover" + id + ".png");
        json.addProperty("fileCount", num(album, "photos"));
        json.addProperty("filedirectory", "album" + id);
        json.addProperty("sourceUrl", base + "albumDetail.jsp?id=" + id + "&t=" + System.currentTimeMillis());
        if (!full) {
            return json;
        }
        JsonObject model = model(num(album, "modelid"));
        if (model != null) {
            json.add("model", modelJson(model));
        }
        if (type == 0 || type == 3) {
            json.add("photoDefList", data.get("photoQualities"));
        }
        if (type == 0) {
            json.add("photoList", BackendServer.GSON.toJsonTree(photos(album, hd)));
        } else if (type == 3) {
            JsonArray gifs = new JsonArray();
            for (int idx = 1; idx <= num(album, "photos"); idx++) {
                JsonObject gif = new JsonObject();
                gif.addProperty("id", id * 100 + idx);
                gif.addProperty("albumid", id);
                gif.addProperty("filedirectory", "gif/a" + id);
                gif.addProperty("filename", idx + ".gif");
                gif.addProperty("idx", idx);
                gif.addProperty("portrait", 1);
                gif.addProperty("description", str(album, "albumname") + " " + idx);
                gif.addProperty("videoUrl", base + "gif/a" + id + "/" + idx + ".gif");
                gifs.add(gif);
            }
            json.add("gifList", gifs);
        } else if (type == 1) {
            json.add("videoList", videos(album, 0));
        } else {
            JsonArray items = new JsonArray();
            int idx = 1;
            for (JsonElement e : album.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("itemIdx", idx++);
                items.add(item);
            }
            json.add("itemList", items);
        }
        return json;
    }

    /** The photos of a picture album, or the GIFs of a GIF album as photos. */
    List<Map<String, Object>> photos(JsonObject album, int hd) {
        long id = num(album, "id");
        boolean gif = num(album, "type") == 3;
        List<Map<String, Object>> photos = new ArrayList<>();
        for (int idx = 1; idx <= num(album, "photos"); idx++) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("filedirectory", (gif ? "gif/a" : "img/a") + id);
            photo.put("filename", idx + (gif ? ".gif" : ".png"));
            photo.put("idx", idx);
            photo.put("thumbpicurl", base + photo.get("filedirectory") + "/" + photo.get("filename") + (gif ? "" : "?hd=" + hd));
            photos.add(photo);
        }
        return photos;
    }

    /** One video per quality of episode idx (0 for a video album). */
    JsonArray videos(JsonObject album, int idx) {
        long id = num(album, "id");
        JsonArray videos = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videoQualities")) {
            JsonObject quality = e.getAsJsonObject();
            long vd = num(quality, "vd");
            String name = "a" + id + "_" + idx + "_" + vd + "." + str(quality, "fileType");
            JsonObject video = quality.deepCopy();
            video.addProperty("id", id * 100 + idx * 10 + vd);
            // The episode dialog reads the video's id under the hidden key (and its vd too).
            video.addProperty("", id * 100 + idx * 10 + vd);
            video.addProperty("albumid", id);
            // Each episode in a folder of its own: the app keeps one task file and segment count per folder.
            video.addProperty("filedirectory", "album" + id + (idx > 0 ? "/" + idx : ""));
            video.addProperty("filename", name);
            video.addProperty("portrait", 0);
            video.addProperty("worktype", num(album, "worktype"));
            // An album's quality "page" (a vd) names only its page, which flvcatServlet resolves.
            boolean page = num(album, "page") == vd;
            video.addProperty("videoUrl", page ? "" : base + "media/" + name);
            video.addProperty("referer", page ? base + "page/" + name : "");
            video.addProperty("fileSize", Media.content(name).length);
            videos.add(video);
        }
        return videos;
    }

    /** Albums of the same model or group, newest first, at most six. */
    Reply relevantList(Call call) {
        JsonObject album = album(call.num("id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        if (album != null) {
            for (JsonObject other : sorted(a -> a != album && (num(a, "modelid") == num(album, "modelid") || num(a, "groupid") == num(album, "groupid")), "pubdate")) {
                if (list.size() < 6) {
                    list.add(subItem(other));
                }
            }
        }
        return Reply.json(list);
    }

    Reply videoUrl(Call call) {
        JsonObject album = album(call.num("id", 0));
        int idx = (int) call.num("idx", 0);
        JsonArray items = album == null ? null : album.getAsJsonArray("items");
        if (album == null || (num(album, "type") != 1 && (items == null || idx < 1 || idx > items.size()))) {
            return Reply.json(BackendServer.result(1, "视频不存在"));
        }
        Map<String, Object> reply = BackendServer.result(0, "");
        reply.put("videoList", videos(album, idx));
        return Reply.json(reply);
    }

    /** The video resolver: the media address of a video page ("sourceUrl") as its XML document. */
    Reply flvcat(Call call) {
        String source = call.param("sourceUrl");
        String name = source.startsWith(base + "page/") ? source.substring((base + "page/").length()) : "";
        String type = name.substring(name.lastIndexOf('.') + 1);
        return Reply.text("<DOCUMENT><resultcode>" + (name.isEmpty() ? 1 : 0) + "</resultcode><filetype>" + type
                + "</filetype><videotype>0</videotype><isRealfilepath>0</isRealfilepath><referer>0</referer><valid>1</valid><flvinfolist>"
                + (name.isEmpty() ? "" : "<flvurl>" + base + "media/" + name + "</flvurl>") + "</flvinfolist></DOCUMENT>");
    }

    /** The photo pages of an album; a VIP album's only for a VIP session. */
    Reply detail(Call call, boolean vip) {
        JsonObject album = album(call.num("id", 0));
        if (album == null) {
            return Reply.json(BackendServer.result(1, "专辑不存在"));
        }
        if (num(album, "vip") >= 1 && !vip) {
            return Reply.json(BackendServer.result(2, "VIP专享专辑，开通VIP后可看"));
        }
        return Reply.json(page(photos(album, (int) call.num("hd", 0)), call));
    }

    /** The address of a photo file ("f": its directory and name, GBK-encoded) to fetch it from. */
    Reply fileDownload(Call call) {
        String file = BackendServer.decode(call.param("f"), "GBK");
        for (JsonObject album : albums) {
            for (Map<String, Object> photo : photos(album, 0)) {
                if (file.equals(photo.get("filedirectory") + "/" + photo.get("filename"))) {
                    return Reply.text(base + file);
                }
            }
        }
        return Reply.json(404, BackendServer.result(1, "文件不存在"));
    }

    /** The album counter: a like (type 3) counts on "zan", a view, play or download on "click". */
    Reply albumDr(Call call) {
        JsonObject album = album(call.num("albumid", 0));
        if (album == null) {
            return Reply.json(BackendServer.result(1, "专辑不存在"));
        }
        String counter = call.num("type", 0) == 3 ? "zan" : "click";
        album.addProperty(counter, num(album, counter) + 1);
        return Reply.json(BackendServer.result(0, ""));
    }

    Reply appUpdate(Call call) {
        JsonObject version = data.getAsJsonObject("appVersion");
        boolean newer = num(version, "code") > call.num("av", 0);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("update", newer ? "Yes" : "No");
        reply.put("new_version", str(version, "name"));
        String apk = "beautyleg-" + str(version, "name") + ".apk";
        reply.put("apk_file_url", base + "media/" + apk);
        reply.put("target_size", "" + Media.content(apk).length);
        reply.put("update_log", str(version, "log"));
        reply.put("constraint", false);
        reply.put("new_md5", Protocol.md5(Media.content(apk)));
        return Reply.json(reply);
    }

    /** Text for an action URL, which the app decodes as GBK. */
    static String gbk(String text) {
        try {
            return URLEncoder.encode(text, "GBK");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
