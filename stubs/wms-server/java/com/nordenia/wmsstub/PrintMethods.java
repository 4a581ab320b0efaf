package com.nordenia.wmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nordenia.wmsstub.WmsStubServer.Handler;
import com.nordenia.wmsstub.WmsStubServer.Refused;
import com.nordenia.wmsstub.WmsStubServer.Req;

import java.util.Map;

/**
 * Waybill printing: the freight company's templates, and the print data of each order. CaiNiao
 * templates (type "5") carry the component's nested JSON, the others the text the Grasp manager
 * prints. Each order handed out for printing counts one more print.
 */
class PrintMethods {

    static void register(Map<String, Handler> m) {
        m.put("getfreighttemplatelist", PrintMethods::templates);
        m.put("getprintdatalist", PrintMethods::printData);
    }

    static Object templates(Req r) {
        JSONObject order = null;
        for (Object code : JSON.parseArray(r.need("vchcodelist", "缺少单据"))) {
            order = r.server.row("orders", "vchcode", String.valueOf(code));
        }
        String freight = r.need("freightbtypeid", "缺少物流公司");
        if (order == null || !freight.equals(order.getString("freightbtypeid"))) throw new Refused("-1", "单据与物流公司不符");
        JSONObject company = r.server.row("freightcompanys", "id", freight);
        if (company == null) throw new Refused("-1", "物流公司不存在: " + freight);
        boolean cainiao = false;
        for (Object t : company.getJSONArray("templates")) cainiao |= "5".equals(((JSONObject) t).getString("type"));
        return new JSONObject(true).fluentPut("templatelist", company.getJSONArray("templates")).fluentPut("haveCainiao", String.valueOf(cainiao))
                .fluentPut("networklist", company.getJSONArray("networks")).fluentPut("freightcode", company.getString("code").toLowerCase());
    }

    /** A waybill template of any freight company by id, or null. */
    static JSONObject template(Req r, String id) {
        for (JSONObject c : r.server.rows("freightcompanys", null, null)) {
            for (Object t : c.getJSONArray("templates")) {
                if (id.equals(((JSONObject) t).getString("id"))) return (JSONObject) t;
            }
        }
        return null;
    }

    static Object printData(Req r) {
        String template = r.need("templateid", "请选择模板");
        JSONObject found = template(r, template);
        if (found == null) throw new Refused("-1", "模板不存在: " + template);
        boolean cainiao = "5".equals(found.getString("type"));
        JSONArray results = new JSONArray();
        for (Object code : JSON.parseArray(r.need("vchcodeList", "缺少单据"))) {
            JSONObject order = r.server.row("orders", "vchcode", String.valueOf(code));
            JSONObject result = new JSONObject(true).fluentPut("vchcode", String.valueOf(code)).fluentPut("type", template);
            if (order == null) {
                results.add(result.fluentPut("issuccess", false).fluentPut("errormessage", "单据不存在"));
                continue;
            }
            order.put("printcount", order.getIntValue("printcount") + 1);
            results.add(result.fluentPut("issuccess", true).fluentPut("errormessage", "")
                    .fluentPut("printdata", cainiao ? cainiao(r, order) : express(order)));
        }
        return new JSONObject(true).fluentPut("result", results.toJSONString());
    }

    private static String address(JSONObject o, String prefix) {
        return new JSONObject(true).fluentPut("province", o.getString(prefix + "province")).fluentPut("city", o.getString(prefix + "city"))
                .fluentPut("district", o.getString(prefix + "district")).fluentPut("detail", o.getString(prefix + "address")).toJSONString();
    }

    private static String cainiao(Req r, JSONObject o) {
        JSONObject stock = r.server.row("stocks", "stockid", o.getString("ktypeid"));
        JSONObject data = new JSONObject(true).fluentPut("cpCode", o.getString("freightcode")).fluentPut("waybillCode", o.getString("freightbillno"))
                .fluentPut("recipient", new JSONObject(true).fluentPut("name", o.getString("customershopaccount")).fluentPut("mobile", o.getString("receivermobile"))
                        .fluentPut("address", address(o, "receiver")).toJSONString())
                .fluentPut("routingInfo", new JSONObject(true).fluentPut("routeCode", o.getString("receivercity"))
                        .fluentPut("consolidation", "{\"name\":\"集包\",\"code\":\"C1\"}").fluentPut("origin", "{\"name\":\"杭州\",\"code\":\"HZ\"}")
                        .fluentPut("sortation", "{\"name\":\"分拣\"}").toJSONString())
                .fluentPut("sender", new JSONObject(true).fluentPut("name", o.getString("eshopname")).fluentPut("mobile", stock.getString("mobile"))
                        .fluentPut("address", address(stock, "")).toJSONString())
                .fluentPut("shippingOption", "{\"code\":\"STANDARD\",\"title\":\"标准快递\"}");
        String std = new JSONObject(true).fluentPut("templateURL", "http://127.0.0.1/std").fluentPut("signature", "")
                .fluentPut("data", data.toJSONString()).toJSONString();
        String custom = new JSONObject(true).fluentPut("templateURL", "http://127.0.0.1/custom")
                .fluentPut("data", new JSONObject(true).fluentPut("erp_address", o.getString("receiveraddress")).toJSONString()).toJSONString();
        return new JSONObject(true).fluentPut("vchcode", o.getString("vchcode")).fluentPut("std", std).fluentPut("custom", custom).toJSONString();
    }

    private static String express(JSONObject o) {
        return new JSONObject(true).fluentPut("单据编号", o.getString("number")).fluentPut("运单号", o.getString("freightbillno"))
                .fluentPut("收件地址", o.getString("receiverprovince") + o.getString("receivercity") + o.getString("receiveraddress")).toJSONString();
    }
}
