/*
 * Holds a string array and writes it with writeStringArray. The protected Parcel constructor reads
 * it back with createStringArray, and subclasses' CREATORs reuse that constructor, so all of them
 * share one wire format.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Option names carried as strings across the Binder: open options (READ, WRITE, CREATE), access
 * modes, attribute names (basic:size) or link options (NOFOLLOW_LINKS).
 */
public class RemoteOptions implements Parcelable {

    public static final Creator<RemoteOptions> CREATOR = new Creator<RemoteOptions>() {
        @Override
        public RemoteOptions createFromParcel(Parcel source) {
            return new RemoteOptions(source);
        }

        @Override
        public RemoteOptions[] newArray(int size) {
            return new RemoteOptions[size];
        }
    };

    private final String[] mValues;

    /**
     * With varargs, no arguments give an empty array. The array passed in is kept, not copied, so
     * getValues returns that same array.
     */
    public RemoteOptions(String... values) {
        mValues = values;
    }

    protected RemoteOptions(Parcel source) {
        // An array written as null reads back as null, and an empty one as empty.
        mValues = source.createStringArray();
    }

    public String[] getValues() {
        return mValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(mValues);
    }
}
