/*
 * Serves a set of warehouse request handlers, registered in a map by method name, from in-memory
 * tables reached through r.server (shelves, skus, ptypes, stock, batches, replenishtasks). The
 * look-up handlers share the stockOf, goods and shelfGoods helpers to turn stock rows, keyed by
 * warehouse, shelf, SKU and batch, into JSON replies, converting unit quantities with urate. Of
 * these handlers, only transfer changes stock rows. It checks every line and collects all moves
 * before changing any row, so a refused line leaves stock untouched. It then records the request
 * under "transfers", and a later call with the same non-empty uniqueRequestID returns true without
 * moving again.
 */
package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shelves, goods and stock per shelf: shelf and goods look-ups, stock per shelf and batch,
 * containers, route plans and the one stock-moving method (shelf.ptype.transfer) used by
 * put-away, take-down, move and replenish. Stock rows are in base units.
 */
class ShelveMethods {

    static void register(Map<String, Handler> m) {
        m.put("shelf.query", ShelveMethods::shelfQuery);
        m.put("defaultshelf.get", ShelveMethods::defaultShelf);
        m.put("sku.query", ShelveMethods::skuQuery);
        m.put("skushelfstock.get", ShelveMethods::skuShelfStock);
        m.put("getptypeunits", ShelveMethods::ptypeUnits);
        m.put("routeplanning", ShelveMethods::routePlan);
        m.put("container.query", ShelveMethods::containerQuery);
        m.put("container.detail.get", ShelveMethods::containerDetail);
        m.put("shelf.ptype.transfer", ShelveMethods::transfer);
        m.put("ptypebatch.query", ShelveMethods::batchQuery);
    }

    static Set<String> csv(String s) {
        return s.isEmpty() ? null : new HashSet<>(Arrays.asList(s.split(",")));
    }

    static boolean in(Set<String> set, Object v) {
        return set == null || set.contains(String.valueOf(v));
    }

    static JSONObject sku(Req r, String skuid) {
        JSONObject s = r.server.row("skus", "skuid", skuid);
        if (s == null) throw new Refused("-1", "商品不存在: " + skuid);
        return s;
    }

    static JSONObject ptype(Req r, JSONObject sku) {
        return r.server.row("ptypes", "ptypeid", sku.getString("ptypeid"));
    }

    static double urate(Req r, String unitskuid) {
        for (JSONObject s : r.server.rows("skus", null, null)) {
            for (Object u : s.getJSONArray("units")) {
                JSONObject unit = (JSONObject) u;
                if (unit.getString("unitskuid").equalsIgnoreCase(unitskuid)) return unit.getDoubleValue("urate");
            }
        }
        return 1;
    }

    /** The goods fields of a SKU in its base unit (or the given unit). */
    static JSONObject goods(Req r, JSONObject sku, JSONObject unit) {
        JSONObject p = ptype(r, sku);
        JSONObject g = new JSONObject(true);
        JSONObject base = (JSONObject) sku.getJSONArray("units").get(0);
        if (unit == null) unit = base;
        for (String k : new String[]{"ptypeid", "ptypename", "ptypefullname", "ptypecode", "usercode", "standard",
                "baseunitname", "protectdays", "SNEnabled", "isfillbatchno", "imageurl", "unitinfos"}) {
            g.put(k, p.get(k));
        }
        g.put("skuid", sku.getString("skuid"));
        g.put("propname1", sku.getString("propname1"));
        g.put("propname2", sku.getString("propname2"));
        g.put("baseunitskuid", sku.getString("baseunitskuid"));
        g.put("unitskuid", unit.getString("unitskuid"));
        g.put("unitname", unit.getString("unitname"));
        g.put("urate", unit.getDoubleValue("urate"));
        g.put("barcode", unit.getString("barcode"));
        return g;
    }

    static List<JSONObject> stockOf(Req r, String ktypeid, String shelfid, String skuid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : r.server.rows("stock", "ktypeid", ktypeid)) {
            if ((shelfid == null || shelfid.equals(s.getString("shelfid")))
                    && (skuid == null || skuid.equals(s.getString("skuid")))) out.add(s);
        }
        return out;
    }

    static JSONObject batchInfo(JSONObject s) {
        JSONObject b = new JSONObject(true);
        b.put("batchNo", s.getString("batchno"));
        b.put("produceDate", s.getString("producedate"));
        b.put("expirationDate", s.getString("expirationdate"));
        b.put("qty", s.getDoubleValue("qty"));
        b.put("unitQty", s.getDoubleValue("qty"));
        b.put("reserveQty", s.getDoubleValue("reserveqty"));
        b.put("reserveUnitQty", s.getDoubleValue("reserveqty"));
        return b;
    }

    /** Goods rows of a shelf, one per SKU (batches summed, listed in batchinfos). */
    static List<JSONObject> shelfGoods(Req r, JSONObject shelf, boolean exceptZero) {
        Map<String, JSONObject> bySku = new LinkedHashMap<>();
        for (JSONObject s : stockOf(r, shelf.getString("ktypeid"), shelf.getString("id"), null)) {
            if (exceptZero && s.getDoubleValue("qty") <= 0) continue;
            JSONObject g = bySku.get(s.getString("skuid"));
            if (g == null) {
                g = goods(r, sku(r, s.getString("skuid")), null);
                g.put("shelfid", shelf.getString("id"));
                g.put("shelffullname", shelf.getString("fullname"));
                g.put("batchinfos", new JSONArray());
                bySku.put(s.getString("skuid"), g);
            }
            g.put("qty", g.getDoubleValue("qty") + s.getDoubleValue("qty"));
            g.put("unitqty", g.getDoubleValue("qty"));
            g.put("reserveqty", g.getDoubleValue("reserveqty") + s.getDoubleValue("reserveqty"));
            if (!s.getString("batchno").isEmpty()) g.getJSONArray("batchinfos").add(batchInfo(s));
        }
        return new ArrayList<>(bySku.values());
    }

    static double qtyOn(Req r, JSONObject shelf) {
        double q = 0;
        for (JSONObject s : stockOf(r, shelf.getString("ktypeid"), shelf.getString("id"), null)) q += s.getDoubleValue("qty");
        return q;
    }

    static JSONObject shelfEntity(Req r, JSONObject sh, boolean detail, boolean exceptZeroSku) {
        JSONObject e = new JSONObject(true);
        for (String k : new String[]{"id", "fullname", "shelftype", "status", "description", "sectiontype"}) e.put(k, sh.get(k));
        e.put("goodsCount", (int) qtyOn(r, sh));
        e.put("details", detail ? shelfGoods(r, sh, exceptZeroSku) : new JSONArray());
        return e;
    }

    /** shelf.query: shelves of the warehouse by code (exact or fuzzy), section and shelf type. */
    static Object shelfQuery(Req r) {
        String name = r.get("fullname");
        boolean fuzzy = "true".equals(r.get("isfuzzy"));
        Set<String> sections = csv(r.get("sectiontype")), types = csv(r.get("shelftype"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sh : r.server.rows("shelves", "ktypeid", r.need("ktypeid", "请选择仓库"))) {
            String full = sh.getString("fullname");
            if (!name.isEmpty() && !(fuzzy ? full.toLowerCase().contains(name.toLowerCase()) : full.equalsIgnoreCase(name))) continue;
            if (!in(sections, sh.get("sectiontype")) || !in(types, sh.get("shelftype"))) continue;
            if ("true".equals(r.get("exceptemptyorzeroshelf")) && qtyOn(r, sh) <= 0) continue;
            out.add(shelfEntity(r, sh, "true".equals(r.get("includedetail")), "true".equals(r.get("exceptzeroqtysku"))));
        }
        return out;
    }

    /** defaultshelf.get: the pick-area shelf holding most of the SKU, else the first pick-area shelf. */
    static Object defaultShelf(Req r) {
        JSONObject best = defaultShelfOf(r, r.need("ktypeid", "请选择仓库"), r.need("skuid", "请选择商品"));
        List<JSONObject> out = new ArrayList<>();
        if (best != null) out.add(shelfEntity(r, best, false, false));
        return out;
    }

    static JSONObject defaultShelfOf(Req r, String ktypeid, String skuid) {
        JSONObject best = null, first = null;
        double most = 0;
        for (JSONObject sh : r.server.rows("shelves", "ktypeid", ktypeid)) {
            if (sh.getIntValue("shelftype") != 3 || sh.getIntValue("sectiontype") != 0) continue;
            if (first == null) first = sh;
            double q = 0;
            for (JSONObject s : stockOf(r, ktypeid, sh.getString("id"), skuid)) q += s.getDoubleValue("qty");
            if (q > most) {
                most = q;
                best = sh;
            }
        }
        return best != null ? best : first;
    }

    /** sku.query: the SKU units whose barcode (or unit SKU id) is the code. */
    static Object skuQuery(Req r) {
        String code = r.need("unitskubarcode", "请录入条码");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : r.server.rows("skus", null, null)) {
            for (Object u : s.getJSONArray("units")) {
                JSONObject unit = (JSONObject) u;
                if (code.equalsIgnoreCase(unit.getString("barcode")) || code.equalsIgnoreCase(unit.getString("unitskuid"))) {
                    out.add(goods(r, s, unit));
                }
            }
        }
        return out;
    }

    /** skushelfstock.get: the SKU's stock per shelf (one shelf, or all shelves of the sections). */
    static Object skuShelfStock(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库"), skuid = r.need("skuid", "请选择商品");
        String shelfid = r.get("shelfid");
        Set<String> sections = csv(r.get("sectionType"));
        JSONObject sku = sku(r, skuid);
        JSONObject def = defaultShelfOf(r, ktypeid, skuid);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sh : r.server.rows("shelves", "ktypeid", ktypeid)) {
            if (!shelfid.isEmpty() && !"0".equals(shelfid) && !shelfid.equals(sh.getString("id"))) continue;
            if (!in(sections, sh.get("sectiontype"))) continue;
            List<JSONObject> rows = shelfGoods(r, sh, false);
            rows.removeIf(g -> !skuid.equals(g.getString("skuid")));
            if (rows.isEmpty() || rows.get(0).getDoubleValue("qty") <= 0 && "true".equals(r.get("exceptzeroqtyshelf"))) continue;
            JSONObject g = rows.get(0);
            JSONObject e = new JSONObject(true);
            e.put("shelfid", sh.getString("id"));
            e.put("shelffullname", sh.getString("fullname"));
            e.put("shelftype", sh.get("shelftype"));
            e.put("sectiontype", sh.get("sectiontype"));
            e.put("skuid", skuid);
            e.put("unitskuid", sku.getString("baseunitskuid"));
            e.put("qty", g.getDoubleValue("qty"));
            e.put("unitqty", g.getDoubleValue("qty"));
            e.put("reserveqty", g.getDoubleValue("reserveqty"));
            e.put("isdefaultshelf", def != null && def.getString("id").equals(sh.getString("id")));
            e.put("baseunitname", g.get("baseunitname"));
            e.put("protectdays", g.get("protectdays"));
            e.put("batchinfos", g.get("batchinfos"));
            out.add(e);
        }
        return out;
    }

    /** getptypeunits: the units (name, rate) of each goods. */
    static Object ptypeUnits(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : JSON.parseArray(r.need("ptypeIDs", "请选择商品"))) {
            JSONObject p = r.server.row("ptypes", "ptypeid", id);
            if (p == null) continue;
            JSONArray units = new JSONArray();
            for (Object u : p.getJSONArray("unitinfos")) {
                JSONObject unit = new JSONObject(true);
                unit.put("uname", ((JSONObject) u).getString("unitname"));
                unit.put("urate", ((JSONObject) u).getDoubleValue("unitrate"));
                units.add(unit);
            }
            JSONObject e = new JSONObject(true);
            e.put("ptypeID", id);
            e.put("units", units);
            out.add(e);
        }
        return out;
    }

    /**
     * routeplanning: kind 1 (put in) plans each line onto the shelf of the areas already holding
     * the SKU (else its default shelf); kind 2 (take down) spreads each line over the shelves of
     * the areas holding it. Rows are sorted by shelf code.
     */
    static Object routePlan(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        Set<String> areas = csv(r.get("shelfarea"));
        boolean putIn = "1".equals(r.get("kind"));
        // a replenish task's plan may take what the task itself holds
        JSONObject task = "1000".equals(r.get("source")) ? r.server.row("replenishtasks", "vchcode", r.get("sourceid")) : null;
        List<JSONObject> out = new ArrayList<>();
        for (Object o : JSON.parseArray(r.need("skulist", "没有需要规划的商品"))) {
            JSONObject line = (JSONObject) o;
            JSONObject sku = sku(r, line.getString("skuid"));
            String batch = line.getString("batchno") == null ? "" : line.getString("batchno");
            double rate = urate(r, line.getString("unitskuid"));
            double left = line.getDoubleValue("unitqty");
            JSONObject target = null;
            for (JSONObject sh : r.server.rows("shelves", "ktypeid", ktypeid)) {
                if (!plannable(areas, sh)) continue;
                for (JSONObject s : stockOf(r, ktypeid, sh.getString("id"), sku.getString("skuid"))) {
                    if (!batch.isEmpty() && !batch.equals(s.getString("batchno"))) continue;
                    double free = (s.getDoubleValue("qty") - s.getDoubleValue("reserveqty") + MoveMethods.heldOn(task, s)) / rate;
                    if (putIn) {
                        if (target == null) target = sh;
                    } else if (left > 0 && free > 0) {
                        double q = Math.min(left, free);
                        left -= q;
                        out.add(planRow(r, sku, line, sh, q, s));
                    }
                }
            }
            if (putIn) {
                if (target == null) target = defaultShelfOf(r, ktypeid, sku.getString("skuid"));
                if (target != null) out.add(planRow(r, sku, line, target, left, null));
            }
        }
        out.sort((a, b) -> a.getString("shelffullname").compareTo(b.getString("shelffullname")));
        return out;
    }

    /** A storage shelf (not a container or temp area) of the areas a route plan may use (null: any). */
    static boolean plannable(Set<String> areas, JSONObject sh) {
        return in(areas, sh.get("sectiontype")) && sh.getIntValue("shelftype") == 3 && sh.getIntValue("sectiontype") < 5;
    }

    static JSONObject planRow(Req r, JSONObject sku, JSONObject line, JSONObject shelf, double qty, JSONObject stock) {
        JSONObject e = new JSONObject(true);
        e.put("skuid", sku.getString("skuid"));
        e.put("unitskuid", line.getString("unitskuid"));
        e.put("baseunitskuid", sku.getString("baseunitskuid"));
        e.put("unitqty", qty);
        e.put("shelfid", shelf.getString("id"));
        e.put("shelffullname", shelf.getString("fullname"));
        e.put("shelfarea", String.valueOf(shelf.get("sectiontype")));
        for (String k : new String[]{"batchno", "producedate", "expirationdate"}) {
            String v = stock != null ? stock.getString(k) : line.getString(k);
            e.put(k.equals("batchno") ? "batchNo" : k, v == null ? "" : v);
        }
        e.put("unitinfos", ptype(r, sku).get("unitinfos"));
        return e;
    }

    static List<JSONObject> containers(Req r, String ktypeid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sh : r.server.rows("shelves", "ktypeid", ktypeid)) {
            if (sh.getIntValue("shelftype") == 4) out.add(sh);
        }
        return out;
    }

    /** container.query: the warehouse's containers holding goods, one page. */
    static Object containerQuery(Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject sh : containers(r, r.need("ktypeid", "请选择仓库"))) {
            double q = qtyOn(r, sh);
            if (q <= 0 && !"false".equalsIgnoreCase(r.get("exceptEmptyOrZeroShelf"))) continue;
            JSONObject c = new JSONObject(true);
            c.put("containerid", sh.getString("id"));
            c.put("containercode", sh.getString("fullname"));
            c.put("qty", q);
            all.add(c);
        }
        JSONObject res = new JSONObject(true);
        res.put("details", r.page(all, 10));
        res.put("total", all.size());
        return res;
    }

    /** container.detail.get: the goods in one container, one row per SKU and batch. */
    static Object containerDetail(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        JSONObject c = r.server.row("shelves", "id", r.need("containerid", "请录入容器"));
        if (c == null || c.getIntValue("shelftype") != 4 || !ktypeid.equals(c.getString("ktypeid"))) {
            throw new Refused("-1", "容器不存在");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : stockOf(r, ktypeid, c.getString("id"), null)) {
            if (s.getDoubleValue("qty") <= 0) continue;
            JSONObject g = goods(r, sku(r, s.getString("skuid")), null);
            g.put("shelfid", c.getString("id"));
            g.put("shelffullname", c.getString("fullname"));
            g.put("qty", s.getDoubleValue("qty"));
            g.put("unitqty", s.getDoubleValue("qty"));
            g.put("batchno", s.getString("batchno"));
            g.put("producedate", s.getString("producedate"));
            g.put("expirationdate", s.getString("expirationdate"));
            JSONArray b = new JSONArray();
            if (!s.getString("batchno").isEmpty()) b.add(batchInfo(s));
            g.put("batchinfos", b);
            out.add(g);
        }
        return out;
    }

    /**
     * shelf.ptype.transfer: moves each line's assqty (in its unit) from downshelfid to onshelfid,
     * all lines or none. A repeated uniqueRequestID is answered without moving again.
     */
    static Object transfer(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        String id = r.get("uniqueRequestID");
        JSONArray done = r.server.state().getJSONArray("transfers");
        if (done == null) r.server.state().put("transfers", done = new JSONArray());
        for (Object o : done) {
            if (!id.isEmpty() && id.equals(((JSONObject) o).getString("uniqueRequestID"))) return true;
        }
        JSONArray lines = JSON.parseArray(r.need("details", "没有需要提交的商品"));
        List<Object[]> moves = new ArrayList<>();
        Map<JSONObject, Double> taken = new IdentityHashMap<>();
        for (Object o : lines) {
            JSONObject l = (JSONObject) o;
            JSONObject sku = sku(r, l.getString("skuid"));
            JSONObject from = r.server.row("shelves", "id", l.getString("downshelfid"));
            JSONObject to = r.server.row("shelves", "id", l.getString("onshelfid"));
            if (from == null || to == null || !ktypeid.equals(from.getString("ktypeid")) || !ktypeid.equals(to.getString("ktypeid"))) {
                throw new Refused("-1", "货位不存在");
            }
            String batch = l.getString("batchno") == null ? "" : l.getString("batchno");
            double need = l.getDoubleValue("assqty") * urate(r, l.getString("unitskuid"));
            if (need <= 0) throw new Refused("-1", "数量必须大于0");
            for (JSONObject s : stockOf(r, ktypeid, from.getString("id"), sku.getString("skuid"))) {
                if (need <= 0) break;
                if (!batch.isEmpty() && !batch.equals(s.getString("batchno"))) continue;
                double free = s.getDoubleValue("qty") - s.getDoubleValue("reserveqty") - taken.getOrDefault(s, 0d);
                double q = Math.min(need, free);
                if (q <= 0) continue;
                taken.put(s, taken.getOrDefault(s, 0d) + q);
                moves.add(new Object[]{s, to, q});
                need -= q;
            }
            if (need > 1e-9) {
                throw new Refused("-1", from.getString("fullname") + "中" + ptype(r, sku).getString("ptypename")
                        + "库存不足，还差" + trim(need) + ptype(r, sku).getString("baseunitname"));
            }
        }
        JSONArray stock = r.server.state().getJSONArray("stock");
        for (Object[] m : moves) {
            JSONObject s = (JSONObject) m[0], to = (JSONObject) m[1];
            double q = (Double) m[2];
            s.put("qty", s.getDoubleValue("qty") - q);
            s.put("reserveqty", Math.min(s.getDoubleValue("reserveqty"), s.getDoubleValue("qty")));
            JSONObject dest = null;
            for (JSONObject t : stockOf(r, ktypeid, to.getString("id"), s.getString("skuid"))) {
                if (t.getString("batchno").equals(s.getString("batchno"))) dest = t;
            }
            if (dest == null) {
                dest = s.clone();
                dest.put("shelfid", to.getString("id"));
                dest.put("qty", 0);
                dest.put("reserveqty", 0);
                stock.add(dest);
            }
            dest.put("qty", dest.getDoubleValue("qty") + q);
        }
        JSONObject rec = new JSONObject(true);
        rec.put("uniqueRequestID", id);
        rec.put("operateType", r.get("operateType"));
        rec.put("sourcetype", r.get("sourcetype"));
        rec.put("details", lines);
        done.add(rec);
        return true;
    }

    static String trim(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** ptypebatch.query: the goods' batches in the warehouse with their summed stock. */
    static Object batchQuery(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库"), ptypeid = r.need("ptypeid", "请选择商品");
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject b : r.server.rows("batches", "ptypeid", ptypeid)) {
            JSONObject e = new JSONObject(true);
            e.put("batchNo", b.getString("batchNo"));
            e.put("produceDate", b.getString("produceDate"));
            e.put("expirationDate", b.getString("expirationDate"));
            e.put("qty", 0d);
            e.put("unitQty", 0d);
            e.put("reserveUnitQty", 0d);
            out.put(b.getString("batchNo"), e);
        }
        for (JSONObject s : r.server.rows("stock", "ktypeid", ktypeid)) {
            JSONObject e = out.get(s.getString("batchno"));
            if (e == null || !ptypeid.equals(sku(r, s.getString("skuid")).getString("ptypeid"))) continue;
            e.put("qty", e.getDoubleValue("qty") + s.getDoubleValue("qty"));
            e.put("unitQty", e.getDoubleValue("qty"));
            e.put("reserveUnitQty", e.getDoubleValue("reserveUnitQty") + s.getDoubleValue("reserveqty"));
        }
        return new ArrayList<>(out.values());
    }
}
