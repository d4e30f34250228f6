package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's data: read once from seed.json, then changed in memory by the API calls. */
class Store {
    static class User { String id, username, nickname, icon, sex = "", introduce = "", city = "", usertype = "user", addtime, recentlogintime, platform, openid, unionid; int fee; }
    static class Chap { String name, volume = "正文", addtime; List<String> text; boolean free = true; int fee; transient String id, content; transient int code; transient long time; }
    static class Book { String id, title, authorid, classid, tags, shortdesc, longdesc, updatestatus = "0", feetype = "free", fee = "0", color; int hits, fav; List<Chap> chapters = new ArrayList<>(); }
    static class Cls { String id, name, channel; }
    static class Advert { String ad_id, classid, ad_title, ad_cover, linkurl, func_type, func_id, onlinetime, offlinetime; }
    static class Prop { String id, name, fee, brief; }
    static class Money { String id, goodsid, brief, sp, olmoney, isDefault = "0"; int money, fee, rfee; }
    static class Comment { String id, userid, novelid, message, addtime, images; List<Reply> replies = new ArrayList<>(); List<String> goods = new ArrayList<>(); transient long time; }
    static class Reply { String id, userid, toreplyid = "", message, addtime; transient String commentid; transient long time; }
    static class Shelf { String novelid, chapterid, chaptercode, position, recentreadtime; }
    static class ReadRec { String novelid, time; int code, position; transient long at; }
    static class Order { String orderid, username, name, money, fee, paytype, status = "0", addtime, clientid; transient long time; }
    static class Gift { String username, novelid, propid; int count = 1; }
    static class Version { String latest = "1.0.0", minimum = "", comment = "", download = ""; }
    static class Remind { String id, username, funcType, commentid, novelid, fromUserId, message; boolean read; long time; }
    static class Consume { String username, fee, novelName, propsName, propsCount; long time; }

    Version version = new Version();
    Map<String, String> channels = new LinkedHashMap<>();
    List<Cls> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    Map<String, List<String>> recommends = new LinkedHashMap<>();
    List<Advert> adverts = new ArrayList<>();
    List<Prop> props = new ArrayList<>();
    List<Money> fees = new ArrayList<>();
    List<String> hotwords = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<String[]> follows = new ArrayList<>();
    Map<String, List<Shelf>> shelves = new LinkedHashMap<>();
    Map<String, List<ReadRec>> records = new LinkedHashMap<>();
    Map<String, List<String>> bought = new LinkedHashMap<>();
    List<Order> orders = new ArrayList<>();
    List<Gift> gifts = new ArrayList<>();
    Map<String, String> pages = new LinkedHashMap<>();

    static Store load() throws IOException {
        String json;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in != null) json = new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            else json = new String(Files.readAllBytes(new File("stubs/server/stubserver/seed.json").toPath()), StandardCharsets.UTF_8);
        }
        Store s = new Gson().fromJson(json, Store.class);
        for (Book b : s.books) {
            for (int i = 0; i < b.chapters.size(); i++) {
                Chap c = b.chapters.get(i);
                c.code = i + 1;
                c.id = String.valueOf(Integer.parseInt(b.id) * 1000 + c.code);
                c.time = time(c.addtime);
                StringBuilder sb = new StringBuilder();
                for (String para : c.text) sb.append("\u3000\u3000").append(para).append('\n');
                c.content = sb.toString();
            }
        }
        for (Comment c : s.comments) {
            c.time = time(c.addtime);
            for (Reply r : c.replies) { r.commentid = c.id; r.time = time(r.addtime); }
        }
        for (List<ReadRec> list : s.records.values()) for (ReadRec r : list) r.at = time(r.time);
        for (List<Shelf> list : s.shelves.values()) for (Shelf sh : list) sh.recentreadtime = fmt(time(sh.recentreadtime));
        for (Order o : s.orders) o.time = time(o.addtime);
        for (User u : s.users) { u.addtime = fmt(time(u.addtime)); u.recentlogintime = fmt(time(u.recentlogintime)); }
        return s;
    }

    /** Seed times are "yyyy-MM-dd HH:mm:ss" or an offset from now such as "-3d", "-2h", "-30m"; empty is now. */
    static long time(String s) {
        long now = System.currentTimeMillis();
        if (s == null || s.trim().isEmpty()) return now;
        s = s.trim();
        if (s.matches("[-+]\\d+[dhm]")) {
            long n = Long.parseLong(s.substring(0, s.length() - 1));
            char u = s.charAt(s.length() - 1);
            return now + n * (u == 'd' ? 86400000L : u == 'h' ? 3600000L : 60000L);
        }
        long t = parse(s);
        return t < 0 ? now : t;
    }

    /** A client's date in any of the usual forms, or -1. */
    static long parse(String s) {
        if (s.matches("\\d{13}")) return Long.parseLong(s);
        if (s.matches("\\d{10}")) return Long.parseLong(s) * 1000;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
    }
}
