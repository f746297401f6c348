/*
 * Options record for starting a file recording from a stream: an optional target directory, an
 * optional URL and a format. The format falls back to WAV when none is given.
 */
package expo.modules.audio

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.net.URL
import unnamed.AudioStreamFileRecordingOptionsIntrospection
import unnamed.Introspectable
import unnamed.IntrospectionData

internal class AudioStreamFileRecordingOptions : Record, Introspectable {
  @Field
  var directory: RecordingDirectory? = null

  @Field
  var uri: URL? = null

  @Field
  var format: AudioStreamFileFormat = AudioStreamFileFormat.WAV

  override fun getIntrospectionData(): IntrospectionData {
    return AudioStreamFileRecordingOptionsIntrospection
  }
}
