// Local stand-in for the hidden platform interface com.android.internal.telephony.ITelephony (not
// the real one), only so that the app's call to it compiles; its calls do nothing.
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The one telephony call the app makes. */
public interface ITelephony extends IInterface {

    /** Would show the in-call screen, with the dialpad when asked; here it does nothing. */
    void showCallScreenWithDialpad(boolean showDialpad) throws RemoteException;

    /** Turns a binder into an ITelephony. */
    abstract class Stub implements ITelephony {

        /** Null for a null binder, otherwise an ITelephony whose calls do nothing. */
        public static ITelephony asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new NoOp(binder);
        }

        private static final class NoOp implements ITelephony {
            private final IBinder binder;

            NoOp(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public void showCallScreenWithDialpad(boolean showDialpad) {
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
