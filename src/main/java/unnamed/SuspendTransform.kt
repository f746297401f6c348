package unnamed

import java.util.LinkedHashMap

class SuspendTransform(private val mode: Int, private val block: suspend (Any?) -> Any) {

    suspend fun run(input: Any?): Any? = when (mode) {
        // Mode 0 requires the block to return a Snapshot; its flag is set before returning.
        0 -> { val result = block(input) as Snapshot ; result.flags.flag.set(true) ; result }
        else -> {
            // Work on an unfrozen copy of the entries so the original snapshot is left untouched.
            val target = Snapshot(LinkedHashMap((input as Snapshot).entries), false)
            block(target)
            target
        }
    }
}
