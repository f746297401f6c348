// Stand-in for Expo's Record: Expo is not served for Maven. Marks a class whose @Field members cross to JS.
package expo.modules.kotlin.records

interface Record
