/*
 * Builds one mission record from a JSON object and checks each value as it is read. Any rejected
 * value (coordinate frame, coordinates out of range, uncertainty, image path, date, resource key
 * or URL) stops construction with IllegalArgumentException, while missing keys raise JSONException
 * and malformed dates or URLs raise ParseException or URISyntaxException. The string keys are
 * resolved to Android string resource ids, and the source URLs are merged into one unmodifiable
 * list in insertion order without duplicates.
 */
package app.ui;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MissionInfo {

                        public final String id;
                        public final String missionName;
                        public final String dateIso;
                        public final double latitudeDeg;
                        public final double longitudeEastDeg;
                        public final String frame;
                        public final double uncertaintyMeters;
                        public final String imageAsset;
                        public final String credit;
                        /**
                         * The fields ending in Key hold resolved resource ids, not the key strings
                         * from the JSON.
                         */
                        public final int agencyNameKey;
                        public final int statusKey;
                        public final int equipmentDescriptionKey;
                        public final int purposeKey;
                        public final int captionKey;
                        public final int accuracyNoteKey;
                        public final int qualificationKey;
                        public final String licenseSourceUrl;
                        /**
                         * Holds the coordinate URL first, then the sourceURLs entries, then the
                         * license URL, each kept once at its first position.
                         */
                        public final List sourceUrls;

                        public MissionInfo(Context context, JSONObject object)
                                        throws URISyntaxException, ParseException, JSONException {

                                id = object.getString("id");
                                missionName = object.getString("missionName");
                                dateIso = object.getString("dateISO");
                                latitudeDeg = object.getDouble("latitudeDeg");
                                longitudeEastDeg = object.getDouble("longitudeEastDeg");
                                // Only the single named frame is accepted, with latitude in −90 to
                                // 90 and longitude in −180 to 180; NaN and infinities fail the
                                // isFinite checks.
                                if (!object.getString("frame")
                                                .equals("IAU_MOON_2000_PLANETOCENTRIC_EAST")
                                                || !Double.isFinite(latitudeDeg)
                                                || !Double.isFinite(longitudeEastDeg)
                                                || Math.abs(latitudeDeg) > 90
                                                || Math.abs(longitudeEastDeg) > 180) {
                                        throw new IllegalArgumentException();
                                }
                                frame = object.getString("frame");
                                uncertaintyMeters = object.getDouble("reportedUncertaintyMeters");
                                // Zero uncertainty is allowed; negative or non-finite values are
                                // rejected.
                                if (!Double.isFinite(uncertaintyMeters)
                                                || uncertaintyMeters < 0) {
                                        throw new IllegalArgumentException();
                                }
                                imageAsset = object.getString("imageAsset");
                                credit = object.getString("credit");
                                // The path must sit under the missions/images/ prefix, end in .jpg
                                // and contain no "..", so missions/images/../x.jpg is rejected.
                                if (!imageAsset.startsWith("missions/images/")
                                                || imageAsset.contains("..")
                                                || !imageAsset.endsWith(".jpg")) {
                                        throw new IllegalArgumentException();
                                }
                                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                                format.setLenient(false);
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                // The regex fixes the shape and strict parsing rejects dates that
                                // do not exist: 2023-02-30 matches the pattern but parse throws
                                // ParseException, which propagates to the caller.
                                if (!dateIso.matches("\\d{4}-\\d{2}-\\d{2}") || format.parse(dateIso) == null) {
                                        throw new IllegalArgumentException();
                                }
                                agencyNameKey =
                                                resolveStringKey(context, object.getString("agencyKey"));
                                statusKey =
                                                resolveStringKey(context, object.getString("statusKey"));
                                equipmentDescriptionKey =
                                                resolveStringKey(
                                                                context, object.getString("equipmentDescriptionKey"));
                                captionKey =
                                                resolveStringKey(context, object.getString("captionKey"));
                                accuracyNoteKey =
                                                resolveStringKey(context, object.getString("accuracyNoteKey"));
                                // The purpose key is derived from the equipment key by swapping
                                // the prefix, so mission_equipment_camera resolves
                                // mission_purpose_camera; both must exist as string resources.
                                String equipmentKey = object.getString("equipmentDescriptionKey");
                                if (!equipmentKey.startsWith("mission_equipment_")) {
                                        throw new IllegalArgumentException();
                                }
                                purposeKey =
                                                resolveStringKey(
                                                                context,
                                                                equipmentKey.replace("mission_equipment_", "mission_purpose_"));
                                String photoKey = object.getString("captionKey");
                                // Only two caption keys are accepted, and the prelanding one
                                // selects the prelanding qualification text while the other
                                // selects the historical one.
                                if (!photoKey.equals("mission_image_wac_historical")
                                                && !photoKey.equals("mission_image_wac_prelanding")) {
                                        throw new IllegalArgumentException();
                                }
                                qualificationKey =
                                                resolveStringKey(
                                                                context,
                                                                photoKey.equals("mission_image_wac_prelanding")
                                                                ? "mission_photo_qualification_prelanding"
                                                                : "mission_photo_qualification_historical");
                                LinkedHashSet sources = new LinkedHashSet<>();
                                addValidatedUrl(sources, object.getString("coordinateSourceURL"));
                                JSONArray urls = object.getJSONArray("sourceURLs");
                                // More than 16 source URLs are rejected before any of them is
                                // read.
                                if (urls.length() > 16) {
                                        throw new IllegalArgumentException();
                                }
                                for (int i = 0; i < urls.length(); i++) {
                                        addValidatedUrl(sources, urls.getString(i));
                                }
                                licenseSourceUrl = object.getString("licenseSourceURL");
                                addValidatedUrl(sources, licenseSourceUrl);
                                sourceUrls = Collections.unmodifiableList(new ArrayList<>(sources));
                        }

                        /**
                         * The URI constructor throws URISyntaxException on malformed text before
                         * the checks run. The value must then be at most 2048 characters, use a
                         * scheme that is exactly "https" in lower case, have a host and carry no
                         * user info; a duplicate value leaves the set unchanged.
                         */
                        public static void addValidatedUrl(LinkedHashSet target, String value)
                                        throws URISyntaxException {

                                URI uri = new URI(value);
                                if (value.length() > 2048
                                                || !"https".equals(uri.getScheme())
                                                || uri.getHost() == null
                                                || uri.getUserInfo() != null) {
                                        throw new IllegalArgumentException();
                                }
                                target.add(value);
                        }

                        public static int resolveStringKey(Context context, String key) {

                                // The key must be mission_ followed by lowercase letters or
                                // underscores only, so digits or capitals are rejected before any
                                // lookup.
                                if (!key.matches("mission_[a-z_]+")) throw new IllegalArgumentException();
                                int id = context.getResources().getIdentifier(
                                                key, "string", context.getPackageName());
                                // getIdentifier returns 0 when no such string resource exists, and
                                // that case becomes an exception rather than a stored id.
                                if (id == 0) throw new IllegalArgumentException();
                                return id;
                        }
}
