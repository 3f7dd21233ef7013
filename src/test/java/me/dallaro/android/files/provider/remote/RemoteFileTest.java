/*
 * Checks that file handles opened on the serving side work for the caller once they cross the
 * binder. Each test wraps a ParcelFileDescriptor for a temporary file in the object
 * RecordingProvider returns, calls the Proxy, then reads or writes through what comes back and
 * checks both the file and the recorded call text.
 */
package me.dallaro.android.files.provider.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Files that the serving side opens and the caller reads and writes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteFileTest {

    /**
     * Gives each test its own temporary directory, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final RecordingProvider mProvider = new RecordingProvider();

    private final IRemoteFileSystemProvider mProxy = mProvider.proxy();

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh holder.
     */
    private final RemoteExceptionHolder mHolder = new RemoteExceptionHolder();

    @Test
    public void newInputStreamReadsTheServedFile() throws Exception {
        File file = mFolder.newFile();
        byte[] content = "served bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);
        mProvider.mResult = new RemoteInputStream(ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_READ_ONLY));

        try (InputStream stream = mProxy.newInputStream(new RemotePath(file.getPath()),
                new RemoteOptions("READ"), mHolder)) {
            assertArrayEquals(content, stream.readAllBytes());
        }
        // The path argument renders as the file's path and RemoteOptions as "[READ]".
        assertEquals("newInputStream " + file + " [READ]", mProvider.mCall);
    }

    @Test
    public void newByteChannelWritesAtAPositionAndReadsBack() throws Exception {
        File file = mFolder.newFile();
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        mProvider.mResult = new RemoteSeekableByteChannel(ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_READ_WRITE));
        Bundle attributes = new Bundle();
        attributes.putString("posix:permissions", "rw-------");

        try (SeekableByteChannel channel = mProxy.newByteChannel(new RemotePath(file.getPath()),
                new RemoteOptions("READ", "WRITE"), new RemoteFileAttributes(attributes), mHolder)) {
            // "hello" is 5 bytes, so writing the 6 bytes of " world" at position 5 makes the size
            // 11, and reading from position 0 into an 11-byte buffer returns the whole text.
            channel.position(5).write(ByteBuffer.wrap(" world".getBytes(StandardCharsets.UTF_8)));
            assertEquals(11, channel.size());
            ByteBuffer buffer = ByteBuffer.allocate(11);
            channel.position(0).read(buffer);
            assertEquals("hello world", new String(buffer.array(), StandardCharsets.UTF_8));
            // Truncating to 4 bytes keeps "hell", which the file itself shows once the channel is
            // closed.
            channel.truncate(4);
            assertEquals(4, channel.size());
        }
        assertEquals("hell", Files.readString(file.toPath()));
        // The attribute Bundle renders as a single key=value pair.
        assertEquals("newByteChannel " + file + " [READ, WRITE] posix:permissions=rw-------",
                mProvider.mCall);
    }

    @Test
    public void aMissingFileGivesNoStreamAndTheError() throws Exception {
        // mResult stays null, so the proxy returns null while the holder carries the error, and
        // the path survives the crossing as NoSuchFileException's file.
        mProvider.mError = new NoSuchFileException("/missing");
        assertNull(mProxy.newInputStream(new RemotePath("/missing"), null, mHolder));
        assertEquals("/missing", ((NoSuchFileException) mHolder.getException()).getFile());
    }
}
