package app.bootstrap;

import java.io.IOException;

/** The catalog transport: fetches the body of one source. */
public interface AdSession2 {
    byte[] download(int source, RequestState request) throws IOException;
}
