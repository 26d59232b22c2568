/*
 * A stand-in replacement of the app's servers for local runs and tests. One process answers every
 * host name the client dials: https 4455 (poetry-api., poetry., service., api., images., media.,
 * app-host.example), https 3344 (accounts.example), https 10086 (updates.example) and http 80
 * (image.service.example, skipped when the port cannot be bound). State lives in memory while it
 * runs; uploaded files are kept under <netDir>/data, which a start clears. Poems come from the
 * app's own src/main/db/poetry.sql (or -Dpoetry.sql). JDK only, so it also runs with
 * `java stubs/server/server/PoetryServer.java <netDir>`.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PoetryServer {

    static final String[] POETRY_FIELDS = {"authorName", "kindCN", "baiduWiki", "translationTr", "introTr",
            "authorId", "appreciation", "viewsCount", "dynasty", "layout", "content", "appreciationTr",
            "masterComment", "dynastyTr", "highlighted", "workId", "title", "collectionsCount", "authorDescTr",
            "postsCount", "authorObjId", "likesCount", "listsCount", "contentTr", "titleTr", "kind", "translation",
            "masterCommentTr", "objectId", "quotesCount", "intro", "foreword", "authorDesc", "kindCNTr",
            "annotationTr", "authorNameTr", "annotation", "forewordTr", "createdAt", "updatedAt", "className",
            "popular", "icon", "month"};
    static final String[] AUTHOR_FIELDS = {"hasProcessedWorks", "baiduWiki", "nameTr", "likersCount", "authorId",
            "desc", "viewsCount", "dynasty", "worksCount", "name", "worksQuCount", "dynastyTr", "worksShiCount",
            "birthYear", "descTr", "deathYear", "worksFuCount", "worksWenCount", "worksCiCount", "objectId",
            "createdAt", "updatedAt"};
    static final Set<String> BOOLEAN_FIELDS = new HashSet<>(Arrays.asList("highlighted", "hasProcessedWorks"));
    static final String[] USER_FIELDS = {"uid", "username", "nickname", "email", "phone", "sex", "address",
            "hometown", "signature", "school", "company", "birth", "level", "age", "avatar", "vip", "forever", "score"};
    static final Map<String, String> UPDATE_TYPES = new HashMap<>();

    static {
        UPDATE_TYPES.put("ut_nick", "nickname");
        UPDATE_TYPES.put("ut_sig", "signature");
        UPDATE_TYPES.put("ut_vip", "vip");
        UPDATE_TYPES.put("ut_score", "score");
        UPDATE_TYPES.put("ut_forever_token", "forever");
    }

    static final byte[] ICON = png(8, 8, 0xC8B48C);
    static final byte[] AUDIO = wav();

    final List<HttpServer> servers = new ArrayList<>();
    ExecutorService pool;
    Path dataDir;

    final Table poems = new Table(POETRY_FIELDS);
    final Table authors = new Table(AUTHOR_FIELDS);
    final Map<String, Integer> poemIndex = new HashMap<>();
    final Map<String, Integer> authorIndex = new HashMap<>();
    final Set<String> iconPaths = new HashSet<>();
    final Set<String> iconNames = new HashSet<>();

    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> uidByName = new HashMap<>();
    final List<Post> artWorks = new ArrayList<>();
    final List<Post> appreciates = new ArrayList<>();
    final Map<String, List<Comment>> artComments = new HashMap<>();
    final Map<String, List<Comment>> appreciateComments = new HashMap<>();
    final List<Cluster> clusters = new ArrayList<>();
    final Map<String, LinkedHashSet<String>> liked = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    long lastTime;
    long idSeq;

    int newestVersionCode = 6;
    String newestVersionName = "V 1.0.106";
    String newestIntro = "";

    static final class Table {
        final String[] beanFields;
        String[] fields = new String[0];
        List<Object[]> rows = new ArrayList<>();

        Table(String[] beanFields) {
            this.beanFields = beanFields;
        }

        int column(String field) {
            return Arrays.asList(fields).indexOf(field);
        }
    }

    static final class Account {
        String password;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Post {
        String id, uid, pid, content, urls;
        long time;
    }

    static final class Comment {
        String id, target, uid, content;
        long time;
    }

    static final class Cluster {
        String id, uid, name, tag, avatar;
        String description = "";
        long time;
        final List<String> pids = new ArrayList<>();
    }

    static final class Part {
        String name, filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static PoetryServer start(String netDir, Provider tlsProvider) throws Exception {
        PoetryServer server = new PoetryServer();
        server.dataDir = Paths.get(netDir, "data");
        if (Files.exists(server.dataDir)) {
            try (Stream<Path> walk = Files.walk(server.dataDir)) {
                for (Path p : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
        Files.createDirectories(server.dataDir);
        server.loadPoems(Paths.get(System.getProperty("poetry.sql", "src/main/db/poetry.sql")));

        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(netDir + "/server.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", tlsProvider);
        ctx.init(kmf.getKeyManagers(), null, null);

        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "poetry-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        try {
            for (int port : new int[]{4455, 3344, 10086}) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(ctx));
                server.bind(s, port);
            }
        } catch (IOException e) {
            server.stop();
            throw e;
        }
        try {
            server.bind(HttpServer.create(new InetSocketAddress(lo, 80), 50), 80);
        } catch (IOException e) {
            System.err.println("PoetryServer: port 80 not bound (" + e.getMessage() + "), image.service.example is not served");
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args[0], Security.getProvider("SunJSSE"));
        System.out.println("PoetryServer ready");
        Thread.currentThread().join();
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /**
     * The newest build the version check offers; a client whose version code is lower is told to
     * update and may download its placeholder apk.
     */
    public synchronized void setNewestVersion(int versionCode, String versionName, String intro) {
        newestVersionCode = versionCode;
        newestVersionName = versionName;
        newestIntro = intro;
    }

    void bind(HttpServer s, int port) {
        s.createContext("/", ex -> serve(ex, port));
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    void serve(HttpExchange ex, int port) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query(new String(body, StandardCharsets.UTF_8).replace('+', ' ')).forEach(q::putIfAbsent);
            }
            Map<String, Part> parts = new LinkedHashMap<>();
            List<Part> files = new ArrayList<>();
            if (type != null && type.startsWith("multipart/")) {
                for (Part p : multipart(body, type)) {
                    if (p.filename != null) {
                        files.add(p);
                    } else {
                        parts.putIfAbsent(p.name, p);
                    }
                }
            }
            synchronized (this) {
                reply = route(port, path, q, parts, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, result(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply route(int port, String path, Map<String, String> q, Map<String, Part> form, List<Part> files) throws IOException {
        if (port == 3344) {
            switch (path) {
                case "/v1/register": return register(q);
                case "/v1/login": return login(q);
                case "/v1/update": return updateUser(q);
                case "/v1/change/avatar": return changeAvatar(q, files);
                default: return path.startsWith("/avatars/") ? file(path) : notFound();
            }
        }
        if (port == 10086) {
            if (path.equals("/check/update")) return checkUpdate(q);
            if (path.equals("/apk/" + apkName())) return new Reply(200, "application/vnd.android.package-archive", apk());
            return notFound();
        }
        if (port == 80) {
            return iconNames.contains(path) ? new Reply(200, "image/png", ICON) : notFound();
        }
        switch (path) {
            case "/post/art/images": return postArtImages(files);
            case "/post/art/work": return postArtWork(form);
            case "/delete/art/work": return deletePost(artWorks, artComments, "art", q);
            case "/modify/art/work": return modifyPost(artWorks, q);
            case "/query/art/work/newer": return newer(artWorks, q, false);
            case "/query/art/work/older": return older(artWorks, q, false);
            case "/query/art/work/comment": return artWorkComments(q);
            case "/comment/art/work": return comment(artWorks, artComments, text(form, "uid"), text(form, "aid"), text(form, "content"));
            case "/like/art/work": return likeArtWork(q, true);
            case "/cancel/like/art/work": return likeArtWork(q, false);
            case "/query/liked/art/work": return likedPosts(artWorks, "art", q, false);
            case "/query/self/created/art/work": return selfCreated(artWorks, "art", q, false);
            case "/post/appreciate": return postAppreciate(q);
            case "/query/appreciate/newer": return newer(appreciates, q, true);
            case "/query/appreciate/older": return older(appreciates, q, true);
            case "/comment/appreciate": return comment(appreciates, appreciateComments, q.get("uid"), q.get("aid"), q.get("content"));
            case "/query/appreciate/comment": return appreciateComments(q);
            case "/like/appreciate": return likeAppreciate(q, true);
            case "/cancel/like/appreciate": return likeAppreciate(q, false);
            case "/query/liked/appreciate": return likedPosts(appreciates, "appreciate", q, true);
            case "/query/self/created/appreciate": return selfCreated(appreciates, "appreciate", q, true);
            case "/delete/appreciate": return deletePost(appreciates, appreciateComments, "appreciate", q);
            case "/modify/appreciate": return modifyPost(appreciates, q);
            case "/search/by/title": return search(q, "title", "titleTr");
            case "/search/by/content": return search(q, "content", "contentTr");
            case "/search/by/author": return search(q, "authorName", "authorNameTr");
            case "/post/cluster/cover": return postClusterCover(files);
            case "/create/poetry/cluster": return createCluster(q);
            case "/delete/poetry/cluster": return deleteCluster(q);
            case "/add/poetry/to/cluster": return addPoetryToCluster(q, true);
            case "/delete/poetry/from/cluster": return addPoetryToCluster(q, false);
            case "/like/poetry/cluster": return likeCluster(q, true);
            case "/unlike/poetry/cluster": return likeCluster(q, false);
            case "/query/cluster/sort/thumb/up": return topClusters(q);
            case "/query/poetry/cluster/by/uid": return clustersByUid(q);
            case "/query/liked/poetry/cluster": return likedClusters(q);
            case "/query/poetry/by/cluster/id": return poemsInCluster(q);
            case "/v1/like": return likePoem(q, true);
            case "/v1/cancel/like": return likePoem(q, false);
            case "/v1/feedback": return feedback(q);
            case "/v1/query/likes": return poemLikes(q);
            case "/query/by/author/id": return poemsByAuthor(q);
            case "/artwork/assets/privacy.html": return html("隐私政策", "这里是隐私政策的占位页面。");
            case "/artwork/assets/service.html": return html("服务协议", "这里是服务协议的占位页面。");
            default:
                if (iconPaths.contains(path)) return new Reply(200, "image/png", ICON);
                if (path.startsWith("/art/") || path.startsWith("/covers/")) return file(path);
                if (path.startsWith("/audio/") && path.length() > 7) return new Reply(200, "audio/wav", AUDIO);
                return notFound();
        }
    }

    // ---- users (accounts.example:3344) ----

    Reply register(Map<String, String> q) {
        String name = q.get("username");
        String password = q.get("password");
        if (isEmpty(name) || isEmpty(password)) return json(200, result(400, "username and password are required"));
        if (uidByName.containsKey(name)) return json(200, result(1005, "username already exists"));
        Account a = new Account();
        a.password = password;
        String uid = UUID.randomUUID().toString();
        a.fields.put("uid", uid);
        a.fields.put("username", name);
        if (!isEmpty(q.get("nickname"))) a.fields.put("nickname", q.get("nickname"));
        if (!isEmpty(q.get("avatar"))) a.fields.put("avatar", q.get("avatar"));
        accounts.put(uid, a);
        uidByName.put(name, uid);
        return json(200, result(200, "ok", user(uid)));
    }

    Reply login(Map<String, String> q) {
        String uid = uidByName.get(q.get("username"));
        if (uid == null) return json(200, result(700, "no such user", null));
        if (!accounts.get(uid).password.equals(q.get("password"))) return json(200, result(400, "wrong password", null));
        return json(200, result(200, "ok", user(uid)));
    }

    Reply updateUser(Map<String, String> q) {
        Account a = accounts.get(q.get("uid"));
        if (a == null) return json(200, result(700, "no such user"));
        String field = UPDATE_TYPES.get(q.get("type"));
        String val = q.get("val");
        if (field == null || val == null) return json(200, result(400, "unknown update"));
        if ((field.equals("vip") || field.equals("score")) && !val.matches("\\d+")) return json(200, result(400, "not a number"));
        a.fields.put(field, val);
        return json(200, result(200, "ok"));
    }

    Reply changeAvatar(Map<String, String> q, List<Part> files) throws IOException {
        String uid = q.get("uid");
        Account a = accounts.get(uid);
        if (a == null) return json(200, result(700, "no such user", null));
        if (files.isEmpty() || files.get(0).data.length == 0) return json(200, result(400, "no file", null));
        String rel = save("avatars", uid + "_" + System.currentTimeMillis() + "." + suffix(files.get(0).filename), files.get(0).data);
        a.fields.put("avatar", rel);
        return json(200, result(200, "ok", user(uid)));
    }

    Map<String, Object> user(String uid) {
        Account a = accounts.get(uid);
        if (a == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : USER_FIELDS) {
            if (a.fields.containsKey(f)) m.put(f, a.fields.get(f));
        }
        return m;
    }

    // ---- art works and appreciates (poetry-api.example:4455) ----

    Reply postArtImages(List<Part> files) throws IOException {
        if (files.isEmpty()) return json(200, result(400, "no images"));
        List<String> paths = new ArrayList<>();
        for (Part p : files) {
            paths.add(save("art", safeName(p.filename), p.data));
        }
        return json(200, result(200, "ok", paths));
    }

    Reply postArtWork(Map<String, Part> form) {
        String uid = text(form, "uid");
        String content = text(form, "content");
        if (!accounts.containsKey(uid)) return json(400, result(700, "no such user"));
        if (isEmpty(content)) return json(400, result(400, "content is empty"));
        Post p = newPost(uid, content);
        String urls = text(form, "urls");
        p.urls = urls == null ? "" : urls;
        artWorks.add(p);
        return json(200, result(200, "ok", postJson(p, false, false)));
    }

    Reply postAppreciate(Map<String, String> q) {
        String uid = q.get("uid");
        if (!accounts.containsKey(uid)) return json(400, result(700, "no such user"));
        if (!poemIndex.containsKey(q.get("pid"))) return json(400, result(400, "no such poetry"));
        if (isEmpty(q.get("content"))) return json(400, result(400, "content is empty"));
        Post p = newPost(uid, q.get("content"));
        p.pid = q.get("pid");
        appreciates.add(p);
        return json(200, result(200, "ok", postJson(p, true, false)));
    }

    Post newPost(String uid, String content) {
        Post p = new Post();
        p.id = newId();
        p.uid = uid;
        p.content = content;
        p.time = now();
        return p;
    }

    Reply deletePost(List<Post> posts, Map<String, List<Comment>> comments, String kind, Map<String, String> q) {
        Post p = find(posts, q.get("aid"));
        if (p == null) return json(200, result(400, "not found"));
        if (!p.uid.equals(q.get("uid"))) return json(200, result(900, "no permission"));
        posts.remove(p);
        comments.remove(p.id);
        forgetLikes(kind, p.id);
        return json(200, result(200, "ok"));
    }

    Reply modifyPost(List<Post> posts, Map<String, String> q) {
        Post p = find(posts, q.get("aid"));
        if (p == null) return json(200, result(400, "not found"));
        if (!p.uid.equals(q.get("uid"))) return json(200, result(900, "no permission"));
        if (isEmpty(q.get("content"))) return json(200, result(400, "content is empty"));
        p.content = q.get("content");
        return json(200, result(200, "ok"));
    }

    /**
     * Posts are kept in time order; with a cursor the `limit` posts closest above it are taken.
     */
    Reply newer(List<Post> posts, Map<String, String> q, boolean appreciate) {
        long cursor = num(q.get("time"), 0);
        int limit = (int) num(q.get("limit"), 8);
        List<Post> above = new ArrayList<>();
        for (Post p : posts) {
            if (p.time > cursor) above.add(p);
        }
        List<Post> page = cursor == 0 ? above.subList(Math.max(0, above.size() - limit), above.size())
                : above.subList(0, Math.min(limit, above.size()));
        List<Object> data = new ArrayList<>();
        for (int i = page.size() - 1; i >= 0; i--) {
            data.add(postJson(page.get(i), appreciate, false));
        }
        return list(data);
    }

    Reply older(List<Post> posts, Map<String, String> q, boolean appreciate) {
        long cursor = num(q.get("time"), 0);
        List<Post> below = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (cursor == 0 || posts.get(i).time < cursor) below.add(posts.get(i));
        }
        List<Object> data = new ArrayList<>();
        for (Post p : page(below, q, 8)) {
            data.add(postJson(p, appreciate, false));
        }
        return list(data);
    }

    Reply likedPosts(List<Post> posts, String kind, Map<String, String> q, boolean appreciate) {
        List<Post> all = new ArrayList<>();
        for (String id : likedIds(kind, q.get("uid"))) {
            Post p = find(posts, id);
            if (p != null) all.add(p);
        }
        List<Object> data = new ArrayList<>();
        for (Post p : page(all, q, 10)) {
            data.add(postJson(p, appreciate, true));
        }
        return list(data);
    }

    Reply selfCreated(List<Post> posts, String kind, Map<String, String> q, boolean appreciate) {
        String uid = q.get("uid");
        List<Post> own = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).uid.equals(uid)) own.add(posts.get(i));
        }
        Set<String> likes = likes(kind, uid);
        List<Object> data = new ArrayList<>();
        for (Post p : page(own, q, 10)) {
            data.add(postJson(p, appreciate, likes.contains(p.id)));
        }
        return list(data);
    }

    Reply likeArtWork(Map<String, String> q, boolean like) {
        if (!accounts.containsKey(q.get("uid"))) return json(400, result(700, "no such user"));
        if (find(artWorks, q.get("aid")) == null) return json(400, result(400, "not found"));
        setLiked("art", q.get("uid"), q.get("aid"), like);
        return json(200, result(200, "ok"));
    }

    Reply likeAppreciate(Map<String, String> q, boolean like) {
        if (!accounts.containsKey(q.get("uid"))) return json(200, result(700, "no such user"));
        if (find(appreciates, q.get("aid")) == null) return json(200, result(400, "not found"));
        setLiked("appreciate", q.get("uid"), q.get("aid"), like);
        return json(200, result(200, "ok"));
    }

    Reply comment(List<Post> posts, Map<String, List<Comment>> comments, String uid, String aid, String content) {
        if (!accounts.containsKey(uid)) return json(200, result(700, "no such user"));
        if (find(posts, aid) == null) return json(200, result(400, "not found"));
        if (isEmpty(content)) return json(200, result(400, "content is empty"));
        Comment c = new Comment();
        c.id = newId();
        c.target = aid;
        c.uid = uid;
        c.content = content;
        c.time = now();
        comments.computeIfAbsent(aid, k -> new ArrayList<>()).add(c);
        return json(200, result(200, "ok"));
    }

    List<Object> comments(Map<String, List<Comment>> comments, Map<String, String> q) {
        List<Object> data = new ArrayList<>();
        for (Comment c : page(comments.getOrDefault(q.get("aid"), Collections.emptyList()), q, 8)) {
            Map<String, Object> u = user(c.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", c.id);
            m.put("aid", c.target);
            m.put("uid", c.uid);
            m.put("content", c.content);
            m.put("avatar", u == null ? null : u.get("avatar"));
            m.put("authorName", u == null ? null : u.get("username"));
            m.put("authorNickName", u == null ? null : u.get("nickname"));
            m.put("username", u == null ? null : u.get("username"));
            m.put("nickname", u == null ? null : u.get("nickname"));
            m.put("user", u);
            m.put("time", c.time);
            data.add(m);
        }
        return data;
    }

    Reply artWorkComments(Map<String, String> q) {
        return list(comments(artComments, q));
    }

    /**
     * The appreciate comment list travels as a JSON string in `data`.
     */
    Reply appreciateComments(Map<String, String> q) {
        List<Object> data = comments(appreciateComments, q);
        if (data.isEmpty()) return json(200, result(600, "empty", ""));
        return json(200, result(200, "ok", toJson(data)));
    }

    Map<String, Object> postJson(Post p, boolean appreciate, boolean isLiked) {
        Map<String, Object> u = user(p.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", p.id);
        m.put("uid", p.uid);
        m.put("username", u == null ? null : u.get("username"));
        m.put("nickname", u == null ? null : u.get("nickname"));
        m.put("avatar", u == null ? null : u.get("avatar"));
        m.put("content", p.content);
        if (appreciate) {
            m.put("pid", p.pid);
            m.put("poetry", poem(poemIndex.get(p.pid)));
        } else {
            m.put("urls", p.urls);
        }
        m.put("time", p.time);
        m.put("isLiked", isLiked);
        m.put("user", u);
        return m;
    }

    Post find(List<Post> posts, String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    // ---- poetry clusters (poetry.example:4455) ----

    Reply postClusterCover(List<Part> files) throws IOException {
        if (files.isEmpty() || files.get(0).data.length == 0) return json(200, result(400, "no file", null));
        String rel = save("covers", safeName(files.get(0).filename), files.get(0).data);
        return json(200, result(200, "ok", rel));
    }

    Reply createCluster(Map<String, String> q) {
        String uid = q.get("uid");
        String name = q.get("clustername");
        if (!accounts.containsKey(uid)) return json(200, result(700, "no such user", null));
        if (isEmpty(name)) return json(200, result(400, "name is empty", null));
        for (Cluster c : clusters) {
            if (c.uid.equals(uid) && c.name.equals(name)) return json(200, result(800, "already exists", null));
        }
        Cluster c = new Cluster();
        c.id = newId();
        c.uid = uid;
        c.name = name;
        c.tag = q.get("tag") == null ? "" : q.get("tag");
        c.avatar = q.get("avatar") == null ? "" : q.get("avatar");
        c.time = now();
        clusters.add(c);
        return json(200, result(200, "ok", clusterJson(c, false)));
    }

    Reply deleteCluster(Map<String, String> q) {
        Cluster c = cluster(q.get("cluster_id"));
        if (c == null) return json(200, result(400, "not found"));
        if (!c.uid.equals(q.get("uid"))) return json(200, result(900, "no permission"));
        clusters.remove(c);
        forgetLikes("cluster", c.id);
        return json(200, result(200, "ok"));
    }

    Reply addPoetryToCluster(Map<String, String> q, boolean add) {
        Cluster c = cluster(q.get("cluster_id"));
        String pid = q.get("pid");
        if (c == null) return json(200, result(400, "not found"));
        if (!c.uid.equals(q.get("uid"))) return json(200, result(900, "no permission"));
        if (add) {
            if (!poemIndex.containsKey(pid)) return json(200, result(400, "no such poetry"));
            if (c.pids.contains(pid)) return json(200, result(800, "already in cluster"));
            c.pids.add(pid);
        } else if (!c.pids.remove(pid)) {
            return json(200, result(400, "not in cluster"));
        }
        return json(200, result(200, "ok"));
    }

    Reply likeCluster(Map<String, String> q, boolean like) {
        if (!accounts.containsKey(q.get("uid"))) return json(200, result(700, "no such user"));
        if (cluster(q.get("cluster_id")) == null) return json(200, result(400, "not found"));
        setLiked("cluster", q.get("uid"), q.get("cluster_id"), like);
        return json(200, result(200, "ok"));
    }

    Reply topClusters(Map<String, String> q) {
        List<Cluster> all = new ArrayList<>();
        for (Cluster c : clusters) {
            if (!c.pids.isEmpty()) all.add(c);
        }
        all.sort(Comparator.comparingInt((Cluster c) -> thumbs(c.id)).reversed()
                .thenComparing(Comparator.comparingLong((Cluster c) -> c.time).reversed()));
        List<Object> data = new ArrayList<>();
        for (Cluster c : page(all, q, 8)) {
            data.add(clusterJson(c, false));
        }
        return list(data);
    }

    Reply clustersByUid(Map<String, String> q) {
        String uid = q.get("uid");
        List<Cluster> own = new ArrayList<>();
        for (Cluster c : clusters) {
            if (c.uid.equals(uid)) own.add(c);
        }
        Set<String> likes = likes("cluster", uid);
        List<Object> data = new ArrayList<>();
        for (Cluster c : page(own, q, 50)) {
            data.add(clusterJson(c, likes.contains(c.id)));
        }
        return list(data);
    }

    Reply likedClusters(Map<String, String> q) {
        List<Cluster> all = new ArrayList<>();
        for (String id : likedIds("cluster", q.get("uid"))) {
            Cluster c = cluster(id);
            if (c != null) all.add(c);
        }
        List<Object> data = new ArrayList<>();
        for (Cluster c : page(all, q, 10)) {
            data.add(clusterJson(c, true));
        }
        return list(data);
    }

    Reply poemsInCluster(Map<String, String> q) {
        Cluster c = cluster(q.get("cluster_id"));
        if (c == null) return json(200, result(400, "not found", null));
        List<Object> data = new ArrayList<>();
        for (String pid : page(c.pids, q, 10)) {
            data.add(poem(poemIndex.get(pid)));
        }
        return list(data);
    }

    Map<String, Object> clusterJson(Cluster c, boolean isLiked) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", c.id);
        m.put("tag", c.tag);
        m.put("clustername", c.name);
        m.put("uid", c.uid);
        m.put("avatar", c.avatar);
        m.put("description", c.description);
        m.put("time", c.time);
        m.put("thumbsupcount", thumbs(c.id));
        m.put("count", c.pids.size());
        m.put("isLiked", isLiked);
        m.put("user", user(c.uid));
        return m;
    }

    Cluster cluster(String id) {
        for (Cluster c : clusters) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    int thumbs(String clusterId) {
        int n = 0;
        for (Map.Entry<String, LinkedHashSet<String>> e : liked.entrySet()) {
            if (e.getKey().startsWith("cluster:") && e.getValue().contains(clusterId)) n++;
        }
        return n;
    }

    // ---- poems, likes, feedback (service.example:4455) and search ----

    Reply likePoem(Map<String, String> q, boolean like) {
        if (!accounts.containsKey(q.get("uid"))) return json(200, result(700, "no such user"));
        if (!poemIndex.containsKey(q.get("pid"))) return json(200, result(400, "no such poetry"));
        setLiked("poetry", q.get("uid"), q.get("pid"), like);
        return json(200, result(200, "ok"));
    }

    /**
     * Bare array of {uid, pid}, most recent like first; `[]` past the end.
     */
    Reply poemLikes(Map<String, String> q) {
        List<Object> data = new ArrayList<>();
        for (String pid : page(likedIds("poetry", q.get("uid")), q, 12)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", q.get("uid"));
            m.put("pid", pid);
            data.add(m);
        }
        return json(200, data);
    }

    Reply feedback(Map<String, String> q) {
        if (isEmpty(q.get("feedback"))) return json(200, result(400, "feedback is empty"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("feedback", q.get("feedback"));
        m.put("time", now());
        feedback.add(m);
        return json(200, result(200, "ok"));
    }

    /**
     * Bare array of poems, each carrying its author; `{"code":600}` past the end.
     */
    Reply poemsByAuthor(Map<String, String> q) {
        String authorId = q.get("authorId");
        int col = poems.column("authorObjId");
        List<Integer> matches = new ArrayList<>();
        for (int i = 0; col >= 0 && i < poems.rows.size(); i++) {
            if (authorId != null && authorId.equals(cell(poems.rows.get(i), col))) matches.add(i);
        }
        List<Integer> page = page(matches, q, 12);
        if (page.isEmpty()) return json(200, result(600, "empty"));
        Map<String, Object> author = row(authors, authorIndex.get(authorId));
        if (author == null) {
            author = new LinkedHashMap<>();
            author.put("objectId", authorId);
        }
        List<Object> data = new ArrayList<>();
        for (int i : page) {
            Map<String, Object> p = poem(i);
            p.put("author", author);
            data.add(p);
        }
        return json(200, data);
    }

    Reply search(Map<String, String> q, String field, String trField) {
        String val = q.get("val");
        int[] cols = {poems.column(field), poems.column(trField)};
        List<Integer> matches = new ArrayList<>();
        for (int i = 0; !isEmpty(val) && i < poems.rows.size(); i++) {
            for (int col : cols) {
                Object v = cell(poems.rows.get(i), col);
                if (v instanceof String && ((String) v).contains(val)) {
                    matches.add(i);
                    break;
                }
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i : page(matches, q, 12)) {
            data.add(poem(i));
        }
        return list(data);
    }

    Map<String, Object> poem(Integer index) {
        Map<String, Object> m = row(poems, index);
        if (m != null) {
            m.putIfAbsent("title", "");
            m.putIfAbsent("content", "");
        }
        return m;
    }

    Map<String, Object> row(Table t, Integer index) {
        if (index == null) return null;
        Object[] row = t.rows.get(index);
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < t.fields.length && i < row.length; i++) {
            if (t.fields[i] == null || row[i] == null) continue;
            boolean bool = BOOLEAN_FIELDS.contains(t.fields[i]);
            m.put(t.fields[i], bool ? (Object) (row[i] instanceof Number && ((Number) row[i]).doubleValue() != 0) : row[i]);
        }
        return m;
    }

    // ---- version check (updates.example:10086) ----

    Reply checkUpdate(Map<String, String> q) {
        if (num(q.get("version"), 0) >= newestVersionCode) return json(200, result(800, "newest", null));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("version", newestVersionName);
        info.put("download", "https://updates.example:10086/apk/" + apkName());
        info.put("intro", newestIntro);
        info.put("pkg_size", apk().length + "B");
        info.put("package_name", q.get("package_name"));
        info.put("channel", q.get("channel"));
        return json(200, result(200, "ok", info));
    }

    String apkName() {
        return "poetry-" + newestVersionCode + ".apk";
    }

    byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion-Code: " + newestVersionCode + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- likes ----

    LinkedHashSet<String> likes(String kind, String uid) {
        return liked.computeIfAbsent(kind + ":" + uid, k -> new LinkedHashSet<>());
    }

    void setLiked(String kind, String uid, String id, boolean on) {
        if (on) {
            likes(kind, uid).add(id);
        } else {
            likes(kind, uid).remove(id);
        }
    }

    List<String> likedIds(String kind, String uid) {
        List<String> ids = new ArrayList<>(likes(kind, uid));
        Collections.reverse(ids);
        return ids;
    }

    void forgetLikes(String kind, String id) {
        for (Map.Entry<String, LinkedHashSet<String>> e : liked.entrySet()) {
            if (e.getKey().startsWith(kind + ":")) e.getValue().remove(id);
        }
    }

    // ---- poem data from the app's poetry.sql ----

    static final Pattern CREATE = Pattern.compile("^\\s*CREATE TABLE (?:IF NOT EXISTS )?\"?(\\w+)\"?\\s*\\((.*)$");
    static final Pattern INSERT = Pattern.compile("^\\s*INSERT INTO \"?(\\w+)\"? VALUES\\s*\\((.*)\\);\\s*$");
    static final Pattern COLUMN = Pattern.compile("(?:^|[(,])\\s*\"([^\"]+)\"");

    void loadPoems(Path file) throws IOException {
        if (!Files.exists(file)) {
            System.err.println("PoetryServer: " + file + " not found, serving no poems");
            return;
        }
        Map<String, Table> tables = new HashMap<>();
        tables.put("SQL_POETRY", poems);
        tables.put("SQL_AUTHOR", authors);
        try (BufferedReader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            String line;
            Table creating = null;
            StringBuilder columns = null;
            while ((line = r.readLine()) != null) {
                if (creating != null) {
                    columns.append('\n').append(line);
                    if (line.contains(");")) {
                        defineColumns(creating, columns.toString());
                        creating = null;
                    }
                    continue;
                }
                Matcher m = INSERT.matcher(line);
                if (m.find()) {
                    Table t = tables.get(m.group(1));
                    if (t != null) t.rows.add(values(m.group(2)));
                    continue;
                }
                m = CREATE.matcher(line);
                if (m.find() && tables.containsKey(m.group(1))) {
                    creating = tables.get(m.group(1));
                    columns = new StringBuilder("(").append(m.group(2));
                    if (line.contains(");")) {
                        defineColumns(creating, columns.toString());
                        creating = null;
                    }
                }
            }
        }
        index(poems, poemIndex);
        index(authors, authorIndex);
        int icon = poems.column("icon");
        for (Object[] row : poems.rows) {
            if (cell(row, icon) instanceof String && ((String) row[icon]).contains("/")) {
                String path = (String) row[icon];
                iconPaths.add(path);
                iconNames.add(path.substring(path.lastIndexOf('/')));
            }
        }
    }

    static void index(Table t, Map<String, Integer> index) {
        int col = t.column("objectId");
        for (int i = 0; col >= 0 && i < t.rows.size(); i++) {
            Object id = cell(t.rows.get(i), col);
            if (id != null) index.putIfAbsent(String.valueOf(id), i);
        }
    }

    /**
     * Column names map to the bean's field names (KIND_CN -> kindCN, OBJECT_ID -> objectId); "_id"
     * is dropped.
     */
    static void defineColumns(Table t, String body) {
        List<String> fields = new ArrayList<>();
        Matcher m = COLUMN.matcher(body);
        while (m.find()) {
            String col = m.group(1);
            String norm = col.replace("_", "").toLowerCase();
            String field = null;
            for (String f : t.beanFields) {
                if (f.toLowerCase().equals(norm)) field = f;
            }
            if (field == null && !norm.equals("id")) {
                StringBuilder sb = new StringBuilder();
                for (String w : col.toLowerCase().split("_")) {
                    if (w.isEmpty()) continue;
                    sb.append(sb.length() == 0 ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
                }
                field = sb.toString();
            }
            fields.add(field);
        }
        t.fields = fields.toArray(new String[0]);
    }

    /**
     * One VALUES list: integers, reals, NULL, and '...' strings with '' for a quote and the two
     * characters \n for a newline.
     */
    static Object[] values(String s) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == ' ' || c == ',') {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (i < s.length()) {
                    if (s.charAt(i) == '\'') {
                        if (i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                            sb.append('\'');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    sb.append(s.charAt(i++));
                }
                out.add(sb.toString().replace("\\n", "\n"));
            } else {
                int end = s.indexOf(',', i);
                if (end < 0) end = s.length();
                String token = s.substring(i, end).trim();
                i = end;
                if (token.equalsIgnoreCase("NULL")) {
                    out.add(null);
                } else if (token.matches("-?\\d+")) {
                    out.add(Long.parseLong(token));
                } else if (token.matches("-?\\d*\\.\\d+(?:[eE][-+]?\\d+)?")) {
                    out.add(Double.parseDouble(token));
                } else {
                    out.add(token);
                }
            }
        }
        return out.toArray();
    }

    // ---- helpers ----

    synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++idSeq);
    }

    /**
     * Paging as the clients send it: page_index (from 1) with page_size, or skip with limit.
     */
    static <T> List<T> page(List<T> all, Map<String, String> q, int defaultLimit) {
        long skip;
        long limit;
        if (q.containsKey("page_index")) {
            limit = num(q.get("page_size"), defaultLimit);
            skip = (Math.max(1, num(q.get("page_index"), 1)) - 1) * limit;
        } else {
            limit = num(q.get("limit"), defaultLimit);
            skip = num(q.get("skip"), 0);
        }
        if (skip < 0 || limit <= 0 || skip >= all.size()) return Collections.emptyList();
        return all.subList((int) skip, (int) Math.min(all.size(), skip + limit));
    }

    static Reply list(List<Object> data) {
        return data.isEmpty() ? json(200, result(600, "empty", data)) : json(200, result(200, "ok", data));
    }

    static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = result(code, msg);
        m.put("data", data);
        return m;
    }

    static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound() {
        return json(404, result(404, "not found"));
    }

    static Reply html(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    Reply file(String path) throws IOException {
        String rel = path.substring(1);
        Path f = dataDir.resolve(rel).normalize();
        if (rel.contains("..") || !f.startsWith(dataDir) || !Files.isRegularFile(f)) return notFound();
        String ext = suffix(rel);
        String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f));
    }

    /**
     * Returns the path the file was stored under: `dir/name`, or a fresh name when another file
     * already holds that one.
     */
    String save(String dir, String name, byte[] data) throws IOException {
        Path f = dataDir.resolve(dir).resolve(name);
        if (Files.exists(f) && !Arrays.equals(Files.readAllBytes(f), data)) {
            name = newId() + "_" + name;
            f = dataDir.resolve(dir).resolve(name);
        }
        Files.createDirectories(f.getParent());
        Files.write(f, data);
        return dir + "/" + name;
    }

    String safeName(String filename) {
        String name = filename == null ? "" : filename.substring(filename.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return name.isEmpty() || name.startsWith(".") ? newId() + ".jpg" : name;
    }

    static String suffix(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        return ext.isEmpty() ? "jpg" : ext;
    }

    static Object cell(Object[] row, int col) {
        return col >= 0 && col < row.length ? row[col] : null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static long num(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String text(Map<String, Part> form, String name) {
        Part p = form.get(name);
        return p == null ? null : p.text();
    }

    /**
     * Percent-decodes each value once as UTF-8; '+' stays a plus.
     */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
                out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static int hex(byte c) {
        return Character.digit((char) c, 16);
    }

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return parts;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) break;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) end = body.length;
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            p.name = name.find() ? name.group(1) : "";
            p.filename = filename.find() ? filename.group(1) : null;
            p.data = Arrays.copyOfRange(body, headerEnd + 4, end);
            parts.add(p);
            pos = end < body.length ? end + 2 : -1;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object v : (Collection<?>) o) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, v);
            }
            sb.append(']');
        } else {
            String s = o.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    // ---- placeholder media ----

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int32(data.length));
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /**
     * Half a second of a quiet 440 Hz tone, 8 kHz mono 8-bit PCM.
     */
    static byte[] wav() {
        int rate = 8000;
        byte[] pcm = new byte[rate / 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(36 + pcm.length, 4));
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(16, 4));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(rate, 4));
        out.writeBytes(le(rate, 4));
        out.writeBytes(le(1, 2));
        out.writeBytes(le(8, 2));
        out.writeBytes("data".getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(le(pcm.length, 4));
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >>> (8 * i));
        }
        return b;
    }
}
