/*
 * Checks that the callbacks carried by copy, move and search, and the observable returned by
 * observePath, work in both directions across the binder. Each test calls the Proxy, checks the
 * recorded call text, then acts as the serving side by sending through the callback it received,
 * and reads what the caller's listener collected.
 */
package me.dallaro.android.files.provider.remote;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import me.dallaro.android.files.util.RemoteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Copy, move, search and observePath, which report back through callbacks across the Binder.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCallbackTest {

    private final RecordingProvider mProvider = new RecordingProvider();

    private final IRemoteFileSystemProvider mProxy = mProvider.proxy();

    /** What reached the caller's listener, and what reached the serving side's. */
    private final List<String> mCallerResults = new ArrayList<>();

    private final List<String> mServerResults = new ArrayList<>();

    /**
     * The caller's listener appends the "report" string of each result Bundle to mCallerResults,
     * so the list shows what crossed back and in what order.
     */
    private final RemoteCallback mCallback = new RemoteCallback(result -> mCallerResults.add(result.getString("report")));

    /**
     * Puts the text under the "report" key that both listeners read.
     */
    private static Bundle report(String text) {
        Bundle result = new Bundle();
        result.putString("report", text);
        return result;
    }

    /** Sends a report through the callback that reached the serving side as argument index. */
    private void reportFromServer(int index, String text) throws Exception {
        ((RemoteCallback) mProvider.mArguments[index]).sendResult(report(text));
    }

    @Test
    public void copyReportsToTheCallerAndTakesItsCancel() throws Exception {
        // The server's own callback, returned by copy; the caller receives it through the Proxy as
        // cancel, and sending through it is expected to reach mServerResults.
        mProvider.mResult = new RemoteCallback(result -> mServerResults.add(result.getString("report")));
        RemoteCallback cancel = mProxy.copy(new RemotePath("/a"), new RemotePath("/b"),
                new RemoteCopyOptions("REPLACE_EXISTING", "COPY_ATTRIBUTES"), mCallback);
        assertEquals("copy /a /b [REPLACE_EXISTING, COPY_ATTRIBUTES] callback", mProvider.mCall);

        // Index 3 is the callback, after source, target and options.
        reportFromServer(3, "copied");
        assertEquals(List.of("copied"), mCallerResults);
        cancel.sendResult(report("cancel"));
        assertEquals(List.of("cancel"), mServerResults);
    }

    @Test
    public void moveReportsToTheCaller() throws Exception {
        mProxy.move(new RemotePath("/a"), new RemotePath("/b"), new RemoteCopyOptions("ATOMIC_MOVE"), mCallback);
        assertEquals("move /a /b [ATOMIC_MOVE] callback", mProvider.mCall);

        // An error comes back the same way as any other report, as a plain string.
        reportFromServer(3, "java.nio.file.NoSuchFileException: /a");
        assertEquals(List.of("java.nio.file.NoSuchFileException: /a"), mCallerResults);
    }

    @Test
    public void searchSendsItsTermsInOrderAndMatchesReachTheCaller() throws Exception {
        mProxy.search(new RemotePath("/home"), "*.txt", new RemoteFileFilter("report", "notes"), 250, mCallback);
        assertEquals("search /home *.txt [report, notes] 250 callback", mProvider.mCall);

        // Index 4 is the callback, after pattern, glob, filter and interval; the two sends must
        // arrive in the order they were sent.
        reportFromServer(4, "/home/report.txt");
        reportFromServer(4, "/home/notes.txt");
        assertEquals(List.of("/home/report.txt", "/home/notes.txt"), mCallerResults);
    }

    @Test
    public void observePathNotifiesTheObserversTheCallerAdded() throws Exception {
        RemotePathObservable served = new RemotePathObservable();
        mProvider.mResult = served;
        RemotePathObservable observable = mProxy.observePath(new RemotePath("/d"), 500, new RemoteExceptionHolder());
        assertEquals("observePath /d 500", mProvider.mCall);

        // Observers are added to the caller's copy of the observable, yet notifying the served one
        // is expected to reach both, in the order they were added.
        observable.addObserver(new RemoteCallback(result -> mCallerResults.add("first")));
        observable.addObserver(new RemoteCallback(result -> mCallerResults.add("second")));
        served.notifyObservers();
        assertEquals(List.of("first", "second"), mCallerResults);
    }
}
