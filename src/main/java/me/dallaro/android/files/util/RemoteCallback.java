/*
 * Wraps one of two binders. A RemoteCallback built from a Listener owns a local Binder whose
 * onTransact hands the incoming Bundle to that Listener; one from CREATOR holds the strong binder
 * read from a parcel. sendResult writes the Bundle into a fresh parcel and transacts it one-way
 * under FIRST_CALL_TRANSACTION, so it takes no reply and does not wait for the listener.
 * writeToParcel writes the binder, never the listener.
 */
package me.dallaro.android.files.util;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * A one-way callback across the Binder. It is made around a listener on one side and carried as
 * that side's binder, so sendResult on any copy of it reaches the listener where it was made.
 */
public class RemoteCallback implements Parcelable {

    public static final Creator<RemoteCallback> CREATOR = new Creator<RemoteCallback>() {
        @Override
        public RemoteCallback createFromParcel(Parcel source) {
            return new RemoteCallback(source.readStrongBinder());
        }

        @Override
        public RemoteCallback[] newArray(int size) {
            return new RemoteCallback[size];
        }
    };

    private final IBinder mBinder;

    public RemoteCallback(Listener listener) {
        mBinder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Other codes, such as the interface transaction, go to Binder's own handling,
                // which returns false for codes it does not know.
                if (code != FIRST_CALL_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                // The class loader lets Parcelables inside the Bundle be rebuilt, such as a
                // RemoteCallback sent as an observer.
                listener.onResult(data.readBundle(RemoteCallback.class.getClassLoader()));
                return true;
            }
        };
    }

    private RemoteCallback(IBinder binder) {
        mBinder = binder;
    }

    public void sendResult(Bundle result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeBundle(result);
            mBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled even when transact throws, since the parcel is not needed once it has been
            // sent.
            data.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mBinder);
    }

    /**
     * Receives what sendResult sends, on the side that made the callback.
     */
    public interface Listener {

        void onResult(Bundle result);
    }
}
