// Stand-in for React Native's ReactApplicationContext: the application context the host gives its modules.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactApplicationContext(base: Context) : ContextWrapper(base.applicationContext ?: base)
