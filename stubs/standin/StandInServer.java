/*
 * Answers the app's back-end calls on one localhost HttpServer, keeping all state in in-memory
 * maps. Every request goes through dispatch, which is synchronized so handlers run one at a time;
 * it reads the body once and tries routes in registration order, and the first with the same
 * method and a whole-path match wins. A handler's result is sent as JSON (null as {}, a byte[] as
 * raw bytes), a thrown Reply sets its own status and body, and any other exception gives 400.
 * Calls must come in order: a code from newCode is checked and removed by the matching sign-in,
 * and the key, user or pairing tokens handed out are expected back in Authorization.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.authenticator.domain.gate.activation.ActivationModel;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyErrorModel;
import com.melrario.authenticator.domain.gate.account.status.SecurityKeyResponseModel;
import com.melrario.authenticator.domain.gate.deletelocalcredentiallogs.DeleteLocalRaldeLinResponseModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.AppInfoModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.OsModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.PairingResponseModel;
import com.melrario.authenticator.domain.gate.fidoHttp.pair.SmartPhoneResponseModel;
import com.melrario.authenticator.domain.gate.newactivation.AllSecurityKeyInfoModel;
import com.melrario.authenticator.domain.gate.newactivation.SecurityKeyPolicy;
import com.melrario.authenticator.domain.gate.newactivation.StatusInfoModel;
import com.melrario.authenticator.domain.gate.newactivation.WorkSpaceModel;
import com.melrario.authenticator.domain.gate.notifyservice.InitNewPushNotificationResponseModel;
import com.melrario.authenticator.domain.gate.notifyservice.UpdateAppVersionResponseModel;
import com.melrario.authenticator.domain.gate.notifyservice.UpdateNotifyIdResponseModel;
import com.melrario.authenticator.domain.gate.notifyservice.UpdatePushNotificationTokenResponseModel;
import com.melrario.authenticator.domain.gate.validation.ValidationResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.AllWelriMexResponseModel;
import com.melrario.authenticator.domain.gate.welriMex.ClientApps;
import com.melrario.authenticator.domain.gate.welriMex.Os;
import com.melrario.authenticator.framework.network.response.gate.accountstatus.WorkSpaceStatusResponse;
import com.melrario.authenticator.model.ExistSecurityKey;
import com.melrario.authenticator.model.SecurityKeyLicense;
import com.melrario.authenticator.model.SubscriptionPlan;
import com.melrario.authenticator.model.api.AllSecurityKeysResponse;
import com.melrario.authenticator.model.api.AppStatusResponse;
import com.melrario.authenticator.model.api.CreatePersonalResponse;
import com.melrario.authenticator.model.api.EmailActivationResponse;
import com.melrario.authenticator.model.api.LogoutWelriMexResponse;
import com.melrario.authenticator.model.api.PhoneVerificationResponse;
import com.melrario.authenticator.model.api.SecurityKeyInfoResponse;
import com.melrario.authenticator.model.api.SetPhoneNumberResponse;
import com.melrario.authenticator.model.api.SubscriptionPlansResponse;
import com.melrario.authenticator.model.api.UpgradePlanResponse;
import com.melrario.authenticator.model.api.VerificationWithCodeResponse;
import com.melrario.authenticator.util.GeneralResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32C;

/**
 * Stand-in for the servers the app talks to and that can't be had here: coresvc (CoreService),
 * notifysvc (NotifyService), mpsvc (RemoteWebAuthnService) and the WeKey API (ApiConfig.baseUrl),
 * all on one localhost port, state in memory. Point the app at it with the system properties in
 * PROPERTIES. What a person or the PC side does is under /stand-in/: read the e-mail and SMS codes
 * (GET /stand-in/codes?to=...), show a PC's pairing QR code (POST /stand-in/pcs), send an
 * activation link for a business key (POST /stand-in/business-keys), invite to a workspace
 * (POST /stand-in/invites), open a FIDO request (POST /stand-in/fido-requests), read the FIDO
 * acknowledgements and feedback (GET /stand-in/acks, /stand-in/feedback), set the app versions
 * and the update file (PUT /stand-in/config).
 */
public final class StandInServer {

    public static final String[] PROPERTIES = {"coresvc.baseUrl", "notifysvc.baseUrl", "mpsvc.baseUrl", "wekey.baseUrl"};

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 10;

    private final HttpServer http;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();           // e-mail -> activation request
    private final Map<String, String> userTokens = new HashMap<>();           // user token -> e-mail
    private final Map<String, Key> keys = new LinkedHashMap<>();              // key token -> key
    private final Map<String, JsonObject> notifications = new HashMap<>();   // notifyId -> registration
    private final Map<String, String> phoneSessions = new HashMap<>();       // sessionId -> phone
    private final Map<String, JsonObject> pendingPcs = new HashMap<>();      // QR value -> PC
    private final Map<String, Key> pairingTokens = new HashMap<>();
    private final List<JsonObject> acks = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();             // WeKey session -> phone
    private final Map<String, Auth> auths = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> licences = new HashMap<>();   // phone -> licences
    private final Map<String, JsonObject> invites = new HashMap<>();
    private final Map<String, JsonObject> fidoRequests = new HashMap<>();
    private final Map<String, JsonObject> registrations = new HashMap<>();   // msgId -> fetched registration
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> fidoAnswers = new ArrayList<>();
    private String minAppVersion = "1.0.0";
    private String latestAppVersion = "1.58.2";

    /** A security key (token) on the core server, with its remote-HSM credentials and logs. */
    private static final class Key {
        String id = UUID.randomUUID().toString(), token = hex(24), email, firstName, lastName, workspaceId, workspaceName;
        String name = "Security Key", planName = "Free", notifyId = "", createdAt = Instant.now().toString(), licenseExpire;
        int workspaceType, credentialType = 1, verification = 0, skin = 1, status = 30;
        boolean proximity, activated;
        long cryptoCounter;
        final Map<String, Object[]> creds = new LinkedHashMap<>();   // id -> {KeyPair, JsonObject credential}
        final List<JsonObject> logs = new ArrayList<>();
        final List<ClientApps> apps = new ArrayList<>();
    }

    /** A WeKey authenticator of a phone user, with its accounts and activity logs. */
    private static final class Auth {
        String id = UUID.randomUUID().toString(), phone, name, style, licenseId;
        boolean hsm;
        final long createAt = System.currentTimeMillis();
        final List<JsonObject> accounts = new ArrayList<>(), logs = new ArrayList<>();
    }

    private interface Handler {
        Object handle(HttpExchange ex, Matcher path, JsonObject body) throws Exception;
    }

    /** An error answer: its status and body. */
    private static final class Reply extends Exception {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    private final List<Object[]> routes = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::dispatch);
        coreRoutes();
        notifyRoutes();
        pairingRoutes();
        weKeyRoutes();
        standInRoutes();
    }

    /** Starts a server on a free port and returns its base URL (ending in "/"). */
    public static String start() throws IOException {
        StandInServer server = new StandInServer(0);
        server.http.start();
        return "http://localhost:" + server.http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        server.http.start();
        String url = "http://localhost:" + server.http.getAddress().getPort() + "/";
        System.out.println("Stand-in server at " + url);
        for (String p : PROPERTIES) System.out.println("  -D" + p + "=" + url);
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(regex), handler});
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        int status = 404;
        Object out = new GeneralResponse("Not found", ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            for (Object[] r : routes) {
                Matcher m = ((Pattern) r[1]).matcher(ex.getRequestURI().getPath());
                if (r[0].equals(ex.getRequestMethod()) && m.matches()) {
                    ex.setAttribute("raw", raw);
                    JsonObject body = jsonBody(ex, raw);
                    out = ((Handler) r[2]).handle(ex, m, body);
                    status = 200;
                    break;
                }
            }
        } catch (Reply reply) {
            status = reply.status;
            out = reply.body;
        } catch (Exception e) {
            status = 400;
            out = new GeneralResponse("Bad request", String.valueOf(e));
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : GSON.toJson(out == null ? new JsonObject() : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject jsonBody(HttpExchange ex, byte[] raw) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length == 0 || type.startsWith("multipart/")) return new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            query(text).forEach(form::addProperty);
            return form;
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String q) {
        Map<String, String> map = new HashMap<>();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String param(HttpExchange ex, String name, String fallback) {
        return query(ex.getRequestURI().getRawQuery()).getOrDefault(name, fallback);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String newCode(String to) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(to, code);
        return code;
    }

    private static <T> List<T> page(List<T> all, int skip, int limit) {
        return new ArrayList<>(all.subList(Math.min(skip, all.size()), Math.min(skip + limit, all.size())));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- coresvc ----

    private void checkAppVersion(HttpExchange ex) throws Reply {
        String version = ex.getRequestHeaders().getFirst("app-version");
        if (version != null && compareVersions(version, minAppVersion) < 0) {
            throw new Reply(426, new SecurityKeyErrorModel(426, "Please update the app to " + latestAppVersion + ".", latestAppVersion, "market://details?id=com.mellalor.wekey"));
        }
    }

    private String userEmail(HttpExchange ex) throws Reply {
        String email = userTokens.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (email == null) throw new Reply(401, new GeneralResponse("Unauthorized", "The sign-in has expired."));
        return email;
    }

    private Key key(HttpExchange ex, boolean activated) throws Reply {
        Key key = keys.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (key == null || key.activated != activated) throw new Reply(401, new GeneralResponse("Unauthorized", "Unknown or inactive security key."));
        return key;
    }

    private static StatusInfoModel statusInfo(Key k) {
        switch (k.status) {
            case 20: return new StatusInfoModel("Active", "#2E7D32", 20);
            case 41: return new StatusInfoModel("Unlicensed", "#C62828", 41);
            default: return new StatusInfoModel("Inactive", "#808080", k.status);
        }
    }

    private static WorkSpaceModel workspace(Key k) {
        return new WorkSpaceModel(k.workspaceId, k.workspaceId, k.workspaceName, null, k.workspaceType);
    }

    private static SecurityKeyPolicy policy(Key k) {
        return new SecurityKeyPolicy(k.credentialType, k.verification, k.id, k.name, k.proximity, k.skin, k.planName);
    }

    /** The plan of a credential type (BASIC 0, LOCAL 1, REMOTE 2), which is also its place in the plan list. */
    private static SubscriptionPlan plan(int credentialType) {
        return credentialType == 0 ? new SubscriptionPlan("Basic", "Up to five accounts on this phone", 0, 0, 0, 0, 0, "basic")
                : credentialType == 1 ? new SubscriptionPlan("Free", "Keys on this phone", 0, 0, 0, 0, 1, "free")
                : new SubscriptionPlan("Pro", "Keys in the cloud HSM", 499, 0, 365, 12, 2, "pro_yearly");
    }

    private UpgradePlanResponse upgrade(Key k, JsonObject body) throws Reply {
        JsonElement plan = body.get("plan");
        if (plan != null && !plan.isJsonNull()) {
            SubscriptionPlan p = plan(plan.getAsInt());
            // A purchase can't be verified here, so a paid plan is never granted.
            if (p.getPrice() > 0) throw new Reply(402, new GeneralResponse("Payment required", "The purchase could not be verified."));
            k.planName = p.getTitle();
            k.credentialType = p.getCredentialType();
        }
        return new UpgradePlanResponse(statusInfo(k), k.id, k.lastName, k.firstName, k.cryptoCounter, workspace(k), k.creds.size(), k.credentialType, policy(k), "Plan: " + k.planName,
                k.licenseExpire == null ? null : new SecurityKeyLicense(k.licenseExpire));
    }

    private Key newKey(String email, JsonObject device, String notifyId) {
        Key k = new Key();
        JsonObject user = users.get(email);
        k.email = email;
        k.firstName = str(user, "firstName") == null ? "" : str(user, "firstName");
        k.lastName = str(user, "lastName") == null ? "" : str(user, "lastName");
        k.notifyId = notifyId == null ? "" : notifyId;
        if (device != null && str(device, "name") != null) k.name = str(device, "name");
        keys.put(k.token, k);
        return k;
    }

    private void coreRoutes() {
        route("GET", "/auth/tokens/plans", (ex, m, b) -> new SubscriptionPlansResponse(List.of(plan(0), plan(1), plan(2))));
        route("POST", "/auth/tokens/email", (ex, m, b) -> {
            String email = str(b, "email");
            if (email == null || !email.contains("@")) throw new Reply(400, new GeneralResponse("Invalid e-mail", "Enter a valid e-mail address."));
            users.put(email, b);
            newCode(email);
            return new EmailActivationResponse("Check your e-mail", "We sent a code to " + email + ".");
        });
        route("POST", "/auth/tokens/authCode", (ex, m, b) -> {
            JsonObject auth = b.getAsJsonObject("authentication");
            String email = str(auth, "email"), code = str(auth, "code");
            if (email == null || code == null || !code.equals(codes.get(email))) {
                throw new Reply(400, new GeneralResponse("Invalid code", "The code is wrong or has expired."));
            }
            codes.remove(email);
            String token = hex(24);
            userTokens.put(token, email);
            return new VerificationWithCodeResponse(token);
        });
        route("GET", "/auth/tokens/email", (ex, m, b) -> {
            String email = userEmail(ex);
            ArrayList<ExistSecurityKey> list = new ArrayList<>();
            for (Key k : keys.values()) {
                if (email.equals(k.email)) list.add(new ExistSecurityKey(k.id, statusInfo(k), k.firstName, k.lastName, k.id, workspace(k)));
            }
            JsonElement type = users.get(email).get("requestType");
            return new AllSecurityKeysResponse(list, type == null ? 0 : type.getAsInt());
        });
        route("POST", "/auth/tokens/info", (ex, m, b) -> {
            String email = userEmail(ex);
            List<String> ids = new ArrayList<>();
            b.getAsJsonArray("tokensIds").forEach(e -> ids.add(e.getAsString()));
            ArrayList<AllSecurityKeyInfoModel> list = new ArrayList<>();
            for (Key k : keys.values()) {
                if (email.equals(k.email) && ids.contains(k.id)) {
                    list.add(new AllSecurityKeyInfoModel(k.id, k.token, k.id, k.firstName, k.lastName, statusInfo(k), workspace(k), k.cryptoCounter, policy(k), null));
                }
            }
            return list;
        });
        Handler createPersonal = (ex, m, b) -> {
            String email = userEmail(ex);
            Key k = newKey(email, b.getAsJsonObject("deviceInfo"), str(b, "notifyId"));
            JsonObject tp = b.getAsJsonObject("tokenPolicy");
            k.workspaceId = "individual-" + email;
            k.workspaceName = "Individual";
            k.workspaceType = 2;
            if (str(tp, "name") != null) k.name = str(tp, "name");
            if (str(tp, "skin") != null) k.skin = tp.get("skin").getAsInt();
            k.verification = tp == null || tp.get("verification") == null ? 0 : tp.get("verification").getAsInt();
            // A purchase can't be verified here: the key gets the plan asked for if it is free, else the free plan with local keys.
            int asked = tp == null || tp.get("credentialType") == null ? 1 : tp.get("credentialType").getAsInt();
            k.credentialType = plan(asked).getPrice() == 0 ? asked : 1;
            k.planName = plan(k.credentialType).getTitle();
            k.status = 20;
            k.activated = true;
            return new CreatePersonalResponse(k.id, k.token, k.status, statusInfo(k), workspace(k), k.firstName, k.lastName, k.id, k.cryptoCounter, policy(k), null);
        };
        route("POST", "/auth/tokens/individual/create", createPersonal);
        route("POST", "/auth/tokens/individual/createSecurityKey", createPersonal);
        route("GET", "/auth/tokens/validate", (ex, m, b) -> {
            Key k = key(ex, false);
            return new ValidationResponseModel(workspace(k), k.firstName, k.lastName, k.id, policy(k));
        });
        route("POST", "/auth/tokens/activate", (ex, m, b) -> {
            Key k = keys.get(ex.getRequestHeaders().getFirst("Authorization"));
            if (k == null) throw new Reply(401, new GeneralResponse("Unauthorized", "Unknown security key."));
            if (str(b, "oldToken") != null) keys.remove(str(b, "oldToken"));
            k.activated = true;
            k.status = 20;
            k.notifyId = str(b, "notifyId") == null ? k.notifyId : str(b, "notifyId");
            return new ActivationModel(k.token, k.id, statusInfo(k), workspace(k), k.firstName, k.lastName, k.id, k.creds.size(), k.cryptoCounter, policy(k), null);
        });
        route("GET", "/tokens", (ex, m, b) -> {
            checkAppVersion(ex);
            Key k = key(ex, true);
            return new SecurityKeyResponseModel(k.status, statusInfo(k), k.id, k.lastName, k.cryptoCounter, workspace(k), k.creds.size(), k.credentialType, policy(k));
        });
        route("GET", "/tokens/status", (ex, m, b) -> {
            checkAppVersion(ex);
            Key k = key(ex, true);
            return new WorkSpaceStatusResponse(statusInfo(k), policy(k));
        });
        route("GET", "/tokens/info", (ex, m, b) -> {
            Key k = key(ex, true);
            return new SecurityKeyInfoResponse(k.id, k.lastName, k.firstName, workspace(k), policy(k), k.licenseExpire == null ? null : new SecurityKeyLicense(k.licenseExpire), k.createdAt);
        });
        route("PUT", "/tokens/tokenPolicy", (ex, m, b) -> {
            Key k = key(ex, true);
            JsonObject tp = b.getAsJsonObject("tokenPolicy");
            k.name = str(tp, "name");
            k.verification = tp.get("verification").getAsInt();
            k.skin = tp.get("skin").getAsInt();
            return new GeneralResponse("Saved", "The security key settings were saved.");
        });
        route("PUT", "/tokens/tokenPolicy/proximity", (ex, m, b) -> {
            key(ex, true).proximity = b.get("proximity").getAsBoolean();
            return null;
        });
        route("PUT", "/tokens/disable", (ex, m, b) -> {
            Key k = key(ex, true);
            k.activated = false;
            k.status = 30;
            keys.remove(k.token);
            return new GeneralResponse("Deactivated", "The security key was deactivated.");
        });
        route("PUT", "/tokens/notifyService", (ex, m, b) -> {
            key(ex, true).notifyId = str(b, "notifyId");
            return new UpdateNotifyIdResponseModel("ok");
        });
        route("PUT", "/tokens/upgrade", (ex, m, b) -> upgrade(key(ex, true), b));
        route("PUT", "/tokens/upgradePlan", (ex, m, b) -> upgrade(key(ex, true), b));
        route("POST", "/tokens/credentials", (ex, m, b) -> {
            Key k = key(ex, true);
            if (k.credentialType != 2) throw new Reply(403, new GeneralResponse("Not allowed", "This plan keeps keys on the phone."));
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = gen.generateKeyPair();
            ECPublicKey pub = (ECPublicKey) pair.getPublic();
            String point = "04" + String.format("%064x", pub.getW().getAffineX()) + String.format("%064x", pub.getW().getAffineY());
            JsonObject cred = new JsonObject();
            String id = hex(32), now = Instant.now().toString();
            cred.addProperty("_id", id);
            cred.add("rpInfo", b.get("rpInfo"));
            cred.add("userInfo", b.get("userInfo"));
            cred.addProperty("credRandom", hex(32));
            cred.addProperty("createdAt", now);
            cred.addProperty("updatedAt", now);
            k.creds.put(id, new Object[]{pair, cred});
            JsonObject out = new JsonObject();
            out.addProperty("credRandom", str(cred, "credRandom"));
            out.addProperty("credentialId", id);
            out.addProperty("publicKey", point);
            out.add("rpInfo", b.get("rpInfo"));
            out.add("userInfo", b.get("userInfo"));
            return out;
        });
        route("POST", "/tokens/credentials/([^/]+)/sign", (ex, m, b) -> {
            Key k = key(ex, true);
            Object[] cred = k.creds.get(m.group(1));
            if (cred == null) throw new Reply(404, new GeneralResponse("Not found", "Unknown credential."));
            long counter = b.get("cryptoCounter").getAsLong();
            // The counter only moves forward: a repeated or older one is refused.
            if (counter <= k.cryptoCounter) throw new Reply(409, new GeneralResponse("Counter mismatch", "cryptoCounter must be above " + k.cryptoCounter + "."));
            byte[] digest = Base64.getMimeDecoder().decode(str(b.getAsJsonObject("digest"), "sha256"));
            Signature signer = Signature.getInstance("NONEwithECDSA");
            signer.initSign(((KeyPair) cred[0]).getPrivate());
            signer.update(digest);
            byte[] sig = signer.sign();
            k.cryptoCounter = counter;
            ((JsonObject) cred[1]).addProperty("updatedAt", Instant.now().toString());
            CRC32C crc = new CRC32C();
            crc.update(sig);
            JsonObject signature = new JsonObject(), crcValue = new JsonObject(), out = new JsonObject();
            signature.addProperty("type", "Buffer");
            signature.add("data", GSON.toJsonTree(sig));
            crcValue.addProperty("value", String.valueOf(crc.getValue()));
            out.addProperty("name", k.id + "/" + m.group(1));
            out.add("signature", signature);
            out.add("signatureCrc32c", crcValue);
            out.addProperty("verifiedDigestCrc32c", true);
            return out;
        });
        route("DELETE", "/tokens/credentials/([^/]+)", (ex, m, b) -> {
            Key k = key(ex, true);
            if (k.creds.remove(m.group(1)) == null) throw new Reply(404, new GeneralResponse("Not found", "Unknown credential."));
            JsonObject out = new JsonObject();
            out.addProperty("message", "success delete");   // the text the app takes for success
            return out;
        });
        route("GET", "/tokens/credentials", (ex, m, b) -> {
            Key k = key(ex, true);
            int skip = Integer.parseInt(param(ex, "skip", "0"));
            List<JsonObject> all = new ArrayList<>();
            for (Object[] c : k.creds.values()) all.add((JsonObject) c[1]);
            JsonObject out = new JsonObject();
            List<JsonObject> page = page(all, skip, PAGE);
            out.addProperty("count", page.size());
            out.add("credentialsList", GSON.toJsonTree(page));
            out.addProperty("cryptoCounter", k.cryptoCounter);
            out.addProperty("limit", PAGE);
            if (skip + PAGE < all.size()) out.addProperty("nextUrl", "/tokens/credentials?skip=" + (skip + PAGE));
            out.addProperty("numOfCredentials", all.size());
            out.addProperty("skip", skip);
            return out;
        });
        route("POST", "/tokens/logs", (ex, m, b) -> {
            Key k = key(ex, true);
            b.getAsJsonArray("logs").forEach(e -> k.logs.add(e.getAsJsonObject()));
            return null;
        });
        route("GET", "/tokens/credentialsLogs", (ex, m, b) -> {
            Key k = key(ex, true);
            String credentialId = param(ex, "credentialId", "");
            int skip = Integer.parseInt(param(ex, "skip", "0")), limit = Integer.parseInt(param(ex, "limit", "" + PAGE));
            List<JsonObject> all = filter(k.logs, l -> credentialId.isEmpty() || credentialId.equals(str(l, "credentialId")));
            JsonObject out = new JsonObject();
            out.add("logs", GSON.toJsonTree(page(all, skip, limit)));
            out.addProperty("skip", skip);
            out.addProperty("limit", limit);
            out.addProperty("total", all.size());
            return out;
        });
        route("DELETE", "/tokens/credentialsLogs/([^/]+)", (ex, m, b) -> {
            Key k = key(ex, true);
            k.logs.removeIf(l -> m.group(1).equals(str(l, "credentialId")));
            return new DeleteLocalRaldeLinResponseModel("The credential's logs were deleted.");
        });
        route("POST", "/tokens/panelCredential/", (ex, m, b) -> {
            Key k = key(ex, true);
            JsonObject log = new JsonObject();
            log.addProperty("panelCredential", str(b, "messageResponse"));
            log.addProperty("createdAt", Instant.now().toString());
            k.logs.add(log);
            return null;
        });
        route("GET", "/smartphones/appStatus", (ex, m, b) -> {
            checkAppVersion(ex);
            return new AppStatusResponse(200, "The app is up to date.", latestAppVersion, null);
        });
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) out.add(o);
        return out;
    }

    // ---- notifysvc ----

    private void notifyRoutes() {
        route("POST", "/push-notifications", (ex, m, b) -> {
            String id = UUID.randomUUID().toString();
            b.addProperty("appVersion", ex.getRequestHeaders().getFirst("app-version"));
            notifications.put(id, b);
            return new InitNewPushNotificationResponseModel(id);
        });
        route("PUT", "/push-notifications/([^/]+)", (ex, m, b) -> {
            JsonObject n = notification(m.group(1));
            n.add("token", b.get("token"));
            n.add("notificationProvider", b.get("notificationProvider"));
            return new UpdatePushNotificationTokenResponseModel("ok");
        });
        route("PUT", "/([^/]+)", (ex, m, b) -> {
            notification(m.group(1)).addProperty("appVersion", ex.getRequestHeaders().getFirst("app-version"));
            return new UpdateAppVersionResponseModel("ok");
        });
        route("POST", "/auth/smartPhone/setPhoneNumber", (ex, m, b) -> {
            JsonObject phone = b.getAsJsonObject("phoneNumber");
            String number = str(phone, "countryCode") + str(phone, "mobileNumber");
            if (str(phone, "mobileNumber") == null || str(phone, "mobileNumber").length() < 5) {
                throw new Reply(400, new GeneralResponse("Invalid number", "Enter a valid phone number."));
            }
            String session = UUID.randomUUID().toString();
            phoneSessions.put(session, number);
            users.put(session, b);
            newCode(number);
            return new SetPhoneNumberResponse(session);
        });
        route("POST", "/auth/smartPhone/verifyPhoneNumber", (ex, m, b) -> {
            String number = phoneSessions.get(str(b, "sessionId"));
            if (number == null || !str(b, "code").equals(codes.get(number))) {
                throw new Reply(400, new GeneralResponse("Invalid code", "The code is wrong or has expired."));
            }
            codes.remove(number);
            JsonObject request = users.remove(str(b, "sessionId"));
            request.addProperty("verifiedPhoneNumber", number);
            String id = UUID.randomUUID().toString();
            notifications.put(id, request);
            return new PhoneVerificationResponse(id);
        });
    }

    private JsonObject notification(String id) throws Reply {
        JsonObject n = notifications.get(id);
        if (n == null) throw new Reply(404, new GeneralResponse("Not found", "Unknown notify id."));
        return n;
    }

    // ---- mpsvc ----

    private Key pairing(HttpExchange ex) throws Reply {
        Key k = pairingTokens.get(ex.getRequestHeaders().getFirst("Authorization"));
        if (k == null) throw new Reply(401, new GeneralResponse("Unauthorized", "Unknown pairing token."));
        return k;
    }

    private void pairingRoutes() {
        route("POST", "/pair", (ex, m, b) -> {
            // The phone sends its last pairing token ("" before its first pairing); the key is the one the body names.
            Key k = pairingTokens.get(ex.getRequestHeaders().getFirst("Authorization"));
            for (Key each : keys.values()) if (k == null && each.activated && each.id.equals(str(b.getAsJsonObject("userInfo"), "id"))) k = each;
            if (k == null) k = key(ex, true);
            JsonObject pc = pendingPcs.remove(str(b, "QRCodeValue"));
            if (pc == null) throw new Reply(404, new GeneralResponse("Not found", "The QR code is unknown or was used."));
            JsonObject phone = b.getAsJsonObject("smartphoneInfo"), os = pc.getAsJsonObject("os");
            String appId = UUID.randomUUID().toString(), token = hex(24);
            k.apps.add(new ClientApps(appId, new Os(null, str(os, "name"), str(os, "version")), str(pc, "version"), str(pc, "PCName"), str(pc, "ip"), str(pc, "location"),
                    new SmartPhoneResponseModel(k.id, str(phone, "model"), Instant.now().toString())));
            pairingTokens.put(token, k);
            return new PairingResponseModel(new AppInfoModel(new OsModel(str(os, "name"), str(os, "version")), str(pc, "version"), str(pc, "PCName"), str(pc, "ip")), appId, token);
        });
        route("GET", "/apps", (ex, m, b) -> {
            Key k = pairing(ex);
            int skip = Integer.parseInt(param(ex, "skip", "0"));
            return new AllWelriMexResponseModel(page(k.apps, skip, PAGE), skip, PAGE, k.apps.size());
        });
        route("DELETE", "/apps/([^/]+)", (ex, m, b) -> {
            Key k = pairing(ex);
            if (!k.apps.removeIf(a -> a.get_id().equals(m.group(1)))) throw new Reply(404, new GeneralResponse("Not found", "Unknown PC."));
            return new LogoutWelriMexResponse("ok");
        });
        route("POST", "/acknowledge", (ex, m, b) -> {
            pairing(ex);
            acks.add(b);
            return null;
        });
    }

    // ---- WeKey API ----

    private static JsonObject result(int code, String message, Object data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", GSON.toJsonTree(data));
        return out;
    }

    private String sessionPhone(HttpExchange ex) throws Reply {
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        Matcher m = Pattern.compile("SESSION=([0-9a-f]+)").matcher(cookie);
        String phone = m.find() ? sessions.get(m.group(1)) : null;
        if (phone == null) throw new Reply(200, result(11401, "Please sign in again.", null));
        return phone;
    }

    private Auth auth(String id) throws Reply {
        Auth a = auths.get(id);
        if (a == null) throw new Reply(200, result(11401, "This authenticator was signed out.", null));
        return a;
    }

    private JsonObject licence(String phone, String licenseId) {
        for (JsonObject l : licences.getOrDefault(phone, List.of())) if (licenseId != null && licenseId.equals(str(l, "licenseId"))) return l;
        return null;
    }

    private JsonObject profile(Auth a) {
        JsonObject p = new JsonObject(), l = licence(a.phone, a.licenseId);
        p.addProperty("id", a.id);
        p.addProperty("name", a.name);
        p.addProperty("phoneNumber", a.phone);
        p.addProperty("style", a.style);
        p.addProperty("hsm", a.hsm);
        p.addProperty("createAt", a.createAt);
        if (l != null) {
            p.add("license", l.deepCopy());
        }
        return p;
    }

    private List<JsonObject> profiles(String phone, String licenseId) {
        List<JsonObject> out = new ArrayList<>();
        for (Auth a : auths.values()) if (a.phone.equals(phone) && (licenseId == null || licenseId.equals(a.licenseId))) out.add(profile(a));
        return out;
    }

    private void weKeyLog(Auth a, String credId, String rpId, String user, String action) {
        JsonObject log = new JsonObject();
        log.addProperty("credId", credId);
        log.addProperty("rpId", rpId);
        log.addProperty("user", user);
        log.addProperty("action", action);
        log.addProperty("time", Instant.now().toString());
        a.logs.add(0, log);
    }

    private void weKeyRoutes() {
        route("GET", "/ta-app/versions/android", (ex, m, b) -> {
            JsonObject v = new JsonObject();
            v.addProperty("versionName", latestAppVersion);
            v.addProperty("minVersionName", minAppVersion);
            v.addProperty("downloadUrl", "http://localhost:" + http.getAddress().getPort() + "/ta-app/files/app.apk");
            return result(0, "", v);
        });
        route("POST", "/ta-app/sms/code", (ex, m, b) -> {
            if (str(b, "phone") == null || str(b, "phone").length() < 5) return result(10400, "Invalid phone number.", null);
            newCode(str(b, "phone"));
            return result(0, "", null);
        });
        route("POST", "/ta-app/login", (ex, m, b) -> {
            String phone = str(b, "phone");
            if (phone == null || !String.valueOf(str(b, "code")).equals(codes.get(phone))) return result(10401, "Wrong verification code.", null);
            codes.remove(phone);
            String session = hex(16);
            sessions.put(session, phone);
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + session + "; Path=/");
            return result(0, "", profiles(phone, null));
        });
        route("GET", "/ta-app/authenticators", (ex, m, b) -> {
            String phone = sessionPhone(ex);
            List<JsonObject> list = new ArrayList<>();
            for (Auth a : auths.values()) {
                if (!a.phone.equals(phone)) continue;
                JsonObject e = new JsonObject();
                e.addProperty("id", a.id);
                e.addProperty("name", a.name);
                e.addProperty("style", a.style);
                e.addProperty("hsm", a.hsm);
                list.add(e);
            }
            return result(0, "", list);
        });
        route("GET", "/ta-app/authenticators/([^/]+)", (ex, m, b) -> result(0, "", profile(auth(m.group(1)))));
        route("POST", "/ta-app/authenticators", (ex, m, b) -> {
            String phone = sessionPhone(ex);
            JsonObject l = licence(phone, str(b, "licenseId"));
            if (str(b, "licenseId") != null && l == null) return result(10404, "Unknown licence.", null);
            boolean hsm = b.get("hsm") != null && b.get("hsm").getAsBoolean();
            if (hsm && (l == null || !l.get("hsm").getAsBoolean())) return result(10403, "CloudHSM storage needs a licence that allows it.", null);
            Auth a = new Auth();
            a.phone = phone;
            a.name = str(b, "name");
            a.style = str(b, "style") == null ? "gray" : str(b, "style");
            a.hsm = hsm;
            a.licenseId = str(b, "licenseId");
            auths.put(a.id, a);
            return result(0, "", profile(a));
        });
        route("PUT", "/ta-app/authenticators/([^/]+)", (ex, m, b) -> {
            Auth a = auth(m.group(1));
            JsonObject l = licence(a.phone, a.licenseId);
            boolean hsm = b.get("hsm").getAsBoolean();
            if (hsm && !a.hsm && (l == null || !l.get("hsm").getAsBoolean())) return result(10403, "CloudHSM storage needs a licence that allows it.", null);
            a.hsm = hsm;
            a.name = str(b, "name");
            a.style = str(b, "style");
            return result(0, "", null);
        });
        route("DELETE", "/ta-app/authenticators/([^/]+)", (ex, m, b) -> {
            auths.remove(auth(m.group(1)).id);
            return result(0, "", null);
        });
        route("GET", "/ta-app/profiles", (ex, m, b) -> result(0, "", licences.getOrDefault(sessionPhone(ex), List.of())));
        route("POST", "/ta-app/invites/([^/]+)/accept", (ex, m, b) -> {
            String phone = sessionPhone(ex);
            JsonObject invite = invites.remove(m.group(1));
            if (invite == null) return result(10404, "The invitation is unknown or was used.", null);
            licences.computeIfAbsent(phone, p -> new ArrayList<>()).add(invite);
            return result(0, "", invite);
        });
        route("POST", "/ta-app/profiles/([^/]+)/select", (ex, m, b) -> {
            String phone = sessionPhone(ex);
            if (licence(phone, m.group(1)) == null) return result(10404, "Unknown licence.", null);
            // joining with the existing profiles: those under no licence yet come under this one
            for (Auth a : auths.values()) if (a.phone.equals(phone) && a.licenseId == null) a.licenseId = m.group(1);
            return result(0, "", profiles(phone, m.group(1)));
        });
        route("POST", "/ta-app/logout", (ex, m, b) -> {
            sessionPhone(ex);
            sessions.values().removeIf(sessionPhone(ex)::equals);
            return result(0, "", null);
        });
        route("POST", "/ta-app/files", (ex, m, b) -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = (byte[]) ex.getAttribute("raw");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
                String content = part.substring(head + 4, part.length() - 2);
                String id = hex(8);
                files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                JsonObject out = new JsonObject();
                out.addProperty("url", "http://localhost:" + http.getAddress().getPort() + "/ta-app/files/" + id);
                return result(0, "", out);
            }
            return result(10400, "No file in the upload.", null);
        });
        route("GET", "/ta-app/files/([^/]+)", (ex, m, b) -> {
            byte[] f = files.get(m.group(1));
            if (f == null) throw new Reply(404, result(10404, "No such file.", null));
            return f;
        });
        route("POST", "/ta-app/feedback", (ex, m, b) -> {
            if (str(b, "content") == null || str(b, "content").isBlank()) return result(10400, "Feedback text is empty.", null);
            feedback.add(b);
            return result(0, "", null);
        });
        route("GET", "/ta-app/accounts", (ex, m, b) -> {
            Auth a = auth(param(ex, "authId", ""));
            String keyword = param(ex, "keyword", "").toLowerCase();
            List<JsonObject> all = filter(a.accounts, acc -> (str(acc, "rpId") + " " + str(acc, "user")).toLowerCase().contains(keyword));
            return result(0, "", page(all, Integer.parseInt(param(ex, "skip", "0")), Integer.parseInt(param(ex, "limit", "" + PAGE))));
        });
        route("DELETE", "/ta-app/accounts/(.+)", (ex, m, b) -> {
            for (Auth a : auths.values()) if (a.accounts.removeIf(acc -> m.group(1).equals(str(acc, "credId")))) return result(0, "", null);
            return result(10404, "Unknown account.", null);
        });
        route("GET", "/ta-app/activity-logs", (ex, m, b) -> {
            Auth a = auth(param(ex, "authId", ""));
            String credId = param(ex, "credId", "");
            List<JsonObject> all = filter(a.logs, l -> credId.isEmpty() || credId.equals(str(l, "credId")));
            String token = param(ex, "pageToken", "");
            int from = token.isEmpty() ? 0 : Integer.parseInt(token);
            JsonObject out = new JsonObject();
            out.add("logs", GSON.toJsonTree(page(all, from, PAGE)));
            out.addProperty("nextPageToken", from + PAGE < all.size() ? String.valueOf(from + PAGE) : "");
            return result(0, "", out);
        });
        route("POST", "/ta-app/fido/responses", (ex, m, b) -> {
            if (str(b, "message") == null || b.getAsJsonArray("payloads") == null || b.getAsJsonArray("payloads").size() == 0) return result(10400, "No answer.", null);
            fidoAnswers.add(b);
            // a registration's answer: its credential becomes an account of the authenticator that answered
            Matcher msgId = Pattern.compile("authlink\\.example#0(\\w+)").matcher(str(b, "message"));
            JsonObject r = msgId.find() ? registrations.remove(msgId.group(1)) : null;
            Auth a = auths.get(String.valueOf(str(b, "authId")));
            if (r != null && a != null && str(b, "credId") != null) {
                JsonObject acc = new JsonObject();
                acc.addProperty("credId", str(b, "credId"));
                acc.addProperty("rpId", str(r, "rpId"));
                acc.addProperty("user", str(r, "user"));
                acc.addProperty("create", Instant.now().toString());
                acc.addProperty("cloudHsm", a.hsm);
                a.accounts.add(acc);
                weKeyLog(a, str(b, "credId"), str(r, "rpId"), str(r, "user"), "register");
            }
            return result(0, "", null);
        });
        route("GET", "/ta-app/fido/requests/([^/]+)", (ex, m, b) -> {
            JsonObject r = fidoRequest(m.group(1), false);
            for (Auth a : auths.values()) {
                for (JsonObject acc : a.accounts) {
                    if (str(acc, "rpId").equals(str(r, "rpId")) && str(acc, "user").equals(str(r, "user"))) weKeyLog(a, str(acc, "credId"), str(r, "rpId"), str(r, "user"), "authenticate");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("body", str(r, "body"));
            return result(0, "", data);
        });
        route("POST", "/ta-app/fido/requests/([^/]+)", (ex, m, b) -> {
            JsonObject r = fidoRequest(m.group(1), true);
            Auth a = auths.get(str(b, "authId"));
            if (a == null) throw new Reply(401, fidoError(11401, "This authenticator was signed out."));
            registrations.put(m.group(1), r);
            JsonObject data = new JsonObject();
            data.addProperty("body", str(r, "body"));
            return result(0, "", data);
        });
    }

    private static JsonObject fidoError(int code, String message) {
        JsonObject out = result(code, message, null);
        out.addProperty("error", message);
        return out;
    }

    /** A FIDO request is fetched once; a registration is fetched by POST, a sign request by GET. */
    private JsonObject fidoRequest(String msgId, boolean register) throws Reply {
        JsonObject r = fidoRequests.get(msgId);
        if (r == null || r.get("register").getAsBoolean() != register) throw new Reply(404, fidoError(10404, "The request is unknown or has expired."));
        fidoRequests.remove(msgId);
        return r;
    }

    // ---- what a person or the PC side does ----

    private void standInRoutes() {
        route("GET", "/stand-in/codes", (ex, m, b) -> {
            String to = param(ex, "to", "");
            if (!codes.containsKey(to)) throw new Reply(404, new GeneralResponse("Not found", "No code was sent to " + to + "."));
            JsonObject out = new JsonObject();
            out.addProperty("to", to);
            out.addProperty("code", codes.get(to));
            return out;
        });
        route("POST", "/stand-in/pcs", (ex, m, b) -> {
            String qr = hex(16);
            pendingPcs.put(qr, b);
            JsonObject out = new JsonObject();
            out.addProperty("qr", qr);
            return out;
        });
        route("GET", "/stand-in/acks", (ex, m, b) -> acks);
        route("GET", "/stand-in/notify-ids", (ex, m, b) -> notifications);
        route("GET", "/stand-in/feedback", (ex, m, b) -> feedback);
        route("GET", "/stand-in/fido-responses", (ex, m, b) -> fidoAnswers);
        route("POST", "/stand-in/business-keys", (ex, m, b) -> {
            String email = str(b, "email");
            users.putIfAbsent(email, b);
            Key k = newKey(email, null, null);
            k.workspaceId = UUID.randomUUID().toString();
            k.workspaceName = str(b, "workspace");
            k.workspaceType = 1;
            if (b.get("credentialType") != null) k.credentialType = b.get("credentialType").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("token", k.token);
            return out;
        });
        route("POST", "/stand-in/invites", (ex, m, b) -> {
            String code = hex(8);
            JsonObject licence = new JsonObject();
            licence.addProperty("licenseId", UUID.randomUUID().toString());
            licence.addProperty("workspace", str(b, "workspace"));
            licence.addProperty("licenseName", str(b, "licenseName"));
            licence.addProperty("hsm", b.get("hsm") != null && b.get("hsm").getAsBoolean());
            licence.addProperty("employeeName", str(b, "employeeName"));
            licence.addProperty("createAt", System.currentTimeMillis());
            if (str(b, "start") == null || str(b, "end") == null) throw new Reply(400, new GeneralResponse("Bad request", "An invite gives the licence's start and end."));
            licence.addProperty("start", str(b, "start"));
            licence.addProperty("end", str(b, "end"));
            invites.put(code, licence);
            JsonObject out = new JsonObject();
            out.addProperty("code", code);
            out.addProperty("link", "https://invite.app.example/?code=" + code);
            return out;
        });
        route("POST", "/stand-in/fido-requests", (ex, m, b) -> {
            String msgId = hex(12);
            boolean register = b.get("register") != null && b.get("register").getAsBoolean();
            b.addProperty("register", register);
            fidoRequests.put(msgId, b);
            JsonObject out = new JsonObject();
            out.addProperty("msgId", msgId);
            out.addProperty("link", "https://get.authlink.example#" + (register ? "0" : "1") + msgId);
            return out;
        });
        route("PUT", "/stand-in/config", (ex, m, b) -> {
            if (str(b, "minAppVersion") != null) minAppVersion = str(b, "minAppVersion");
            if (str(b, "latestAppVersion") != null) latestAppVersion = str(b, "latestAppVersion");
            if (str(b, "apk") != null) files.put("app.apk", Base64.getDecoder().decode(str(b, "apk")));
            return null;
        });
    }
}
