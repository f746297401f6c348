// Stand-in for React Native's edge-to-edge switch: it records that edge-to-edge is on.
package com.facebook.react.views.view

var isEdgeToEdgeFeatureFlagOn = false
  private set

fun setEdgeToEdgeFeatureFlagOn() {
  isEdgeToEdgeFeatureFlagOn = true
}
