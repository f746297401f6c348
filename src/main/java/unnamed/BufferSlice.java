/*
 * Immutable pairing of a ByteBuffer with an int offset.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferSlice {
    public final ByteBuffer buffer;
    public final int offset;

    public BufferSlice(ByteBuffer buffer, int offset) {
        this.offset = offset;
        this.buffer = buffer;
    }
}
