package unnamed;

// 401 from the push API, or a session other than the stored one.
public final class PushUnauthorizedException extends PushServiceException {
}
