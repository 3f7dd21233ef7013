/*
 * Drives IRemoteFileSystemProvider through its Proxy against a RecordingProvider. Each test sets
 * the provider's result and error, makes one call with a shared holder, then checks the recorded
 * call text, the returned value and the error the holder read back. The last tests write raw
 * parcels to a foreign binder to check the interface token and unknown transaction codes.
 */
package me.dallaro.android.files.provider.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.nio.file.AccessDeniedException;
import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calls that answer with a holder, and the wire rules that every call rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class IRemoteFileSystemProviderTest {

    /**
     * Must equal the token the Stub writes and checks. INTERFACE_TRANSACTION returns it, and any
     * other token is refused.
     */
    private static final String DESCRIPTOR = "me.dallaro.android.files.provider.remote.IRemoteFileSystemProvider";

    private final RecordingProvider mProvider = new RecordingProvider();

    private final IRemoteFileSystemProvider mProxy = mProvider.proxy();

    /**
     * One holder serves every call of a test. Each call overwrites it, so a check must follow the
     * call it belongs to.
     */
    private final RemoteExceptionHolder mHolder = new RemoteExceptionHolder();

    private static RemotePath path(String path) {
        return new RemotePath(path);
    }

    /**
     * Compares the exact class, not a supertype, and the file, so both must survive serialization.
     * For example, NoSuchFileException("/d") must come back as that class with getFile "/d".
     */
    private void assertError(Class<? extends FileSystemException> type, String file) {
        assertEquals(type, mHolder.getException().getClass());
        assertEquals(file, ((FileSystemException) mHolder.getException()).getFile());
    }

    @Test
    public void asInterfaceFindsTheLocalStubAndWrapsAForeignBinder() throws Exception {
        // A null binder gives null, and the Stub itself is returned as is, with no Proxy in
        // between.
        assertNull(IRemoteFileSystemProvider.Stub.asInterface(null));
        assertSame(mProvider, IRemoteFileSystemProvider.Stub.asInterface(mProvider));
        Binder foreign = mProvider.foreignBinder();
        // A binder that is not the Stub gets a Proxy around it, and the Proxy hands that binder
        // back from asBinder.
        IRemoteFileSystemProvider proxy = IRemoteFileSystemProvider.Stub.asInterface(foreign);
        assertFalse(proxy instanceof RecordingProvider);
        assertSame(foreign, proxy.asBinder());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface transaction answers with the descriptor string, read here from the reply.
        assertTrue(foreign.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
        reply.recycle();
        data.recycle();
    }

    @Test
    public void newDirectoryStreamListsEntries() throws Exception {
        // Two entries go in and two come out, in the order sent.
        mProvider.mResult = new RemoteDirectoryStream(Arrays.asList(path("/d/a"), path("/d/b")));
        List<String> entries = new ArrayList<>();
        for (RemotePath entry : mProxy.newDirectoryStream(path("/d"), path("*.txt"), mHolder)) {
            entries.add(entry.toString());
        }
        assertEquals("newDirectoryStream /d *.txt", mProvider.mCall);
        assertEquals(Arrays.asList("/d/a", "/d/b"), entries);
        assertNull(mHolder.getException());

        mProvider.mResult = null;
        mProvider.mError = new NoSuchFileException("/d");
        // On error the result is null and the holder has the provider's exception. A null glob
        // crosses as null.
        assertNull(mProxy.newDirectoryStream(path("/d"), null, mHolder));
        assertError(NoSuchFileException.class, "/d");
    }

    @Test
    public void createDirectoryCarriesAttributes() throws Exception {
        Bundle attributes = new Bundle();
        attributes.putString("posix:permissions", "rwxr-x---");
        mProvider.mError = new AccessDeniedException("/d");
        // The attribute Bundle arrives with its one entry, shown in the recorded call as
        // name=value.
        mProxy.createDirectory(path("/d"), new RemoteFileAttributes(attributes), mHolder);
        assertEquals("createDirectory /d posix:permissions=rwxr-x---", mProvider.mCall);
        assertError(AccessDeniedException.class, "/d");
    }

    @Test
    public void createSymbolicLinkSendsLinkTargetAttributes() throws Exception {
        Bundle attributes = new Bundle();
        attributes.putString("posix:permissions", "rwx------");
        mProvider.mError = new NoSuchFileException("/l");
        mProxy.createSymbolicLink(path("/l"), path("/t"), new RemoteFileAttributes(attributes), mHolder);
        assertEquals("createSymbolicLink /l /t posix:permissions=rwx------", mProvider.mCall);
        assertError(NoSuchFileException.class, "/l");
    }

    @Test
    public void createLinkSendsLinkBeforeExisting() throws Exception {
        mProvider.mError = new NoSuchFileException("/e");
        // Argument order on the wire follows the signature, link first and then existing, as the
        // recorded "/l /e" shows.
        mProxy.createLink(path("/l"), path("/e"), mHolder);
        assertEquals("createLink /l /e", mProvider.mCall);
        assertError(NoSuchFileException.class, "/e");
    }

    @Test
    public void deleteReportsTheProviderError() throws Exception {
        mProvider.mError = new AccessDeniedException("/f");
        mProxy.delete(path("/f"), mHolder);
        assertEquals("delete /f", mProvider.mCall);
        assertError(AccessDeniedException.class, "/f");

        // The caller's holder takes what the next call brings back, none included.
        mProvider.mError = null;
        mProxy.delete(path("/f"), mHolder);
        assertNull(mHolder.getException());
    }

    @Test
    public void readSymbolicLinkReturnsTheTarget() throws Exception {
        mProvider.mResult = path("/t");
        mProvider.mError = new NoSuchFileException("/l");
        // A result and an error come back from the same call; setting the error does not drop the
        // returned path.
        assertEquals("/t", mProxy.readSymbolicLink(path("/l"), mHolder).toString());
        assertEquals("readSymbolicLink /l", mProvider.mCall);
        assertError(NoSuchFileException.class, "/l");
    }

    @Test
    public void isSameFileSendsBothPaths() throws Exception {
        mProvider.mResult = true;
        assertTrue(mProxy.isSameFile(path("/a"), path("/b"), mHolder));
        assertEquals("isSameFile /a /b", mProvider.mCall);

        mProvider.mResult = false;
        mProvider.mError = new NoSuchFileException("/b");
        // With an error set, false still reads back as false, and the holder gets the error.
        assertFalse(mProxy.isSameFile(path("/a"), path("/b"), mHolder));
        assertError(NoSuchFileException.class, "/b");
    }

    @Test
    public void isHiddenReturnsTheAnswer() throws Exception {
        mProvider.mResult = true;
        mProvider.mError = new AccessDeniedException("/.h");
        // true comes back even with an error set, so the answer alone does not show success.
        assertTrue(mProxy.isHidden(path("/.h"), mHolder));
        assertEquals("isHidden /.h", mProvider.mCall);
        assertError(AccessDeniedException.class, "/.h");
    }

    @Test
    public void getFileStoreReturnsTheStore() throws Exception {
        mProvider.mResult = path("/storage");
        mProvider.mError = new NoSuchFileException("/f");
        assertEquals("/storage", mProxy.getFileStore(path("/f"), mHolder).toString());
        assertEquals("getFileStore /f", mProvider.mCall);
        assertError(NoSuchFileException.class, "/f");
    }

    @Test
    public void checkAccessSendsTheModes() throws Exception {
        mProvider.mError = new AccessDeniedException("/f");
        // The two mode names arrive in order, as the recorded [READ, WRITE] shows.
        mProxy.checkAccess(path("/f"), new RemoteOptions("READ", "WRITE"), mHolder);
        assertEquals("checkAccess /f [READ, WRITE]", mProvider.mCall);
        assertError(AccessDeniedException.class, "/f");
    }

    @Test
    public void readAttributesSendsAttributesBeforeLinkOptions() throws Exception {
        mProvider.mResult = path("/f");
        mProvider.mError = new NoSuchFileException("/f");
        // Two RemoteOptions of the same type are sent in a row. The recorded order shows that
        // attribute names go before link options.
        RemotePath result = mProxy.readAttributes(path("/f"), new RemoteOptions("basic:size"),
                new RemoteOptions("NOFOLLOW_LINKS"), mHolder);
        assertEquals("/f", result.toString());
        assertEquals("readAttributes /f [basic:size] [NOFOLLOW_LINKS]", mProvider.mCall);
        assertError(NoSuchFileException.class, "/f");
    }

    @Test
    public void nullArgumentsArriveAsNull() throws Exception {
        // Null for every parcelable argument arrives as null, not as an empty object.
        mProxy.readAttributes(null, null, null, mHolder);
        assertEquals("readAttributes null null null", mProvider.mCall);
        // copy and search take a callback instead of a holder, and null options and callbacks are
        // carried as null too.
        mProxy.copy(path("/a"), path("/b"), null, null);
        assertEquals("copy /a /b null null", mProvider.mCall);
        // The interval 0 crosses as a plain long.
        mProxy.search(path("/"), null, null, 0, null);
        assertEquals("search / null null 0 null", mProvider.mCall);
    }

    @Test
    public void requestsOutsideTheInterfaceAreRefused() throws Exception {
        Binder foreign = mProvider.foreignBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Any token other than DESCRIPTOR fails the Stub's check.
        data.writeInterfaceToken("another.Interface");
        data.writeInt(0);
        foreign.transact(IRemoteFileSystemProvider.Stub.TRANSACTION_delete, data, reply, 0);
        // The refusal comes back as a SecurityException written into the reply, and the provider
        // is never reached.
        assertThrows(SecurityException.class, reply::readException);
        assertNull(mProvider.mCall);

        // Rewinds to write the right token at the start, so only the unknown code can cause a
        // refusal.
        data.setDataPosition(0);
        data.writeInterfaceToken(DESCRIPTOR);
        // LAST_CALL_TRANSACTION is not a method of the interface, so transact returns false and
        // nothing is recorded.
        assertFalse(foreign.transact(IBinder.LAST_CALL_TRANSACTION, data, reply, 0));
        assertNull(mProvider.mCall);
        reply.recycle();
        data.recycle();
    }
}
