// Local stand-in for the Bmob SDK's SaveListener (not the real library): callback for BmobObject.save.
package cn.bmob.v3.listener;

/** Told on the main thread whether a save reached the local store. */
public abstract class SaveListener {

    /** The object was stored; its objectId and createdAt are set. */
    public abstract void onSuccess();

    /** The object could not be stored. */
    public abstract void onFailure(int code, String msg);
}
