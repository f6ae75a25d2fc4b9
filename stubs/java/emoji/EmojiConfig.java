// Stand-in for the AndroidX emoji2 FontRequestEmojiCompatConfig (renamed) emoji.EmojiConfig (compile stand-in: called members only).
package emoji;

public class EmojiConfig {
    public EmojiConfig(EmojiFontLoader loader) {
    }
}
