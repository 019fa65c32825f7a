package standin.server;

import static standin.server.Json.obj;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Part of the stand-in for the app's backend server (see {@link StandInServer}): the state, kept
 * in memory, and the rules that compute every answer from the calls received.
 *
 * <p>Rules of this stand-in (the real server's rules are not known; these are kept simple):
 * <ul>
 * <li>Caller: the session of the {@code Bearer} token it was issued by {@code v2/information/update};
 *     login and update find the account by {@code idToken}, else by the UUID header. A token that
 *     is unknown or older than {@link #TOKEN_LIFE} answers 2001 (update renews it), one taken over by another device
 *     2002, one logged out 2004, one of a deleted account 2003; update with authMode "auId" and no
 *     idToken answers 2000.</li>
 * <li>Membership: an account has no payment types (unpaid) until {@link #markPaid} is called.</li>
 * <li>Phone: registering sends a 6-digit code (printed to the log, see {@link #smsCode}); a number
 *     verified by another account answers 2101; a wrong code 2200. QR tokens live
 *     {@link #QR_LIFE}; a search by an unknown or expired token finds no one.</li>
 * <li>Partners: registering a number that belongs to an account makes the partnership REQUESTED,
 *     else TEMPORARY (it becomes REQUESTED when an account verifies that number); the other side
 *     approves (REGISTERED) or rejects (removed); a mutual registration (QR) is REGISTERED at once.
 *     Until it is REGISTERED the requester sees it TEMPORARY (its own request) and the asked side
 *     REQUESTED (a request to it).
 *     Each side sees the other side as its partner, under the name and icon it gave.</li>
 * <li>Commands: find and watch need a REGISTERED partnership; a find or watch still ONGOING on the
 *     partnership answers 409 with the conflicting command, a watch of the same person by another
 *     partnership 3001. A find is DONE at the partner's next fix; after {@link #FIND_WAIT} it is
 *     DONE with the latest fix, or FAILURE when the partner has none. A watch is ONGOING until
 *     suspended or {@link #WATCH_LIFE} has passed. Setting writes are commands that are DONE at once, or
 *     FAILURE while the partner's device is unreachable, and a failed write is not kept.</li>
 * <li>Times: the server's own clock and the times it stores and answers are in this machine's zone;
 *     a fix's time sent with an offset is read as that instant in this zone.</li>
 * <li>Settings are evaluated against every fix of the watched partner: area, each fix inside the
 *     search time (repetition and window) is recorded with isInArea = distance to the centre within
 *     the radius; timer, one fix per interval inside the window; spot, a fix inside the radius after
 *     one outside (arrival); battery, a level under {@link #BATTERY_THRESHOLD} after one at or
 *     above it. Area and timer keep one history per day and window (start and end as HH:mm:ss). Area/timer writes answer 423
 *     when the partnership is not REGISTERED and 409 when it has {@link #MAX_SETTINGS} of that kind.</li>
 * <li>Histories come from find/watch commands, manual notifications and the settings' rules;
 *     lists are newest first, paged by limit/offset; a history list with a date holds that day and the days before.</li>
 * <li>Account delete removes the user (its sessions then answer 2003), its partnerships and their
 *     settings.</li>
 * <li>Maintenance: while {@link #startMaintenance} is in force every API call answers 503 with code
 *     9000 and the alert.</li>
 * </ul>
 */
public final class Backend {

    static final Duration TOKEN_LIFE = Duration.ofHours(24);
    static final Duration QR_LIFE = Duration.ofMinutes(5);
    static final Duration FIND_WAIT = Duration.ofSeconds(10);
    static final Duration WATCH_LIFE = Duration.ofMinutes(60);
    static final int BATTERY_THRESHOLD = 20;
    static final int MAX_SETTINGS = 10;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter HH_MM_SS = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** An answer other than 200: its HTTP status and JSON body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final Map<String, Object> body;

        ApiError(int status, Map<String, Object> body) {
            super(String.valueOf(body.get("message")));
            this.status = status;
            this.body = body;
        }

        static ApiError of(int status, int code, String message) {
            return new ApiError(status, obj("code", code, "message", message));
        }
    }

    private static final class User {
        String id, hash, uuid, idToken, name, phone, pendingPhone, pendingCode, platform = "android";
        String fcmToken, map = "NORMAL";
        Integer iconId;
        boolean deleted;
        final List<String> paymentTypes = new ArrayList<>();
    }

    private static final class Session {
        String token, userId, uuid, state = "ACTIVE";
        LocalDateTime issued;
    }

    private static final class Partnership {
        String id, requesterId, targetId, targetPhone, targetPlatform, status;
        String nameByRequester, nameByTarget;
        Integer iconByRequester, iconByTarget;
    }

    private static final class Fix {
        String userId;
        LocalDateTime time;
        double lat, lon, accuracy;
        Integer battery;
    }

    private static final class Setting {
        String id, kind, partnershipId, ownerId, name;
        boolean active;
        Map<String, Object> repetition, area, time;
        Boolean lastInside;
        LocalDateTime lastRecorded;
        final Map<LocalDate, String> dayHistory = new LinkedHashMap<>();
    }

    private static final class Command {
        String id, type, partnershipId, ownerId, watchedId, status, historyId;
        LocalDateTime started, ended;
    }

    private static final class Entry {
        final Fix fix;
        final Boolean inArea;
        final Command command;

        Entry(Fix fix, Boolean inArea, Command command) {
            this.fix = fix;
            this.inArea = inArea;
            this.command = command;
        }
    }

    private static final class History {
        String id, type, partnershipId, viewerId, settingName;
        Command command;
        Map<String, Object> searchTime, searchArea;
        LocalDateTime time;
        final List<Entry> entries = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Partnership> partnerships = new LinkedHashMap<>();
    private final List<Fix> fixes = new ArrayList<>();
    private final Map<String, Setting> settings = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Map<String, History> histories = new LinkedHashMap<>();
    private final Map<String, Object[]> qrTokens = new LinkedHashMap<>(); // token -> {userId, expiry}
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<Map<String, Object>> adSms = new ArrayList<>();
    private Map<String, Object> maintenance;
    private final Set<String> unreachable = new HashSet<>();
    private Clock clock = Clock.systemDefaultZone();
    private final Random random = new Random();
    private int serial;

    // ---- calls for tests and for the admin paths of StandInServer ----

    /** Marks an account paid: its payment types (and those of its partnerships) get {@code type}. */
    public synchronized void markPaid(String userId, String type) {
        List<String> types = user(userId).paymentTypes;
        if (!types.contains(type)) types.add(type);
    }

    /**
     * The device of {@code userId} stops (or starts again) answering: the commands that setting
     * writes queue for it then end FAILURE (the change is then not kept).
     */
    public synchronized void setUnreachable(String userId, boolean unreachable) {
        if (unreachable) this.unreachable.add(userId); else this.unreachable.remove(userId);
    }

    /** Every API call answers code 9000 with this alert until {@link #endMaintenance}. */
    public synchronized void startMaintenance(String title, String body) {
        maintenance = obj("title", title, "body", body);
    }

    public synchronized void endMaintenance() {
        maintenance = null;
    }

    /** The last verification code sent to {@code phoneNumber}, or null. */
    public synchronized String smsCode(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    /** The push token the last update of {@code userId} sent (its notificationToken). */
    public synchronized String notificationToken(String userId) {
        return user(userId).fcmToken;
    }

    /** Map mode the update call reports for the account: "NORMAL" or "BCP". */
    public synchronized void setMapMode(String userId, String map) {
        user(userId).map = map;
    }

    /** The clock of the server's own times (sessions, QR tokens, commands). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Advertising SMS requests received, in order. */
    /** For a tester: the fixes received, oldest first, as "userId lat,lon". */
    public synchronized List<String> receivedFixes() {
        List<String> out = new ArrayList<>();
        for (Fix f : fixes) out.add(f.userId + " " + f.lat + "," + f.lon);
        return out;
    }

    public synchronized List<Map<String, Object>> adSmsRequests() {
        return new ArrayList<>(adSms);
    }

    // ---- the API ----

    /** Answers one API call; throws {@link ApiError} for an error answer. */
    synchronized Object handle(String method, String path, Map<String, List<String>> query,
                               Map<String, List<String>> headers, Map<String, Object> body) {
        if (maintenance != null) {
            throw new ApiError(503, obj("code", 9000, "message", "under maintenance", "alert", maintenance));
        }
        String route = method + " " + path;
        switch (route) {
            case "POST v2/login": return login(headers, body);
            case "POST v2/logout": return logout(headers, body);
            case "POST v2/information/update": return update(headers, body);
            default: break;
        }
        User me = caller(headers);
        switch (route) {
            case "POST v2/users/search": return searchUsers(me, body);
            case "GET v2/users/token": return qrToken(me);
            case "POST v2/users": return updateUser(me, body);
            case "POST v2/users/phone": return registerPhone(me, body);
            case "POST v2/users/verify/phone": return verifyPhone(me, body);
            case "POST v2/users/delete": return deleteUser(me);
            case "GET v2/partnerships": return items(myPartnerships(me).stream().map(p -> partnershipView(p, me)));
            case "GET v2/partnerships/locations/latest": return latest(me);
            case "GET v2/partnerships/locations/daily": return daily(me, q(query, "partnershipId"), q(query, "date"));
            case "GET v2/histories": return histories(me, query);
            case "GET v2/histories/locations": return historyDetail(history(me, q(query, "historyId")));
            case "POST v2/partners/validation": return validate(me, body);
            case "POST v2/partners": return registerPartner(me, body);
            case "POST v2/partners/mutual": return registerMutual(me, body);
            case "POST v2/partners/approve": return approve(me, body);
            case "POST v2/partners/reject": return reject(me, body);
            case "POST v2/partners/delete":
            case "POST v2/partnerships/delete": return deletePartnership(me, body);
            case "POST v2/partners/update":
            case "POST v2/partnerships/update": return renamePartner(me, body);
            case "POST v2/logging": return logging(me, body);
            case "POST v2/information/locations": return notifyLocations(me, body);
            case "POST v2/commands/locations": return startCommand(me, body);
            case "POST v2/commands/locations/suspend": return suspendCommand(me, body);
            case "GET v2/commands/status": return commandStatus(me, q(query, "commandId"));
            case "GET v2/commands/locations": return commandLocations(me, query);
            case "POST v2/ad/sms": adSms.add(body); return obj();
            case "GET v2/poi/suggestion":
            case "GET v2/poi/search": return items(Places.byName(q(query, "name")).stream().map(Places::poi));
            case "GET v2/poi/address": return Places.address(Double.parseDouble(q(query, "lat")), Double.parseDouble(q(query, "lon")));
            default: break;
        }
        if (path.startsWith("v2/settings/")) return settings(me, method, path.substring("v2/settings/".length()), query, body);
        throw ApiError.of(404, 404, "no such API: " + route);
    }

    // ---- session ----

    private LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private String newId(String prefix) {
        return prefix + "-" + (++serial);
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw ApiError.of(404, 404, "no such user: " + id);
        return u;
    }

    private static String header(Map<String, List<String>> headers, String nameContains) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().toLowerCase().contains(nameContains)) return e.getValue().get(0);
        }
        return null;
    }

    private static String bearer(Map<String, List<String>> headers) {
        for (List<String> values : headers.values()) {
            for (String v : values) if (v.startsWith("Bearer ")) return v.substring("Bearer ".length()).trim();
        }
        return null;
    }

    /** The account of the idToken, else of the UUID header; created on first sight. */
    private User account(Map<String, List<String>> headers, String idToken) {
        String uuid = header(headers, "uuid");
        for (User u : users.values()) {
            if (u.deleted) continue;
            if (idToken != null ? idToken.equals(u.idToken) : (uuid != null && uuid.equals(u.uuid) && u.idToken == null)) return u;
        }
        User u = new User();
        u.id = newId("user");
        u.hash = Integer.toHexString(Objects.hash(u.id, random.nextInt()));
        u.uuid = uuid;
        u.idToken = idToken;
        users.put(u.id, u);
        return u;
    }

    private Session session(String token) {
        return session(token, false);
    }

    /** The caller's session; {@code renewing} (the update, which issues a new token) takes an unknown or expired one. */
    private Session session(String token, boolean renewing) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null && renewing) return null;
        if (s == null) throw ApiError.of(401, 2001, "access token is not valid");
        if (users.get(s.userId).deleted) throw ApiError.of(401, 2003, "user does not exist");
        switch (s.state) {
            case "REPLACED": throw ApiError.of(401, 2002, "logged in on another device");
            case "LOGGED_OUT": throw ApiError.of(401, 2004, "session has ended");
            default: break;
        }
        if (!renewing && s.issued.plus(TOKEN_LIFE).isBefore(now())) throw ApiError.of(401, 2001, "access token has expired");
        return s;
    }

    private User caller(Map<String, List<String>> headers) {
        return users.get(session(bearer(headers)).userId);
    }

    private Object login(Map<String, List<String>> headers, Map<String, Object> body) {
        User u = account(headers, str(body, "idToken"));
        return obj("account", obj(
                "paymentTypes", new ArrayList<>(u.paymentTypes),
                "isIntegrated", u.idToken != null,
                "users", List.of(userJson(u)),
                "partnershipsLists", List.of(obj("hash", u.hash,
                        "partnerships", myPartnerships(u).stream().map(p -> partnershipView(p, u)).collect(Collectors.toList()))),
                "events", List.of()));
    }

    private Object update(Map<String, List<String>> headers, Map<String, Object> body) {
        String idToken = str(body, "idToken");
        if ("auId".equals(str(body, "authMode")) && (idToken == null || idToken.isBlank())) {
            throw ApiError.of(401, 2000, "sign-in token must be refreshed");
        }
        String old = bearer(headers);
        if (old != null) session(old, true);
        User u = account(headers, idToken);
        u.fcmToken = str(body, "notificationToken");
        if (str(body, "platform") != null) u.platform = str(body, "platform");
        String uuid = header(headers, "uuid");
        Session s = null;
        for (Session other : sessions.values()) {
            if (!other.userId.equals(u.id) || !other.state.equals("ACTIVE")) continue;
            if (Objects.equals(other.uuid, uuid)) s = other;
            else other.state = "REPLACED";
        }
        if (s == null) {
            s = new Session();
            s.token = UUID.randomUUID().toString();
            s.userId = u.id;
            s.uuid = uuid;
            sessions.put(s.token, s);
        }
        s.issued = now();
        return obj("token", s.token, "map", u.map);
    }

    private Object logout(Map<String, List<String>> headers, Map<String, Object> body) {
        session(bearer(headers)).state = "LOGGED_OUT";
        return obj();
    }

    // ---- users ----

    private Map<String, Object> userJson(User u) {
        return obj("id", u.id, "hash", u.hash, "name", u.name,
                "icon", u.iconId == null ? null : obj("id", u.iconId),
                "phoneNumber", u.phone, "mailAddress", null, "mailRegisterStatus", null, "showsTerms", false);
    }

    private Object updateUser(User me, Map<String, Object> body) {
        if (!me.id.equals(str(body, "userId"))) throw ApiError.of(403, 403, "not your user");
        if (body.get("name") != null) me.name = str(body, "name");
        if (body.get("iconId") != null) me.iconId = num(body, "iconId").intValue();
        return obj();
    }

    private Object registerPhone(User me, Map<String, Object> body) {
        String phone = str(body, "phoneNumber");
        for (User u : users.values()) {
            if (u != me && !u.deleted && phone.equals(u.phone)) throw ApiError.of(400, 2101, "phone number is already registered");
        }
        me.pendingPhone = phone;
        me.pendingCode = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, me.pendingCode);
        System.out.println("[stand-in server] SMS verification code for " + phone + ": " + me.pendingCode);
        return obj();
    }

    private Object verifyPhone(User me, Map<String, Object> body) {
        if (me.pendingCode == null || !me.pendingCode.equals(str(body, "code"))) {
            throw ApiError.of(400, 2200, "verification code does not match");
        }
        me.phone = me.pendingPhone;
        me.pendingCode = null;
        me.pendingPhone = null;
        for (Partnership p : partnerships.values()) {
            if (p.targetId == null && me.phone.equals(p.targetPhone) && !p.requesterId.equals(me.id)) {
                p.targetId = me.id;
                p.status = "REQUESTED";
            }
        }
        return obj();
    }

    /** Account delete: the user is gone (its sessions answer 2003) with its partnerships and settings. */
    private Object deleteUser(User me) {
        me.deleted = true;
        for (Partnership p : myPartnerships(me)) partnerships.remove(p.id);
        settings.values().removeIf(s -> !partnerships.containsKey(s.partnershipId));
        return obj();
    }

    private Object qrToken(User me) {
        String token = UUID.randomUUID().toString().replace("-", "");
        qrTokens.put(token, new Object[] {me.id, now().plus(QR_LIFE)});
        return obj("token", token);
    }

    private Object searchUsers(User me, Map<String, Object> body) {
        List<User> found = new ArrayList<>();
        String token = str(body, "token");
        if (token != null) {
            Object[] t = qrTokens.get(token);
            if (t != null && !((LocalDateTime) t[1]).isBefore(now())) found.add(user((String) t[0]));
        } else {
            String phone = str(body, "phoneNumber");
            for (User u : users.values()) if (u != me && !u.deleted && phone != null && phone.equals(u.phone)) found.add(u);
        }
        List<Object> items = new ArrayList<>();
        for (User u : found) {
            Partnership p = between(me, u);
            items.add(obj("user", userJson(u), "partner", p == null ? null : partnerView(p, me)));
        }
        return obj("items", items);
    }

    // ---- partnerships ----

    private List<Partnership> myPartnerships(User me) {
        List<Partnership> l = new ArrayList<>();
        for (Partnership p : partnerships.values()) if (me.id.equals(p.requesterId) || me.id.equals(p.targetId)) l.add(p);
        return l;
    }

    private Partnership between(User me, User other) {
        for (Partnership p : myPartnerships(me)) if (other.id.equals(otherId(p, me))) return p;
        return null;
    }

    private static String otherId(Partnership p, User viewer) {
        return viewer.id.equals(p.requesterId) ? p.targetId : p.requesterId;
    }

    private Partnership partnership(User me, String id) {
        Partnership p = partnerships.get(id);
        if (p == null || !(me.id.equals(p.requesterId) || me.id.equals(p.targetId))) {
            throw ApiError.of(404, 404, "no such partnership: " + id);
        }
        return p;
    }

    private Map<String, Object> partnerView(Partnership p, User viewer) {
        boolean requester = viewer.id.equals(p.requesterId);
        String oid = otherId(p, viewer);
        User other = oid == null ? null : users.get(oid);
        String name = requester ? p.nameByRequester : p.nameByTarget;
        Integer icon = requester ? p.iconByRequester : p.iconByTarget;
        String phone = requester ? p.targetPhone : (other == null ? null : other.phone);
        return obj("name", name != null ? name : other != null && other.name != null ? other.name : String.valueOf(phone),
                "accountName", other == null ? null : other.name,
                "platform", requester ? p.targetPlatform : (other == null ? "unknown" : other.platform),
                "phoneNumber", phone == null ? "" : phone,
                "icon", icon == null ? null : obj("id", icon));
    }

    /** The status as {@code viewer} sees it (see the rules above). */
    private static String status(Partnership p, User viewer) {
        return "REGISTERED".equals(p.status) ? p.status : viewer.id.equals(p.requesterId) ? "TEMPORARY" : "REQUESTED";
    }

    private Map<String, Object> partnershipView(Partnership p, User viewer) {
        return obj("partnershipId", p.id, "partner", partnerView(p, viewer), "registerStatus", status(p, viewer),
                "paymentTypes", new ArrayList<>(viewer.paymentTypes));
    }

    private Map<String, Object> trackingPartnership(Partnership p, User viewer) {
        return obj("partnershipId", p.id, "partner", partnerView(p, viewer), "registerStatus", status(p, viewer),
                "userPhoneNumber", viewer.phone == null ? "" : viewer.phone);
    }

    private Object validate(User me, Map<String, Object> body) {
        Map<String, Object> partner = map(body, "partner");
        String phone = str(partner, "phoneNumber");
        List<Object> existing = new ArrayList<>();
        for (Partnership p : myPartnerships(me)) {
            if (phone.equals(partnerView(p, me).get("phoneNumber"))) {
                existing.add(obj("partnershipId", p.id, "partner", partnerView(p, me),
                        "userPhoneNumber", me.phone == null ? "" : me.phone, "registerStatus", status(p, me),
                        "paymentTypes", new ArrayList<>(me.paymentTypes)));
            }
        }
        // A number the user already has a partnership with is a partner conflict (3001).
        return obj("validPartnership", !phone.equals(me.phone), "modificationType", existing.isEmpty() ? "add" : "modify",
                "partnerships", existing, "error", existing.isEmpty() ? null : obj("code", 3001, "message", "partner is already registered"));
    }

    private Object registerPartner(User me, Map<String, Object> body) {
        Map<String, Object> partner = map(body, "partner");
        String phone = str(partner, "phoneNumber");
        if (phone.equals(me.phone)) throw ApiError.of(400, 400, "own phone number");
        for (Partnership p : myPartnerships(me)) {
            if (phone.equals(partnerView(p, me).get("phoneNumber"))) throw ApiError.of(400, 400, "partner is already registered");
        }
        Partnership p = new Partnership();
        p.id = newId("partnership");
        p.requesterId = me.id;
        p.targetPhone = phone;
        p.targetPlatform = str(partner, "platform");
        p.nameByRequester = str(partner, "name");
        p.iconByRequester = partner.get("iconId") == null ? null : num(partner, "iconId").intValue();
        for (User u : users.values()) if (u != me && !u.deleted && phone.equals(u.phone)) p.targetId = u.id;
        p.status = p.targetId == null ? "TEMPORARY" : "REQUESTED";
        partnerships.put(p.id, p);
        return obj();
    }

    private Object registerMutual(User me, Map<String, Object> body) {
        Map<String, Object> partner = map(body, "partner");
        User other = user(str(partner, "id"));
        if (other == me || between(me, other) != null) throw ApiError.of(400, 400, "partner is already registered");
        Partnership p = new Partnership();
        p.id = newId("partnership");
        p.requesterId = me.id;
        p.targetId = other.id;
        p.targetPhone = other.phone != null ? other.phone : str(partner, "phoneNumber");
        p.targetPlatform = other.platform;
        p.nameByRequester = str(partner, "name");
        p.iconByRequester = partner.get("iconId") == null ? null : num(partner, "iconId").intValue();
        p.status = "REGISTERED";
        partnerships.put(p.id, p);
        return obj();
    }

    private Object approve(User me, Map<String, Object> body) {
        Partnership p = partnership(me, str(body, "partnershipId"));
        if (!me.id.equals(p.targetId) || !"REQUESTED".equals(p.status)) throw ApiError.of(400, 400, "nothing to approve");
        p.status = "REGISTERED";
        return obj();
    }

    private Object reject(User me, Map<String, Object> body) {
        Partnership p = partnership(me, str(body, "partnershipId"));
        if (!me.id.equals(p.targetId) || !"REQUESTED".equals(p.status)) throw ApiError.of(400, 400, "nothing to reject");
        partnerships.remove(p.id);
        return obj();
    }

    private Object deletePartnership(User me, Map<String, Object> body) {
        Partnership p = partnership(me, str(body, "partnershipId"));
        partnerships.remove(p.id);
        settings.values().removeIf(s -> s.partnershipId.equals(p.id));
        return obj();
    }

    private Object renamePartner(User me, Map<String, Object> body) {
        Partnership p = partnership(me, str(body, "partnershipId"));
        Map<String, Object> partner = map(body, "partner");
        boolean requester = me.id.equals(p.requesterId);
        String name = str(partner, "name");
        Integer icon = partner.get("iconId") == null ? null : num(partner, "iconId").intValue();
        if (requester) {
            if (name != null) p.nameByRequester = name;
            if (icon != null) p.iconByRequester = icon;
            if (p.targetId == null && str(partner, "phoneNumber") != null) p.targetPhone = str(partner, "phoneNumber");
        } else {
            if (name != null) p.nameByTarget = name;
            if (icon != null) p.iconByTarget = icon;
        }
        return obj();
    }

    // ---- locations in ----

    /** A time with an offset is read as the same instant in the server's zone (this machine's). */
    private static LocalDateTime time(Object value) {
        String t = String.valueOf(value);
        try {
            return OffsetDateTime.parse(t).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        } catch (RuntimeException e) {
            return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t);
        }
    }

    private Fix fix(User me, Map<String, Object> body) {
        Fix f = new Fix();
        f.userId = me.id;
        f.time = time(body.get("datetime"));
        f.lat = Double.parseDouble(str(body, "lat"));
        f.lon = Double.parseDouble(str(body, "lon"));
        f.accuracy = Double.parseDouble(str(body, "accuracyDistance"));
        f.battery = body.get("batteryLevel") == null ? null : num(body, "batteryLevel").intValue();
        return f;
    }

    private Object logging(User me, Map<String, Object> body) {
        received(fix(me, body));
        return obj();
    }

    private Object notifyLocations(User me, Map<String, Object> body) {
        Fix f = fix(me, body);
        received(f);
        for (Object id : list(body, "partnershipIds")) {
            Partnership p = partnership(me, (String) id);
            String viewer = otherId(p, me);
            if (viewer == null) continue;
            History h = newHistory("manual-notification", p.id, viewer, f.time);
            h.entries.add(new Entry(f, null, null));
        }
        return obj();
    }

    /** Stores a fix of its sender and runs every rule that watches the sender. */
    private void received(Fix f) {
        Fix previous = latestFix(f.userId);
        fixes.add(f);
        for (Command c : commands.values()) {
            if (!"ONGOING".equals(refresh(c).status) || !f.userId.equals(c.watchedId) || f.time.isBefore(c.started)) continue;
            histories.get(c.historyId).entries.add(new Entry(f, null, c));
            if (c.type.equals("find")) finish(c, "DONE");
        }
        for (Setting s : new ArrayList<>(settings.values())) {
            Partnership p = partnerships.get(s.partnershipId);
            if (!s.active || p == null || !f.userId.equals(otherId(p, users.get(s.ownerId)))) continue;
            switch (s.kind) {
                case "area": {
                    LocalDate day = windowDay(s, f.time);
                    if (day != null) dayHistory(s, "area", day, f.time).entries.add(new Entry(f, inside(s, f), null));
                    break;
                }
                case "timer": {
                    LocalDate day = windowDay(s, f.time);
                    long interval = s.time.get("intervalMinute") == null ? 5 : ((Number) s.time.get("intervalMinute")).longValue();
                    if (day != null && (s.lastRecorded == null || !f.time.isBefore(s.lastRecorded.plusMinutes(interval)))) {
                        s.lastRecorded = f.time;
                        dayHistory(s, "timer", day, f.time).entries.add(new Entry(f, null, null));
                    }
                    break;
                }
                case "spot": {
                    boolean in = inside(s, f);
                    if (in && !Boolean.TRUE.equals(s.lastInside)) {
                        History h = newHistory("spot", s.partnershipId, s.ownerId, f.time);
                        h.settingName = s.name;
                        h.searchArea = s.area;
                        h.entries.add(new Entry(f, true, null));
                    }
                    s.lastInside = in;
                    break;
                }
                case "battery": {
                    boolean low = f.battery != null && f.battery < BATTERY_THRESHOLD;
                    boolean wasLow = previous != null && previous.battery != null && previous.battery < BATTERY_THRESHOLD;
                    if (low && !wasLow) newHistory("battery-notification", s.partnershipId, s.ownerId, f.time).entries.add(new Entry(f, null, null));
                    break;
                }
                default: break;
            }
        }
    }

    private Fix latestFix(String userId) {
        Fix latest = null;
        for (Fix f : fixes) if (f.userId.equals(userId) && (latest == null || !f.time.isBefore(latest.time))) latest = f;
        return latest;
    }

    private boolean inside(Setting s, Fix f) {
        Map<String, Object> centre = map(map(s.area, "centerPoint"), "coord");
        double d = Places.distance(f.lat, f.lon, ((Number) centre.get("lat")).doubleValue(), ((Number) centre.get("lon")).doubleValue());
        return d <= ((Number) s.area.get("radiusMeter")).doubleValue();
    }

    /** The day whose search window of {@code s} holds {@code t}, or null. */
    private static LocalDate windowDay(Setting s, LocalDateTime t) {
        LocalTime start = LocalTime.parse(pad(String.valueOf(s.time.get("start"))));
        for (LocalDate day : List.of(t.toLocalDate(), t.toLocalDate().minusDays(1))) {
            LocalDateTime from = day.atTime(start);
            LocalDateTime to;
            if (s.time.get("end") != null) {
                to = day.atTime(LocalTime.parse(pad(String.valueOf(s.time.get("end")))));
                if (!to.isAfter(from)) to = to.plusDays(1);
            } else {
                to = from.plusHours(s.time.get("durationHour") == null ? 1 : ((Number) s.time.get("durationHour")).longValue());
            }
            if (!t.isBefore(from) && t.isBefore(to) && repeats(s.repetition, day)) return day;
        }
        return null;
    }

    /** The search window as the histories give it: start and end as HH:mm:ss (their reader's form), whatever form the editor wrote. */
    private static Map<String, Object> historyTime(Map<String, Object> time) {
        Map<String, Object> m = new LinkedHashMap<>(time);
        for (String k : List.of("start", "end")) if (m.get(k) != null) m.put(k, LocalTime.parse(pad(String.valueOf(m.get(k)))).format(HH_MM_SS));
        return m;
    }

    private static String pad(String hm) {
        return hm.length() == 4 ? "0" + hm : hm;
    }

    private static boolean repeats(Map<String, Object> repetition, LocalDate day) {
        switch (String.valueOf(repetition.get("type"))) {
            case "ONCE": return repetition.get("date") != null && time(repetition.get("date")).toLocalDate().equals(day);
            case "WEEKLY": return ((List<?>) repetition.get("daysOfWeek")).contains(day.getDayOfWeek().name());
            default: return true;
        }
    }

    private History dayHistory(Setting s, String type, LocalDate day, LocalDateTime t) {
        String id = s.dayHistory.get(day);
        if (id != null && histories.containsKey(id)) return histories.get(id);
        History h = newHistory(type, s.partnershipId, s.ownerId, t);
        h.settingName = s.name;
        h.searchTime = historyTime(s.time);
        h.searchArea = s.area;
        s.dayHistory.put(day, h.id);
        return h;
    }

    private History newHistory(String type, String partnershipId, String viewerId, LocalDateTime t) {
        History h = new History();
        h.id = newId("history");
        h.type = type;
        h.partnershipId = partnershipId;
        h.viewerId = viewerId;
        h.time = t;
        histories.put(h.id, h);
        return h;
    }

    // ---- locations out ----

    private static String accuracyLevel(double metres) {
        return metres <= 50 ? "HIGH" : metres <= 300 ? "MIDDLE" : "LOW";
    }

    private static Map<String, Object> coord(Fix f) {
        return obj("lat", f.lat, "lon", f.lon);
    }

    private static Map<String, Object> tracking(Fix f) {
        return obj("datetime", DATE_TIME.format(f.time), "coord", coord(f), "accuracy", accuracyLevel(f.accuracy), "batteryLevel", f.battery);
    }

    private Object latest(User me) {
        List<Object> items = new ArrayList<>();
        for (Partnership p : myPartnerships(me)) {
            String oid = otherId(p, me);
            Fix f = oid == null ? null : latestFix(oid);
            items.add(obj("partnership", trackingPartnership(p, me), "tracking", f == null ? null : tracking(f)));
        }
        return obj("items", items);
    }

    private Object daily(User me, String partnershipId, String date) {
        Partnership p = partnership(me, partnershipId);
        LocalDateTime from = LocalDate.parse(date).atStartOfDay();
        LocalDateTime to = from.plusDays(1);
        String oid = otherId(p, me);
        List<Object> trackings = new ArrayList<>();
        for (Fix f : fixes) {
            if (f.userId.equals(oid) && !f.time.isBefore(from) && f.time.isBefore(to)) trackings.add(tracking(f));
        }
        return obj("startDateTime", DATE_TIME.format(from), "endDateTime", DATE_TIME.format(to),
                "partnership", trackingPartnership(p, me), "trackings", trackings);
    }

    // ---- histories ----

    private History history(User me, String id) {
        History h = histories.get(id);
        if (h == null || !me.id.equals(h.viewerId)) throw ApiError.of(404, 404, "no such history: " + id);
        return h;
    }

    private Map<String, Object> summary(History h) {
        User viewer = users.get(h.viewerId);
        Partnership p = partnerships.get(h.partnershipId);
        return obj("id", h.id,
                "partner", p == null ? obj("name", "", "accountName", null, "platform", "unknown", "phoneNumber", "") : partnerView(p, viewer),
                "functionType", h.type,
                "command", h.command == null ? null : commandJson(refresh(h.command)),
                "searchTime", h.searchTime, "settingName", h.settingName, "searchArea", h.searchArea,
                "datetime", DATE_TIME.format(h.time));
    }

    private Map<String, Object> historyDetail(History h) {
        List<Object> locations = new ArrayList<>();
        for (Entry e : h.entries) {
            Map<String, Object> address = Places.address(e.fix.lat, e.fix.lon);
            Map<String, Object> a = map(address, "address");
            locations.add(obj("acquisitionDatetime", DATE_TIME.format(e.fix.time),
                    "command", e.command == null ? null : commandJson(e.command),
                    "coord", coord(e.fix), "accuracy", accuracyLevel(e.fix.accuracy), "isInArea", e.inArea,
                    "addressName", a == null ? null : a.get("name"), "moveType", null, "batteryLevel", e.fix.battery));
        }
        return obj("summary", summary(h), "locations", locations);
    }

    private Object histories(User me, Map<String, List<String>> query) {
        if (!me.id.equals(q(query, "userId"))) throw ApiError.of(403, 403, "not your user");
        List<String> types = csv(q(query, "functionTypes"));
        List<String> ids = csv(q(query, "partnershipIds"));
        String date = q(query, "date");
        int limit = query.containsKey("limit") ? Integer.parseInt(q(query, "limit")) : 50;
        int offset = query.containsKey("offset") ? Integer.parseInt(q(query, "offset")) : 0;
        List<History> list = histories.values().stream()
                .filter(h -> me.id.equals(h.viewerId))
                .filter(h -> types.isEmpty() || types.contains(h.type))
                .filter(h -> ids.isEmpty() || ids.contains(h.partnershipId))
                .filter(h -> date == null || !h.time.toLocalDate().isAfter(LocalDate.parse(date)))
                .sorted(Comparator.comparing((History h) -> h.time).reversed())
                .collect(Collectors.toList());
        return items(list.stream().skip(offset).limit(limit).map(this::summary));
    }

    // ---- commands ----

    private static Map<String, Object> commandJson(Command c) {
        return obj("id", c.id, "status", c.status);
    }

    private void finish(Command c, String status) {
        c.status = status;
        c.ended = now();
    }

    /** Brings the status of a find/watch up to the server's time. */
    private Command refresh(Command c) {
        if (!"ONGOING".equals(c.status)) return c;
        if (c.type.equals("find") && !now().isBefore(c.started.plus(FIND_WAIT))) {
            Fix f = latestFix(c.watchedId);
            if (f == null) {
                finish(c, "FAILURE");
            } else {
                histories.get(c.historyId).entries.add(new Entry(f, null, c));
                finish(c, "DONE");
            }
        } else if (c.type.equals("watch") && !now().isBefore(c.started.plus(WATCH_LIFE))) {
            finish(c, "DONE");
        }
        return c;
    }

    private Command command(User me, String id) {
        Command c = commands.get(id);
        if (c == null || !me.id.equals(c.ownerId)) throw ApiError.of(404, 404, "no such command: " + id);
        return refresh(c);
    }

    private static ApiError conflict(int code, Command c) {
        return new ApiError(409, obj("error", obj("code", code, "message", "a " + c.type + " is in progress"),
                "conflictCommandId", c.id, "functionType", c.type));
    }

    private Command newCommand(User me, String type, String partnershipId, String status) {
        Command c = new Command();
        c.id = newId("command");
        c.type = type;
        c.partnershipId = partnershipId;
        c.ownerId = me.id;
        c.status = status;
        c.started = now().withNano(0); // the wire carries whole seconds
        if (!"ONGOING".equals(status)) c.ended = c.started;
        commands.put(c.id, c);
        return c;
    }

    private Object startCommand(User me, Map<String, Object> body) {
        Partnership p = partnership(me, str(body, "partnershipId"));
        String type = str(body, "functionType");
        if (!"REGISTERED".equals(p.status)) throw ApiError.of(400, 400, "partnership is not registered");
        String watched = otherId(p, me);
        for (Command c : commands.values()) {
            if (!"ONGOING".equals(refresh(c).status) || !(c.type.equals("find") || c.type.equals("watch"))) continue;
            if (c.partnershipId.equals(p.id)) throw conflict(409, c);
            if (c.type.equals("watch") && watched.equals(c.watchedId)) throw conflict(3001, c);
        }
        Command c = newCommand(me, type, p.id, "ONGOING");
        c.watchedId = watched;
        History h = newHistory(type, p.id, me.id, c.started);
        h.command = c;
        c.historyId = h.id;
        return obj("commandId", c.id);
    }

    private Object suspendCommand(User me, Map<String, Object> body) {
        Command c = command(me, str(body, "commandId"));
        if (!"ONGOING".equals(c.status)) throw ApiError.of(400, 400, "command is not in progress");
        finish(c, "DONE");
        return obj();
    }

    private Object commandStatus(User me, String id) {
        return obj("items", List.of(commandJson(command(me, id))));
    }

    private Object commandLocations(User me, Map<String, List<String>> query) {
        if (!me.id.equals(q(query, "requestId"))) throw ApiError.of(403, 403, "not your user");
        List<String> types = csv(q(query, "functionCodes"));
        List<Object> items = new ArrayList<>();
        for (String pid : query.getOrDefault("continuationTokens", List.of())) {
            Command last = null;
            for (Command c : commands.values()) {
                if (c.ownerId.equals(me.id) && c.partnershipId.equals(pid) && c.historyId != null
                        && (types.isEmpty() || types.contains(c.type))) last = c;
            }
            if (last == null) continue;
            refresh(last);
            items.add(historyDetail(histories.get(last.historyId)));
        }
        return obj("items", items);
    }

    // ---- settings ----

    private Map<String, Object> settingJson(Setting s, User me) {
        Map<String, Object> m = obj("id", s.id, "partnership", partnershipView(partnerships.get(s.partnershipId), me), "isActive", s.active);
        if (s.kind.equals("battery")) return m;
        m.put("notificationName", s.name);
        if (!s.kind.equals("spot")) m.put("searchRepetition", s.repetition);
        if (!s.kind.equals("timer")) m.put("searchArea", s.area);
        if (!s.kind.equals("spot")) m.put("searchTime", s.time);
        return m;
    }

    private Object settings(User me, String method, String rest, Map<String, List<String>> query, Map<String, Object> body) {
        String[] parts = rest.split("/");
        String kind = parts[0];
        if (!Arrays.asList("area", "timer", "spot", "battery").contains(kind)) throw ApiError.of(404, 404, "no such setting kind: " + kind);
        if (method.equals("GET") && parts.length == 1) {
            if (!me.id.equals(q(query, "userId"))) throw ApiError.of(403, 403, "not your user");
            if (kind.equals("battery")) {
                for (Partnership p : myPartnerships(me)) {
                    boolean has = settings.values().stream().anyMatch(s -> s.kind.equals("battery") && s.partnershipId.equals(p.id) && s.ownerId.equals(me.id));
                    if (!has) store(me, "battery", p.id, obj("isActive", false));
                }
            }
            return items(settings.values().stream().filter(s -> s.kind.equals(kind) && s.ownerId.equals(me.id)).map(s -> settingJson(s, me)));
        }
        String action = parts.length > 1 ? parts[1] : "";
        Setting s;
        switch (action) {
            case "register": {
                Partnership p = partnership(me, str(body, "partnershipId"));
                if (!kind.equals("spot")) limits(me, kind, p);
                s = store(me, kind, p.id, body);
                if (fails(me, s)) settings.remove(s.id);
                break;
            }
            case "update": {
                s = setting(me, kind, str(body, "id"));
                if (kind.equals("area") || kind.equals("timer")) {
                    if (!"REGISTERED".equals(partnership(me, s.partnershipId).status)) throw ApiError.of(400, 423, "partnership is not registered");
                }
                if (!fails(me, s)) fill(s, body);
                break;
            }
            case "delete": {
                s = setting(me, kind, str(body, "settingId"));
                if (!fails(me, s)) settings.remove(s.id);
                break;
            }
            default: throw ApiError.of(404, 404, "no such API: settings/" + rest);
        }
        if (kind.equals("spot")) return obj();
        return obj("commandId", newCommand(me, kind.equals("battery") ? "battery-notification" : kind, s.partnershipId, fails(me, s) ? "FAILURE" : "DONE").id);
    }

    /** A write of an area, timer or battery setting is a command to the partner's device: it ends FAILURE while that device is unreachable, and the change is then not kept. */
    private boolean fails(User me, Setting s) {
        return !s.kind.equals("spot") && unreachable.contains(otherId(partnerships.get(s.partnershipId), me));
    }

    private void limits(User me, String kind, Partnership p) {
        if (!"REGISTERED".equals(p.status)) throw ApiError.of(400, 423, "partnership is not registered");
        long count = settings.values().stream().filter(s -> s.kind.equals(kind) && s.partnershipId.equals(p.id) && s.ownerId.equals(me.id)).count();
        if (count >= MAX_SETTINGS) throw ApiError.of(409, 409, "too many " + kind + " settings");
    }

    private Setting setting(User me, String kind, String id) {
        Setting s = settings.get(id);
        if (s == null || !s.kind.equals(kind) || !s.ownerId.equals(me.id)) throw ApiError.of(404, 404, "no such setting: " + id);
        return s;
    }

    private Setting store(User me, String kind, String partnershipId, Map<String, Object> body) {
        Setting s = new Setting();
        s.id = newId(kind);
        s.kind = kind;
        s.partnershipId = partnershipId;
        s.ownerId = me.id;
        fill(s, body);
        settings.put(s.id, s);
        return s;
    }

    @SuppressWarnings("unchecked")
    private static void fill(Setting s, Map<String, Object> body) {
        if (body.get("isActive") != null) s.active = (Boolean) body.get("isActive");
        if (body.get("notificationName") != null) s.name = str(body, "notificationName");
        if (body.get("searchRepetition") != null) s.repetition = (Map<String, Object>) body.get("searchRepetition");
        if (body.get("searchArea") != null) s.area = (Map<String, Object>) body.get("searchArea");
        if (body.get("searchTime") != null) s.time = (Map<String, Object>) body.get("searchTime");
        s.lastInside = null;
        s.lastRecorded = null;
    }

    // ---- small readers ----

    private static Map<String, Object> items(java.util.stream.Stream<? extends Object> items) {
        return obj("items", items.collect(Collectors.toList()));
    }

    private static String q(Map<String, List<String>> query, String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static List<String> csv(String value) {
        if (value == null || value.isBlank()) return List.of();
        return Arrays.stream(value.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? null : v.toString();
    }

    private static Number num(Map<String, Object> m, String key) {
        return (Number) m.get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String key) {
        return m == null ? null : (Map<String, Object>) m.get(key);
    }

    private static List<?> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? List.of() : (List<?>) v;
    }
}
