package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock counts (shelfstocktaking), shelf batch adjustment and the report figures. The goods and
 * shelf queries these screens also call are ShelveMethods'. Stock rows hold base-unit quantities.
 */
class CheckMethods {

    static void register(Map<String, Handler> m) {
        m.put("shelfstocktaking", CheckMethods::stocktaking);
        m.put("shelf.batch.adjust", CheckMethods::batchAdjust);
        m.put("getreportdata", CheckMethods::report);
    }

    /** Sets each counted shelf's stock of each counted SKU to the count (per batch when batches are given). */
    static Object stocktaking(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        JSONArray data = JSON.parseArray(r.need("data", "没有盘点数据"));
        Map<String, List<JSONObject>> counts = new LinkedHashMap<>();
        for (Object o : data) {
            JSONObject shelf = shelf(r, ktypeid, ((JSONObject) o).getString("shelfid"));
            if (shelf.getIntValue("sectiontype") >= 5 || shelf.getIntValue("shelftype") == 4) {
                throw new Refused("-1", "暂存区和容器不可盘点: " + shelf.getString("fullname"));
            }
            for (Object d : ((JSONObject) o).getJSONArray("details")) {
                JSONObject det = (JSONObject) d;
                JSONObject[] su = unit(r.server, det.getString("unitskuid"));
                double qty = det.getDoubleValue("unitqty") * su[1].getDoubleValue("urate");
                if (qty < 0) throw new Refused("-1", "盘点数量不能小于0");
                counts.computeIfAbsent(shelf.getString("id") + "|" + su[0].getString("skuid"), k -> new ArrayList<>())
                        .add(row(ktypeid, shelf.getString("id"), su[0].getString("skuid"), det.getString("batchno"),
                                det.getString("producedate"), det.getString("expirationdate"), qty));
            }
        }
        if (counts.isEmpty()) throw new Refused("-1", "没有盘点数据");
        for (List<JSONObject> rows : counts.values()) replace(r.server, rows);
        return true;
    }

    /** Rewrites the batch split of one SKU on one shelf; the total must stay the shelf's quantity. */
    static Object batchAdjust(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        JSONObject shelf = shelf(r, ktypeid, r.get("shelfid"));
        JSONObject[] su = unit(r.server, r.need("unitskuid", "请选择商品"));
        String skuid = su[0].getString("skuid");
        double have = 0, total = 0;
        List<JSONObject> old = new ArrayList<>();
        for (JSONObject row : r.server.rows("stock", "shelfid", shelf.getString("id"))) {
            if (skuid.equals(row.getString("skuid"))) {
                old.add(row);
                have += row.getDoubleValue("qty");
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : JSON.parseArray(r.need("batchinfos", "请录入批次数量"))) {
            JSONObject b = (JSONObject) o;
            double qty = b.getDoubleValue("qty") * su[1].getDoubleValue("urate");
            if (qty < 0) throw new Refused("-1", "批次数量不能小于0");
            for (JSONObject row : old) {
                if (sameBatch(row, b.getString("batchNo"), b.getString("produceDate")) && qty < row.getDoubleValue("reserveqty")) {
                    throw new Refused("-1", "调整后的数量不能小于批次已占用数量: " + b.getString("batchNo"));
                }
            }
            total += qty;
            rows.add(row(ktypeid, shelf.getString("id"), skuid, b.getString("batchNo"), b.getString("produceDate"),
                    b.getString("expirationDate"), qty));
        }
        if (total != have) {
            throw new Refused("-1", "批次数量合计" + num(total) + "与货位库存" + num(have) + "不一致");
        }
        replace(r.server, rows);
        return true;
    }

    /**
     * Own figures and, per step, done and pending counts of the warehouse: 2 printed (order or one
     * of its boxes), 3-6 picked/inspected/weighed/shipped (order status), 7 received, 8 replenished,
     * 9 returned to shelf. Cancelled orders (status 5) count in no step; the rank is the seed's.
     */
    static Object report(Req r) {
        String ktypeid = r.need("ktypeid", "请选择仓库");
        int[] done = new int[10], todo = new int[10];
        int orders = 0, rows = 0;
        for (JSONObject o : r.server.rows("orders", "ktypeid", ktypeid)) {
            int st = o.getIntValue("status");
            orders++;
            rows += o.getJSONArray("details").size();
            if (st > 4) continue;
            boolean printed = o.getIntValue("printstatus") == 1;
            for (JSONObject e : r.server.rows("encases", "vchcode", o.getString("vchcode"))) printed |= e.getIntValue("printstatus") == 1;
            count(done, todo, 2, printed, true);
            for (int t = 3; t <= 6; t++) count(done, todo, t, st >= t - 2, st == t - 3);
        }
        for (JSONObject b : r.server.rows("inboundbills", "ktypeid", ktypeid)) {
            count(done, todo, 7, b.getIntValue("Status") == 3, true);
        }
        for (JSONObject t : r.server.rows("replenishtasks", "ktypeid", ktypeid)) {
            count(done, todo, 8, t.getIntValue("status") == 3, true);
        }
        for (JSONObject o : r.server.rows("returnshelforders", "ktypeid", ktypeid)) {
            count(done, todo, 9, o.getIntValue("status") == 2, true);
        }
        JSONObject seed = r.server.row("reports", "ktypeid", ktypeid);
        JSONObject own = new JSONObject(true);
        own.put("OrderCount", orders);
        own.put("DetailRowCount", rows);
        own.put("PtypeCount", r.server.rows("ptypes", null, null).size());
        own.put("RemainCount", todo[3]);
        own.put("Level", seed == null ? "1" : seed.getJSONObject("OwnResult").getString("Level"));
        JSONArray records = new JSONArray();
        for (int t = 2; t <= 9; t++) {
            JSONObject e = new JSONObject(true);
            e.put("DataType", t);
            e.put("DataCount", done[t]);
            e.put("UnTreatCount", todo[t]);
            records.add(e);
        }
        JSONObject res = new JSONObject(true);
        res.put("OwnResult", own);
        res.put("DataRecord", records);
        return res;
    }

    private static void count(int[] done, int[] todo, int type, boolean isDone, boolean isPending) {
        if (isDone) done[type]++;
        else if (isPending) todo[type]++;
    }

    private static boolean sameBatch(JSONObject row, String no, String produce) {
        return nz(row.getString("batchno")).equals(nz(no)) && day(row.getString("producedate")).equals(day(produce));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String day(String d) {
        return d == null ? "" : d.length() > 10 ? d.substring(0, 10) : d;
    }

    /** Replaces the stock rows of the rows' shelf and SKU with the rows (zero rows dropped, reservations kept). */
    private static void replace(WmsStubServer s, List<JSONObject> rows) {
        JSONArray stock = s.state().getJSONArray("stock");
        String shelfid = rows.get(0).getString("shelfid"), skuid = rows.get(0).getString("skuid");
        JSONObject sku = s.row("skus", "skuid", skuid);
        for (int i = stock.size() - 1; i >= 0; i--) {
            JSONObject old = stock.getJSONObject(i);
            if (!shelfid.equals(old.getString("shelfid")) || !skuid.equals(old.getString("skuid"))) continue;
            for (JSONObject row : rows) {
                if (sameBatch(old, row.getString("batchno"), row.getString("producedate"))) row.put("reserveqty", old.get("reserveqty"));
            }
            stock.remove(i);
        }
        for (JSONObject row : rows) {
            if (row.getDoubleValue("qty") > 0) stock.add(row);
            String no = row.getString("batchno");
            if (!no.isEmpty() && s.rows("batches", "batchNo", no).isEmpty()) {
                JSONObject b = new JSONObject(true);
                b.put("ptypeid", sku.getString("ptypeid"));
                b.put("batchNo", no);
                b.put("produceDate", row.getString("producedate"));
                b.put("expirationDate", row.getString("expirationdate"));
                s.state().getJSONArray("batches").add(b);
            }
        }
    }

    private static JSONObject row(String ktypeid, String shelfid, String skuid, String no, String produce, String expire, double qty) {
        JSONObject row = new JSONObject(true);
        row.put("ktypeid", ktypeid);
        row.put("shelfid", shelfid);
        row.put("skuid", skuid);
        row.put("batchno", no == null ? "" : no);
        row.put("producedate", no == null || no.isEmpty() ? "" : produce == null ? "" : produce);
        row.put("expirationdate", no == null || no.isEmpty() ? "" : expire == null ? "" : expire);
        row.put("qty", qty);
        row.put("reserveqty", 0);
        return row;
    }

    private static JSONObject shelf(Req r, String ktypeid, String id) {
        JSONObject shelf = r.server.row("shelves", "id", id);
        if (shelf == null || !ktypeid.equals(shelf.getString("ktypeid"))) throw new Refused("-1", "货位不存在: " + id);
        return shelf;
    }

    /** {sku, unit} of a unit-SKU id, or a refusal. */
    static JSONObject[] unit(WmsStubServer s, String unitskuid) {
        for (JSONObject sku : s.rows("skus", null, null)) {
            for (Object o : sku.getJSONArray("units")) {
                if (((JSONObject) o).getString("unitskuid").equals(unitskuid)) return new JSONObject[]{sku, (JSONObject) o};
            }
        }
        throw new Refused("-1", "商品不存在: " + unitskuid);
    }

    private static String num(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }
}
