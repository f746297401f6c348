package unnamed;

/** One part of a qualified name: its string index, its kind and the index of its parent part (-1 at the root). */
public class QualifiedName {
    public final int parentIndex;
    public final int shortName;
    public final NameKind kind;

    public QualifiedName(int parentIndex, int shortName, NameKind kind) {
        this.parentIndex = parentIndex;
        this.shortName = shortName;
        this.kind = kind;
    }
}
