// Stand-in for the Yandex Mobile Ads SDK internal class yads.z71 (compile stand-in: called members only).
package yads;

public class z71 {
    public static Object a(java.util.List p0, Object p1, wz1 p2, z71 p3, yt p4, Object p5) { return null; }
    public static Object a(u71 p0, Object p1, g91 p2, android.text.method.KeyListener p3, Object p4, Object p5, Object p6, tv1 p7, Object p8) { return null; }
    public static Object a(u71 p0, wz1 p1, g91 p2, z71 p3, Object p4) { return null; }
    public static Object a(u71 p0, wz1 p1, g91 p2, z71 p3, yt p4, Object p5) { return null; }
    public static Object a(z71 p0, java.util.ArrayList p1, g91 p2, bq0 p3, wz1 p4, int p5) { return null; }
    public static Object a(z71 p0, g91 p1, sz1 p2, wz1 p3, sz1 p4, Object p5) { return null; }
    public static Object a(z71 p0, g91 p1, yt p2, u71 p3, u71 p4, int p5) { return null; }
}
