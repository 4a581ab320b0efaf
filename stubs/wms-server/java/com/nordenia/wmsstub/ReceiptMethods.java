package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Receiving (收货入库): inbound bill counts, lists and filters, receipt tasks (create, detail,
 * suspend, resume, cancel, submit) and the serial check on stock-in (sku.query, getptypeunits and
 * shelf.query come from ShelveMethods).
 * Bill Status: 0 未收货, 1 部分收货, 2 收货中 (in a task), 3 已收货, 4 挂起. Task status (table
 * "receipttasks", made at run time): 1 收货中, 4 挂起, 2 已提交, 0 已取消. A bill line's qty is in
 * its unit (unitskuid); actualqty and every quantity on the wire are base units.
 */
class ReceiptMethods {

    static final List<String> VCHTYPES = Arrays.asList("7", "34", "21", "45", "149", "126");

    static void register(Map<String, Handler> m) {
        m.put("geteshopinboundbillcount", ReceiptMethods::billCount);
        m.put("geteshopinboundbills", ReceiptMethods::bills);
        m.put("getbtypeandetypelist", ReceiptMethods::filters);
        m.put("createeshopinboundtask", ReceiptMethods::createTask);
        m.put("geteshopinboundbillsdetail", ReceiptMethods::taskDetail);
        m.put("getinboundbilltask", r -> {
            JSONObject res = new JSONObject();
            res.put("status", task(r).getIntValue("status"));
            return res;
        });
        m.put("suspendeshopinboundtask", r -> setTask(r, 1, 4, 4));
        m.put("discardsuspendeshopinboundtask", r -> setTask(r, 4, 1, 2));
        m.put("canceleshopinboundtask", r -> setTask(r, 1, 0, -1));
        m.put("posttask", ReceiptMethods::postTask);
        m.put("serialno.check.in", ReceiptMethods::serialCheckIn);
    }

    static Object billCount(Req r) {
        String k = r.need("ktypeid", "请选择仓库");
        JSONArray types = new JSONArray();
        for (String t : VCHTYPES) {
            int n = 0;
            for (JSONObject b : r.server.rows("inboundbills", "vchtype", t)) {
                if (k.equals(b.getString("ktypeid")) && b.getIntValue("Status") <= 1) n++;
            }
            JSONObject o = new JSONObject();
            o.put("vchtype", t);
            o.put("count", String.valueOf(n));
            types.add(o);
        }
        JSONObject res = new JSONObject();
        res.put("vchtypes", types);
        return res;
    }

    static Object bills(Req r) {
        String k = r.need("ktypeid", "请选择仓库");
        // no status, or an empty list ("[]": a drawer choice without a status): every status
        List<Integer> status = r.get("processstatus").replaceAll("[\\[\\] ]", "").isEmpty() ? null
                : JSON.parseArray(r.get("processstatus"), Integer.class);
        String number = r.get("number");
        long btype = num(r.get("btypeid")), etype = num(r.get("etypeid"));
        JSONArray out = new JSONArray();
        for (JSONObject b : r.server.rows("inboundbills", "ktypeid", k)) {
            if (!r.get("vchtype").isEmpty() && !r.get("vchtype").equals(b.getString("vchtype"))) continue;
            if (status != null && !status.contains(b.getIntValue("Status"))) continue;
            if (!number.isEmpty() && !b.getString("number").toUpperCase().contains(number.toUpperCase())) continue;
            if (btype != 0 && btype != num(b.getString("btypeid"))) continue;
            if (etype != 0 && etype != num(b.getString("OperateEtypeId"))) continue;
            JSONObject o = new JSONObject(true);
            for (String f : new String[]{"vchcode", "taskid", "number", "tasknumber", "createtime", "btypeid",
                    "btypename", "Status", "OperateEtypeId"}) {
                o.put(f, b.get(f));
            }
            o.put("ptypetypecount", b.getJSONArray("details").size());
            double q = 0;
            for (Object d : b.getJSONArray("details")) q += ((JSONObject) d).getDoubleValue("qty");
            o.put("PtypeQtyCount", (int) q);
            out.add(o);
        }
        return new JSONArray(r.page(out, 1));
    }

    /** Counterparties and operators; ids go out as the digits of the seed ids (the app reads longs). */
    static Object filters(Req r) {
        JSONObject res = new JSONObject();
        JSONArray b = new JSONArray(), e = new JSONArray();
        for (JSONObject o : r.server.rows("btypes", null, null)) b.add(idName(o.getString("id"), o.getString("name")));
        for (JSONObject o : r.server.rows("etypes", null, null)) e.add(idName(o.getString("id"), o.getString("fullname")));
        res.put("btypes", b);
        res.put("etypes", e);
        return res;
    }

    static Object createTask(Req r) {
        JSONArray codes = JSON.parseArray(r.need("vchcodes", "请选择单据"));
        if (codes.isEmpty()) throw new Refused("-1", "请选择单据");
        for (Object c : codes) {
            JSONObject b = r.server.row("inboundbills", "vchcode", c);
            if (b == null) throw new Refused("-1", "单据不存在: " + c);
            if (!b.getString("taskid").isEmpty()) throw new Refused("-1", b.getString("number") + "已在收货任务中");
            if (b.getIntValue("Status") == 3) throw new Refused("-1", b.getString("number") + "已收货完毕");
        }
        JSONArray tasks = tasks(r);
        long id = 9001 + tasks.size();
        JSONObject t = new JSONObject(true);
        t.put("taskid", id);
        t.put("tasknumber", "SH-" + id);
        t.put("status", 1);
        t.put("etypeid", r.user.getString("userid"));
        t.put("vchcodes", codes);
        tasks.add(t);
        for (Object c : codes) {
            JSONObject b = r.server.row("inboundbills", "vchcode", c);
            b.put("taskid", String.valueOf(id));
            b.put("tasknumber", t.getString("tasknumber"));
            b.put("OperateEtypeId", r.user.getString("userid"));
            b.put("Status", 2);
        }
        JSONObject res = new JSONObject();
        res.put("taskid", id);
        return res;
    }

    static Object taskDetail(Req r) {
        JSONObject t = task(r);
        if (t.getIntValue("status") != 1) throw new Refused("-1", "收货任务不在收货中");
        JSONArray details = new JSONArray();
        double all = 0, allActual = 0;
        for (JSONObject b : bills(r, t)) {
            for (Object o : b.getJSONArray("details")) {
                JSONObject d = (JSONObject) o;
                JSONObject g = skuInfo(r, d.getString("skuid"), d.getString("unitskuid"));
                g.put("dlyorder", d.getString("detailid"));
                g.put("vchcode", b.getString("vchcode"));
                g.put("qty", d.getDoubleValue("qty") * g.getDoubleValue("urate"));
                g.put("actualqty", d.getDoubleValue("actualqty"));
                g.put("unitrate", g.get("urate"));
                g.put("batchno", "");
                g.put("producedate", "");
                g.put("expirationdate", "");
                all += g.getDoubleValue("qty");
                allActual += g.getDoubleValue("actualqty");
                details.add(g);
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("taskid", t.getLongValue("taskid"));
        res.put("tasknumber", t.getString("tasknumber"));
        res.put("allqty", (long) all);
        res.put("allactualqty", (long) allActual);
        res.put("details", details);
        return res;
    }

    /** Moves a task from status from to status to and its bills to billStatus (-1: back to before the task). */
    static Object setTask(Req r, int from, int to, int billStatus) {
        JSONObject t = task(r);
        if (t.getIntValue("status") != from && t.getIntValue("status") != to) {
            throw new Refused("-1", "收货任务状态不允许此操作");
        }
        t.put("status", to);
        for (JSONObject b : bills(r, t)) {
            if (billStatus >= 0) {
                b.put("Status", billStatus);
            } else {
                release(b);
            }
        }
        return "true";
    }

    static Object postTask(Req r) {
        JSONObject t = task(r);
        if (t.getIntValue("status") != 1) throw new Refused("-1", "收货任务不在收货中,不能提交");
        JSONArray details = JSON.parseArray(r.need("details", "没有收货数据"));
        if (details.isEmpty()) throw new Refused("-1", "没有收货数据");
        if ("1".equals(r.get("inputType")) && !r.server.state().getJSONObject("systemconfig").getBooleanValue("isopenfastonshelf")) {
            throw new Refused("-1", "未开启收货直接上架");
        }
        // check everything first, then apply
        for (Object o : details) {
            JSONObject d = (JSONObject) o;
            JSONObject line = line(r, d);
            String to = field(d, "onshelfid");
            JSONObject shelf = r.server.row("shelves", "id", to);
            if (!"0".equals(to) && (shelf == null || !shelf.getString("ktypeid").equals(
                    r.server.row("inboundbills", "vchcode", d.getString("vchcode")).getString("ktypeid")))) {
                throw new Refused("-1", "收货货位或容器不存在: " + to);
            }
            double room = line.getDoubleValue("qty") * ShelveMethods.urate(r, line.getString("unitskuid")) - line.getDoubleValue("actualqty");
            if (d.getDoubleValue("qty") > room) throw new Refused("-1", "收货数量超过应收数量");
            for (Object s : arr(d, "serialnos")) {
                JSONObject sn = r.server.row("serials", "sNNo", field((JSONObject) s, "snno"));
                if (sn != null && sn.getIntValue("status") == 1) throw new Refused("-1", "序列号" + sn.getString("sNNo") + "已在库");
            }
        }
        for (Object o : details) {
            JSONObject d = (JSONObject) o;
            JSONObject line = line(r, d);
            JSONObject bill = r.server.row("inboundbills", "vchcode", d.getString("vchcode"));
            String k = bill.getString("ktypeid");
            String shelf = field(d, "onshelfid");
            // onshelfid "0" (inputType 1, 直接上架): straight onto a storage shelf; else the temp area or a container
            if ("0".equals(shelf)) shelf = putAwayShelf(r, k, line.getString("skuid"));
            JSONArray batches = arr(d, "batchnos");
            if (batches.isEmpty()) {
                addStock(r, k, shelf, line.getString("skuid"), "", "", "", d.getDoubleValue("qty"));
            }
            for (Object o2 : batches) {
                JSONObject b = (JSONObject) o2;
                addStock(r, k, shelf, line.getString("skuid"), b.getString("batchno"), date(b.getString("producedate")),
                        date(b.getString("expirationdate")), b.getDoubleValue("qty"));
            }
            for (Object s : arr(d, "serialnos")) {
                String no = field((JSONObject) s, "snno");
                JSONObject sn = r.server.row("serials", "sNNo", no);
                if (sn == null) {
                    sn = new JSONObject(true);
                    sn.put("sNNo", no);
                    sn.put("skuid", line.getString("skuid"));
                    r.server.state().getJSONArray("serials").add(sn);
                }
                sn.put("ktypeid", k);
                sn.put("shelfid", shelf);
                sn.put("status", 1);
            }
            line.put("actualqty", line.getDoubleValue("actualqty") + d.getDoubleValue("qty"));
        }
        t.put("status", 2);
        for (JSONObject b : bills(r, t)) {
            release(b);
            boolean full = true;
            for (Object o : b.getJSONArray("details")) {
                JSONObject d = (JSONObject) o;
                if (d.getDoubleValue("actualqty") < d.getDoubleValue("qty") * ShelveMethods.urate(r, d.getString("unitskuid"))) full = false;
            }
            if (full || "34".equals(b.getString("vchtype")) || "45".equals(b.getString("vchtype"))) b.put("Status", 3);
        }
        return null;
    }

    static Object serialCheckIn(Req r) {
        for (Object o : JSON.parseArray(text(r.need("details", "没有序列号")))) {
            for (Object s : arr((JSONObject) o, "serialnos")) {
                JSONObject sn = r.server.row("serials", "sNNo", field((JSONObject) s, "snno"));
                if (sn != null && sn.getIntValue("status") == 1) throw new Refused("-1", "序列号" + sn.getString("sNNo") + "已在库");
            }
        }
        return null;
    }

    // ---- helpers ----

    /** A bill line's goods as the app's ReceiptGoodsDetailEntity reads them. */
    static JSONObject skuInfo(Req r, String skuid, String unitskuid) {
        JSONObject sku = ShelveMethods.sku(r, skuid), unit = null;
        for (Object o : sku.getJSONArray("units")) {
            if (((JSONObject) o).getString("unitskuid").equals(unitskuid)) unit = (JSONObject) o;
        }
        JSONObject g = ShelveMethods.goods(r, sku, unit);
        g.put("sNEnabled", g.get("SNEnabled"));
        g.put("fullBarcode", g.get("barcode"));
        return g;
    }

    static JSONArray tasks(Req r) {
        JSONArray t = r.server.state().getJSONArray("receipttasks");
        if (t == null) r.server.state().put("receipttasks", t = new JSONArray());
        return t;
    }

    static JSONObject task(Req r) {
        String id = r.need("taskid", "缺少收货任务");
        for (Object o : tasks(r)) {
            if (((JSONObject) o).getString("taskid").equals(id)) return (JSONObject) o;
        }
        throw new Refused("-1", "收货任务不存在: " + id);
    }

    static List<JSONObject> bills(Req r, JSONObject task) {
        return r.server.rows("inboundbills", "taskid", task.getString("taskid"));
    }

    /** Takes a bill out of its task: status back to 未收货 or 部分收货. */
    static void release(JSONObject b) {
        b.put("taskid", "");
        b.put("tasknumber", "");
        b.put("OperateEtypeId", "");
        boolean any = false;
        for (Object o : b.getJSONArray("details")) any |= ((JSONObject) o).getDoubleValue("actualqty") > 0;
        b.put("Status", any ? 1 : 0);
    }

    static JSONObject line(Req r, JSONObject d) {
        JSONObject b = r.server.row("inboundbills", "vchcode", d.getString("vchcode"));
        if (b != null) {
            for (Object o : b.getJSONArray("details")) {
                if (((JSONObject) o).getString("detailid").equals(d.getString("detailid"))) return (JSONObject) o;
            }
        }
        throw new Refused("-1", "单据明细不存在: " + d.getString("detailid"));
    }

    /** Direct put-away: the pick/stock/hot shelf already holding the sku, else the first pick shelf. */
    static String putAwayShelf(Req r, String k, String skuid) {
        for (JSONObject st : r.server.rows("stock", "skuid", skuid)) {
            JSONObject s = r.server.row("shelves", "id", st.getString("shelfid"));
            if (k.equals(st.getString("ktypeid")) && s.getIntValue("sectiontype") < 5 && s.getIntValue("shelftype") == 3) {
                return s.getString("id");
            }
        }
        for (JSONObject s : r.server.rows("shelves", "ktypeid", k)) {
            if (s.getIntValue("sectiontype") == 0) return s.getString("id");
        }
        throw new Refused("-1", "没有可上架的货位");
    }

    static void addStock(Req r, String k, String shelf, String skuid, String batch, String pd, String ed, double qty) {
        if (qty <= 0) return;
        batch = batch == null ? "" : batch;
        for (JSONObject st : r.server.rows("stock", "shelfid", shelf)) {
            if (st.getString("skuid").equals(skuid) && batch.equals(st.getString("batchno"))
                    && pd.equals(st.getString("producedate")) && ed.equals(st.getString("expirationdate"))) {
                st.put("qty", st.getDoubleValue("qty") + qty);
                return;
            }
        }
        JSONObject st = new JSONObject(true);
        st.put("ktypeid", k);
        st.put("shelfid", shelf);
        st.put("skuid", skuid);
        st.put("batchno", batch);
        st.put("producedate", pd);
        st.put("expirationdate", ed);
        st.put("qty", qty);
        st.put("reserveqty", 0);
        r.server.state().getJSONArray("stock").add(st);
    }

    static String date(String d) {
        return d == null ? "" : d.length() == 10 ? d + " 00:00:00" : d;
    }

    /** A field by name in any letter case (the app's entities spell some names in two ways). */
    static String field(JSONObject o, String name) {
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue() != null) return String.valueOf(e.getValue());
        }
        return null;
    }

    static JSONArray arr(JSONObject o, String name) {
        String v = field(o, name);
        return v == null ? new JSONArray() : JSON.parseArray(v);
    }

    /** JSON text that may come quoted once more (CheckSerialNumberRequest.getDetails). */
    static String text(String v) {
        return v.startsWith("\"") ? JSON.parseObject(v, String.class) : v;
    }

    static long num(String v) {
        String d = v == null ? "" : v.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    static JSONObject idName(String id, String name) {
        return new JSONObject(true).fluentPut("id", num(id)).fluentPut("name", name);
    }
}
