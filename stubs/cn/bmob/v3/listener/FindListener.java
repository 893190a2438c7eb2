// Local stand-in for the Bmob SDK's FindListener (not the real library): callback for BmobQuery.findObjects.
package cn.bmob.v3.listener;

import java.util.List;

/**
 * Told on the main thread what a query found. Subclass it with a concrete type argument
 * (e.g. {@code new FindListener<Ring>() {...}}): the query reads the stored class from it.
 */
public abstract class FindListener<T> {

    /** The matching objects, possibly none. */
    public abstract void onSuccess(List<T> list);

    /** The store could not be read or the query could not run. */
    public abstract void onError(int code, String msg);
}
