/*
 * Stand-in for the app's backend server (https://api.example/), which is not to be had.
 *
 * It serves the app API over HTTP on 127.0.0.1 (an ephemeral port): POST with a form-urlencoded
 * UTF-8 body and the query ?mod=appapi&act=X&ctrl=Y, answering {"success":"1","msg":..,"data":..}
 * or, when refused, {"success":"0","msg":<reason>}. It covers the agency fee page and application,
 * the invite code popup and change, the community searches (fellow townsmen of the picked or the
 * stored hometown province, same birthday, follow, search counts, search packs and their
 * payment), the goods search (filters, sorting, paging), its sort tabs and banners, the share
 * icons, the credit card share text, the operation log and the reward video's meal doubling.
 * Every answer is computed from the request and the live state, which starts as the data file.
 * GET /img/<name>.png answers a small solid-colour PNG, and every "{base}" in an answer becomes
 * this server's base URL.
 *
 * The data file is stubs/backend/data.json (relative to the working directory); the system
 * property hry.backend.data names another one.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class Backend {
    private static HttpServer server;
    private static String base;
    private static JSONObject state;
    private static final List<Map<String, String>> log = new ArrayList<>();

    /** Starts the server once (later calls just answer the base URL), sets hry.domain and returns it. */
    public static synchronized String start() {
        if (server != null) return base;
        System.setProperty("java.awt.headless", "true");
        state = load();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "hry-backend");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", Backend::exchange);
            // The dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start, "hry-backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("hry.domain", base);
        return base;
    }

    /** Reloads the data file (all state back to the start) and clears the request log. */
    public static synchronized void reset() {
        state = load();
        log.clear();
    }

    /** The requests since the last reset: form params plus "act" and "ctrl", in order. */
    public static synchronized List<Map<String, String>> requests() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : log) copy.add(new LinkedHashMap<>(m));
        return copy;
    }

    /** The live state (the parsed data file as changed by the requests). */
    public static synchronized JSONObject state() {
        return state;
    }

    private static JSONObject load() {
        String path = System.getProperty("hry.backend.data", "stubs/backend/data.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return JSON.parseObject(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("backend data file not readable: " + path, e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                boolean png = path.endsWith(".png") && path.length() > 9;
                send(ex, png ? 200 : 404, "image/png", png ? png(path.substring(5, path.length() - 4)) : new byte[0]);
                return;
            }
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            Map<String, String> form = "POST".equalsIgnoreCase(ex.getRequestMethod())
                    ? parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new LinkedHashMap<>();
            String answer = answer(query.get("act"), query.get("ctrl"), form);
            send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** An 8x8 PNG in one colour derived from the name's hash. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- API

    private static synchronized String answer(String act, String ctrl, Map<String, String> p) {
        Map<String, String> entry = new LinkedHashMap<>(p);
        entry.put("act", act == null ? "" : act);
        entry.put("ctrl", ctrl == null ? "" : ctrl);
        log.add(entry);
        JSONObject u = user(p.get("token"));
        JSONObject r;
        switch ((act == null ? "" : act) + "/" + (ctrl == null ? "" : ctrl)) {
            case "agency_fee/extension": r = agencyPage(u); break;
            case "agency_fee/apply": r = agencyApply(u); break;
            case "invite_code/pop": r = invitePop(u); break;
            case "invite_code/change": r = inviteChange(u, str(p, "code").trim()); break;
            case "community/base": r = ok("", copy(community().getJSONObject("base"))); break;
            case "community/user": r = communityUser(u); break;
            case "community/fellow_towns_man": {
                // The picked hometown province when one is given, else the user's stored one.
                String province = str(p, "province").isEmpty() ? u.getString("province") : str(p, "province");
                r = members(u, "1", page(p), m -> province.equals(m.getString("hometown_province")));
                break;
            }
            case "community/same_birthday": r = sameBirthday(u, p); break;
            case "community/follow": r = follow(u, str(p, "uid")); break;
            case "community/search_frequency": r = frequency(u, str(p, "type")); break;
            case "community/pay_type": r = ok("", copy(community().getJSONArray("pay_types"))); break;
            case "community/pay": r = searchPay(u, str(p, "payType"), str(p, "queryType")); break;
            case "goods/search": r = goods(p); break;
            case "goods/sort_text": r = sortText(str(p, "SkipUIIdentifier")); break;
            case "goods/banner": r = banners(str(p, "cid")); break;
            case "operation/add_log": r = addLog(u, str(p, "index"), str(p, "id")); break;
            case "meal/double_gx": r = mealDouble(u, str(p, "id")); break;
            case "share/icons": r = ok("", copy(state.getJSONArray("share_icons"))); break;
            case "share/credit_card": r = creditCard(u); break;
            default: r = fail("unknown api");
        }
        return JSON.toJSONString(r).replace("{base}", base == null ? "" : base);
    }

    /** An ordered object of the given key/value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(String msg, Object data) {
        return obj("success", "1", "msg", msg, "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("success", "0", "msg", msg);
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T json) {
        return (T) JSON.parse(JSON.toJSONString(json), Feature.OrderedField);
    }

    /** The user whose token equals the given one, else the first user. */
    private static JSONObject user(String token) {
        JSONArray users = state.getJSONArray("users");
        for (Object u : users) if (token != null && !token.isEmpty() && token.equals(((JSONObject) u).getString("token"))) return (JSONObject) u;
        return users.getJSONObject(0);
    }

    /** The number in s, or dflt when s is null or no number. */
    private static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- agency fee

    private static JSONObject agencyPage(JSONObject u) {
        JSONObject cfg = state.getJSONObject("agency_fee");
        JSONObject d = copy(cfg.getJSONObject("page"));
        String status = u.getString("agent_status");
        JSONObject btn = cfg.getJSONObject("status_btn").getJSONObject(status);
        JSONObject stats = u.getJSONObject("agent_stats");
        d.putAll(obj("status", status, "btn_font", btn == null ? "" : btn.get("btn_font"),
                "btn_icon", btn == null ? "" : btn.get("btn_icon"), "reapply_box", copy(cfg.get("reapply_box")),
                "nickname", u.get("nickname"), "head_img", u.get("head_img"),
                "register_str", "注册时间：" + u.getString("register_time"), "vip_name", u.get("vip_name"),
                "yajin", u.get("deposit"), "tg_yjsy_count", stat(stats, "profit"), "tg_rs_count", stat(stats, "tj")));
        for (Object o : d.getJSONArray("tj_list")) ((JSONObject) o).put("count", stat(stats, ((JSONObject) o).getString("type")));
        for (Object o : d.getJSONArray("condition")) {
            JSONObject row = (JSONObject) o;
            int total = intOf(row.getString("total_progress"), 0);
            row.put("now_progress", String.valueOf(Math.min(intOf(stat(stats, row.getString("stat")), 0), total)));
        }
        return ok("", d);
    }

    private static String stat(JSONObject stats, String key) {
        String v = stats == null ? null : stats.getString(key);
        return v == null ? "0" : v;
    }

    private static JSONObject agencyApply(JSONObject u) {
        String status = u.getString("agent_status");
        if ("apply".equals(status) || "fail".equals(status)) {
            u.put("agent_status", "in_check");
            return ok("申请已提交，请耐心等待审核", obj("status", "in_check"));
        }
        JSONObject btn = state.getJSONObject("agency_fee").getJSONObject("status_btn").getJSONObject(status);
        String name = btn == null ? status : btn.getString("name");
        return fail("当前申请状态为" + name + "(" + status + ")，不能重复申请");
    }

    // ---- invite code

    private static JSONObject invitePop(JSONObject u) {
        JSONObject cfg = state.getJSONObject("invite_pop");
        JSONObject d;
        if ("1".equals(u.getString("invite_changed"))) {
            d = obj("is_show_tip", "1", "tip_content", cfg.getString("tip_content"));
        } else {
            d = obj("is_show_tip", "0");
            d.putAll(copy(cfg.getJSONObject("popup")));
        }
        d.put("invite_code", u.getString("invite_code"));
        return ok("", d);
    }

    private static JSONObject inviteChange(JSONObject u, String code) {
        if (code.isEmpty()) return fail("请输入要修改的邀请码");
        if ("1".equals(u.getString("invite_changed"))) return fail(state.getJSONObject("invite_pop").getString("tip_content"));
        if (code.equalsIgnoreCase(u.getString("invite_code"))) return fail("新邀请码不能与原邀请码相同");
        for (Object o : state.getJSONArray("users")) {
            if (o != u && code.equalsIgnoreCase(((JSONObject) o).getString("invite_code"))) return fail("该邀请码已被占用");
        }
        u.put("invite_code", code);
        u.put("invite_changed", "1");
        return ok("邀请码修改成功", obj("invite_code", code));
    }

    // ---- community

    private static JSONObject community() {
        return state.getJSONObject("community");
    }

    private static JSONObject communityUser(JSONObject u) {
        // A user who never gave a birthday has none to prefill.
        String[] b = u.getString("birthday").isEmpty() ? null : u.getString("birthday").split("-");
        return ok("", obj("province", u.getString("province"), "city", u.getString("city"), "region", u.getString("region"),
                "communityName", u.getString("communityName"), "year", b == null ? "" : b[0],
                "month", b == null ? "" : String.format("%02d", intOf(b[1], 0)), "day", b == null ? "" : String.format("%02d", intOf(b[2], 0))));
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, intOf(str(p, "page"), 1));
    }

    private static JSONObject sameBirthday(JSONObject u, Map<String, String> p) {
        int month = intOf(str(p, "month"), 0), day = intOf(str(p, "day"), 0);
        if (month < 1 || month > 12 || day < 1 || day > 31) return fail("请选择正确的生日");
        return members(u, "2", page(p), m -> {
            String[] b = m.getString("birthday").split("-");
            return intOf(b[1], -1) == month && intOf(b[2], -1) == day;
        });
    }

    /** One page of the members passing the filter; page 1 of a charged search uses up one search. */
    private static JSONObject members(JSONObject u, String type, int page, Predicate<JSONObject> filter) {
        JSONObject cfg = community();
        String open = cfg.getJSONObject("base").getString("1".equals(type) ? "community_charge_fwt_open" : "community_charge_sed_open");
        JSONObject counts = u.getJSONObject("search_counts");
        if (page == 1 && "1".equals(open) && counts.getIntValue(type) > 0) counts.put(type, counts.getIntValue(type) - 1);
        int size = Math.max(1, cfg.getIntValue("page_size"));
        JSONArray follows = u.getJSONArray("follows");
        JSONArray out = new JSONArray();
        int seen = 0;
        for (Object o : state.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (!filter.test(m) || seen++ < (page - 1) * size || out.size() >= size) continue;
            String id = m.getString("id");
            out.add(obj("id", id, "head_img", m.get("head_img"), "follow", follows.contains(id) ? "1" : "0",
                    "sex", m.get("sex"), "sendee_uid", id, "target", m.get("target"), "nickname", m.get("nickname"),
                    "room", m.get("room"), "surname", m.get("surname"), "ft_cn", cfg.getJSONObject("labels").getString(type),
                    "residence", m.get("hometown"), "communityName", m.get("communityName"),
                    "distance", m.get("distance"), "birthday", m.get("birthday")));
        }
        return ok("", out);
    }

    private static JSONObject follow(JSONObject u, String uid) {
        boolean known = false;
        for (Object o : state.getJSONArray("members")) known |= uid.equals(((JSONObject) o).getString("id"));
        if (uid.isEmpty() || !known) return fail("该用户不存在");
        JSONArray follows = u.getJSONArray("follows");
        if (!follows.contains(uid)) follows.add(uid);
        return ok("关注成功", obj("uid", uid, "follow", "1"));
    }

    private static JSONObject frequency(JSONObject u, String type) {
        if (!"1".equals(type) && !"2".equals(type)) return fail("查询类型错误");
        return ok("", obj("type", type, "num", String.valueOf(u.getJSONObject("search_counts").getIntValue(type))));
    }

    private static JSONObject searchPay(JSONObject u, String payType, String queryType) {
        JSONObject cfg = community();
        String price = cfg.getJSONObject("search_price").getString(queryType);
        if (price == null) return fail("查询类型错误");
        String payName = null;
        for (Object o : cfg.getJSONArray("pay_types")) {
            if (payType.equals(((JSONObject) o).getString("typeId"))) payName = ((JSONObject) o).getString("typeName");
        }
        if (payName == null) return fail("不支持的支付方式");
        int pack = cfg.getJSONObject("search_pack").getIntValue(queryType);
        BigDecimal amount = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);
        BigDecimal balance = new BigDecimal(u.getString("balance"));
        if ("2".equals(payType) && balance.compareTo(amount) < 0) return fail("余额不足");

        int seq = state.getIntValue("order_seq") + 1;
        state.put("order_seq", seq);
        String orderId = "CS" + u.getString("id") + String.format("%06d", seq);
        JSONObject order = obj("orderId", orderId, "uid", u.getString("id"), "payType", payType,
                "queryType", queryType, "price", amount.toPlainString(), "num", pack, "status", "unpaid");
        JSONObject d = obj("orderId", orderId, "price", amount.toPlainString(), "num", String.valueOf(pack));
        JSONObject pc = state.getJSONObject("pay_config");
        String subject = (("1".equals(queryType)) ? "找老乡" : "同天生日") + "查询次数x" + pack;
        if ("2".equals(payType)) {
            balance = balance.subtract(amount).setScale(2, RoundingMode.HALF_UP);
            u.put("balance", balance.toPlainString());
            JSONObject counts = u.getJSONObject("search_counts");
            counts.put(queryType, counts.getIntValue(queryType) + pack);
            order.put("status", "paid");
            d.put("balance", balance.toPlainString());
            d.put("search_num", String.valueOf(counts.getIntValue(queryType)));
        } else if ("1".equals(payType)) {
            String biz = "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + amount.toPlainString()
                    + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The order string declares sign_type=RSA2, but the sign appended below is the MD5 hex
            // digest of that string plus the configured key. Alipay instead expects an RSA2
            // (SHA256withRSA) signature, Base64-encoded.
            String unsigned = "app_id=" + pc.getString("alipay_app_id") + "&biz_content=" + biz
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
            d.put("code", unsigned + "&sign=" + md5(unsigned + pc.getString("key")));
        } else {
            String appid = pc.getString("wx_appid"), partner = pc.getString("wx_partnerid");
            // The prepay id is derived locally from the MD5 of the order id, unlike WeChat Pay,
            // where the prepay id is issued by its unified order API.
            String prepay = "wx" + md5(orderId).substring(0, 24);
            String nonce = md5(orderId + "nonce").substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            d.putAll(obj("appid", appid, "partnerid", partner, "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts));
            d.put("sign", md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + pc.getString("key")).toUpperCase(Locale.ROOT));
        }
        state.getJSONArray("orders").add(order);
        return ok("2".equals(payType) ? payName + "支付成功" : "下单成功", d);
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- goods

    private static JSONObject goods(Map<String, String> p) {
        JSONArray shops = state.getJSONObject("platforms").getJSONArray(str(p, "SkipUIIdentifier"));
        String keyword = str(p, "keyword").trim().toLowerCase(Locale.ROOT);
        String start = str(p, "start_price").trim(), end = str(p, "end_price").trim();
        List<JSONObject> hits = new ArrayList<>();
        for (Object o : state.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            String shop = g.getString("shop_type");
            double price = num(g.getString("goods_price"));
            if (shops != null && !shops.contains(shop)) continue;
            if ("1".equals(str(p, "is_tm")) && !"tmall".equals(shop)) continue;
            if ("1".equals(str(p, "isJdSale")) && !("jd".equals(shop) && "1".equals(g.getString("jd_self")))) continue;
            if ("1".equals(str(p, "yhq")) && num(g.getString("yhq_price")) <= 0) continue;
            if (!keyword.isEmpty() && !g.getString("goods_title").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (!start.isEmpty() && price < num(start)) continue;
            if (!end.isEmpty() && price > num(end)) continue;
            hits.add(g);
        }
        String sort = str(p, "sort");
        int cut = sort.lastIndexOf('_');
        if (cut > 0 && (sort.endsWith("_asc") || sort.endsWith("_desc"))) {
            String field = sort.substring(0, cut);
            Comparator<JSONObject> c = Comparator.comparingDouble(g -> num(g.getString(field)));
            hits.sort(sort.endsWith("_desc") ? c.reversed() : c);
        }
        int size = intOf(str(p, "num"), 10);
        size = size < 1 ? 10 : Math.min(size, 50);
        int page = Math.max(1, intOf(str(p, "p"), 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(goodsRow(hits.get(i)));
        return ok("", out);
    }

    private static JSONObject goodsRow(JSONObject g) {
        JSONObject row = copy(g);
        String shop = g.getString("shop_type");
        row.putIfAbsent("goods_img", "{base}img/goods_" + g.getString("fnuo_id") + ".png");
        row.put("yhq", num(g.getString("yhq_price")) > 0 ? "1" : "0");
        row.putIfAbsent("jd_self", "0");
        if (!row.containsKey("SkipUIIdentifier")) {
            for (Map.Entry<String, Object> e : state.getJSONObject("platforms").entrySet()) {
                if (((JSONArray) e.getValue()).contains(shop)) row.put("SkipUIIdentifier", e.getKey());
            }
        }
        row.putIfAbsent("view_type", "0");
        row.putIfAbsent("is_need_login", "0");
        return row;
    }

    private static JSONObject sortText(String platform) {
        JSONObject tabs = state.getJSONObject("sort_tabs");
        JSONArray list = tabs.getJSONArray(platform);
        return ok("", copy(list == null ? tabs.getJSONArray("default") : list));
    }

    private static JSONObject banners(String cid) {
        JSONArray out = new JSONArray();
        for (Object o : state.getJSONArray("banners")) {
            String own = ((JSONObject) o).getString("cid");
            if (cid.isEmpty() ? own == null || own.isEmpty() : cid.equals(own)) out.add(copy(o));
        }
        return ok("", out);
    }

    // ---- operation log and sharing

    private static JSONObject addLog(JSONObject u, String index, String id) {
        if (index.isEmpty()) return fail("缺少参数index");
        JSONArray opLog = state.getJSONArray("operation_log");
        opLog.add(obj("index", index, "id", id, "user", u.getString("id")));
        return ok("记录成功", obj("count", String.valueOf(opLog.size())));
    }

    /** A watched reward video doubles the user's reward of a meal (task) once. */
    private static JSONObject mealDouble(JSONObject u, String id) {
        if (id.isEmpty()) return fail("缺少参数id");
        JSONArray doubled = state.getJSONArray("meal_doubles");
        JSONObject entry = obj("id", id, "user", u.getString("id"));
        if (doubled.contains(entry)) return fail("该任务已翻倍");
        doubled.add(entry);
        return ok("翻倍成功", entry);
    }

    private static JSONObject creditCard(JSONObject u) {
        JSONObject d = copy(state.getJSONObject("credit_card_share"));
        for (String k : new String[]{"title", "img", "describe", "url"}) {
            String v = d.getString(k);
            if (v != null) d.put(k, v.replace("{nickname}", u.getString("nickname")).replace("{invite_code}", u.getString("invite_code")));
        }
        return ok("", d);
    }
}
