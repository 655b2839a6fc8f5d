package mainremote;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Random;

import javax.imageio.ImageIO;

import static mainremote.Server.fail;
import static mainremote.Server.now;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.reply;

/**
 * Login side: picture check code, password and quick login, login info, the two-months employee message,
 * the employee state, the version check and the patch download.
 */
public class LoginApi {

    static void register(Server s) {
        s.on("40001", "50018", LoginApi::checkCode);
        s.on("40003", "login", LoginApi::login);
        s.on("40003", "quickLogin", LoginApi::quickLogin);
        s.on("40003", "50010", LoginApi::loginInfo);
        s.on("40003", "50056", LoginApi::newEmployee);
        s.on("40000", "60001", LoginApi::userState);
        s.onPath("/mobileapp/getVersion.json", LoginApi::version);
        s.onPath("/patch/", LoginApi::patch);
    }

    /** Segments a..g (top, upper right, lower right, bottom, lower left, upper left, middle) of 0..9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** 50018: a new 4-digit code, drawn into a PNG, sent as Base64 in checkCodeUrl. */
    static Object checkCode(Server.Req r) throws Exception {
        Random rnd = new Random();
        r.s.checkCode = String.format("%04d", rnd.nextInt(10000));
        BufferedImage img = new BufferedImage(120, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 36);
        for (int i = 0; i < 60; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)));
            g.fillRect(rnd.nextInt(120), rnd.nextInt(36), 2, 2);
        }
        for (int i = 0; i < 4; i++) {
            int m = SEGMENTS[r.s.checkCode.charAt(i) - '0'];
            int x = 10 + i * 27, y = 4 + rnd.nextInt(4), w = 18, h = 26, t = 4;
            int[][] seg = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t}};
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), 60 + rnd.nextInt(120)));
            for (int k = 0; k < 7; k++) {
                if ((m >> k & 1) != 0) {
                    g.fillRect(seg[k][0], seg[k][1], seg[k][2], seg[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return okData(new JSONObject().fluentPut("checkCodeUrl", Base64.getEncoder().encodeToString(png.toByteArray())));
    }

    /** login: username = Base64 of the worker number, password = lowercase hex MD5, checkCode = the last code. */
    static Object login(Server.Req r) throws Exception {
        String code = r.s.checkCode;
        r.s.checkCode = null;
        if (code == null || !code.equals(r.str("checkCode").trim())) {
            return fail("20001", "验证码错误，请重新获取");
        }
        String no;
        try {
            no = new String(Base64.getDecoder().decode(r.str("username")), "UTF-8").trim();
        } catch (IllegalArgumentException e) {
            no = "";
        }
        JSONObject u = r.s.user(no);
        if (u == null || !no.equals(u.getString("workerNo"))) {
            return fail("20002", "工号不存在");
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(u.getString("password").getBytes("UTF-8"))));
        if (!md5.equalsIgnoreCase(r.str("password"))) {
            return fail("20003", "密码错误");
        }
        if (u.getBooleanValue("unverified")) {
            return fail("99997", "请先在乐办公APP完成认证");
        }
        return okData(loginBean(u, r.s.login(u)));
    }

    /** quickLogin: the worker number and the companion app's token for that user (oaToken). */
    static Object quickLogin(Server.Req r) {
        JSONObject u = r.s.user(r.str("username"));
        if (u == null || !r.str("username").equals(u.getString("workerNo"))) {
            return fail("20002", "工号不存在");
        }
        if (r.str("token").isEmpty() || !r.str("token").equals(u.getString("oaToken"))) {
            return fail("20004", "登录凭证已失效，请使用账号密码登录");
        }
        return okData(loginBean(u, r.s.login(u)));
    }

    private static JSONObject loginBean(JSONObject u, String token) {
        return new JSONObject(true).fluentPut("token", token).fluentPut("workerNo", u.getString("workerNo"))
                .fluentPut("workerId", u.getString("workerId")).fluentPut("name", u.getString("empName"))
                .fluentPut("deptName", u.getString("deptName")).fluentPut("deptNumber", u.getString("deptNumber"));
    }

    /** 50010: LoginInfoBean of empNumber (the app sends the workerId). */
    static Object loginInfo(Server.Req r) {
        JSONObject u = r.s.user(r.str("empNumber"));
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"empNumber", "empName", "empNo", "dutyNumber", "dutyName", "deptNumber", "deptName",
                "headPic", "defaultRole", "defaultRoleId", "workerId", "trainCityId"}) {
            b.put(k, u.getString(k));
        }
        return okData(b.fluentPut("token", r.token));
    }

    /**
     * 50056: an employee who entered within two months gets the welcome message (once, in "messages");
     * for anyone else the request is handled with nothing stored.
     */
    static Object newEmployee(Server.Req r) throws Exception {
        JSONObject u = r.s.user(r.str("empNumber"));
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -2);
        if (new SimpleDateFormat("yyyy-MM-dd").parse(u.getString("entryDate")).before(since.getTime())) {
            return ok(null);
        }
        for (Object o : r.s.list("messages")) {
            JSONObject m = (JSONObject) o;
            if (u.getString("empNumber").equals(m.getString("empNumber")) && r.str("messageType").equals(m.getString("messageType"))) {
                return okData(m);
            }
        }
        JSONObject m = new JSONObject(true).fluentPut("id", r.s.list("messages").size() + 1)
                .fluentPut("empNumber", u.getString("empNumber")).fluentPut("empNo", u.getString("empNo"))
                .fluentPut("messageType", r.str("messageType")).fluentPut("title", "新员工入职提醒")
                .fluentPut("content", u.getString("empName") + "，欢迎加入！请在入职两个月内完成新员工必修课程和考试。")
                .fluentPut("createTime", now()).fluentPut("isRead", 0);
        r.s.list("messages").add(m);
        return okData(m);
    }

    /** 60001: errorCode 10000 for an active employee, 10001 for one who has left. */
    static Object userState(Server.Req r) {
        JSONObject u = r.s.user(r.str("empNumber"));
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        return u.getBooleanValue("leftCompany") ? reply(true, "10001", "员工已离职", null) : ok(null);
    }

    /** getVersion.json: the latest version when it is newer than the app's, else the patch of the app's version. */
    static Object version(Server.Req r) {
        JSONObject v = r.s.data().getJSONObject("version");
        JSONObject latest = v.getJSONObject("latest");
        if (compare(latest.getString("versionName"), r.str("version")) > 0) {
            return ok(latest);
        }
        JSONObject d = new JSONObject(true).fluentPut("versionName", latest.getString("versionName"));
        JSONObject patch = v.getJSONObject("patches").getJSONObject(r.str("version"));
        if (patch != null) {
            d.fluentPut("patchCode", patch.getIntValue("patchCode"))
                    .fluentPut("patchUrl", "http://" + r.host + "/patch/" + patch.getIntValue("patchCode") + ".apatch");
        }
        return reply(false, "20006", "已是最新版本", d);
    }

    /** /patch/CODE.apatch: the bytes of that patch. */
    static Object patch(Server.Req r) throws Exception {
        String code = r.path.substring("/patch/".length()).replace(".apatch", "");
        for (Object o : r.s.data().getJSONObject("version").getJSONObject("patches").values()) {
            JSONObject p = (JSONObject) o;
            if (code.equals(p.getString("patchCode"))) {
                return p.getString("content").getBytes("UTF-8");
            }
        }
        return null;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
