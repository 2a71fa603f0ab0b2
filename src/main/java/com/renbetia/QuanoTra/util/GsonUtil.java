package com.renbetia.QuanoTra.util;

import com.quanotra.util.JsonUtil;

/**
 * Gson 工具类，由 com.quanotra.util.JsonUtil 完成转换
 */
public class GsonUtil {

    /**
     * 对象转 JSON，例：List ["a","b"] -> "[\"a\",\"b\"]"
     */
    public static String toJsonString(Object object) {
        return JsonUtil.toJson(object);
    }

    /**
     * JSON 转为 cls 类型的对象
     */
    public static Object getObjectFromJson(Class<?> cls, String json) {
        // JsonUtil takes the json first and the class second, the reverse of this method. The
        // caller casts the result.
        return JsonUtil.fromJson(json, cls);
    }
}
