/*
 * Finds a record class's @Field fields once, at construction, and opens them to reflection. It
 * then reports their names and types, or reads their values from a given instance. Three
 * singletons apply it to the audio stream recording records.
 */
package unnamed

import expo.modules.audio.AudioStreamFileRecordingOptions
import expo.modules.audio.AudioStreamFileRecordingResult
import expo.modules.audio.AudioStreamFileRecordingStartResult
import expo.modules.kotlin.records.Field

/** A record class's @Field members: their names and types, and their values read from an instance. */
open class IntrospectionData(recordClass: Class<*>) {
    /**
     * declaredFields skips inherited fields, so only the class's own annotated fields are listed.
     */
    private val members = recordClass.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }
        .onEach { it.isAccessible = true }

    val fieldTypes: Map<String, Class<*>> get() = members.associate { it.name to it.type }

    fun read(record: Any): Map<String, Any?> = members.associate { it.name to it.get(record) }
}

object AudioStreamFileRecordingOptionsIntrospection : IntrospectionData(AudioStreamFileRecordingOptions::class.java)

object AudioStreamFileRecordingResultIntrospection : IntrospectionData(AudioStreamFileRecordingResult::class.java)

object AudioStreamFileRecordingStartResultIntrospection : IntrospectionData(AudioStreamFileRecordingStartResult::class.java)
