package app.bootstrap;

import java.io.IOException;
import java.io.InputStream;

/** Opens a new stream for the caller to close. */
public interface InputOpener {
    InputStream open() throws IOException;
}
