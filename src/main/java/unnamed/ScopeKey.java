/*
 * Value key made of an account name, a fixed package-name string and a boolean flag. equals and
 * hashCode are both derived from these fields, and toString returns the account name.
 */
package unnamed;

import java.util.Arrays;

public final class ScopeKey {
    public final String accountName;
    public final String packageName;
    public final boolean flag;

    /**
     * checkNotEmpty runs on the account name. The package name is the same constant for every key,
     * so two keys can differ only by account and flag.
     */
    public ScopeKey(String accountName, boolean flag) {
        ArgumentChecks.checkNotEmpty(accountName);
        this.accountName = accountName;
        ArgumentChecks.checkNotEmpty("com.google.android.gms");
        this.packageName = "com.google.android.gms";
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopeKey)) {
            return false;
        }
        ScopeKey other = (ScopeKey) obj;
        return EqualityHelpers.equal(this.accountName, other.accountName) && EqualityHelpers.equal(this.packageName, other.packageName) && EqualityHelpers.equal(null, null) && this.flag == other.flag;
    }

    @Override
    public final int hashCode() {
        // Every field besides account and flag is a constant in each key, so equal keys always
        // produce equal hashes.
        return Arrays.hashCode(new Object[]{this.accountName, this.packageName, null, Integer.valueOf(4225), Boolean.valueOf(this.flag)});
    }

    @Override
    public final String toString() {
        String str = this.accountName;
        if (str != null) {
            return str;
        }
        ArgumentChecks.checkNotNull(null);
        throw null;
    }
}
