/*
 * Names the stream-recording file formats; each string value doubles as the extension.
 */
package expo.modules.audio

import expo.modules.kotlin.types.Enumerable

internal enum class AudioStreamFileFormat(val value: String) : Enumerable {
  WAV("wav"),
  PCM("pcm");

  val fileExtension: String
    get() = value
}
