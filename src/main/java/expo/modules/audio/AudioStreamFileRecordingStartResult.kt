/*
 * Record returned when a stream file recording starts, carrying only the URL of the file being
 * written, which stays null until set.
 */
package expo.modules.audio

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.net.URL
import unnamed.AudioStreamFileRecordingStartResultIntrospection
import unnamed.Introspectable
import unnamed.IntrospectionData

internal class AudioStreamFileRecordingStartResult : Record, Introspectable {
  @Field
  var uri: URL? = null

  override fun getIntrospectionData(): IntrospectionData {
    return AudioStreamFileRecordingStartResultIntrospection
  }
}
