/*
 * Keeps the observer list only in the instance the serving side constructs. That instance's
 * mAddObserver wraps a listener that adds to mObservers, and only that callback is parceled. A
 * copy built by CREATOR holds the callback alone: its addObserver forwards the caller's observer
 * across, while its own mObservers stays empty and notifyObservers on it reaches no one.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.dallaro.android.files.util.RemoteCallback;

/**
 * What observePath returns: made by the serving side, which watches the path and notifies the
 * observers that callers add to their copies. It is carried across the Binder as a RemoteCallback
 * of the serving side, through which addObserver sends the caller's observer over.
 */
public class RemotePathObservable implements Parcelable {

    public static final Creator<RemotePathObservable> CREATOR = new Creator<RemotePathObservable>() {
        @Override
        public RemotePathObservable createFromParcel(Parcel source) {
            return new RemotePathObservable(RemoteCallback.CREATOR.createFromParcel(source));
        }

        @Override
        public RemotePathObservable[] newArray(int size) {
            return new RemotePathObservable[size];
        }
    };

    private static final String KEY_OBSERVER = "observer";

    /**
     * Copy-on-write because adds arrive through the binder listener while notifyObservers may be
     * iterating the list.
     */
    private final List<RemoteCallback> mObservers = new CopyOnWriteArrayList<>();

    private final RemoteCallback mAddObserver;

    public RemotePathObservable() {
        // Each result carries one observer under KEY_OBSERVER. The same observer sent twice is
        // added twice and so is notified twice.
        mAddObserver = new RemoteCallback(result -> mObservers.add(result.getParcelable(KEY_OBSERVER,
                RemoteCallback.class)));
    }

    private RemotePathObservable(RemoteCallback addObserver) {
        mAddObserver = addObserver;
    }

    public void addObserver(RemoteCallback observer) throws RemoteException {
        Bundle result = new Bundle();
        result.putParcelable(KEY_OBSERVER, observer);
        // The send is one-way, so on a copy in another process the observer may not be in the list
        // yet when this returns.
        mAddObserver.sendResult(result);
    }

    /**
     * Called by the serving side when the path has changed.
     */
    public void notifyObservers() throws RemoteException {
        // A RemoteException from one observer ends the loop and propagates, so the observers after
        // it are not sent this change.
        for (RemoteCallback observer : mObservers) {
            observer.sendResult(new Bundle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mAddObserver.writeToParcel(dest, flags);
    }
}
