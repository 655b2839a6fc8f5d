/*
 * Turns any object into a map from field name to value by reflection, walking from the object's
 * class up to, but not including, Object. A null bean gives an empty map.
 */
package com.belrario.utils.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体类转为请求参数Map
 */
public class MapOrBeanTransformationCommonUtils {

    /**
     * 取bean（含父类）的实例字段，字段名为键；值为null的字段不放入
     */
    public static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        // Subclass fields are visited first, so a subclass value wins over a parent field of the
        // same name. A null subclass value is not added, though, so the parent's field can still
        // fill that key.
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static fields and synthetic fields, such as an inner class's reference to its
                // outer instance, are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Lets private fields be read.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that still cannot be read is logged and left out of the map.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
