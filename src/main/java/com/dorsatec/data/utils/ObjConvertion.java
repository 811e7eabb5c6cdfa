/*
 * Turns the public fields of an object, inherited ones included, into a string map that can be
 * sent as request parameters, reading each value by reflection.
 */
package com.dorsatec.data.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求对象转换为请求参数
 */
public class ObjConvertion {

    /**
     * 公有实例字段转为 字段名->字符串值，跳过静态字段与空值
     */
    public static Map<String, String> objectToMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        for (Field field : obj.getClass().getFields()) {
            try {
                Object value = field.get(obj);
                if (!Modifier.isStatic(field.getModifiers()) && null != value) {
                    // For example, public int page = 2 together with a null public String name
                    // gives {"page": "2"}. The order of the map is not defined.
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
