package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Packing (boxes of an order: encases) and weighing (weight of an order); goods, units, employees
 * and the order lookup by barcode come from the other areas' classes. An order line's
 * detail id is its vchcode and 1-based line number ("7001-2"). Orders in refund or deleted are
 * refused with the codes the app's ResponseCode names.
 */
class PackWeighMethods {

    static void register(Map<String, Handler> m) {
        m.put("getallencaseinfo", PackWeighMethods::orderToPack);
        m.put("getorderencaseinfo", PackWeighMethods::boxes);
        m.put("uploadencasedetails", PackWeighMethods::uploadBox);
        m.put("updateencasestatus", PackWeighMethods::updateBoxes);
        m.put("updateweight", PackWeighMethods::updateWeight);
    }

    /** The order whose tradeid, number, vchcode or freight bill number is code, or a refusal. */
    static JSONObject order(Req r, String code) {
        for (JSONObject o : r.server.rows("orders", null, null)) {
            if (code.equals(o.getString("tradeid")) || code.equals(o.getString("number"))
                    || code.equals(o.getString("vchcode")) || code.equals(o.getString("freightbillno"))) {
                return o;
            }
        }
        throw new Refused("-1", "订单不存在");
    }

    /** Refuses orders in refund (-67), refunded (-68), deleted (-69) or locked (-30). */
    static void checkOrder(JSONObject o) {
        if (o.getBooleanValue("deleted")) throw new Refused("-69", "订单已经删除");
        int refund = o.getIntValue("refundstatus");
        if (refund == 1) throw new Refused("-67", "订单退款中");
        if (refund == 2) throw new Refused("-68", "订单已经退款");
        if (o.getBooleanValue("exception")) throw new Refused("-30", "订单异常");
    }

    /** A goods row as the app's BaseSkuDetailEntity reads it, for one unit of the SKU. */
    static JSONObject sku(Req r, JSONObject sku, JSONObject unit) {
        JSONObject p = r.server.row("ptypes", "ptypeid", sku.getString("ptypeid"));
        JSONObject g = new JSONObject(true);
        for (String k : new String[]{"ptypeid", "ptypename", "ptypefullname", "ptypecode", "usercode", "standard",
                "baseunitname", "protectdays", "SNEnabled", "isfillbatchno", "imageurl", "unitinfos"}) {
            g.put(k, p.get(k));
        }
        g.put("serialEnabled", p.getIntValue("SNEnabled") > 0);
        g.put("skuid", sku.getString("skuid"));
        g.put("baseunitskuid", sku.getString("baseunitskuid"));
        g.put("propname1", sku.getString("propname1"));
        g.put("propname2", sku.getString("propname2"));
        g.put("prop1name", sku.getString("propname1"));
        g.put("prop2name", sku.getString("propname2"));
        g.put("unitskuid", unit.getString("unitskuid"));
        g.put("unitname", unit.getString("unitname"));
        g.put("urate", unit.get("urate"));
        g.put("barcode", unit.getString("barcode"));
        g.put("unitskubarcode", unit.getString("barcode"));
        g.put("fullbarcode", unit.getString("barcode"));
        return g;
    }

    static JSONObject baseSku(Req r, String skuid) {
        JSONObject s = r.server.row("skus", "skuid", skuid);
        return sku(r, s, (JSONObject) s.getJSONArray("units").get(0));
    }

    /** Boxes of an order (abandoned boxes are removed from the state). */
    static List<JSONObject> boxesOf(Req r, JSONObject o) {
        return r.server.rows("encases", "vchcode", o.getString("vchcode"));
    }

    /** The order line (0-based) a box detail belongs to: by detail id, else the first line of its SKU. */
    static int lineOf(JSONObject o, JSONObject d) {
        JSONArray lines = o.getJSONArray("details");
        String id = d.getString("detailid");
        for (int i = 0; i < lines.size(); i++) {
            if (id != null && id.equals(o.getString("vchcode") + "-" + (i + 1))) return i;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (lines.getJSONObject(i).getString("skuid").equals(d.getString("skuid"))) return i;
        }
        return -1;
    }

    /** Quantity packed per order line, over the order's boxes except the one with id skipId. */
    static double[] packed(Req r, JSONObject o, String skipId) {
        double[] q = new double[o.getJSONArray("details").size()];
        for (JSONObject b : boxesOf(r, o)) {
            if (b.getString("id").equals(skipId)) continue;
            for (Object d : b.getJSONArray("details")) {
                int i = lineOf(o, (JSONObject) d);
                if (i >= 0) q[i] += ((JSONObject) d).getDoubleValue("encaseqty");
            }
        }
        return q;
    }

    static int encaseStatus(JSONObject o, double[] packed) {
        JSONArray lines = o.getJSONArray("details");
        boolean any = false, all = true;
        for (int i = 0; i < lines.size(); i++) {
            any |= packed[i] > 0;
            all &= packed[i] >= lines.getJSONObject(i).getDoubleValue("qty");
        }
        return all ? 2 : any ? 1 : 0;
    }

    static JSONObject line(Req r, JSONObject o, int i) {
        JSONObject l = o.getJSONArray("details").getJSONObject(i);
        JSONObject s = r.server.row("skus", "skuid", l.getString("skuid"));
        JSONObject unit = (JSONObject) s.getJSONArray("units").get(0);
        for (Object u : s.getJSONArray("units")) {
            if (((JSONObject) u).getString("unitskuid").equals(l.getString("unitskuid"))) unit = (JSONObject) u;
        }
        JSONObject g = sku(r, s, unit);
        g.put("detailid", o.getString("vchcode") + "-" + (i + 1));
        g.put("qty", l.get("qty"));
        g.put("picurl", "");
        g.put("batchno", "");
        g.put("producedate", "");
        g.put("expirationdate", "");
        return g;
    }

    static Object orderToPack(Req r) {
        JSONObject o = order(r, r.need("tradeid", "请扫描订单编号"));
        checkOrder(o);
        double[] packed = packed(r, o, null);
        JSONArray open = new JSONArray();
        for (int i = 0; i < packed.length; i++) {
            double left = o.getJSONArray("details").getJSONObject(i).getDoubleValue("qty") - packed[i];
            if (left <= 0) continue;
            JSONObject g = line(r, o, i);
            g.put("unencaseqty", left);
            g.put("encaseqty", 0);
            open.add(g);
        }
        JSONObject res = new JSONObject(true);
        for (String k : new String[]{"vchcode", "tradeid", "islocked", "btypename", "eshopname", "customershopaccount",
                "freightbillno", "freightname"}) {
            res.put(k, o.get(k));
        }
        res.put("encasenumber", "");
        res.put("encasestatus", encaseStatus(o, packed));
        res.put("unencasedetails", open);
        return res;
    }

    static JSONObject box(Req r, JSONObject o, JSONObject b) {
        JSONObject res = new JSONObject(true);
        for (String k : new String[]{"id", "encasenumber", "encasetetypename", "tradeid", "vchcode", "printstatus",
                "encasestatus", "createtime", "indexno"}) {
            res.put(k, b.get(k));
        }
        res.put("btypename", o.get("btypename"));
        res.put("freightname", o.get("freightname"));
        res.put("eshopname", o.get("eshopname"));
        res.put("customerShopAccount", o.get("customershopaccount"));
        JSONArray details = new JSONArray();
        for (Object x : b.getJSONArray("details")) {
            JSONObject d = (JSONObject) x;
            int i = lineOf(o, d);
            JSONObject g = i >= 0 ? line(r, o, i) : baseSku(r, d.getString("skuid"));
            g.put("encaseid", b.get("id"));
            g.put("encaseqty", d.get("encaseqty"));
            g.put("batchno", d.getString("batchNo"));
            g.put("producedate", d.getString("produceDate"));
            g.put("expirationdate", d.getString("expirationDate"));
            g.put("snnoList", d.get("snnoList"));
            details.add(g);
        }
        res.put("details", details);
        return res;
    }

    static Object boxes(Req r) {
        JSONObject o = order(r, r.need("tradeid", "请扫描订单编号"));
        String no = r.get("encaseno");
        JSONArray list = new JSONArray();
        for (JSONObject b : boxesOf(r, o)) {
            if (no.isEmpty() || no.equals(b.getString("encasenumber"))) list.add(box(r, o, b));
        }
        JSONObject res = new JSONObject(true);
        res.put("orderencasedetails", list);
        return res;
    }

    /** A new box (no id) or the new content of an existing one (id). */
    static Object uploadBox(Req r) {
        JSONObject in = JSON.parseObject(r.need("orderencases", "装箱数据为空"));
        JSONObject o = order(r, in.getString("vchcode") == null ? "" : in.getString("vchcode"));
        checkOrder(o);
        String no = in.getString("encasenumber");
        if (no == null || no.isEmpty()) throw new Refused("-1", "请录入装箱号");
        JSONArray details = in.getJSONArray("details");
        if (details == null || details.isEmpty()) throw new Refused("-1", "装箱明细为空");
        String id = in.getString("id");
        JSONObject b = null;
        for (JSONObject x : boxesOf(r, o)) {
            if (x.getString("id").equals(id)) b = x;
            else if (x.getString("encasenumber").equals(no) && (id == null || id.isEmpty())) {
                throw new Refused("-1", "装箱号" + no + "已使用");
            }
        }
        if (id != null && !id.isEmpty() && b == null) throw new Refused("-1", "装箱不存在");
        double[] q = packed(r, o, id);
        JSONArray kept = new JSONArray();
        for (Object x : details) {
            JSONObject d = (JSONObject) x;
            int i = lineOf(o, d);
            if (i < 0) throw new Refused("-1", "商品不在订单中");
            q[i] += d.getDoubleValue("encaseqty");
            if (q[i] > o.getJSONArray("details").getJSONObject(i).getDoubleValue("qty")) {
                throw new Refused("-1", d.getString("ptypeName") + "装箱数量超过订单数量");
            }
            JSONObject k = new JSONObject(true);
            for (String f : new String[]{"skuid", "ptypeid", "detailid", "encaseqty", "batchNo", "produceDate",
                    "expirationDate", "snnoList"}) {
                k.put(f, d.get(f));
            }
            kept.add(k);
        }
        if (b == null) {
            int n = 0;
            for (JSONObject x : r.server.rows("encases", null, null)) {
                n = Math.max(n, Integer.parseInt(x.getString("id").replaceAll("\\D", "")));
            }
            b = new JSONObject(true);
            b.put("id", "EN" + (n + 1));
            b.put("encasenumber", no);
            b.put("tradeid", o.getString("tradeid"));
            b.put("vchcode", o.getString("vchcode"));
            b.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            b.put("indexno", boxesOf(r, o).size() + 1);
            r.server.state().getJSONArray("encases").add(b);
        }
        b.put("encaseetypeid", in.getString("encaseetypeid"));
        b.put("encasetetypename", in.getString("encaseTypeName"));
        b.put("printstatus", in.getIntValue("printstatus"));
        b.put("details", kept);
        o.put("encasestatus", encaseStatus(o, packed(r, o, null)));
        b.put("encasestatus", o.getIntValue("encasestatus") == 2 ? 2 : 1);
        return b.getString("id");
    }

    /** updatetype 0: print status (updatestatus true marks printed); 1: abandon the box. */
    static Object updateBoxes(Req r) {
        JSONArray list = JSON.parseArray(r.need("UpdateEncaseStatusRequest", "请选择箱号"));
        for (Object x : list) {
            JSONObject u = (JSONObject) x;
            JSONObject b = r.server.row("encases", "id", u.getString("encaseid"));
            if (b == null) throw new Refused("-1", "装箱" + u.getString("encasenumber") + "不存在");
            if (u.getIntValue("updatetype") == 1) {
                r.server.state().getJSONArray("encases").remove(b);
                JSONObject o = order(r, b.getString("vchcode"));
                o.put("encasestatus", encaseStatus(o, packed(r, o, null)));
            } else if (u.getBooleanValue("updatestatus")) {
                b.put("printstatus", 1);
            }
        }
        return null;
    }

    /** Stores the weight (kg), packer and comment on the order; it becomes 已称重 (3) unless further on. */
    static Object updateWeight(Req r) {
        String id = r.need("orderid", "请录入要称重的订单");
        JSONObject o = r.server.row("orders", "vchcode", id);
        if (o == null) throw new Refused("-1", "订单不存在");
        checkOrder(o);
        double w;
        try {
            w = Double.parseDouble(r.get("weight"));
        } catch (NumberFormatException e) {
            w = 0;
        }
        if (w <= 0) throw new Refused("-1", "重量必须大于0");
        o.put("weight", w);
        o.put("packetypeid", r.get("packetypeid"));
        o.put("weightcomment", r.get("comment"));
        if (o.getIntValue("status") < 3) o.put("status", 3);
        return null;
    }
}
