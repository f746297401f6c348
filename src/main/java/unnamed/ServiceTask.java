package unnamed;

import ir.qualadex.push.DirectPushService;

// DirectPushService work: kind 1 is the timer tick (main thread), kind 2 connects and reads (executor).
public final class ServiceTask implements Runnable {
  private static final long MAX_RETRY_DELAY = 60_000L;
  private final DirectPushService service;
  private final int generation, kind;

  public ServiceTask(DirectPushService service, int generation, int kind) {
    this.service = service;
    this.generation = generation;
    this.kind = kind;
  }

  @Override
  public void run() {
    final DirectPushService s = service;
    if (kind == 1) {
      // A dropped connection is reopened; the timer goes on every retryDelay.
      if (generation == s.getGeneration() && s.getConnection() == null) s.reconnect();
      s.getHandler().postDelayed(s.getConnectRunnable(), s.getRetryDelay());
      return;
    }
    if (generation != s.getGeneration()) return;
    PushConnection connection = new PushConnection(s);
    s.setConnection(connection);
    try {
      connection.open();
      if (generation != s.getGeneration()) return;
      s.setRetryDelay(1000L);
      post(true);
      connection.read();
    } catch (Exception e) {
      // A failure is handled like the end of the stream.
    } finally {
      connection.close();
    }
    if (generation != s.getGeneration()) return;
    s.setConnection(null);
    s.setRetryDelay(Math.min(s.getRetryDelay() * 2, MAX_RETRY_DELAY));
    post(false);
  }

  private void post(boolean connected) {
    service.getHandler().post(() -> {
      if (generation == service.getGeneration()) service.updateNotification(connected);
    });
  }
}
