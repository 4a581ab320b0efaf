/*
 * Static helpers for a warehouse Android client. The main path builds a signed multipart API
 * request from an ApiCommonBase object. It stamps the GMT time and the stored user's token,
 * company and user id, collects non-empty getter values, sorts them into the signature text, and
 * hashes that with MD5 between two copies of Consant.AppSecret. It then turns every field,
 * inherited ones included, into key-value pairs. Most state lives in SharedPreferences as JSON:
 * the login user, config, printer and storage area share the Consant.SaveFlag file, and drafts use
 * per-company, per-account files. GoodsPutTable and Proficiency rows are kept through greenDAO,
 * and smaller helpers handle numbers, strings, dates and the status bar.
 */
package com.nordenia.clouderpwms.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.db.auto.GoodsPutTableDao;
import com.nordenia.clouderpwms.db.auto.ProficiencyDao;
import com.nordenia.clouderpwms.db.manage.DBManager;
import com.nordenia.clouderpwms.db.model.GoodsPutTable;
import com.nordenia.clouderpwms.db.model.Proficiency;
import com.nordenia.clouderpwms.entity.ReceipBillRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.PickHangeRecordEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.SystemConfigEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.entity.ReturnEntity.printer.PrinterEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.entity.base.User;
import com.nordenia.clouderpwms.zyx.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.greendao.query.QueryBuilder;
import org.xutils.common.util.KeyValue;
import org.xutils.http.body.MultipartBody;

/**
 * Only static members, so all callers share the same preferences, database session and click
 * timer.
 */
public class Common {

    /**
     * Time of the previous isFastClick call in epoch milliseconds. It starts at 0, so the first
     * call always passes the delay check.
     */
    private static long lastClickTime;
    /**
     * Milliseconds that must pass between two isFastClick calls for the later one to return true.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;

    /**
     * 完善请求参数
     */
    public static MultipartBody ComplateRequestParams(ApiCommonBase requestEntity, String method) {

        // Signing map that getFiledsInfo values are merged into. The request entity itself is
        // changed in place (Timestamp, Token, companyid, UserID, method, SignStr), and SignStr
        // must be set before getKeyAndValue runs so the signature is posted with the other fields.
        Map<String, String> map = new HashMap<String, String>();

        // Fourteen digits with no separators. The GMT zone makes the value the same whatever zone
        // the device is set to.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        requestEntity.Timestamp = dateFormat.format(new Date());

        // With no stored login, this is a blank User, so the token and ids may be null; SortString
        // drops null values, so they take no part in the signature.
        User curUser = GetLoginInfo();

        requestEntity.Token = curUser.getToken();
        requestEntity.companyid = curUser.getCompanyID();
        requestEntity.UserID = curUser.getId();

        // 排序之前要赋值
        requestEntity.method = method;

        // 获取非空的公共必传参数
        map.put("method", requestEntity.method);
        map.put("timestamp", requestEntity.Timestamp);
        map.put("token", requestEntity.Token);
        map.put("companyid", requestEntity.companyid);
        map.put("userid", requestEntity.UserID);

        // Only fields declared on the runtime class are read here, and only through public
        // getters, with lowercased names. Because putAll runs after the common keys, a field whose
        // lowercased name is, say, "token" overrides the value put above.
        Map<String, String> parMap = getFiledsInfo(requestEntity);

        // getFiledsInfo returns a map even when nothing is found, so an empty result simply adds
        // no keys.
        if (parMap != null && parMap.size() > 0) {
            // 添加传过来的不为空字段
            map.putAll(parMap);
        }

        // Example: map {method:"a.b", token:"t1", userid:"7"} sorts to "methoda.btokent1userid7",
        // and the secret is placed before and after that text before hashing.
        String md5Str = Consant.AppSecret + Common.SortString(map)
                + Consant.AppSecret;

        // Lowercase 32-character hex digest; MD5 returns null if hashing throws.
        requestEntity.SignStr = Common.MD5(md5Str);
        // 生成请求post对象
        List<KeyValue> list = getKeyAndValue(requestEntity);

        // Parts are encoded as UTF-8. Keys keep the field names' original case here, unlike the
        // lowercased names in the signing map.
        MultipartBody body = new MultipartBody(list, "UTF-8");

        // 输出参数
        LogUtil.i("Post提交参数:\n" + "-------------------- START --------------------\n"
                + JSON.toJSONString(list) + "\n"
                + "-------------------- END --------------------\n");

        return body;

    }


    /**
     * Unlike getFiledsInfo, this reads fields directly (private ones too) from the runtime class
     * and each superclass, subclass first. Every field produces at least one pair, and static
     * fields are included because getDeclaredFields returns them. obj must not be null.
     */
    public static List<KeyValue> getKeyAndValue(ApiCommonBase obj) {
        List<KeyValue> map = new ArrayList<KeyValue>();
        // 得到类对象
        Class userCla = (Class<?>) obj.getClass();
        List<Field> fieldList = new ArrayList<>();

        // Stops once the walk reaches java.lang.Object, so Object's own members are never added.
        while (userCla != null & !userCla.getName().toLowerCase().equals("java.lang.object")) {
            // 得到类中的所有属性集合
            fieldList.addAll(Arrays.asList(userCla.getDeclaredFields()));
            userCla = userCla.getSuperclass(); // 得到父类,然后赋给自己

        }

        for (int i = 0; i < fieldList.size(); i++) {
            Field f = fieldList.get(i);
            // Needed so that private and protected fields can be read by f.get.
            f.setAccessible(true); // 设置些属性是可以访问的
            // Placeholder only; it is replaced by f.get before it is used.
            Object val = new Object();
            try {
                val = f.get(obj);
                // 得到此属性的值
                if (!StringUtils.isNullOrEmpty(val)) {
                    // Matched in any letter case. The field must hold a Map with String keys; its
                    // entries are posted as separate top-level pairs instead of one JSON field.
                    if (f.getName().equalsIgnoreCase("reqparams")) {
                        //如果是扩展字段，保持key-value一致
                        buildReqParams(map, (Map<String, Object>) val);
                    } else {
                        // Strings and boxed numbers or booleans are posted as they are; anything
                        // else, such as a list, is sent as JSON text, for example "[1,2]".
                        if (val instanceof String
                                || val instanceof Integer
                                || val instanceof Float
                                || val instanceof Double
                                || val instanceof Long
                                || val instanceof Boolean) {
                            map.add(new KeyValue(f.getName(), val));
                        } else {
                            //把其他数据类型（对象，集合等），转换为JSON字符串提交
                            KeyValue keyValue = new KeyValue(f.getName(), JSON.toJSONString(val));
                            map.add(keyValue);
                        }
                    }


                } else {
                    // Values that StringUtils.isNullOrEmpty rejects are still sent, as an empty
                    // string, so the key is always present in the body.
                    map.add(new KeyValue(f.getName(), ""));
                }
            } catch (IllegalArgumentException e) {
                // A field that cannot be read is skipped and the loop goes on with the next one.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return map;
    }

    /**
     * Flattens the extra-parameter map into the pair list. A null or empty map adds nothing,
     * entries with an empty key are dropped, and empty values become "". The same scalar-or-JSON
     * rule as getKeyAndValue applies.
     */
    private static void buildReqParams(List<KeyValue> map, Map<String, Object> val) {
        //倘如不为null对象
        if (val != null && val.size() > 0) {
            Iterator iterator = val.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                // 得到此属性的值
                if (!StringUtils.isNullOrEmpty(entry.getKey())) {
                    if (StringUtils.isNullOrEmpty(entry.getValue())) {
                        map.add(new KeyValue(entry.getKey(), ""));
                    } else {

                        Object value = entry.getValue();

                        if (value instanceof String
                                || value instanceof Integer
                                || value instanceof Float
                                || value instanceof Double
                                || value instanceof Long
                                || value instanceof Boolean) {

                            KeyValue keyValue = new KeyValue(entry.getKey(), value);

                            map.add(keyValue);
                        } else {
                            //把其他数据类型（对象，集合等），转换为JSON字符串提交
                            KeyValue keyValue = new KeyValue(entry.getKey(), JSON.toJSONString(value));
                            map.add(keyValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * 自带方法的md5加密
     *
     * @param s
     * @return
     */
    public static String MD5(String s) {
        // Lowercase table, so the output is lowercase hex.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String md = null;
        try {
            // Uses the platform default charset. A null s throws inside the try and the method
            // returns null.
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md1 = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md1.length;
            // Two hex characters per digest byte, so the 16-byte MD5 digest gives 32 characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < md1.length; i++) {
                byte byte0 = md1[i];
                // Example: byte 0xA7 is -89 as an int, 0xFFFFFFA7; shifting right by 4 and masking
                // with 0xf gives 0xA, so 'a' is written, then the low nibble gives '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md = new String(str);
        } catch (Exception e) {

        }
        // Null when the digest could not be computed, because the exception is swallowed.
        return md;
    }


    //按键值（名称）升序排列，忽略空值
    public static String SortString(Map<String, String> mapData) {
        // Returns null for an empty map or on any exception; otherwise a key+value concatenation
        // with no separators.
        try {
            if (mapData.size() < 1)
                return null;

            String retStr = "";
            List<String> keyList = new ArrayList<String>();

            for (String key : mapData.keySet()) {
                // Keys whose value is null or "" take no part in the result. Example: {b:"2",
                // a:"1", c:""} gives "a1b2".
                if (mapData.get(key) != null && mapData.get(key).length() > 0)
                    keyList.add(key);
            }

            Object[] keys = keyList.toArray();
            // Natural String order compares UTF-16 code units, so it is case-sensitive and
            // uppercase letters sort before lowercase ones.
            Arrays.sort(keys);

            for (Object key : keys) {
                retStr += key + mapData.get(key);
            }

            return retStr;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

    }

    /**
     * 将json数组转换为map的list
     *
     * @param dataJsonArray
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<Map<String, String>> JsonArrayConvertList(
            JSONArray dataJsonArray) {
        // Null input returns null. Any failure while converting also returns null, discarding rows
        // already built.
        List<Map<String, String>> list = null;
        try {
            if (dataJsonArray == null) {
                return null;
            }

            list = new ArrayList<Map<String, String>>();

            for (int i = 0; i < dataJsonArray.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);

                for (Object key : dataJsonObject.keySet()) {
                    // JSON null stays a null map value; every other value goes through getString,
                    // so nested objects arrive as their string form.
                    if (dataJsonObject.get(key) == null) {
                        map.put(key.toString(), null);
                    } else {
                        map.put(key.toString(), dataJsonObject.getString(key
                                .toString()));
                    }

                }
                list.add(map);
            }

            return list;
        } catch (Exception e) {
            // 异常处理
            return null;
        }

    }

    /**
     * 浮点数转整形去掉小数位
     *
     * @param num
     * @return
     */
    public static int DoubleConvertInt(double num) {
        // Narrowing truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
        // outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return (int) num;
    }

    /**
     * 字节转换成字符串
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static String ByteConvertString(byte[] data) throws Exception {
        try {
            String str = null;
            // A null or empty array yields null rather than "".
            if (data != null && data.length >= 1) {
                str = new String(data, "utf-8");
            }

            return str;
        } catch (Exception e) {
            // Decoding exceptions are passed on to the caller unchanged.
            throw e;
        }

    }

    /**
     * 当对数字型字符进行整形转换时调用
     *
     * @param numStr
     * @return
     */
    public static String ConvertIntegerString(String numStr) {
        // Cuts at the first '.' without rounding: "12.75" gives "12" and ".5" gives "". A null
        // argument throws NullPointerException.
        String str = numStr;
        if (str.indexOf(".") >= 0) {
            str = str.substring(0, str.indexOf("."));
        }
        return str;
    }

    /**
     * 字符串转整形 去小数点去毛
     *
     * @param numStr
     * @return
     */
    public static int ConvertInteger(String numStr) {
        // Falls back to 0 on any failure. "-3.9" gives -3, while ".5", "abc" and null give 0,
        // because ConvertIntegerString is called inside the try.
        int a = 0;
        try {
            a = Integer.parseInt(ConvertIntegerString(numStr));
        } catch (Exception e) {

        }
        return a;
    }

    /**
     * Parses a typed count; text that is not a number, such as a lone "." or "-", counts as 0.
     */
    public static double ConvertDouble(String numStr) {
        // parseDouble trims surrounding whitespace and accepts forms such as "1e3" (1000.0). A
        // null argument is not turned into 0: it raises NullPointerException, which this catch
        // does not handle.
        try {
            return Double.parseDouble(numStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取当前登录用户
     *
     * @return
     */
    public static User GetLoginInfo() {

        // Reads the JSON that SaveLoginInfo stored under "loginuser". Each call parses it again
        // and returns a new object, so changes to that object stay unsaved until SaveLoginInfo is
        // called. A missing entry, bad JSON or any failure gives a blank User.
        try {

            SharedPreferences pre = MyApplication.getContext()
                    .getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
            String obj = pre.getString("loginuser", "");
            User user = new User();
            if (obj.equals("")) {
                return user;
            } else {

                try {
                    // If parsing fails, the blank User created above is returned.
                    user = JSON.parseObject(obj, User.class);
                } catch (Exception e) {
                    e.getMessage();
                }

            }

            return user;
        } catch (Exception e) {
            return new User();
        }

    }

    /**
     * Copies only Id and Name into a new StockEntity; every other field stays at its default.
     */
    public static StockEntity getSelectStock(StockEntity stock) {
        StockEntity stock2 = new StockEntity();
        stock2.Id = stock.Id;
        stock2.Name = stock.Name;
        return stock2;
    }

    /**
     * Loads the pick settings for the user's id from the Proficiency table. The first time, it
     * inserts a row with default pick types and proficiency false and applies those defaults.
     * Otherwise it copies the first matching row onto the user. The same User is returned, and
     * nothing is written to preferences.
     */
    public static User updateLoginInfo(User user) {
        QueryBuilder<Proficiency> qb = DBManager.getInstance().getDaoSession().getProficiencyDao().queryBuilder();
        qb.where(ProficiencyDao.Properties.UserId.eq(user.getId()));
        List<Proficiency> list = qb.list();
        if (list.size() == 0) {
            Proficiency proficiency = new Proficiency();
            proficiency.setUserId(user.getId());
            proficiency.setPickType(CommonType.PICK_SHELF_AND_GOODS);
            proficiency.setProficiency(false);
            proficiency.setSinglePickType(CommonType.SINGLE_FRESHMAN_PICK);
            DBManager.getInstance().getDaoSession().getProficiencyDao().insert(proficiency);

            user.setPickType(CommonType.PICK_SHELF_AND_GOODS);
            user.setSinglePickType(CommonType.SINGLE_FRESHMAN_PICK);
            user.setProficiency(false);
        } else {
            Proficiency proficiency = list.get(0);
            user.setPickType(proficiency.getPickType());
            user.setSinglePickType(proficiency.getSinglePickType());
            user.setProficiency(proficiency.getProficiency());
        }
        return user;
    }

    //region sharedPre

    /**
     * 获取数据处理句柄
     */
    public static SharedPreferences GetSharedPreferences() {
        // The file is named by the sharedPre_name string resource rather than by Consant.SaveFlag,
        // which the other helpers in this class use.
        return MyApplication.getContext().getSharedPreferences(MyApplication.getContext().getString(R.string.sharedPre_name), Context.MODE_PRIVATE);
    }

    /**
     * 保存崩溃草稿数据
     *
     * @param functionname
     * @param draftdata
     * @param extradata
     */
    public static void SaveCrashDraftData(String functionname, String draftdata, String extradata) {
        // Uses one crash-draft file per company name plus account, so each save overwrites the
        // previous crash draft for that login. Company, account and stock are stored so the draft
        // can later be checked against the current user.
        try {

            User user = GetLoginInfo();

            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(CommonType.CrashDraftFlag + user.getCompanyName() + user.getAccount(), Context.MODE_PRIVATE).edit();

            User userinfo = GetLoginInfo();

            editor.putString("companyname", userinfo.getCompanyName());

            editor.putString("account", userinfo.getAccount());

            // If the user has no selected stock, this throws; the catch swallows it and nothing is
            // committed.
            editor.putString("stockname", userinfo.getSelectStock().Name);

            editor.putString("stockid", userinfo.getSelectStock().Id);
            // 保存当前操作
            editor.putString("functionname", functionname);
            // 保存数据
            editor.putString("draftdata", draftdata);

            editor.putString("extradata", extradata);

            // commit writes synchronously, so the draft is on disk before the method returns.
            editor.commit();

        } catch (Exception e) {

        }

    }

    /**
     * 保存草稿数据
     *
     * @param functionname
     * @param data
     */
    public static void SaveDraftData(String functionname, String data, String extraData) {
        // Same record as SaveCrashDraftData, but functionname is appended to the file name, giving
        // one draft slot per function for each company and account.
        try {

            User user = GetLoginInfo();

            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(CommonType.DraftFlag + user.getCompanyName() + user.getAccount() + functionname, Context.MODE_PRIVATE).edit();

            User userinfo = GetLoginInfo();

            editor.putString("companyname", userinfo.getCompanyName());

            editor.putString("account", userinfo.getAccount());

            editor.putString("stockname", userinfo.getSelectStock().Name);

            editor.putString("stockid", userinfo.getSelectStock().Id);
            // 保存当前操作
            editor.putString("functionname", functionname);
            // 保存数据
            editor.putString("draftdata", data);

            editor.putString("extradata", extraData);

            editor.commit();

        } catch (Exception e) {

        }
    }

    /**
     * Upserts into the GoodsPutTable row matched by function type, user id and company name. When
     * a row exists, only the first match's road list JSON is replaced and its warehouse id is left
     * as it was. Otherwise a new row is inserted with the currently selected stock as its
     * warehouse.
     */
    public static void saveDraftData(String functionname, List<ShelfRoad> stockRoadList) {

        User user = GetLoginInfo();

        //更新数据
        QueryBuilder<GoodsPutTable> qb = DBManager.getInstance().getDaoSession().getGoodsPutTableDao().queryBuilder();
        qb.where(GoodsPutTableDao.Properties.Type.eq(functionname),
                GoodsPutTableDao.Properties.UserId.eq(user.getId()),
                GoodsPutTableDao.Properties.CompanyName.eq(user.getCompanyName()));

        List<GoodsPutTable> list = qb.list();

        if (list.size() > 0) {
            GoodsPutTable table = list.get(0);

            table.setStockRoadList(JSON.toJSONString(stockRoadList));
            DBManager.getInstance().getDaoSession().update(table);
        } else {
            GoodsPutTable table = new GoodsPutTable();
            table.setType(functionname);
            //设置登录用户
            table.setUserId(user.getId());
            table.setCompanyName(user.getCompanyName());

            table.setWarehouseId(user.getSelectStock().Id);
            // IgnoreErrorGetter lets fastjson skip getters that throw instead of failing the whole
            // serialization.
            table.setStockRoadList(JSON.toJSONString(stockRoadList, SerializerFeature.IgnoreErrorGetter));

            DBManager.getInstance().getDaoSession().insert(table);

        }
    }

    /**
     * Always builds a new row and never searches for an existing one. The meaning of the last two
     * arguments depends on functionname.
     */
    public static void saveRoadPutDraftData(String functionname, List<ShelfRoad> stockRoadList, String containerid, String containerCode) {

        User user = GetLoginInfo();

        GoodsPutTable table = new GoodsPutTable();
        table.setType(functionname);
        //设置登录用户
        table.setUserId(user.getId());

        // For "roadPut" the two arguments are the container id and code; for any other name they
        // are stored as the replenish task id and type.
        if ("roadPut".equals(functionname)) {
            table.setContainerId(containerid);
            table.setContainerCode(containerCode);

        } else {
            table.setReplenishTaskId(containerid);
            table.setReplenishType(containerCode);
        }

        table.setCompanyName(user.getCompanyName());
        table.setWarehouseId(user.getSelectStock().Id);
        table.setStockRoadList(JSON.toJSONString(stockRoadList, SerializerFeature.IgnoreErrorGetter));
        // The returned row key can be passed to clearDraftData(long) to delete this draft.
        Long id = DBManager.getInstance().getDaoSession().insertOrReplace(table);

        Log.d("记录id为：", id + "");

    }


    /**
     * 是否存在草稿数据(根据公司名和账号)
     *
     * @param functionname
     * @return
     */
    public static boolean IsExistsDraftData(String functionname) {

        // False on any exception, for example when the stored company name is null.
        boolean state = false;

        try {

            Map<String, String> data = GetDraftData(functionname);

            //判断保存的草稿数据是否为当前登录信息，如果是才给显示草稿
            User user = GetLoginInfo();
            // The file name already contains the company and account, so this mainly tells a saved
            // draft apart from a cleared one. After ClearDraftData, companyname reads "", which
            // does not match the user's company name, so the result is false.
            if (data.get("companyname").equals(user.getCompanyName()) && data.get("account").equals(user.getAccount())) {
                state = true;
            } else {
                state = false;
            }
        } catch (Exception e) {

        }
        return state;
    }

    /**
     * 清空崩溃草稿
     */
    public static void ClearCrashDraftData() {
        // Blanks every value instead of deleting the file, so GetCrashDraftData afterwards returns
        // all "" values.
        try {

            User user = GetLoginInfo();

            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(CommonType.CrashDraftFlag + user.getCompanyName() + user.getAccount(), Context.MODE_PRIVATE).edit();

            // 公司名称
            editor.putString("companyname", "");

            editor.putString("account", "");

            editor.putString("stockname", "");

            editor.putString("stockid", "");
            // 当前操作
            editor.putString("functionname", "");
            // 数据
            editor.putString("draftdata", "");

            editor.putString("extradata", "");

            editor.commit();

        } catch (Exception e) {

        }


    }

    /**
     * 清空草稿数据
     */
    public static void ClearDraftData(String functionname) {
        // Blanks the per-function draft for the current company and account; IsExistsDraftData
        // then returns false for that function.
        try {

            User user = GetLoginInfo();

            SharedPreferences.Editor editor = MyApplication.getContext().getSharedPreferences(CommonType.DraftFlag + user.getCompanyName() + user.getAccount() + functionname, Context.MODE_PRIVATE).edit();

            // 公司名称
            editor.putString("companyname", "");

            editor.putString("account", "");

            editor.putString("stockname", "");

            editor.putString("stockid", "");
            // 当前操作
            editor.putString("functionname", "");
            // 数据
            editor.putString("draftdata", "");

            editor.putString("extradata", "");

            editor.commit();

        } catch (Exception e) {

        }


    }


    /**
     * Deletes a GoodsPutTable row by primary key, such as the id that saveRoadPutDraftData logs.
     */
    public static void clearDraftData(long id) {
        DBManager.getInstance().getDaoSession().getGoodsPutTableDao().deleteByKey(id);
    }


    /**
     * 获取崩溃草稿数据
     * 返回数据为空则表示无崩溃草稿数据
     * {companyname: "", account: "", stockname: "", stockid: "", functionname: "", draftdata: "", extradata: ""}
     */
    public static Map<String, String> GetCrashDraftData() {
        // The map is always returned. Missing keys read as "", and if an exception occurs it holds
        // only the keys filled before it.
        Map<String, String> map = new HashMap<>();
        try {
            User user = GetLoginInfo();
            SharedPreferences sp = MyApplication.getContext().getSharedPreferences(CommonType.CrashDraftFlag + user.getCompanyName() + user.getAccount(), Context.MODE_PRIVATE);
            // 公司名称
            map.put("companyname", sp.getString("companyname", ""));

            map.put("account", sp.getString("account", ""));

            map.put("stockname", sp.getString("stockname", ""));

            map.put("stockid", sp.getString("stockid", ""));
            // 当前操作
            map.put("functionname", sp.getString("functionname", ""));
            // 数据
            map.put("draftdata", sp.getString("draftdata", ""));

            map.put("extradata", sp.getString("extradata", ""));
        } catch (Exception e) {

        }

        return map;
    }

    /**
     * 获取草稿数据
     * 返回数据为空则表示无草稿数据
     * {companyname: "", account: "", stockname: "", stockid: "", functionname: "", draftdata: "", extradata: ""}
     */
    public static Map<String, String> GetDraftData(String functionname) {
        // The file name includes functionname, so it must match the name used in SaveDraftData.
        Map<String, String> map = new HashMap<>();
        try {
            User user = GetLoginInfo();
            SharedPreferences sp = MyApplication.getContext().getSharedPreferences(CommonType.DraftFlag + user.getCompanyName() + user.getAccount() + functionname, Context.MODE_PRIVATE);
            // 公司名称
            map.put("companyname", sp.getString("companyname", ""));

            map.put("account", sp.getString("account", ""));

            map.put("stockname", sp.getString("stockname", ""));

            map.put("stockid", sp.getString("stockid", ""));
            // 当前操作
            map.put("functionname", sp.getString("functionname", ""));
            // 数据
            map.put("draftdata", sp.getString("draftdata", ""));

            map.put("extradata", sp.getString("extradata", ""));
        } catch (Exception e) {

        }

        return map;
    }

    /**
     * 判断草稿保存的仓库信息是否存在，存在时把当前登录用户的仓库切换为草稿中的仓库
     */
    public static boolean isCrashDraftStockExists() {
        // A stock counts as present only when both its Id and its Name equal the crash draft's
        // values. When it matches, that stock becomes the selected stock in the saved login. Any
        // exception, such as a null stock list, returns the flag as it stood.
        boolean isExists = false;

        try {

            Map<String, String> map = GetCrashDraftData();

            List<StockEntity> list = GetLoginInfo().getStock();


            for (StockEntity s : list) {
                if (s.Id.equals(map.get("stockid")) && s.Name.equals(map.get("stockname"))) {
                    isExists = true;
                    break;
                }
            }

            if (isExists) {
                StockEntity s = new StockEntity();
                s.Name = map.get("stockname");
                s.Id = map.get("stockid");

                // The login is read again here, modified and written back with SaveLoginInfo, so
                // the change lasts beyond this call.
                User user = GetLoginInfo();

                user.setSelectStock(s);

                SaveLoginInfo(user);
            }

            return isExists;
        } catch (Exception ex) {

            return isExists;
        }
    }

    /**
     * 判断草稿保存的仓库信息是否存在，存在时把当前登录用户的仓库切换为草稿中的仓库
     */
    public static boolean isDraftStockExists(String funtionName) {
        // Same check as isCrashDraftStockExists, but against the per-function draft for
        // funtionName.
        boolean isExists = false;

        try {

            Map<String, String> map = GetDraftData(funtionName);

            List<StockEntity> list = GetLoginInfo().getStock();

            for (StockEntity s : list) {
                if (s.Id.equals(map.get("stockid")) && s.Name.equals(map.get("stockname"))) {
                    isExists = true;
                    break;
                }
            }

            if (isExists) {
                StockEntity s = new StockEntity();
                s.Name = map.get("stockname");
                s.Id = map.get("stockid");

                User user = GetLoginInfo();

                user.setSelectStock(s);

                SaveLoginInfo(user);
            }

            return isExists;
        } catch (Exception ex) {
            return isExists;
        }
    }

    /**
     * 保存当前登录用户
     *
     * @param loginuser
     */
    public static void SaveLoginInfo(User loginuser) {
        // Stores the whole User as JSON under "loginuser" and commits synchronously; failures are
        // ignored.
        try {

            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);

            pre.edit().putString("loginuser", JSON.toJSONString(loginuser)).commit();

        } catch (Exception e) {

        }

    }

    /**
     * 测试代码用
     */
    public static void CmTestCrash(String code) {
        // 如果条码包含cmtestcrash则进行崩溃测试
        if (code != null && code.indexOf("cmtestcrash") >= 0) {
            // A scanned code containing "cmtestcrash" (case-sensitive) throws an uncaught
            // NumberFormatException on purpose.
            int test = Integer.parseInt("a");
        }
    }
    //endregion sharedPre

    /**
     * 保存配置数据
     *
     * @param config_code
     * @param config_value
     */
    public static void SaveConfigData(String config_code, String config_value) {
        // Shares the Consant.SaveFlag file with the login user, printer, system config and storage
        // area, so a config_code equal to one of their keys ("loginuser", "printer",
        // "systemconfig", "storageArea") overwrites that entry.
        try {

            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);

            pre.edit().putString(config_code, config_value).commit();

        } catch (Exception e) {

        }
    }

    /**
     * 获取配置数据
     */
    public static String GetConfigData(String config_code) {

        // Null when the key was never saved or reading fails.
        String val = null;

        try {

            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);

            val = pre.getString(config_code, null);

        } catch (Exception e) {

        }

        return val;

    }

    // 获取对象中的属性
    private static String[] getFiledName(Object o) {
        // Lists only the fields declared on the runtime class, not inherited ones.
        Field[] fields = o.getClass().getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            fieldNames[i] = fields[i].getName();
        }
        return fieldNames;
    }

    // 获取不为空属性对应的值
    public static Map<String, String> getFiledsInfo(Object o) {
        // Only fields declared on the runtime class are read, and only through
        // getFieldValueByName, so a field without a public matching getter yields null and is left
        // out. Keys are lowercased: field "BillNo" is read via getBillNo and stored as "billno".
        // Non-scalar values are stored as JSON text.
        Field[] fields = o.getClass().getDeclaredFields();
        Map map = new HashMap();
        for (int i = 0; i < fields.length; i++) {
            // 获取属性值用于返回在接口
            Object val = getFieldValueByName(fields[i].getName(), o);

            if (!StringUtils.isNullOrEmpty(val)) {
                if (val instanceof String
                        || val instanceof Integer
                        || val instanceof Float
                        || val instanceof Double
                        || val instanceof Long
                        || val instanceof Boolean) {
                    map.put(fields[i].getName().toLowerCase(), val.toString());
                } else {

                    String jsonObjStr = JSON.toJSONString(val);

                    map.put(fields[i].getName().toLowerCase(), jsonObjStr);
                }

            }

        }
        return map;
    }

    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            // Uppercases only the first letter, so "companyid" looks for getCompanyid. getMethod
            // finds public methods, inherited ones included. Any failure, including an empty name,
            // returns null.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter, new Class[]{});
            Object value = method.invoke(o, new Object[]{});
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
        // plus 0.5 gives 17.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Case-sensitive equality; operate must not be null.
     */
    public static boolean checkOperate(String operate, String clickOperate) {
        if (operate.equals(clickOperate))
            return true;
        else
            return false;
    }


    /**
     * 判断第二个参数的日期是否大于或等于第一个参数(日期格式:yyyyMMdd)
     *
     * @param str1 为需要比较的日期
     * @param str2 被比较的日期
     */
    public static boolean isDate2Bigger(String str1, String str2) {
        // True when str2's day is the same as or later than str1's; false when str1 is later or
        // either string cannot be parsed.
        boolean isBigger = false;
        java.text.DateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = format.parse(str1);
            dt2 = format.parse(str2);

        } catch (ParseException e) {
            e.printStackTrace();
            return isBigger;
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity           当前 activity
     * @param statusColor        状态栏颜色值
     */
    public static void setStatusBarColor(Activity activity, int statusColor ) {
        // Does nothing below Android 5.0 (API 21), where Window.setStatusBarColor is not
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android LOLLIPOP 以上状态栏设置
            Window window = activity.getWindow();
            // The translucent-status flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // set, or the color passed to setStatusBarColor is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色值
            window.setStatusBarColor(statusColor);

            // Resets all system UI visibility flags, removing any fullscreen or light-status-bar
            // flags set earlier.
            window.getDecorView().setSystemUiVisibility(0);

            // The first child of the content frame is the layout from setContentView. If this runs
            // before that call, the child is null and the inset step is skipped.
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }

        }


    }


    /**
     * 小数部分全为0时去掉小数部分
     *
     * @param sort
     * @return
     */
    public static String ZeroToString(String sort) {
        boolean flag = false;
        // Only acts when the '.' is not the first character, so ".00" is returned unchanged.
        if (sort.indexOf(".") > 0) {//含小数点
            String ss = sort.substring(sort.indexOf(".") + 1, sort.length());
            for (int i = 0; i < ss.length(); i++) {
                if (ss.charAt(i) != '0') {
                    flag = true;
                }
            }
            // Only when every fraction digit is '0'. "100.0" loses its trailing zeros and then the
            // dot, giving "100" (the zeros before the point stay), while "12.50" is kept as it is.
            if (!flag) {
                sort = sort.replaceAll("0+?$", "");//去掉多余的0
                sort = sort.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return sort;
    }

    /**
     * 保存系统数据
     */
    public static void saveSystemConfigData(SystemConfigEntity system) {

        // No try block here, so serialization or storage errors reach the caller, unlike in the
        // getter.
        SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);

        pre.edit().putString("systemconfig", JSON.toJSONString(system)).commit();

    }

    /**
     * 获取系统配置
     */
    public static SystemConfigEntity getSystemConfigData() {
        // An absent, empty or unparsable entry yields a new default SystemConfigEntity.
        SystemConfigEntity pro;
        try {

            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
            String shelfStr = pre.getString("systemconfig", "");
            if (shelfStr.equals("")) {
                pro = new SystemConfigEntity();
                return pro;
            } else {
                pro = JSON.parseObject(shelfStr, SystemConfigEntity.class);
            }
        } catch (Exception e) {
            pro = new SystemConfigEntity();
        }
        return pro;
    }

    /**
     * 保存打印机
     *
     * @param printer
     */
    public static void savePrinter(PrinterEntity printer) {
        SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
        pre.edit().putString("printer", JSON.toJSONString(printer)).commit();
    }

    /**
     * 获取打印机
     */
    public static PrinterEntity getPrinter() {
        // clearPrinter stores "", which this treats as absent, so the caller then gets a new empty
        // PrinterEntity.
        PrinterEntity print;
        try {
            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
            String shelfStr = pre.getString("printer", "");
            if (shelfStr.equals("")) {
                print = new PrinterEntity();
            } else {
                print = JSON.parseObject(shelfStr, PrinterEntity.class);
            }
        } catch (Exception e) {
            print = new PrinterEntity();
        }
        return print;
    }

    /**
     * 清除打印机配置
     */
    public static void clearPrinter() {
        SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
        pre.edit().putString("printer", "").commit();
    }


    /**
     * 是否存在菜鸟打印参数
     *
     * @return
     */
    public static boolean CheckCainiaoPintPort() {
        // Each getPrinter call reads and parses the preferences again. True only when both the
        // Cainiao address and port are non-null and non-empty.
        if (getPrinter() == null)
            return false;
        if (getPrinter().getCainiaoAddress() == null || getPrinter().getCainiaoPort() == null)
            return false;
        if (getPrinter().getCainiaoAddress().equals("") || getPrinter().getCainiaoPort().equals(""))
            return false;

        return true;
    }

    /**
     * 是否存在Rwx打印参数
     *
     * @return
     */
    public static boolean GraspPintPort() {
        // Same check as CheckCainiaoPintPort, applied to the Rwx address and port.
        if (getPrinter() == null)
            return false;
        if (getPrinter().getRwxAddress() == null || getPrinter().getRwxPort() == null)
            return false;
        if (getPrinter().getRwxAddress().equals("") || getPrinter().getRwxPort().equals(""))
            return false;

        return true;
    }

    /**
     * Joins the non-empty entries with "_": ["A", "", "B"] gives "A_B", and a list of only empty
     * entries gives "".
     */
    public static String getSplitGoodString(List<String> goods) {
        if (goods == null || goods.size() == 0) {
            return "";
        }

        StringBuilder goodsTitleSb = new StringBuilder();
        for (int i = 0; i < goods.size(); i++) {
            if (!StringUtils.isNullOrEmpty(goods.get(i))) {
                goodsTitleSb.append(goods.get(i) + "_");
            }
        }
        //去掉拼接最后一个"_"
        if (goodsTitleSb.length() > 0) {
            // Removes the separator added after the last kept entry.
            return goodsTitleSb.substring(0, goodsTitleSb.length() - 1);
        } else {
            return goodsTitleSb.toString();
        }
    }

    /**
     * 保存仓位设置
     *
     * @param shelf 仓位实体
     */
    public static void saveStorageArea(ShelfEntity shelf) {
        SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
        pre.edit().putString("storageArea", JSON.toJSONString(shelf)).commit();
    }

    /**
     * 获取仓位设置
     *
     * @return
     */
    public static ShelfEntity getStorageArea() {
        ShelfEntity pro;
        try {

            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
            String shelfStr = pre.getString("storageArea", "");
            if (shelfStr.equals("")) {
                pro = new ShelfEntity();
            } else {
                pro = JSON.parseObject(shelfStr, ShelfEntity.class);
            }
        } catch (Exception e) {
            pro = new ShelfEntity();
        }
        return pro;
    }

    /**
     * 清除获取仓位设置
     */
    public static void clearStorageArea() {
        SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);
        // Removes the key rather than blanking it; getStorageArea then returns a new ShelfEntity.
        pre.edit().remove("storageArea").commit();
    }

    public static void ClearLoginInfo() {
        try {

            // After removal, GetLoginInfo returns a blank User, so request building has no token
            // until the next SaveLoginInfo.
            SharedPreferences pre = MyApplication.getContext().getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE);

            pre.edit().remove("loginuser").commit();

            // Reads the key back for logging; after a successful commit the default "" is what
            // gets logged.
            LogUtil.i("cm", "保存的登录信息：" + MyApplication.getContext()
                    .getSharedPreferences(Consant.SaveFlag, Context.MODE_PRIVATE)
                    .getString("loginuser", ""));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*将 yyyy-MM-dd HH:mm:ss 格式的日期转为 MM/dd HH:mm:ss*/
    public static String dateFormatConvert(String sfstr1) {
        // Both formats use the default time zone, so the time is not shifted; only the year is
        // dropped and the separators change. An unparsable input returns "".
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("MM/dd HH:mm:ss");
        String sfstr = "";
        try {
            sfstr = sf2.format(sf1.parse(sfstr1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sfstr;
    }

    /**
     * 判断当前左右键是否可以点击
     *
     * @return true 可以点击
     */
    public static boolean isFastClick() {
        // Despite the name, this returns true when at least 1500 ms have passed since the previous
        // call. Every call resets the timer, rejected ones too, so with calls at 0, 1000 and 2000
        // ms only the first returns true.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 改变特定字符长度的颜色
     *
     * @param resid         字符资源Id，其中的数量部分会被标色
     * @param qty           需要修改颜色的整数值
     * @param highlightcolor
     * @param context
     * @return
     */
    public static SpannableStringBuilder getSpannal(int resid, int qty, int highlightcolor
            , Context context) {

        // The resource string must contain one format specifier that accepts a string, such as %s,
        // which receives qty.
        String text = String.format(context.getResources().getString(resid), String.valueOf(qty));

        // The span starts at the first occurrence of qty's digits anywhere in the formatted text,
        // which may be inside the template wording rather than at the inserted number.
        int[] index = {text.indexOf(String.valueOf(qty))};

        // SPAN_EXCLUSIVE_INCLUSIVE also colors text later inserted at the end of the span.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置数量文字的颜色
        style.setSpan(new ForegroundColorSpan(highlightcolor), index[0], index[0] + String.valueOf(qty).length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public static ReceipBillRecordEntity getCurrenReceipData(List<ReceiptGoodsEntity> receiptList,
                                                             ReceipBillDetailEntity hangdraft,
                                                             ShelfEntity currentShelf,
                                                             String receiptType,
                                                             String titile,
                                                             String vchtype) {
        // Packages the receipt state into one record; hangdraft must not be null because its task
        // id is read.
        ReceipBillRecordEntity receipBillRecordEntity = new ReceipBillRecordEntity();
        receipBillRecordEntity.setOriginDetail(receiptList);
        receipBillRecordEntity.setDraft(hangdraft);
        receipBillRecordEntity.setReceiptType(receiptType);
        receipBillRecordEntity.setShelf(currentShelf);
        receipBillRecordEntity.setTitile(titile);
        receipBillRecordEntity.setVchtype(vchtype);
        receipBillRecordEntity.setTaskid(String.valueOf(hangdraft.getTaskid()));
        return receipBillRecordEntity;
    }

    public static PickHangeRecordEntity getCurrenPickHangData(List<PickRouteShowEntity> multipPickroute,
                                                              List<PickDetailReturnEntity> singlePickroute,
                                                              PickDetailEntity hangDraft,
                                                              String waveid) {


        // Packages the multi- and single-pick routes with the order detail and wave id; hangDraft
        // must not be null because its child id is copied.
        PickHangeRecordEntity pickHangeRecordEntity = new PickHangeRecordEntity();
        pickHangeRecordEntity.setMultshlefList(multipPickroute);
        pickHangeRecordEntity.setOriderdetail(hangDraft);
        pickHangeRecordEntity.setSingleshlefList(singlePickroute);
        pickHangeRecordEntity.setWaveid(waveid);
        pickHangeRecordEntity.setChildid(hangDraft.getChildId());

        return pickHangeRecordEntity;
    }

}
