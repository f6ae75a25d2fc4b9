/*
 * Holds per-key boolean ad flags, each with an optional number from 1 to 127, plus a 0..127
 * fallback mask and an enabled switch. parse and toStringSet convert a config to and from a set of
 * "key=0|1[:n]" strings. The same class also serves as a request token: the constructor taking
 * AppOpenManager2 stores the manager in extra, the activity WeakReference in flags, the generation
 * in mask and a show flag in enabled. runOnMain hands those values back as a CheckAndLoadTask. The
 * map methods cast flags and extra to LinkedHashMap, so they throw ClassCastException on a
 * request-token instance.
 */
package app.ads;

import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class AdRequestConfig {

    /**
     * Runs the task inline when already on the main looper, and otherwise posts it to the
     * manager's main handler. It only works on request-token instances, because flags is cast to
     * WeakReference.
     */
    public final void runOnMain() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new CheckAndLoadTask(this, (WeakReference) this.flags, this.mask, this.enabled).run();
        } else {
            AppOpenManager2.mainHandler.post(new CheckAndLoadTask(this, (WeakReference) this.flags, this.mask, this.enabled));
        }
    }

    /**
     * For a config this is a LinkedHashMap from key to Boolean; for a request token it is the
     * activity WeakReference.
     */
    public Object flags;
    public boolean enabled;
    /**
     * For a config this maps a key to an Integer from 1 to 127; for a request token it is the
     * AppOpenManager2.
     */
    public Object extra;
    /**
     * For a config this is the 0..127 fallback mask; for a request token it is the manager
     * generation.
     */
    public int mask;

    public AdRequestConfig() {
    }

    /**
     * Keys must be 1 to 80 letters, digits or underscores, and values must be non-null; other
     * entries are dropped without error, while a mask outside 0..127 throws. Entries are copied
     * into a new map, so later changes to the argument do not reach this config.
     */
    public AdRequestConfig(final boolean enable, final int registrationBitMask, final Map<String, Boolean> flags) {
        this.extra = new LinkedHashMap();
        if (registrationBitMask < 0 || registrationBitMask > 127) {
            throw new IllegalArgumentException("mask");
        }
        this.enabled = enable;
        this.mask = registrationBitMask;
        this.flags = new LinkedHashMap();
        for (final Map.Entry<String, Boolean> entry : flags.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.matches("[A-Za-z0-9_]{1,80}") && entry.getValue() != null) {
                ((LinkedHashMap) this.flags).put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Enabled with mask 0 and no flags, so isEnabled returns false for every key until a flag is
     * set.
     */
    public static AdRequestConfig default_() {
        final AdRequestConfig instance = new AdRequestConfig();
        instance.flags = new LinkedHashMap();
        instance.extra = new LinkedHashMap();
        instance.enabled = true;
        instance.mask = 0;
        return instance;
    }

    /**
     * Each entry is split at its last '=': the left part is the key, and the right part must start
     * with "1" or "0" and may carry ":n". For "promo=1:5" the flag promo becomes true and extra
     * promo becomes 5. "promo=1:0", "promo=1:x" and "promo=1:2:3" keep the flag but drop the
     * number. Entries with a bad key or another digit are skipped, and a null set gives an empty
     * config.
     */
    public static AdRequestConfig parse(final boolean enable, final int mask, final Set<String> packed) {
        final AdRequestConfig instance = new AdRequestConfig(enable, mask, Collections.emptyMap());
        if (packed != null) {
            for (final String packed2 : packed) {
                final int index = packed2.lastIndexOf(61);

                // index > 0 rejects both a missing '=' (-1) and an empty key (0).
                if (index > 0) {
                    final String substring = packed2.substring(0, index);
                    final String[] parts = packed2.substring(index + 1).split(":");
                    if (substring != null && substring.matches("[A-Za-z0-9_]{1,80}") && parts.length > 0 && (parts[0].equals("1") || parts[0].equals("0"))) {
                        instance.put2(substring, parts[0].equals("1"));
                        if (parts.length == 2) {
                            try {
                                final int n2 = Integer.parseInt(parts[1]);
                                if (n2 > 0 && n2 <= 127) {
                                    ((LinkedHashMap) instance.extra).put(substring, n2);
                                }
                            } catch (final NumberFormatException e) {}
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Sets or overwrites one flag; unlike the constructor, it throws on an invalid key instead of
     * skipping it.
     */
    public final void put2(final String key, final boolean b) {
        if (key == null || !key.matches("[A-Za-z0-9_]{1,80}")) {
            throw new IllegalArgumentException("identity");
        }
        ((LinkedHashMap) this.flags).put(key, b);
    }

    /**
     * An explicit flag for key wins over the mask; otherwise the result is whether mask and
     * this.mask share a bit. With this.mask 5 (binary 101), mask 4 gives true and mask 2 gives
     * false.
     */
    public final boolean isEnabled(int mask, final String key) {
        final Boolean b = (Boolean) ((LinkedHashMap) this.flags).get(key);
        if (b != null) {
            return b;
        }
        return (mask & this.mask) != 0x0;
    }

    /**
     * Inverse of parse: flag promo true with extra 5 becomes "promo=1:5", and without an extra it
     * becomes "promo=1". Extra values are written only for keys that also have a flag, in flag
     * insertion order.
     */
    public final LinkedHashSet toStringSet() {
        final LinkedHashMap extra = (LinkedHashMap) this.extra;
        final LinkedHashSet set = new LinkedHashSet<>();
        for (final Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.flags).entrySet()) {
            StringBuilder sb = new StringBuilder();
            sb.append((String) entry.getKey()).append("=");
            sb.append(((Boolean) entry.getValue()) ? "1" : "0");
            sb.append((extra.containsKey(entry.getKey())) ? (":" + extra.get(entry.getKey())) : "");
            set.add(sb.toString());
        }
        return set;
    }

    /**
     * Map equality ignores insertion order, so configs whose entries were added in a different
     * order still compare equal.
     */
    public final boolean equalsConfig(final AdRequestConfig adRequestConfig) {
        return adRequestConfig != null && this.enabled == adRequestConfig.enabled && this.mask == adRequestConfig.mask
                && ((LinkedHashMap) this.flags).equals((LinkedHashMap) adRequestConfig.flags)
                && ((LinkedHashMap) this.extra).equals((LinkedHashMap) adRequestConfig.extra);
    }

    /**
     * Flags pass through the validating constructor again, and extra is copied afterwards because
     * the constructor starts it empty. Both maps are new, so changing the copy leaves this config
     * unchanged.
     */
    public final AdRequestConfig copy() {
        final AdRequestConfig adRequestConfig = new AdRequestConfig(this.enabled, this.mask, (LinkedHashMap) this.flags);
        ((LinkedHashMap) adRequestConfig.extra).putAll((LinkedHashMap) this.extra);
        return adRequestConfig;
    }

    /**
     * Request-token form with no validation. AppOpenManager2 builds it with show false for the
     * Yandex load and true for the LevelPlay fallback.
     */
    public AdRequestConfig(AppOpenManager2 manager, WeakReference activityRef, final int generation, final boolean show) {
        this.extra = manager;
        this.flags = activityRef;
        this.mask = generation;
        this.enabled = show;
    }
}
