// Stand-in for Expo's Enumerable: Expo is not served for Maven. Marks an enum passed to JS by its value.
package expo.modules.kotlin.types

interface Enumerable
