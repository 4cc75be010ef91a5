/*
 * Base for request callbacks. A subclass fixes the result type K, and the constructor reads it by
 * reflection. parse turns a response envelope with errorCode, errorMsg and data into a result
 * callback and writes the data to the cache when the request asks for it. parseData and parseTData
 * build results with Gson plus a lenient integer adapter; BaseNetUtis uses parseTData and
 * onCashBack for cached results. code, errorMsg and responce keep the last parsed envelope.
 */
package com.bit.lib.net;

import android.text.TextUtils;

import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * 网络访问的回掉抽象实现
 */
public abstract class DateCallBack<K> implements BaseState {

    /**
     * 缓存用户信息
     */
    public static final String CASH_USER_DATE = "cash_user_date";


    private int code;
    private String errorMsg = "";
    private String responce;

    /**
     * Reads K from the generic superclass, so the callback must be a subclass with a concrete
     * argument, e.g. new DateCallBack<User>(){}; a raw subclass throws. canonicalize is called
     * reflectively, and a failure there returns null.
     */
    final Type getType() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        Type t = null;
        try {
            Method method = $Gson$Types.class.getMethod("canonicalize", Type.class);
            t = (Type) method.invoke(null, parameterized.getActualTypeArguments()[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    protected boolean mFlag;
    protected Type mType;

    public DateCallBack() {
        this(true);
    }

    /**
     * 带有统一处理回调的构造器
     */
    public DateCallBack(boolean flag) {
        mFlag = flag;
        // The type is resolved once here and reused by every parse.
        mType = getType();
    }

    private SaveResponceDate saveResponceDate;
    private static final String TAG = DateCallBack.class.getSimpleName();

    public SaveResponceDate getSaveResponceDate() {
        return saveResponceDate;
    }

    public void setSaveResponceDate(SaveResponceDate saveResponceDate) {
        this.saveResponceDate = saveResponceDate;
    }

    public String getResponce() {
        return responce;
    }

    public static final String FIELD_CODE = "errorCode";
    public static final String FIELD_MSG = "errorMsg";
    public static final String FIELD_DATA = "data";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Runs under this instance's lock. A blank body fails at once; a missing errorCode or errorMsg
     * field throws and is turned into onFailure(TYPE_FAILURE) by the outer catch.
     */
    synchronized void parse(BaseMap params, String responce) {
        if (StringUtils.isBlank(responce)) {
            onFailure(TYPE_FAILURE, new ServiceException(""));
            return;
        }
        boolean delivered = false;
        try {
            JsonElement je = new JsonParser().parse(responce);
            JsonObject jo = je.getAsJsonObject();
            code = jo.getAsJsonPrimitive(FIELD_CODE).getAsInt();
            errorMsg = jo.getAsJsonPrimitive(FIELD_MSG).getAsString();
            //处理后台字段没有data字段的情况
            if (mType == Void.class || mType == Object.class) {
                if (code == 0) {
                    onSuccess(TYPE_SUCCESS, null);
                    return;
                }
            }
            // String callbacks get the JSON text of data, so a string value keeps its quotes; a
            // missing data field ends in onFailure via the outer catch.
            if (mType == String.class && getCode() == 0) {
                this.responce = jo.get(FIELD_DATA).toString();
                onSuccess(TYPE_SUCCESS, (K) jo.get(FIELD_DATA).toString());
                return;
            }
            // Raw data JSON, or null when the field is absent.
            this.responce = jo.has(FIELD_DATA) ? jo.get(FIELD_DATA).toString() : null;
            switch (code) {
                case 0:
                    // A missing data field, or an empty JSON array, succeeds with null.
                    if (this.responce == null || "[]".equals(this.responce)) {
                        onSuccess(TYPE_SUCCESS, null);
                        break;
                    }
                    if (jo.has(FIELD_DATA)) {
                        K data;
                        try {
                            // The cached copy is the parsed object serialized back with Gson and
                            // stored under the same key that BaseNetUtis.getCash reads.
                            if (params != null && params.isNeedCash() && jo.get(FIELD_DATA) != null) {
                                SaveResponceDate saveResponceDate = new SaveResponceDate();
                                saveResponceDate.setCreateTime(new Date().getTime());
                                saveResponceDate.setT(new Gson().toJson(parseData(jo.get(FIELD_DATA))));
                                saveResponceDate.setFailureTime(params.getFailureTime());
                                saveResponceDate.setRefreshTime(params.getRefreshTime());
                                String s = new Gson().toJson(saveResponceDate);
                                setSaveResponceDate(saveResponceDate);
                                SPUtils.getInstance(StringUtils.getSheet()).put(BaseNetUtis.getCashKey(params.getCashKey(), this), s);
                            }
                            data = parseData(jo.get(FIELD_DATA));
                        } catch (Exception e) {
                            BitLogUtil.d(TAG, e.getMessage());
                            e.printStackTrace();
                            onFailure(TYPE_FAILURE, new ServiceException("gson解析对象失败"));
                            break;
                        }
                        // Set before onSuccess so that an exception thrown by the receiver is not
                        // reported again as onFailure.
                        delivered = true;
                        onSuccess(TYPE_SUCCESS, data);
                    }
                    break;
                // Any code other than 0 and -1 shows errorMsg and still calls onSuccess, with
                // TYPE_OTHER so callers can tell it apart.
                default:
                    if (params != null) {
                        ApiRequester.showShort(params, getErrorMsg());
                    }
                    if (jo.has(FIELD_DATA)) {
                        try {
                            onSuccess(TYPE_OTHER, parseData(jo.get(FIELD_DATA)));
                        } catch (Exception e) {
                            onFailure(TYPE_FAILURE, new ServiceException("gson解析对象失败"));
                        }
                    } else {
                        onSuccess(TYPE_OTHER, null);
                    }
                    break;

                // Written after default but still chosen for -1, since a switch matches labels by
                // value, not by order.
                case -1: //统一出错
                    if (params != null) {
                        ApiRequester.showShort(params, getErrorMsg());
                    }
                    BitLogUtil.d(TAG, "请求异常:" + new Gson().toJson(params));
                    onFailure(TYPE_FAILURE, new ServiceException("请求异常"));
                    break;
            }
        } catch (Exception e) {
            BitLogUtil.d(TAG, e.getMessage());
            e.printStackTrace();
            if (!delivered) {
                onFailure(TYPE_FAILURE, new ServiceException(""));
            }
        }
    }

    /**
     * 缓存回调
     */
    public void onCashBack(int type, K t) {
    }

    /**
     * 成功回调
     */
    public void onSuccess(int type, K t) {
    }

    /**
     * 失败回调
     */
    public void onFailure(int type, ServiceException ex) {
    }

    /**
     * Json类型直接返回，否则用Gson解析
     */
    K parseData(JsonElement data) {
        // JSON tree types are handed back without conversion.
        if (mType == JsonElement.class || mType == JsonObject.class
                || mType == JsonArray.class) return (K) data;
        // A new Gson is built on each call, with the integer adapter for both int and Integer
        // fields.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new IntegerDeserializer())
                .registerTypeAdapter(Integer.class, new IntegerDeserializer())
                .create();
        return gson.fromJson(data, mType);
    }

    /**
     * Used for cached JSON strings; unlike parseData it never returns the raw JsonElement.
     */
    K parseTData(String data) {
        JsonElement je = new JsonParser().parse(data);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new IntegerDeserializer())
                .registerTypeAdapter(Integer.class, new IntegerDeserializer())
                .create();
        return gson.fromJson(je, mType);
    }


    /**
     * 对整形字段做容错解析
     */
    class IntegerDeserializer implements JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement je, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            // A normal integer read is tried first, and only then is the text cleaned. For
            // example, "1,234.56" loses its commas to become "1234.56", is cut at the dot to
            // "1234" and parses as 1234.
            try {
                return je.getAsInt();
            } catch (NumberFormatException ex) {
                try {
                    String string = je.getAsString();
                    if (!TextUtils.isEmpty(string)) {
                        string = string.replaceAll(",", "");
                        // The dot must be past index 0, so ".5" is not cut and ends in
                        // JsonParseException, like any text that is still not an integer.
                        if (string.indexOf('.') > 0)
                            string = string.substring(0, string.indexOf('.'));
                        return Integer.parseInt(string);
                    }
                } catch (Exception e) {
                }
                throw new JsonParseException(ex);
            }
        }
    }
}
