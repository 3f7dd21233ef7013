/*
 * Copy and move option names use the same string-array format as RemoteOptions. This subclass only
 * keeps its own type at both ends of the copy and move calls.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;

/**
 * Copy option names (REPLACE_EXISTING, COPY_ATTRIBUTES, ATOMIC_MOVE) carried across the Binder.
 */
public class RemoteCopyOptions extends RemoteOptions {

    /**
     * Reads the string array that RemoteOptions writes, but yields this subclass rather than the
     * base type.
     */
    public static final Creator<RemoteCopyOptions> CREATOR = new Creator<RemoteCopyOptions>() {
        @Override
        public RemoteCopyOptions createFromParcel(Parcel source) {
            return new RemoteCopyOptions(source);
        }

        @Override
        public RemoteCopyOptions[] newArray(int size) {
            return new RemoteCopyOptions[size];
        }
    };

    public RemoteCopyOptions(String... values) {
        super(values);
    }

    private RemoteCopyOptions(Parcel source) {
        super(source);
    }
}
