/*
 * Unit tests that each build one small value and check its results and exceptions;
 * suspendTransform uses runBlocking to call the suspending run.
 */
package unnamed

import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class PartsTest {
    @Test fun immutableObjectArray() {
        val list = ImmutableObjectArray(2, arrayOf("a", null, "c"))
        assertEquals(2, list.size)
        assertEquals("a", list[0])
        // A null slot within size 2 is expected to throw rather than return null, and index 2 is
        // out of range even though the array holds "c" there.
        assertThrows(NullPointerException::class.java) { list[1] }
        assertThrows(IndexOutOfBoundsException::class.java) { list[2] }
        val out = arrayOfNulls<Any>(3)
        assertEquals(2, list.copyIntoArray(out))
        assertArrayEquals(arrayOf("a", null, null), out)
    }

    @Test fun maskedConstraint() {
        assertTrue(MaskedConstraint(2, 0).matches(5))
        assertFalse(MaskedConstraint(1, 0).matches(5))
    }

    @Test fun scopeKey() {
        // Equality and hash are expected to use both the string and the flag, while toString shows
        // only the string.
        val key = ScopeKey("me@x", true)
        assertEquals(key, ScopeKey("me@x", true))
        assertEquals(key.hashCode(), ScopeKey("me@x", true).hashCode())
        assertNotEquals(key, ScopeKey("me@x", false))
        assertNotEquals(key, ScopeKey("you@x", true))
        assertEquals("me@x", key.toString())
        assertThrows(IllegalArgumentException::class.java) { ScopeKey("", true) }
    }

    @Test fun bufferSliceKeepsOffset() { // no bounds check
        assertEquals(9, BufferSlice(ByteBuffer.allocate(4), 9).offset)
    }

    @Test fun suspendTransform() = runBlocking<Unit> {
        val original = Snapshot(mutableMapOf("a" to 1), true)
        val edited = SuspendTransform(1) { (it as Snapshot).entries["b"] = 2; it }.run(original) as Snapshot
        assertEquals(mapOf("a" to 1, "b" to 2), edited.entries)
        // The lambda's edit must not reach the original. A run with 1 leaves the result's flag
        // false, and a run with 0 sets it.
        assertEquals(mapOf("a" to 1), original.entries)
        assertFalse(edited.flags.flag.get())
        assertSame(edited, SuspendTransform(0) { edited }.run(null))
        assertTrue(edited.flags.flag.get())
        // The test casts nothing here, so the ClassCastException must come from run when the
        // lambda returns a String.
        assertThrows(ClassCastException::class.java) { runBlocking { SuspendTransform(0) { "x" }.run(null) } }
    }
}
