/*
 * Wraps a Bundle of attribute names to values and writes it as one Bundle. The receiving side
 * reads it back with this class's loader, and getAttributes hands out that same Bundle without
 * copying it.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The attributes to set on a file as it is created, name to value (posix:permissions to
 * rwxr-x---), carried as a Bundle across the Binder.
 */
public class RemoteFileAttributes implements Parcelable {

    public static final Creator<RemoteFileAttributes> CREATOR = new Creator<RemoteFileAttributes>() {
        @Override
        public RemoteFileAttributes createFromParcel(Parcel source) {
            // The class loader lets Parcelable values inside the Bundle be rebuilt. A Bundle
            // written as null reads back as null.
            return new RemoteFileAttributes(source.readBundle(RemoteFileAttributes.class.getClassLoader()));
        }

        @Override
        public RemoteFileAttributes[] newArray(int size) {
            return new RemoteFileAttributes[size];
        }
    };

    private final Bundle mAttributes;

    public RemoteFileAttributes(Bundle attributes) {
        mAttributes = attributes;
    }

    public Bundle getAttributes() {
        return mAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mAttributes);
    }
}
