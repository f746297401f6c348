/*
 * Pairs the two recording locations, cache and document, with their string values.
 */
package expo.modules.audio

import expo.modules.kotlin.types.Enumerable

internal enum class RecordingDirectory(val value: String) : Enumerable {
  CACHE("cache"),
  DOCUMENT("document")
}
