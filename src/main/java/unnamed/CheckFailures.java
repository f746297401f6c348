package unnamed;

public final class CheckFailures {
  public static void fail(String message) {
    throw new IllegalStateException(message);
  }
}
