package unnamed;

import java.util.List;

/** The module appended after all package modules, holding the aggregatable packages. */
public class PackageAggregator {
    public List<AggregatablePackage> packages;
}
