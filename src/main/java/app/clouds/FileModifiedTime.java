/*
 * Maps a File to its last-modified time; passing any other object fails the cast.
 */
package app.clouds;

import java.io.File;

public final class FileModifiedTime
        implements java.util.function.ToLongFunction {

    @Override
    public long applyAsLong(Object object) {

        return ((File) object).lastModified();
    }

}
