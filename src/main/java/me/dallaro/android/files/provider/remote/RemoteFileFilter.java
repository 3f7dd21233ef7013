/*
 * Filter terms travel in the RemoteOptions string-array format. The subclass and its CREATOR only
 * keep the type distinct at both ends of a search call.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;

/**
 * The terms that a search filters its matches by, carried as strings across the Binder.
 */
public class RemoteFileFilter extends RemoteOptions {

    public static final Creator<RemoteFileFilter> CREATOR = new Creator<RemoteFileFilter>() {
        @Override
        public RemoteFileFilter createFromParcel(Parcel source) {
            return new RemoteFileFilter(source);
        }

        @Override
        public RemoteFileFilter[] newArray(int size) {
            return new RemoteFileFilter[size];
        }
    };

    public RemoteFileFilter(String... values) {
        super(values);
    }

    /**
     * Only CREATOR builds from a parcel, and it reads the array through RemoteOptions.
     */
    private RemoteFileFilter(Parcel source) {
        super(source);
    }
}
