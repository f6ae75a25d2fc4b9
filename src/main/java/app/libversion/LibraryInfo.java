/*
 * Builds a one-line text of library name/version pairs from a set of LibraryVersion values,
 * computed once in the constructor, and keeps the Dispatcher2 it was given.
 */
package app.libversion;

import java.util.Iterator;
import java.util.Set;

public final class LibraryInfo {

    /**
     * Built once, so later changes to the set passed in do not change it.
     */
    public final String description;

    public final Dispatcher2 source;

    public LibraryInfo(Set<LibraryVersion> set, Dispatcher2 dispatcher2) {
        this.description = joinVersions(set);
        this.source = dispatcher2;
    }

    /**
     * Follows the set's iteration order and puts a space only between entries; an empty set gives
     * "". For example, entries a/1 and b/2 give "a/1 b/2".
     */
    public static String joinVersions(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
