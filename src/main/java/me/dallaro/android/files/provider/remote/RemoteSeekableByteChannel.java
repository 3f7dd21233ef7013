/*
 * Builds two FileChannels on the one descriptor and routes each operation to the channel that can
 * perform it. read, position and size go to the FileInputStream channel; write and truncate go to
 * the FileOutputStream channel. close shuts both channels and then the descriptor. writeToParcel
 * sends only the descriptor, which the receiving CREATOR wraps anew.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;

/**
 * A file opened by the serving side, carried across the Binder as its descriptor and used by the
 * caller as a SeekableByteChannel. Both channels below work on that one descriptor and so share
 * its position: reads go to the first, writes and truncation to the second.
 */
public class RemoteSeekableByteChannel implements SeekableByteChannel, Parcelable {

    public static final Creator<RemoteSeekableByteChannel> CREATOR = new Creator<RemoteSeekableByteChannel>() {
        @Override
        public RemoteSeekableByteChannel createFromParcel(Parcel source) {
            return new RemoteSeekableByteChannel(ParcelFileDescriptor.CREATOR.createFromParcel(source));
        }

        @Override
        public RemoteSeekableByteChannel[] newArray(int size) {
            return new RemoteSeekableByteChannel[size];
        }
    };

    private final ParcelFileDescriptor mDescriptor;

    /**
     * Opened from a FileInputStream, so it can read but cannot write or truncate.
     */
    private final FileChannel mReadChannel;

    /**
     * Truncation needs a writable channel; on the read channel it would throw
     * NonWritableChannelException.
     */
    private final FileChannel mWriteChannel;

    public RemoteSeekableByteChannel(ParcelFileDescriptor descriptor) {
        mDescriptor = descriptor;
        mReadChannel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
        mWriteChannel = new FileOutputStream(descriptor.getFileDescriptor()).getChannel();
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        return mReadChannel.read(dst);
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        return mWriteChannel.write(src);
    }

    @Override
    public long position() throws IOException {
        // Either channel would give the same value, because the offset lives in the shared
        // descriptor. After 23 bytes are written from 0, this returns 23.
        return mReadChannel.position();
    }

    @Override
    public SeekableByteChannel position(long newPosition) throws IOException {
        mReadChannel.position(newPosition);
        return this;
    }

    @Override
    public long size() throws IOException {
        // Size comes from the descriptor's file, so it includes bytes just written through the
        // write channel.
        return mReadChannel.size();
    }

    @Override
    public SeekableByteChannel truncate(long size) throws IOException {
        mWriteChannel.truncate(size);
        return this;
    }

    @Override
    public boolean isOpen() {
        return mReadChannel.isOpen();
    }

    @Override
    public void close() throws IOException {
        // The channels are closed first, then the descriptor they were built on.
        mReadChannel.close();
        mWriteChannel.close();
        mDescriptor.close();
    }

    @Override
    public int describeContents() {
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
