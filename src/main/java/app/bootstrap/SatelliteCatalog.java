/*
 * Keeps a fixed, in-memory catalogue of known spacecraft and the rules that describe any other
 * tracked object from its name alone. Seven public arrays act as parallel tables indexed by a
 * family number from 1 to 32, with index 0 left null. The static block builds one RequestSpec per
 * known id from those tables and freezes them into the sorted catalog map. resolveEntry, findById
 * and listAll read that map; for ids not in it, resolveEntry picks a family from name prefixes and
 * fills a sixteen-slot field row from the same tables. photoFor and listNonGeneric work only from
 * the family number a spec carries.
 */
package app.bootstrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import text.PathFormat;

/**
 * Only static members are declared, and abstract stops anyone creating an instance directly, so
 * the class is used purely through its static tables and methods.
 */
public abstract class SatelliteCatalog {
	/**
	 * Model description per family, copied by resolveEntry into slot 13 of a field row, except
	 * that it writes its own text for families 22, 25 and 27. Each of the seven family tables has
	 * 33 elements, so every family from 1 to 32 is a valid index into all of them. The null at
	 * index 0 matches no family that resolveEntry produces. Entries 1 and 2 hold identical text,
	 * so two families can share a description while keeping separate models.
	 */
	public static final String[] descriptions = new String[] {null,
		"Detailed exterior adapted from NASA VTAD geometry and diffuse textures",
		"Detailed exterior adapted from NASA VTAD geometry and diffuse textures",
		"T arrangement of three pressurized modules, docking hub and six flexible solar wings",
		"Long tapered telescope barrel, large front aperture, rear bus and two solar wings",
		"Long telescope tube, three mirror apertures, broad service module and two three-panel solar wings; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Squat bus with large square LAT instrument stack, two opposing rectangular solar wings",
		"Large rectangular BAT coded-mask plane, two co-aligned telescope tubes and twin solar wings",
		"10m open deployable mast, separate paired optics head and detector bus, one solar wing; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Three cylindrical mirror modules and aperture rings, detector bus, separate array with segmented cells, deployed3.7m covered triangular boom and support deck; exterior geometry approximate",
		"NASA Terra source geometry: single articulated solar wing, detailed body and instrument assemblies. Source base colours retained; two missing external texture maps omitted.",
		"Tall bus, single solar wing, deployed high-gain dish and sensor side",
		"Tall instrument bus with a single long solar wing and microwave limb antenna",
		"Bus with instrument cylinders, one four-panel solar wing and downlink antenna",
		"12m long SAR antenna, central bus and two 10m solar wings; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Compact bus, protruding multispectral telescope and single segmented solar wing; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Box bus, single rectangular solar wing, ocean-imager stack and deployed altimeter dish; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Cylindrical bus, one segmented solar wing and protruding instrument platforms; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Tall rectangular bus, one wide solar wing and round scan instruments; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Large square bus, long single solar wing, high-gain dish and instrument deck",
		"Spin-stabilized cylindrical drum with dark cell-covered exterior and axial antenna; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Three-axis box bus, two opposing solar wings, upper optical imager assembly; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Two-panel opposing solar wings, articulated triangular array yokes, thermal blankets and ribbed radiators, nadir antenna deck with individual feed elements and deployed auxiliary booms",
		"Tall FOC bus, large planar circular L-band patch antenna, smaller hexagonal SAR antenna, ribbed radiator, solar drive joints and segmented deployed wings; sensor and telemetry housings",
		"Typical GLONASS-M pressurized body, two solar wings and navigation antennas; exact generation unknown; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Typical BeiDou-3 MEO bus, two segmented wings and nadir navigation antennas; exact bus unknown; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Typical geosynchronous BeiDou bus, two wings and large dish reflector; exact bus unknown; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Flat rectangular bus, one long narrow deployable solar sail and antenna face; unverified craft labelled typical",
		"Flat bus, one solar sail and inter-satellite optical terminal housings; unverified generation labelled typical",
		"Wider flat bus, two opposing solar wings, edge optical terminals; optimized V2/DTC details not asserted",
		"Compact thermal-coated bus, ribbed radiator, solar drive joints, opposing cell-segmented wings, four round nadir antenna assemblies and sensor housing; internal architecture and exact feed configuration unknown",
		"Box bus with twin solar wings, large nadir L-band antenna and crosslink antenna housings; individual solar cells/frames, array panel hinges, curved reflector surfaces and finer curved structural elements. Approximate proportions and fittings.",
		"Neutral grey bus only. Geometry is unknown, not a claimed physical reconstruction"
	};
	/**
	 * Relative model path per family, copied into slot 1 of each field row. The GPS branch of
	 * resolveEntry does not read index 22 here; it builds paths such as orbit/gps-iir/model.eom
	 * from a folder name instead. Catalogued GPS entries still use index 22 from this table.
	 */
	public static final String[] modelPaths = new String[] {null, "orbit/iss/model.eom", "orbit/hubble/model.eom", "orbit/tiangong/model.eom", "orbit/chandra/model.eom", "orbit/xmm/model.eom", "orbit/fermi/model.eom", "orbit/swift/model.eom", "orbit/nustar/model.eom", "orbit/ixpe/model.eom", "orbit/terra/model.eom", "orbit/aqua/model.eom", "orbit/aura/model.eom", "orbit/landsat/model.eom", "orbit/sentinel1/model.eom", "orbit/sentinel2/model.eom", "orbit/sentinel3/model.eom", "orbit/noaa-poes/model.eom", "orbit/jpss/model.eom", "orbit/goes-r/model.eom", "orbit/meteosat-msg/model.eom", "orbit/meteosat-mtg/model.eom", "orbit/gps/model.eom", "orbit/galileo/model.eom", "orbit/glonass/model.eom", "orbit/beidou-meo/model.eom", "orbit/beidou-geo/model.eom", "orbit/starlink-v1/model.eom", "orbit/starlink-v1-5/model.eom", "orbit/starlink-v2mini/model.eom", "orbit/oneweb/model.eom", "orbit/iridium-next/model.eom", "orbit/generic/model.eom"};
	/**
	 * Reference image path per family, copied into slot 9. Families 27, 28, 29, 31 and 32 hold
	 * null, so photoFor returns null for them and fallback specs of those families carry no image.
	 * The paths mix .jpg and .png endings, so code reading them must not assume one image format.
	 */
	public static final String[] referencePhotos = new String[] {null, "orbit/iss/photo.jpg", "orbit/hubble/photo.jpg", "orbit/tiangong/reference.jpg", "orbit/chandra/reference.jpg", "orbit/xmm/reference.jpg", "orbit/fermi/reference.jpg", "orbit/swift/reference.png", "orbit/nustar/reference.jpg", "orbit/ixpe/reference.jpg", "orbit/terra/reference.jpg", "orbit/aqua/reference.jpg", "orbit/aura/reference.jpg", "orbit/landsat/reference.png", "orbit/sentinel1/reference.jpg", "orbit/sentinel2/reference.jpg", "orbit/sentinel3/reference.png", "orbit/noaa-poes/reference.jpg", "orbit/jpss/reference.png", "orbit/goes-r/reference.jpg", "orbit/meteosat-msg/reference.jpg", "orbit/meteosat-mtg/reference.jpg", "orbit/gps/reference.jpg", "orbit/galileo/reference.jpg", "orbit/glonass/reference.jpg", "orbit/beidou-meo/reference.jpg", "orbit/beidou-geo/reference.jpg", null, null, null, "orbit/oneweb/reference.jpg", null, null};

	/** The asset photo of the object's family, or null when the family has none. */
	public static String photoFor(RequestSpec spec) {
		// A null spec is treated as family 0, which the range test on the next line rejects, so
		// the method never dereferences null.
		int family = spec == null ? 0 : spec.family;
		// The bounds test turns any family outside 1 to 32 into null instead of an
		// ArrayIndexOutOfBoundsException. Inside the range the table entry itself may still be
		// null. For example, family 27 gives null and family 14 gives
		// orbit/sentinel1/reference.jpg. The answer comes from the family table, not from slot 9
		// of the spec's own row.
		return family > 0 && family < referencePhotos.length ? referencePhotos[family] : null;
	}
	/**
	 * Image credit per family, copied into slot 10 beside the image path in slot 9. Index k here
	 * belongs to referencePhotos[k], so the two tables must change together. Families 27 to 29, 31
	 * and 32 hold null, matching their null images. For GPS generations 1 to 3, resolveEntry
	 * replaces this with a fixed credit string.
	 */
	public static final String[] credits = new String[] {null, "NASA/JSC; STS-110 crew", "NASA; STS-125 crew", "China Manned Space Engineering Office", "NASA/JPL-Caltech", "R. Valen, ESA/XMM-Newton, CC BY-SA 3.0 IGO", "NASA's Scientific Visualization Studio - NASA's Goddard Space Flight Center/CI Lab", "NASA E/PO, Sonoma State University/Mira Callan", "NASA/JPL-Caltech", "NASA", "NASA/JPL-Caltech", "NASA/JPL-Caltech", "NASA/JPL-Caltech", "NASA's Goddard Space Flight Center Conceptual Image Lab", "lenswright", "lenswright", "orbitsketcher", "NASA/Vandenberg AFB", "NASA", "NASA/GSFC", "ESA_events", "European Space Agency", "U.S. Air Force", "European Space Agency", "expoviewer", "harborlens", "harborlens; BeiDou constellation exhibit (GEO/IGSO)", null, null, null, "NASA/Tess Morrow; early 2017 concept mockup", null, null};
	/**
	 * Date string per family, copied into slot 11 beside the image and credit, or null where none
	 * is recorded. The GPS branch of resolveEntry reads index 22 only for generation 0 and leaves
	 * slot 11 null for generations 1 to 3.
	 */
	public static final String[] launchDates = new String[] {null, "2002-04-09", "2009-05-13", "2023-06-02", null, null, null, null, null, "2021-10-25", null, null, null, "2011-10-05", null, null, "2016-02-16", "2008-11-11", null, null, "2015-06-08", "2019-03-12", "2010-08-25", "2013-08-13", "2011-03-05", "2022-12-13", "2022-12-13", null, null, null, "2017-03-16", null, null};
	/**
	 * Media kind per family (photo, illustration or mockup), copied into slot 14. It is null at
	 * exactly the indexes where referencePhotos is null (27, 28, 29, 31 and 32), so a kind is
	 * never recorded without an image. The GPS branch ignores this table and always writes
	 * illustration.
	 */
	public static final String[] mediaKinds = new String[] {null, "photo", "photo", "photo", "illustration", "illustration", "illustration", "illustration", "illustration", "illustration", "illustration", "illustration", "illustration", "illustration", "mockup", "mockup", "illustration", "photo", "illustration", "photo", "photo", "illustration", "illustration", "photo", "mockup", "mockup", "mockup", null, null, null, "mockup", null, null};
	/**
	 * Source links per family. Entries 1 to 26 and 30 each hold a pair of links, and 27 to 29, 31
	 * and 32 hold empty arrays. Index 0 is null rather than empty, so iterating sourceLinks[0]
	 * would throw NullPointerException. resolveEntry never produces family 0, and it appends these
	 * links after dataUrl, skipping any link already present.
	 */
	public static final String[][] sourceLinks = new String[][] {null, new String[] {"https://images-assets.nasa.gov/image/s110e5075/s110e5075~medium.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-assets.nasa.gov/image/GSFC_20171208_Archive_e002151/GSFC_20171208_Archive_e002151~medium.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:Rear_view_of_Tiangong_Space_Station.jpg", "https://creativecommons.org/licenses/by/4.0"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18166", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:Artist_rendering_of_the_XMM-Newton_telescope.jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}, new String[] {"https://commons.wikimedia.org/wiki/File:Fermi_Spacecraft_Animations_2025_(SVS14881).jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:Swift_Observatory_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA15265", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:IXPE-artist-rendition.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA04498", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18156", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18178", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:LDCM_Landsat_8_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:Sentinel_1-IMG_5874-white.jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}, new String[] {"https://commons.wikimedia.org/wiki/File:Sentinel_2-IMG_5873-white_(crop).jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}, new String[] {"https://commons.wikimedia.org/wiki/File:Sentinel-3_spacecraft_model.svg", "https://creativecommons.org/licenses/by/4.0"}, new String[] {"https://commons.wikimedia.org/wiki/File:NOAA-N%27_satellite_in_Vandenberg_AFB_clean_room.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:Suomi_NPP_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://images-api.nasa.gov/search?media_type=image&nasa_id=GSFC_20171208_Archive_e000098", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[] {"https://commons.wikimedia.org/wiki/File:MSG-4_satellite_being_prepared_for_launch.jpg", "https://creativecommons.org/licenses/by-sa/2.0"}, new String[] {"https://commons.wikimedia.org/wiki/File:Meteosat_Third_Generation_ESA418057_(MTG-I_cropped).jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}, new String[] {"https://commons.wikimedia.org/wiki/File:GPS_Block_IIIA.jpg", "https://www.dvidshub.net/about/copyright"}, new String[] {"https://commons.wikimedia.org/wiki/File:Galileo_satellite_in_LEAF_for_acoustic_testing_ESA295941.jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}, new String[] {"https://commons.wikimedia.org/wiki/File:Glonass-M_small._CeBIT_2011_Samstag_PD_110.jpg", "https://creativecommons.org/licenses/by-sa/3.0"}, new String[] {"https://commons.wikimedia.org/wiki/File:Beidou-3_Satellite_Mockup.jpg", "https://creativecommons.org/licenses/by-sa/4.0"}, new String[] {"https://commons.wikimedia.org/wiki/File:HK_WCN_%E7%81%A3%E4%BB%94%E5%8C%97_Wan_Chai_North_%E9%A6%99%E6%B8%AF%E6%9C%83%E5%B1%95_HKCEC_%E5%89%B5%E7%A7%91%E5%8D%9A%E8%A6%BD_InnoTech_Expo_%E5%8C%97%E6%96%97%E8%A1%9E%E6%98%9F%E5%B0%8E%E8%88%AA%E7%B3%BB%E7%B5%B1_BeiDou_Navigation_Satellite_System_IGSO_GEO_December_2022_Px3_02.jpg", "https://creativecommons.org/licenses/by-sa/4.0"}, new String[0], new String[0], new String[0], new String[] {"https://commons.wikimedia.org/wiki/File:KSC-20170316-PH_KLS01_0007~orig.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}, new String[0], new String[0]};
	/**
	 * Known specs keyed by catalogue id in ascending order. The field is assigned once, at the end
	 * of the static block, as an unmodifiable view, so callers cannot add or remove entries. The
	 * stored specs are shared: resolveEntry hands them out as they are, while listAll and findById
	 * return rebuilt ones.
	 */
	public static final SortedMap<Integer, RequestSpec> catalog;

	/**
	 * Rebuilds one RequestSpec per catalogued entry and returns them in ascending id order,
	 * because catalog is a sorted map.
	 */
	public static List<RequestSpec> listAll() {
		// Collects into a private list first, so the returned wrapper is the only reference
		// callers get.
		List<RequestSpec> result = new ArrayList<RequestSpec>();
		// Keep this argument order the same as in findById and in the constructor calls in
		// resolveEntry.
		for (RequestSpec spec : catalog.values()) result.add(new RequestSpec(spec.noradId, spec.categoryMask, spec.family, spec.generation, spec.toArray(), spec.links, spec.referenceOnly));
		// Callers get a read-only list; add, remove and set throw UnsupportedOperationException,
		// so a caller that wants to filter or sort must copy it first.
		return Collections.unmodifiableList(result);
	}

	/**
	 * Unlike listAll, this returns the active Catalog's own spec objects rather than rebuilt ones,
	 * in the order that catalog's entries iterate.
	 */
	public static List<RequestSpec> listNonGeneric(final Catalog activeCatalog) {
		// With no active catalog it falls back to every built-in entry in id order. That path
		// needs no family-32 filter, because the static block stores no family-32 spec.
		if (activeCatalog == null) return listAll();
		List<RequestSpec> result = new ArrayList<RequestSpec>();
		// Drops entries of the generic family 32, which Catalog.build also leaves out of the
		// drawn objects.
		for (RequestSpec spec : activeCatalog.entries) if (spec.family != 32) result.add(spec);
		// The result is read-only, and it is empty when entries is empty or every entry is family
		// 32.
		return Collections.unmodifiableList(result);
	}

	/**
	 * Returns the catalogued entry for id if there is one; otherwise builds an entry from the name
	 * prefix, the sourceMask code and the data URL. name must not be null. dataUrl is read
	 * only for IRIDIUM names and always becomes the first source. sourceMask works as a code
	 * here. A value of 4 forces the STARLINK family. A value of 32 lets a COSMOS name count as
	 * GLONASS. Any value reaching the fallback is kept as the object's code.
	 */
	public static RequestSpec resolveEntry(final int id, final int sourceMask, final String name, final String dataUrl) {
		// A catalogued id takes priority over everything else: its stored spec is returned
		// unchanged, and name, sourceMask and dataUrl are never read. For example,
		// resolveEntry(25544, 0, "X", null) returns the id-25544 entry. Because that stored object
		// is returned as is, changes made to it are seen by every later caller.
		final RequestSpec known = catalog.get(id);
		if (known != null) return known;
		// Upper-casing with the root locale keeps the prefix tests independent of the device
		// locale. Under a Turkish locale, for instance, a lowercase i would otherwise turn into a
		// dotted capital and miss the prefixes below.
		final String upper = name.toUpperCase(Locale.ROOT);
		// Objects missing from the catalogue are classified by their name prefix.
		final int categoryMask;
		final int family;
		final String operator;
		final String purpose;
		final String country;
		// This is tested first, so sourceMask 4 wins even over names that would match a later
		// prefix. A name "GPS BIIR-2" with sourceMask 4 comes out as family 27, category 4. Apart
		// from this test, sourceMask is read only by the COSMOS clause and the fallback.
		if (upper.startsWith("STARLINK") || sourceMask == 4) {
			operator = "SpaceX";
			categoryMask = 4;
			family = 27;
			purpose = "Broadband communications";
			country = "United States";
		} else if (upper.startsWith("ONEWEB")) {
			operator = "Eutelsat OneWeb";
			categoryMask = 64;
			family = 30;
			purpose = "Broadband communications";
			country = null;
		} else if (upper.startsWith("IRIDIUM") && dataUrl.contains("iridium-NEXT")) {
			operator = "Iridium";
			categoryMask = 64;
			family = 31;
			purpose = "Mobile satellite communications";
			country = "United States";
		} else if (upper.startsWith("GPS") || upper.startsWith("NAVSTAR")) {
			operator = "US Space Force";
			categoryMask = 32;
			family = 22;
			purpose = "Positioning, navigation and timing";
			country = "United States";
		} else if (upper.startsWith("GALILEO") || upper.startsWith("GSAT")) {
			operator = "European Union";
			categoryMask = 32;
			family = 23;
			purpose = "Positioning, navigation and timing";
			country = null;
		} else if (upper.startsWith("GLONASS") || (upper.startsWith("COSMOS") && sourceMask == 32)) {
			operator = "Russian Federation";
			categoryMask = 32;
			family = 24;
			purpose = "Positioning, navigation and timing";
			country = "Russia";
		} else if (upper.startsWith("BEIDOU") || upper.startsWith("BD-")) {
			operator = "BeiDou Navigation Satellite System";
			categoryMask = 32;
			// matches must cover the whole string, so the pattern is wrapped in .* on both sides.
			// "BEIDOU-3 G3 (C61)" contains " G3", giving 26. "BEIDOU-3 M1 (C19)" has neither IGSO
			// nor a space or hyphen followed by G and digits, giving 25.
			family = upper.contains("IGSO") || upper.matches(".*[ -]G[0-9]+.*") ? 26 : 25;
			purpose = "Positioning, navigation and timing";
			country = "China";
		} else if (upper.startsWith("SENTINEL-1")) {
			operator = "ESA";
			categoryMask = 8;
			family = 14;
			purpose = null;
			country = null;
		} else if (upper.startsWith("SENTINEL-2")) {
			operator = "ESA";
			categoryMask = 8;
			family = 15;
			purpose = null;
			country = null;
		} else if (upper.startsWith("SENTINEL-3")) {
			operator = "ESA / EUMETSAT";
			categoryMask = 8;
			family = 16;
			purpose = null;
			country = null;
		} else if (upper.startsWith("LANDSAT")) {
			operator = "USGS";
			categoryMask = 8;
			family = 13;
			purpose = null;
			country = "United States";
		} else if (upper.startsWith("NOAA") || upper.startsWith("JPSS") || upper.contains("SUOMI")) {
			operator = "NOAA";
			categoryMask = 16;
			// "NOAA 20 (JPSS-1)" contains JPSS and becomes family 18. "NOAA 19" contains neither
			// word and becomes family 17.
			family = upper.contains("JPSS") || upper.contains("SUOMI") ? 18 : 17;
			purpose = null;
			country = "United States";
		} else if (upper.startsWith("GOES")) {
			operator = "NOAA";
			categoryMask = 16;
			family = 19;
			purpose = null;
			country = "United States";
		} else if (upper.startsWith("METEOSAT") || upper.startsWith("MSG") || upper.startsWith("MTG")) {
			operator = "EUMETSAT";
			categoryMask = 16;
			// Only the MTG prefix gives family 21. "METEOSAT 12 (MTG-I1)" starts with METEOSAT and
			// therefore gets family 20. Id 54743 reaches family 21 only through its catalogued
			// entry.
			family = upper.startsWith("MTG") ? 21 : 20;
			purpose = null;
			country = null;
		} else {
			operator = null;
			categoryMask = sourceMask;
			family = 32;
			purpose = null;
			country = null;
		}
		// Family 22 returns from inside this block, so the shared description, source and
		// constructor steps below never run for it.
		if (family == 22) {
			// GPS blocks pick their own model folder and archive reference image.
			final String normalized = name.toUpperCase(Locale.ROOT);
			String folder;
			// These start as the table values for family 22. The last branch, generation 0, keeps
			// all three; generations 1 to 3 replace the description at once and the image and
			// credit further down.
			String description = descriptions[22];
			String image = referencePhotos[22];
			String credit = credits[22];
			// The date starts null and is filled only for generation 0, so slot 11 is null for the
			// named GPS blocks.
			String launchDate = null;
			boolean referenceOnly;
			int generation;
			// Each prefix pair picks a folder, a description and a generation number. The numbers
			// are 1 for IIF, 2 for IIR and 3 for IIR(M), which is not the order the branches
			// appear in. "GPS IIF-10" gives folder gps-iif and generation 1.
			if (normalized.startsWith("GPS BIIF-") || normalized.startsWith("GPS IIF-")) {
				folder = "gps-iif";
				description = "GPS Block IIF representative: compact bus, two opposing three-panel wings, broad antenna plates and auxiliary antennas";
				generation = 1;
				referenceOnly = false;
			} else if (normalized.startsWith("GPS BIIRM-") || normalized.startsWith("GPS IIR(M)-")) {
				folder = "gps-iirm";
				description = "GPS Block IIR(M) exterior family representative: thermal bus, two-panel wings, nadir horns and auxiliary antenna grids; internal signal upgrades not modelled";
				generation = 3;
				referenceOnly = false;
			} else if (normalized.startsWith("GPS BIIR-") || normalized.startsWith("GPS IIR-")) {
				folder = "gps-iir";
				description = "GPS Block IIR representative: thermal bus, two-panel wings, nadir horns and auxiliary antenna grids";
				generation = 2;
				referenceOnly = false;
			} else {
				folder = "gps";
				generation = 0;
				referenceOnly = !normalized.startsWith("GPS BIII-") && !normalized.startsWith("GPS III-");
			}
			// The archive file name follows the generation: 1 gives IIF.jpg, 2 gives IIR_2.jpg, 3
			// gives IIR-M_2.jpg, and generation 0 gets none.
			String archiveImage;
			if (generation == 1) {
				archiveImage = "IIF.jpg";
			} else if (generation == 2) {
				archiveImage = "IIR_2.jpg";
			} else if (generation == 3) {
				archiveImage = "IIR-M_2.jpg";
			} else {
				archiveImage = null;
			}
			// Generations 1 to 3 get an image path built from the folder, for example
			// orbit/gps-iirm/reference.jpg for generation 3, plus a fixed credit. Generation 0
			// keeps the table image and credit and takes the table date.
			if (generation != 0) {
				image = PathFormat.concat("orbit/", folder, "/reference.jpg");
				credit = "United States Government";
			} else {
				launchDate = launchDates[22];
			}
			// Links are added in a fixed order: dataUrl, two fixed pages, and, for generations 1
			// to 3, the archive page joined with the file name. Generation 2 therefore yields four
			// links ending in IIR_2.jpg, and generation 0 yields three. Unlike the shared tail,
			// nothing here is de-duplicated, and sourceLinks[22] is not used.
			List<String> gpsSources = new ArrayList<String>();
			gpsSources.add(dataUrl);
			gpsSources.add("https://www.gps.gov/space-segment");
			gpsSources.add("https://archive.gps.gov/multimedia/images/");
			if (archiveImage != null) gpsSources.add("https://archive.gps.gov/multimedia/images/".concat(archiveImage));
			// Category 32 and family 22 are written as constants whatever the name was. The row
			// holds the fixed purpose, operator and country texts, null in slots 4, 6 and 7,
			// unknown in slot 8, typical in slot 12, illustration in slot 14 and the string true
			// in slot 15.
			return new RequestSpec(id, 32, 22, generation, new String[] {name, PathFormat.concat("orbit/", folder, "/model.eom"), "Positioning, navigation and timing", "US Space Force", null, "United States", null, null, "unknown", image, credit, launchDate, "typical", description, "illustration", "true"}, gpsSources.toArray(new String[0]), referenceOnly);
		}
		// Families 25 and 27 get text stating that the exact generation is unknown; every other
		// family reaching here takes descriptions[family]. Those families are 13 to 21, 23 to 27
		// and 30 to 32.
		final String description = family == 25 ? "Typical BeiDou MEO spacecraft; orbit class and exact generation of this NORAD object are unknown" : family == 27 ? "Typical Starlink flat bus and solar sail; exact generation of this NORAD object is unknown" : descriptions[family];
		// The source list always starts with dataUrl, before any table link.
		final List<String> sources = new ArrayList<String>();
		sources.add(dataUrl);
		// Each table link is skipped if it is already in the list, so a dataUrl equal to one of
		// them appears only once. For families 27, 31 and 32 the table array is empty, so the list
		// holds only dataUrl.
		for (String source : sourceLinks[family]) if (!sources.contains(source)) sources.add(source);
		// Only family 26 gets this extra link, and it is appended after the table links; family 25
		// gets only its table links.
		if (family == 26) sources.add("https://igs.org/mgex/constellations/");
		// Generation is always 0 on this path, and slot 15 is always the string true. Slot 12 is
		// unknown for family 32 and typical otherwise. referenceOnly is true for families 23 to 27
		// and 30, and false for 13 to 21, 31 and 32.
		return new RequestSpec(id, categoryMask, family, 0, new String[] {name, modelPaths[family], purpose, operator, null, country, null, null, "unknown", referencePhotos[family], credits[family], launchDates[family], family == 32 ? "unknown" : "typical", description, mediaKinds[family], "true"}, sources.toArray(new String[0]), family == 27 || family == 23 || family == 24 || family == 25 || family == 26 || family == 30);
	}

	/**
	 * Unlike resolveEntry, an unknown id has no name-based fallback here and yields null.
	 * findById(55473) returns null because no entry uses that key.
	 */
	public static RequestSpec findById(final int id) {
		RequestSpec spec = catalog.get(id);
		// The spec is rebuilt with the same argument order as in listAll, so callers receive a
		// separate object rather than the stored one.
		return spec == null ? null : new RequestSpec(spec.noradId, spec.categoryMask, spec.family, spec.generation, spec.toArray(), spec.links, spec.referenceOnly);
	}

	static {
		// A TreeMap sorts by id, so catalog.values() iterates in ascending id order, which gives
		// listAll its order; the order of the puts below does not matter. A repeated key would
		// silently replace the earlier spec. This block reads the family tables, so it must stay
		// below their declarations.
		TreeMap<Integer, RequestSpec> map = new TreeMap<Integer, RequestSpec>();
// Field rows have sixteen slots: 0 name, 1 model path, 2 purpose, 3 operator, 4 a list of further
// organisations or null, 5 country, 6 a date or null, 7 a size text or null, 8 a status word such
// as active, retired or unknown, 9 image, 10 credit, 11 the family date, 12 a word such as
// authentic, simplified, source or typical, 13 description, 14 media kind, and 15 the string true
// or false. The key and the first constructor argument must match, because findById and listAll
// rebuild from the spec's own id.
map.put(25544, new RequestSpec(25544, 1, 1, new String[] {"ISS (ZARYA)", modelPaths[1], "Crewed orbital laboratory", "International Space Station partnership", "NASA; Roscosmos; ESA; JAXA; CSA", "International", "1998-11-20", "109 m truss span; 73 m solar array span", "active", referencePhotos[1], credits[1], "2002-04-09", "authentic", descriptions[1], mediaKinds[1], "false"}, new String[]{"https://science.nasa.gov/resource/international-space-station-3d-model/", "https://www.nasa.gov/international-space-station/", "https://images-assets.nasa.gov/image/s110e5075/s110e5075~medium.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Every table-derived slot reads index 2, so this entry follows any change to family 2's tables.
// Slot 12 is authentic here, as in the entry above, while most later entries use typical.
map.put(20580, new RequestSpec(20580, 2, 2, new String[] {"Hubble Space Telescope", modelPaths[2], "Visible-light, ultraviolet and near-infrared astronomy", "NASA", "ESA", "United States", "1990-04-24", "13.2 m length; 4.2 m maximum diameter", "active", referencePhotos[2], credits[2], "2009-05-13", "authentic", descriptions[2], mediaKinds[2], "false"}, new String[]{"https://science.nasa.gov/mission/hubble/", "https://science.nasa.gov/mission/hubble/observatory/design/instruments/", "https://images-assets.nasa.gov/image/GSFC_20171208_Archive_e002151/GSFC_20171208_Archive_e002151~medium.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Slots 4 and 7 may be null in catalogued rows too. Slot 12 is simplified for this family.
map.put(48274, new RequestSpec(48274, 1, 3, new String[] {"Tiangong (Tianhe)", modelPaths[3], "Crewed orbital laboratory", "CMSA", null, "China", "2021-04-29", null, "active", referencePhotos[3], credits[3], "2023-06-02", "simplified", descriptions[3], mediaKinds[3], "false"}, new String[]{"https://www.cnsa.gov.cn/english/n6465652/n6465653/c6840959/content.html", "https://english.www.gov.cn/news/topnews/202208/15/content_WS62fa3750c6d02e533532f2f2.html", "https://commons.wikimedia.org/wiki/File:Rear_view_of_Tiangong_Space_Station.jpg", "https://creativecommons.org/licenses/by/4.0"}));

// Slot 13 is a literal text rather than descriptions[4], and slot 11 takes launchDates[4], which
// is null. A catalogued row may therefore override any table slot. This entry lists five links, so
// the links array has no fixed length.
map.put(25867, new RequestSpec(25867, 2, 4, new String[] {"Chandra X-ray Observatory", modelPaths[4], "X-ray astronomy", "NASA", "Smithsonian Astrophysical Observatory", "United States", "1999-07-23", null, "active", referencePhotos[4], credits[4], null, "source", "Original NASA geometry and source textures; diffuse materials adapted for mobile rendering", mediaKinds[4], "false"}, new String[]{"https://science.nasa.gov/3d-resources/chandra-x-ray-observatory/", "https://science.nasa.gov/mission/chandra/", "https://chandra.harvard.edu/about/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18166", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Only three links here, against four for most neighbours; code reading the links must not assume
// a count.
map.put(25989, new RequestSpec(25989, 2, 5, new String[] {"XMM-Newton", modelPaths[5], "X-ray spectroscopy and astronomy", "ESA", "NASA", "Europe", "1999-12-10", "10 m length; 16 m deployed solar span", "active", referencePhotos[5], credits[5], null, "simplified", descriptions[5], mediaKinds[5], "false"}, new String[]{"https://www.esa.int/Science_Exploration/Space_Science/XMM-Newton/XMM-Newton_factsheet", "https://commons.wikimedia.org/wiki/File:Artist_rendering_of_the_XMM-Newton_telescope.jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}));

// Slot 8 is unknown, and slot 4 lists several organisations separated by semicolons, a format
// resolveEntry never produces because it always writes null there.
map.put(33053, new RequestSpec(33053, 2, 6, new String[] {"Fermi Gamma-ray Space Telescope", modelPaths[6], "Gamma-ray astronomy", "NASA", "US Department of Energy; France; Germany; Italy; Japan; Sweden", "United States", "2008-06-11", null, "unknown", referencePhotos[6], credits[6], null, "source", descriptions[6], mediaKinds[6], "false"}, new String[]{"https://science.nasa.gov/3d-resources/fermi-gamma-ray-large-area-space-telescope/", "https://science.nasa.gov/mission/fermi/", "https://commons.wikimedia.org/wiki/File:Fermi_Spacecraft_Animations_2025_(SVS14881).jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Families 6 and 7 both use source in slot 12 and have no date in slot 11, since their launchDates
// entries are null.
map.put(28485, new RequestSpec(28485, 2, 7, new String[] {"Neil Gehrels Swift Observatory", modelPaths[7], "Gamma-ray burst and multiwavelength astronomy", "NASA", "Italy; United Kingdom", "United States", "2004-11-20", null, "unknown", referencePhotos[7], credits[7], null, "source", descriptions[7], mediaKinds[7], "false"}, new String[]{"https://science.nasa.gov/3d-resources/swift/", "https://science.nasa.gov/mission/swift/", "https://commons.wikimedia.org/wiki/File:Swift_Observatory_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Slot 7 carries a size text and slot 12 reads simplified, while the table-derived slots still
// follow family 8.
map.put(38358, new RequestSpec(38358, 2, 8, new String[] {"NuSTAR", modelPaths[8], "Focusing hard X-ray astronomy", "NASA", "Caltech; ASI", "United States", "2012-06-13", "10 m deployed mast", "unknown", referencePhotos[8], credits[8], null, "simplified", descriptions[8], mediaKinds[8], "false"}, new String[]{"https://science.nasa.gov/mission/nustar/", "https://www.jpl.nasa.gov/news/nustar-mission-status-report-observatory-unfurls-its-unique-mast/", "https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA15265", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// launchDates[9] is non-null, so slot 11 holds a date here, unlike families 4 to 8 before it.
map.put(49954, new RequestSpec(49954, 2, 9, new String[] {"IXPE", modelPaths[9], "X-ray polarization astronomy", "NASA", "ASI", "United States", "2021-12-09", null, "unknown", referencePhotos[9], credits[9], "2021-10-25", "simplified", descriptions[9], mediaKinds[9], "false"}, new String[]{"https://science.nasa.gov/mission/ixpe/", "https://ixpe.msfc.nasa.gov/", "https://commons.wikimedia.org/wiki/File:IXPE-artist-rendition.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Category 8 begins here. Families 10 to 12 appear only as catalogued ids, because no prefix
// branch in resolveEntry selects them.
map.put(25994, new RequestSpec(25994, 8, 10, new String[] {"Terra", modelPaths[10], "Earth atmosphere, land and ocean observations", "NASA", "Japan; Canada", "United States", "1999-12-18", null, "unknown", referencePhotos[10], credits[10], null, "simplified", descriptions[10], mediaKinds[10], "false"}, new String[]{"https://terra.nasa.gov/about/terra-spacecraft", "https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA04498", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Families 11 and 12 use source in slot 12 and carry four links each.
map.put(27424, new RequestSpec(27424, 8, 11, new String[] {"Aqua", modelPaths[11], "Earth water-cycle observations", "NASA", "Japan; Brazil", "United States", "2002-05-04", null, "unknown", referencePhotos[11], credits[11], null, "source", descriptions[11], mediaKinds[11], "false"}, new String[]{"https://science.nasa.gov/3d-resources/aqua-b/", "https://aqua.nasa.gov/spacecraft", "https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18156", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Same layout as the entry above; only the table index, name, organisation list and links differ.
map.put(28376, new RequestSpec(28376, 8, 12, new String[] {"Aura", modelPaths[12], "Atmospheric chemistry observations", "NASA", "Finland; Netherlands; United Kingdom", "United States", "2004-07-15", null, "unknown", referencePhotos[12], credits[12], null, "source", descriptions[12], mediaKinds[12], "false"}, new String[]{"https://science.nasa.gov/3d-resources/aura-a/", "https://aura.gsfc.nasa.gov/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=PIA18178", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Ids 39084 and 49260 share family 13, so both get modelPaths[13], the same image and the same
// credit, and photoFor returns the same path for both. Slot 15 switches to true from here on for
// most families.
map.put(39084, new RequestSpec(39084, 8, 13, new String[] {"Landsat 8", modelPaths[13], "Multispectral land imaging", "USGS", "NASA", "United States", "2013-02-11", null, "unknown", referencePhotos[13], credits[13], "2011-10-05", "source", descriptions[13], mediaKinds[13], "true"}, new String[]{"https://science.nasa.gov/3d-resources/landsat-8/", "https://landsat.gsfc.nasa.gov/satellites/landsat-8/", "https://landsat.gsfc.nasa.gov/satellites/landsat-9/", "https://commons.wikimedia.org/wiki/File:LDCM_Landsat_8_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// This row differs from id 39084 only in name, the date in slot 6, slot 12 (typical instead of
// source) and a shorter link list.
map.put(49260, new RequestSpec(49260, 8, 13, new String[] {"Landsat 9", modelPaths[13], "Multispectral land imaging", "USGS", "NASA", "United States", "2021-09-27", null, "unknown", referencePhotos[13], credits[13], "2011-10-05", "typical", descriptions[13], mediaKinds[13], "true"}, new String[]{"https://landsat.gsfc.nasa.gov/satellites/landsat-8/", "https://landsat.gsfc.nasa.gov/satellites/landsat-9/", "https://commons.wikimedia.org/wiki/File:LDCM_Landsat_8_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Four ids, 39634, 41456, 62261 and 66315, share family 14. The first two hold retired in slot 8,
// and only this one has a size text in slot 7.
map.put(39634, new RequestSpec(39634, 8, 14, new String[] {"Sentinel-1A", modelPaths[14], "C-band synthetic aperture radar imaging", "ESA", "European Union; Copernicus", "Europe", "2014-04-03", "12 m radar; two 10 m solar wings", "retired", referencePhotos[14], credits[14], null, "typical", descriptions[14], mediaKinds[14], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Satellite_constellation", "https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Time_to_say_goodbye_to_Sentinel-1A", "https://commons.wikimedia.org/wiki/File:Sentinel_1-IMG_5874-white.jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// The retired status here is stored data only; resolveEntry returns this spec unchanged and never
// recomputes slot 8.
map.put(41456, new RequestSpec(41456, 8, 14, new String[] {"Sentinel-1B", modelPaths[14], "C-band synthetic aperture radar imaging", "ESA", "European Union; Copernicus", "Europe", "2016-04-25", null, "retired", referencePhotos[14], credits[14], null, "typical", descriptions[14], mediaKinds[14], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Satellite_constellation", "https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Mission_ends_for_Copernicus_Sentinel-1B_satellite", "https://commons.wikimedia.org/wiki/File:Sentinel_1-IMG_5874-white.jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// The fourth link ends in this entry's own id. Copying the line for a new id means changing the
// key, the first argument and that link together.
map.put(62261, new RequestSpec(62261, 8, 14, new String[] {"Sentinel-1C", modelPaths[14], "C-band synthetic aperture radar imaging with AIS ship tracking", "ESA", "European Union; Copernicus", "Europe", "2024-12-05", null, "active", referencePhotos[14], credits[14], null, "typical", descriptions[14], mediaKinds[14], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Satellite_constellation", "https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1", "https://sentinels.copernicus.eu/-/sentinel-1c/1d-final-orbital-configuration-achieved", "https://celestrak.org/satcat/records.php?CATNR=62261", "https://commons.wikimedia.org/wiki/File:Sentinel_1-IMG_5874-white.jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// Same pattern as the entry above, with its own id repeated in the fourth link.
map.put(66315, new RequestSpec(66315, 8, 14, new String[] {"Sentinel-1D", modelPaths[14], "C-band synthetic aperture radar imaging with AIS ship tracking", "ESA", "European Union; Copernicus", "Europe", "2025-11-04", null, "active", referencePhotos[14], credits[14], null, "typical", descriptions[14], mediaKinds[14], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1/Satellite_constellation", "https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-1", "https://sentinels.copernicus.eu/-/sentinel-1c/1d-final-orbital-configuration-achieved", "https://celestrak.org/satcat/records.php?CATNR=66315", "https://commons.wikimedia.org/wiki/File:Sentinel_1-IMG_5874-white.jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// Ids 40697 and 42063 differ only in key, name and the date in slot 6.
map.put(40697, new RequestSpec(40697, 8, 15, new String[] {"Sentinel-2A", modelPaths[15], "Multispectral land imaging", "ESA", "European Union; Copernicus", "Europe", "2015-06-23", null, "unknown", referencePhotos[15], credits[15], null, "typical", descriptions[15], mediaKinds[15], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-2/Instrument", "https://commons.wikimedia.org/wiki/File:Sentinel_2-IMG_5873-white_(crop).jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// The purpose text here is what a fallback family-15 spec lacks, since resolveEntry leaves slot 2
// null for this family.
map.put(42063, new RequestSpec(42063, 8, 15, new String[] {"Sentinel-2B", modelPaths[15], "Multispectral land imaging", "ESA", "European Union; Copernicus", "Europe", "2017-03-07", null, "unknown", referencePhotos[15], credits[15], null, "typical", descriptions[15], mediaKinds[15], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-2/Instrument", "https://commons.wikimedia.org/wiki/File:Sentinel_2-IMG_5873-white_(crop).jpg", "https://creativecommons.org/licenses/by-sa/2.0/fr/deed.en"}));

// The operator text equals the one the family-16 branch of resolveEntry writes, so catalogued and
// fallback specs of this family agree on slot 3.
map.put(41335, new RequestSpec(41335, 8, 16, new String[] {"Sentinel-3A", modelPaths[16], "Ocean and land colour, temperature and altimetry", "ESA / EUMETSAT", "European Union; Copernicus", "Europe", "2016-02-16", null, "unknown", referencePhotos[16], credits[16], "2016-02-16", "typical", descriptions[16], mediaKinds[16], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-3/Instrument", "https://commons.wikimedia.org/wiki/File:Sentinel-3_spacecraft_model.svg", "https://creativecommons.org/licenses/by/4.0"}));

// As above, with only the key, name and date in slot 6 changed.
map.put(43437, new RequestSpec(43437, 8, 16, new String[] {"Sentinel-3B", modelPaths[16], "Ocean and land colour, temperature and altimetry", "ESA / EUMETSAT", "European Union; Copernicus", "Europe", "2018-04-25", null, "unknown", referencePhotos[16], credits[16], "2016-02-16", "typical", descriptions[16], mediaKinds[16], "true"}, new String[]{"https://www.esa.int/Applications/Observing_the_Earth/Copernicus/Sentinel-3/Instrument", "https://commons.wikimedia.org/wiki/File:Sentinel-3_spacecraft_model.svg", "https://creativecommons.org/licenses/by/4.0"}));

// Ids 25338, 28654 and 33591 share family 17, all marked retired in slot 8, with identical link
// lists.
map.put(25338, new RequestSpec(25338, 16, 17, new String[] {"NOAA 15", modelPaths[17], "Polar weather and environmental observations", "NOAA", null, "United States", "1998-05-13", null, "retired", referencePhotos[17], credits[17], "2008-11-11", "typical", descriptions[17], mediaKinds[17], "true"}, new String[]{"https://www.nesdis.noaa.gov/our-satellites/currently-flying/polar-operational-environmental-satellites-poes", "https://www.nesdis.noaa.gov/news/legacy-orbit-noaa-decommissions-the-poes-satellite-constellation", "https://commons.wikimedia.org/wiki/File:NOAA-N%27_satellite_in_Vandenberg_AFB_clean_room.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Identical to the previous row apart from key, name and the date in slot 6.
map.put(28654, new RequestSpec(28654, 16, 17, new String[] {"NOAA 18", modelPaths[17], "Polar weather and environmental observations", "NOAA", null, "United States", "2005-05-20", null, "retired", referencePhotos[17], credits[17], "2008-11-11", "typical", descriptions[17], mediaKinds[17], "true"}, new String[]{"https://www.nesdis.noaa.gov/our-satellites/currently-flying/polar-operational-environmental-satellites-poes", "https://www.nesdis.noaa.gov/news/legacy-orbit-noaa-decommissions-the-poes-satellite-constellation", "https://commons.wikimedia.org/wiki/File:NOAA-N%27_satellite_in_Vandenberg_AFB_clean_room.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Third family-17 entry; its name has no JPSS or SUOMI, so as a fallback name it would also
// resolve to family 17.
map.put(33591, new RequestSpec(33591, 16, 17, new String[] {"NOAA 19", modelPaths[17], "Polar weather and environmental observations", "NOAA", null, "United States", "2009-02-06", null, "retired", referencePhotos[17], credits[17], "2008-11-11", "typical", descriptions[17], mediaKinds[17], "true"}, new String[]{"https://www.nesdis.noaa.gov/our-satellites/currently-flying/polar-operational-environmental-satellites-poes", "https://www.nesdis.noaa.gov/news/legacy-orbit-noaa-decommissions-the-poes-satellite-constellation", "https://commons.wikimedia.org/wiki/File:NOAA-N%27_satellite_in_Vandenberg_AFB_clean_room.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Three ids share family 18. resolveEntry also sends any uncatalogued name containing JPSS or
// SUOMI to this family.
map.put(37849, new RequestSpec(37849, 16, 18, new String[] {"Suomi NPP", modelPaths[18], "Polar weather and climate observations", "NOAA", "NASA", "United States", "2011-10-28", null, "unknown", referencePhotos[18], credits[18], null, "typical", descriptions[18], mediaKinds[18], "true"}, new String[]{"https://www.jpss.noaa.gov/satellites.html", "https://commons.wikimedia.org/wiki/File:Suomi_NPP_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// The name contains JPSS, so even without this entry the name rules would give family 18; the
// entry adds the purpose and organisation slots.
map.put(43013, new RequestSpec(43013, 16, 18, new String[] {"NOAA 20 (JPSS-1)", modelPaths[18], "Polar weather and environmental observations", "NOAA", "NASA", "United States", "2017-11-18", null, "unknown", referencePhotos[18], credits[18], null, "typical", descriptions[18], mediaKinds[18], "true"}, new String[]{"https://www.jpss.noaa.gov/satellites.html", "https://commons.wikimedia.org/wiki/File:Suomi_NPP_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Same row as the entry above, apart from key, name and the date in slot 6.
map.put(54234, new RequestSpec(54234, 16, 18, new String[] {"NOAA 21 (JPSS-2)", modelPaths[18], "Polar weather and environmental observations", "NOAA", "NASA", "United States", "2022-11-10", null, "unknown", referencePhotos[18], credits[18], null, "typical", descriptions[18], mediaKinds[18], "true"}, new String[]{"https://www.jpss.noaa.gov/satellites.html", "https://commons.wikimedia.org/wiki/File:Suomi_NPP_spacecraft_model.png", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Ids 41866, 43226, 51850 and 60133 share family 19. Slot 10 is a literal credit string rather
// than credits[19], and the two texts differ.
map.put(41866, new RequestSpec(41866, 16, 19, new String[] {"GOES 16", modelPaths[19], "Geostationary weather and lightning observations", "NOAA", "NASA", "United States", "2016-11-19", null, "unknown", referencePhotos[19], "NASA", null, "typical", descriptions[19], mediaKinds[19], "true"}, new String[]{"https://science.nasa.gov/mission/goes-spacecraft-3d-model/", "https://www.goes-r.gov/spacesegment/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=GSFC_20171208_Archive_e000098", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Like the previous row, this keeps the literal credit, so a change to credits[19] does not reach
// these entries.
map.put(43226, new RequestSpec(43226, 16, 19, new String[] {"GOES 17", modelPaths[19], "Geostationary weather and lightning observations", "NOAA", "NASA", "United States", "2018-03-01", null, "unknown", referencePhotos[19], "NASA", null, "typical", descriptions[19], mediaKinds[19], "true"}, new String[]{"https://science.nasa.gov/mission/goes-spacecraft-3d-model/", "https://www.goes-r.gov/spacesegment/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=GSFC_20171208_Archive_e000098", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Same as the other family-19 rows apart from key, name and the date in slot 6.
map.put(51850, new RequestSpec(51850, 16, 19, new String[] {"GOES 18", modelPaths[19], "Geostationary weather and lightning observations", "NOAA", "NASA", "United States", "2022-03-01", null, "unknown", referencePhotos[19], "NASA", null, "typical", descriptions[19], mediaKinds[19], "true"}, new String[]{"https://science.nasa.gov/mission/goes-spacecraft-3d-model/", "https://www.goes-r.gov/spacesegment/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=GSFC_20171208_Archive_e000098", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Last family-19 entry; an uncatalogued name with the GOES prefix would get family 19 with null
// purpose and no slot-10 override.
map.put(60133, new RequestSpec(60133, 16, 19, new String[] {"GOES 19", modelPaths[19], "Geostationary weather and lightning observations", "NOAA", "NASA", "United States", "2024-06-25", null, "unknown", referencePhotos[19], "NASA", null, "typical", descriptions[19], mediaKinds[19], "true"}, new String[]{"https://science.nasa.gov/mission/goes-spacecraft-3d-model/", "https://www.goes-r.gov/spacesegment/spacecraft.html", "https://images-api.nasa.gov/search?media_type=image&nasa_id=GSFC_20171208_Archive_e000098", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Four ids share family 20; this one alone is marked retired in slot 8 and carries an extra link.
map.put(27509, new RequestSpec(27509, 16, 20, new String[] {"Meteosat 8 (MSG-1)", modelPaths[20], "Geostationary weather imaging", "EUMETSAT", null, "Europe", "2002-08-28", null, "retired", referencePhotos[20], credits[20], "2015-06-08", "typical", descriptions[20], mediaKinds[20], "true"}, new String[]{"https://www.eumetsat.int/meteosat-second-generation", "https://www.eumetsat.int/long-serving-european-weather-satellite-safely-moved-graveyard-orbit", "https://commons.wikimedia.org/wiki/File:MSG-4_satellite_being_prepared_for_launch.jpg", "https://creativecommons.org/licenses/by-sa/2.0"}));

// Only three links, with no status link as the retired entry above has.
map.put(28912, new RequestSpec(28912, 16, 20, new String[] {"Meteosat 9 (MSG-2)", modelPaths[20], "Geostationary weather imaging", "EUMETSAT", null, "Europe", "2005-12-21", null, "unknown", referencePhotos[20], credits[20], "2015-06-08", "typical", descriptions[20], mediaKinds[20], "true"}, new String[]{"https://www.eumetsat.int/meteosat-second-generation", "https://commons.wikimedia.org/wiki/File:MSG-4_satellite_being_prepared_for_launch.jpg", "https://creativecommons.org/licenses/by-sa/2.0"}));

// Same as the entry above apart from key, name and the date in slot 6.
map.put(38552, new RequestSpec(38552, 16, 20, new String[] {"Meteosat 10 (MSG-3)", modelPaths[20], "Geostationary weather imaging", "EUMETSAT", null, "Europe", "2012-07-05", null, "unknown", referencePhotos[20], credits[20], "2015-06-08", "typical", descriptions[20], mediaKinds[20], "true"}, new String[]{"https://www.eumetsat.int/meteosat-second-generation", "https://commons.wikimedia.org/wiki/File:MSG-4_satellite_being_prepared_for_launch.jpg", "https://creativecommons.org/licenses/by-sa/2.0"}));

// Last family-20 entry; the names in slot 0 start with Meteosat, which resolveEntry would also map
// to family 20.
map.put(40732, new RequestSpec(40732, 16, 20, new String[] {"Meteosat 11 (MSG-4)", modelPaths[20], "Geostationary weather imaging", "EUMETSAT", null, "Europe", "2015-07-15", null, "unknown", referencePhotos[20], credits[20], "2015-06-08", "typical", descriptions[20], mediaKinds[20], "true"}, new String[]{"https://www.eumetsat.int/meteosat-second-generation", "https://commons.wikimedia.org/wiki/File:MSG-4_satellite_being_prepared_for_launch.jpg", "https://creativecommons.org/licenses/by-sa/2.0"}));

// Id 54743 is stored as family 21. Without this entry its name, starting with METEOSAT rather than
// MTG, would resolve to family 20.
map.put(54743, new RequestSpec(54743, 16, 21, new String[] {"Meteosat 12 (MTG-I1)", modelPaths[21], "Geostationary weather imaging and lightning mapping", "EUMETSAT", null, "Europe", "2022-12-13", null, "unknown", referencePhotos[21], credits[21], "2019-03-12", "typical", descriptions[21], mediaKinds[21], "true"}, new String[]{"https://www.eumetsat.int/meteosat-third-generation", "https://commons.wikimedia.org/wiki/File:Meteosat_Third_Generation_ESA418057_(MTG-I_cropped).jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}));

// This catalogued GPS spec comes from the five-argument constructor and never passes through the
// GPS branch of resolveEntry. It therefore keeps folder orbit/gps from modelPaths[22] and the
// table image, credit and date.
map.put(43873, new RequestSpec(43873, 32, 22, new String[] {"GPS BIII-1 (PRN 04)", modelPaths[22], "Positioning, navigation and timing", "US Space Force", null, "United States", null, null, "unknown", referencePhotos[22], credits[22], "2010-08-25", "typical", descriptions[22], mediaKinds[22], "true"}, new String[]{"https://www.gps.gov/space-segment", "https://www.gps.gov/space-segment", "https://commons.wikimedia.org/wiki/File:GPS_Block_IIIA.jpg", "https://www.dvidshub.net/about/copyright"}));

// Family 23 with country Europe filled in; fallback family-23 specs leave slot 5 null.
map.put(40544, new RequestSpec(40544, 32, 23, new String[] {"GSAT0203 (Galileo 7)", modelPaths[23], "Positioning, navigation and timing", "European Union", null, "Europe", null, null, "unknown", referencePhotos[23], credits[23], "2013-08-13", "typical", descriptions[23], mediaKinds[23], "true"}, new String[]{"https://www.esa.int/Applications/Satellite_navigation/Galileo/Galileo_satellites", "https://igs.org/mgex/constellations/", "https://commons.wikimedia.org/wiki/File:Galileo_satellite_in_LEAF_for_acoustic_testing_ESA295941.jpg", "https://creativecommons.org/licenses/by-sa/3.0/igo/deed.en"}));

// The name starts with COSMOS, but the catalogue lookup returns this spec before the sourceMask-32
// rule is consulted. An uncatalogued COSMOS name needs sourceMask 32 to reach family 24.
map.put(32275, new RequestSpec(32275, 32, 24, new String[] {"COSMOS 2433 (GLONASS-M)", modelPaths[24], "Positioning, navigation and timing", "Russian Federation", null, "Russia", null, null, "unknown", referencePhotos[24], credits[24], "2011-03-05", "typical", descriptions[24], mediaKinds[24], "true"}, new String[]{"https://glonass-iac.ru/en/guide/", "https://glonass-iac.ru/en/guide/", "https://commons.wikimedia.org/wiki/File:Glonass-M_small._CeBIT_2011_Samstag_PD_110.jpg", "https://creativecommons.org/licenses/by-sa/3.0"}));

// Slot 13 uses descriptions[25], while a fallback family-25 spec receives the alternative text
// written in resolveEntry.
map.put(43001, new RequestSpec(43001, 32, 25, new String[] {"BEIDOU-3 M1 (C19)", modelPaths[25], "Positioning, navigation and timing", "BeiDou Navigation Satellite System", null, "China", null, null, "unknown", referencePhotos[25], credits[25], "2022-12-13", "typical", descriptions[25], mediaKinds[25], "true"}, new String[]{"http://en.beidou.gov.cn/SYSTEMS/System/", "https://igs.org/mgex/constellations/", "https://commons.wikimedia.org/wiki/File:Beidou-3_Satellite_Mockup.jpg", "https://creativecommons.org/licenses/by-sa/4.0"}));

// The name contains " G3", so the pattern in resolveEntry would also give family 26. Its links
// include the constellation page that the fallback appends for this family.
map.put(45807, new RequestSpec(45807, 32, 26, new String[] {"BEIDOU-3 G3 (C61)", modelPaths[26], "Positioning, navigation and timing", "BeiDou Navigation Satellite System", null, "China", null, null, "unknown", referencePhotos[26], credits[26], "2022-12-13", "typical", descriptions[26], mediaKinds[26], "true"}, new String[]{"http://en.beidou.gov.cn/SYSTEMS/System/", "https://igs.org/mgex/constellations/", "https://commons.wikimedia.org/wiki/File:HK_WCN_%E7%81%A3%E4%BB%94%E5%8C%97_Wan_Chai_North_%E9%A6%99%E6%B8%AF%E6%9C%83%E5%B1%95_HKCEC_%E5%89%B5%E7%A7%91%E5%8D%9A%E8%A6%BD_InnoTech_Expo_%E5%8C%97%E6%96%97%E8%A1%9E%E6%98%9F%E5%B0%8E%E8%88%AA%E7%B3%BB%E7%B5%B1_BeiDou_Navigation_Satellite_System_IGSO_GEO_December_2022_Px3_02.jpg", "https://creativecommons.org/licenses/by-sa/4.0"}));

// Unlike the entries around it, this call passes no id, category or family, only the row and the
// links. Slots 9, 10, 11 and 14 are null, and slot 13 repeats the text resolveEntry writes for
// fallback family-27 specs.
map.put(44714, new RequestSpec(new String[] {"STARLINK-1008", modelPaths[27], "Broadband communications", "SpaceX", null, "United States", null, null, "unknown", null, null, null, "typical", "Typical Starlink flat bus and solar sail; exact generation of this NORAD object is unknown", null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.starlink.com/technology", "https://celestrak.org/NORAD/elements/gp.php?GROUP=starlink&FORMAT=JSON"}));

// Among families 27 to 31, only family 30 has an image, credit, date and media kind in its tables,
// and this row copies them.
map.put(44057, new RequestSpec(44057, 64, 30, new String[] {"ONEWEB-0012", modelPaths[30], "Broadband communications", "Eutelsat OneWeb", null, null, null, null, "unknown", referencePhotos[30], credits[30], "2017-03-16", "typical", descriptions[30], mediaKinds[30], "true"}, new String[]{"https://oneweb.net/our-network", "https://celestrak.org/NORAD/elements/gp.php?GROUP=oneweb&FORMAT=JSON", "https://commons.wikimedia.org/wiki/File:KSC-20170316-PH_KLS01_0007~orig.jpg", "https://www.nasa.gov/nasa-brand-center/images-and-media/"}));

// Slots 9, 10 and 14 are null because the family-31 tables hold null there. The last link contains
// the same substring that resolveEntry looks for in dataUrl for this family.
map.put(41917, new RequestSpec(41917, 64, 31, new String[] {"IRIDIUM 106", modelPaths[31], "Mobile satellite communications", "Iridium", null, "United States", null, null, "unknown", null, null, null, "typical", descriptions[31], null, "false"}, new String[]{"https://www.thalesaleniaspace.com/en/press-releases/iridiumr-next-constellation-built-thales-alenia-space-now-completely-deployed-orbit", "https://ifp.iridium.com/blog/first-iridium-next-satellite-now-active/", "https://celestrak.org/NORAD/elements/gp.php?GROUP=iridium-NEXT&FORMAT=JSON"}));

// From here to id 55501, 49 entries share family 28 with identical rows apart from key and name.
// No prefix rule in resolveEntry yields family 28, so only these catalogued ids carry it. photoFor
// returns null for all of them.
map.put(55449, new RequestSpec(55449, 4, 28, new String[] {"STARLINK-5699", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Keys run consecutively while the names in slot 0 do not, so listAll orders this block by key,
// not by name.
map.put(55450, new RequestSpec(55450, 4, 28, new String[] {"STARLINK-5686", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// resolveEntry(55451, 4, anyName, anyUrl) returns this stored family-28 spec; without it,
// sourceMask 4 would give family 27.
map.put(55451, new RequestSpec(55451, 4, 28, new String[] {"STARLINK-5656", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Every family-28 row lists only two links, so it has fewer sources than a fallback spec, which
// always starts with dataUrl.
map.put(55452, new RequestSpec(55452, 4, 28, new String[] {"STARLINK-5683", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Slot 15 is the string false here, while fallback family-27 specs built by resolveEntry always
// hold true.
map.put(55453, new RequestSpec(55453, 4, 28, new String[] {"STARLINK-5684", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// The date in slot 6 is the same for every entry in this block; only the key and the name in slot
// 0 change.
map.put(55454, new RequestSpec(55454, 4, 28, new String[] {"STARLINK-5636", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// listNonGeneric keeps these entries, because family 28 is not the generic family 32.
map.put(55455, new RequestSpec(55455, 4, 28, new String[] {"STARLINK-5680", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; the name's number need not follow the key's order.
map.put(55456, new RequestSpec(55456, 4, 28, new String[] {"STARLINK-5058", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Category 4 is passed directly, matching the category the sourceMask-4 rule in resolveEntry
// assigns to uncatalogued names.
map.put(55457, new RequestSpec(55457, 4, 28, new String[] {"STARLINK-5682", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// findById(55458) returns a rebuilt copy of this spec, while resolveEntry(55458, ...) returns the
// stored object itself.
map.put(55458, new RequestSpec(55458, 4, 28, new String[] {"STARLINK-5020", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Slots 9, 10, 11 and 14 stay null for this family, so no image, credit or media kind is shown for
// these ids.
map.put(55459, new RequestSpec(55459, 4, 28, new String[] {"STARLINK-5669", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as its neighbours, with only the key and name changed.
map.put(55460, new RequestSpec(55460, 4, 28, new String[] {"STARLINK-5678", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// slot 13 is descriptions[28], so editing that table entry changes every one of the 49 family-28
// rows at once.
map.put(55461, new RequestSpec(55461, 4, 28, new String[] {"STARLINK-5646", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; modelPaths[28] gives all 49 entries the same model file.
map.put(55462, new RequestSpec(55462, 4, 28, new String[] {"STARLINK-5673", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Continuing the consecutive key run; a new entry here needs a key not already used, or it
// replaces the earlier spec.
map.put(55463, new RequestSpec(55463, 4, 28, new String[] {"STARLINK-5677", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55464, new RequestSpec(55464, 4, 28, new String[] {"STARLINK-5676", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; the operator and country slots are literal here rather than taken from any
// table.
map.put(55465, new RequestSpec(55465, 4, 28, new String[] {"STARLINK-5674", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; the purpose text matches the one resolveEntry writes for family 27.
map.put(55466, new RequestSpec(55466, 4, 28, new String[] {"STARLINK-5628", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55467, new RequestSpec(55467, 4, 28, new String[] {"STARLINK-5679", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55468, new RequestSpec(55468, 4, 28, new String[] {"STARLINK-5672", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55469, new RequestSpec(55469, 4, 28, new String[] {"STARLINK-5681", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55470, new RequestSpec(55470, 4, 28, new String[] {"STARLINK-5708", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55471, new RequestSpec(55471, 4, 28, new String[] {"STARLINK-5711", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Key 55473 is skipped after this entry, so an object with that id goes through the name rules in
// resolveEntry and, with sourceMask 4, becomes family 27.
map.put(55472, new RequestSpec(55472, 4, 28, new String[] {"STARLINK-5705", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// The run resumes at 55474; key 55476 is skipped after the next entry.
map.put(55474, new RequestSpec(55474, 4, 28, new String[] {"STARLINK-5689", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55475, new RequestSpec(55475, 4, 28, new String[] {"STARLINK-5650", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Key 55476 is absent before this entry, so findById(55476) returns null.
map.put(55477, new RequestSpec(55477, 4, 28, new String[] {"STARLINK-5685", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55478, new RequestSpec(55478, 4, 28, new String[] {"STARLINK-5691", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55479, new RequestSpec(55479, 4, 28, new String[] {"STARLINK-5688", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; key 55482 is skipped after the next entry.
map.put(55480, new RequestSpec(55480, 4, 28, new String[] {"STARLINK-5690", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55481, new RequestSpec(55481, 4, 28, new String[] {"STARLINK-5694", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Resumes after the missing key 55482; the TreeMap still keeps ascending order across the gap.
map.put(55483, new RequestSpec(55483, 4, 28, new String[] {"STARLINK-5692", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55484, new RequestSpec(55484, 4, 28, new String[] {"STARLINK-5696", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55485, new RequestSpec(55485, 4, 28, new String[] {"STARLINK-5695", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55486, new RequestSpec(55486, 4, 28, new String[] {"STARLINK-5704", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55487, new RequestSpec(55487, 4, 28, new String[] {"STARLINK-5701", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55488, new RequestSpec(55488, 4, 28, new String[] {"STARLINK-5706", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; the name's lower number does not affect its position, which depends only on
// the key.
map.put(55489, new RequestSpec(55489, 4, 28, new String[] {"STARLINK-5371", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55490, new RequestSpec(55490, 4, 28, new String[] {"STARLINK-5373", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55491, new RequestSpec(55491, 4, 28, new String[] {"STARLINK-5364", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55492, new RequestSpec(55492, 4, 28, new String[] {"STARLINK-5013", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55493, new RequestSpec(55493, 4, 28, new String[] {"STARLINK-5362", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55494, new RequestSpec(55494, 4, 28, new String[] {"STARLINK-5344", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; key 55496 is skipped after this entry.
map.put(55495, new RequestSpec(55495, 4, 28, new String[] {"STARLINK-5100", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Resumes after the missing key 55496, which resolveEntry would classify by name alone.
map.put(55497, new RequestSpec(55497, 4, 28, new String[] {"STARLINK-5363", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55498, new RequestSpec(55498, 4, 28, new String[] {"STARLINK-5365", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55499, new RequestSpec(55499, 4, 28, new String[] {"STARLINK-5366", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(55500, new RequestSpec(55500, 4, 28, new String[] {"STARLINK-5141", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Last family-28 entry, closing the 49-entry run that starts at key 55449.
map.put(55501, new RequestSpec(55501, 4, 28, new String[] {"STARLINK-5367", modelPaths[28], "Broadband communications", "SpaceX", null, "United States", "2023-02-02", null, "unknown", null, null, null, "typical", descriptions[28], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// From here to id 57753, 22 consecutive keys share family 29 with identical rows apart from key
// and name. Like family 28, this family is never chosen by resolveEntry's name rules.
map.put(57732, new RequestSpec(57732, 4, 29, new String[] {"STARLINK-30375", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Slot 13 takes descriptions[29], and the date in slot 6 is shared by every entry in this block.
map.put(57733, new RequestSpec(57733, 4, 29, new String[] {"STARLINK-30310", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57734, new RequestSpec(57734, 4, 29, new String[] {"STARLINK-30365", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57735, new RequestSpec(57735, 4, 29, new String[] {"STARLINK-30371", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57736, new RequestSpec(57736, 4, 29, new String[] {"STARLINK-30352", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// photoFor returns null here too, because referencePhotos[29] is null.
map.put(57737, new RequestSpec(57737, 4, 29, new String[] {"STARLINK-30344", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57738, new RequestSpec(57738, 4, 29, new String[] {"STARLINK-30351", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern; slot 0 holds the name and is the only slot that differs from its neighbours.
map.put(57739, new RequestSpec(57739, 4, 29, new String[] {"STARLINK-30242", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57740, new RequestSpec(57740, 4, 29, new String[] {"STARLINK-30331", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57741, new RequestSpec(57741, 4, 29, new String[] {"STARLINK-30364", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57742, new RequestSpec(57742, 4, 29, new String[] {"STARLINK-30308", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57743, new RequestSpec(57743, 4, 29, new String[] {"STARLINK-30361", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57744, new RequestSpec(57744, 4, 29, new String[] {"STARLINK-30363", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57745, new RequestSpec(57745, 4, 29, new String[] {"STARLINK-30362", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57746, new RequestSpec(57746, 4, 29, new String[] {"STARLINK-30350", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57747, new RequestSpec(57747, 4, 29, new String[] {"STARLINK-30307", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57748, new RequestSpec(57748, 4, 29, new String[] {"STARLINK-30356", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57749, new RequestSpec(57749, 4, 29, new String[] {"STARLINK-30366", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57750, new RequestSpec(57750, 4, 29, new String[] {"STARLINK-30357", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57751, new RequestSpec(57751, 4, 29, new String[] {"STARLINK-30370", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Same row pattern as the entries around it.
map.put(57752, new RequestSpec(57752, 4, 29, new String[] {"STARLINK-30368", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));

// Last family-29 entry; any entry added to the catalogue must be put before the map is wrapped on
// the next line.
map.put(57753, new RequestSpec(57753, 4, 29, new String[] {"STARLINK-30343", modelPaths[29], "Broadband communications", "SpaceX", null, "United States", "2023-09-01", null, "unknown", null, null, null, "typical", descriptions[29], null, "false"}, new String[]{"https://starlink.com/public-files/starlinkProgressReport_2024.pdf", "https://www.nasa.gov/wp-content/uploads/2023/01/fy-2023-report-of-the-president.pdf"}));
        // The map is wrapped only after every put, so the catalog field never exposes a partly
        // filled map. Later changes must go through the local map inside this block, since the
        // wrapper rejects put.
        catalog = Collections.unmodifiableSortedMap(map);
	}
}
