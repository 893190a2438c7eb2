// Local stand-in for the Bmob SDK's BmobObject (not the real library): save() writes the object
// into a JSON file in the app's own files, <filesDir>/bmob/<SimpleClassName>.json, instead of a
// cloud table.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.listener.SaveListener;

/**
 * Base of the app's stored beans: their declared fields are stored, with objectId and createdAt.
 */
public class BmobObject {

    static final int ERROR_STORE = 9015;

    private String objectId;
    private String createdAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** Adds this object to its class's store, then calls the listener on the main thread. */
    public void save(Context context, final SaveListener listener) {
        String error = null;
        try {
            File file = storeOf(context, getClass());
            JSONArray all = read(file);
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JSONObject record = new JSONObject();
            for (Field f : fields(getClass())) {
                record.put(f.getName(), f.get(this) == null ? JSONObject.NULL : f.get(this));
            }
            all.put(record);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(all.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            error = e.toString();
        }
        final String failure = error;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(ERROR_STORE, failure);
                }
            }
        });
    }

    static File storeOf(Context context, Class<?> type) {
        return new File(new File(context.getFilesDir(), "bmob"), type.getSimpleName() + ".json");
    }

    /** The stored records of a class, in the order they were saved; none when nothing was saved. */
    static JSONArray read(File file) throws Exception {
        if (!file.exists()) {
            return new JSONArray();
        }
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The non-static fields of the class and its superclasses, this one's included. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
