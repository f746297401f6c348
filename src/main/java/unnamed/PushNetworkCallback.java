/*
 * When a network other than the service's active one becomes available, stores it and posts a
 * reconnect to the service's handler.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import ir.qualadex.push.DirectPushService;

// Reconnects DirectPushService when the default network changes.
public final class PushNetworkCallback extends ConnectivityManager.NetworkCallback {
  private final DirectPushService service;

  public PushNetworkCallback(int flags, DirectPushService service) {
    this.service = service;
  }

  @Override
  public void onAvailable(Network network) {
    // A repeat for the current network returns early, so no reconnect is posted.
    if (network.equals(service.getActiveNetwork())) return;
    service.setActiveNetwork(network);
    service.getHandler().post(service::reconnect);
  }
}
