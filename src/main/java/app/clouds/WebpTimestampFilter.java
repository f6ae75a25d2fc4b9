/*
 * Accepts file names of the form <timestamp>-anything.webp. For example, with timestamp 123456789,
 * 123456789-a.webp matches, but 12345678-a.webp and 123456789-a.png do not.
 */
package app.clouds;

import java.io.File;

public final class WebpTimestampFilter
        implements java.io.FilenameFilter {

    public final long timestamp;

    public WebpTimestampFilter(long timestamp) {

        this.timestamp =
                timestamp;
    }

    @Override
    public boolean accept(File directory,
                          String name) {

        return
                name.startsWith(
                        timestamp + "-")
                        && name.endsWith(".webp");
    }

}
