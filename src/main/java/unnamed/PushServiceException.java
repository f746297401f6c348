package unnamed;

// A refusal by the push API server; workers drop the delivery.
public class PushServiceException extends Exception {
}
