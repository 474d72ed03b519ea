// Stand-in for the shop's server behind Api.DOMAINNAME: answers every request of the app on 127.0.0.1
// from state kept in memory, seeded from shopdata/seed.json on the class path.
package host.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopServer {
	interface H { Object handle(Map<String, String> p) throws Exception; }
	interface F { Object apply(JSONObject j) throws Exception; }
	static class E extends RuntimeException { E(String m) { super(m); } }
	record R(String type, byte[] bytes) {}

	static final int PS = 10;
	static final String[] AK = {"", "money", "integral", "greens_money", "redpacket", "greens_money_rebate"};
	static final String[] AN = {"", "余额", "积分券", "现金券", "红包", "返佣"};
	static final String[] PRE = {"商城", "积分赠", "积分兑", "红包购", "积分选"};
	static final String[] SN = {"已取消", "待付款", "待发货", "待收货", "已完成"};

	final Map<String, H> routes = new HashMap<>();
	final Map<String, Integer> sids = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, JSONObject> intents = new HashMap<>();
	final Map<Integer, Integer> up = new HashMap<>();
	final List<JSONObject> cats = new ArrayList<>(), carts = new ArrayList<>(), orders = new ArrayList<>(), gfav = new ArrayList<>(), sfav = new ArrayList<>(), feedback = new ArrayList<>();
	List<JSONObject> members, addresses, banks, messages, ledger, stores, goods, reviews, articles;
	JSONObject seed, posters;
	int next = 1000;
	HttpServer http;
	String url;
	byte[] png;

	public static ShopServer start(int port) throws Exception {
		ShopServer s = new ShopServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		s.load();
		s.routes();
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public String url() { return url; }

	public void stop() { http.stop(0); }

	public static void main(String[] a) throws Exception {
		System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("shop.port", 0)).url);
	}

	// ---- seed ----

	void load() throws Exception {
		seed = new JSONObject(new String(getClass().getResourceAsStream("/shopdata/seed.json").readAllBytes(), UTF_8));
		members = list("members"); addresses = list("addresses"); banks = list("banks"); messages = list("messages");
		ledger = list("ledger"); stores = list("stores"); goods = list("goods"); reviews = list("reviews"); articles = list("articles");
		posters = seed.getJSONObject("posters");
		for (JSONObject r : ledger) r.put("id", ++next);
		tree(seed.getJSONArray("cats"), 0, cats);
		for (JSONObject s : stores) tree(s.getJSONArray("classes"), 0, new ArrayList<>());
		for (JSONObject g : goods) {
			JSONArray sp = g.optJSONArray("specs"), l = new JSONArray();
			if (sp == null) sp = new JSONArray().put(new JSONArray().put("").put("").put(g.getDouble("price")).put(100));
			for (int i = 0; i < sp.length(); i++) {
				JSONArray r = sp.getJSONArray(i);
				l.put(json("spec_id", g.getInt("id") * 10 + i, "spec_1", r.get(0), "spec_2", r.get(1), "price", r.getDouble(2), "stock", r.getInt(3)));
			}
			g.put("sp", l);
		}
		for (JSONObject x : list("orders")) {
			JSONObject m = member(x.get("member")), a = all(mine(addresses, m), j -> j.optString("defaultstate").equals("1")).get(0);
			List<JSONObject> cl = new ArrayList<>();
			JSONArray ls = x.getJSONArray("lines");
			for (int i = 0; i < ls.length(); i++) cl.add(json("goods_id", ls.getJSONArray(i).get(0), "spec_id", "", "quantity", ls.getJSONArray(i).get(1)));
			JSONObject od = mkOrder(m, x.getString("store"), cl, a, store(x.get("store")).getJSONArray("shipping").getJSONObject(0), "G" + (++next));
			if (od.put("status", x.getInt("status")).getInt("status") > 2) put(od, "invoice_no", "SF" + od.get("order_id"), "ship_time", now());
		}
		BufferedImage im = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[200 * 200];
		Arrays.fill(px, 0xE8A33D);
		im.setRGB(0, 0, 200, 200, px, 0, 200);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(im, "png", b);
		png = b.toByteArray();
	}

	List<JSONObject> list(String k) throws Exception { return toList(seed.getJSONArray(k)); }

	static List<JSONObject> toList(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	void tree(JSONArray a, int parent, List<JSONObject> flat) throws Exception {
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.getJSONObject(i);
			up.put(c.getInt("cate_id"), parent);
			flat.add(json("cate_id", c.get("cate_id"), "cate_name", c.get("cate_name"), "parent_id", parent, "store_id", "0", "sort_order", i, "if_show", "1"));
			if (!c.has("sub")) c.put("sub", new JSONArray());
			tree(c.getJSONArray("sub"), c.getInt("cate_id"), flat);
		}
	}

	// ---- HTTP ----

	void serve(HttpExchange x) throws IOException {
		Object r = null;
		try {
			Map<String, String> p = new HashMap<>();
			form(x.getRequestURI().getRawQuery(), p);
			byte[] body = x.getRequestBody().readAllBytes();
			String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
			if (ct.startsWith("multipart/")) multi(body, ct.replaceAll(".*boundary=\"?([^\";]*).*", "$1"), p);
			else form(new String(body, UTF_8), p);
			synchronized (this) { r = route(x.getRequestURI().getRawPath().substring(1), p); }
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] b = r instanceof R ? ((R) r).bytes() : String.valueOf(r).getBytes(UTF_8);
		x.getResponseHeaders().set("Content-Type", r instanceof R ? ((R) r).type() : "application/json; charset=utf-8");
		x.sendResponseHeaders(r == null ? 404 : 200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	static void form(String s, Map<String, String> p) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try { return URLDecoder.decode(s, UTF_8); } catch (Exception e) { return s; }
	}

	static void multi(byte[] body, String bd, Map<String, String> p) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bd))) {
			int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
			if (h < 0 || n < 0 || n > h) continue;
			String v = part.substring(h + 4);
			if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
			p.put(part.substring(n + 6, part.indexOf('"', n + 6)), new String(v.getBytes(ISO_8859_1), UTF_8));
		}
	}

	Object route(String path, Map<String, String> p) throws Exception {
		if (path.startsWith("img/")) return new R("image/png", uploads.getOrDefault(path, png));
		// Any path under appsort/ gets 4096 zero bytes sent with the Android package content type.
		// A real Android package is a ZIP archive, so this body cannot be installed as an app.
		if (path.startsWith("appsort/")) return new R("application/vnd.android.package-archive", new byte[4096]);
		if (path.startsWith("api/appdataport/versions")) return new R("text/plain; charset=utf-8", System.getProperty("shop.version", seed.getString("version")).getBytes(UTF_8));
		if (path.isEmpty() || path.equals("index.php")) return page(p);
		H h = routes.get(path.replace("api/appdataportapp/", "").replace("index.php", "") + "?" + p.getOrDefault("act", ""));
		if (h == null) return null;
		try {
			return h.handle(p);
		} catch (E e) {
			return reply(1, e.getMessage(), json("succeed", false));
		} catch (Exception e) {
			e.printStackTrace();
			return reply(1, "参数错误", json("succeed", false));
		}
	}

	static R html(String title, String body) {
		return new R("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(UTF_8));
	}

	String link(String path, Object text) { return "<p><a href=\"" + url + path + "\">" + text + "</a></p>"; }

	R page(Map<String, String> p) throws Exception {
		String app = p.getOrDefault("app", "default");
		StringBuilder b = new StringBuilder();
		List<JSONObject> gl = new ArrayList<>();
		JSONObject m = member(sids.get(p.getOrDefault("sessionid", "")));
		if (app.equals("cart") && m != null) for (JSONObject c : mine(carts, m)) gl.add(goods(c.get("goods_id")));
		if (app.equals("store")) gl = sgoods(p.get("id"));
		if (app.equals("goods") && goods(p.get("id")) != null) gl.add(goods(p.get("id")));
		if (app.equals("search")) for (JSONObject s : stores) b.append(link("index.php?app=store&id=" + s.get("store_id"), s.get("store_name")));
		for (JSONObject g : gl) b.append(link("index.php?app=goods&id=" + g.get("id"), g.get("name") + " " + detail(g)));
		return html(app, b + link("index.php?app=default", "首页") + link("index.php?app=member", "会员中心"));
	}

	R unionPage(String no, double v) {
		return html("银联支付", "<p>订单号 " + no + "</p><p>金额 ￥" + plainNumber(v) + "</p>" + link("index.php?app=member", "返回会员中心"));
	}

	// ---- helpers ----

	static JSONObject put(JSONObject j, Object... kv) throws Exception {
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	static JSONObject json(Object... kv) throws Exception { return put(new JSONObject(), kv); }

	static JSONObject pick(JSONObject j, String keys) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : keys.split(",")) r.put(k, j.opt(k) == null ? "" : j.opt(k));
		return r;
	}

	static JSONObject reply(int st, String msg, Object data) throws Exception { return json("status", st, "msg", msg, "data", data); }

	static JSONObject ok(Object data) throws Exception { return reply(0, "成功", data); }

	static JSONObject done(String msg) throws Exception { return reply(0, msg, json("succeed", true)); }

	static JSONObject okList(JSONArray a) throws Exception { return ok(json("list", a)); }

	static JSONArray mapArray(List<JSONObject> l, F f) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject j : l) a.put(f.apply(j));
		return a;
	}

	static JSONObject find(List<JSONObject> l, String k, Object v) {
		for (JSONObject j : l) if (j.optString(k).equals(String.valueOf(v))) return j;
		return null;
	}

	static List<JSONObject> all(List<JSONObject> l, Predicate<JSONObject> f) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject j : l) if (f.test(j)) r.add(j);
		return r;
	}

	static <T> List<T> page(List<T> l, Map<String, String> p, String k) {
		int a = Math.min(l.size(), (Math.max(1, num(p.get(k), 1)) - 1) * PS);
		return l.subList(a, Math.min(l.size(), a + PS));
	}

	static int num(String s, int d) {
		try { return Integer.parseInt(s.trim()); } catch (Exception e) { return d; }
	}

	static double dbl(String s) {
		try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
	}

	static double roundCents(double v) { return Math.round(v * 100) / 100.0; }

	static String plainNumber(double v) { v = roundCents(v); return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v); }

	static String money(double v) { return String.format("%.2f", v); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String today() { return now().substring(0, 10); }

	static <T> List<T> reversed(List<T> l) { l = new ArrayList<>(l); Collections.reverse(l); return l; }

	String img(String name) { return url + "img/" + name + ".png"; }

	String gurl(Object id) { return url + "api/appdataportapp/goods/?act=goodsview&GoodsID=" + id; }

	JSONObject member(Object id) { return find(members, "id", id); }

	JSONObject goods(Object id) { return find(goods, "id", id); }

	JSONObject store(Object id) { return find(stores, "store_id", id); }

	List<JSONObject> sgoods(Object sid) { return all(goods, g -> g.optString("store").equals(String.valueOf(sid))); }

	static boolean owns(JSONObject m, JSONObject j) { return m.optString("id").equals(j.optString("member", j.optString("member_id"))); }

	static List<JSONObject> mine(List<JSONObject> l, JSONObject m) { return all(l, j -> owns(m, j)); }

	static JSONObject own(List<JSONObject> l, String k, Object v, JSONObject m) {
		for (JSONObject j : mine(l, m)) if (j.optString(k).equals(String.valueOf(v))) return j;
		throw new E("记录不存在");
	}

	JSONObject currentMember(Map<String, String> p) {
		Integer id = sids.get(p.getOrDefault("SID", ""));
		if (id == null || !String.valueOf(id).equals(p.get("MID"))) throw new E("请先登录");
		return member(id);
	}

	String portrait(JSONObject m) { return m.optString("portrait").isEmpty() ? img("avatar" + m.opt("id")) : m.optString("portrait"); }

	void move(JSONObject m, int a, double c, String title, String content, Object other) throws Exception {
		m.put(AK[a], roundCents(m.optDouble(AK[a], 0) + c));
		ledger.add(json("id", ++next, "member", m.get("id"), "asset", a, "count", c, "title", title, "content", content, "time", now(), "other", other));
	}

	static void need(JSONObject m, int a, double c) { if (m.optDouble(AK[a], 0) < c - 1e-9) throw new E(AN[a] + "不足"); }

	static void checkPayPwd(JSONObject m, String pw) {
		if (m.optString("paypwd").isEmpty()) throw new E("请先设置支付密码");
		if (!m.optString("paypwd").equals(pw)) throw new E("支付密码错误");
	}

	void msg(JSONObject m, String from, String title, String content) throws Exception {
		messages.add(json("msg_id", ++next, "member", m.get("id"), "from_id", from, "title", title, "content", content, "last_update", now(), "new", "1"));
	}

	JSONObject user(JSONObject m, String sid) throws Exception {
		List<JSONObject> b = mine(banks, m);
		return json("sid", sid, "id", m.get("id"), "name", m.get("name"), "email", m.get("email"), "portrait", portrait(m), "money", plainNumber(m.optDouble("money")),
				"integral", plainNumber(m.optDouble("integral")), "redpacket", plainNumber(m.optDouble("redpacket")), "greens_money_rebate", plainNumber(m.optDouble("greens_money_rebate")),
				"membertype", m.get("membertype"), "bank_accountnumber", b.isEmpty() ? "" : b.get(0).get("bank_accountnumber"),
				"greens_money", plainNumber(m.optDouble("greens_money")), "is_sign", today().equals(m.optString("sign")) ? "1" : "0");
	}

	// ---- goods ----

	static String detail(JSONObject g) {
		return detail(g, g.optDouble("price"));
	}

	// the price text of goods at a price (a spec's in cart and order lines)
	static String detail(JSONObject g, double price) {
		String p = money(price);
		switch (g.optInt("type")) {
			case 1: return "赠" + g.optInt("give") + "积分";
			case 2: return g.optInt("useint") + "积分";
			case 3: return "￥" + p + "+" + g.optInt("userp") + "红包";
			case 4: return "￥" + p + "+" + g.optInt("useint") + "积分";
			default: return "￥" + p;
		}
	}

	JSONObject goodsInfo(JSONObject g) throws Exception {
		int t = g.optInt("type");
		return json("goods_id", g.get("id"), "goods_name", g.get("name"), "price", money(g.optDouble("price")), "default_image", img("goods" + g.get("id")),
				"goods_prefecture", "" + t, "goods_prefecture_name", PRE[t], "store_name", store(g.get("store")).get("store_name"), "goods_detail", detail(g),
				"UsableIntegral", "" + g.optInt("useint"), "UsableRedPacket", "" + g.optInt("userp"), "GiveIntegral", "" + g.optInt("give"));
	}

	static JSONObject spec(JSONObject g, String id) throws Exception {
		JSONArray a = g.getJSONArray("sp");
		for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).optString("spec_id").equals(id)) return a.getJSONObject(i);
		return a.getJSONObject(0);
	}

	boolean under(int c, int id) {
		for (; c != 0; c = up.getOrDefault(c, 0)) if (c == id) return true;
		return false;
	}

	static boolean matchesPrefecture(String p, int t) {
		return p.isEmpty() || (p.equals("5") ? t == 4 : p.equals("6") ? t == 1 || t == 2 : p.equals("" + t));
	}

	List<JSONObject> gfilter(Map<String, String> p, List<JSONObject> src, String ck) {
		String k = p.getOrDefault("Key", ""), c = p.getOrDefault("ClassID", ""), pr = p.getOrDefault("goods_prefecture", ""), city = p.getOrDefault("CityName", "");
		double b = dbl(p.get("begin_price")), e = dbl(p.get("end_price"));
		List<JSONObject> l = all(src, g -> g.optString("name").contains(k) && (c.isEmpty() || under(g.optInt(ck), num(c, -1))) && matchesPrefecture(pr, g.optInt("type"))
				&& (e <= 0 || g.optDouble("price") >= b && g.optDouble("price") <= e) && store(g.opt("store")).optString("city").startsWith(city));
		int o = num(p.get("Order"), 1);
		Comparator<JSONObject> cmp = Comparator.comparingDouble(g -> o <= 2 ? g.optInt("id") : o <= 4 ? g.optInt("sales") : g.optDouble("price"));
		l.sort(o == 2 || o == 3 || o == 6 ? cmp.reversed() : cmp);
		return l;
	}

	JSONObject specOption(JSONObject r, String k) throws Exception {
		return json("spec_id", r.get("spec_id"), "spec_1", r.get("spec_1"), "spec_2", r.get("spec_2"), "price", money(r.getDouble("price")), "stock", r.get("stock"), "name", r.get(k));
	}

	JSONObject goodsview(JSONObject g) throws Exception {
		Object id = g.get("id"), sid = g.get("store");
		JSONObject s = store(sid), d = json();
		JSONArray sp = g.getJSONArray("sp"), im = new JSONArray(), sn = g.optJSONArray("specnames");
		for (int i = 1; i <= 3; i++) im.put(json("image_url", img("goods" + id + "_" + i), "thumbnail", img("goods" + id + "_" + i)));
		int q = sn == null ? 0 : sn.length(), stock = 0;
		JSONArray a1 = new JSONArray(), a2 = new JSONArray();
		Set<String> seen = new HashSet<>();
		for (JSONObject r : toList(sp)) {
			if (seen.add(r.getString("spec_1"))) a1.put(specOption(r, "spec_1"));
			a2.put(specOption(r, "spec_2"));
			stock += r.getInt("stock");
		}
		if (q > 0) d.put("Attr", q > 1 ? json("1", json("title", sn.get(0), "data", a1), "2", json("title", sn.get(1), "data", a2)) : json("1", json("title", sn.get(0), "data", a1)));
		boolean give = g.optInt("type") == 1;
		JSONObject info = put(pick(s, "im_weixin,store_subhead,im_qq,store_name,address,grade_name"), "appstore_logo", img("store" + sid), "XPoint", s.get("lat"), "YPoint", s.get("lng"));
		return ok(put(d, "Images", im, "Goods", put(goodsInfo(g), "store_id", sid, "type", "material",
				"description", "<p>" + g.get("name") + "</p><img src=\"" + img("goods" + id + "_1") + "\" width=\"100%\"/>",
				"spec_qty", q, "spec_name_1", q > 0 ? sn.get(0) : "", "spec_name_2", q > 1 ? sn.get(1) : "", "default_spec", sp.getJSONObject(0).get("spec_id"),
				"comments_count", all(reviews, r -> r.optString("goods_id").equals("" + id)).size(), "sales_count", g.get("sales"),
				"im_weixin", s.get("im_weixin"), "im_qq", s.get("im_qq"), "title", give ? "购物赠积分" : "", "content", give ? "<p>每件赠送" + g.optInt("give") + "积分</p>" : "",
				"stock", stock, "goodsinfo_subhead", s.get("store_subhead"), "store_logo", img("store" + sid), "appstore_logo", img("store" + sid), "store_info", info)));
	}

	// ---- stores, posters, categories ----

	JSONObject storeInfo(JSONObject s) throws Exception {
		Object id = s.get("store_id");
		List<JSONObject> gs = sgoods(id);
		return put(pick(s, "store_id,store_name,owner_name,region_name,address,tel,credit_value,store_level,praise_rate,grade_name,im_qq,im_weixin,store_subhead"),
				"store_logo", img("store" + id), "appstore_logo", img("store" + id), "store_banner", img("banner" + id), "goodscount", gs.size(), "goods_count", gs.size(),
				"funCount", all(sfav, f -> f.optString("item_id").equals("" + id)).size(), "newCount", all(gs, g -> g.optString("flags").contains("n")).size(),
				"promoteamount", all(gs, g -> g.optString("flags").contains("p")).size(), "xPoint", s.get("lat"), "yPoint", s.get("lng"));
	}

	static long dist(double la1, double lo1, double la2, double lo2) {
		double r = Math.PI / 180, a = Math.pow(Math.sin((la2 - la1) * r / 2), 2) + Math.cos(la1 * r) * Math.cos(la2 * r) * Math.pow(Math.sin((lo2 - lo1) * r / 2), 2);
		return Math.round(12742000 * Math.asin(Math.sqrt(a)));
	}

	JSONArray posters(String slot) throws Exception {
		JSONArray a = new JSONArray();
		List<JSONObject> l = toList(posters.getJSONArray(slot));
		for (int i = 0; i < l.size(); i++) {
			JSONObject x = l.get(i);
			String u = x.has("goods") ? gurl(x.get("goods")) : x.has("store") ? url + "api/appdataportapp/store/?act=index&StoreID=" + x.get("store") : x.optString("kind");
			a.put(json("poster_id", i + 1, "poster_name", x.optString("name"), "poster_url", u, "poster_url_app", u, "poster_picpath", img(slot + (i + 1)),
					"poster_url_type", x.has("store") ? "10" : x.has("goods") ? "1" : "0", "goods_id", x.optString("goods")));
		}
		return a;
	}

	JSONArray cats(JSONArray l, int lv) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; i < l.length(); i++) {
			JSONObject c = l.getJSONObject(i), r = json("cate_id", c.get("cate_id"), "cate_name", c.get("cate_name"));
			if (lv == 1) r.put("defaultcate_state", i == 0 ? "1" : "0");
			if (lv == 3) r.put("goodscategory_img", img("cate" + c.get("cate_id")));
			else r.put(lv == 1 ? "twocate" : "threecate", cats(c.getJSONArray("sub"), lv + 1));
			a.put(r);
		}
		return a;
	}

	// ---- cart and orders ----

	JSONObject line(JSONObject c) throws Exception {
		JSONObject g = goods(c.get("goods_id")), s = spec(g, c.optString("spec_id"));
		JSONArray sn = g.optJSONArray("specnames");
		String t = "";
		for (int i = 0; sn != null && i < sn.length(); i++) t += sn.get(i) + ":" + s.get("spec_" + (i + 1)) + " ";
		double pr = s.getDouble("price");
		return put(goodsInfo(g), "rec_id", c.get("rec_id"), "store_id", g.get("store"), "goods_weight", "0.5", "spec_id", s.get("spec_id"), "specification", t.trim(),
				"price", money(pr), "quantity", c.get("quantity"), "goods_image", img("goods" + g.get("id")), "is_shipping", "1", "UseIntegral", c.opt("UseIntegral"),
				"UseRedPacket", c.opt("UseRedPacket"), "goods_settlementprice", money(pr), "PayState", c.opt("PayState"), "ShareMemberID", c.opt("ShareMemberID"),
				"goods_one_price_total", money(pr * c.getInt("quantity")), "goods_detail", detail(g, pr));
	}

	double[] sums(List<JSONObject> cl) throws Exception {
		double[] t = new double[4];
		for (JSONObject c : cl) {
			JSONObject g = goods(c.get("goods_id"));
			int q = c.getInt("quantity");
			t[0] += spec(g, c.optString("spec_id")).getDouble("price") * q;
			t[1] += g.optInt("give") * q;
			t[2] += g.optInt("useint") * q;
			t[3] += g.optInt("userp") * q;
		}
		return t;
	}

	Map<String, List<JSONObject>> byStore(List<JSONObject> cl) {
		Map<String, List<JSONObject>> r = new LinkedHashMap<>();
		for (JSONObject c : cl) r.computeIfAbsent(goods(c.opt("goods_id")).optString("store"), k -> new ArrayList<>()).add(c);
		return r;
	}

	List<JSONObject> lines(JSONObject m, String ids) {
		List<JSONObject> l = new ArrayList<>();
		for (String id : String.valueOf(ids).split("[ ,]+")) if (!id.isEmpty()) l.add(own(carts, "rec_id", id, m));
		if (l.isEmpty()) throw new E("请选择要结算的商品");
		return l;
	}

	JSONObject cartData(List<JSONObject> cl, boolean aff) throws Exception {
		JSONArray l = new JSONArray();
		double fr = 0;
		for (Map.Entry<String, List<JSONObject>> e : byStore(cl).entrySet()) {
			JSONObject s = store(e.getKey());
			double[] t = sums(e.getValue());
			JSONObject it = json("store", json("store_id", e.getKey(), "store_name", s.get("store_name"), "goods_price_total", plainNumber(t[0]), "goods_one_GiveIntegral_total", plainNumber(t[1]),
					"goods_one_UsableIntegral_total", plainNumber(t[2]), "goods_one_UsableRedPacket_total", plainNumber(t[3])), "goods", mapArray(e.getValue(), this::line));
			if (aff) {
				List<JSONObject> sh = toList(s.getJSONArray("shipping"));
				it.put("shipping", mapArray(sh, x -> json("shipping_id", x.get("shipping_id"), "shipping_name", x.get("shipping_name"), "freight", plainNumber(x.getDouble("freight")), "store_id", e.getKey())));
				fr += sh.get(0).getDouble("freight");
			}
			l.put(it);
		}
		double[] t = sums(cl);
		JSONObject od = json("StorePrice", plainNumber(t[0]), "StoreGiveIntegral", plainNumber(t[1]), "StoreUsableIntegral", plainNumber(t[2]), "StoreUsableRedPacket", plainNumber(t[3]));
		if (aff) put(od, "OrderShippingPriceSum", plainNumber(fr), "StoreUseGreens_Money", "0");
		return json(aff ? "storelist" : "list", l, "order", od);
	}

	void stock(List<JSONObject> cl, int sign) throws Exception {
		for (JSONObject c : cl) {
			JSONObject g = goods(c.get("goods_id")), s = spec(g, c.optString("spec_id"));
			s.put("stock", s.getInt("stock") - sign * c.getInt("quantity"));
			g.put("sales", g.optInt("sales") + sign * c.getInt("quantity"));
		}
	}

	JSONObject mkOrder(JSONObject m, String sid, List<JSONObject> cl, JSONObject a, JSONObject sh, String grp) throws Exception {
		JSONArray ls = new JSONArray();
		for (JSONObject c : cl) {
			JSONObject g = goods(c.get("goods_id")), s = spec(g, c.optString("spec_id"));
			ls.put(put(goodsInfo(g), "goods_image", img("goods" + g.get("id")), "price", money(s.getDouble("price")), "quantity", c.get("quantity"), "credit_value", "0", "spec_id", s.get("spec_id"),
					"goods_detail", detail(g, s.getDouble("price"))));
		}
		stock(cl, 1);
		double[] t = sums(cl);
		int id = ++next;
		JSONObject od = json("order_id", id, "order_sn", now().replaceAll("\\D", "").substring(0, 8) + id, "group", grp, "member", m.get("id"), "store", sid, "status", 1,
				"add_time", now(), "goods_amount", t[0], "freight", sh.getDouble("freight"), "use_int", t[2], "use_rp", t[3], "give", t[1], "ship_time", "", "invoice_no", "",
				"addr", new JSONObject(a.toString()), "ship", sh, "lines", ls);
		orders.add(od);
		return od;
	}

	void settle(JSONObject od, JSONObject m, double mo, double gm, boolean all) throws Exception {
		String t = "订单" + od.get("order_sn");
		if (mo > 0) move(m, 1, -mo, "购物消费", t, "");
		if (gm > 0) move(m, 3, -gm, "购物消费", t, "");
		if (all && od.getDouble("use_int") > 0) move(m, 2, -od.getDouble("use_int"), "积分兑换", t, "");
		if (all && od.getDouble("use_rp") > 0) move(m, 4, -od.getDouble("use_rp"), "红包抵用", t, "");
		if (od.getDouble("give") > 0) move(m, 2, od.getDouble("give"), "购物赠送", t, "");
		put(od, "status", 2, "pay_money", mo, "pay_greens", gm, "paid_all", all);
		msg(m, "系统消息", "订单已付款", t + "已付款，等待商家发货");
	}

	JSONObject orderInfo(JSONObject od) throws Exception {
		int st = od.getInt("status");
		return put(pick(od, "order_id,order_sn,add_time,ship_time,invoice_no"), "seller_id", od.get("store"), "seller_name", store(od.get("store")).get("store_name"),
				"status", st, "status_name", SN[st], "goods_amount", money(od.getDouble("goods_amount")), "order_amount", money(od.getDouble("goods_amount") + od.getDouble("freight")),
				"GoodsList", od.get("lines"));
	}

	JSONObject weixinParams(String id) throws Exception {
		// Every call returns the same fixed placeholder app id, partner id and literal sign, with
		// the order id reused as both nonce and prepay id. A real WeChat Pay prepay order is
		// created through WeChat's API, and its parameters carry a signature computed over them,
		// so these values do not stand for a payment that WeChat can process.
		return json("appid", "YOUR_WX_APP_ID", "nonceStr", id, "package", "Sign=WXPay", "partnerId", "1900000000", "prepayId", id, "timeStamp", "" + System.currentTimeMillis() / 1000, "sign", "SIGN");
	}

	void addr(JSONObject a, Map<String, String> p) throws Exception {
		for (String k : "consignee,region_id,address,zipcode,phone_tel,phone_mob".split(",")) a.put(k, p.getOrDefault(k, ""));
		put(a, "region_id1", p.getOrDefault("province", ""), "region_id2", p.getOrDefault("city", ""), "region_id3", p.getOrDefault("district", ""));
	}

	void setDefaultAddress(JSONObject m, JSONObject a) throws Exception {
		for (JSONObject x : mine(addresses, m)) x.put("defaultstate", x == a ? "1" : "0");
	}

	JSONObject ledgerList(Map<String, String> p) throws Exception {
		JSONObject m = currentMember(p);
		int a = num(p.get("myasset"), 1), c = num(p.get("condition"), 0);
		String x = new String[] {"", "Topup", "Integral", "Topup", "Redpacket", "Rebate"}[a] + "_";
		List<JSONObject> l = page(reversed(all(mine(ledger, m), r -> r.optInt("asset") == a && (c == 0 || (c == 2) == (r.optDouble("count") > 0)))), p, "Page");
		if (l.isEmpty()) throw new E("暂无记录");
		return ok(json("balance", plainNumber(m.optDouble(AK[a])), "list", mapArray(l, r -> {
			double v = r.getDouble("count");
			return json(x + "ID", r.get("id"), x + "Type", v > 0 ? "2" : "1", x + "ConvertDotMemberID", r.get("other"), x + "Title", r.get("title"),
					x + "Count", (v > 0 ? "+" : "") + plainNumber(v), x + "Content", r.get("content"), x + "Time", r.get("time"));
		})));
	}

	JSONObject addBank(Map<String, String> p) throws Exception {
		JSONObject m = currentMember(p);
		String no = p.getOrDefault("bank_accountnumber", "").trim();
		if (no.isEmpty()) throw new E("请输入银行卡号");
		if (find(mine(banks, m), "bank_accountnumber", no) != null) throw new E("该银行卡已添加");
		banks.add(json("bank_id", ++next, "member_id", m.get("id"), "bank_accountnumber", no, "add_time", now()));
		return done("添加成功");
	}

	JSONObject paid(Map<String, String> p) throws Exception {
		List<JSONObject> os = all(orders, od -> (od.optString("group").equals(p.get("orderId")) || od.optString("order_id").equals(p.get("orderId"))) && od.optInt("status") == 1);
		if (os.isEmpty()) throw new E("订单不存在或已支付");
		for (JSONObject od : os) settle(od, member(od.get("member")), 0, 0, false);
		return json("status", 0, "msg", "支付成功", "OrderNumberGroup", p.get("orderId"), "data", json());
	}

	JSONObject wxPay(Map<String, String> p) throws Exception {
		currentMember(p);
		JSONObject in = intents.remove(p.getOrDefault("priid", ""));
		if (in == null) throw new E("支付未完成");
		move(member(in.get("to")), 3, in.getDouble("money"), "现金券充值", "微信充值", in.get("payer"));
		return done("充值成功");
	}

	// ---- routes ----

	void on(String k, H h) { routes.put(k, h); }

	void routes() {
		on("member/login.php?index", p -> {
			JSONObject m = find(members, "name", p.get("name"));
			if (m == null) throw new E("该用户不存在");
			if (!m.optString("password").equals(p.get("password"))) throw new E("密码错误");
			String sid = UUID.randomUUID().toString().replace("-", "");
			sids.put(sid, m.getInt("id"));
			return reply(0, "登录成功", json("user", user(m, sid)));
		});
		on("member/login.php?autologin", p -> {
			JSONObject m = member(sids.get(p.getOrDefault("sessionid", "")));
			if (m == null) throw new E("请先登录");
			return ok(json("user", user(m, p.get("sessionid"))));
		});
		on("member/login.php?reg", p -> {
			String name = p.getOrDefault("name", "").trim();
			if (name.isEmpty()) throw new E("用户名不可为空");
			if (p.getOrDefault("password", "").isEmpty()) throw new E("密码不可为空");
			if (find(members, "name", name) != null) throw new E("该用户名已被注册");
			members.add(json("id", ++next, "name", name, "password", p.get("password"), "paypwd", "", "email", p.getOrDefault("email", ""), "phone_tel", p.getOrDefault("mobile", ""),
					"real_name", "", "birthday", "", "gender", "0", "im_qq", "", "im_msn", "", "portrait", "", "membertype", "0", "money", 0, "integral", 0, "greens_money", 0,
					"redpacket", 0, "greens_money_rebate", 0, "sign", ""));
			return done("注册成功");
		});
		on("member/?details", p -> {
			JSONObject m = currentMember(p);
			return ok(put(pick(m, "real_name,birthday,phone_tel,email,gender,im_qq,im_msn"), "user_id", m.get("id"), "user_name", m.get("name"), "portrait", portrait(m)));
		});
		on("member/?detailssave", p -> {
			JSONObject m = currentMember(p);
			for (String k : "real_name,birthday,phone_tel,email,gender,im_qq,im_msn".split(",")) if (p.containsKey(k)) m.put(k, p.get(k));
			String f = p.getOrDefault("uploadedfile", "");
			if (!f.isEmpty()) {
				String k = "img/u" + m.get("id") + "_" + (++next) + ".png";
				uploads.put(k, Base64.getMimeDecoder().decode(f));
				m.put("portrait", url + k);
			} else if (!p.getOrDefault("portrait", "").isEmpty()) m.put("portrait", p.get("portrait"));
			return done("保存成功");
		});
		on("member/?pwdedit", p -> {
			JSONObject m = currentMember(p);
			if (!m.optString("password").equals(p.get("Pwd_Old"))) throw new E("原密码错误");
			if (p.getOrDefault("Pwd_New", "").isEmpty() || !p.get("Pwd_New").equals(p.get("Pwd_Affirm"))) throw new E("两次输入的密码不一致");
			m.put("password", p.get("Pwd_New"));
			return done("密码修改成功");
		});
		on("member/?paypwdedit", p -> {
			JSONObject m = currentMember(p);
			if (!m.optString("password").equals(p.get("login_password"))) throw new E("登录密码错误");
			if (p.getOrDefault("pay_password", "").isEmpty() || !p.get("pay_password").equals(p.get("pay_password_Affirm"))) throw new E("两次输入的密码不一致");
			m.put("paypwd", p.get("pay_password"));
			return done("支付密码设置成功");
		});
		on("member/?advice", p -> {
			feedback.add(json("member", p.getOrDefault("User_id", ""), "store", p.getOrDefault("Store_id", ""), "content", p.getOrDefault("Content", ""), "time", now()));
			return done("提交成功");
		});
		on("member/?signgivered", p -> {
			JSONObject m = currentMember(p);
			if (today().equals(m.optString("sign"))) throw new E("今天已经签到过了");
			move(m, 4, 20, "签到送红包", "每日签到赠送", "");
			m.put("sign", today());
			return done("已签到,赠送您20个红包");
		});

		on("home/?poster", p -> okList(posters("viewpager")));
		on("home/?homeanomalyposter", p -> ok(json("list", json("pictopleft", posters("homeleft"), "pictopright", posters("homeright")))));
		on("home/?appindexnav", p -> okList(posters("nav")));
		on("home/?goodsrecommend", p -> {
			String f = p.getOrDefault("Type", "").equals("1") ? "r" : "n";
			return okList(mapArray(page(all(goods, g -> g.optString("flags").contains(f)), p, "Page"), this::goodsInfo));
		});
		on("home/?getarticle", p -> {
			String c = p.getOrDefault("cate_id", "2");
			List<JSONObject> l = all(articles, a -> a.optString("cate_id").equals(c));
			F f = a -> put(pick(a, "article_id,title,content,add_time"), "link", url + "index.php?app=article&act=view&article_id=" + a.get("article_id"));
			if (c.equals("1")) return ok(l.isEmpty() ? json() : f.apply(l.get(0)));
			return ok(json("list", mapArray(page(l, p, "Page"), f), "is_new", mapArray(all(l, a -> a.optString("is_new").equals("1")), f)));
		});

		on("goods/?goodsview", p -> {
			JSONObject g = goods(p.get("GoodsID"));
			if (g == null) throw new E("暂无商品详情");
			return goodsview(g);
		});
		on("goods/?comments", p -> {
			List<JSONObject> l = page(reversed(all(reviews, r -> r.optString("goods_id").equals(p.get("GoodsID")))), p, "Page");
			if (l.isEmpty()) return reply(-1, "暂无评价", json());
			return ok(json("pagesize", PS, "currentpage", num(p.get("Page"), 1), "list", mapArray(l, r -> pick(r, "buyer_name,evaluation_time,evaluation,comment"))));
		});
		H list = p -> okList(mapArray(page(gfilter(p, goods, "cate"), p, "Page"), this::goodsInfo));
		on("goods/?index", list);
		on("search/?index", list);
		on("goods/?integralmain", p -> ok(json("List", posters("integral"))));
		on("goodstype/?defaultcate", p -> {
			JSONArray a = cats(seed.getJSONArray("cats"), 1), r = new JSONArray();
			String cid = p.getOrDefault("CID", "");
			for (JSONObject c : toList(a)) if (cid.isEmpty() || cid.equals("0") || c.optString("cate_id").equals(cid)) r.put(c);
			return okList(r);
		});
		on("goodstype/?allcat", p -> okList(cats(seed.getJSONArray("cats"), 1)));
		on("goodstype/?index", p -> okList(mapArray(all(cats, c -> c.optInt("parent_id") == num(p.get("CID"), 0)), c -> c)));

		on("store/?index", p -> {
			JSONObject s = store(p.get("StoreID"));
			if (s == null) throw new E("店铺不存在");
			return ok(storeInfo(s));
		});
		on("store/?storetypelist", p -> {
			JSONObject s = store(p.get("StoreID"));
			if (s == null) throw new E("店铺不存在");
			return okList(s.getJSONArray("classes"));
		});
		on("store/?storerecommendgoods", p -> {
			String f = new String[] {"", "r", "n", "p"}[num(p.get("Type"), 0)];
			return okList(mapArray(page(all(sgoods(p.get("StoreID")), g -> g.optString("flags").contains(f)), p, "Page"), this::goodsInfo));
		});
		on("store/?storegoodslist", p -> {
			if (p.containsKey("StoreID")) return okList(mapArray(page(gfilter(p, sgoods(p.get("StoreID")), "scate"), p, "Page"), this::goodsInfo));
			return okList(mapArray(page(all(stores, s -> s.optString("store_name").contains(p.getOrDefault("Key", ""))), p, "Page"), this::storeInfo));
		});
		on("store/?scrollposter", p -> {
			List<JSONObject> l = sgoods(p.get("StoreID"));
			return okList(mapArray(l.subList(0, Math.min(3, l.size())), g -> json("PicPath", img("scroll" + g.get("id")), "PicLink", gurl(g.get("id")))));
		});
		on("store/?storeposter", p -> {
			List<JSONObject> l = sgoods(p.get("StoreID")), r = new ArrayList<>();
			for (int i = 0; !l.isEmpty() && i < 4; i++) r.add(l.get(i % l.size()));
			return okList(mapArray(r, g -> json("poster_picpath", img("sposter" + g.get("id")), "goods_id", g.get("id"))));
		});
		on("store/?storedetail", p -> {
			JSONObject s = store(p.get("StoreID"));
			return ok(json("list", json("description", s == null ? "" : s.get("description"))));
		});
		on("store/?storemain", p -> ok(json("List", posters("storemain"))));
		on("store/?storemainadv", p -> ok(json("list", json("pictopleft", posters("advleft"), "pictopright", posters("advright"), "picbottom", posters("advbottom")))));
		on("store/?storelist", p -> {
			String k = p.getOrDefault("Key", ""), c = p.getOrDefault("ClassID", ""), city = p.getOrDefault("CityName", "");
			double x = dbl(p.get("XPoint")), y = dbl(p.get("YPoint"));
			List<JSONObject> r = new ArrayList<>();
			for (JSONObject s : all(stores, s -> s.optString("store_name").contains(k) && (c.isEmpty() || s.optString("kind").equals(c)) && s.optString("region_name").contains(city)))
				r.add(put(storeInfo(s), "Distance", x == 0 && y == 0 ? "" : "" + dist(x, y, s.getDouble("lat"), s.getDouble("lng"))));
			if (x != 0 || y != 0) r.sort(Comparator.comparingLong((JSONObject j) -> Long.parseLong(j.optString("Distance"))));
			return okList(mapArray(page(r, p, "Page"), j -> j));
		});

		on("api/store/StorePortAPI.php?StoreList", p -> {
			String k = p.getOrDefault("key", ""), t = p.getOrDefault("type", ""), c = p.getOrDefault("city", "");
			List<JSONObject> l = all(stores, s -> s.optString("city").startsWith(c)
					&& (k.isEmpty() ? ("," + s.optJSONArray("mapcat").toString().replaceAll("[\\[\\] ]", "") + ",").contains("," + t + ",") : (s.optString("store_name") + s.optString("address")).contains(k)));
			int n = num(p.get("page"), 0);
			List<JSONObject> pg = page(l, Map.of("page", "" + (n + 1)), "page");
			if (pg.isEmpty()) return json("status", 0, "msg", "没有找到商家");
			return json("status", 1, "result", json("total", l.size(), "page", n, "list", mapArray(pg,
					s -> json("address", s.get("address"), "XPoint", s.get("lat"), "YPoint", s.get("lng"), "title", s.get("store_name"), "Tel", s.get("tel"), "uid", s.get("store_id"), "Star", img("star")))));
		});
		on("api/store/StorePortAPI.php?StoreData", p -> {
			JSONObject s = store(p.get("StoreId"));
			if (s == null) return json("status", 0, "msg", "店铺不存在");
			Object id = s.get("store_id");
			return json("status", 1, "result", json("id", id, "title", s.get("store_name"), "address", s.get("address"), "Contact", s.get("tel"), "Logo", "img/store" + id + ".png",
					"commentCount", all(reviews, r -> goods(r.opt("goods_id")).optString("store").equals("" + id)).size(), "brief", s.get("store_subhead"),
					"XPoint", s.get("lat"), "YPoint", s.get("lng"), "Star", img("star")));
		});

		on("cart/?cartadd", p -> {
			JSONObject m = currentMember(p), g = goods(p.get("GoodsID"));
			if (g == null) throw new E("商品不存在");
			JSONObject s = spec(g, p.get("AttrID")), c = null;
			for (JSONObject x : mine(carts, m)) if (x.optString("goods_id").equals(g.optString("id")) && x.optString("spec_id").equals(s.optString("spec_id"))) c = x;
			int q = Math.max(1, num(p.get("Count"), 1)) + (c == null ? 0 : c.getInt("quantity"));
			if (q > s.getInt("stock")) throw new E("库存不足");
			if (c != null) c.put("quantity", q);
			else carts.add(json("rec_id", ++next, "member", m.get("id"), "goods_id", g.get("id"), "spec_id", s.get("spec_id"), "quantity", q, "PayState", "0", "ShareMemberID", "0", "UseIntegral", "0", "UseRedPacket", "0"));
			return done("加入购物车成功");
		});
		on("cart/?index", p -> {
			List<JSONObject> l = mine(carts, currentMember(p));
			if (l.isEmpty()) throw new E("购物车还是空的");
			return ok(cartData(l, false));
		});
		on("cart/?cartdel", p -> {
			carts.remove(own(carts, "rec_id", p.get("cart_id"), currentMember(p)));
			return done("删除成功");
		});
		H qty = p -> {
			JSONObject c = own(carts, "rec_id", p.get("cart_id"), currentMember(p));
			int q = c.getInt("quantity"), st = spec(goods(c.get("goods_id")), c.optString("spec_id")).getInt("stock");
			String s = p.getOrDefault("state", "");
			int nq = s.equals("1") ? q + 1 : s.equals("2") ? Math.max(1, q - 1) : Math.max(1, num(p.get("quantity"), q));
			if (nq > st) return reply(1, "库存不足", json("stock", st));
			c.put("quantity", nq);
			return reply(0, "修改成功", json("quantity", nq, "stock", st));
		};
		on("cart/?updatecartqunatity", qty);
		on("cart/?cartupdate", qty);
		on("cart/?paystate", p -> {
			for (JSONObject c : lines(currentMember(p), p.get("CIDStr"))) c.put("PayState", "1");
			return done("成功");
		});
		on("cart/?affirm", p -> {
			JSONObject m = currentMember(p);
			List<JSONObject> a = mine(addresses, m);
			a.sort(Comparator.comparingInt((JSONObject x) -> x.optString("defaultstate").equals("1") ? 0 : 1));
			return ok(put(cartData(lines(m, p.get("CartIDStr")), true), "address", mapArray(a, x -> pick(x, "addr_id,consignee,address,phone_tel,phone_mob"))));
		});
		on("cart/?submitorder", p -> {
			JSONObject m = currentMember(p), a = own(addresses, "addr_id", p.get("AID"), m);
			List<JSONObject> cl = lines(m, p.get("CIDStr"));
			for (JSONObject c : cl) if (spec(goods(c.get("goods_id")), c.optString("spec_id")).getInt("stock") < c.getInt("quantity")) throw new E(goods(c.get("goods_id")).optString("name") + "库存不足");
			Map<String, String> sh = new HashMap<>();
			for (String x : p.getOrDefault("ShippingIDStr", "").split("\\|")) if (x.contains("_")) sh.put(x.substring(0, x.indexOf('_')), x.substring(x.indexOf('_') + 1));
			Map<String, List<JSONObject>> by = byStore(cl);
			Map<String, JSONObject> ss = new HashMap<>();
			double[] t = sums(cl);
			double cash = t[0], gm = 0;
			for (String k : by.keySet()) {
				List<JSONObject> l = toList(store(k).getJSONArray("shipping"));
				JSONObject x = find(l, "shipping_id", sh.get(k));
				ss.put(k, x == null ? l.get(0) : x);
				cash += ss.get(k).getDouble("freight");
			}
			String pt = p.getOrDefault("PayType", "");
			if (pt.equals("2")) {
				checkPayPwd(m, p.get("paypwd"));
				need(m, 2, t[2]);
				need(m, 4, t[3]);
				gm = Math.max(0, Math.min(Math.min(dbl(p.get("UseGreensMoney")), m.optDouble("greens_money")), cash));
				need(m, 1, cash - gm);
			}
			String grp = now().replaceAll("\\D", "") + (++next);
			List<JSONObject> os = new ArrayList<>();
			for (String k : by.keySet()) os.add(mkOrder(m, k, by.get(k), a, ss.get(k), grp));
			carts.removeAll(cl);
			if (pt.equals("2")) {
				for (JSONObject od : os) {
					double due = od.getDouble("goods_amount") + od.getDouble("freight"), g = Math.min(gm, due);
					gm -= g;
					settle(od, m, due - g, g, true);
				}
				return reply(0, "支付成功", json("OrderNumberGroup", grp, "CurrentPayMoeny", "0"));
			}
			if (pt.equals("1")) return unionPage(grp, cash);
			JSONObject d = json("OrderNumberGroup", grp, "CurrentPayMoeny", plainNumber(cash));
			if (pt.equals("4")) d.put("WeiXinResult", weixinParams("wx" + grp));
			return reply(0, "订单提交成功", d);
		});
		on("api/yinlianpay/PaySuccessExec.php?", this::paid);
		on("api/yinlianpay/RechargePaySuccess.php?", this::paid);

		on("order/?memberorderlist", p -> {
			int st = num(p.get("State"), 0);
			List<JSONObject> l = page(reversed(all(mine(orders, currentMember(p)), od -> st < 1 || st > 4 || od.optInt("status") == st)), p, "Page");
			if (l.isEmpty()) throw new E("暂无订单");
			return ok(json("pagesize", PS, "currentpage", num(p.get("Page"), 1), "list", mapArray(l, this::orderInfo)));
		});
		on("order/?memberorderdetails", p -> {
			JSONObject od = own(orders, "order_id", p.get("OrderID"), currentMember(p)), sh = od.getJSONObject("ship");
			return ok(json("orderinfo", orderInfo(od), "goodslist", od.get("lines"), "storeinfo", pick(store(od.get("store")), "store_name,tel,region_name,address"),
					"address", put(pick(od.getJSONObject("addr"), "consignee,region_id,region_name,address,zipcode,phone_tel,phone_mob"), "order_id", od.get("order_id"),
							"shipping_id", sh.get("shipping_id"), "shipping_name", sh.get("shipping_name"), "shipping_fee", money(sh.getDouble("freight"))),
					"delivery", pick(od, "invoice_no,ship_time")));
		});
		on("order/?memberordercancel", p -> {
			JSONObject m = currentMember(p), od = own(orders, "order_id", p.get("OrderID"), m);
			int st = od.getInt("status");
			if (st != 1 && st != 2) throw new E("该订单不能取消");
			if (st == 2) {
				String t = "订单" + od.get("order_sn") + "取消";
				String[] k = {"pay_money", "pay_greens", "use_int", "use_rp"};
				int[] as = {1, 3, 2, 4};
				for (int i = 0; i < 4; i++) if ((i < 2 || od.getBoolean("paid_all")) && od.getDouble(k[i]) > 0) move(m, as[i], od.getDouble(k[i]), "退款", t, "");
				if (od.getDouble("give") > 0) move(m, 2, -od.getDouble("give"), "赠送积分退回", t, "");
			}
			stock(toList(od.getJSONArray("lines")), -1);
			od.put("status", 0);
			return done("订单已取消");
		});
		on("order/?memberorderaffirm", p -> {
			JSONObject od = own(orders, "order_id", p.get("OrderID"), currentMember(p));
			if (od.getInt("status") != 3) throw new E("该订单不能确认收货");
			od.put("status", 4);
			return done("确认收货成功");
		});
		on("member/?goodscomment", p -> {
			JSONObject m = currentMember(p), od = own(orders, "order_id", p.get("OrderID"), m), l = find(toList(od.getJSONArray("lines")), "goods_id", p.get("GoodsID"));
			if (l == null) throw new E("记录不存在");
			if (l.optString("credit_value").equals("1")) throw new E("您已评价过该商品");
			String e = p.getOrDefault("State", "1");
			reviews.add(json("goods_id", l.get("goods_id"), "order_id", od.get("order_id"), "buyer_name", p.getOrDefault("is_anonymous", "0").equals("1") ? "匿名用户" : m.get("name"),
					"evaluation", e.equals("2") ? "0" : e.equals("3") ? "-1" : e, "comment", p.getOrDefault("Content", ""), "evaluation_time", now()));
			l.put("credit_value", "1");
			return done("评价成功");
		});

		on("member/?address", p -> okList(mapArray(mine(addresses, currentMember(p)), a -> pick(a, "addr_id,consignee,address,phone_tel,defaultstate"))));
		on("member/?addressedit", p -> {
			JSONObject a = own(addresses, "addr_id", p.get("address_id"), currentMember(p));
			return ok(put(pick(a, "addr_id,consignee,region_name,address,zipcode,phone_tel,phone_mob,region_id1,region_id2,region_id3"), "user_id", a.get("member"),
					"province", a.opt("region_id1"), "city", a.opt("region_id2"), "district", a.opt("region_id3")));
		});
		on("member/?addresseditsave", p -> {
			addr(own(addresses, "addr_id", p.get("address_id"), currentMember(p)), p);
			return done("修改成功");
		});
		on("member/?addressadd", p -> {
			JSONObject m = currentMember(p), a = json("addr_id", ++next, "member", m.get("id"), "region_name", "", "defaultstate", "0");
			addr(a, p);
			addresses.add(a);
			if (mine(addresses, m).size() == 1) setDefaultAddress(m, a);
			return done("添加成功");
		});
		on("member/?addressdel", p -> {
			JSONObject m = currentMember(p), a = own(addresses, "addr_id", p.get("address_id"), m);
			addresses.remove(a);
			List<JSONObject> l = mine(addresses, m);
			if (a.optString("defaultstate").equals("1") && !l.isEmpty()) setDefaultAddress(m, l.get(0));
			return done("删除成功");
		});
		on("member/?defaultaddress", p -> {
			JSONObject m = currentMember(p);
			setDefaultAddress(m, own(addresses, "addr_id", p.get("AID"), m));
			return done("设置成功");
		});

		on("member/?goodscollectadd", p -> {
			JSONObject m = currentMember(p), g = goods(p.get("goods_id"));
			if (g == null) throw new E("商品不存在");
			if (find(mine(gfav, m), "item_id", g.get("id")) != null) throw new E("您已收藏过该商品");
			gfav.add(json("member", m.get("id"), "item_id", g.get("id"), "add_time", now()));
			return done("收藏成功");
		});
		on("member/?goodscollectlist", p -> {
			JSONObject m = currentMember(p);
			return okList(mapArray(page(reversed(mine(gfav, m)), p, "Page"), f -> put(goodsInfo(goods(f.get("item_id"))), "user_id", m.get("id"), "type", "goods", "item_id", f.get("item_id"), "keyword", "", "add_time", f.get("add_time"))));
		});
		on("member/?goodscollectdel", p -> {
			gfav.remove(own(gfav, "item_id", p.get("goods_id"), currentMember(p)));
			return done("取消收藏成功");
		});
		on("member/?storecollectadd", p -> {
			JSONObject m = currentMember(p), s = store(p.get("store_id"));
			if (s == null) throw new E("店铺不存在");
			if (find(mine(sfav, m), "item_id", s.get("store_id")) != null) throw new E("您已关注过该店铺");
			sfav.add(json("member", m.get("id"), "item_id", s.get("store_id"), "add_time", now()));
			return done("收藏成功");
		});
		on("member/?storecollectlist", p -> {
			JSONObject m = currentMember(p);
			List<JSONObject> l = reversed(mine(sfav, m));
			if (page(l, p, "Page").isEmpty()) throw new E("暂无收藏");
			return ok(json("count", l.size(), "pagesize", PS, "currentpage", num(p.get("Page"), 1), "pagelistcount", (l.size() + PS - 1) / PS, "list", mapArray(page(l, p, "Page"),
					f -> put(pick(store(f.get("item_id")), "store_name,address,tel"), "user_id", m.get("id"), "type", "store", "item_id", f.get("item_id"), "keyword", "",
							"add_time", f.get("add_time"), "store_logo", img("store" + f.get("item_id"))))));
		});
		on("member/?storecollectdel", p -> {
			sfav.remove(own(sfav, "item_id", p.get("store_id"), currentMember(p)));
			return done("取消收藏成功");
		});

		on("member/?banklist", p -> okList(mapArray(page(mine(banks, currentMember(p)), p, "Page"), b -> b)));
		on("member/?addbankcard", this::addBank);
		on("member/?bank_accountnumberadd", this::addBank);
		on("member/?editbank", p -> {
			own(banks, "bank_id", p.get("bank_id"), currentMember(p)).put("bank_accountnumber", p.getOrDefault("bank_accountnumber", ""));
			return done("修改成功");
		});
		on("member/?deletebank", p -> {
			banks.remove(own(banks, "bank_accountnumber", p.get("bank_accountnumber"), currentMember(p)));
			return done("删除成功");
		});

		on("member/?consumedetail", this::ledgerList);
		String[][] mm = {{"topupdetaillist", "1"}, {"integraldetaillist", "2"}, {"cashdetaillist", "3"}, {"redpacketdetaillist", "4"}, {"commissiondetaillist", "5"}};
		for (String[] x : mm) on("member/?" + x[0], p -> { p.put("myasset", x[1]); return ledgerList(p); });

		on("member/?cash_recharge", p -> {
			JSONObject m = currentMember(p), to = find(members, "name", p.get("tomember"));
			if (to == null) throw new E("该会员不存在");
			return ok(json("tomember", to.get("name"), "portrait", portrait(to), "greens_money", plainNumber(m.optDouble("greens_money")), "integral", plainNumber(m.optDouble("integral")),
					"redpacket", plainNumber(m.optDouble("redpacket")), "money", plainNumber(m.optDouble("money"))));
		});
		on("member/?transfer", p -> {
			JSONObject m = currentMember(p), to = find(members, "name", p.get("tomember"));
			if (to == null) throw new E("该会员不存在");
			int a = new int[] {0, 3, 2, 4, 1}[num(p.get("paycate"), 1)];
			double v = dbl(p.get("money"));
			if (v <= 0) throw new E("请输入正确的数量");
			checkPayPwd(m, p.get("pwd"));
			need(m, a, v);
			move(m, a, -v, "转账", "转给" + to.get("name") + " " + p.getOrDefault("detail", ""), to.get("id"));
			move(to, a, v, "转账", "来自" + m.get("name") + " " + p.getOrDefault("detail", ""), m.get("id"));
			msg(to, m.optString("name"), AN[a] + "到账", "您收到" + m.get("name") + "转入的" + plainNumber(v) + AN[a]);
			return reply(0, "转账成功", json("msg_success", "成功向" + to.get("name") + "转入" + plainNumber(v) + AN[a]));
		});
		on("member/?cash_recharge_pay", p -> {
			JSONObject m = currentMember(p), to = find(members, "name", p.get("tomember"));
			if (to == null) throw new E("该会员不存在");
			double v = dbl(p.get("money"));
			if (v <= 0) throw new E("请输入充值金额");
			String pt = p.getOrDefault("paytype", "");
			if (pt.equals("1")) return unionPage("R" + (++next), v);
			if (pt.equals("4")) {
				String id = "wx" + (++next);
				intents.put(id, json("payer", m.get("id"), "to", to.get("id"), "money", v));
				return ok(json("WeiXinResult", weixinParams(id)));
			}
			if (pt.equals("2")) {
				checkPayPwd(m, p.get("pwd"));
				need(m, 1, v);
				move(m, 1, -v, "现金券充值", "为" + to.get("name") + "充值", to.get("id"));
			}
			move(to, 3, v, "现金券充值", "来自" + m.get("name"), m.get("id"));
			return reply(0, "充值成功", json("msg_success", "成功为" + to.get("name") + "充值" + plainNumber(v) + "现金券"));
		});
		on("member/weixinz.php?apppay", this::wxPay);
		on("member/weixin.php?apppay", this::wxPay);

		on("member/?erweimapay", p -> {
			currentMember(p);
			JSONObject s = store(p.get("StoreID"));
			if (s == null) throw new E("商家不存在");
			return ok(pick(s, "address,store_name,store_id,tel"));
		});
		on("member/?erweimapaysave", p -> {
			JSONObject m = currentMember(p), s = store(p.get("StoreID"));
			if (s == null) throw new E("商家不存在");
			int a = p.getOrDefault("Type", "1").equals("2") ? 2 : 1;
			double v = dbl(p.get("Money"));
			if (v <= 0) throw new E("请输入金额");
			checkPayPwd(m, p.get("Pwd"));
			need(m, a, v);
			move(m, a, -v, "扫码支付", "向" + s.get("store_name") + "付款", s.get("store_id"));
			return done("支付成功");
		});

		on("member/?messagelist", p -> {
			List<JSONObject> l = page(reversed(mine(messages, currentMember(p))), p, "Page");
			JSONArray a = mapArray(l, x -> pick(x, "msg_id,from_id,title,content,last_update,new"));
			for (JSONObject x : l) x.put("new", "0");
			return okList(a);
		});
		on("member/?messagedel", p -> {
			messages.remove(own(messages, "msg_id", p.get("messageID"), currentMember(p)));
			return done("删除成功");
		});
	}
}
