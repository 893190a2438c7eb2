// Local stand-in for the Bmob SDK's BmobQuery (not the real library): queries the JSON files that
// BmobObject.save writes in the app's own files.
package cn.bmob.v3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

/**
 * Equality filters, ordering, skip and limit over one stored class. The class is the type
 * argument of the FindListener subclass passed to findObjects.
 */
public class BmobQuery<T> {

    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private int limit = -1;
    private int skip = 0;
    private String order;

    public BmobQuery() {
    }

    /** Keeps only records whose stored value for key equals value (a later call for the same key replaces it). */
    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    /** At most this many results; a negative value means no limit. */
    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Leaves out this many results from the start of the ordered list. */
    public BmobQuery<T> setSkip(int skip) {
        this.skip = Math.max(0, skip);
        return this;
    }

    /**
     * Field names separated by commas, each ascending or, with a "-" prefix, descending.
     * "createdAt" orders by save time ("-createdAt": newest first).
     */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    /** Runs the query on the store and calls the listener on the main thread. */
    public void findObjects(Context context, final FindListener<T> listener) {
        if (listener == null) {
            return;
        }
        final List<T> result = new ArrayList<>();
        int code = 0;
        String error = null;
        Class<T> type = typeOf(listener);
        if (context == null) {
            code = LocalStore.ERROR_ARGUMENT;
            error = "context is null";
        } else if (type == null || !BmobObject.class.isAssignableFrom(type)) {
            code = LocalStore.ERROR_ARGUMENT;
            error = "cannot tell the BmobObject class from " + listener.getClass().getName();
        } else {
            List<JSONObject> records;
            try {
                JSONArray all = LocalStore.read(LocalStore.fileFor(context, type));
                records = new ArrayList<>();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject r = all.getJSONObject(i);
                    r.put("_index", i);
                    records.add(r);
                }
            } catch (Exception e) {
                records = null;
                code = LocalStore.ERROR_STORE;
                error = "cannot read the store of " + type.getSimpleName() + ": " + e;
            }
            if (records != null) {
                try {
                    for (JSONObject r : select(records)) {
                        result.add(toObject(type, r));
                    }
                } catch (Exception e) {
                    result.clear();
                    code = LocalStore.ERROR_ARGUMENT;
                    error = "cannot make " + type.getName() + " objects: " + e;
                }
            }
        }
        final int errorCode = code;
        final String message = error;
        LocalStore.postToMain(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(errorCode, message);
                }
            }
        });
    }

    private List<JSONObject> select(List<JSONObject> records) {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject r : records) {
            boolean ok = true;
            for (Map.Entry<String, Object> e : equalTo.entrySet()) {
                if (!LocalStore.valuesEqual(r.opt(e.getKey()), e.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                matching.add(r);
            }
        }
        if (order != null && !order.trim().isEmpty()) {
            Collections.sort(matching, comparator(order));
        }
        int from = Math.min(skip, matching.size());
        int to = limit < 0 ? matching.size() : (int) Math.min((long) from + limit, matching.size());
        return new ArrayList<>(matching.subList(from, to));
    }

    private static Comparator<JSONObject> comparator(String order) {
        final List<String> keys = new ArrayList<>();
        final List<Boolean> descending = new ArrayList<>();
        for (String part : order.split(",")) {
            String key = part.trim();
            boolean desc = key.startsWith("-");
            if (desc) {
                key = key.substring(1).trim();
            }
            if (!key.isEmpty()) {
                keys.add(key);
                descending.add(desc);
            }
        }
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    int c;
                    if (LocalStore.KEY_CREATED_AT.equals(key)) {
                        // Save time, then save order for records saved in the same millisecond.
                        c = Long.compare(a.optLong(LocalStore.KEY_CREATED_MILLIS), b.optLong(LocalStore.KEY_CREATED_MILLIS));
                        if (c == 0) {
                            c = Integer.compare(a.optInt("_index"), b.optInt("_index"));
                        }
                    } else {
                        c = LocalStore.compareValues(a.opt(key), b.opt(key));
                    }
                    if (c != 0) {
                        return descending.get(i) ? -c : c;
                    }
                }
                return 0;
            }
        };
    }

    private static <T> T toObject(Class<T> type, JSONObject r) throws Exception {
        Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T obj = ctor.newInstance();
        for (Field f : LocalStore.storedFields(type)) {
            if (r.has(f.getName())) {
                LocalStore.setField(obj, f, r.get(f.getName()));
            }
        }
        ((BmobObject) obj).restoreMeta(
                r.isNull(LocalStore.KEY_OBJECT_ID) ? null : r.optString(LocalStore.KEY_OBJECT_ID),
                r.isNull(LocalStore.KEY_CREATED_AT) ? null : r.optString(LocalStore.KEY_CREATED_AT),
                r.optLong(LocalStore.KEY_CREATED_MILLIS));
        return obj;
    }

    /** The type argument T of the listener's FindListener<T> superclass, or null if it is not a class. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeOf(FindListener<T> listener) {
        Class<?> c = listener.getClass();
        while (c != null && c != FindListener.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == FindListener.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
