/*
 * Stands in for the serving side of IRemoteFileSystemProvider so that tests can drive the
 * generated Proxy against it. proxy() wraps this Stub behind a binder that forwards every
 * transaction into the Stub's own transact, so each call is marshalled into Parcels and read back
 * out. Every override hands its arguments to answer, which fills mCall and mArguments, copies
 * mError into the caller's holder and returns mResult. Tests set mResult and mError before a call
 * and read mCall and mArguments after it, and the next call overwrites all of them.
 */
package me.dallaro.android.files.provider.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dallaro.android.files.util.RemoteCallback;

/**
 * The serving side in tests: records each call as text and its arguments as they arrived, answers
 * the result the test set, and puts the error the test set into the call's holder.
 */
class RecordingProvider extends IRemoteFileSystemProvider.Stub {

    /**
     * Space-joined text of the last call, the method name followed by each argument as answer
     * renders it, e.g. "observePath /d 500"; the exception holder never appears in it.
     */
    String mCall;

    /**
     * Holds the arguments as the serving side received them after unparceling, so a RemoteCallback
     * here is the server's end, and sending through it crosses back to the caller.
     */
    Object[] mArguments;

    /**
     * Returned unchanged by every method, cast to that method's return type, and kept until a test
     * replaces it.
     */
    Object mResult;

    /**
     * Reaches the caller only through methods that take a RemoteExceptionHolder; copy, move and
     * search pass null to answer, so they never set it.
     */
    Exception mError;

    /**
     * Reaches this provider through a binder that is not local, so that asInterface gives the
     * Proxy and every call goes through Parcels and onTransact.
     */
    IRemoteFileSystemProvider proxy() {
        // The anonymous Binder has no local interface attached, so asInterface falls back to the
        // Proxy instead of returning this Stub.
        return asInterface(foreignBinder());
    }

    Binder foreignBinder() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Binder.transact on the Stub runs its onTransact, which reads the Parcel and
                // dispatches to the overrides below; the reply Parcel then returns to the Proxy.
                return RecordingProvider.this.transact(code, data, reply, flags);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T answer(RemoteExceptionHolder exception, String method, Object... arguments) {
        // Renders each argument by type: RemoteOptions as its values in brackets, e.g. "[READ,
        // WRITE]"; RemoteFileAttributes as one "name=value" per key in the Bundle's key order;
        // RemoteCallback as the word "callback"; anything else, including RemotePath,
        // RemoteCopyOptions and null, through String.valueOf.
        List<String> texts = new ArrayList<>();
        for (Object argument : arguments) {
            if (argument instanceof RemoteOptions) {
                texts.add(Arrays.toString(((RemoteOptions) argument).getValues()));
            } else if (argument instanceof RemoteFileAttributes) {
                Bundle attributes = ((RemoteFileAttributes) argument).getAttributes();
                for (String name : attributes.keySet()) {
                    texts.add(name + "=" + attributes.getString(name));
                }
            } else if (argument instanceof RemoteCallback) {
                texts.add("callback");
            } else {
                texts.add(String.valueOf(argument));
            }
        }
        mCall = method + " " + String.join(" ", texts);
        mArguments = arguments;
        if (exception != null) {
            exception.setException(mError);
        }
        return (T) mResult;
    }

    @Override
    public RemoteInputStream newInputStream(RemotePath path, RemoteOptions options, RemoteExceptionHolder exception) {
        return answer(exception, "newInputStream", path, options);
    }

    @Override
    public RemoteSeekableByteChannel newByteChannel(RemotePath path, RemoteOptions options, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
        return answer(exception, "newByteChannel", path, options, attrs);
    }

    @Override
    public RemoteDirectoryStream newDirectoryStream(RemotePath dir, RemotePath glob, RemoteExceptionHolder exception) {
        return answer(exception, "newDirectoryStream", dir, glob);
    }

    @Override
    public void createDirectory(RemotePath path, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
        answer(exception, "createDirectory", path, attrs);
    }

    @Override
    public void createSymbolicLink(RemotePath link, RemotePath target, RemoteFileAttributes attrs, RemoteExceptionHolder exception) {
        answer(exception, "createSymbolicLink", link, target, attrs);
    }

    @Override
    public void createLink(RemotePath link, RemotePath existing, RemoteExceptionHolder exception) {
        answer(exception, "createLink", link, existing);
    }

    @Override
    public void delete(RemotePath path, RemoteExceptionHolder exception) {
        answer(exception, "delete", path);
    }

    @Override
    public RemotePath readSymbolicLink(RemotePath path, RemoteExceptionHolder exception) {
        return answer(exception, "readSymbolicLink", path);
    }

    @Override
    public RemoteCallback copy(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) {
        // With no holder, the returned callback is the only way back apart from the callback
        // argument; the recorded text reads e.g. "copy /a /b [REPLACE_EXISTING, COPY_ATTRIBUTES]
        // callback".
        return answer(null, "copy", source, target, options, callback);
    }

    @Override
    public RemoteCallback move(RemotePath source, RemotePath target, RemoteCopyOptions options, RemoteCallback callback) {
        return answer(null, "move", source, target, options, callback);
    }

    @Override
    public boolean isSameFile(RemotePath path, RemotePath other, RemoteExceptionHolder exception) {
        return answer(exception, "isSameFile", path, other);
    }

    @Override
    public boolean isHidden(RemotePath path, RemoteExceptionHolder exception) {
        return answer(exception, "isHidden", path);
    }

    @Override
    public RemotePath getFileStore(RemotePath path, RemoteExceptionHolder exception) {
        return answer(exception, "getFileStore", path);
    }

    @Override
    public void checkAccess(RemotePath path, RemoteOptions modes, RemoteExceptionHolder exception) {
        answer(exception, "checkAccess", path, modes);
    }

    @Override
    public RemotePath readAttributes(RemotePath path, RemoteOptions attributes, RemoteOptions linkOptions, RemoteExceptionHolder exception) {
        return answer(exception, "readAttributes", path, attributes, linkOptions);
    }

    @Override
    public RemotePathObservable observePath(RemotePath path, long interval, RemoteExceptionHolder exception) {
        return answer(exception, "observePath", path, interval);
    }

    @Override
    public RemoteCallback search(RemotePath pattern, String glob, RemoteFileFilter filter, long callbackIntervalMillis, RemoteCallback callback) {
        return answer(null, "search", pattern, glob, filter, callbackIntervalMillis, callback);
    }
}
