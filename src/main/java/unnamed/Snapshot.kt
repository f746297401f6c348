package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Key/value entries with a frozen flag (flags.flag); a frozen snapshot is final. */
class Snapshot(val entries: MutableMap<String, Any?>, frozen: Boolean) {
    class Flags(frozen: Boolean) {
        val flag = AtomicBoolean(frozen)
    }

    val flags = Flags(frozen)
}
