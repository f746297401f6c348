package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Key/value entries and whether they are frozen (flags.flag). */
class Snapshot(val entries: MutableMap<String, Any?>, frozen: Boolean) {
    class Flags(frozen: Boolean) {
        val flag = AtomicBoolean(frozen)
    }

    val flags = Flags(frozen)
}
