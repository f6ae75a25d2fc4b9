/*
 * Finds when a satellite rises above and sets below an observer's horizon, returned as flat pass
 * times and peak elevations. calculate scans the window in 30-second steps with elevation, which
 * propagates the orbit through Sgp4 and rotates the TEME position into the Earth-fixed frame of an
 * Observer. Each sign change is refined by crossing and each complete pass gets its peak from
 * culmination. Sgp4.create precomputes per-orbit constants once, and position is then called for
 * every sampled time.
 */
package orbital.alerts;

import java.util.ArrayList;

/**
 * Passes of a satellite over an observer, from its OMM mean elements with SGP4 (near-Earth branch,
 * WGS-72 constants, as the elements are fitted for). Orbits with a period of 225 min or more (the
 * deep-space branch) are not handled.
 */
public final class PassPredictor {
    private static final double TWO_PI = 2.0 * Math.PI;
    private static final double DEG = Math.PI / 180.0;
    private static final double MU = 398600.8;
    private static final double RE = 6378.135;
    /**
     * XKE is the square root of MU over RE cubed, taken per minute rather than per second, about
     * 0.0744. Mean motions are therefore in radians per minute, with lengths in Earth radii.
     */
    private static final double XKE = 60.0 / Math.sqrt(RE * RE * RE / MU);
    private static final double J2 = 0.001082616;
    private static final double J3 = -0.00000253881;
    private static final double J4 = -0.00000165597;
    private static final double J3OJ2 = J3 / J2;
    /** Step of the horizon scan; passes shorter than this may be missed (they stay low anyway). */
    private static final long STEP_MS = 30_000L;
    private static final int MAX_PASSES = 16;

    private PassPredictor() {
    }

    /**
     * @param epochMicros element epoch, µs since 1970 (UTC)
     * @param elements    MEAN_MOTION rev/day, ECCENTRICITY, INCLINATION°, RA_OF_ASC_NODE°,
     *                    ARG_OF_PERICENTER°, MEAN_ANOMALY°, BSTAR, MEAN_MOTION_DOT, MEAN_MOTION_DDOT
     * @return rise ms, culmination ms, set ms, max elevation ° for each pass that rises and sets
     *         inside [startMicros, endMicros] (at most 16), or null for unusable input
     */
    public static double[] calculate(long epochMicros, double[] elements, double latitude, double longitude, long startMicros, long endMicros) {
        // Latitude beyond ±90°, longitude beyond ±180°, non-finite coordinates or an empty window
        // all give null before any propagation.
        if (elements == null || elements.length < 9 || endMicros <= startMicros || !Double.isFinite(latitude) || !Double.isFinite(longitude)
                || Math.abs(latitude) > 90.0 || Math.abs(longitude) > 180.0) {
            return null;
        }
        Sgp4 orbit = Sgp4.create(elements);
        if (orbit == null) {
            return null;
        }
        Observer observer = new Observer(latitude, longitude);
        long start = startMicros / 1000L;
        long end = endMicros / 1000L;
        ArrayList<double[]> passes = new ArrayList<>();
        long previous = start;
        double previousElevation = elevation(orbit, observer, epochMicros, start);
        // A single failed propagation anywhere makes the whole result null rather than a partial
        // list.
        if (Double.isNaN(previousElevation)) {
            return null;
        }
        long rise = -1L;
        // The last step is clamped to end. Example: start 0 and end 100 000 ms sample 30 000, 60
        // 000, 90 000 and 100 000, then the loop breaks.
        for (long t = start + STEP_MS; passes.size() < MAX_PASSES; t += STEP_MS) {
            long now = Math.min(t, end);
            double e = elevation(orbit, observer, epochMicros, now);
            if (Double.isNaN(e)) {
                return null;
            }
            if (previousElevation < 0.0 && e >= 0.0) {
                rise = crossing(orbit, observer, epochMicros, previous, now);
            } else if (previousElevation >= 0.0 && e < 0.0 && rise >= 0L) {
                long set = crossing(orbit, observer, epochMicros, previous, now);
                long top = culmination(orbit, observer, epochMicros, rise, set);
                double max = elevation(orbit, observer, epochMicros, top);
                passes.add(new double[] {rise, top, set, max});
                rise = -1L;
            }
            previous = now;
            previousElevation = e;
            if (now >= end) {
                break;
            }
        }
        double[] out = new double[passes.size() * 4];
        for (int i = 0; i < passes.size(); i++) {
            System.arraycopy(passes.get(i), 0, out, i * 4, 4);
        }
        return out;
    }

    /** Time (ms) where the elevation changes sign between a and b, to half a second. */
    private static long crossing(Sgp4 orbit, Observer observer, long epochMicros, long a, long b) {
        // risingAtA records which side a is on; the loop keeps a on that side and b on the other.
        boolean risingAtA = elevation(orbit, observer, epochMicros, a) < 0.0;
        // Example: a 30 000 ms step halves six times down to about 469 ms.
        while (b - a > 500L) {
            long mid = (a + b) / 2L;
            boolean below = elevation(orbit, observer, epochMicros, mid) < 0.0;
            if (below == risingAtA) {
                a = mid;
            } else {
                b = mid;
            }
        }
        // Returning b gives a time already on the new side: at or above the horizon for a rise,
        // below it for a set.
        return b;
    }

    /** Time (ms) of the highest elevation between rise and set (golden-section search, 1 s). */
    private static long culmination(Sgp4 orbit, Observer observer, long epochMicros, long rise, long set) {
        // g is about 0.618, so c and d sit at 38.2% and 61.8% of [a, b]. Example: rise 0 and set
        // 600 000 give c ≈ 229 180 and d ≈ 370 820.
        double g = (Math.sqrt(5.0) - 1.0) / 2.0;
        double a = rise;
        double b = set;
        double c = b - g * (b - a);
        double d = a + g * (b - a);
        while (b - a > 1000.0) {
            // Keeping the side of the higher point assumes a single peak between rise and set.
            if (elevation(orbit, observer, epochMicros, (long) c) > elevation(orbit, observer, epochMicros, (long) d)) {
                b = d;
            } else {
                a = c;
            }
            c = b - g * (b - a);
            d = a + g * (b - a);
        }
        return (long) ((a + b) / 2.0);
    }

    /** Elevation in degrees of the satellite at unix time {@code ms}; NaN when SGP4 fails. */
    static double elevation(Sgp4 orbit, Observer observer, long epochMicros, long ms) {
        // ms is turned into µs to match epochMicros, so dividing by 60 000 000 gives minutes since
        // the element epoch, negative before it.
        double minutes = (ms * 1000.0 - epochMicros) / 60_000_000.0;
        double[] teme = orbit.position(minutes);
        if (teme == null) {
            return Double.NaN;
        }
        // 2440587.5 is the Julian date at Unix time zero; the UTC time is passed as UT1.
        double gmst = gmst(ms / 86_400_000.0 + 2440587.5);
        double cg = Math.cos(gmst);
        double sg = Math.sin(gmst);
        // Rotating by GMST about z turns the TEME vector into Earth-fixed km, the frame of
        // Observer; polar motion is not applied.
        double x = cg * teme[0] + sg * teme[1];
        double y = -sg * teme[0] + cg * teme[1];
        double z = teme[2];
        double dx = x - observer.x;
        double dy = y - observer.y;
        double dz = z - observer.z;
        double range = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // The range vector's component along the local up vector, divided by its length, is the
        // sine of the elevation: 0 on the horizon, 1 straight overhead.
        double up = dx * observer.ux + dy * observer.uy + dz * observer.uz;
        return Math.asin(up / range) / DEG;
    }

    /** Greenwich mean sidereal time (IAU 1982) in radians for a UT1 Julian date. */
    static double gmst(double jd) {
        double t = (jd - 2451545.0) / 36525.0;
        // seconds is GMST in seconds of time, with t in Julian centuries of 36525 days.
        double seconds = -6.2e-6 * t * t * t + 0.093104 * t * t + (876600.0 * 3600.0 + 8640184.812866) * t + 67310.54841;
        // One second of time is 1/240 degree, so seconds × DEG / 240 is in radians.
        double angle = (seconds * DEG / 240.0) % TWO_PI;
        // Java's % keeps the sign of the dividend, so a negative angle is shifted into [0, 2π).
        return angle < 0.0 ? angle + TWO_PI : angle;
    }

    /** Observer on the WGS-84 ellipsoid at height 0, in Earth-fixed km, with its local up vector. */
    static final class Observer {
        final double x;
        final double y;
        final double z;
        final double ux;
        final double uy;
        final double uz;

        Observer(double latitude, double longitude) {
            double phi = latitude * DEG;
            double lambda = longitude * DEG;
            double a = 6378.137;
            double e2 = 0.00669437999014;
            double sinPhi = Math.sin(phi);
            // n is the prime-vertical radius of curvature. Example: at latitude 90° z = a·sqrt(1 −
            // e2) ≈ 6356.75 km, the polar radius; at 0° x² + y² = a².
            double n = a / Math.sqrt(1.0 - e2 * sinPhi * sinPhi);
            x = n * Math.cos(phi) * Math.cos(lambda);
            y = n * Math.cos(phi) * Math.sin(lambda);
            z = n * (1.0 - e2) * sinPhi;
            // The up vector is the ellipsoid normal at geodetic latitude, so elevation is measured
            // from the local horizon plane.
            ux = Math.cos(phi) * Math.cos(lambda);
            uy = Math.cos(phi) * Math.sin(lambda);
            uz = sinPhi;
        }
    }

    /** SGP4 near-Earth propagator (after Hoots & Roehrich, as revised by Vallado et al. 2006). */
    static final class Sgp4 {
        double no, ecco, inclo, nodeo, argpo, mo, bstar;
        boolean isimp;
        double eta, cc1, cc4, cc5, d2, d3, d4, delmo, sinmao, omgcof, xmcof, nodecf, t2cof, t3cof, t4cof, t5cof;
        double mdot, argpdot, nodedot, xlcof, aycof, con41, x1mth2, x7thm1;

        static Sgp4 create(double[] el) {
            double revPerDay = el[0];
            double e = el[1];
            if (!(revPerDay > 0.0) || !(e >= 0.0) || e >= 1.0) {
                return null;
            }
            // Only the first seven elements are read by the propagator, so only they are checked.
            for (int i = 0; i < 7; i++) {
                if (!Double.isFinite(el[i])) {
                    return null;
                }
            }
            Sgp4 s = new Sgp4();
            double noKozai = revPerDay * TWO_PI / 1440.0;
            // Period in minutes: 15.5 rev/day gives about 92.9 min and is accepted, while 2
            // rev/day gives 720 min and is rejected.
            if (TWO_PI / noKozai >= 225.0) {
                return null;
            }
            s.ecco = e;
            s.inclo = el[2] * DEG;
            s.nodeo = el[3] * DEG;
            s.argpo = el[4] * DEG;
            s.mo = el[5] * DEG;
            s.bstar = el[6];

            double eccsq = e * e;
            double omeosq = 1.0 - eccsq;
            double rteosq = Math.sqrt(omeosq);
            double cosio = Math.cos(s.inclo);
            double cosio2 = cosio * cosio;
            // ak is the semi-major axis in Earth radii from the given Kozai mean motion. The two
            // del passes remove the J2 term to recover the Brouwer mean motion no used below.
            double ak = Math.pow(XKE / noKozai, 2.0 / 3.0);
            double d1 = 0.75 * J2 * (3.0 * cosio2 - 1.0) / (rteosq * omeosq);
            double del = d1 / (ak * ak);
            double adel = ak * (1.0 - del * del - del * (1.0 / 3.0 + 134.0 * del * del / 81.0));
            del = d1 / (adel * adel);
            s.no = noKozai / (1.0 + del);
            double ao = Math.pow(XKE / s.no, 2.0 / 3.0);
            double sinio = Math.sin(s.inclo);
            double po = ao * omeosq;
            double con42 = 1.0 - 5.0 * cosio2;
            s.con41 = -con42 - cosio2 - cosio2;
            double posq = po * po;
            double rp = ao * (1.0 - e);
            // rp is the perigee radius in Earth radii; below 1 the orbit passes under the surface.
            if (rp < 1.0) {
                return null;
            }
            // A perigee under 220 km sets isimp, which skips d2 to t5cof; they stay 0 and position
            // ignores them.
            s.isimp = rp < 220.0 / RE + 1.0;
            double sfour = 78.0 / RE + 1.0;
            double qzms24 = Math.pow((120.0 - 78.0) / RE, 4.0);
            double perige = (rp - 1.0) * RE;
            // sfour defaults to 78 km altitude. Example: perigee 120 km gives sfour 42 km and
            // qzms24 = (78/RE)^4; under 98 km sfour is fixed at 20 km.
            if (perige < 156.0) {
                sfour = perige - 78.0;
                if (perige < 98.0) {
                    sfour = 20.0;
                }
                qzms24 = Math.pow((120.0 - sfour) / RE, 4.0);
                sfour = sfour / RE + 1.0;
            }
            double pinvsq = 1.0 / posq;
            double tsi = 1.0 / (ao - sfour);
            s.eta = ao * e * tsi;
            double etasq = s.eta * s.eta;
            double eeta = e * s.eta;
            double psisq = Math.abs(1.0 - etasq);
            double coef = qzms24 * Math.pow(tsi, 4.0);
            double coef1 = coef / Math.pow(psisq, 3.5);
            double cc2 = coef1 * s.no * (ao * (1.0 + 1.5 * etasq + eeta * (4.0 + etasq))
                    + 0.375 * J2 * tsi / psisq * s.con41 * (8.0 + 3.0 * etasq * (8.0 + etasq)));
            s.cc1 = s.bstar * cc2;
            // cc3 and xmcof divide by e or eeta, so near-circular orbits with e ≤ 1e-4 set them to
            // 0.
            double cc3 = e > 1.0e-4 ? -2.0 * coef * tsi * J3OJ2 * s.no * sinio / e : 0.0;
            s.x1mth2 = 1.0 - cosio2;
            s.cc4 = 2.0 * s.no * coef1 * ao * omeosq * (s.eta * (2.0 + 0.5 * etasq) + e * (0.5 + 2.0 * etasq)
                    - J2 * tsi / (ao * psisq) * (-3.0 * s.con41 * (1.0 - 2.0 * eeta + etasq * (1.5 - 0.5 * eeta))
                    + 0.75 * s.x1mth2 * (2.0 * etasq - eeta * (1.0 + etasq)) * Math.cos(2.0 * s.argpo)));
            s.cc5 = 2.0 * coef1 * ao * omeosq * (1.0 + 2.75 * (etasq + eeta) + eeta * etasq);
            double cosio4 = cosio2 * cosio2;
            double temp1 = 1.5 * J2 * pinvsq * s.no;
            double temp2 = 0.5 * temp1 * J2 * pinvsq;
            double temp3 = -0.46875 * J4 * pinvsq * pinvsq * s.no;
            s.mdot = s.no + 0.5 * temp1 * rteosq * s.con41 + 0.0625 * temp2 * rteosq * (13.0 - 78.0 * cosio2 + 137.0 * cosio4);
            s.argpdot = -0.5 * temp1 * con42 + 0.0625 * temp2 * (7.0 - 114.0 * cosio2 + 395.0 * cosio4)
                    + temp3 * (3.0 - 36.0 * cosio2 + 49.0 * cosio4);
            double xhdot1 = -temp1 * cosio;
            s.nodedot = xhdot1 + (0.5 * temp2 * (4.0 - 19.0 * cosio2) + 2.0 * temp3 * (3.0 - 7.0 * cosio2)) * cosio;
            s.omgcof = s.bstar * cc3 * Math.cos(s.argpo);
            s.xmcof = e > 1.0e-4 ? -2.0 / 3.0 * coef * s.bstar / eeta : 0.0;
            s.nodecf = 3.5 * omeosq * xhdot1 * s.cc1;
            s.t2cof = 1.5 * s.cc1;
            // Near 180° inclination 1 + cos i approaches 0; the floor of 1.5e-12 keeps xlcof
            // finite.
            double denominator = Math.abs(cosio + 1.0) > 1.5e-12 ? 1.0 + cosio : 1.5e-12;
            s.xlcof = -0.25 * J3OJ2 * sinio * (3.0 + 5.0 * cosio) / denominator;
            s.aycof = -0.5 * J3OJ2 * sinio;
            // delmo and sinmao hold the epoch values that position subtracts, so the drag
            // corrections are zero at t = 0.
            s.delmo = Math.pow(1.0 + s.eta * Math.cos(s.mo), 3.0);
            s.sinmao = Math.sin(s.mo);
            s.x7thm1 = 7.0 * cosio2 - 1.0;
            if (!s.isimp) {
                double cc1sq = s.cc1 * s.cc1;
                s.d2 = 4.0 * ao * tsi * cc1sq;
                double temp = s.d2 * tsi * s.cc1 / 3.0;
                s.d3 = (17.0 * ao + sfour) * temp;
                s.d4 = 0.5 * temp * ao * tsi * (221.0 * ao + 31.0 * sfour) * s.cc1;
                s.t3cof = s.d2 + 2.0 * cc1sq;
                s.t4cof = 0.25 * (3.0 * s.d3 + s.cc1 * (12.0 * s.d2 + 10.0 * cc1sq));
                s.t5cof = 0.2 * (3.0 * s.d4 + 12.0 * s.cc1 * s.d3 + 6.0 * s.d2 * s.d2 + 15.0 * cc1sq * (2.0 * s.d2 + cc1sq));
            }
            return s;
        }

        /** TEME position in km, {@code t} minutes after the epoch; null when the orbit decays. */
        double[] position(double t) {
            // Secular drift of mean anomaly, perigee and node at the rates from create; nodecf
            // adds a drag term growing with t².
            double xmdf = mo + mdot * t;
            double argpdf = argpo + argpdot * t;
            double nodedf = nodeo + nodedot * t;
            double argpm = argpdf;
            double mm = xmdf;
            double t2 = t * t;
            double nodem = nodedf + nodecf * t2;
            // tempa shrinks the semi-major axis, tempe lowers the eccentricity and templ advances
            // the mean anomaly, all from drag through bstar.
            double tempa = 1.0 - cc1 * t;
            double tempe = bstar * cc4 * t;
            double templ = t2cof * t2;
            if (!isimp) {
                double delomg = omgcof * t;
                double delmtemp = 1.0 + eta * Math.cos(xmdf);
                double delm = xmcof * (delmtemp * delmtemp * delmtemp - delmo);
                double temp = delomg + delm;
                mm = xmdf + temp;
                argpm = argpdf - temp;
                double t3 = t2 * t;
                double t4 = t3 * t;
                tempa = tempa - d2 * t2 - d3 * t3 - d4 * t4;
                tempe = tempe + bstar * cc5 * (Math.sin(mm) - sinmao);
                templ = templ + t3cof * t3 + t4 * (t4cof + t * t5cof);
            }
            double am = Math.pow(XKE / no, 2.0 / 3.0) * tempa * tempa;
            double nm = XKE / Math.pow(am, 1.5);
            double em = ecco - tempe;
            // A non-positive axis or an eccentricity pushed to 1 or below −0.001 means the orbit
            // has decayed, so null. Smaller values are raised to 1e-6.
            if (!(am > 0.0) || em >= 1.0 || em < -0.001) {
                return null;
            }
            if (em < 1.0e-6) {
                em = 1.0e-6;
            }
            mm = mm + no * templ;
            double xlm = mm + argpm + nodem;
            nodem = nodem % TWO_PI;
            argpm = argpm % TWO_PI;
            xlm = xlm % TWO_PI;
            mm = (xlm - argpm - nodem) % TWO_PI;
            double sinip = Math.sin(inclo);
            double cosip = Math.cos(inclo);

            double axnl = em * Math.cos(argpm);
            double temp = 1.0 / (am * (1.0 - em * em));
            double aynl = em * Math.sin(argpm) + temp * aycof;
            double xl = mm + argpm + nodem + temp * xlcof * axnl;
            double u = (xl - nodem) % TWO_PI;
            double eo1 = u;
            double tem5 = 9999.9;
            double sineo1 = 0.0;
            double coseo1 = 0.0;
            // Kepler's equation in long-period form is solved by Newton steps, each clamped to
            // ±0.95 rad, until a step drops under 1e-12 or 10 rounds pass.
            for (int k = 1; Math.abs(tem5) >= 1.0e-12 && k <= 10; k++) {
                sineo1 = Math.sin(eo1);
                coseo1 = Math.cos(eo1);
                tem5 = 1.0 - coseo1 * axnl - sineo1 * aynl;
                tem5 = (u - aynl * coseo1 + axnl * sineo1 - eo1) / tem5;
                if (Math.abs(tem5) >= 0.95) {
                    tem5 = tem5 > 0.0 ? 0.95 : -0.95;
                }
                eo1 = eo1 + tem5;
            }
            double ecose = axnl * coseo1 + aynl * sineo1;
            double esine = axnl * sineo1 - aynl * coseo1;
            double el2 = axnl * axnl + aynl * aynl;
            double pl = am * (1.0 - el2);
            if (pl < 0.0) {
                return null;
            }
            double rl = am * (1.0 - ecose);
            double betal = Math.sqrt(1.0 - el2);
            temp = esine / (1.0 + betal);
            double sinu = am / rl * (sineo1 - aynl - axnl * temp);
            double cosu = am / rl * (coseo1 - axnl + aynl * temp);
            double su = Math.atan2(sinu, cosu);
            double sin2u = (cosu + cosu) * sinu;
            double cos2u = 1.0 - 2.0 * sinu * sinu;
            temp = 1.0 / pl;
            double temp1 = 0.5 * J2 * temp;
            double temp2 = temp1 * temp;
            double mrt = rl * (1.0 - 1.5 * temp2 * betal * con41) + 0.5 * temp1 * x1mth2 * cos2u;
            su = su - 0.25 * temp2 * x7thm1 * sin2u;
            double xnode = nodem + 1.5 * temp2 * cosip * sin2u;
            double xinc = inclo + 1.5 * temp2 * cosip * sinip * cos2u;
            // mrt is in Earth radii; under 1 the satellite is below the surface.
            if (mrt < 1.0) {
                return null;
            }
            double sinsu = Math.sin(su);
            double cossu = Math.cos(su);
            double snod = Math.sin(xnode);
            double cnod = Math.cos(xnode);
            double sini = Math.sin(xinc);
            double cosi = Math.cos(xinc);
            // ux, uy, uz form the unit vector toward the satellite from node, inclination and
            // argument of latitude; multiplied by r in km it gives the TEME position.
            double xmx = -snod * cosi;
            double xmy = cnod * cosi;
            double ux = xmx * sinsu + cnod * cossu;
            double uy = xmy * sinsu + snod * cossu;
            double uz = sini * sinsu;
            double r = mrt * RE;
            return new double[] {r * ux, r * uy, r * uz};
        }
    }
}
