// Part of a local stand-in for the Bmob SDK (not the real library): keeps BmobObjects as JSON
// arrays in the app's own files, one file per class: <filesDir>/bmob/<SimpleClassName>.json.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** File access, field (de)serialisation and main-thread posting shared by BmobObject and BmobQuery. */
final class LocalStore {

    /** Error code for a store that cannot be read, parsed or written. */
    static final int ERROR_STORE = 9015;
    /** Error code for a call that cannot be carried out as made (no context, unknown type, ...). */
    static final int ERROR_ARGUMENT = 9001;

    static final String KEY_OBJECT_ID = "objectId";
    static final String KEY_CREATED_AT = "createdAt";
    /** Save time in milliseconds, kept beside the formatted createdAt for ordering. */
    static final String KEY_CREATED_MILLIS = "_createdAtMillis";

    private static final Object LOCK = new Object();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Handler mainHandler;

    private LocalStore() {
    }

    static void postToMain(Runnable r) {
        synchronized (LocalStore.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    static File fileFor(Context context, Class<?> type) {
        File dir = new File(context.getFilesDir(), "bmob");
        return new File(dir, type.getSimpleName() + ".json");
    }

    /** Reads the stored array; an absent file is an empty array. */
    static JSONArray read(File file) throws IOException, JSONException {
        synchronized (LOCK) {
            if (!file.exists()) {
                return new JSONArray();
            }
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                String text = new String(bytes.toByteArray(), UTF8).trim();
                if (text.isEmpty()) {
                    return new JSONArray();
                }
                return new JSONArray(text);
            } finally {
                in.close();
            }
        }
    }

    /** Adds one record to the class's file (read, append, write to a temp file, rename). */
    static void append(File file, JSONObject record) throws IOException, JSONException {
        synchronized (LOCK) {
            JSONArray all = read(file);
            all.put(record);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File tmp = new File(dir, file.getName() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(all.toString().getBytes(UTF8));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                file.delete();
                if (!tmp.renameTo(file)) {
                    tmp.delete();
                    throw new IOException("cannot write " + file);
                }
            }
        }
    }

    /** Declared, non-static, non-transient fields of type and its superclasses below BmobObject. */
    static List<Field> storedFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != BmobObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                if (!isSupported(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isSupported(Class<?> t) {
        return t == String.class || t == boolean.class || t == Boolean.class
                || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == float.class || t == Float.class || t == double.class || t == Double.class
                || t == char.class || t == Character.class;
    }

    /** The JSON form of a field value or query value (floats as their decimal text, chars as strings). */
    static Object toJsonValue(Object v) {
        if (v == null) {
            return JSONObject.NULL;
        }
        if (v instanceof Float) {
            return Double.parseDouble(v.toString());
        }
        if (v instanceof Character || v instanceof CharSequence) {
            return v.toString();
        }
        return v;
    }

    /** Converts a stored JSON value to the field's type and sets it; values that do not fit are left out. */
    static void setField(Object target, Field f, Object v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (v == null || v == JSONObject.NULL) {
            if (!t.isPrimitive()) {
                f.set(target, null);
            }
            return;
        }
        Object out = null;
        if (t == String.class) {
            out = v.toString();
        } else if (t == boolean.class || t == Boolean.class) {
            if (v instanceof Boolean) {
                out = v;
            } else if (v instanceof String) {
                out = Boolean.valueOf((String) v);
            }
        } else if (t == char.class || t == Character.class) {
            String s = v.toString();
            if (s.length() == 1) {
                out = s.charAt(0);
            }
        } else if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) {
                out = n.intValue();
            } else if (t == long.class || t == Long.class) {
                out = n.longValue();
            } else if (t == short.class || t == Short.class) {
                out = n.shortValue();
            } else if (t == byte.class || t == Byte.class) {
                out = n.byteValue();
            } else if (t == float.class || t == Float.class) {
                out = n.floatValue();
            } else if (t == double.class || t == Double.class) {
                out = n.doubleValue();
            }
        }
        if (out != null) {
            f.set(target, out);
        }
    }

    /** Equality of a stored value with a query value: numbers by value, others by equals. */
    static boolean valuesEqual(Object stored, Object wanted) {
        Object a = (stored == null) ? JSONObject.NULL : stored;
        Object b = toJsonValue(wanted);
        if (a == JSONObject.NULL || b == JSONObject.NULL) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
        }
        return a.equals(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /** Order of two stored values: null first, then booleans, numbers, strings; like types by value. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (isIntegral(a) && isIntegral(b)) {
                    return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return a.toString().compareTo(b.toString());
            default:
                return 0;
        }
    }

    private static int rank(Object v) {
        if (v == null || v == JSONObject.NULL) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        return 3;
    }
}
