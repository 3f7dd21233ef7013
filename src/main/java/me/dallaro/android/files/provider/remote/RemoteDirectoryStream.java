/*
 * Sends a whole directory listing in one parcel. writeToParcel writes the entries as a typed list,
 * and CREATOR rebuilds them with RemotePath.CREATOR in the same order. The caller therefore walks
 * a plain list, not a live directory.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

/**
 * A directory's entries, carried across the Binder as RemotePaths for the caller to iterate.
 */
public class RemoteDirectoryStream implements Iterable<RemotePath>, Parcelable {

    public static final Creator<RemoteDirectoryStream> CREATOR = new Creator<RemoteDirectoryStream>() {
        @Override
        public RemoteDirectoryStream createFromParcel(Parcel source) {
            return new RemoteDirectoryStream(source.createTypedArrayList(RemotePath.CREATOR));
        }

        @Override
        public RemoteDirectoryStream[] newArray(int size) {
            return new RemoteDirectoryStream[size];
        }
    };

    /**
     * Held as given, not copied. Each iterator() call starts again at the first entry, so the
     * stream can be walked more than once.
     */
    private final List<RemotePath> mEntries;

    public RemoteDirectoryStream(List<RemotePath> entries) {
        mEntries = entries;
    }

    @Override
    public Iterator<RemotePath> iterator() {
        return mEntries.iterator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mEntries);
    }
}
