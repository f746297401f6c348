// Stand-in for Expo's Field: Expo is not served for Maven. Marks a record's backing field, kept for reflection.
package expo.modules.kotlin.records

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
