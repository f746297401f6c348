/*
 * Runs Robolectric tests for more MediaSessionWrapper roles: a codec adapter, a renderer factory,
 * pooled entry release, activity listeners, posted changes, decorated operations, event posting
 * and a pair's string form. Delivery that goes through the main handler is only checked after
 * idle() has run the main looper. Every callback appends to the shared seen list, so the order in
 * which callbacks ran can be asserted directly.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.ReactApplicationContext;
import java.lang.ref.WeakReference;
import java.util.*;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionWrapperMiscTest {
    final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Shared log that records deliveries and closes in the order they happen.
     */
    final List<Object> seen = new ArrayList<>();

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codecAdapterLoudnessAndRelease() throws Exception {
        var codec = MediaCodec.createDecoderByType("audio/mp4a-latm");
        var holder = new AudioProcessingHolder(null);
        // The adapter registers its codec in the holder. A second adapter for the same codec
        // throws, and release unregisters the codec.
        var adapter = new MediaSessionWrapper(codec, holder);
        assertEquals(asList(codec), new ArrayList<>(holder.codecs));
        assertThrows(IllegalStateException.class, () -> new MediaSessionWrapper(codec, holder));
        adapter.release();
        assertTrue(holder.codecs.isEmpty());
    }

    @Test
    public void buildRenderersOrder() {
        var factory = new MediaSessionWrapper(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // Null output listeners are rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> factory.buildRenderers(main, null, null, null, null));
        OutputListener out = new OutputListener() {};
        Renderer[] r = factory.buildRenderers(main, out, out, out, out);
        // The order is fixed: video, audio, text, two metadata renderers, camera motion, then
        // image.
        assertArrayEquals(new Class[] {VideoRenderer.class, AudioRenderer.class, TextRenderer.class, MetadataRenderer.class,
                MetadataRenderer.class, CameraMotionRenderer.class, ImageRenderer.class}, Arrays.stream(r).map(Object::getClass).toArray());
        var audio = (AudioRenderer) r[1];
        // The audio renderer uses the factory's extra as its codec selector and the default
        // offload policy.
        assertSame(factory.extra, audio.codecSelector);
        assertSame(OffloadSupport.DEFAULT, audio.sink.capabilitiesProvider.config.policy);
        assertNotNull(audio.sink.capabilitiesProvider.config.source);
    }

    /**
     * Builds a pooled entry whose close is logged as "closed " plus the key, with a preset
     * reference count, and wraps it for release into the pool.
     */
    MediaSessionWrapper entry(ResourcePool pool, String key, int refs, EntryObserver observer) {
        var e = new PooledEntry(new PoolKey(key), new CloseableRef(() -> seen.add("closed " + key)), observer);
        e.refCount = refs;
        return new MediaSessionWrapper(e, 13, pool);
    }

    @Test
    public void pooledEntryRelease() {
        var pool = new ResourcePool(1);
        var idled = new ConfigHolder(null);
        pool.pending.add(() -> seen.add("pending"));
        var a = entry(pool, "a", 2, new EntryObserver(idled));
        // With two references, the first release keeps the entry and leaves the idle map empty.
        a.onReleased(null);
        assertTrue(pool.idle.isEmpty());
        a.onReleased(null);
        // The last release reports the key to the observer's holder instead of putting the entry
        // in the pool.
        assertEquals(asList(new PoolKey("a")), new ArrayList<>(idled.entries));
        // A release after the count is exhausted throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> a.onReleased(null));
        entry(pool, "b", 1, null).onReleased(null);
        // An entry without an observer goes to the pool's idle map and stays open.
        assertEquals(asList(new PoolKey("b")), new ArrayList<>(pool.idle.keySet()));
        var c = entry(pool, "c", 1, null);
        ((PooledEntry) c.impl).orphaned = true;
        c.onReleased(null);
        // The log shows the pending task ran first, then a and the orphaned c were closed. b was
        // never closed.
        assertEquals(asList("pending", "closed a", "closed c"), seen);
    }

    @Test
    public void activityListeners() {
        var listeners = new MediaSessionWrapper(3);
        ActivityListener l1 = seen::add, l2 = seen::add;
        listeners.addListener(l1);
        var activity = Robolectric.buildActivity(HostActivity.class).get();
        listeners.extra = new WeakReference<>(activity);
        listeners.addListener(l2);
        listeners.removeListener(l1);
        idle();
        // After idling, the activity was delivered exactly once and only l2 remains registered.
        assertEquals(asList(activity), seen);
        assertEquals(asList(l2), listeners.impl);
    }

    @Test
    public void postChangeOnlyWithHandler() {
        // With a null handler the change is dropped, and with the main handler it runs only once
        // the looper idles.
        new MediaSessionWrapper(11, null).postChange(() -> seen.add("lost"));
        new MediaSessionWrapper(11, main).postChange(() -> seen.add("applied"));
        assertTrue(seen.isEmpty());
        idle();
        assertEquals(asList("applied"), seen);
    }

    @Test
    public void newOperationDecorated() throws Exception {
        var inner = new OperationFactory() {
            public Operation newOperation() { return () -> 1; }
            public Operation newOperation(OperationRequest q, OperationOptions o) { return () -> 10; }
        };
        Function1<Object, Object> dbl = x -> (Integer) x * 2;
        var factory = new MediaSessionWrapper(inner, 9, asList(dbl, dbl));
        // The decorators run in order on the inner result, so 1 becomes 2 and then 4, and 10
        // becomes 20 and then 40.
        assertEquals(4, factory.newOperation().execute());
        assertEquals(40, factory.newOperation(new OperationRequest(), new OperationOptions()).execute());
    }

    @Test
    public void postEventAndAction() {
        var registry = new ListenerRegistry();
        var id = new EndpointId("e");
        registry.add(id, new ListenerRegistry.Listener() {
            public void onEvent(EndpointId e, Operation op) { seen.add(op); }
            public void onAction(EndpointId e, int action) { seen.add(action); }
        });
        var poster = new MediaSessionWrapper(registry, new FailureListener(main));
        var op = new DecoratedOperation(() -> 0, asList(), 9, false);
        poster.postEvent(id, op);
        poster.postAction(id, 7);
        poster.postAction(new EndpointId("x"), 8);
        // A null endpoint fails at once, while the unknown endpoint x is dropped without error.
        assertThrows(NullPointerException.class, () -> poster.postAction(null, 9));
        idle();
        // Only the event and action for the registered endpoint arrive, in posting order, after
        // idling.
        assertEquals(asList(op, 7), seen);
    }

    @Test
    public void pairToString() {
        // The pair's string form joins both values with ", ".
        assertEquals("a, b", new MediaSessionWrapper("a", 21, "b").toString());
    }
}
