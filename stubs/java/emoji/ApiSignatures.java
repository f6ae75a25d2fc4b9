// Stand-in for the AndroidX emoji2 DefaultEmojiCompatConfig API 28 helper (renamed) emoji.ApiSignatures (compile stand-in: called members only).
package emoji;

public class ApiSignatures extends signatures.LegacySignatures {
    public ApiSignatures(int kind) {
        super(kind);
    }
}
