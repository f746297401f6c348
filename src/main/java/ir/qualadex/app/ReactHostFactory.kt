package ir.qualadex.app

import android.app.Application
import com.facebook.react.HostedModule
import com.facebook.react.ReactHost

/**
 * Builds the app's React host with the app's own native module list.
 */
class ReactHostFactory {
  fun create(application: Application): ReactHost = ReactHost(application) { modules() }

  fun modules(): List<HostedModule> = listOf()
}
