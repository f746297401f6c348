/*
 * Main React Native activity. It applies the app theme before creation, and on API 30 and older it
 * moves the task to the back on back press rather than finishing.
 */
package ir.qualadex.app

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {

  override fun invokeDefaultOnBackPressed() {
    if (Build.VERSION.SDK_INT <= 30) {
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
    } else {
      super.invokeDefaultOnBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    // Passing null discards any saved state, so the activity is rebuilt fresh.
    super.onCreate(null)
  }

}
