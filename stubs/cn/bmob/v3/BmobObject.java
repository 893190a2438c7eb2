// Local stand-in for the Bmob SDK's BmobObject (not the real library): save() writes the object
// into a JSON file in the app's own files instead of a cloud table.
package cn.bmob.v3;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.listener.SaveListener;

/**
 * Base of the app's stored beans. A subclass needs a public no-arg constructor; its declared
 * non-static, non-transient String, number, boolean and char fields (along the subclass chain)
 * are what gets stored, plus objectId and createdAt.
 */
public class BmobObject {

    private String objectId;
    private String createdAt;
    private long createdAtMillis;

    public BmobObject() {
    }

    /** Id given when the object was saved or found; null before. */
    public String getObjectId() {
        return objectId;
    }

    /** Save time as "yyyy-MM-dd HH:mm:ss"; null before saving. */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Stores this object as a new record in {@code <filesDir>/bmob/<SimpleClassName>.json}, then
     * calls the listener on the main thread: onSuccess when stored, onFailure when not.
     */
    public void save(Context context, final SaveListener listener) {
        String error = null;
        if (context == null) {
            error = "context is null";
        } else {
            try {
                long now = System.currentTimeMillis();
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                String created = formatTime(now);
                JSONObject record = new JSONObject();
                for (Field f : LocalStore.storedFields(getClass())) {
                    record.put(f.getName(), LocalStore.toJsonValue(f.get(this)));
                }
                record.put(LocalStore.KEY_OBJECT_ID, id);
                record.put(LocalStore.KEY_CREATED_AT, created);
                record.put(LocalStore.KEY_CREATED_MILLIS, now);
                File file = LocalStore.fileFor(context, getClass());
                LocalStore.append(file, record);
                objectId = id;
                createdAt = created;
                createdAtMillis = now;
            } catch (Exception e) {
                error = "cannot store " + getClass().getSimpleName() + ": " + e;
            }
        }
        if (listener == null) {
            return;
        }
        final String failure = error;
        LocalStore.postToMain(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(context == null ? LocalStore.ERROR_ARGUMENT : LocalStore.ERROR_STORE, failure);
                }
            }
        });
    }

    /** Fills the bookkeeping fields of an object read back from the store. */
    void restoreMeta(String id, String created, long millis) {
        objectId = id;
        createdAt = created;
        createdAtMillis = millis;
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
