package unnamed;

/** A package whose modules the PackageAggregator also serves. */
public interface AggregatablePackage extends ModulePackage {
}
