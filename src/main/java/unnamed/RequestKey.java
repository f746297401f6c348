package unnamed;

/** Key of one pending request: who asked, for what scope. */
public record RequestKey(String entity, String scope) {
}
