// Stand-in for the Firebase JSON value object encoder context (renamed) encoding.JsonObjectEncoder (compile stand-in: called members only).
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonObjectEncoder {
    public JsonWriter jsonWriter;

    public JsonObjectEncoder(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        jsonWriter = new JsonWriter(writer);
    }

    public void encode(Object value) throws IOException {
    }

    public void finish() throws IOException {
    }
}
