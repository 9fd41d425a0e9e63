// 替身：代替厂家的应用服务器（拿不到）。在 mmkpad.server 指定的回环地址上回答应用经 net/AbstractHttpClient、
// net/GameAbstractHttpClient、net/http/OkHttp 发出的表单请求：
//   /api/...  (Config.URL_ROOT)      MessageDTO 一族：returnCode + returnMessage + 各字段
//   /game/... (Config.GAME_URL_ROOT) BaseDataDTO 一族：code + msg + data（另带 returnCode/returnMessage）
//   /img/...  (Config.IMAGE_ROOT)    引导图和头像：按路径生成的纯色 PNG
//   /mmkwx/problem_Manual.html、/mmkwx/problem.html (Config.HELP_ROOT)  使用帮助的两页：标题和一行说明
// 收到的数据只存在内存里；机构账号、康复模板、引导图路径和游戏奖品设置来自同目录的 seed.json。
// 返回码与 net.http.ReturnCodeType 同一张表。
package com.selviro.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class ServerStandIn {

    // 返回码（与 ReturnCodeType 一致）
    static final String OK = "200", TOKEN = "401", PSWDERROR = "1001", RECOIDERROR = "1002", EXIST = "1003",
            NOTEXIST = "1004", OTHER_ROLE = "11001", ALREADY = "1005", UNQUALIFY = "1006", FAIL = "500";
    // 应用里 INITIATIVE 疗程 48 天，完成 39 天即可领奖（ShareWithGiftActivity）
    static final int COURSE_AWARD_DAYS = 39;

    private static ServerStandIn running;

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final String where;
    private final HttpServer http;
    private final Map<String, Map<String, Object>> models = new HashMap<>(); // recoveryType|name -> 模板
    private final Map<String, Object> seed;

    private final Map<String, Map<String, Object>> institutions = new LinkedHashMap<>(); // 账号 -> 机构
    private final Map<String, Map<String, Object>> instTokens = new HashMap<>();
    private final Map<Long, Map<String, Object>> members = new LinkedHashMap<>();
    private final List<Map<String, Object>> therapists = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(); // 手机号 -> 短信验证码
    private final Map<String, Map<String, Object>> plans = new HashMap<>(); // 会员|康复类型
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<Map<String, Object>> exercises = new ArrayList<>();
    private final List<Map<String, Object>> gameRecords = new ArrayList<>();
    private final Set<String> likes = new HashSet<>(); // 游戏记录|会员
    private final Map<String, String> gameAwardCodes = new HashMap<>(); // 会员|游戏|年|季度
    private final Map<String, Map<String, Object>> usrAwards = new HashMap<>(); // 会员|模式

    /** 启动（已在运行则直接返回同一个实例）。 */
    public static synchronized ServerStandIn start() {
        if (running == null) {
            try {
                running = new ServerStandIn();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** 最近发给该手机号、尚未用掉的短信验证码。 */
    public static String lastCode(String mobile) {
        ServerStandIn s = running;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.codes.get(mobile);
        }
    }

    public static void main(String[] args) {
        System.out.println("服务器替身监听 " + start().where + " （/api、/game、/img/、/mmkwx/）");
    }

    @SuppressWarnings("unchecked")
    private ServerStandIn() throws IOException {
        URI u = URI.create(System.getProperty("mmkpad.server", "http://127.0.0.1:18866"));
        where = u.toString();
        try (InputStream in = ServerStandIn.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        for (Object o : (List<Object>) seed.get("institutions")) {
            Map<String, Object> inst = new LinkedHashMap<>((Map<String, Object>) o);
            inst.put("id", String.valueOf(ids.incrementAndGet()));
            institutions.put((String) inst.get("account"), inst);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("models")).entrySet()) {
            for (Object o : (List<Object>) e.getValue()) {
                Map<String, Object> m = (Map<String, Object>) o;
                m.put("id", ids.incrementAndGet());
                m.put("recoveryType", e.getKey());
                models.put(e.getKey() + "|" + m.get("name"), m);
            }
        }
        http = HttpServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> f = form(new String(body.toByteArray(), StandardCharsets.UTF_8));
        synchronized (this) {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                type = "image/png";
                out = png(path);
            } else if (path.equals("/mmkwx/problem_Manual.html") || path.equals("/mmkwx/problem.html")) {
                type = "text/html; charset=utf-8";
                out = helpPage(path.endsWith("_Manual.html") ? "使用手册" : "常见问题");
            } else if (path.startsWith("/api/")) {
                out = gson.toJson(replyApi(path.substring(4), f)).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/game/")) {
                out = gson.toJson(replyGame(path.substring(5), f)).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                out = new byte[0];
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return f;
    }

    private Map<String, Object> replyApi(String p, Map<String, String> f) {
        Map<String, Object> r = new LinkedHashMap<>();
        try {
            Map<String, Object> fields = api(p, f);
            r.put("returnCode", OK);
            r.put("returnMessage", "成功");
            r.putAll(fields);
        } catch (RuntimeException e) {
            Fail x = fail(e);
            r.put("returnCode", x.code);
            r.put("returnMessage", x.getMessage());
        }
        return r;
    }

    private Map<String, Object> replyGame(String p, Map<String, String> f) {
        Map<String, Object> r = new LinkedHashMap<>();
        Object data = null;
        Fail x = null;
        try {
            data = game(p, f);
        } catch (RuntimeException e) {
            x = fail(e);
        }
        r.put("code", x == null ? OK : x.code);
        r.put("msg", x == null ? "成功" : x.getMessage());
        r.put("returnCode", r.get("code"));
        r.put("returnMessage", r.get("msg"));
        r.put("data", data);
        return r;
    }

    private static Fail fail(RuntimeException e) {
        if (e instanceof Fail) {
            return (Fail) e;
        }
        e.printStackTrace();
        return new Fail(FAIL, "操作失败");
    }

    // ---------------- URL_ROOT ----------------

    private Map<String, Object> api(String p, Map<String, String> f) {
        Map<String, Object> r = new LinkedHashMap<>();
        switch (p) {
            case "/user/restPwdMobileVcode":
                if (!institutions.containsKey(f.get("mobile"))) {
                    throw new Fail(NOTEXIST, "该账号不存在");
                }
                // 继续发码
            case "/user/loginVcode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(f.get("mobile"), code);
                System.out.println("SMS code for " + f.get("mobile") + ": " + code);
                return r;
            }
            case "/user/otpLogin": {
                checkCode(f.get("mobile"), f.get("vcode"));
                Map<String, Object> m = null;
                for (Map<String, Object> x : members.values()) {
                    if (x.get("mobile").equals(f.get("mobile"))) {
                        m = x;
                    }
                }
                if (m == null) {
                    long id = ids.incrementAndGet();
                    m = new LinkedHashMap<>();
                    m.put("id", id);
                    m.put("mobile", f.get("mobile"));
                    m.put("avatar", "avatar/" + id + ".png");
                    m.put("usrRole", "0");
                    m.put("statu", "1");
                    m.put("token", UUID.randomUUID().toString());
                    m.put("dateCreated", now("yyyy-MM-dd"));
                    members.put(id, m);
                }
                m.put("lastLogin", now("yyyy-MM-dd HH:mm:ss"));
                Map<String, Object> d = new LinkedHashMap<>(m);
                d.put("usrid", m.get("id"));
                r.put("data", d);
                return r;
            }
        }
        Map<String, Object> me = memberByToken(f.get("token"));
        // 机构“跳过”患者时不带 token：首页的只读请求按“没有数据”回答，不算登录失效
        boolean anonymous = f.get("token") == null && (p.equals("/recovery/getPlan") || p.equals("/recovery/getRecordsHome"));
        if (me == null && !anonymous) {
            throw new Fail(TOKEN, "登录已失效，请重新登录");
        }
        Object uid = me == null ? null : me.get("id");
        String type = f.get("recoveryType");
        switch (p) {
            case "/user/updateUsrInfo":
                for (String k : new String[]{"nickName", "avatar", "gender", "fetusNum", "dueDate", "birthType", "birthday"}) {
                    if (f.containsKey(k)) {
                        me.put(k, f.get(k));
                    }
                }
                me.put("dateModified", now("yyyy-MM-dd HH:mm:ss"));
                return r;
            case "/recovery/getPlan": { // getPlan / getModels / getImgs 共用此路径
                r.put("plan", plan(uid, type));
                List<Object> ms = new ArrayList<>();
                Object list = ((Map<?, ?>) seed.get("models")).get(type);
                if (list != null) {
                    ms.addAll((List<?>) list);
                }
                r.put("models", ms);
                List<Object> imgs = new ArrayList<>();
                Object paths = ((Map<?, ?>) seed.get("imgs")).get(type);
                for (Object path : paths == null ? Collections.emptyList() : (List<?>) paths) {
                    Map<String, Object> img = new LinkedHashMap<>();
                    img.put("recoveryType", type);
                    img.put("imgs", path);
                    img.put("seq", imgs.size() + 1);
                    imgs.add(img);
                }
                r.put("imgs", imgs);
                return r;
            }
            case "/recovery/savePlan": {
                Map<String, Object> plan = plans.get(uid + "|" + type);
                if (plan == null) {
                    plan = new LinkedHashMap<>();
                    plan.put("id", ids.incrementAndGet());
                    plans.put(uid + "|" + type, plan);
                }
                put(plan, f, "recoveryType", "recoveryName", "modelName", "planTime", "reserved", "setting");
                putNum(plan, f, "dayTimes", "useDay");
                Map<String, Object> model = models.get(type + "|" + f.get("modelName"));
                plan.put("intervalDay", model == null ? null : model.get("intervalDay"));
                r.putAll(plan(uid, type));
                return r;
            }
            case "/recovery/saveRecord": {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("id", ids.incrementAndGet());
                rec.put("memberId", uid);
                put(rec, f, "startTimeYMD", "startTimeHS", "modelName", "recoveryType", "reportsData", "therapistId", "therapistName");
                putNum(rec, f, "maxStrength", "recoveryUseTime", "dayTimes", "useDay", "organizationId");
                records.add(rec);
                return r;
            }
            case "/recovery/getRecords":
                r.put("records", records(uid, type, f.get("startTimeYM"), null));
                return r;
            case "/recovery/getRecordsHome": { // 各类型次数 + 训练日期
                Set<String> days = new TreeSet<>();
                for (String t : f.get("recoveryTypes").split(",")) {
                    List<Map<String, Object>> l = records(uid, t.trim(), f.get("startTimeYM"), null);
                    for (Map<String, Object> rec : l) {
                        days.add(String.valueOf(rec.get("startTimeYMD")));
                    }
                    r.put(t.trim(), l.size());
                }
                r.put("days", String.join(",", days));
                return r;
            }
            case "/exercise/getModeInfo":
                r.putAll(modeInfo(uid, f.get("mode")));
                return r;
            case "/exercise/findExercise": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> e : exercises) {
                    if (e.get("memberId").equals(uid) && e.get("mode").equals(f.get("mode"))
                            && (num(f, "seq") == null || num(f, "seq").equals(e.get("seq")))
                            && (num(f, "days") == null || num(f, "days").equals(e.get("days")))) {
                        l.add(e);
                    }
                }
                Collections.sort(l, (a, b) -> String.valueOf(a.get("begin")).compareTo(String.valueOf(b.get("begin"))));
                r.put("data", l);
                r.put("list", l);
                return r;
            }
            case "/exercise/saveModeExercise": {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", ids.incrementAndGet());
                e.put("memberId", uid);
                put(e, f, "mode", "begin", "end");
                putNum(e, f, "seq", "days", "actualTime", "actualCount");
                exercises.add(e);
                return r;
            }
            case "/user/usrAward": { // 疗程礼品码：每人每模式一个
                String key = uid + "|" + f.get("mode");
                if (!usrAwards.containsKey(key)) {
                    if (n(modeInfo(uid, f.get("mode")).get("days")) < COURSE_AWARD_DAYS) {
                        throw new Fail(UNQUALIFY, "训练天数未达到领取条件");
                    }
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("usrid", uid);
                    a.put("code", awardCode());
                    put(a, f, "mode", "modeName", "exercise", "goods");
                    a.put("delivery", false);
                    a.put("dateCreated", now("yyyy-MM-dd HH:mm:ss"));
                    usrAwards.put(key, a);
                }
                r.putAll(usrAwards.get(key));
                return r;
            }
            default:
                throw new Fail(FAIL, "未知接口");
        }
    }

    /** 会员某类型的方案，recoveredDay 为按该方案做过的记录数。 */
    private Map<String, Object> plan(Object uid, String type) {
        Map<String, Object> plan = plans.get(uid + "|" + type);
        if (plan == null) {
            return null;
        }
        Map<String, Object> p = new LinkedHashMap<>(plan);
        p.put("recoveredDay", records(uid, type, null, (String) plan.get("modelName")).size());
        return p;
    }

    private List<Map<String, Object>> records(Object uid, String type, String ym, String modelName) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> rec : records) {
            if (rec.get("memberId").equals(uid) && type.equals(rec.get("recoveryType"))
                    && (ym == null || ym.isEmpty() || String.valueOf(rec.get("startTimeYMD")).startsWith(ym))
                    && (modelName == null || modelName.equals(rec.get("modelName")))) {
                l.add(rec);
            }
        }
        return l;
    }

    /**
     * 阶段进度取最后（阶段、天数最大）的一次训练；days 按应用的阶段规则折算总天数：
     * PDJ 第 1 阶段 3 天、之后每阶段 6 天（共 4 阶段）；INITIATIVE 前 4 阶段各 7 天、之后各 10 天（共 6 阶段，48 天）。
     */
    private Map<String, Object> modeInfo(Object uid, String mode) {
        long seq = 0, seqDays = 0, nums = 0;
        for (Map<String, Object> e : exercises) {
            if (e.get("memberId").equals(uid) && e.get("mode").equals(mode)) {
                nums++;
                if (n(e.get("seq")) > seq || n(e.get("seq")) == seq && n(e.get("days")) > seqDays) {
                    seq = n(e.get("seq"));
                    seqDays = n(e.get("days"));
                }
            }
        }
        long days;
        if (seq == 0) {
            days = 0;
        } else if ("PDJ".equals(mode)) {
            days = seq <= 1 ? seqDays : 3 + (seq - 2) * 6 + seqDays;
        } else if ("INITIATIVE".equals(mode)) {
            days = seq <= 4 ? (seq - 1) * 7 + seqDays : 28 + (seq - 5) * 10 + seqDays;
        } else {
            days = nums;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("mode", mode);
        r.put("seq", seq);
        r.put("seqDays", seqDays);
        r.put("days", days);
        r.put("nums", nums);
        return r;
    }

    // ---------------- GAME_URL_ROOT ----------------

    private Object game(String p, Map<String, String> f) {
        switch (p) {
            case "/ipad/member/login.v2": {
                Map<String, Object> inst = institutions.get(f.get("account"));
                if (inst == null) {
                    throw new Fail(NOTEXIST, "账号不存在");
                }
                if (!inst.get("password").equals(f.get("password"))) {
                    throw new Fail(PSWDERROR, "密码错误");
                }
                if (!inst.get("role").equals(f.get("userRole"))) {
                    throw new Fail(OTHER_ROLE, "账号角色不符");
                }
                String token = UUID.randomUUID().toString();
                instTokens.put(token, inst);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", inst.get("id"));
                d.put("token", token);
                d.put("organName", inst.get("organName"));
                return d;
            }
            case "/ipad/member/updatePassword": {
                Map<String, Object> inst = institutions.get(f.get("headMobile"));
                if (inst == null) {
                    throw new Fail(NOTEXIST, "账号不存在");
                }
                checkCode(f.get("headMobile"), f.get("vcode"));
                inst.put("password", f.get("newPassword"));
                return null;
            }
        }
        if (p.startsWith("/ipad/member/")) {
            return institutionCall(p, f);
        }
        // 游戏接口：有会员 token 以 token 认人，否则按 userId
        Map<String, Object> me = f.get("token") != null ? memberByToken(f.get("token"))
                : num(f, "userId") == null ? null : members.get(num(f, "userId"));
        if (me == null && f.get("token") != null) {
            throw new Fail(TOKEN, "登录已失效，请重新登录");
        }
        switch (p) {
            case "/v3/game/addGameRecord.v3": {
                if (me == null) {
                    throw new Fail(NOTEXIST, "用户不存在");
                }
                Calendar c = Calendar.getInstance();
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("id", ids.incrementAndGet());
                rec.put("memberId", me.get("id"));
                putNum(rec, f, "gameType", "score", "duration");
                put(rec, f, "remark");
                rec.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
                rec.put("year", (long) c.get(Calendar.YEAR));
                rec.put("quarter", (long) c.get(Calendar.MONTH) / 3 + 1);
                rec.put("zan", 0L);
                gameRecords.add(rec);
                return rec;
            }
            case "/v3/game/queryGameRecord.v3": { // 我的游戏记录，最新在前，分页从 1 开始
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> rec : gameRecords) {
                    if (me != null && rec.get("memberId").equals(me.get("id")) && rec.get("gameType").equals(num(f, "gameType"))) {
                        mine.add(0, rec);
                    }
                }
                int rows = num(f, "rows").intValue(), from = Math.min(mine.size(), (num(f, "page").intValue() - 1) * rows);
                return listOf(mine.subList(from, Math.min(mine.size(), from + rows)));
            }
            case "/v3/game/queryGameRanking.v3": { // 本季度每人最高分排名，分页从 1 开始
                Map<Object, Map<String, Object>> best = new LinkedHashMap<>();
                for (Map<String, Object> rec : gameRecords) {
                    if (rec.get("gameType").equals(num(f, "gameType")) && rec.get("year").equals(num(f, "quarterTime"))
                            && rec.get("quarter").equals(num(f, "quarter"))) {
                        Map<String, Object> b = best.get(rec.get("memberId"));
                        if (b == null || n(rec.get("score")) > n(b.get("score"))) {
                            best.put(rec.get("memberId"), rec);
                        }
                    }
                }
                List<Map<String, Object>> sorted = new ArrayList<>();
                for (Map<String, Object> b : best.values()) {
                    if (!"1".equals(f.get("isme")) || me != null && b.get("memberId").equals(me.get("id"))) {
                        sorted.add(b);
                    }
                }
                Collections.sort(sorted, (a, b) -> a.get("score").equals(b.get("score"))
                        ? Long.compare(n(a.get("id")), n(b.get("id"))) : Long.compare(n(b.get("score")), n(a.get("score"))));
                long rows = num(f, "rows"), from = (num(f, "page") - 1) * rows;
                List<Object> page = new ArrayList<>();
                for (long i = Math.max(from, 0); i < sorted.size() && i < from + rows; i++) {
                    page.add(rankBean(sorted.get((int) i), me));
                }
                return listOf(page);
            }
            case "/v3/game/zanGameRecord.v3": { // 点赞 / 取消点赞
                Map<String, Object> rec = gameRecord(f.get("gameRecordId"));
                if (me == null) {
                    throw new Fail(NOTEXIST, "用户不存在");
                }
                String key = rec.get("id") + "|" + me.get("id");
                if (!likes.remove(key)) {
                    likes.add(key);
                }
                rec.put("zan", n(rec.get("zan")) + (likes.contains(key) ? 1 : -1));
                return rankBean(rec, me);
            }
            case "/v3/game/queryAward.v3": {
                List<Object> liste = new ArrayList<>();
                Object award = ((Map<?, ?>) seed.get("awards")).get(f.get("gameType"));
                if (award != null) {
                    liste.add(award);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("liste", liste);
                return d;
            }
            case "/v3/game/myGameAwardCode.v3": { // 成绩超过奖品分数线才发码，每人每游戏每季度一个
                Map<String, Object> rec = gameRecord(f.get("gameRecordId"));
                String key = rec.get("memberId") + "|" + rec.get("gameType") + "|" + rec.get("year") + "|" + rec.get("quarter");
                if (gameAwardCodes.containsKey(key)) {
                    throw new Fail(ALREADY, "礼品码已领取");
                }
                Map<?, ?> award = (Map<?, ?>) ((Map<?, ?>) seed.get("awards")).get(String.valueOf(rec.get("gameType")));
                if (award == null || n(rec.get("score")) <= n(award.get("score"))) {
                    throw new Fail(UNQUALIFY, "成绩未达到领取条件");
                }
                gameAwardCodes.put(key, awardCode());
                return gameAwardCodes.get(key);
            }
            default:
                throw new Fail(FAIL, "未知接口");
        }
    }

    /** 机构接口（post4，机构 token）：患者与治疗师管理。 */
    private Object institutionCall(String p, Map<String, String> f) {
        Map<String, Object> inst = f.get("token") == null ? null : instTokens.get(f.get("token"));
        if (inst == null) {
            throw new Fail(TOKEN, "登录已失效，请重新登录");
        }
        Object iid = inst.get("id");
        switch (p) {
            case "/ipad/member/findPatientn.v2": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> m : members.values()) {
                    if (iid.equals(m.get("institutionId"))) {
                        l.add(m);
                    }
                }
                return listOf(l);
            }
            case "/ipad/member/bindingPatientn.v2": {
                Map<String, Object> m = members.get(num(f, "patientnId"));
                if (m == null) {
                    throw new Fail(NOTEXIST, "患者不存在");
                }
                if (iid.equals(m.get("institutionId"))) {
                    throw new Fail(EXIST, "该患者已绑定");
                }
                m.put("institutionId", iid);
                return null;
            }
            case "/ipad/member/delBindingPatientn.v2":
                patient(iid, num(f, "patientnId")).remove("institutionId");
                return null;
            case "/ipad/member/updatePatientn.v2": {
                Map<String, Object> m = patient(iid, num(f, "id"));
                put(m, f, "city", "stretchMark", "therapistName", "therapistMobile");
                for (Map<String, Object> t : therapists) {
                    if (iid.equals(t.get("institutionId")) && t.get("mobile").equals(f.get("therapistMobile"))) {
                        m.put("therapistId", String.valueOf(t.get("id")));
                    }
                }
                return null;
            }
            case "/ipad/member/findTherapist.v2": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> t : therapists) {
                    if (iid.equals(t.get("institutionId"))) {
                        l.add(t);
                    }
                }
                return listOf(l);
            }
            case "/ipad/member/bindingTherapist.v2":
            case "/ipad/member/reviseTherapist.v2": {
                Map<String, Object> t = p.contains("reviseTherapist") ? therapist(iid, f.get("id")) : null;
                for (Map<String, Object> o : therapists) {
                    if (o != t && iid.equals(o.get("institutionId")) && o.get("mobile").equals(f.get("mobile"))) {
                        throw new Fail(EXIST, "该手机号已存在");
                    }
                }
                if (t == null) {
                    t = new LinkedHashMap<>();
                    t.put("id", ids.incrementAndGet());
                    t.put("institutionId", iid);
                    therapists.add(t);
                }
                t.put("usrName", f.get("userName"));
                t.put("mobile", f.get("mobile"));
                for (Map<String, Object> m : members.values()) {
                    if (String.valueOf(t.get("id")).equals(m.get("therapistId"))) {
                        m.put("therapistName", t.get("usrName"));
                        m.put("therapistMobile", t.get("mobile"));
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("date", t);
                return d;
            }
            case "/ipad/member/delTherapist.v2": {
                if (!inst.get("password").equals(f.get("password"))) {
                    throw new Fail(PSWDERROR, "密码错误");
                }
                Map<String, Object> t = therapist(iid, f.get("id"));
                therapists.remove(t);
                for (Map<String, Object> m : members.values()) {
                    if (String.valueOf(t.get("id")).equals(m.get("therapistId"))) {
                        m.remove("therapistId");
                        m.remove("therapistName");
                        m.remove("therapistMobile");
                    }
                }
                return null;
            }
            default:
                throw new Fail(FAIL, "未知接口");
        }
    }

    private Map<String, Object> patient(Object iid, Long id) {
        Map<String, Object> m = members.get(id);
        if (m == null || !iid.equals(m.get("institutionId"))) {
            throw new Fail(NOTEXIST, "患者不存在");
        }
        return m;
    }

    private Map<String, Object> therapist(Object iid, String id) {
        for (Map<String, Object> t : therapists) {
            if (iid.equals(t.get("institutionId")) && String.valueOf(t.get("id")).equals(id)) {
                return t;
            }
        }
        throw new Fail(NOTEXIST, "治疗师不存在");
    }

    private Map<String, Object> gameRecord(String id) {
        for (Map<String, Object> rec : gameRecords) {
            if (String.valueOf(rec.get("id")).equals(id)) {
                return rec;
            }
        }
        throw new Fail(NOTEXIST, "游戏记录不存在");
    }

    private Map<String, Object> rankBean(Map<String, Object> rec, Map<String, Object> me) {
        Map<String, Object> u = members.get(rec.get("memberId"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("gameId", rec.get("id"));
        b.put("score", rec.get("score"));
        b.put("userName", u.get("nickName") != null ? u.get("nickName") : u.get("mobile"));
        b.put("userMobile", u.get("mobile"));
        b.put("zan", rec.get("zan"));
        b.put("isZan", me != null && likes.contains(rec.get("id") + "|" + me.get("id")) ? "Y" : "N");
        b.put("createTime", rec.get("createTime"));
        return b;
    }

    // ---------------- 工具 ----------------

    /** BaseListDTO：PaitentDTO 读 getDate()，其余读 getList()，两个都给。 */
    private static Map<String, Object> listOf(List<?> l) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", l);
        d.put("date", l);
        d.put("total", l.size());
        return d;
    }

    private Map<String, Object> memberByToken(String token) {
        for (Map<String, Object> m : members.values()) {
            if (m.get("token").equals(token)) {
                return m;
            }
        }
        return null;
    }

    private void checkCode(String mobile, String vcode) {
        if (vcode == null || !vcode.equals(codes.get(mobile))) {
            throw new Fail(RECOIDERROR, "验证码错误");
        }
        codes.remove(mobile);
    }

    private String awardCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        return sb.toString();
    }

    private static void put(Map<String, Object> m, Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (f.containsKey(k)) {
                m.put(k, f.get(k));
            }
        }
    }

    private static void putNum(Map<String, Object> m, Map<String, String> f, String... keys) {
        for (String k : keys) {
            if (num(f, k) != null) {
                m.put(k, num(f, k));
            }
        }
    }

    private static Long num(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    private static long n(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** 使用帮助的一页（Config.HELP_ROOT）：标题和一行说明。 */
    private static byte[] helpPage(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>盆底康复 Pad 端的" + title + "页面（帮助站点的替身）。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** 按路径生成一张纯色 PNG。 */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | path.hashCode() & 0x7f7f7f;
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
