// Local stand-in for the Bmob SDK's BmobQuery (not the real library): queries the JSON files that
// BmobObject.save writes in the app's own files.
package cn.bmob.v3;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

/**
 * Equality filters, one ordering, skip and limit over the stored objects of the class that the
 * FindListener is written for.
 */
public class BmobQuery<T> {

    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    /**
     * With no setLimit call every match is returned here, whereas the Bmob service returns 10
     * records by default.
     */
    private int limit = Integer.MAX_VALUE;
    private int skip;
    private String order;

    public void addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    /** A field name, descending with a "-" prefix ("-createdAt": newest first). */
    public void order(String order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(Context context, final FindListener<T> listener) {
        final List<T> found = new ArrayList<>();
        String error = null;
        try {
            Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // Records come from the local JSON file BmobObject.save writes, not from a cloud table
            // as in the Bmob SDK, so only objects saved on this device are found.
            JSONArray all = BmobObject.read(BmobObject.storeOf(context, type));
            final List<JSONObject> records = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = all.getJSONObject(i);
                if (matches(record)) {
                    records.add(record);
                }
            }
            if (order != null) {
                final boolean descending = order.startsWith("-");
                final String key = descending ? order.substring(1) : order;
                final List<JSONObject> saved = new ArrayList<>(records);
                Collections.sort(records, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        // Records with equal values follow the order they were saved in, reversed
                        // when descending ("-createdAt": the later save of the same second first).
                        int c = compareValues(a.opt(key), b.opt(key));
                        c = c != 0 ? c : Integer.compare(saved.indexOf(a), saved.indexOf(b));
                        return descending ? -c : c;
                    }
                });
            }
            for (int i = skip; i < records.size() && i < skip + limit; i++) {
                T object = type.newInstance();
                for (Field f : BmobObject.fields(type)) {
                    Object value = records.get(i).opt(f.getName());
                    if (value instanceof Number && (f.getType() == long.class || f.getType() == Long.class)) {
                        value = ((Number) value).longValue();
                    }
                    if (value != null && value != JSONObject.NULL) {
                        f.set(object, value);
                    }
                }
                found.add(object);
            }
        } catch (Exception e) {
            error = e.toString();
        }
        final String failure = error;
        BmobObject.onMain(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess(found);
                } else {
                    listener.onError(BmobObject.ERROR_STORE, failure);
                }
            }
        });
    }

    private boolean matches(JSONObject record) {
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
            if (!String.valueOf(e.getValue()).equals(String.valueOf(record.opt(e.getKey())))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
