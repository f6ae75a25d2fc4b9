/*
 * Builds three read-only maps from store product ids to billing types, "subs" or "inapp", keeping
 * insertion order.
 */
package app.clouds;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Store product identifiers mapped to their billing product types. */
public abstract class ProductCatalog {

    public static final Map<String, String> wallpaperProducts;
    public static final Map<String, String> noAdsProducts;
    public static final Map<String, String> allProducts;

    static {
        Map<String, String> wallpaper =
                new LinkedHashMap<>();
        wallpaper.put(
                "3dearthandmoon.1monthsubscription",
                "subs");
        wallpaper.put(
                "earthmoon.live.wallpapers",
                "inapp");
        // The wallpaper entries are copied before the no-ads entries are merged in, so this map
        // holds only the two wallpaper products.
        wallpaperProducts =
                Collections.unmodifiableMap(
                        new LinkedHashMap<>(wallpaper));
        Map<String, String> noAds =
                new LinkedHashMap<>();
        noAds.put(
                "earthmoon_noads_weekly",
                "subs");
        noAds.put(
                "earthmoon_noads_annual",
                "subs");
        noAds.put(
                "earthmoon_noads_lifetime",
                "inapp");
        noAdsProducts =
                Collections.unmodifiableMap(noAds);
        // The builder is changed after its copy was taken, so allProducts holds all five entries
        // with the wallpaper products first. The no-ads map itself stays unchanged.
        wallpaper.putAll(noAds);
        allProducts =
                Collections.unmodifiableMap(wallpaper);
    }
}
