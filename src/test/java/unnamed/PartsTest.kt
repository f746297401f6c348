package unnamed

import android.view.Window
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test

class PartsTest {
    @Test fun immutableObjectArrayChecksIndexAndNullSlots() { // J27
        val list = ImmutableObjectArray(2, arrayOf("a", null, "c"))
        assertEquals(2, list.size)
        assertEquals("a", list[0])
        assertThrows(NullPointerException::class.java) { list[1] }
        assertThrows(IndexOutOfBoundsException::class.java) { list[2] }
        assertThrows(IndexOutOfBoundsException::class.java) { list[-1] }
        val out = arrayOfNulls<Any>(3)
        assertEquals(2, list.copyIntoArray(out))
        assertArrayEquals(arrayOf("a", null, null), out)
        assertThrows(UnsupportedOperationException::class.java) { list.add("x") }
    }

    @Test fun maskedConstraintMatchesItsBit() { // J28
        assertTrue(MaskedConstraint(2, 0).matches(5))
        assertFalse(MaskedConstraint(1, 0).matches(5))
    }

    @Test fun scopeKeyEqualityHashAndEmptyAccount() { // J29
        val key = ScopeKey("me@x", true)
        assertEquals(key, ScopeKey("me@x", true))
        assertEquals(key.hashCode(), ScopeKey("me@x", true).hashCode())
        assertNotEquals(key, ScopeKey("me@x", false))
        assertNotEquals(key, ScopeKey("you@x", true))
        assertEquals("me@x", key.toString())
        assertThrows(IllegalArgumentException::class.java) { ScopeKey("", true) }
    }

    @Test fun bufferSliceKeepsOffsetPastTheEnd() { // J30: no bounds check
        assertEquals(9, BufferSlice(ByteBuffer.allocate(4), 9).offset)
    }

    @Test fun focusChangeWaitsForTheFlow() = runBlocking<Unit> { // J31
        val focus = mutableListOf<Any?>()
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            if (m.name == "onWindowFocusChanged") focus += a[0]; null
        } as Window.Callback
        val host = WindowFocusHost(window)
        val job = launch { FocusChangeSuspend(host, true).run() }
        yield()
        assertEquals(emptyList<Any?>(), focus)
        host.flow.complete(Unit)
        job.join()
        val failed = WindowFocusHost(window, CompletableDeferred<Unit>().apply { completeExceptionally(IllegalStateException()) })
        assertThrows(IllegalStateException::class.java) { runBlocking { FocusChangeSuspend(failed, false).run() } }
        assertEquals(listOf<Any?>(true), focus)
    }

    @Test fun suspendTransformFreezesOrEditsACopy() = runBlocking<Unit> { // J32
        val original = Snapshot(mutableMapOf("a" to 1), true)
        val edited = SuspendTransform(1) { (it as Snapshot).entries["b"] = 2; it }.run(original) as Snapshot
        assertEquals(mapOf("a" to 1, "b" to 2), edited.entries)
        assertEquals(mapOf("a" to 1), original.entries)
        assertFalse(edited.flags.flag.get())
        assertSame(edited, SuspendTransform(0) { edited }.run(null))
        assertTrue(edited.flags.flag.get())
        assertThrows(ClassCastException::class.java) { runBlocking { SuspendTransform(0) { "x" }.run(null) } }
    }
}
