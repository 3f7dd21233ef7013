/*
 * Shows one full round through the interface. FolderProvider implements the Stub over a temporary
 * folder, and run calls it through a Proxy built on a forwarding Binder, so every argument and
 * result is parceled as between processes. Holder-style calls report failures into one shared
 * holder, while copy reports through a RemoteCallback Bundle instead. run creates a directory,
 * writes a file, copies it, lists the directory, reads the copy back and deletes a missing file,
 * printing each outcome.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import me.dallaro.android.files.util.RemoteCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An example of the interface in use: a provider that serves a temporary folder, called through
 * the Proxy as from another process. Run it with: mvn -q test -Dtest=ProviderExample
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderExample {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * The serving side: each path is taken relative to the served folder.
     */
    static class FolderProvider extends IRemoteFileSystemProvider.Stub {

        /**
         * Every RemotePath is resolved against this root, so "docs/note.txt" names a file inside
         * the folder.
         */
        private final Path mRoot;

        FolderProvider(Path root) {
            mRoot = root;
        }

        private Path resolve(RemotePath path) {
            // Path.resolve joins the text onto the root; the listing below uses relativize to give
            // back the same relative form.
            return mRoot.resolve(path.toString());
        }

        @Override
        public RemoteInputStream newInputStream(RemotePath path, RemoteOptions options, RemoteExceptionHolder exception) {
            try {
                // The descriptor is read-only. A missing file makes open throw
                // FileNotFoundException, an IOException, so the caller gets it in the holder along
                // with a null stream.
                return new RemoteInputStream(ParcelFileDescriptor.open(resolve(path).toFile(),
                        ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (IOException e) {
                exception.setException(e);
                return null;
            }
        }

        @Override
        public RemoteSeekableByteChannel newByteChannel(RemotePath path, RemoteOptions options, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
            // The mode is always read-write. CREATE among the option names adds MODE_CREATE, so
            // READ, WRITE, CREATE gives MODE_READ_WRITE | MODE_CREATE and a missing file is
            // created.
            int mode = ParcelFileDescriptor.MODE_READ_WRITE;
            if (List.of(options.getValues()).contains("CREATE")) {
                mode |= ParcelFileDescriptor.MODE_CREATE;
            }
            try {
                return new RemoteSeekableByteChannel(ParcelFileDescriptor.open(resolve(path).toFile(), mode));
            } catch (IOException e) {
                exception.setException(e);
                return null;
            }
        }

        @Override
        public RemoteDirectoryStream newDirectoryStream(RemotePath dir, RemotePath glob, RemoteExceptionHolder exception) {
            List<RemotePath> entries = new ArrayList<>();
            // Sorted so the order is stable: for docs holding note.txt and copy.txt, the caller
            // gets docs/copy.txt and then docs/note.txt. The try closes the listing's stream.
            try (Stream<Path> files = Files.list(resolve(dir)).sorted()) {
                files.forEach(file -> entries.add(new RemotePath(mRoot.relativize(file).toString())));
                return new RemoteDirectoryStream(entries);
            } catch (IOException e) {
                // A missing directory ends up here as NoSuchFileException in the holder, and null
                // is returned.
                exception.setException(e);
                return null;
            }
        }

        @Override
        public void createDirectory(RemotePath path, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
            try {
                // A name already taken throws FileAlreadyExistsException, which goes to the
                // holder.
                Files.createDirectory(resolve(path));
            } catch (IOException e) {
                exception.setException(e);
            }
        }

        @Override
        public void delete(RemotePath path, RemoteExceptionHolder exception) {
            try {
                // Files.delete throws NoSuchFileException for a missing file, which run relies on
                // to show an error in the holder.
                Files.delete(resolve(path));
            } catch (IOException e) {
                exception.setException(e);
            }
        }

        @Override
        public RemoteCallback copy(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) throws RemoteException {
            List<CopyOption> copyOptions = new ArrayList<>();
            // Each name must be a StandardCopyOption constant; valueOf throws
            // IllegalArgumentException for any other name, before anything is copied.
            for (String option : options.getValues()) {
                copyOptions.add(StandardCopyOption.valueOf(option));
            }
            Bundle result = new Bundle();
            try {
                // Both outcomes go into one Bundle: "result" with a message on success, or "error"
                // with the IOException. The callback gets that Bundle either way.
                Files.copy(resolve(source), resolve(target), copyOptions.toArray(new CopyOption[0]));
                result.putString("result", "copied " + source + " to " + target);
            } catch (IOException e) {
                result.putSerializable("error", e);
            }
            callback.sendResult(result);
            // The outcome travels only through the callback, so nothing is returned.
            return null;
        }

        @Override
        public void createSymbolicLink(RemotePath link, RemotePath target, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
            // Each unsupported call puts an UnsupportedOperationException in the holder. Being
            // Serializable, it crosses like any other provider error.
            exception.setException(new UnsupportedOperationException());
        }

        @Override
        public void createLink(RemotePath link, RemotePath existing, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
        }

        @Override
        public RemotePath readSymbolicLink(RemotePath path, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return null;
        }

        @Override
        public RemoteCallback move(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) {
            return null;
        }

        @Override
        public boolean isSameFile(RemotePath path, RemotePath other, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return false;
        }

        @Override
        public boolean isHidden(RemotePath path, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return false;
        }

        @Override
        public RemotePath getFileStore(RemotePath path, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return null;
        }

        @Override
        public void checkAccess(RemotePath path, RemoteOptions modes, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
        }

        @Override
        public RemotePath readAttributes(RemotePath path, RemoteOptions attributes, RemoteOptions linkOptions, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return null;
        }

        @Override
        public RemotePathObservable observePath(RemotePath path, long interval, RemoteExceptionHolder exception) {
            exception.setException(new UnsupportedOperationException());
            return null;
        }

        @Override
        public RemoteCallback search(RemotePath pattern, String glob, RemoteFileFilter filter, long callbackIntervalMillis, RemoteCallback callback) {
            return null;
        }
    }

    @Test
    public void run() throws Exception {
        FolderProvider provider = new FolderProvider(mFolder.getRoot().toPath());
        // A binder that is not the Stub itself, as one from another process: asInterface gives
        // the Proxy, and every call is parceled.
        IRemoteFileSystemProvider remote = IRemoteFileSystemProvider.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwarding through transact runs the Stub's onTransact on the parcel that the
                // Proxy wrote.
                return provider.transact(code, data, reply, flags);
            }
        });
        // One holder serves every call. Each call replaces its content, so it is printed right
        // after the call.
        RemoteExceptionHolder holder = new RemoteExceptionHolder();

        // Null attributes cross as null. On a fresh folder the holder then holds null.
        remote.createDirectory(new RemotePath("docs"), null, holder);
        System.out.println("createDirectory docs: error " + holder.getException());

        try (SeekableByteChannel channel = remote.newByteChannel(new RemotePath("docs/note.txt"),
                new RemoteOptions("READ", "WRITE", "CREATE"), null, holder)) {
            // The 23 UTF-8 bytes go out at position 0, so size reports 23. Closing the channel at
            // the end of the try also closes its descriptor.
            int written = channel.write(ByteBuffer.wrap("Hello across the Binder".getBytes(StandardCharsets.UTF_8)));
            System.out.println("newByteChannel docs/note.txt: wrote " + written + " bytes, size " + channel.size());
        }

        // The listener prints whichever of the two keys the provider set; the other key reads as
        // null.
        remote.copy(new RemotePath("docs/note.txt"), new RemotePath("docs/copy.txt"),
                new RemoteCopyOptions("REPLACE_EXISTING"), new RemoteCallback(result ->
                        System.out.println("copy callback: " + result.getString("result") + ", error " + result.get("error"))));

        List<String> entries = new ArrayList<>();
        // Iterates the list sent back, which the provider has already sorted.
        for (RemotePath entry : remote.newDirectoryStream(new RemotePath("docs"), null, holder)) {
            entries.add(entry.toString());
        }
        System.out.println("newDirectoryStream docs: " + entries);

        // The stream owns the descriptor, so the try closes both.
        try (InputStream stream = remote.newInputStream(new RemotePath("docs/copy.txt"), new RemoteOptions("READ"), holder)) {
            System.out.println("newInputStream docs/copy.txt: " + new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }

        // There is no such file, so the holder gets NoSuchFileException, replacing the null that
        // earlier calls left.
        remote.delete(new RemotePath("docs/missing.txt"), holder);
        System.out.println("delete docs/missing.txt: error " + holder.getException());
    }
}
