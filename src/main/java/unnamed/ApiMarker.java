package unnamed;

// Marks the API 26+ path where a chat channel is made; nothing to prepare beforehand.
public final class ApiMarker {
  public static void mark() {
  }
}
