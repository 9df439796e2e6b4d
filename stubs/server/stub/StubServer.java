/*
 * StubServer: a stand-in for the recharge / money-transfer server (api.topup.example,
 * api.topup-portal.example) and the online-payment gateway (new.walletpay.example), which can't
 * be had here. It is the app's test and demo backend: one small server, in memory, seeded from
 * stubs/seed.json, doing the real work (balances move, records are kept and listed, OTPs are
 * issued and checked). The contract is shared/API.md. HTTPS on 127.0.0.1:443 (key stubs/stub.p12)
 * and HTTP on 127.0.0.1:80 serve the same handlers; the stubs folder is -Dstubs.dir (default
 * "stubs"). JDK classes and org.json only.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String[] TYPES = {"Admin", "MasterDistributor", "Distributor", "Dealer"};
    private static final String[] PROFILE = {"UserId", "UserName", "FirstName", "LastName", "Email", "MobileNo",
            "CompanyName", "Address", "AddharNo", "PanNo", "GSTNo", "StateName", "CityName"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String TEXT = "text/plain; charset=utf-8", JSON = "application/json; charset=utf-8";
    private static final char[] STORE_PASS = "stubpass".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCAL = new Object();

    private static boolean started;
    private static JSONObject seed;
    private static final Map<String, User> users = new LinkedHashMap<>();          // by mobile
    private static final Map<String, Remitter> remitters = new LinkedHashMap<>();  // by mobile
    private static final List<Row> rows = new ArrayList<>();                       // recharges and balance moves, oldest first
    private static final List<JSONObject> kept = new ArrayList<>();                // payment requests, complaints, signups
    private static final Map<String, String> pending = new HashMap<>();            // "rem:<id>", "ben:<id>", "del:<id>" -> OTP
    private static final Map<String, String> otps = new HashMap<>();               // what lastOtp() reads
    private static final Map<String, Integer> counters = new HashMap<>();
    private static final Map<String, byte[]> images = new HashMap<>();

    private static final class User { String id, name, mobile, pin, type, parent; BigDecimal bal, out; JSONObject info; }
    private static final class Remitter { String id, mobile, name, pincode; boolean verified; final Map<String, JSONObject> bens = new LinkedHashMap<>(); }
    /** kind: "R" a recharge of owner, "C" a balance move into owner, "D" a balance move out of owner. */
    private record Row(String owner, String kind, JSONObject data) { }
    private record Reply(int code, String type, byte[] body) { }

    private StubServer() { }

    /** Starts both servers and seeds the state on the first call; later calls do nothing. */
    public static synchronized void start() {
        if (delegate("start") != LOCAL || started) return;
        HttpServer secure = null, plain = null;
        try {
            load();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir(), "stub.p12"))) { ks.load(in, STORE_PASS); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASS);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
            secure = tls;
            plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            for (HttpServer s : new HttpServer[] {secure, plain}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
                s.start();
            }
            started = true;
        } catch (Exception e) {
            for (HttpServer s : new HttpServer[] {secure, plain}) if (s != null) s.stop(0);
            throw new IllegalStateException("StubServer could not start: " + e, e);
        }
    }

    /** Throws away all state and re-seeds it from seed.json. */
    public static synchronized void reset() {
        if (delegate("reset") != LOCAL) return;
        try { load(); } catch (Exception e) { throw new IllegalStateException("StubServer could not load seed.json: " + e, e); }
    }

    /**
     * The last OTP issued for a key, or null. Keys: createuser.php and checkuser.php (unverified
     * remitter) -> the remitter's mobile and its remitter id; addbeneficiary.php, resendotp.php and
     * beneficiarydelete.php (verified beneficiary) -> the beneficiary id.
     */
    public static synchronized String lastOtp(String key) {
        Object d = delegate("lastOtp", key);
        return d != LOCAL ? (String) d : otps.get(key);
    }

    /** A user's balance as the server writes it ("5000.00"), or null for an unknown mobile. */
    public static synchronized String balance(String mobile) {
        Object d = delegate("balance", mobile);
        if (d != LOCAL) return (String) d;
        User u = users.get(mobile);
        return u == null ? null : money(u.bal);
    }

    /*
     * Under Robolectric this class is loaded again in each sandbox class loader. Every copy hands
     * its public calls to the copy of the system class loader, so a JVM has one server and one state.
     */
    private static Object delegate(String method, String... args) {
        Class<?> home;
        try {
            ClassLoader sys = ClassLoader.getSystemClassLoader();
            Class.forName("org.json.JSONObject", false, sys);
            home = Class.forName(StubServer.class.getName(), true, sys);
        }
        catch (ClassNotFoundException | LinkageError e) { return LOCAL; }
        if (home == StubServer.class) return LOCAL;
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return home.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File dir() { return new File(System.getProperty("stubs.dir", "stubs")); }

    private static void load() throws Exception {
        seed = new JSONObject(new String(Files.readAllBytes(new File(dir(), "seed.json").toPath()), UTF_8));
        users.clear(); remitters.clear(); rows.clear(); kept.clear(); pending.clear(); otps.clear(); counters.clear(); images.clear();
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            JSONObject o = us.getJSONObject(i);
            User u = new User();
            u.info = new JSONObject(o.toString());
            u.id = o.getString("UserId"); u.name = o.getString("UserName"); u.mobile = o.getString("MobileNo");
            u.pin = o.getString("Pin"); u.type = o.getString("UserType"); u.parent = o.optString("Parent");
            u.bal = new BigDecimal(o.getString("Balance")); u.out = new BigDecimal(o.optString("Outstanding", "0"));
            users.put(u.mobile, u);
            counters.merge("user", Integer.parseInt(u.id), Math::max);
        }
        JSONArray rs = seed.getJSONArray("remitters");
        for (int i = 0; i < rs.length(); i++) {
            JSONObject o = rs.getJSONObject(i);
            Remitter r = new Remitter();
            r.id = o.getString("id"); r.mobile = o.getString("mobile"); r.name = o.getString("name");
            r.pincode = o.optString("pincode"); r.verified = o.optBoolean("verified");
            JSONArray bs = o.getJSONArray("beneficiary");
            for (int j = 0; j < bs.length(); j++) {
                JSONObject b = new JSONObject(bs.getJSONObject(j).toString());
                if (b.optString("bank").isEmpty()) b.put("bank", bankOf(b.getString("ifsc")));
                r.bens.put(b.getString("id"), b);
                counters.merge("ben", Integer.parseInt(b.getString("id")), Math::max);
            }
            remitters.put(r.mobile, r);
            counters.merge("rem", Integer.parseInt(r.id), Math::max);
        }
    }

    // ---- HTTP plumbing ----

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            form(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) form(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
            r = dispatch(ex.getRequestURI().getPath(), q);
        } catch (Exception e) {
            r = new Reply(500, TEXT, ("Server error: " + e).getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
    }

    /** Form data: '+' and %20 both become a space; a malformed escape is kept as written. */
    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s.replace('+', ' '); }
    }

    private static synchronized Reply dispatch(String rawPath, Map<String, String> q) throws Exception {
        String path = rawPath.toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/recharge/androidapi.asmx/")) return asmx(name, q);
        if (path.equals("/recharge/apis.aspx")) return text(command(q));
        if (path.startsWith("/android/moneyapi/")) return money(name, q);
        if (path.startsWith("/android/")) return php(name, q);
        if (path.startsWith("/images/") && seed.getJSONObject("images").has(name)) {
            byte[] png = images.computeIfAbsent(name, n -> png(seed.optJSONObject("images").optString(n)));
            return new Reply(200, "image/png", png);
        }
        return notFound();
    }

    private static Reply notFound() { return new Reply(404, TEXT, "Not found".getBytes(UTF_8)); }
    private static Reply text(String s) { return new Reply(200, TEXT, s.getBytes(UTF_8)); }
    private static Reply json(Object o) { return new Reply(200, JSON, o.toString().getBytes(UTF_8)); }
    private static Reply envelope(boolean ok, String msg, Object data) { return json(obj("Status", ok ? "True" : "False", "Message", msg, "Data", data)); }
    private static Reply status(boolean ok, String msg) { return json(obj("STATUS", ok ? "SUCCESS" : "FAILED", "MESSAGE", msg)); }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try { for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]); }
        catch (JSONException e) { throw new IllegalStateException(e); }
        return o;
    }

    private static String g(Map<String, String> q, String key) { String v = q.get(key); return v == null ? "" : v.trim(); }

    // ---- /ReCharge/AndroidApi.asmx/... (JSON envelopes; CreateUser answers plain text) ----

    private static Reply asmx(String name, Map<String, String> q) throws Exception {
        User u = auth(g(q, "MobileNo"), g(q, "PinNo"));
        boolean single = name.equals("authentication") || name.equals("balance");
        if (u == null && name.equals("createuser")) return text("FAILED: Invalid mobile number or PIN");
        if (u == null && (single || LISTS.contains(name))) return envelope(false, "Invalid mobile number or PIN", single ? new JSONObject() : new JSONArray());
        String from = g(q, "StartDate"), to = g(q, "EndDate");
        if (!date(from) || !date(to)) return envelope(false, "Invalid date, use yyyy-MM-dd", new JSONArray());
        switch (name) {
            case "authentication":
                return envelope(true, "Login successful", obj("UserId", u.id, "UserName", u.name, "UserType", u.type, "Balance", money(u.bal)));
            case "balance":
                return envelope(true, "Balance", obj("Balance", money(u.bal)));
            case "getchiledtree": {
                User of = !g(q, "UserId").isEmpty() ? byId(g(q, "UserId")) : !g(q, "UserMobileNo").isEmpty() ? users.get(g(q, "UserMobileNo")) : u;
                if (of == null || !under(u, of)) return envelope(false, "User not found in your downline", new JSONArray());
                JSONArray a = new JSONArray();
                for (User c : children(of)) {
                    JSONObject o = new JSONObject();
                    for (String k : PROFILE) o.put(k, c.info.optString(k));
                    a.put(o.put("UserType", c.type).put("Balance", money(c.bal)));
                }
                return a.length() == 0 ? envelope(false, "No child found", a) : envelope(true, "Child list", a);
            }
            case "createuser": {
                User parent = !g(q, "ParentId").isEmpty() ? byId(g(q, "ParentId")) : !g(q, "ParentMobileNo").isEmpty() ? users.get(g(q, "ParentMobileNo")) : u;
                if (parent == null || !under(u, parent)) return text("FAILED: Parent is not in your downline");
                return text(createChild(parent, g(q, "UserName"), g(q, "UserMobileNo")));
            }
            case "lasttransaction":
                return list("Last transactions", select(u, "R", r -> true), pageSize(q));
            case "rechargesearch":
                return list("Recharge report", select(u, "R", r -> within(r, from, to)), Integer.MAX_VALUE);
            case "inquiry":
                return list("Search result", select(u, "R", r -> r.optString("MobileNo").equals(g(q, "SearchMobileNo"))), Integer.MAX_VALUE);
            case "creditlist":
                return list("Credit list", select(u, "C", r -> true), pageSize(q));
            case "debitlist":
                return list("Debit list", select(u, "D", r -> true), pageSize(q));
            case "mytopupdate":
                return list("Topup report", select(u, "C", r -> within(r, from, to)), Integer.MAX_VALUE);
            case "getdownlineoutstandinglist": {
                JSONArray a = new JSONArray();
                for (User c : children(u))
                    if (g(q, "Cid").isEmpty() || g(q, "Cid").equals(c.id))
                        a.put(obj("UserId", c.id, "UserName", c.name, "MobileNo", c.mobile, "UserType", c.type, "Balance", money(c.out)));
                return a.length() == 0 ? envelope(false, "No record found", a) : envelope(true, "Downline outstanding", a);
            }
            default:
                return notFound();
        }
    }

    private static final List<String> LISTS = List.of("getchiledtree", "lasttransaction", "rechargesearch", "inquiry",
            "creditlist", "debitlist", "mytopupdate", "getdownlineoutstandinglist");

    private static int pageSize(Map<String, String> q) {
        try { return Math.max(1, Integer.parseInt(g(q, "PageSize"))); } catch (NumberFormatException e) { return Integer.MAX_VALUE; }
    }

    /** The owner's rows of a kind, newest first. */
    private static List<JSONObject> select(User u, String kind, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row r = rows.get(i);
            if (r.owner.equals(u.mobile) && r.kind.equals(kind) && keep.test(r.data)) out.add(r.data);
        }
        return out;
    }

    private static Reply list(String msg, List<JSONObject> found, int max) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject r : found.subList(0, Math.min(max, found.size())))
            a.put(new JSONObject(r.toString()).put("I", String.valueOf(a.length() + 1)));
        return a.length() == 0 ? envelope(false, "No record found", a) : envelope(true, msg, a);
    }

    private static boolean date(String s) {
        try { if (!s.isEmpty()) LocalDate.parse(s); return true; } catch (RuntimeException e) { return false; }
    }

    private static boolean within(JSONObject r, String from, String to) {
        String d = r.optString("CreatedDate").substring(0, 10);
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    // ---- /ReCharge/APIs.aspx?Mob=...&message=<command words> <pin> (plain text) ----

    private static String command(Map<String, String> q) {
        String[] w = g(q, "message").split("\\s+");
        User u = auth(g(q, "Mob"), w[w.length - 1]);
        if (u == null) return "FAILED: Invalid PIN";
        String cmd = w[0].toUpperCase(Locale.ROOT);
        switch (cmd) {
            case "PP": case "RC": case "DTH": {
                if (w.length < 5) return "FAILED: Invalid format, use " + cmd + " <operator> <number> <amount> <pin>";
                String op = String.join(" ", Arrays.copyOfRange(w, 1, w.length - 3)), number = w[w.length - 3];
                if (!number.matches(cmd.equals("DTH") ? "\\d{4,}" : "\\d{10}")) return "FAILED: Invalid number";
                if (!w[w.length - 2].matches("\\d+") || new BigDecimal(w[w.length - 2]).signum() <= 0) return "FAILED: Invalid amount";
                BigDecimal amt = new BigDecimal(w[w.length - 2]);
                if (amt.compareTo(u.bal) > 0) return "FAILED: Insufficient balance";
                int n = next("R");
                String id = "R" + n, open = money(u.bal);
                debit(u, amt, op, number, "Recharge " + id);
                rows.add(new Row(u.mobile, "R", obj("RechargeId", id, "ServiceName", op, "MobileNo", number, "Amount", money(amt),
                        "Status", "SUCCESS", "CreatedDate", now(), "OpeningBal", open, "ClosingBal", money(u.bal),
                        "RechargeType", cmd, "OperatorId", "OP" + n, "Source", g(q, "source"))));
                return "SUCCESS: " + op + " recharge of Rs." + money(amt) + " on " + number + " done. Txn Id: " + id + ". Balance: Rs." + money(u.bal);
            }
            case "REGAC":
                return w.length != 4 ? "FAILED: Invalid format, use RegAc <username> <mobile> <pin>" : createChild(u, w[1], w[2]);
            case "REVERT": {
                if (w.length != 4) return "FAILED: Invalid format, use REVERT <mobile> <amount> <pin>";
                User c = users.get(w[1]);
                if (c == null || !u.mobile.equals(c.parent)) return "FAILED: " + w[1] + " is not your direct child";
                BigDecimal amt = amount(w[2]);
                if (amt == null) return "FAILED: Invalid amount";
                if (amt.compareTo(c.bal) > 0) return "FAILED: Insufficient balance in " + c.name + "'s account (Rs." + money(c.bal) + ")";
                move(c, u, amt, "Revert");
                return "SUCCESS: Rs." + money(amt) + " reverted from " + c.name + " (" + c.mobile + "). Balance: Rs." + money(u.bal);
            }
            default:
                return "FAILED: Unknown command";
        }
    }

    private static String createChild(User parent, String name, String mobile) {
        int level = Arrays.asList(TYPES).indexOf(parent.type);
        if (level < 0 || level == TYPES.length - 1) return "FAILED: A " + parent.type + " cannot create users";
        if (name.isEmpty() || name.contains(",")) return "FAILED: Invalid username";
        if (!mobile.matches("\\d{10}")) return "FAILED: Invalid mobile number";
        if (users.containsKey(mobile)) return "FAILED: Mobile " + mobile + " is already registered";
        if (byName(name) != null) return "FAILED: Username " + name + " is already taken";
        User u = new User();
        u.id = String.valueOf(next("user")); u.name = name; u.mobile = mobile; u.pin = mobile.substring(6);
        u.type = TYPES[level + 1]; u.parent = parent.mobile; u.bal = BigDecimal.ZERO; u.out = BigDecimal.ZERO;
        u.info = obj("UserId", u.id, "UserName", name, "FirstName", name, "MobileNo", mobile);
        users.put(mobile, u);
        return "SUCCESS: " + u.type + " " + name + " (" + mobile + ") created under " + parent.name
                + ". Balance Rs.0.00. The login PIN is the last 4 digits of the mobile number.";
    }

    // ---- /android/*.php ----

    private static Reply php(String name, Map<String, String> q) throws Exception {
        switch (name) {
            case "aboutus.php": return json(new JSONArray().put(seed.getJSONObject("about")));
            case "bank.php": return json(seed.getJSONArray("banks"));
            case "forgot-password.php": {
                String who = g(q, "username");
                User u = users.containsKey(who) ? users.get(who) : byName(who);
                if (u == null) return text("FAILED: No user found for " + who);
                System.out.println("[stub] forgot-password: PIN of " + u.mobile + " is " + u.pin);
                return text("Your PIN has been sent by SMS to your registered mobile number " + u.mobile.substring(0, 2) + "XXXXXX" + u.mobile.substring(8) + ".");
            }
            case "register.php": {
                String nm = g(q, "name"), mob = g(q, "mobile");
                if (nm.isEmpty()) return status(false, "Please enter your name");
                if (!mob.matches("\\d{10}")) return status(false, "Invalid mobile number");
                for (JSONObject k : kept) if (k.optString("type").equals("signup") && k.optString("mobile").equals(mob)) return status(false, "Mobile " + mob + " is already registered");
                if (users.containsKey(mob)) return status(false, "Mobile " + mob + " is already registered");
                kept.add(obj("type", "signup", "name", nm, "mobile", mob, "email", g(q, "email"), "date", now()));
                return status(true, "Thank you " + nm + ". Your registration request has been received; we will call you on " + mob + ".");
            }
        }
        User u = auth(g(q, "username"), g(q, "password"));
        String bad = "Invalid username or password";
        switch (name) {
            case "change_password.php":
                if (u == null) return status(false, bad);
                if (g(q, "newpassword").isEmpty()) return status(false, "New PIN must not be empty");
                u.pin = g(q, "newpassword");
                return status(true, "PIN changed successfully");
            case "fund_transfer.php": case "fund_transfer-dmr.php":
                return text(u == null ? "FAILED: " + bad : transfer(u, g(q, "mobile"), g(q, "amount"), name.contains("dmr") ? "DMR Fund Transfer" : "Fund Transfer", "transferred to"));
            case "qrcode_pay.php": {
                String r = u == null ? "FAILED: " + bad : transfer(u, g(q, "mobile"), g(q, "amount"), "QR Pay", "paid to");
                return status(r.startsWith("SUCCESS"), r.substring(r.indexOf(": ") + 2));
            }
            case "payment_request.php": {
                if (u == null) return text("FAILED: " + bad);
                BigDecimal amt = amount(g(q, "amount"));
                if (amt == null) return text("FAILED: Invalid amount");
                if (g(q, "transaction_id").isEmpty()) return text("FAILED: Transaction id (bank UTR) is required");
                String id = "PR" + next("PR");
                JSONObject k = new JSONObject();
                for (Map.Entry<String, String> e : q.entrySet()) if (!e.getKey().equalsIgnoreCase("password")) k.put(e.getKey(), e.getValue());
                kept.add(k.put("type", "payment_request").put("id", id).put("user", u.mobile).put("amount", money(amt)).put("date", now()));
                return text("SUCCESS: Payment request " + id + " of Rs." + money(amt) + " received. It will be credited after verification.");
            }
            case "complaint_register.php": {
                if (u == null) return text("FAILED: " + bad);
                if (g(q, "txnid").isEmpty()) return text("FAILED: Transaction id is required");
                String id = "C" + next("C");
                kept.add(obj("type", "complaint", "id", id, "user", u.mobile, "txnid", g(q, "txnid"), "date", now()));
                return text("SUCCESS: Complaint " + id + " registered for transaction " + g(q, "txnid") + ". We will get back to you soon.");
            }
            case "rchmobsearch.php": {
                if (u == null) return status(false, bad);
                JSONArray a = new JSONArray();
                for (JSONObject r : select(u, "R", r -> g(q, "mobile").isEmpty() || r.optString("MobileNo").equals(g(q, "mobile"))))
                    a.put(obj("Txid", r.get("RechargeId"), "Date", r.get("CreatedDate"), "Mobile", r.get("MobileNo"), "Operator ID", r.get("OperatorId"),
                            "Status", r.get("Status"), "Amount", r.get("Amount"), "Operator", r.get("ServiceName")));
                return json(a);
            }
            case "mycommission.php": {
                if (u == null) return status(false, bad);
                JSONArray a = seed.getJSONObject("commission").optJSONArray(u.type);
                return json(a == null ? new JSONArray() : a);
            }
            case "online_payment.php":   // the payment gateway (billing): never paid here
                return status(false, u == null ? bad : "Online payment is not available: payment declined");
            default:
                return notFound();
        }
    }

    /** Moves money from u to the user with that mobile; answers "SUCCESS: ..." or "FAILED: ...". */
    private static String transfer(User u, String mobile, String amount, String reason, String verb) {
        User to = users.get(mobile);
        if (to == null) return "FAILED: No user with mobile " + mobile;
        if (to == u) return "FAILED: You cannot transfer to yourself";
        BigDecimal amt = amount(amount);
        if (amt == null) return "FAILED: Invalid amount";
        if (amt.compareTo(u.bal) > 0) return "FAILED: Insufficient balance";
        move(u, to, amt, reason);
        return "SUCCESS: Rs." + money(amt) + " " + verb + " " + to.name + " (" + to.mobile + "). Balance: Rs." + money(u.bal);
    }

    // ---- /android/MONEYAPI/*.php (remitters and beneficiaries; comma-separated answers) ----

    private static final List<String> MONEYAPI = List.of("checkuser.php", "createuser.php", "wallet_verify.php", "addbeneficiary.php",
            "beneficiaryverify.php", "resendotp.php", "moneytransfer.php", "beneficiarydelete.php", "beneficiarydelete-otp.php");

    private static Reply money(String name, Map<String, String> q) throws Exception {
        if (!MONEYAPI.contains(name)) return notFound();
        User u = auth(g(q, "username"), g(q, "password"));
        String bad = "Invalid username or password", mob = g(q, "mobile"), rid = g(q, "remitterid"), bid = g(q, "beneficiaryid"), otp = g(q, "otp");
        if (name.equals("checkuser.php")) {
            Remitter r = remitters.get(mob);
            if (u == null || r == null) return json(new JSONArray().put(obj("Status", "FAILED", "Message", u == null ? bad : "Remitter not found", "DATA", new JSONObject())));
            String msg = "Remitter found";
            if (!r.verified) { issue("rem:" + r.id, r.mobile, r.id); msg = "Remitter not verified. OTP sent to " + r.mobile; }
            JSONArray bens = new JSONArray();
            for (JSONObject b : r.bens.values()) bens.put(b);
            JSONObject rem = obj("id", r.id, "is_verified", r.verified ? "1" : "0", "mobile", r.mobile, "name", r.name, "pincode", r.pincode);
            return json(new JSONArray().put(obj("Status", "SUCCESS", "Message", msg, "DATA", obj("remitter", rem, "beneficiary", bens))));
        }
        String codeFail = "CODE:1,FAILED,", fail = "1,FAILED,";
        if (u == null) return text(name.equals("wallet_verify.php") ? "FAILED: " + bad : name.equals("beneficiarydelete-otp.php") ? "1,False," + bad
                : name.equals("createuser.php") || name.equals("moneytransfer.php") ? codeFail + bad : fail + bad);
        Remitter byId = null;
        for (Remitter r : remitters.values()) if (r.id.equals(rid.isEmpty() ? g(q, "remitid") : rid)) byId = r;
        JSONObject ben = byId == null ? null : byId.bens.get(bid);
        switch (name) {
            case "createuser.php": {
                String nm = clean(g(q, "name"));
                if (!mob.matches("\\d{10}")) return text(codeFail + "Invalid mobile number");
                if (remitters.containsKey(mob)) return text(codeFail + "Remitter already registered");
                if (nm.isEmpty()) return text(codeFail + "Invalid name");
                if (!g(q, "pincode").matches("\\d{6}")) return text(codeFail + "Invalid pincode");
                Remitter r = new Remitter();
                r.id = String.valueOf(next("rem")); r.mobile = mob; r.name = nm; r.pincode = g(q, "pincode");
                remitters.put(mob, r);
                issue("rem:" + r.id, r.mobile, r.id);
                return text("CODE:0,SUCCESS,OTP sent to " + mob + ",RemitterId," + r.id);
            }
            case "wallet_verify.php": {
                Remitter r = rid.isEmpty() ? remitters.get(mob) : byId;
                if (r == null || !(mob.isEmpty() || mob.equals(r.mobile))) return text("FAILED: Remitter not found");
                if (r.verified) return text("SUCCESS: Remitter already verified");
                if (otp.isEmpty() || !otp.equals(pending.get("rem:" + r.id))) return text("FAILED: Invalid OTP");
                pending.remove("rem:" + r.id);
                r.verified = true;
                return text("SUCCESS: Remitter verified");
            }
            case "addbeneficiary.php": {
                String nm = clean(g(q, "name")), acc = g(q, "account"), ifsc = g(q, "ifsc").toUpperCase(Locale.ROOT);
                if (byId == null || !(mob.isEmpty() || mob.equals(byId.mobile))) return text(fail + "Remitter not found");
                if (!byId.verified) return text(fail + "Remitter not verified");
                if (nm.isEmpty()) return text(fail + "Invalid beneficiary name");
                if (!acc.matches("\\d{6,20}")) return text(fail + "Invalid account number");
                if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return text(fail + "Invalid IFSC");
                for (JSONObject b : byId.bens.values())
                    if (b.optString("account").equals(acc) && b.optString("ifsc").equals(ifsc)) return text(fail + "Beneficiary already added");
                String id = String.valueOf(next("ben"));
                String bmob = g(q, "benmobile").matches("\\d{10}") ? g(q, "benmobile") : byId.mobile;
                byId.bens.put(id, obj("id", id, "name", nm, "mobile", bmob, "account", acc, "bank", bankOf(ifsc), "ifsc", ifsc, "status", "0",
                        "imps", "0", "last_success_date", "", "last_success_name", "", "last_success_imps", ""));
                issue("ben:" + id, id);
                return text("0,SUCCESS,Beneficiary added. OTP sent to " + byId.mobile + ",Bal:" + money(u.bal) + ",BenId:" + id);
            }
            case "beneficiaryverify.php":
                if (ben == null) return text(fail + "Beneficiary not found");
                if (ben.optString("status").equals("1")) return text("0,SUCCESS,Beneficiary already verified");
                if (otp.isEmpty() || !otp.equals(pending.get("ben:" + bid))) return text(fail + "Invalid OTP");
                pending.remove("ben:" + bid);
                ben.put("status", "1").put("imps", "1");
                return text("0,SUCCESS,Beneficiary verified");
            case "resendotp.php": {
                if (ben == null) return text(fail + "Beneficiary not found");
                String key = pending.containsKey("del:" + bid) ? "del:" : ben.optString("status").equals("0") ? "ben:" : null;
                if (key == null) return text(fail + "No OTP is pending for this beneficiary");
                issue(key + bid, bid);
                return text("0,SUCCESS,OTP sent to " + byId.mobile);
            }
            case "moneytransfer.php": {
                Remitter r = remitters.get(mob);
                JSONObject b = r == null ? null : r.bens.get(bid);
                String type = g(q, "type").isEmpty() ? "IMPS" : g(q, "type").toUpperCase(Locale.ROOT);
                if (r == null) return text(codeFail + "Remitter not found");
                if (!r.verified) return text(codeFail + "Remitter not verified");
                if (b == null) return text(codeFail + "Beneficiary not found");
                if (!type.equals("IMPS") && !type.equals("NEFT")) return text(codeFail + "Invalid transfer type");
                BigDecimal amt = amount(g(q, "amount"));
                if (amt == null) return text(codeFail + "Invalid amount");
                if (amt.compareTo(u.bal) > 0) return text(codeFail + "Insufficient balance");
                String id = "T" + next("T");
                debit(u, amt, b.getString("name"), b.getString("mobile"), "Money Transfer " + id);
                b.put("last_success_date", now()).put("last_success_name", b.getString("name").toUpperCase(Locale.ROOT))
                        .put("last_success_imps", type.equals("IMPS") ? "1" : "0");
                return text("CODE:0,SUCCESS,Transfer of Rs." + money(amt) + " to " + b.getString("name") + " done," + id);
            }
            case "beneficiarydelete.php":
                if (ben == null) return text(fail + "Beneficiary not found");
                if (ben.optString("status").equals("1")) {
                    issue("del:" + bid, bid);
                    return text("0,SUCCESS,OTP sent to " + byId.mobile + " to confirm the deletion");
                }
                byId.bens.remove(bid);
                pending.remove("ben:" + bid);
                return text("0,SUCCESS,Beneficiary deleted");
            case "beneficiarydelete-otp.php":
                if (ben == null) return text("1,False,Beneficiary not found");
                if (otp.isEmpty() || !otp.equals(pending.get("del:" + bid))) return text("1,False,Invalid OTP");
                byId.bens.remove(bid);
                pending.remove("del:" + bid);
                pending.remove("ben:" + bid);
                return text("0,SUCCESS,Beneficiary deleted");
            default:
                throw new IllegalStateException(name);
        }
    }

    /** Issues a 6-digit OTP for a pending action and makes it the last OTP of each key. */
    private static void issue(String pendingKey, String... keys) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        pending.put(pendingKey, otp);
        for (String k : keys) otps.put(k, otp);
        System.out.println("[stub] OTP " + otp + " issued for " + String.join(" / ", keys));
    }

    // ---- users, balances, moves ----

    private static User auth(String mobile, String pin) {
        User u = users.get(mobile);
        return u != null && !pin.isEmpty() && u.pin.equals(pin) ? u : null;
    }

    private static User byId(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    private static User byName(String name) {
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    private static List<User> children(User p) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (p.mobile.equals(u.parent)) out.add(u);
        return out;
    }

    /** True when u is top itself or in top's downline. */
    private static boolean under(User top, User u) {
        for (User x = u; x != null; x = users.get(x.parent)) if (x == top) return true;
        return false;
    }

    /**
     * A balance move between two users, listed as a debit of one and a credit of the other. Money
     * given to a direct child adds to the child's outstanding; money from a child to its parent
     * (a revert or a payment back) lowers it.
     */
    private static void move(User from, User to, BigDecimal amt, String reason) {
        if (from.mobile.equals(to.parent)) to.out = to.out.add(amt);
        if (to.mobile.equals(from.parent)) from.out = from.out.subtract(amt);
        debit(from, amt, to.name, to.mobile, reason);
        BigDecimal open = to.bal;
        to.bal = to.bal.add(amt);
        record(to, "C", from.name, from.mobile, amt, open, reason);
    }

    /** Takes money off u; party is the other side (a user, an operator, a beneficiary). */
    private static void debit(User u, BigDecimal amt, String party, String partyMobile, String reason) {
        BigDecimal open = u.bal;
        u.bal = u.bal.subtract(amt);
        record(u, "D", party, partyMobile, amt, open, reason);
    }

    private static void record(User u, String kind, String party, String partyMobile, BigDecimal amt, BigDecimal open, String reason) {
        rows.add(new Row(u.mobile, kind, obj("Dealer", party, "MobileNo", partyMobile, "Amount", money(amt), "OpeningBal", money(open),
                "ClosingBal", money(u.bal), "CreatedDate", now(), "Reason", reason, "Status", "SUCCESS")));
    }

    // ---- small helpers ----

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String s) {
        return s.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(s).signum() > 0 ? new BigDecimal(s) : null;
    }

    private static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static String now() { return LocalDateTime.now().format(STAMP); }

    private static int next(String kind) { return counters.merge(kind, 1001, (old, one) -> old + 1); }

    /** Commas would break the comma-separated MONEYAPI answers. */
    private static String clean(String s) { return s.replace(',', ' ').trim(); }

    private static String bankOf(String ifsc) {
        String code = ifsc.length() < 4 ? ifsc : ifsc.substring(0, 4).toUpperCase(Locale.ROOT);
        JSONObject banks = seed.optJSONObject("ifscBanks");
        return banks != null && banks.has(code) ? banks.optString(code) : code + " Bank";
    }

    /** A small solid-colour PNG, colour "#RRGGBB". */
    private static byte[] png(String colour) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
