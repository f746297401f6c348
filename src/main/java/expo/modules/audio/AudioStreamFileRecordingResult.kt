/*
 * Result record describing a finished stream file recording: channel count, duration, sample rate,
 * size, file URL and encoding. The numbers start at zero, the URL at null and the encoding at
 * FLOAT32 until filled in.
 */
package expo.modules.audio

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.net.URL
import unnamed.AudioStreamFileRecordingResultIntrospection
import unnamed.Introspectable
import unnamed.IntrospectionData

internal class AudioStreamFileRecordingResult : Record, Introspectable {
  @Field
  var channels: Int = 0

  @Field
  var duration: Double = 0.0

  @Field
  var sampleRate: Int = 0

  @Field
  var size: Long = 0

  @Field
  var uri: URL? = null

  @Field
  var encoding: AudioStreamEncoding = AudioStreamEncoding.FLOAT32

  override fun getIntrospectionData(): IntrospectionData {
    return AudioStreamFileRecordingResultIntrospection
  }
}
