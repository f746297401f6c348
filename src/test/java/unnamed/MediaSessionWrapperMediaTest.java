/*
 * Runs Robolectric tests for the media-related roles of MediaSessionWrapper, where each
 * constructor overload sets up a different role. The roles covered are session creation with media
 * button receivers, handler swapping, playback state broadcast and caching, pending request
 * removal, memoized creation, data sources, a DRM session cache, emoji spans and React package
 * collection. Each test builds the wrapper with the overload it needs and inspects the public
 * fields that the wrapper exposes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.text.*;
import com.facebook.react.bridge.ReactApplicationContext;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionWrapperMediaTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates a session with tag "t". Other tests show that an empty tag is rejected.
     */
    MediaSessionWrapper session() { return new MediaSessionWrapper(app, "t", null, null, null); }

    /**
     * Optionally registers a receiver for ACTION_MEDIA_BUTTON. It then reports whether a media
     * button PendingIntent for that component exists, because FLAG_NO_CREATE returns null instead
     * of creating one.
     */
    boolean buttonIntent(String receiver, boolean add) {
        ComponentName c = new ComponentName(app, receiver);
        if (add) shadowOf(app.getPackageManager()).addIntentFilterForReceiver(shadowOf(app.getPackageManager()).addReceiverIfNotPresent(c).getComponentName(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        return PendingIntent.getBroadcast(app, 0, new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(c), PendingIntent.FLAG_NO_CREATE) != null;
    }

    @Test
    public void createsSessionAndSwapsHandler() {
        assertThrows(IllegalArgumentException.class, () -> new MediaSessionWrapper(app, "", null, null, null));
        buttonIntent("a.One", true);
        MediaSessionWrapper w = session();
        // Creating the session made a media button PendingIntent for the registered receiver
        // a.One.
        assertTrue(buttonIntent("a.One", false));
        buttonIntent("a.Two", true);
        session();
        // A second session, created after a.Two is registered, leaves no PendingIntent for a.Two.
        assertFalse(buttonIntent("a.Two", false));
        MediaSessionImplBase impl = (MediaSessionImplBase) w.impl;
        ControllerImplBase c = ((SessionController) w.extra).impl;
        // Under Robolectric's SDK level, both the session and the controller use the Api29
        // implementations, and they share one session token.
        assertTrue(impl instanceof MediaSessionImplApi29 && c instanceof ControllerImplApi29);
        assertEquals(impl.mediaSession.getSessionToken(), c.controller.getSessionToken());
        SessionCallback cb = impl.callback;
        Handler old = cb.handler;
        // A long-delayed message on the old handler shows whether swapping handlers clears pending
        // messages.
        old.sendEmptyMessageDelayed(1, 60_000);
        HandlerThread t = new HandlerThread("cb");
        t.start();
        // The swap removes the old handler's messages, moves the callback to the new looper, and
        // keeps the callback's reference to the same session impl.
        w.setCallbackHandler(cb, new Handler(t.getLooper()));
        assertFalse(old.hasMessages(1));
        assertSame(t.getLooper(), cb.handler.getLooper());
        assertSame(impl, cb.sessionImpl.get());
        t.quit();
    }

    @Test
    public void broadcastsAndCachesPlaybackState() {
        MediaSessionWrapper w = session();
        MediaSessionImplBase impl = (MediaSessionImplBase) w.impl;
        List<Object> seen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Both callbacks throw RemoteException, yet each one is still called, so one failing
            // controller does not stop the broadcast.
            impl.controllerCallbacks.register(new ControllerCallback() {
                public void onPlaybackStateChanged(PlaybackStateData s) throws RemoteException { seen.add(s); throw new RemoteException(); }
                public IBinder asBinder() { return new Binder(); }
            });
        }
        PlaybackStateData s = new PlaybackStateData();
        CustomActionData a = new CustomActionData();
        a.name = a.action = "like";
        a.icon = 1;
        s.customActions.add(a);
        w.setPlaybackState(s);
        assertEquals(2, seen.size());
        // The state object itself is cached as the current state, without being copied.
        assertSame(s, impl.currentState);
        Object built = s.frameworkState;
        assertEquals("like", s.frameworkState.getCustomActions().get(0).getAction());
        w.setPlaybackState(s);
        // The second set reuses the framework state that was already built, instead of rebuilding
        // it.
        assertSame(built, s.frameworkState);
    }

    @Test
    public void completedRequestIsRemoved() {
        PendingRequests p = new PendingRequests();
        RequestKey other = new RequestKey("s", "GCM");
        p.requests.put(new RequestKey("s", "FCM"), TaskUtils.forResult(1));
        p.requests.put(other, TaskUtils.forResult(1));
        // Completing removes only the request under the wrapper's own key and leaves the GCM
        // request in place.
        new MediaSessionWrapper(p, new RequestKey("s", "FCM")).onComplete(null);
        assertEquals(Set.of(other), p.requests.keySet());
    }

    @Test
    public void getOrCreateMemoizesByClass() {
        List<Object> made = new ArrayList<>();
        // The factory records each requested class and returns "v". The second lookup is served
        // from memory, and a null class throws NullPointerException.
        MediaSessionWrapper w = new MediaSessionWrapper((Function1<Object, Object>) c -> made.add(c) ? "v" : null);
        assertSame(w.getOrCreate(String.class), w.getOrCreate(String.class));
        assertEquals(1, made.size());
        assertThrows(NullPointerException.class, () -> w.getOrCreate(null));
    }

    @Test
    public void dataSourceReadsFilesAndNetwork() throws IOException {
        File f = File.createTempFile("media", ".bin");
        Files.write(f.toPath(), "abc".getBytes());
        DataSource ds = new MediaSessionWrapper(app, 6).createDataSource();
        // A file URI is read directly and returns the first byte written. A connection to port 1
        // on localhost fails with IOException.
        assertEquals('a', ds.open(Uri.fromFile(f)).read());
        assertThrows(IOException.class, () -> ds.open(Uri.parse("http://localhost:1/media")));
    }

    @Test
    public void drmCacheHoldsOneEntryByEachKey() {
        MediaSessionWrapper w = new MediaSessionWrapper(11, new DrmSessionProvider() {
            public DrmSessionRef getByUri(Uri u) { return new DrmSessionRef() {}; }
            public DrmSessionRef getForFormat(FormatInfo f) { return null; }
            public DrmSessionRef getByKeySetId(byte[] k) { return new DrmSessionRef() {}; }
        });
        Uri u = Uri.parse("https://localhost/licence");
        DrmSessionRef a = w.getByUri(u);
        // A format whose URI is equal but parsed separately hits the entry cached by URI.
        assertSame(a, w.getForFormat(new FormatInfo(Uri.parse(u.toString()), null)));
        // Before any key-set lookup, a format carrying only key bytes resolves to null.
        assertNull(w.getForFormat(new FormatInfo(null, new byte[] {1})));
        assertSame(a, w.getByUri(u));
        DrmSessionRef k = w.getByKeySetId(new byte[] {1});
        // Key-set lookups match by byte content, because separate arrays holding {1} return the
        // same reference.
        assertSame(k, w.getForFormat(new FormatInfo(null, new byte[] {1})));
        assertSame(k, w.getByKeySetId(new byte[] {1}));
        // After the key-set lookups, the URI lookup no longer returns the cached reference and
        // yields a new one from the provider.
        assertNotSame(a, w.getByUri(u));
    }

    @Test
    public void emojiMatchesBecomeSpans() {
        SpannableString text = new SpannableString("ab");
        MediaSessionWrapper w = new MediaSessionWrapper(null, 12, new SpanFactory() {});
        EmojiMatch m = new EmojiMatch(0);
        // A match built with 4 still returns true but leaves no result. The match built with 0
        // produces a spannable with an EmojiSpan over the given range.
        assertTrue(w.handleMetadata(text, 0, 1, new EmojiMatch(4)));
        assertNull(w.getResult());
        assertTrue(w.handleMetadata(text, 1, 2, m));
        EmojiSpan span = ((Spannable) w.getResult()).getSpans(0, 2, EmojiSpan.class)[0];
        assertSame(m, span.match);
        assertEquals(1, text.getSpanStart(span));
    }

    /**
     * Package that returns itself as its single module and has no view managers.
     */
    static class Pkg implements ModulePackage {
        public Collection<?> createModules(ReactApplicationContext c) { return List.of(this); }
        public List<?> createViewManagers() { return List.of(); }
    }

    /**
     * Same as Pkg but also marked aggregatable, so it should appear in the aggregator as well.
     */
    static class Shared extends Pkg implements AggregatablePackage {}

    @Test
    public void collectsPackages() {
        Pkg a = new Pkg();
        Shared b = new Shared();
        // Modules from each package come first in list order, followed by one PackageAggregator
        // that holds only the aggregatable packages.
        PackageLists out = new MediaSessionWrapper(14, List.of(a, b)).collectPackages(null);
        assertEquals(List.of(a, b), out.modules.subList(0, 2));
        assertEquals(List.of(b), ((PackageAggregator) out.modules.get(2)).packages);
    }
}
