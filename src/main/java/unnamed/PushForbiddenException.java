package unnamed;

// 403 or 404 from the push API: the delivery is gone.
public final class PushForbiddenException extends PushServiceException {
}
