/*
 * Wraps SharedPreferences behind static methods that all act on one shared file and editor, chosen
 * by the most recent getInstance call. Primitive values are stored natively, while bitmaps and
 * Serializable objects are first turned into Base64 strings. Writes go through
 * SharedPreferencesCompat, which uses apply when the editor has it and commit otherwise. Callers
 * must call getInstance with the target file before any other method, since it is the only place
 * that shared state is set.
 */
package com.belrario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences存储帮助类
 */
public class SPUtils {
    public static final String USERINFO_FILE = "user_info";
    public static final String DEFAULT_FILE_NAME = "ssk_date";
    public static final String CLASSROOM_SEARCH_RECORD = "classroom_search_record";
    /**
     * Shared by all callers: until getInstance runs it is null, and methods that use it outside a
     * try block throw NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;
    private static SPUtils mSPUtils = null;
    private static SharedPreferences.Editor editor;

    /**
     * 如果是多SharedPreferences，可以直接通过SPUtils.getInstance(mContext,"userInfo")得到一个实例对象，然后再调用setParam方法；
     *
     * @param context  上下文对象
     * @param fileName SharedPreferences名称
     * @return SPUtils实例
     */
    public static SPUtils getInstance(Context context, String fileName) {
        if (mSPUtils == null) {
            mSPUtils = new SPUtils();
        }
        // Rebinds the file and editor on every call, not just the first, so a call for another
        // file redirects all later static calls; mixing files without calling getInstance again
        // writes to the wrong one.
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        return mSPUtils;
    }

    /**
     * 存储单个对象
     *
     * @param key   键
     * @param value 值
     */
    public static void setParam(String key, Object value) {
        // The editor method follows the runtime type of value; anything else, such as a Double
        // 1.5, is stored as the string "1.5", and a null value fails at toString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取键值对
     *
     * @param key           键
     * @param defaultObject 默认值
     * @return 键对应的值
     */
    public static Object getParam(String key, Object defaultObject) {

        // The default's type decides which getter runs, so reading an int needs an Integer
        // default; a default of any other type, or null, returns null without reading.
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality 100 has no effect; the bytes are Base64 encoded and stored
     * under mKey, and the result is true when apply is used, commit's result otherwise, and false
     * on any exception.
     */
    public static boolean saveBitmap(String mKey, Bitmap bitmap) {

        boolean result;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 将Bitmap压缩成字节数组输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] myByte = baos.toByteArray();

            // 利用Base64将我们的字节数组输出流转换成String
            String imageString = new String(Base64.encode(myByte, Base64.DEFAULT));

            // 将编码后的字符串写入到SharedPreferences

            editor.putString(mKey, imageString);
            result = SharedPreferencesCompat.apply(editor);
            baos.close();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    public static synchronized Bitmap readBitmap(String imageString) {

        Bitmap bitmap = null;
        try {
            // A missing key yields an empty string, which decodes to no bytes, so decodeStream
            // gives null rather than throwing.
            String productImage = mSharedPreferences.getString(imageString, "");

            byte[] myByte = Base64.decode(productImage.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(myByte);

            bitmap = BitmapFactory.decodeStream(bais);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    public static boolean saveObjectExt(String key, Serializable object) {
        boolean result = false;
        try {
            // Takes a fresh editor from the current file instead of the shared one, but still
            // depends on getInstance having chosen that file.
            SharedPreferences.Editor sharedata = mSharedPreferences.edit();
            sharedata.putString(key, getObjBase64Str(object));
            result = SharedPreferencesCompat.apply(sharedata);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized Object readObjectExt(String key) {
        Object object = null;
        try {
            String productBase64 = mSharedPreferences.getString(key, "");
            // An absent or empty value skips decoding and returns null.
            if (!StringUtils.isEmpty(productBase64)) {
                byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                ois.close();
                object = ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 字符串缓存序列化对象
     */
    public static String getObjBase64Str(Serializable object) {
        // Returns null when serialization fails, for example when the object graph holds a field
        // that is not Serializable.
        String objStr = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] objBytes = baos.toByteArray();
            objStr = new String(Base64.encode(objBytes, Base64.DEFAULT));
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objStr;
    }

    /**
     * 移除某个key值对应的值
     */
    public static void remove(String key) {
        // Acts on whichever file getInstance last bound.
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        // Removes every key in that file, including keys other classes wrote, not only those set
        // through this helper.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class is first used, so the reflective lookup is not
         * repeated per write.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            Method method = null;
            try {
                Class clz = SharedPreferences.Editor.class;
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return method;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static boolean apply(SharedPreferences.Editor editor) {
            try {
                // apply only queues the write and returns at once, so true means queued, not
                // saved; commit writes synchronously and returns whether it succeeded, and
                // reflection failures fall through to it.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return editor.commit();
        }
    }
}
