/*
 * Pairs the two sample encodings with their string values, int16 and float32.
 */
package expo.modules.audio

import expo.modules.kotlin.types.Enumerable

internal enum class AudioStreamEncoding(val value: String) : Enumerable {
  INT16("int16"),
  FLOAT32("float32")
}
