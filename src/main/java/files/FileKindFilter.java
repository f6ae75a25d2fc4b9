package files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Kind 2: leftover temporary files of the cloud caches. Kind 3: archived frames named
 * "<time>-<sha256>.webp". Kind 4: any .webp file.
 */
public final class FileKindFilter implements FilenameFilter {
    public final int kind;

    public FileKindFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File directory, String name) {
        switch (kind) {
            case 2:
                return name.endsWith(".tmp") && (name.startsWith("archive-")
                        || name.startsWith("frame-") || name.startsWith("manifest-"));
            case 3:
                return name.matches("[1-9][0-9]{8,9}-[a-f0-9]{64}\\.webp");
            default:
                return name.endsWith(".webp");
        }
    }
}
