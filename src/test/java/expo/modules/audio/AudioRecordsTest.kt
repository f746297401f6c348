/*
 * Checks the audio stream file recording records. New options read back null directory and uri
 * with WAV format and a wav extension. A result read back shows its assigned size and uri with
 * zero defaults and FLOAT32 encoding. The start result declares its uri field as a URL.
 */
package expo.modules.audio

import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test

class AudioRecordsTest {
    // defaults, set fields and file extension, read back through each record's introspection data.
    @Test fun recordsAndIntrospection() {
        val options = AudioStreamFileRecordingOptions()
        assertEquals(mapOf("directory" to null, "uri" to null, "format" to AudioStreamFileFormat.WAV),
            options.getIntrospectionData().read(options))
        assertEquals("wav", options.format.fileExtension)
        val uri = URL("file:/tmp/a.pcm")
        val result = AudioStreamFileRecordingResult().apply { size = 44; this.uri = uri }
        // size is expected as 44L, a Long, although it was assigned the literal 44.
        assertEquals(mapOf("channels" to 0, "duration" to 0.0, "sampleRate" to 0, "size" to 44L, "uri" to uri,
            "encoding" to AudioStreamEncoding.FLOAT32), result.getIntrospectionData().read(result))
        val start = AudioStreamFileRecordingStartResult()
        assertEquals(mapOf("uri" to URL::class.java), start.getIntrospectionData().fieldTypes)
    }
}
