// Stand-in for the Firebase JSON data encoder configuration (renamed) encoding.EncoderConfig (compile stand-in: called members only).
package encoding;

import java.util.Map;

public class EncoderConfig {
    public Map objectEncoders;
    public Map valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}
