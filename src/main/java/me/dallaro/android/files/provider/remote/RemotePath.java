/*
 * Holds one string and writes it with writeString, so CREATOR rebuilds an equal path from
 * readString. A null path crosses as null, and toString then returns null.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A path, or a glob, carried as text across the Binder. toString gives the text back.
 */
public class RemotePath implements Parcelable {

    public static final Creator<RemotePath> CREATOR = new Creator<RemotePath>() {
        @Override
        public RemotePath createFromParcel(Parcel source) {
            return new RemotePath(source.readString());
        }

        @Override
        public RemotePath[] newArray(int size) {
            return new RemotePath[size];
        }
    };

    /**
     * The text is kept exactly as sent and nothing here resolves it, so "docs" stays relative
     * until the serving side joins it to a root.
     */
    private final String mPath;

    public RemotePath(String path) {
        mPath = path;
    }

    @Override
    public String toString() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }
}
