/*
 * Does three separate jobs, chosen by the constructor used, and the six fields mean something
 * different in each. The no-argument constructor makes a 20-slot ring buffer of timed samples:
 * addDataPoint writes into it, and computeVelocity reads back the recent, evenly spaced samples
 * and turns them into units per second. The grid constructor stores span data, a segment factory
 * and a segment provider, which buildLine and measureItem use to lay out one line of segments. The
 * remaining constructor stores values that zza_3 turns into an HTML ad measurement session.
 */
package sensors.velocity;

import android.text.TextUtils;
import android.webkit.WebView;

import app.clouds.Fetch;

import base.BillingState;

import checks.Logger;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.ey0;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.fy0;
import com.google.android.gms.internal.ads.g01;
import com.google.android.gms.internal.ads.gy0;
import com.google.android.gms.internal.ads.hm;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.internal.ads.ky0;
import com.google.android.gms.internal.ads.ro0;
import com.google.android.gms.internal.ads.y7_2;
import com.google.android.gms.internal.ads.zc0;

import grid.Line;
import grid.Segment;
import grid.SegmentFactory;
import grid.SegmentProvider;
import grid.SegmentSize;

import java.util.List;
import java.util.UUID;

import support.OmidValues;
import support.StateException;

import util.LayoutMath;

import validation.Requirements;

public final class VelocityTracker implements fm0 {
    /**
     * Holds the ring write position for samples, the gap spacing for grid lines, or the impression
     * type for the session.
     */
    public int index;
    public final Object samples;
    public final Object values;
    public final Object times;
    public final Object coefficients;
    /**
     * Holds the minimum usable sample count for velocity, the total item count for grid lines, or
     * the creative type for the session.
     */
    public final int minSampleCount;

    public VelocityTracker() {
        // Strategy 0 needs three samples and fits into three coefficients; strategy 1 needs two;
        // any other value throws.
        int strategy = Fetch.ordinal(1);
        int i;
        if (strategy != 0) {
            if (strategy != 1) {
                throw new StateException(11, (byte) 0);
            }
            i = 2;
        } else {
            i = 3;
        }
        this.minSampleCount = i;
        this.samples = new DataPointAtTime[20];
        this.values = new float[20];
        this.times = new float[20];
        this.coefficients = new float[3];
    }

    public VelocityTracker(int creativeType, int impressionType, WebView webView, String version, String videoEventsOwner, String referenceData) {
        this.samples = version;
        this.minSampleCount = creativeType;
        this.values = videoEventsOwner;
        this.times = webView;
        this.coefficients = referenceData;
        this.index = impressionType;
    }

    public VelocityTracker(ro0 spans, int itemCount, int spacing, SegmentFactory factory, SegmentProvider provider) {
        this.coefficients = spans;
        this.samples = spans;
        this.minSampleCount = itemCount;
        this.index = spacing;
        this.values = factory;
        this.times = provider;
    }

    public void addDataPoint(float dataPoint, long time) {
        // The index advances before the write, so it always names the newest sample. Starting from
        // 0, the first sample lands in slot 1 and slot 0 is filled on the 20th. Existing objects
        // are overwritten in place instead of being reallocated.
        int index = (this.index + 1) % 20;
        this.index = index;
        Object[] samples = (Object[]) this.samples;
        if (samples[index] == null) {
            DataPointAtTime sample = new DataPointAtTime();
            sample.time = time;
            sample.dataPoint = dataPoint;
            samples[index] = sample;
            return;
        }
        DataPointAtTime sample = (DataPointAtTime) samples[index];
        sample.time = time;
        sample.dataPoint = dataPoint;
    }

    public float computeVelocity(float maximumVelocity) {
        // The negated test rejects NaN as well as zero and negative values.
        if (!(maximumVelocity > 0.0f)) {
            Logger.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
            throw null;
        }
        float[] values = (float[]) this.values;
        float[] times = (float[]) this.times;
        int index = this.index;
        Object[] samples = (Object[]) this.samples;
        DataPointAtTime newest = (DataPointAtTime) samples[index];
        float velocity = 0.0f;
        if (newest != null) {
            int sampleCount = 0;
            DataPointAtTime previous = newest;
            // Walk back through the ring buffer while samples are recent and evenly spaced.
            while (true) {
                DataPointAtTime sample = (DataPointAtTime) samples[index];
                if (sample == null) {
                    break;
                }
                long newestTime = newest.time;
                long sampleTime = sample.time;
                // Times are stored as negative ages relative to the newest sample, so samples at
                // 968, 984 and 1000 ms become -32, -16 and 0. A sample is kept only while it is at
                // most 100 ms older than the newest and at most 40 ms from the sample after it;
                // the newest passes with an age and gap of 0.
                float age = (float) (newestTime - sampleTime);
                float gap = (float) Math.abs(sampleTime - previous.time);
                if (age <= 100.0f && gap <= 40.0f) {
                    values[sampleCount] = sample.dataPoint;
                    times[sampleCount] = -age;
                    // Stepping back from slot 0 wraps around to slot 19.
                    if (index == 0) {
                        index = 20;
                    }
                    index--;
                    sampleCount++;
                    // Stops at 20, so the walk never comes back to a slot around the ring.
                    if (sampleCount >= 20) {
                        break;
                    }
                    previous = sample;
                } else {
                    break;
                }
            }
            // Fewer qualifying samples than the strategy needs gives a velocity of 0.
            if (sampleCount >= this.minSampleCount) {
                int strategy = Fetch.ordinal(1);
                if (strategy != 0) {
                    if (strategy != 1) {
                        throw new StateException(11, (byte) 0);
                    }
                    // Accumulates energy from successive slopes, oldest to newest.
                    int last = sampleCount - 1;
                    float laterTime = times[last];
                    float work = 0.0f;
                    int i = last;
                    while (i > 0) {
                        int earlier = i - 1;
                        float earlierTime = times[earlier];
                        // Pairs with equal times are skipped, which avoids dividing by zero.
                        if (laterTime != earlierTime) {
                            float slope = (values[i] - values[earlier]) / (laterTime - earlierTime);
                            float delta = slope - (((float) Math.sqrt(Math.abs(work) * 2)) * Math.signum(work));
                            work += Math.abs(slope) * delta;
                            if (i == last) {
                                work *= 0.5f;
                            }
                        }
                        i--;
                        laterTime = earlierTime;
                    }
                    // Turns the accumulated work back into a velocity that keeps the sign of work.
                    velocity = ((float) Math.sqrt(Math.abs(work) * 2)) * Math.signum(work);
                } else {
                    // Least-squares fit; the linear coefficient is the velocity.
                    try {
                        float[] coefficients = (float[]) this.coefficients;
                        // A fit failure reported as IllegalArgumentException gives 0 instead of
                        // propagating.
                        LayoutMath.polyFit(times, values, sampleCount, coefficients);
                        velocity = coefficients[1];
                    } catch (IllegalArgumentException ignored) {
                        velocity = 0.0f;
                    }
                }
                // Times are in milliseconds, so this scales units per ms to units per second; the
                // single-pair example above becomes 1000.
                velocity *= 1000;
            } else {
                velocity = 0.0f;
            }
        }
        // Zero and NaN both return 0; any other result is clamped to plus or minus
        // maximumVelocity, so 1500 with a maximum of 1000 returns 1000.
        if (velocity == 0.0f || Float.isNaN(velocity)) {
            return 0.0f;
        }
        if (velocity > 0.0f) {
            return velocity > maximumVelocity ? maximumVelocity : velocity;
        }
        return velocity < -maximumVelocity ? -maximumVelocity : velocity;
    }

    public long measureItem(int start, int span) {
        ro0 spans = (ro0) this.samples;
        int[] sizes = (int[]) spans.d;
        int width;
        // A single span uses its own size. A wider span runs from the start offset to the end of
        // its last lane: with offsets 0, 100, 200, 300 and size 100 each, start 2 and span 2 give
        // 300 + 100 - 200 = 200.
        if (span == 1) {
            width = sizes[start];
        } else {
            int end = (start + span) - 1;
            int[] offsets = (int[]) spans.e_3;
            width = (offsets[end] + sizes[end]) - offsets[start];
        }
        // Negative widths are clamped to 0.
        if (width < 0) {
            width = 0;
        }
        if (width < 0) {
            Requirements.throwIllegalArgument("width(" + width + ") must be >= 0");
            throw null;
        }
        // The width is passed as both of the first two bounds, which fixes it, and 0 to
        // Integer.MAX_VALUE is passed for the other pair; the result is packed into a long.
        return LayoutMath.constraints(width, width, 0, Integer.MAX_VALUE);
    }

    public Line buildLine(int lineIndex) {
        BillingState configuration = ((SegmentProvider) this.times).lineAt(lineIndex);
        int start = configuration.start;
        List segments = (List) configuration.segments;
        int size = segments.size();
        // An empty line, or the line that ends exactly at the item count, gets no spacing. With 10
        // items, a line starting at 8 with 2 segments gets 0, while earlier lines get index.
        int spacing = (size == 0 || start + size == this.minSampleCount) ? 0 : this.index;
        Segment[] items = new Segment[size];
        int offset = 0;
        for (int i = 0; i < size; i++) {
            int span = (int) ((SegmentSize) segments.get(i)).span;
            // Each segment's item index is start + i, while offset adds up the spans of the
            // earlier segments, so the segments are laid out side by side.
            items[i] = ((SegmentFactory) this.values).create(start + i, measureItem(offset, span), offset, span, spacing);
            offset += span;
        }
        return new Line(lineIndex, items, (ro0) this.coefficients, (List) configuration.segments, spacing);
    }

    @Override
    public Object zza_3() {
        String version = (String) this.samples;
        String videoEventsOwner = (String) this.values;
        WebView webView = (WebView) this.times;
        String referenceData = (String) this.coefficients;
        int impressionType = this.index;
        if (TextUtils.isEmpty("Google")) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        // A null or empty version fails fast with IllegalArgumentException.
        if (TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Version is null or empty");
        }
        hm partner = new hm("Google", version);
        // The impression owner is always parsed from "javascript". An owner that fails to parse,
        // an unknown creative type, or a video creative without a known media owner each logs and
        // returns null instead of a session.
        ky0 impressionOwner = zc0.k("javascript");
        int creativeType = this.minSampleCount;
        gy0 creative = zc0.m(OmidValues.creativeTypeKey(creativeType));
        ky0 none = ky0.NONE;
        if (impressionOwner == none) {
            int ignored = zze.zza;
            zzo.zzi("Omid html session error; Unable to parse impression owner: javascript");
            return null;
        }
        if (creative == null) {
            String description = OmidValues.creativeTypeDescription(creativeType);
            int ignored = zze.zza;
            zzo.zzi("Omid html session error; Unable to parse creative type: ".concat(description));
            return null;
        }
        ky0 mediaOwner = zc0.k(videoEventsOwner);
        if (creative == gy0.VIDEO && mediaOwner == none) {
            String owner = String.valueOf(videoEventsOwner);
            int ignored = zze.zza;
            zzo.zzi("Omid html session error; Video events owner unknown for video creative: ".concat(owner));
            return null;
        }
        y7_2 context = new y7_2(partner, webView, referenceData, "", ey0.HTML);
        g01 configuration = g01.a(creative, zc0.l(OmidValues.impressionTypeKey(impressionType)), impressionOwner, mediaOwner, true);
        // The activation check comes only after all parsing, so parse failures still return null
        // rather than throwing.
        if (!hv.o.d) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        // Each session gets a fresh random UUID as its identifier.
        fy0 session = new fy0(configuration, context, UUID.randomUUID().toString());
        return new im0(session, context);
    }
}
