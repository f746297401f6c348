/*
 * Content provider used only for its onCreate, which the platform runs at app process start, to
 * initialize PushSettings. Every data operation returns null or zero.
 */
package ir.qualadex.push

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import unnamed.PushSettings

class PushInitProvider : ContentProvider() {
  override fun onCreate(): Boolean {
    val ctx = context
    // When context is null, initialization is skipped, and onCreate still reports success.
    if (ctx != null) {
      PushSettings.initialize(ctx)
    }
    return true
  }

  override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
    return null
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    return 0
  }

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
    return 0
  }
}
