package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picking: wave counts and lists, claim / hang up / resume / abandon, the route plan of a wave,
 * and finishing a wave.
 * Waves hold their orders; PickStatus 1 待领取, 2 拣货中, 3 已完成, 4 已挂起.
 */
class PickingMethods {

    static void register(Map<String, Handler> m) {
        m.put("getpickcount", PickingMethods::pickCount);
        m.put("getpicks", PickingMethods::picks);
        m.put("getpick", PickingMethods::pick);
        m.put("distributionpick", PickingMethods::claim);
        m.put("holdpick", PickingMethods::hold);
        m.put("canceldistributionpick", PickingMethods::cancel);
        m.put("routeplan.get", PickingMethods::routePlan);
        m.put("finishpick", PickingMethods::finish);
        // sku.query, skushelfstock.get, ptypebatch.query and shelf.ptype.transfer: ShelveMethods.
    }

    /** Open waves of the warehouse: not finished, not discarded, free or held by this user. */
    static List<JSONObject> openWaves(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : r.server.rows("waves", "ktypeid", r.need("ktypeid", "请选择仓库"))) {
            if (w.getIntValue("PickStatus") == 3 || "true".equals(w.getString("Discarded"))) continue;
            if ("true".equals(w.getString("IsExecute")) && !r.user.getString("userid").equals(w.getString("ExecuteEtypeId"))) continue;
            out.add(w);
        }
        return out;
    }

    static Object pickCount(Req r) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JSONObject w : openWaves(r)) counts.merge(w.getIntValue("PickType"), 1, Integer::sum);
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JSONObject c = new JSONObject(true);
            c.put("pickType", e.getKey());
            c.put("count", e.getValue());
            out.add(c);
        }
        return out;
    }

    static Object picks(Req r) {
        boolean coop = "true".equalsIgnoreCase(r.get("IsCooperativePicking"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject w : openWaves(r)) if (w.getBooleanValue("IsCooperativePicking") == coop) all.add(w);
        JSONArray out = new JSONArray();
        for (JSONObject w : r.page(all, 20)) out.add(waveHead(w));
        return out;
    }

    static JSONObject waveHead(JSONObject w) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : w.entrySet()) if (!"orders".equals(e.getKey())) o.put(e.getKey(), e.getValue());
        o.put("itemcount", String.valueOf(w.getJSONArray("orders").size()));
        return o;
    }

    /** A wave by child id / id, or by code: child id, wave number or an order's number (ismain: main wave only). */
    static JSONObject findWave(Req r) {
        String id = r.get("childid").isEmpty() ? r.get("id") : r.get("childid");
        if ("0".equals(id)) id = ""; // id "0" means none: wave inspection asks by number
        String code = r.get("picknumber");
        boolean main = "true".equalsIgnoreCase(r.get("ismain"));
        for (JSONObject w : r.server.rows("waves", null, null)) {
            if (!id.isEmpty()) {
                if (id.equals(w.getString("ChildId")) || id.equals(w.getString("id"))) return w;
                continue;
            }
            if (code.isEmpty()) continue;
            if (main ? code.equals(w.getString("PickNumber")) || code.equals(w.getString("id"))
                    : code.equals(w.getString("ChildId")) || !w.getBooleanValue("IsCooperativePicking")
                    && code.equals(w.getString("PickNumber"))) return w;
            if (!main) {
                for (JSONObject o : orders(r, w)) if (code.equals(o.getString("number"))) return w;
            }
        }
        throw new Refused("-1", "未找到波次任务: " + (id.isEmpty() ? code : id));
    }

    static List<JSONObject> orders(Req r, JSONObject w) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : w.getJSONArray("orders")) out.add(r.server.row("orders", "vchcode", ((JSONObject) o).getString("vchcode")));
        return out;
    }

    static Object pick(Req r) {
        JSONObject w = findWave(r);
        JSONObject res = waveHead(w);
        JSONArray details = new JSONArray();
        for (Object o : w.getJSONArray("orders")) {
            JSONObject ref = (JSONObject) o;
            JSONObject order = r.server.row("orders", "vchcode", ref.getString("vchcode"));
            JSONObject d = new JSONObject(true);
            d.put("Id", order.getString("vchcode"));
            d.put("vchcode", order.getString("vchcode"));
            d.put("tradeid", order.getString("tradeid"));
            d.put("FreightBillNo", order.getString("freightbillno"));
            d.put("PickingId", w.getString("ChildId"));
            d.put("PickingIndex", String.format("%03d", ref.getIntValue("PickingIndex")));
            d.put("PtypeCheckCode", order.getString("number"));
            d.put("CreateTime", order.getString("createtime"));
            d.put("Discarded", false);
            JSONArray lines = new JSONArray();
            for (Object l : order.getJSONArray("details")) {
                JSONObject line = (JSONObject) l;
                JSONObject unit = unit(r, line.getString("unitskuid"));
                JSONObject s = skuInfo(r, line.getString("skuid"), unit);
                s.put("serialEnabled", s.getIntValue("SNEnabled") > 0);
                s.put("qty", line.getDoubleValue("qty") * unit.getDoubleValue("urate"));
                s.put("unitqty", line.getDoubleValue("qty"));
                for (String k : new String[]{"batchno", "producedate", "expirationdate"}) if (line.containsKey(k)) s.put(k, line.getString(k));
                lines.add(s);
            }
            d.put("WaveDetails", lines);
            details.add(d);
        }
        res.put("Details", details);
        return res;
    }

    static JSONObject mine(Req r) {
        JSONObject w = findWave(r);
        if (w.getIntValue("PickStatus") == 3) throw new Refused("-1", "任务已完成: " + w.getString("PickNumber"));
        if ("true".equals(w.getString("IsExecute")) && !r.user.getString("userid").equals(w.getString("ExecuteEtypeId"))) {
            throw new Refused("-1", "任务已被" + w.getString("ExecuteEtypeName") + "领取");
        }
        return w;
    }

    static Object claim(Req r) {
        JSONObject w = mine(r);
        w.put("PickStatus", 2);
        w.put("IsExecute", "true");
        w.put("ExecuteEtypeId", r.user.getString("userid"));
        w.put("ExecuteEtypeName", r.user.getString("fullname"));
        return "true";
    }

    /** pickstatus "4": hang up a wave in picking; "2": resume a hung wave. */
    static Object hold(Req r) {
        JSONObject w = mine(r);
        String to = r.need("pickstatus", "缺少拣货状态");
        int from = "4".equals(to) ? 2 : "2".equals(to) ? 4 : -1;
        if (w.getIntValue("PickStatus") != from) throw new Refused("-1", "任务状态不允许此操作: " + w.getIntValue("PickStatus"));
        w.put("PickStatus", Integer.parseInt(to));
        return "true";
    }

    static Object cancel(Req r) {
        JSONObject w = mine(r);
        w.put("PickStatus", 1);
        w.put("IsExecute", "false");
        w.put("ExecuteEtypeId", "");
        w.put("ExecuteEtypeName", "");
        return "true";
    }

    /** The wave's lines in base units, taken from pick/stock shelves (by shelf name) less reserved stock;
     *  a line that names its batch (batch goods the wave assigned) is taken from that batch. */
    static Object routePlan(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        JSONObject w = r.server.row("waves", "ChildId", r.need("sourceid", "缺少波次"));
        if (w == null) throw new Refused("-1", "波次不存在");
        Map<String, Double> need = new LinkedHashMap<>();
        for (JSONObject o : orders(r, w)) {
            for (Object l : o.getJSONArray("details")) {
                JSONObject line = (JSONObject) l;
                need.merge(line.getString("skuid") + "|" + line.getOrDefault("batchno", ""), line.getDoubleValue("qty") * unit(r, line.getString("unitskuid")).getDoubleValue("urate"), Double::sum);
            }
        }
        List<JSONObject> plan = new ArrayList<>();
        for (Map.Entry<String, Double> e : need.entrySet()) {
            double left = e.getValue();
            String skuid = e.getKey().split("\\|")[0], batch = e.getKey().substring(skuid.length() + 1);
            for (JSONObject st : pickStock(r, ktypeid, skuid)) {
                if (left <= 0) break;
                if (!batch.isEmpty() && !batch.equals(st.getString("batchno"))) continue;
                double take = Math.min(left, st.getDoubleValue("qty") - st.getDoubleValue("reserveqty"));
                if (take <= 0) continue;
                left -= take;
                JSONObject shelf = r.server.row("shelves", "id", st.getString("shelfid"));
                JSONObject sku = r.server.row("skus", "skuid", skuid);
                JSONObject row = skuInfo(r, skuid, unit(r, sku.getString("baseunitskuid")));
                row.put("qty", take);
                row.put("unitqty", take);
                row.put("shelfid", shelf.getString("id"));
                row.put("shelffullname", shelf.getString("fullname"));
                row.put("shelfarea", shelf.getString("sectiontype"));
                row.put("shelfstockqty", st.getIntValue("qty"));
                row.put("shelfstockassqty", st.getIntValue("qty"));
                for (String k : new String[]{"batchno", "producedate", "expirationdate"}) row.put(k, st.getString(k));
                plan.add(row);
            }
            if (left > 0) throw new Refused("-1", "库存不足，无法规划拣货路线: " + skuid);
        }
        plan.sort(Comparator.comparing(o -> o.getString("shelffullname")));
        return plan;
    }

    /** Stock rows of a SKU on pick (0), stock (1) and hot (4) area shelves, by shelf name. */
    static List<JSONObject> pickStock(Req r, String ktypeid, String skuid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : r.server.rows("stock", "skuid", skuid)) {
            JSONObject shelf = r.server.row("shelves", "id", st.getString("shelfid"));
            int t = shelf.getIntValue("sectiontype");
            if (ktypeid.equals(st.getString("ktypeid")) && (t == 0 || t == 1 || t == 4)) out.add(st);
        }
        out.sort(Comparator.comparing(o -> r.server.row("shelves", "id", o.getString("shelfid")).getString("fullname")));
        return out;
    }

    /** The wave is picked; its orders with a picked line go on to inspection (status 1). */
    static Object finish(Req r) {
        JSONObject w = r.server.row("waves", "id", r.need("pickid", "缺少波次"));
        if (w == null || !w.getString("ChildId").equals(r.get("childpickid"))) throw new Refused("-1", "波次不存在");
        if (w.getIntValue("PickStatus") != 2 || !r.user.getString("userid").equals(w.getString("ExecuteEtypeId"))) {
            throw new Refused("-1", "任务未领取或已完成，不能完成拣货");
        }
        JSONArray details = JSON.parseArray(r.get("details").isEmpty() ? "[]" : r.get("details"));
        for (Object o : details) {
            JSONObject d = (JSONObject) o;
            JSONObject order = r.server.row("orders", "vchcode", d.getString("vchcode"));
            if (order != null && order.getIntValue("status") == 0) order.put("status", 1);
        }
        w.put("PickStatus", 3);
        w.put("picked", details);
        return "true";
    }

    static JSONObject unit(Req r, String unitskuid) {
        for (JSONObject s : r.server.rows("skus", null, null)) {
            for (Object u : s.getJSONArray("units")) {
                if (((JSONObject) u).getString("unitskuid").equals(unitskuid)) return (JSONObject) u;
            }
        }
        throw new Refused("-1", "商品单位不存在: " + unitskuid);
    }

    /** A SKU line as the app's goods entities read it, in the given unit. */
    static JSONObject skuInfo(Req r, String skuid, JSONObject unit) {
        JSONObject sku = r.server.row("skus", "skuid", skuid);
        JSONObject p = r.server.row("ptypes", "ptypeid", sku.getString("ptypeid"));
        JSONObject base = unit(r, sku.getString("baseunitskuid"));
        JSONObject o = new JSONObject(true);
        o.put("skuid", skuid);
        o.put("ptypeid", p.getString("ptypeid"));
        o.put("baseunitskuid", sku.getString("baseunitskuid"));
        o.put("unitskuid", unit.getString("unitskuid"));
        o.put("unitname", unit.getString("unitname"));
        o.put("urate", unit.getDoubleValue("urate"));
        o.put("barcode", base.getString("barcode"));
        o.put("unitskubarcode", unit.getString("barcode"));
        for (String k : new String[]{"ptypename", "ptypefullname", "ptypecode", "usercode", "standard", "baseunitname",
                "protectdays", "isfillbatchno", "imageurl", "unitinfos", "SNEnabled"}) {
            o.put(k, p.get(k));
        }
        o.put("propname1", sku.getString("propname1"));
        o.put("propname2", sku.getString("propname2"));
        o.put("batchno", "");
        o.put("producedate", "");
        o.put("expirationdate", "");
        return o;
    }
}
