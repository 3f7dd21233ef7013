/*
 * Defines a Binder IPC contract for file-system operations on RemotePath values. A Proxy flattens
 * each call into a Parcel and sends it with transact. The Stub's onTransact reads the same Parcel,
 * runs the local implementation and writes a reply, so both sides must write and read fields in
 * exactly the same order. asInterface returns an implementation in the same process directly and
 * wraps any other binder in a Proxy, and DESCRIPTOR and the TRANSACTION_ codes are shared by both
 * sides. Most operations return failures through a RemoteExceptionHolder that the stub fills and
 * the proxy copies back, while copy, move and search carry none and return only a RemoteCallback.
 */
package me.dallaro.android.files.provider.remote;

import android.os.RemoteException;

import me.dallaro.android.files.util.RemoteCallback;

/**
 * Extending IInterface gives every implementation an asBinder method, which is how a Proxy or a
 * Stub hands over the binder underneath it. Every method declares RemoteException because a
 * cross-process call can fail in transport, for example when the serving process has died,
 * separately from any file-system failure reported through a holder.
 */
public interface IRemoteFileSystemProvider extends android.os.IInterface{

    /**
     * The trailing RemoteExceptionHolder works as an out-parameter: the caller supplies it and the
     * call fills it from the reply. Through the proxy it must be non-null, because the stub writes
     * a present holder after the result for every method that takes one. The proxy never writes
     * the holder into the request, so its prior contents do not reach the other side.
     */
    RemoteInputStream newInputStream(RemotePath path, RemoteOptions options, RemoteExceptionHolder exception) throws android.os.RemoteException;

    /**
     * Takes the same path and options as newInputStream plus a RemoteFileAttributes. Any of the
     * three may be null, and a null one is sent as a lone 0 flag.
     */
    RemoteSeekableByteChannel newByteChannel(RemotePath path, RemoteOptions options, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException;

    RemoteDirectoryStream newDirectoryStream(RemotePath dir, RemotePath glob, RemoteExceptionHolder exception) throws android.os.RemoteException;

    void createDirectory(RemotePath path, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException;

    void createSymbolicLink(RemotePath link, RemotePath target, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException;

    void createLink(RemotePath link, RemotePath existing, RemoteExceptionHolder exception) throws android.os.RemoteException;

    void delete(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException;

    RemotePath readSymbolicLink(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException;

    /**
     * Unlike the calls above, copy takes no RemoteExceptionHolder. The caller's RemoteCallback is
     * sent across as a parcelable and another RemoteCallback comes back, so the reply has no error
     * slot. move uses the same layout.
     */
    RemoteCallback copy(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) throws android.os.RemoteException;

    RemoteCallback move(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) throws android.os.RemoteException;

    boolean isSameFile(RemotePath path, RemotePath other, RemoteExceptionHolder exception) throws android.os.RemoteException;

    boolean isHidden(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException;

    RemotePath getFileStore(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException;

    void checkAccess(RemotePath path, RemoteOptions modes, RemoteExceptionHolder exception) throws android.os.RemoteException;

    /**
     * Passes two RemoteOptions in a fixed order, attributes then linkOptions. Because both have
     * the same type, only their position tells the stub which is which.
     */
    RemotePath readAttributes(RemotePath path, RemoteOptions attributes, RemoteOptions linkOptions, RemoteExceptionHolder exception) throws android.os.RemoteException;

    /**
     * interval is sent as a raw long with no presence flag, so it cannot be null. Any value,
     * including zero or a negative one, is passed through unchanged by this layer.
     */
    RemotePathObservable observePath(RemotePath path, long interval, RemoteExceptionHolder exception) throws android.os.RemoteException;

    /**
     * search takes its glob as a plain String, while newDirectoryStream takes a RemotePath. It is
     * sent with writeString, so a null glob reaches the stub as null.
     */
    RemoteCallback search(RemotePath pattern, String glob, RemoteFileFilter filter, long callbackIntervalMillis, RemoteCallback callback) throws android.os.RemoteException;

    /**
     * Server-side base class. A subclass implements the interface methods, and this Binder
     * receives incoming transactions in onTransact and dispatches them to those methods. The
     * nested Proxy is the client-side counterpart for binders in another process.
     */
    abstract class Stub extends android.os.Binder implements IRemoteFileSystemProvider
    {
        /**
         * Interface token written first into every request and checked by enforceInterface before
         * any argument is read. The constructor also registers the local interface under this key
         * for queryLocalInterface. Both processes must use the same string, or every method call
         * fails the token check.
         */
        private static final java.lang.String DESCRIPTOR = "me.dallaro.android.files.provider.remote.IRemoteFileSystemProvider";

        /**
         * These codes identify each method on the wire. The proxy and onTransact must use the same
         * number for the same method. Renumbering or reusing a code breaks any peer built against
         * the old values. Codes count up from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_newInputStream = FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_newByteChannel = FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_newDirectoryStream = FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_createDirectory = FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_createSymbolicLink = FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_createLink = FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_delete = FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_readSymbolicLink = FIRST_CALL_TRANSACTION + 7;

        static final int TRANSACTION_copy = FIRST_CALL_TRANSACTION + 8;

        static final int TRANSACTION_move = FIRST_CALL_TRANSACTION + 9;

        static final int TRANSACTION_isSameFile = FIRST_CALL_TRANSACTION + 10;

        static final int TRANSACTION_isHidden = FIRST_CALL_TRANSACTION + 11;

        static final int TRANSACTION_getFileStore = FIRST_CALL_TRANSACTION + 12;

        static final int TRANSACTION_checkAccess = FIRST_CALL_TRANSACTION + 13;

        static final int TRANSACTION_readAttributes = FIRST_CALL_TRANSACTION + 14;

        static final int TRANSACTION_observePath = FIRST_CALL_TRANSACTION + 15;

        /**
         * FIRST_CALL_TRANSACTION is 1, so these codes run from 1 for newInputStream to 17 for
         * search. A method appended after search would take FIRST_CALL_TRANSACTION + 17.
         */
        static final int TRANSACTION_search = FIRST_CALL_TRANSACTION + 16;

        private static class Proxy implements IRemoteFileSystemProvider
        {
            /**
             * Binder of the remote Stub. Every call goes through its transact, and asBinder hands
             * it back unchanged.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this, so code that writes asBinder() into
             * another Parcel sends the original Stub's binder and not the proxy object.
             */
            public android.os.IBinder asBinder()
            {
                return this.mRemote;
            }

            /**
             * Answered locally from the shared constant, without making a transaction.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public RemoteInputStream newInputStream(RemotePath path, RemoteOptions options, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                // Parcel.obtain takes parcels from a pool. The finally block below returns both
                // with recycle, including when transact or readException throws.
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteInputStream result;
                try {
                    // The token must come first in the request, because the stub's
                    // enforceInterface reads and checks it before it reads any argument.
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    // Each parcelable argument is preceded by an int presence flag: 1 followed by
                    // its own data, or 0 and nothing else. With path set and options null, the
                    // request is the token, 1, the path data, then 0. The stub reads the 1 and
                    // builds a RemotePath, then reads the 0 and uses null for options.
                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((options != null)) {
                        parcel.writeInt(1);
                        options.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Flag 0 makes this a blocking two-way call: the thread waits until the stub's
                    // onTransact has filled reply. Transport failures, such as a dead serving
                    // process, surface here as RemoteException.
                    this.mRemote.transact(Stub.TRANSACTION_newInputStream, parcel, reply, 0);

                    // Reads the header the stub writes with writeNoException. If the other side
                    // wrote an exception instead, it is rethrown here and none of the reads below
                    // happen. The header comes first in the reply, so it must be consumed before
                    // the result.
                    reply.readException();

                    // Mirrors the stub's presence flag for the return value. A nonzero flag means
                    // a RemoteInputStream follows. Zero means the implementation returned null and
                    // no result bytes follow.
                    result = (0 != reply.readInt()) ? RemoteInputStream.CREATOR.createFromParcel(reply) : null;

                    // Against this Stub the flag is always 1, because onTransact writes 1 and a
                    // holder after the result. The caller's holder is filled in place, so it must
                    // be non-null.
                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    // Both parcels are recycled only after every value has been read out of reply,
                    // since a recycled parcel can be handed out again by a later obtain.
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Same pattern with three flagged arguments written in the order path, options, attrs.
             * The newByteChannel case in onTransact reads them in that same order.
             */
            public RemoteSeekableByteChannel newByteChannel(RemotePath path, RemoteOptions options, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteSeekableByteChannel result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((options != null)) {
                        parcel.writeInt(1);
                        options.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((attrs != null)) {
                        parcel.writeInt(1);
                        attrs.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_newByteChannel, parcel, reply, 0);

                    reply.readException();

                    // A zero flag yields null without consuming any result bytes, so the holder
                    // flag read next stays aligned with what the stub wrote.
                    result = (0 != reply.readInt()) ? RemoteSeekableByteChannel.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Here glob is a RemotePath parcelable with its own presence flag, not a String as in
             * search, so a null glob is sent as just the 0 flag.
             */
            public RemoteDirectoryStream newDirectoryStream(RemotePath dir, RemotePath glob, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteDirectoryStream result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((dir != null)) {
                        parcel.writeInt(1);
                        dir.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((glob != null)) {
                        parcel.writeInt(1);
                        glob.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_newDirectoryStream, parcel, reply, 0);

                    reply.readException();

                    result = (0 != reply.readInt()) ? RemoteDirectoryStream.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * A void call. The reply holds the exception header and then the holder flag, with no
             * result slot to skip.
             */
            public void createDirectory(RemotePath path, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((attrs != null)) {
                        parcel.writeInt(1);
                        attrs.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_createDirectory, parcel, reply, 0);

                    reply.readException();

                    // The stub writes 1 before the holder for this void method as well, so the
                    // caller's holder must be non-null here too.
                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * link, target and attrs must stay in this order. The stub reads two RemotePath values
             * one after another, so swapping the first two would parse without error but swap
             * their roles.
             */
            public void createSymbolicLink(RemotePath link, RemotePath target, RemoteFileAttributes attrs, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((link != null)) {
                        parcel.writeInt(1);
                        link.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((target != null)) {
                        parcel.writeInt(1);
                        target.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((attrs != null)) {
                        parcel.writeInt(1);
                        attrs.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_createSymbolicLink, parcel, reply, 0);

                    reply.readException();

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Two RemotePath arguments, link first and existing second. As with
             * createSymbolicLink, the stub tells them apart only by position.
             */
            public void createLink(RemotePath link, RemotePath existing, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((link != null)) {
                        parcel.writeInt(1);
                        link.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((existing != null)) {
                        parcel.writeInt(1);
                        existing.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_createLink, parcel, reply, 0);

                    reply.readException();

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * The smallest request, made of the token and one flagged path. The reply is the
             * header followed by the holder.
             */
            public void delete(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_delete, parcel, reply, 0);

                    reply.readException();

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * A zero result flag returns null. The holder is still read afterwards, because the
             * stub writes it whatever the result.
             */
            public RemotePath readSymbolicLink(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemotePath result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_readSymbolicLink, parcel, reply, 0);

                    reply.readException();

                    // The returned RemotePath is rebuilt by its CREATOR from the reply bytes that
                    // follow the flag.
                    result = (0 != reply.readInt()) ? RemotePath.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Four flagged arguments, the last being the caller's RemoteCallback. It is written
             * through its own writeToParcel like every other argument.
             */
            public RemoteCallback copy(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteCallback result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((source != null)) {
                        parcel.writeInt(1);
                        source.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((target != null)) {
                        parcel.writeInt(1);
                        target.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((options != null)) {
                        parcel.writeInt(1);
                        options.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((callback != null)) {
                        parcel.writeInt(1);
                        callback.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_copy, parcel, reply, 0);

                    reply.readException();

                    // Nothing is read after the result, because the stub's copy case writes no
                    // holder. A holder read added here would find no data that the stub wrote.
                    result = (0 != reply.readInt()) ? RemoteCallback.CREATOR.createFromParcel(reply) : null;

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Same layout as copy but sent under TRANSACTION_move. On the wire the two calls
             * differ only by that code, so swapping the codes would run the other operation.
             */
            public RemoteCallback move(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteCallback result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((source != null)) {
                        parcel.writeInt(1);
                        source.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((target != null)) {
                        parcel.writeInt(1);
                        target.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((options != null)) {
                        parcel.writeInt(1);
                        options.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((callback != null)) {
                        parcel.writeInt(1);
                        callback.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_move, parcel, reply, 0);

                    reply.readException();

                    // As with copy, the reply ends after the RemoteCallback, and no holder flag is
                    // read.
                    result = (0 != reply.readInt()) ? RemoteCallback.CREATOR.createFromParcel(reply) : null;

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * The boolean result travels as an int placed between the exception header and the
             * holder flag.
             */
            public boolean isSameFile(RemotePath path, RemotePath other, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((other != null)) {
                        parcel.writeInt(1);
                        other.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_isSameFile, parcel, reply, 0);

                    reply.readException();

                    // Any nonzero int reads as true. The stub writes 1 for true and 0 for false,
                    // so a reply of header, 1, 1, holder gives true with the holder filled.
                    result = (0 != reply.readInt());

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Same reply layout as isSameFile, with one flagged path in the request.
             */
            public boolean isHidden(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_isHidden, parcel, reply, 0);

                    reply.readException();

                    result = (0 != reply.readInt());

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * The returned RemotePath is read the same way as readSymbolicLink's result: a
             * presence flag and its data, then the holder.
             */
            public RemotePath getFileStore(RemotePath path, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemotePath result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_getFileStore, parcel, reply, 0);

                    reply.readException();

                    // Zero gives null, nonzero rebuilds a RemotePath. Either way the reply is then
                    // positioned at the holder flag.
                    result = (0 != reply.readInt()) ? RemotePath.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Void like createDirectory. modes is a flagged RemoteOptions, so a null modes is sent
             * as a lone 0.
             */
            public void checkAccess(RemotePath path, RemoteOptions modes, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((modes != null)) {
                        parcel.writeInt(1);
                        modes.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_checkAccess, parcel, reply, 0);

                    reply.readException();

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * attributes and linkOptions are both RemoteOptions, so the stub cannot tell them
             * apart by type. Their order here and in the readAttributes case must match, or each
             * would be read as the other.
             */
            public RemotePath readAttributes(RemotePath path, RemoteOptions attributes, RemoteOptions linkOptions, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemotePath result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((attributes != null)) {
                        parcel.writeInt(1);
                        attributes.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    if ((linkOptions != null)) {
                        parcel.writeInt(1);
                        linkOptions.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_readAttributes, parcel, reply, 0);

                    reply.readException();

                    // Same result and holder reads as getFileStore.
                    result = (0 != reply.readInt()) ? RemotePath.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Mixed arguments: a flagged path followed by an unflagged long.
             */
            public RemotePathObservable observePath(RemotePath path, long interval, RemoteExceptionHolder exception) throws android.os.RemoteException
            {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemotePathObservable result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((path != null)) {
                        parcel.writeInt(1);
                        path.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Primitives are written raw, as eight bytes with no presence flag. The stub
                    // reads them back with readLong at the same position.
                    parcel.writeLong(interval);

                    this.mRemote.transact(Stub.TRANSACTION_observePath, parcel, reply, 0);

                    reply.readException();

                    // A flagged RemotePathObservable result followed by the holder, as in the
                    // other calls that return a parcelable.
                    result = (0 != reply.readInt()) ? RemotePathObservable.CREATOR.createFromParcel(reply) : null;

                    if (0 != reply.readInt()) {
                        exception.readFrom(reply);
                    }

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }

            /**
             * Argument order on the wire is pattern, glob, filter, callbackIntervalMillis,
             * callback, mixing flagged parcelables with a raw String and a raw long. The search
             * case in onTransact reads them in exactly this sequence.
             */
            @Override
            public RemoteCallback search(RemotePath pattern, String glob, RemoteFileFilter filter, long callbackIntervalMillis, RemoteCallback callback) throws RemoteException {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                RemoteCallback result;
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);

                    if ((pattern != null)) {
                        parcel.writeInt(1);
                        pattern.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // writeString encodes null itself, so glob needs no separate presence flag,
                    // and readString on the stub returns null for it.
                    parcel.writeString(glob);

                    if ((filter != null)) {
                        parcel.writeInt(1);
                        filter.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    // Raw long between the filter and the callback, with no presence flag.
                    parcel.writeLong(callbackIntervalMillis);

                    if ((callback != null)) {
                        parcel.writeInt(1);
                        callback.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_search, parcel, reply, 0);

                    reply.readException();

                    // As with copy and move, the reply ends after the RemoteCallback, and no
                    // exception holder is read for search.
                    result = (0 != reply.readInt()) ? RemoteCallback.CREATOR.createFromParcel(reply) : null;

                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
                return result;
            }
        }

        /**
         * attachInterface records this object and DESCRIPTOR on the Binder. That lets
         * queryLocalInterface in asInterface find it when the binder is used in its own process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into a usable interface. A null binder gives null. A binder from this
         * process that already implements the interface is returned as is, so its calls run
         * directly with no parceling. Any other binder is wrapped in a new Proxy.
         */
        public static IRemoteFileSystemProvider asInterface(android.os.IBinder binder)
        {
            if ((binder == null)) {
                return null;
            }
            // For a binder from another process, queryLocalInterface gives back null, so the
            // instanceof check succeeds only for a local Stub registered under this descriptor.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteFileSystemProvider))) {
                return ((IRemoteFileSystemProvider) iin);
            }
            // A new Proxy is created on every call for a remote binder. Proxies hold no state
            // besides mRemote.
            return new IRemoteFileSystemProvider.Stub.Proxy(binder);
        }

        /**
         * A Stub is itself the Binder, so it returns itself.
         */
        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches an incoming request by its code. Each method case checks the token, reads the
         * arguments in the order the matching Proxy method wrote them, and calls the
         * implementation. It then writes the header, the result and, for most methods, a fresh
         * holder. Returning true tells the binder framework the code was handled.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query by writing DESCRIPTOR straight into the
                // reply, without calling enforceInterface.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_newInputStream:
                {
                    // Reads the token and throws if it differs from DESCRIPTOR, so a request meant
                    // for another interface is rejected before any argument is parsed.
                    data.enforceInterface(DESCRIPTOR);

                    // Each flagged argument is read as the proxy wrote it. A nonzero int means the
                    // parcelable's CREATOR rebuilds it from the following bytes, and zero means
                    // null with no bytes to skip.
                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteOptions options = (0 != data.readInt()) ? RemoteOptions.CREATOR.createFromParcel(data) : null;

                    // A fresh holder is made for each call. The proxy never sends the caller's
                    // holder, so the implementation always starts from a new one, and whatever it
                    // records is written back below.
                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    // Nothing is written to reply before the implementation returns, so an
                    // exception thrown here leaves this case without writing the header, the
                    // result or the holder.
                    RemoteInputStream _result = this.newInputStream(path, options, exception);

                    // Writes the success header that the proxy's readException consumes before it
                    // reads any result field.
                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the parcelable it is being written
                        // as a return value. Its writeToParcel may then release resources it no
                        // longer needs, if it is built to do so.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    // The holder is written after a flag of 1 even when nothing failed, so the
                    // proxy always reads it back.
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_newByteChannel:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteOptions options = (0 != data.readInt()) ? RemoteOptions.CREATOR.createFromParcel(data) : null;

                    RemoteFileAttributes attrs = (0 != data.readInt()) ? RemoteFileAttributes.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    // Same as newInputStream, with attrs as a third argument that may be null.
                    RemoteSeekableByteChannel _result = this.newByteChannel(path, options, attrs, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_newDirectoryStream:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath dir = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemotePath glob = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    RemoteDirectoryStream _result = this.newDirectoryStream(dir, glob, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_createDirectory:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteFileAttributes attrs = (0 != data.readInt()) ? RemoteFileAttributes.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    // For this void method the reply is just the header, followed by the holder
                    // flag and the holder.
                    this.createDirectory(path, attrs, exception);

                    reply.writeNoException();

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_createSymbolicLink:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath link = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemotePath target = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteFileAttributes attrs = (0 != data.readInt()) ? RemoteFileAttributes.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    this.createSymbolicLink(link, target, attrs, exception);

                    reply.writeNoException();

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_createLink:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath link = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemotePath existing = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    this.createLink(link, existing, exception);

                    reply.writeNoException();

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_delete:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    this.delete(path, exception);

                    reply.writeNoException();

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_readSymbolicLink:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    RemotePath _result = this.readSymbolicLink(path, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_copy:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath source = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;
                    RemotePath target = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;
                    RemoteCopyOptions options = (0 != data.readInt()) ? RemoteCopyOptions.CREATOR.createFromParcel(data) : null;
                    RemoteCallback callback = (0 != data.readInt()) ? RemoteCallback.CREATOR.createFromParcel(data) : null;

                    // copy creates no holder and writes none. The reply is the header plus the
                    // flagged result, matching what the proxy's copy reads.
                    RemoteCallback _result = this.copy(source, target, options, callback);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_move:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath source = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemotePath target = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;
                    RemoteCopyOptions options = (0 != data.readInt()) ? RemoteCopyOptions.CREATOR.createFromParcel(data) : null;
                    RemoteCallback callback = (0 != data.readInt()) ? RemoteCallback.CREATOR.createFromParcel(data) : null;

                    // Mirrors copy: the reply carries no holder, only the flagged RemoteCallback.
                    RemoteCallback _result = this.move(source, target, options, callback);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_isSameFile:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemotePath other = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    boolean _result = this.isSameFile(path, other, exception);

                    reply.writeNoException();

                    // The boolean becomes 1 or 0 ahead of the holder, where the proxy's isSameFile
                    // reads it.
                    reply.writeInt(_result ? 1 : 0);

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_isHidden:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    boolean _result = this.isHidden(path, exception);

                    reply.writeNoException();

                    reply.writeInt(_result ? 1 : 0);

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_getFileStore:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    RemotePath _result = this.getFileStore(path, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_checkAccess:
                {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteOptions modes = (0 != data.readInt()) ? RemoteOptions.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    this.checkAccess(path, modes, exception);

                    reply.writeNoException();

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_readAttributes: {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;

                    RemoteOptions attributes = (0 != data.readInt()) ? RemoteOptions.CREATOR.createFromParcel(data) : null;
                    // Read second, right after attributes, matching the order in the proxy's
                    // readAttributes.
                    RemoteOptions linkOptions = (0 != data.readInt()) ? RemoteOptions.CREATOR.createFromParcel(data) : null;

                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    RemotePath _result = this.readAttributes(path, attributes, linkOptions, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_observePath: {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath path = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;
                    // The long is read with no flag, at the same position the proxy wrote it,
                    // directly after path.
                    long interval = data.readLong();
                    RemoteExceptionHolder exception = new RemoteExceptionHolder();

                    // The interval reaches the implementation exactly as the caller gave it. This
                    // layer performs no range check.
                    RemotePathObservable _result = this.observePath(path, interval, exception);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    reply.writeInt(1);
                    exception.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                    return true;
                }
                case TRANSACTION_search: {
                    data.enforceInterface(DESCRIPTOR);

                    RemotePath pattern = (0 != data.readInt()) ? RemotePath.CREATOR.createFromParcel(data) : null;
                    // readString returns null when the proxy wrote a null glob, because
                    // writeString encodes that case itself.
                    String glob = data.readString();
                    RemoteFileFilter filter = (0 != data.readInt()) ? RemoteFileFilter.CREATOR.createFromParcel(data) : null;
                    // Raw long read between the filter and the callback, in the order the proxy's
                    // search wrote them.
                    long callbackIntervalMillis = data.readLong();
                    RemoteCallback callback = (0 != data.readInt()) ? RemoteCallback.CREATOR.createFromParcel(data) : null;

                    // Like copy and move, search gets no holder, and the reply written below has
                    // no holder slot.
                    RemoteCallback _result = this.search(pattern, glob, filter, callbackIntervalMillis, callback);

                    reply.writeNoException();

                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }

            }

            // Codes not listed here fall back to Binder's own handling, which covers
            // framework-level requests and otherwise reports the code as not handled.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
