/*
 * Serves replenish tasks and return-to-shelf orders from in-memory state, and must be registered
 * after the shelf.ptype.transfer handler it wraps. A replenish pick first gives back the task's
 * hold, and a refusal restores it. transfer then refuses lines above qty minus reserveqty, runs
 * the earlier handler and adds each line's base-unit quantity to the task's picked or put map.
 * Claiming moves a task from status 0 to 1 and reserves stock; completing moves it to 2, then 3.
 * Adding returns to shelf grows or creates stock rows and closes orders unless IsFinish is false.
 */
package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Moving goods, replenish tasks and orders returned to shelf. Stock moves go through
 * ShelveMethods' shelf.ptype.transfer; here it first refuses lines asking more than is movable
 * (stock minus reserved, code -60 with the failed lines) and afterwards books replenish picks and
 * put-aways (source type 1000) on their task. Claiming a replenish task reserves ("held") each
 * line's quantity on the supply-area stock the route plan picks from; its picks, the end of
 * picking, cancelling the claim and deleting the task release it.
 */
class MoveMethods {

    static void register(Map<String, Handler> m) {
        final Handler transfer = m.get("shelf.ptype.transfer");
        m.put("shelf.ptype.transfer", r -> pickHeld(r, x -> transfer(x, transfer)));
        m.put("shelfsupplytask.query", MoveMethods::taskQuery);
        m.put("shelfsupplytask.get", r -> taskDetail(r, task(r)));
        m.put("shelfsupplytask.claim", MoveMethods::claim);
        m.put("shelfsupplytask.cancelclaim", MoveMethods::cancelClaim);
        m.put("shelfsupplytask.delete", MoveMethods::deleteTask);
        m.put("shelfsupplytask.pickcomplete", r -> {
            Object res = step(r, 1, 2, "picked", "没有已拣货的商品");
            release(r, task(r), null, null, null, Double.MAX_VALUE);
            return res;
        });
        m.put("shelfsupplytask.shelveComplete", r -> step(r, 2, 3, "put", "没有已上架的商品"));
        m.put("task.shelve.details.get", MoveMethods::toPutIn);
        m.put("returnshelfcount", r -> String.valueOf(returnOrders(r, r.get("ktypeid")).size()));
        m.put("returnshelfquery", MoveMethods::returnQuery);
        m.put("returnshelfupdatestatus", MoveMethods::returnStatus);
        m.put("returnshelfaddshelf", MoveMethods::returnAddShelf);
    }

    static Object transfer(Req r, Handler next) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        JSONArray lines = JSON.parseArray(r.need("details", "没有需要提交的商品"));
        JSONArray failed = new JSONArray();
        for (Object o : lines) {
            JSONObject l = (JSONObject) o;
            JSONObject sku = ShelveMethods.sku(r, l.getString("skuid"));
            String batch = l.getString("batchno") == null ? "" : l.getString("batchno");
            double rate = ShelveMethods.urate(r, l.getString("unitskuid")), free = 0, reserve = 0;
            for (JSONObject s : ShelveMethods.stockOf(r, ktypeid, l.getString("downshelfid"), sku.getString("skuid"))) {
                if (!batch.isEmpty() && !batch.equals(s.getString("batchno"))) continue;
                free += s.getDoubleValue("qty") - s.getDoubleValue("reserveqty");
                reserve += s.getDoubleValue("reserveqty");
            }
            if (l.getDoubleValue("assqty") * rate > free + 1e-9) {
                JSONObject f = new JSONObject(true);
                f.put("unitskuid", l.getString("unitskuid"));
                f.put("unitqty", (free + reserve) / rate);
                f.put("reserveunitqty", reserve / rate);
                f.put("goodname", ShelveMethods.ptype(r, sku).getString("ptypefullname"));
                failed.add(f);
            }
        }
        if (!failed.isEmpty()) throw new Refused("-60", "可移数量不足", failed);
        Object res = next.handle(r);
        JSONObject task = r.server.row("replenishtasks", "vchcode", r.get("sourceid"));
        if ("1000".equals(r.get("sourcetype")) && task != null) {
            String key = "1".equals(r.get("operateType")) ? "put" : "picked";
            JSONObject booked = task.getJSONObject(key);
            if (booked == null) task.put(key, booked = new JSONObject(true));
            for (Object o : lines) {
                JSONObject l = (JSONObject) o;
                booked.put(l.getString("skuid"), booked.getDoubleValue(l.getString("skuid"))
                        + l.getDoubleValue("assqty") * ShelveMethods.urate(r, l.getString("unitskuid")));
            }
        }
        return res;
    }

    /** A replenish pick first takes back the task's own hold on the lines' shelves; a refusal holds it again. */
    static Object pickHeld(Req r, Handler next) {
        JSONObject task = r.server.row("replenishtasks", "vchcode", r.get("sourceid"));
        List<Object[]> given = new ArrayList<>();
        if ("1000".equals(r.get("sourcetype")) && task != null && !"1".equals(r.get("operateType"))) {
            for (Object o : JSON.parseArray(r.need("details", "没有需要提交的商品"))) {
                JSONObject l = (JSONObject) o;
                given.addAll(release(r, task, l.getString("downshelfid"), l.getString("skuid"), l.getString("batchno"),
                        l.getDoubleValue("assqty") * ShelveMethods.urate(r, l.getString("unitskuid"))));
            }
        }
        try {
            return next.handle(r);
        } catch (Refused e) {
            for (Object[] g : given) {
                ((JSONObject) g[0]).put("reserveqty", ((JSONObject) g[0]).getDoubleValue("reserveqty") + (Double) g[2]);
                ((JSONObject) g[1]).put("qty", ((JSONObject) g[1]).getDoubleValue("qty") + (Double) g[2]);
            }
            throw e;
        }
    }

    /** Reserves each line of a claimed task on the supply-area stock, in the route plan's shelf order. */
    static void hold(Req r, JSONObject t) {
        JSONArray held = new JSONArray();
        String k = t.getString("ktypeid");
        Set<String> areas = ShelveMethods.csv(r.server.state().getJSONObject("systemconfig").getString("supplysourceareas"));
        for (Object o : t.getJSONArray("details")) {
            JSONObject d = (JSONObject) o;
            double left = d.getDoubleValue("qty") * ShelveMethods.urate(r, d.getString("unitskuid"));
            for (JSONObject sh : r.server.rows("shelves", "ktypeid", k)) {
                if (!ShelveMethods.plannable(areas, sh)) continue;
                for (JSONObject st : ShelveMethods.stockOf(r, k, sh.getString("id"), d.getString("skuid"))) {
                    double q = Math.min(left, st.getDoubleValue("qty") - st.getDoubleValue("reserveqty"));
                    if (q <= 0) continue;
                    st.put("reserveqty", st.getDoubleValue("reserveqty") + q);
                    left -= q;
                    held.add(new JSONObject(true).fluentPut("shelfid", sh.getString("id")).fluentPut("skuid", d.getString("skuid"))
                            .fluentPut("batchno", st.getString("batchno")).fluentPut("qty", q));
                }
            }
        }
        t.put("held", held);
    }

    /**
     * Gives back up to q of the task's hold (on that shelf, SKU and batch; null or empty: any);
     * returns the stock rows, hold entries and amounts given back.
     */
    static List<Object[]> release(Req r, JSONObject t, String shelfid, String skuid, String batch, double q) {
        List<Object[]> out = new ArrayList<>();
        JSONArray held = t.getJSONArray("held");
        for (Object o : held == null ? new JSONArray() : held) {
            JSONObject h = (JSONObject) o;
            if (q <= 0) break;
            if (shelfid != null && !shelfid.equals(h.getString("shelfid")) || skuid != null && !skuid.equals(h.getString("skuid"))
                    || batch != null && !batch.isEmpty() && !batch.equals(h.getString("batchno"))) continue;
            double give = Math.min(q, h.getDoubleValue("qty"));
            for (JSONObject st : ShelveMethods.stockOf(r, t.getString("ktypeid"), h.getString("shelfid"), h.getString("skuid"))) {
                if (h.getString("batchno").equals(st.getString("batchno"))) {
                    st.put("reserveqty", st.getDoubleValue("reserveqty") - give);
                    out.add(new Object[]{st, h, give});
                    break;
                }
            }
            h.put("qty", h.getDoubleValue("qty") - give);
            q -= give;
        }
        return out;
    }

    /** What the replenish task (or null) holds of this stock row. */
    static double heldOn(JSONObject t, JSONObject st) {
        double q = 0;
        for (Object o : t == null || t.getJSONArray("held") == null ? new JSONArray() : t.getJSONArray("held")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("shelfid").equals(st.getString("shelfid")) && h.getString("skuid").equals(st.getString("skuid"))
                    && h.getString("batchno").equals(st.getString("batchno"))) q += h.getDoubleValue("qty");
        }
        return q;
    }

    static JSONObject task(Req r) {
        String number = r.need("number", "请录入补货任务号");
        for (JSONObject t : r.server.rows("replenishtasks", "ktypeid", r.get("ktypeid"))) {
            if (number.equalsIgnoreCase(t.getString("number"))) return t;
        }
        throw new Refused("-1", "补货任务不存在: " + number);
    }

    /** The task's lines as goods: the pick shelf to fill and the quantity in base units. */
    static JSONObject taskDetail(Req r, JSONObject t) {
        JSONArray details = new JSONArray();
        for (Object o : t.getJSONArray("details")) {
            JSONObject d = (JSONObject) o;
            JSONObject g = ShelveMethods.goods(r, ShelveMethods.sku(r, d.getString("skuid")), null);
            JSONObject sh = r.server.row("shelves", "id", d.getString("shelfid"));
            g.put("qty", d.getDoubleValue("qty") * ShelveMethods.urate(r, d.getString("unitskuid")));
            g.put("unitqty", g.get("qty"));
            g.put("shelfid", sh.getString("id"));
            g.put("shelffullname", sh.getString("fullname"));
            g.put("shelfarea", String.valueOf(sh.get("sectiontype")));
            details.add(g);
        }
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"number", "vchcode", "status", "consumerid"}) e.put(k, t.get(k));
        e.put("details", details);
        return e;
    }

    /** Open tasks of the warehouse, plus those the user claimed, one page. */
    static Object taskQuery(Req r) {
        List<JSONObject> all = new ArrayList<>();
        String consumer = r.get("consumer");
        for (JSONObject t : r.server.rows("replenishtasks", "ktypeid", r.need("ktypeid", "请选择仓库"))) {
            if (!ShelveMethods.in(ShelveMethods.csv(r.get("status")), t.get("status"))) continue;
            if (t.getIntValue("status") != 0 && !consumer.isEmpty() && !consumer.equals(t.getString("consumerid"))) continue;
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"number", "status", "consumerid", "sourcetype"}) e.put(k, t.get(k));
            double total = 0, picked = 0;
            for (Object o : t.getJSONArray("details")) total += ((JSONObject) o).getDoubleValue("qty");
            JSONObject p = t.getJSONObject("picked");
            if (p != null) for (Object v : p.values()) picked += ((Number) v).doubleValue();
            e.put("skukindcount", t.getJSONArray("details").size());
            e.put("skuqtytotal", total);
            e.put("realputoutskuqtytotal", picked);
            all.add(e);
        }
        JSONObject res = new JSONObject(true);
        res.put("datas", r.page(all, 20));
        return res;
    }

    static Object claim(Req r) {
        JSONObject t = task(r);
        if (t.getIntValue("status") != 0) throw new Refused("-1", "该任务已被认领");
        t.put("status", 1);
        t.put("consumerid", r.user.getString("userid"));
        hold(r, t);
        return taskDetail(r, t);
    }

    static JSONObject own(Req r) {
        JSONObject t = task(r);
        if (t.getIntValue("status") != 0 && !r.user.getString("userid").equals(t.getString("consumerid"))) {
            throw new Refused("-1", "该任务不属于登录操作员");
        }
        return t;
    }

    static Object cancelClaim(Req r) {
        JSONObject t = own(r);
        if (t.getIntValue("status") != 1 || t.get("picked") != null) throw new Refused("-1", "该任务已开始补货，不能取消认领");
        t.put("status", 0);
        t.put("consumerid", "");
        release(r, t, null, null, null, Double.MAX_VALUE);
        return null;
    }

    static Object deleteTask(Req r) {
        JSONObject t = own(r);
        if (t.get("picked") != null) throw new Refused("-1", "该任务已开始补货，不能删除");
        release(r, t, null, null, null, Double.MAX_VALUE);
        r.server.state().getJSONArray("replenishtasks").remove(t);
        return null;
    }

    /** Pick complete (1 to 2) or put-away complete (2 to 3); needs something booked. */
    static Object step(Req r, int from, int to, String booked, String none) {
        JSONObject t = own(r);
        if (t.getIntValue("status") != from) throw new Refused("-1", "任务状态已改变，请刷新");
        if (t.get(booked) == null) throw new Refused("-1", none);
        t.put("status", to);
        return null;
    }

    /** task.shelve.details.get: what the task picked and has not yet put away, per SKU. */
    static Object toPutIn(Req r) {
        JSONObject t = r.server.row("replenishtasks", "vchcode", r.need("sourceid", "请选择任务"));
        List<JSONObject> out = new ArrayList<>();
        if (t == null || t.getJSONObject("picked") == null) return out;
        JSONObject put = t.getJSONObject("put") == null ? new JSONObject() : t.getJSONObject("put");
        for (Map.Entry<String, Object> e : t.getJSONObject("picked").entrySet()) {
            JSONObject g = ShelveMethods.goods(r, ShelveMethods.sku(r, e.getKey()), null);
            g.put("qty", ((Number) e.getValue()).doubleValue() - put.getDoubleValue(e.getKey()));
            g.put("unitqty", g.get("qty"));
            out.add(g);
        }
        return out;
    }

    /** Orders waiting to go back to shelf, created between begindate and enddate and matching key (trade or freight bill number). */
    static List<JSONObject> returnOrders(Req r, String ktypeid) {
        String from = r.get("begindate"), to = r.get("enddate"), key = r.get("key");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : r.server.rows("returnshelforders", "ktypeid", ktypeid)) {
            String created = o.getString("createtime");
            if (!from.isEmpty() && created.compareTo(from) < 0 || !to.isEmpty() && created.compareTo(to) > 0) continue;
            if (!key.isEmpty() && !o.getString("tradeid").contains(key) && !o.getString("freightbillno").contains(key)) continue;
            if (o.getIntValue("status") == 0) out.add(o);
        }
        return out;
    }

    /** returnshelfquery: orders waiting to go back to shelf, one page, details as goods. */
    static Object returnQuery(Req r) {
        List<JSONObject> all = returnOrders(r, r.get("ktypeid"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : r.page(all, 100)) {
            JSONObject e = o.clone();
            JSONArray details = new JSONArray();
            for (Object d : o.getJSONArray("details")) {
                JSONObject line = (JSONObject) d;
                JSONObject g = ShelveMethods.goods(r, ShelveMethods.sku(r, line.getString("skuid")), null);
                for (String k : new String[]{"qty", "batchno", "producedate", "expirationdate"}) g.put(k, line.get(k));
                g.put("unitqty", line.get("qty"));
                details.add(g);
            }
            e.put("details", details);
            out.add(e);
        }
        return out;
    }

    /** The orders named in vchcodes (a JSON list of vchcodes or ids). */
    static List<JSONObject> named(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object v : JSON.parseArray(r.need("vchcodes", "请选择订单"))) {
            JSONObject o = r.server.row("returnshelforders", "vchcode", v);
            if (o == null) o = r.server.row("returnshelforders", "id", v);
            if (o == null) throw new Refused("-1", "返架订单不存在: " + v);
            out.add(o);
        }
        return out;
    }

    static Object returnStatus(Req r) {
        int status = Integer.parseInt(r.need("ReturnShelfStatus", "请选择状态"));
        for (JSONObject o : named(r)) {
            if (o.getIntValue("status") == 2) throw new Refused("-1", o.getString("tradeid") + "已返架");
        }
        for (JSONObject o : named(r)) o.put("status", status);
        return null;
    }

    /** returnshelfaddshelf: puts the lines on their shelves (base units) and closes the orders. */
    static Object returnAddShelf(Req r) {
        String ktypeid = r.need("KtypeId", "请选择仓库");
        List<JSONObject> orders = named(r);
        for (JSONObject o : orders) {
            if (o.getIntValue("status") == 2) throw new Refused("-1", o.getString("tradeid") + "已返架");
        }
        JSONArray lines = JSON.parseArray(r.need("Details", "没有需要返架的商品"));
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = new JSONObject(true);
            for (Map.Entry<String, Object> e : lines.getJSONObject(i).entrySet()) l.put(e.getKey().toLowerCase(), e.getValue());
            lines.set(i, l);
            JSONObject sh = r.server.row("shelves", "id", l.getString("shelfid"));
            if (sh == null || !ktypeid.equals(sh.getString("ktypeid"))) throw new Refused("-1", "货位不存在");
        }
        JSONArray stock = r.server.state().getJSONArray("stock");
        for (Object o : lines) {
            JSONObject l = (JSONObject) o;
            String skuid = null;
            for (JSONObject s : r.server.rows("skus", null, null)) {
                if (s.getString("baseunitskuid").equalsIgnoreCase(l.getString("baseunitskuid"))) skuid = s.getString("skuid");
            }
            String batch = l.getString("batchno") == null ? "" : l.getString("batchno");
            double qty = l.getDoubleValue("assqty") * ShelveMethods.urate(r, l.getString("unitskuid"));
            JSONObject dest = null;
            for (JSONObject s : ShelveMethods.stockOf(r, ktypeid, l.getString("shelfid"), skuid)) {
                if (batch.equals(s.getString("batchno"))) dest = s;
            }
            if (dest == null) {
                dest = new JSONObject(true);
                dest.put("ktypeid", ktypeid);
                dest.put("shelfid", l.getString("shelfid"));
                dest.put("skuid", skuid);
                dest.put("batchno", batch);
                dest.put("producedate", l.getString("producedate") == null ? "" : l.getString("producedate"));
                dest.put("expirationdate", l.getString("expirationdate") == null ? "" : l.getString("expirationdate"));
                dest.put("qty", 0);
                dest.put("reserveqty", 0);
                stock.add(dest);
            }
            dest.put("qty", dest.getDoubleValue("qty") + qty);
        }
        if (!"false".equalsIgnoreCase(r.get("IsFinish"))) for (JSONObject o : orders) o.put("status", 2);
        return null;
    }
}
