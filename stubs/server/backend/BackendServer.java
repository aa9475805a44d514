package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Backend stand-in: a small HTTP server on the JDK's com.sun.net.httpserver that replaces the
 * app's backend. It binds 127.0.0.1 on a free port and serves, under its base URL, the config,
 * the *.jsp paths and the aaa/* paths that the app calls, and the images, GIFs and videos that its
 * JSON names, from the data set in data.json; users, favourites, comments, likes, check-ins and
 * orders are held in memory while it runs. Its config names its own base as "bu" and "abu".
 * Tests and the start command call {@link #start()}, which points the app at it through the
 * system property {@value #PROPERTY}.
 */
public final class BackendServer {

    /** The setting the app's AdConfig reads its base URL from. */
    public static final String PROPERTY = "beautyleg.server";

    /**
     * The signing certificate, as Signature.toCharsString() gives it, from which StringUtils.sign
     * derives the DES key (Protocol.key). Robolectric's package manager reports no certificate for
     * the app, so a test or start that sends encrypted requests installs this one for it.
     */
    public static final String SIGNATURE = "6265617574796c6567206261636b656e64207374616e642d696e";

    static final String DATA = "stubs/server/backend/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The base URL, "http://127.0.0.1:PORT/". */
    public final String baseUrl;

    private final HttpServer http;

    private final ExecutorService executor;

    private final Map<String, Function<Call, Reply>> routes = new HashMap<>();

    private final JsonObject data;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        Catalog catalog = new Catalog(data, baseUrl);
        Accounts accounts = new Accounts(data, catalog);
        Comments comments = new Comments(data, accounts);
        Media media = new Media(accounts);
        routes.put("config.jsp", catalog::config);
        routes.put("timestamp.jsp", c -> Reply.text("" + System.currentTimeMillis()));
        routes.put("indexConfig.jsp", catalog::indexConfig);
        routes.put("mainIndex.jsp", catalog::mainIndex);
        routes.put("groupList.jsp", catalog::groupList);
        routes.put("modelList.jsp", catalog::modelList);
        routes.put("cover.jsp", catalog::cover);
        routes.put("search.jsp", catalog::search);
        routes.put("hotKeyword.jsp", catalog::hotKeyword);
        routes.put("bottomNotice.jsp", catalog::bottomNotice);
        routes.put("albumDetail.jsp", c -> catalog.albumDetail(c, accounts.isVip(accounts.sessionUser(c))));
        routes.put("albumDetailDrama.jsp", c -> catalog.albumDetail(c, accounts.isVip(accounts.sessionUser(c))));
        routes.put("albumDetailRelevantList.jsp", catalog::relevantList);
        routes.put("albumDetailVideoUrl.jsp", catalog::videoUrl);
        routes.put("flvcatServlet", catalog::flvcat);
        routes.put("detail.jsp", c -> catalog.detail(c, accounts.isVip(accounts.sessionUser(c))));
        routes.put("fileDownload.jsp", catalog::fileDownload);
        routes.put("albumDr.jsp", catalog::albumDr);
        routes.put("appUpdate.jsp", catalog::appUpdate);
        routes.put("comment/commentList.jsp", comments::list);
        routes.put("comment/commentAdd.jsp", comments::add);
        routes.put("comment/commentZan.jsp", comments::zan);
        routes.put("user/login.jsp", accounts::login);
        routes.put("user/registe.jsp", accounts::register);
        routes.put("user/resetPwd.jsp", accounts::resetPwd);
        routes.put("user/checkPhone.jsp", accounts::checkPhone);
        routes.put("user/bindincode.jsp", accounts::bindIncode);
        routes.put("user/userinfo.jsp", accounts::userinfo);
        routes.put("user/updateUserinfo.jsp", accounts::updateUserinfo);
        routes.put("user/uploadHeadpic.jsp", accounts::uploadHeadpic);
        routes.put("user/checkin.jsp", accounts::checkin);
        routes.put("user/favAlbum.jsp", accounts::favAlbum);
        routes.put("user/favModel.jsp", accounts::favModel);
        routes.put("user/actVip.jsp", accounts::actVip);
        routes.put("aaa/userServiceInfoV2", accounts::serviceInfo);
        routes.put("aaa/alipay", accounts::alipay);
        routes.put("img/", media::image);
        routes.put("gif/", media::gif);
        routes.put("media/", media::file);
        routes.put("headpic/", media::headpic);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free loopback port and sets {@value #PROPERTY} to its base URL. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http.start();
        System.setProperty(PROPERTY, server.baseUrl);
        return server;
    }

    /**
     * Publishes a release of the app under a version code and name, which appUpdate.jsp offers to
     * an app of a lower code; for the tests of the update check, as a backend publishes a new build.
     */
    public synchronized void release(long code, String name) {
        JsonObject version = data.getAsJsonObject("appVersion");
        version.addProperty("code", code);
        version.addProperty("name", name);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts the server and prints its base URL; it runs until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, baseUrl);
            Function<Call, Reply> route = routes.get(call.path);
            if (route == null && call.path.indexOf('/') > 0) {
                route = routes.get(call.path.substring(0, call.path.indexOf('/') + 1));
            }
            synchronized (this) {
                reply = route == null ? null : route.apply(call);
            }
            if (reply == null) {
                reply = Reply.json(404, result(404, "not found: " + call.path));
            }
        } catch (RuntimeException e) {
            reply = Reply.json(500, result(500, String.valueOf(e)));
        }
        reply.send(exchange);
    }

    /** The {code, msg} object most replies are. */
    static Map<String, Object> result(int code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** URL-decodes text that the app encoded once more before its form or query encoding. */
    static String decode(String text, String charset) {
        try {
            return URLDecoder.decode(text, charset);
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    /** One request: its path under the base, query and form parameters, headers and body. */
    static final class Call {
        final String path;
        final String base;
        final String remote;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String base) throws IOException {
            this.exchange = exchange;
            this.base = base;
            path = exchange.getRequestURI().getRawPath().substring(1);
            remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String query) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq), "UTF-8"), decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        long num(String name, long otherwise) {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as the app encrypts it: hex of DES with Protocol.key(), holding JSON. */
        JsonObject decrypted() {
            try {
                return JsonParser.parseString(Protocol.decrypt(text().trim(), Protocol.key())).getAsJsonObject();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A reply: status, content type and bytes; byte replies honour a Range request. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void send(HttpExchange exchange) throws IOException {
            int code = status;
            int from = 0;
            int to = data.length;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=") && code == 200 && !type.startsWith("application/json")) {
                String[] bounds = range.substring(6).split("-", -1);
                from = Math.min(Integer.parseInt(bounds[0].trim()), data.length);
                to = bounds[1].trim().isEmpty() ? data.length : Math.min(Integer.parseInt(bounds[1].trim()) + 1, data.length);
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + data.length);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(code, to - from == 0 ? -1 : to - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, to - from);
            }
        }
    }
}
