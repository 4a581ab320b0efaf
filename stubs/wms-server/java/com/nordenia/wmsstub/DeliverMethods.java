/*
 * Serves inspection and delivery calls from in-memory state. register wraps an earlier "query"
 * handler so that querytype 3, or every query when none was registered before, goes to the order
 * lookup. It uses putIfAbsent for getetypes and cancelordersinwavepicking, so earlier
 * registrations of those names win. Examining moves an order from status 1 to 2, shipping sets 4
 * and cancelling sets 5; examining and shipping first refuse refunding, refunded or locked orders.
 * checkOut checks every order before shipping any, while sendOrder and examineWave report per
 * order.
 */
package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inspection (验货) and delivery (发货): order lookup, examine an order or a whole wave, check-out
 * batches, send orders and waves; the serial check on stock-out (serialno.check.out): an inspected order's
 * serial numbers become 已出库 (status 2). Shipping takes the goods out of the warehouse's out-stock area
 * (sectiontype 6) and marks the order shipped (status 4). Also the order lookup by barcode
 * (query, querytype 3) of every area and the employee list; registered after the picking area.
 */
class DeliverMethods {

    static void register(Map<String, Handler> m) {
        final Handler prev = m.get("query");
        m.put("query", r -> "3".equals(r.get("querytype")) || prev == null ? orderQuery(r) : prev.handle(r));
        m.put("examineorder", DeliverMethods::examineOrder);
        m.put("checkgoodsbypickid", DeliverMethods::examineWave);
        m.put("serialno.check.out", DeliverMethods::serialCheckOut);
        m.put("getcheckbatchnumber", DeliverMethods::batchNumber);
        m.put("getdeliverbillforcheck", DeliverMethods::billForCheck);
        m.put("checkout", DeliverMethods::checkOut);
        m.put("sendorder", DeliverMethods::sendOrder);
        m.put("querypickforsend", DeliverMethods::wavesToSend);
        m.put("getdistributioncompany", r -> {
            JSONObject res = new JSONObject();
            res.put("DistributionCompanys", r.server.state().getJSONArray("dispatchcompanys"));
            return res;
        });
        m.putIfAbsent("getetypes", r -> r.server.state().getJSONArray("etypes"));
        m.putIfAbsent("cancelordersinwavepicking", DeliverMethods::cancelOrders);
    }

    /** An order of the warehouse by trade id, number, freight bill number or vchcode, or null. */
    static JSONObject findOrder(Req r, String code, String ktypeid) {
        for (JSONObject o : r.server.rows("orders", null, null)) {
            if ((ktypeid.isEmpty() || ktypeid.equals(o.getString("ktypeid")))
                    && (code.equalsIgnoreCase(o.getString("tradeid")) || code.equalsIgnoreCase(o.getString("number"))
                    || code.equalsIgnoreCase(o.getString("freightbillno")) || code.equals(o.getString("vchcode")))) {
                return o;
            }
        }
        return null;
    }

    /** Refusal of a refunding or refunded order, with the app's order-exception codes. */
    static void needNoRefund(JSONObject o) {
        int refund = o.getIntValue("refundstatus");
        if (refund == 1) throw new Refused("-67", "订单退款中: " + o.getString("tradeid"));
        if (refund == 2) throw new Refused("-68", "订单已退款: " + o.getString("tradeid"));
        if (o.getBooleanValue("islocked")) throw new Refused("-30", "订单已锁定: " + o.getString("tradeid"));
    }

    /** querytype 3: the order as examgood/barcodequery OrderEntity; orderfor 1 inspection, 2 delivery. */
    static Object orderQuery(Req r) {
        String code = r.need("barcode", "请扫描订单号或物流单号");
        JSONObject o = findOrder(r, code, r.get("ktypeid"));
        if (o == null) throw new Refused("-1", "订单不存在: " + code);
        needNoRefund(o);
        int status = o.getIntValue("status");
        if (status == 4) throw new Refused("-1", "订单已发货: " + code);
        if ("1".equals(r.get("orderfor"))) {
            if (status == 0) throw new Refused("-1", "订单未拣货: " + code);
            if (status >= 2) throw new Refused("-1", "订单已验货: " + code);
        } else if ("2".equals(r.get("orderfor")) && status < 2) {
            throw new Refused("-1", "订单未验货: " + code);
        }
        JSONObject order = new JSONObject(true);
        order.put("OrderFormID", o.getString("vchcode"));
        order.put("OrderTradeID", o.getString("tradeid"));
        order.put("Number", o.getString("number"));
        order.put("Weight", o.getDouble("weight"));
        order.put("PTypeWeight", o.getDouble("ptypeweight"));
        order.put("FreightCompany", o.getString("freightname"));
        order.put("FreightBillNo", o.getString("freightbillno"));
        order.put("ReceiverProvince", o.getString("receiverprovince"));
        order.put("ReceiverCity", o.getString("receivercity"));
        order.put("ReceiverDistrict", o.getString("receiverdistrict"));
        order.put("ReceiverAddress", o.getString("receiveraddress"));
        order.put("OrderFormStatus", o.getString("status"));
        JSONArray goods = new JSONArray();
        int i = 0;
        for (Object d : o.getJSONArray("details")) {
            JSONObject det = (JSONObject) d;
            JSONObject sku = r.server.row("skus", "skuid", det.getString("skuid"));
            JSONObject p = r.server.row("ptypes", "ptypeid", sku.getString("ptypeid"));
            JSONObject base = unit(sku, sku.getString("baseunitskuid"));
            JSONObject g = new JSONObject(true);
            g.put("Id", o.getString("vchcode") + "-" + (++i));
            g.put("PTypeID", p.getString("ptypeid"));
            g.put("SkuID", sku.getString("skuid"));
            g.put("BaseUnitSkuid", sku.getString("baseunitskuid"));
            g.put("BarCode", base.getString("barcode"));
            g.put("PTypeName", p.getString("ptypename"));
            g.put("UserCode", p.getString("usercode"));
            g.put("Prop1Name", sku.getString("propname1"));
            g.put("Prop2Name", sku.getString("propname2"));
            g.put("QTY", baseQty(sku, det));
            g.put("UnitName", p.getString("baseunitname"));
            g.put("IsGift", det.getBooleanValue("isgift"));
            g.put("sNEnabled", p.getIntValue("SNEnabled"));
            goods.add(g);
        }
        order.put("GoodsList", goods);
        JSONObject res = new JSONObject();
        res.put("Order", order);
        return res;
    }

    static JSONObject unit(JSONObject sku, String unitskuid) {
        for (Object u : sku.getJSONArray("units")) {
            if (((JSONObject) u).getString("unitskuid").equals(unitskuid)) return (JSONObject) u;
        }
        return sku.getJSONArray("units").getJSONObject(0);
    }

    static double baseQty(JSONObject sku, JSONObject det) {
        return det.getDoubleValue("qty") * unit(sku, det.getString("unitskuid")).getDoubleValue("urate");
    }

    /** data: [{SkuID, Qty, ...}]; the counts per SKU must equal the order's; the order becomes inspected. */
    static Object examineOrder(Req r) {
        String id = r.need("orderid", "请扫描订单");
        JSONObject o = findOrder(r, id, r.get("ktypeid"));
        if (o == null) throw new Refused("-1", "订单不存在: " + id);
        needNoRefund(o);
        if (o.getIntValue("status") != 1) throw new Refused("-1", "订单不在验货流程中: " + o.getString("tradeid"));
        Map<String, Double> counted = new HashMap<>();
        JSONArray data = r.get("data").isEmpty() ? new JSONArray() : JSON.parseArray(r.get("data"));
        for (Object d : data) {
            JSONObject line = (JSONObject) d;
            counted.merge(line.getString("SkuID"), line.getDoubleValue("Qty"), Double::sum);
        }
        Map<String, Double> needed = new HashMap<>();
        for (Object d : o.getJSONArray("details")) {
            JSONObject det = (JSONObject) d;
            needed.merge(det.getString("skuid"), baseQty(r.server.row("skus", "skuid", det.getString("skuid")), det),
                    Double::sum);
        }
        if (!needed.equals(counted)) throw new Refused("-1", "验货数量与订单不符: " + o.getString("tradeid"));
        List<JSONObject> serials = new ArrayList<>();
        for (Object d : data) {
            for (Object s : ReceiptMethods.arr((JSONObject) d, "SnNoList")) {
                String no = ReceiptMethods.field((JSONObject) s, "snno");
                String why = serialProblem(r, no, ((JSONObject) d).getString("PTypeID"), o.getString("ktypeid"));
                if (why != null) throw new Refused("-1", "序列号" + no + why);
                serials.add(r.server.row("serials", "sNNo", no));
            }
        }
        for (JSONObject sn : serials) {
            sn.put("status", 2);
            sn.put("shelfid", "");
            sn.put("vchcode", o.getString("vchcode"));
        }
        o.put("status", 2);
        return null;
    }

    /** Why a serial number cannot go out with goods ptypeid from warehouse ktypeid, or null if it can. */
    static String serialProblem(Req r, String no, String ptypeid, String ktypeid) {
        JSONObject sn = r.server.row("serials", "sNNo", no);
        if (sn == null) return "不存在";
        if (!r.server.row("skus", "skuid", sn.getString("skuid")).getString("ptypeid").equals(ptypeid)) return "不属于该商品";
        if (!sn.getString("ktypeid").equals(ktypeid)) return "不在当前仓库";
        int st = sn.getIntValue("status");
        return st == 1 ? null : st == 0 ? "未入库" : "已出库";
    }

    /** details: [{ptypeid, serialNOs}]; refused with the [{SnNo, Message}] of every serial not in stock here. */
    static Object serialCheckOut(Req r) {
        JSONArray failed = new JSONArray();
        for (Object o : JSON.parseArray(ReceiptMethods.text(r.need("details", "没有序列号")))) {
            for (Object s : ReceiptMethods.arr((JSONObject) o, "serialnos")) {
                String no = ReceiptMethods.field((JSONObject) s, "snno");
                String why = serialProblem(r, no, ReceiptMethods.field((JSONObject) o, "ptypeid"), r.get("ktypeid"));
                if (why != null) failed.add(new JSONObject(true).fluentPut("SnNo", no).fluentPut("Message", why));
            }
        }
        if (!failed.isEmpty()) throw new Refused("-1", "序列号不可出库", failed);
        return null;
    }

    /** Examines every picked order of a finished wave; one result per order. */
    static Object examineWave(Req r) {
        JSONObject wave = r.server.row("waves", "id", r.need("pickid", "请扫描波次号"));
        if (wave == null) throw new Refused("-1", "波次不存在");
        JSONArray results = new JSONArray();
        for (Object x : wave.getJSONArray("orders")) {
            JSONObject wo = (JSONObject) x;
            JSONObject o = r.server.row("orders", "vchcode", wo.getString("vchcode"));
            JSONObject res = new JSONObject(true);
            res.put("pickindex", String.format("%03d", wo.getIntValue("PickingIndex")));
            res.put("freightno", o.getString("freightbillno"));
            String code = "0", msg = "验货成功";
            try {
                needNoRefund(o);
                if (o.getIntValue("status") != 1) throw new Refused("-1", "订单不在验货流程中");
                o.put("status", 2);
            } catch (Refused e) {
                code = e.code;
                msg = e.getMessage();
            }
            res.put("status", String.valueOf("0".equals(code)));
            res.put("errorcode", code);
            res.put("msg", msg);
            results.add(res);
        }
        JSONObject out = new JSONObject();
        out.put("checkresults", results);
        return out;
    }

    /** The current check-out batch number; isupdate "true" hands it out and starts the next one. */
    static Object batchNumber(Req r) {
        int seq = r.server.state().getIntValue("checkbatchseq") + 1;
        if ("true".equals(r.get("isupdate"))) r.server.state().put("checkbatchseq", seq);
        return "FH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", seq);
    }

    /** An inspected, not yet shipped order to check out, by freight bill number or trade id. */
    static JSONObject sendable(Req r, String code, String ktypeid) {
        JSONObject o = findOrder(r, code, ktypeid);
        if (o == null) throw new Refused("-1", "物流单不存在: " + code);
        if (o.getIntValue("status") == 4) throw new Refused("-1", "订单已发货: " + o.getString("tradeid"));
        if (o.getIntValue("status") < 2) throw new Refused("-1", "订单未验货: " + o.getString("tradeid"));
        return o;
    }

    static Object billForCheck(Req r) {
        JSONObject o = sendable(r, r.need("keyword", "请扫描物流单号"), r.get("ktypeid"));
        JSONObject res = new JSONObject(true);
        res.put("vchcode", o.getString("vchcode"));
        res.put("tradeid", o.getString("tradeid"));
        res.put("freightcode", o.getString("freightcode"));
        res.put("freightname", o.getString("freightname"));
        res.put("freightbtypeid", o.getString("freightbtypeid"));
        res.put("ptypeweight", o.getIntValue("ptypeweight"));
        res.put("inputweight", o.getDoubleValue("weight"));
        res.put("refundstatus", o.getIntValue("refundstatus"));
        res.put("islocked", o.getBooleanValue("islocked"));
        return res;
    }

    /** Details: [{deliverid}]; every order must be sendable, then all ship under the batch number. */
    static Object checkOut(Req r) {
        String batch = r.need("batchnumber", "没有复核批次号");
        List<JSONObject> orders = new ArrayList<>();
        for (Object d : JSON.parseArray(r.need("Details", "请扫描物流单"))) {
            JSONObject o = sendable(r, ((JSONObject) d).getString("deliverid"), r.get("KtypeId"));
            needNoRefund(o);
            orders.add(o);
        }
        for (JSONObject o : orders) {
            ship(r, o);
            o.put("checkbatch", batch);
            o.put("checketypeid", r.get("etypeid"));
            o.put("distributioncompany", r.get("DistributionCompanyName"));
        }
        return "true";
    }

    /** vchcodes "[v1, v2]": ships each sendable order; the result lists every order's outcome. */
    static Object sendOrder(Req r) {
        JSONArray out = new JSONArray();
        for (String v : r.need("vchcodes", "请加载订单").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (v.isEmpty()) continue;
            JSONObject res = new JSONObject(true);
            res.put("Vchcode", v);
            try {
                JSONObject o = r.server.row("orders", "vchcode", v);
                if (o == null) throw new Refused("-1", "订单不存在: " + v);
                needNoRefund(o);
                ship(r, sendable(r, v, r.get("ktypeid")));
                res.put("errorcode", "0");
                res.put("Message", "发货成功: " + o.getString("tradeid"));
            } catch (Refused e) {
                res.put("errorcode", e.code);
                res.put("Message", e.getMessage());
            }
            out.add(res);
        }
        return out.toJSONString();
    }

    /** Takes the order's goods off the warehouse's out-stock area and marks it shipped. */
    static void ship(Req r, JSONObject o) {
        String area = null;
        for (JSONObject s : r.server.rows("shelves", "ktypeid", o.getString("ktypeid"))) {
            if (s.getIntValue("sectiontype") == 6) area = s.getString("id");
        }
        for (Object d : o.getJSONArray("details")) {
            JSONObject det = (JSONObject) d;
            double left = baseQty(r.server.row("skus", "skuid", det.getString("skuid")), det);
            for (JSONObject st : r.server.rows("stock", "shelfid", area)) {
                if (left > 0 && det.getString("skuid").equals(st.getString("skuid"))) {
                    double take = Math.min(left, st.getDoubleValue("qty"));
                    st.put("qty", st.getDoubleValue("qty") - take);
                    st.put("reserveqty", Math.max(0, st.getDoubleValue("reserveqty") - take));
                    left -= take;
                }
            }
        }
        o.put("status", 4);
    }

    /** Finished waves of the warehouse still holding an order to ship; keyword matches PickNumber. */
    static Object wavesToSend(Req r) {
        String key = r.get("keyword");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject w : r.server.rows("waves", "ktypeid", r.get("ktypeid"))) {
            if (w.getIntValue("PickStatus") != 3 || "true".equals(w.getString("Discarded"))
                    || !w.getString("PickNumber").toLowerCase().contains(key.toLowerCase())) continue;
            int open = 0;
            for (Object x : w.getJSONArray("orders")) {
                JSONObject o = r.server.row("orders", "vchcode", ((JSONObject) x).getString("vchcode"));
                if (o.getIntValue("status") < 4) open++;
            }
            if (open == 0) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "ChildId", "PickNumber", "ktypeid", "PickType", "PickStatus",
                    "IsExecute", "ExecuteEtypeId", "ExecuteEtypeName", "Discarded", "createtime", "PickArea",
                    "pickareaname", "freightbtypeid", "profileid", "etypeid", "IsCooperativePicking"}) {
                row.put(k, w.get(k));
            }
            row.put("itemcount", String.valueOf(open));
            hits.add(row);
        }
        return new JSONArray(new ArrayList<>(r.page(hits, 20)));
    }

    /** keylist: orders by trade id or freight bill number leave their waves and become return-shelf orders. */
    static Object cancelOrders(Req r) {
        for (Object k : JSON.parseArray(r.need("keylist", "请选择订单"))) {
            JSONObject o = findOrder(r, String.valueOf(k), "");
            if (o == null) throw new Refused("-1", "订单不存在: " + k);
            for (JSONObject w : r.server.rows("waves", null, null)) {
                w.getJSONArray("orders").removeIf(x -> o.getString("vchcode").equals(((JSONObject) x).getString("vchcode")));
            }
            o.put("status", 5);
            JSONObject rs = new JSONObject(true);
            rs.put("id", "RS" + (r.server.state().getJSONArray("returnshelforders").size() + 1));
            for (String f : new String[]{"vchcode", "tradeid", "freightbillno", "createtime", "ktypeid", "details"}) {
                rs.put(f, o.get(f));
            }
            rs.put("etypeid", r.user.getString("userid"));
            rs.put("status", 0);
            rs.put("createtype", 0);
            r.server.state().getJSONArray("returnshelforders").add(rs);
        }
        return null;
    }
}
