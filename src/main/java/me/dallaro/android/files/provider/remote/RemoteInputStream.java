/*
 * Holds one ParcelFileDescriptor in two roles: as the AutoCloseInputStream the caller reads, and
 * as the field that writeToParcel sends on. Only the descriptor crosses the Binder, and the
 * receiving CREATOR wraps the descriptor it gets in a new stream.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A file opened for reading by the serving side, carried across the Binder as its descriptor and
 * read by the caller as an InputStream. Closing the stream closes the descriptor.
 */
public class RemoteInputStream extends ParcelFileDescriptor.AutoCloseInputStream implements Parcelable {

    public static final Creator<RemoteInputStream> CREATOR = new Creator<RemoteInputStream>() {
        @Override
        public RemoteInputStream createFromParcel(Parcel source) {
            return new RemoteInputStream(ParcelFileDescriptor.CREATOR.createFromParcel(source));
        }

        @Override
        public RemoteInputStream[] newArray(int size) {
            return new RemoteInputStream[size];
        }
    };

    /**
     * Kept apart from the stream because writeToParcel needs the descriptor itself, not the stream
     * around it.
     */
    private final ParcelFileDescriptor mDescriptor;

    public RemoteInputStream(ParcelFileDescriptor descriptor) {
        super(descriptor);
        mDescriptor = descriptor;
    }

    @Override
    public int describeContents() {
        // Marks the parcel as holding a file descriptor, which Parcel and Bundle users check for.
        return CONTENTS_FILE_DESCRIPTOR;
    }

    /**
     * With PARCELABLE_WRITE_RETURN_VALUE the descriptor is closed on this side once written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        mDescriptor.writeToParcel(dest, flags);
    }
}
