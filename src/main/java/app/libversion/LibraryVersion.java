/*
 * Immutable value pairing a library name with a version. Equality and hash both use exactly these
 * two fields, so instances behave correctly as keys in sets and maps.
 */
package app.libversion;

import format.PathFormat;

public final class LibraryVersion {

    public final String libraryName;

    public final String version;

    /**
     * A null version is rejected here. The name is not checked, yet `equals` and `hashCode`
     * dereference it, so callers must pass a non-null name.
     */
    public LibraryVersion(String str, String str2) {
        this.libraryName = str;
        if (str2 == null) {
            throw new NullPointerException("Null version");
        }
        this.version = str2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes both field hashes; any two instances that are equal get the same value.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return PathFormat.appendAll(this.version, "}", builder);
    }
}
