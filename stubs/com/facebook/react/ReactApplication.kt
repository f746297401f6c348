// Stand-in for React Native's ReactApplication: the application hands its React host on through it.
package com.facebook.react

interface ReactApplication {
  val reactHost: ReactHost
}
