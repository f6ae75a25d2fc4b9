// Stand-in for the okio Buffer (R8-renamed) kf.ByteStringWriter (compile stand-in: called members only).
package kf;

public class ByteStringWriter {
    public Object buffer;

    public void writeByte(int value) {
    }

    public void writeString(String value) {
    }

    public byte[] toByteArray(Object buffer) {
        return new byte[0];
    }
}
