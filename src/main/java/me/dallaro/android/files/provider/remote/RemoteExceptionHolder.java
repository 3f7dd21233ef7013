/*
 * Serializes the held exception into the reply, null included. readFrom on the caller's side
 * therefore always replaces the previous value, and a call without error clears an earlier error.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The provider error of one call, or none. The serving side sets it on the holder that onTransact
 * made, and the proxy reads it back into the caller's holder with readFrom.
 */
public class RemoteExceptionHolder implements Parcelable {

    private Exception mException;

    public Exception getException() {
        return mException;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    /**
     * Replaces what this holder held with the error that writeToParcel wrote.
     */
    public void readFrom(Parcel source) {
        // The cast holds because writeToParcel only ever writes an Exception or null.
        mException = (Exception) source.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mException);
    }
}
