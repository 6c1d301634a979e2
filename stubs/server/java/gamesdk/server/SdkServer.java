// Stand-in for the SDK server at https://api.gamesdk.example/ (sign-in and billing), kept in memory, for tests; not the real service.
package gamesdk.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class SdkServer {
    public volatile boolean showFacebookLogin = true;
    public volatile int debugMark = 0;

    private static final Set<String> SDKV2 = Set.of(("init oauth oauthAccount queryOauthInfo backendSignup backendSignin"
            + " backendBindEmail backendVerifyEmailByCode thirdBindAccount accountBindThird backendResetPasswordEmailSend"
            + " backendResetPasswordByCode backendAccountExist thirdProductList applyGoogleIap productInfo balance pay"
            + " pushInvite inviteInfo inviteBonus pushLog").split(" "));

    private static final class User {
        final long id;
        String account, password, source, oauthId, boundSource, boundId, email;
        double balance;
        final Set<String> invites = new LinkedHashSet<>();
        User(long id) { this.id = id; }
    }
    private record Product(String sku, double nutsValue, String currency) {}
    private record Order(long id, Product product, User user, String gameExt) {}

    private final HttpsServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SecureRandom random = new SecureRandom();
    private final List<Map.Entry<String, Map<String, String>>> requests = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>(), credited = new HashSet<>(), usedCards = new HashSet<>();
    private final Set<Long> paid = new HashSet<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tickets = new HashMap<>();
    private final Map<String, String> mailed = new HashMap<>(), bindCodes = new HashMap<>(), resetCodes = new HashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new HashMap<>();
    private long nextUser = 10001, nextOrder = 100001;

    private SdkServer(HttpsServer http) { this.http = http; }

    /** Binds 127.0.0.1:443, TLS from the PKCS12 keystore named by the system property server.keystore. */
    public static SdkServer start() {
        try {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "(server.keystore unset)"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
            SdkServer server = new SdkServer(http);
            http.createContext("/", server::serve);
            http.setExecutor(server.executor);
            http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start SdkServer on 127.0.0.1:443", e);
        }
    }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    /** Params of the last request whose path ends with name, or null. */
    public synchronized Map<String, String> last(String name) {
        List<Map<String, String>> all = all(name);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Params of every request whose path ends with name, oldest first. */
    public synchronized List<Map<String, String>> all(String name) {
        return requests.stream().filter(r -> r.getKey().endsWith(name)).map(Map.Entry::getValue).toList();
    }

    public synchronized int count(String name) { return all(name).size(); }

    /** Last code "mailed" to email (bind or password reset), or null. */
    public synchronized String mailedCode(String email) { return mailed.get(email); }

    public synchronized void addProduct(String sku, double nutsValue, String currency) {
        products.put(sku, new Product(sku, nutsValue, currency));
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            boolean notify = path.equals("/Pay/Notify/googleiap.do") || path.equals("/Pay/Notify/googlesubscriptions.do");
            boolean known = notify || path.equals("/VietnamSDK/backendVerifyEmailByCode.do")
                    || path.equals("/SDKV2/" + name) && name.endsWith(".do") && SDKV2.contains(name.substring(0, name.length() - 3));
            JsonObject reply;
            synchronized (this) {
                requests.add(Map.entry(path, Collections.unmodifiableMap(p)));
                try {
                    reply = known ? answer(notify ? "notify" : name, p) : null;
                } catch (RuntimeException e) { // a stand-in bug: show it, and do not leave the client hanging
                    e.printStackTrace();
                    (reply = r(3)).addProperty("message", e.toString());
                }
            }
            if (reply == null) { ex.sendResponseHeaders(404, -1); return; }
            byte[] body = reply.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private JsonObject answer(String name, Map<String, String> p) {
        if (name.equals("init.do")) {
            if (empty(p.get("clientID"))) return r(-5);
            String token = newId();
            tokens.add(token);
            return r(1, "accessToken", token, "showGoogleLogin", true, "showFacebookLogin", showFacebookLogin, "debugMark", debugMark);
        }
        if (name.equals("pushLog.do")) return r(1);
        if (!tokens.contains(p.get("token"))) return r(-13);
        User u = tickets.get(p.get("ticket"));
        String account = p.get("account"), src = p.get("oauthSource"), oid = p.get("oauthId"), email = p.get("email");
        Predicate<User> third = x -> Objects.equals(src, x.source) && Objects.equals(oid, x.oauthId);
        Predicate<User> bound = x -> Objects.equals(src, x.boundSource) && Objects.equals(oid, x.boundId);
        switch (name) {
            case "oauth.do": {
                if (empty(src) || empty(oid)) return r(-5);
                User user = find(bound.or(third));
                return login(user != null ? user : newUser(null, null, src, oid));
            }
            case "oauthAccount.do", "queryOauthInfo.do":
                if (u == null) return r(-6);
                return r(1, "account", u.account, "id", u.id, "oauthSource",
                        name.equals("queryOauthInfo.do") && u.boundSource != null ? u.boundSource : u.source);
            case "backendSignup.do":
                if (empty(account) || empty(p.get("second"))) return r(-5);
                return byAccount(account) != null ? r(-1) : login(newUser(account, p.get("second"), "account", null));
            case "backendSignin.do": {
                User user = byAccount(account);
                return user == null ? r(-2) : !Objects.equals(user.password, p.get("second")) ? r(-3) : login(user);
            }
            case "backendBindEmail.do":
                if (u == null) return r(-6);
                if (empty(email)) return r(-5);
                bindCodes.put(u.id + " " + email, mail(email));
                return r(1);
            case "backendVerifyEmailByCode.do": {
                if (u == null) return r(-6);
                String code = bindCodes.get(u.id + " " + email);
                if (code == null) return r(-33);
                if (!code.equals(p.get("code"))) return r(-34);
                bindCodes.remove(u.id + " " + email);
                u.email = email;
                return r(1);
            }
            case "thirdBindAccount.do": {
                User guest = find(third), owner = byAccount(account);
                if (guest == null) return r(-2);
                if (empty(account) || empty(p.get("passwd"))) return r(-5);
                if (owner != null && owner != guest) return r(-1);
                guest.account = account;
                guest.password = p.get("passwd");
                guest.source = "account";
                return login(guest);
            }
            case "accountBindThird.do":
                if (u == null) return r(-6);
                if (empty(src) || empty(oid)) return r(-5);
                if (find(x -> x != u && (bound.test(x) || third.test(x))) != null) return r(-29);
                if (src.equals(u.boundSource)) return r(-8); // already bound (to this id or another of that kind)
                u.boundSource = src;
                u.boundId = oid;
                return r(1);
            case "backendResetPasswordEmailSend.do":
                if (byAccountOrEmail(email) == null) return r(-2);
                resetCodes.put(email, mail(email));
                return r(1);
            case "backendResetPasswordByCode.do": {
                String code = resetCodes.get(email);
                User user = byAccountOrEmail(email);
                if (code == null || user == null || !code.equals(p.get("code"))) return r(-34);
                if (empty(p.get("secound"))) return r(-5);
                resetCodes.remove(email);
                user.password = p.get("secound");
                return r(1);
            }
            case "backendAccountExist.do":
                return r(byAccount(account) != null ? 1 : -2);
            case "thirdProductList.do": {
                JsonArray list = new JsonArray();
                products.values().forEach(x -> list.add(obj("sku", x.sku, "nutsValue", x.nutsValue, "currency", x.currency)));
                return r(1, "products", list);
            }
            case "applyGoogleIap.do": {
                if (!empty(p.get("ticket")) && u == null) return r(-6);
                Product pr = products.get(p.get("referenceId"));
                if (pr == null) return r(-26);
                Order o = new Order(nextOrder++, pr, u, p.get("gameExt"));
                orders.put(o.id, o);
                return r(1, "transactionId", o.id);
            }
            case "productInfo.do": {
                Order o = orders.get(toLong(p.get("referenceId")));
                return o == null ? r(-26) : r(1, "transactionId", o.id, "sku", o.product.sku, "nutsValue", o.product.nutsValue,
                        "tradeCurrency", o.product.currency, "state", paid.contains(o.id) ? "paid" : "open");
            }
            case "notify": { // Pay/Notify/googleiap.do and googlesubscriptions.do
                JsonObject purchase;
                try {
                    purchase = JsonParser.parseString(p.get("Purchase")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return r(-5);
                }
                Order o = orders.get(toLong(str(purchase, "mDeveloperPayload")));
                String token = str(purchase, "mToken");
                if (o == null) return r(-26);
                if (empty(token)) return r(-5);
                if (credited.contains(token) || paid.contains(o.id)) return r(-30);
                credited.add(token);
                paid.add(o.id);
                if (o.user != null) o.user.balance += o.product.nutsValue;
                return r(1, "transactionId", o.id, "nutsValue", o.product.nutsValue, "tradeCurrency", o.product.currency);
            }
            case "balance.do":
                return u == null ? r(-6) : r(1, "balance", u.balance);
            case "pay.do": { // card recharge
                if (u == null) return r(-6);
                String card = p.get("cardno");
                if (empty(card) || empty(p.get("cardpass"))) return r(-28);
                if (usedCards.contains(card)) return r(-27);
                Double value = toDouble(p.get("prepareValue"));
                if (value == null) return r(-5);
                usedCards.add(card);
                u.balance += value;
                return r(1, "balance", u.balance);
            }
            case "pushInvite.do":
                if (u == null) return r(-6);
                if (empty(p.get("receiver"))) return r(-5);
                u.invites.add(p.get("receiver"));
                return r(1);
            case "inviteInfo.do":
                return u == null ? r(-6) : r(1, "invites", u.invites.size());
            case "inviteBonus.do": {
                Long level = toLong(p.get("bonusLevel"));
                return u == null ? r(-6) : level == null ? r(-5) : r(level > u.invites.size() ? -31 : 1);
            }
            default:
                return null;
        }
    }

    /** A null account becomes userid + source, e.g. "10001android". */
    private User newUser(String account, String password, String source, String oauthId) {
        User user = new User(nextUser++);
        user.account = account != null ? account : user.id + source;
        user.password = password;
        user.source = source;
        user.oauthId = oauthId;
        users.add(user);
        return user;
    }

    private JsonObject login(User user) {
        String ticket = newId();
        tickets.put(ticket, user);
        return r(1, "ticket", ticket, "userid", user.id);
    }

    private User find(Predicate<User> test) { return users.stream().filter(test).findFirst().orElse(null); }

    private User byAccount(String account) { return account == null ? null : find(x -> account.equals(x.account)); }

    private User byAccountOrEmail(String s) {
        User user = byAccount(s);
        return user != null || s == null ? user : find(x -> s.equals(x.email));
    }

    private String mail(String email) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        mailed.put(email, code);
        System.out.println("[sdk server] code for " + email + ": " + code);
        return code;
    }

    private static String newId() { return UUID.randomUUID().toString().replace("-", ""); }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static Long toLong(String s) {
        try { return Long.valueOf(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static Double toDouble(String s) {
        try { return Double.valueOf(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String message(int code) {
        return switch (code) {
            case 1 -> "success";
            case -1 -> "Account already exists";
            case -2 -> "Account does not exist";
            case -3 -> "Wrong password";
            case -5 -> "parameter error";
            case -6 -> "ticket invalid";
            case -8 -> "Account already bound";
            case -13 -> "token invalid";
            case -26 -> "Product does not exist";
            case -27 -> "Card already used";
            case -28 -> "Card number or password invalid";
            case -29 -> "Third-party account already used";
            case -30 -> "Transaction already done";
            case -31 -> "Not enough invites";
            case -33 -> "No pending verification";
            case -34 -> "Wrong verification code";
            default -> "error";
        };
    }

    /** {"code":code,"message":...,"data":{k1:v1,...}}; data only when key/value pairs are given. */
    private static JsonObject r(int code, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message(code));
        if (kv.length > 0) o.add("data", obj(kv));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, (String) v);
        }
        return o;
    }
}
