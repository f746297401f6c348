package unnamed;

// Marks the API 26+ path where notification channels are made; nothing to prepare beforehand.
public final class NotificationChannels {
  public static void init() {
  }
}
