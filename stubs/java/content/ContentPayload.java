// Stand-in for the AndroidX ContentInfoCompat (renamed) content.ContentPayload (compile stand-in: called members only).
package content;

public class ContentPayload {
    public ContentPayload(compat.OrbitPrefs compat) {
    }
}
