package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in, passwords and gestures, version, system config and the warehouse's temp working areas.
 * Passwords, gestures and captcha answers arrive RSA-encrypted and no private key exists, so they
 * are only checked for presence; the latest encrypted values are kept on the user.
 */
class AuthMethods {

    static void register(Map<String, Handler> m) {
        m.put("login", r -> login(r, false));
        m.put("loginbydraw", r -> login(r, true));
        m.put("checkpassword", AuthMethods::checkPassword);
        m.put("changepassword", AuthMethods::changePassword);
        m.put("version", AuthMethods::version);
        m.put("systemconfig.get", AuthMethods::systemConfig);
        m.put("shelf.zcq.query", AuthMethods::tempAreas);
    }

    static Object login(Req r, boolean draw) {
        String key = WmsStubServer.key(r.get("company"), r.get("account"));
        if (!draw && r.server.needCode.contains(key)) {
            if (r.get("valicode").isEmpty()) throw new Refused("-55", "请输入验证码");
            r.server.needCode.remove(key);
        }
        try {
            JSONObject company = null;
            for (JSONObject c : r.server.rows("companies", null, null)) {
                if (c.getString("company").equalsIgnoreCase(r.get("company"))) company = c;
            }
            if (company == null) throw new Refused("-3", "公司不存在");
            JSONObject user = null;
            for (JSONObject u : r.server.rows("users", "companyid", company.getString("companyid"))) {
                if (u.getString("account").equalsIgnoreCase(r.get("account"))) user = u;
            }
            if (user == null) throw new Refused("-3", "账号不存在");
            if (r.get("password").isEmpty()) throw new Refused("-3", draw ? "请绘制手势密码" : "请输入密码");
            if (draw && !"1".equals(user.getString("hasdrawpass"))) {
                throw new Refused("-54", "未设置手势密码，请使用账号密码登录");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            r.server.tokens.put(token, user.getString("userid"));
            JSONObject res = new JSONObject(true);
            res.put("companyid", company.getString("companyid"));
            res.put("token", token);
            res.put("userid", user.getString("userid"));
            for (String k : new String[]{"hasdrawpass", "isuseewms", "serialnostrictcontrol", "useshelf",
                    "allowinputnumber", "permissions"}) {
                res.put(k, user.get(k));
            }
            res.put("refreshdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONArray stocks = new JSONArray();
            for (Object id : user.getJSONArray("stocks")) stocks.add(r.server.row("stocks", "stockid", id));
            res.put("stocks", stocks);
            return res;
        } catch (Refused e) {
            if (!draw) r.server.needCode.add(key);
            throw e;
        }
    }

    /** changetype "0": login password; "2": current gesture (needs one set). */
    static Object checkPassword(Req r) {
        r.need("oldpassword", "请输入原密码");
        if ("2".equals(r.get("changetype"))) needGesture(r.user);
        return null;
    }

    /** changetype "0": login password; "1": set gesture after the password; "2": change gesture by gesture. */
    static Object changePassword(Req r) {
        String type = r.get("changetype");
        r.need("oldpassword", "请输入原密码");
        String pwd = r.need("newpassword", "请输入新密码");
        if ("0".equals(type)) {
            r.user.put("password", pwd);
        } else if ("1".equals(type) || "2".equals(type)) {
            if ("2".equals(type)) needGesture(r.user);
            r.user.put("gesture", pwd);
            r.user.put("hasdrawpass", "1");
        } else {
            throw new Refused("-1", "未知的修改类型: " + type);
        }
        return null;
    }

    static void needGesture(JSONObject user) {
        if (!"1".equals(user.getString("hasdrawpass"))) throw new Refused("-1", "未设置手势密码");
    }

    static Object version(Req r) {
        JSONObject v = r.server.state().getJSONObject("version").clone();
        if (v.getString("URL").startsWith("/")) v.put("URL", r.server.url() + v.getString("URL"));
        return v;
    }

    static Object systemConfig(Req r) {
        JSONObject c = r.server.state().getJSONObject("systemconfig").clone();
        c.put("userPowers", r.user.get("userPowers"));
        return c;
    }

    /** Shelves (not containers) of the warehouse whose sectiontype is a temp working area (5 to 8). */
    static Object tempAreas(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject s : r.server.rows("shelves", "ktypeid", r.need("ktypeid", "请选择仓库"))) {
            int t = s.getIntValue("sectiontype");
            if (t >= 5 && t <= 8 && s.getIntValue("shelftype") == 3) out.add(s);
        }
        return out;
    }

    /** Seven-segment bitmaps of 0-9 (bit 0 = top, then clockwise, bit 6 = middle). */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** Segment ends as x1,y1,x2,y2 in cells (x 0-1, y 0-2). */
    private static final int[][] SEGS = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2},
            {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};

    /** A small PNG of the digits, drawn with lines only (no fonts needed). */
    static byte[] captchaPng(String digits) {
        BufferedImage img = new BufferedImage(90, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 90, 34);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 4; i++) g.drawLine(0, (int) (Math.random() * 34), 90, (int) (Math.random() * 34));
        g.setColor(new Color(0x1F4E9A));
        g.setStroke(new BasicStroke(2.5f));
        for (int i = 0; i < digits.length(); i++) {
            int bits = DIGITS[digits.charAt(i) - '0'], x = 12 + i * 19, y = 6;
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.drawLine(x + SEGS[s][0] * 10, y + SEGS[s][1] * 11, x + SEGS[s][2] * 10, y + SEGS[s][3] * 11);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
