/*
 * Holds a pivot and limit pair. The wallpaper view keeps one as frameTiming, built from the
 * renderer's baseSize and the draft quality. Both step methods return their argument unchanged,
 * passing it to an OutlineShape check only when it is in range.
 */
package app.callbacks;

import com.google.android.gms.internal.ads.oi;

import geometry.OutlineShape;

import ranges.StepMapper;

public final class ZoomRange implements StepMapper {
	public int pivot, limit;

	@Override
	public int stepForward(int magnifyNumerator) {
		// Values from 0 to limit inclusive are checked against pivot. Others are returned without
		// the check.
		if(magnifyNumerator>=0 && magnifyNumerator<=this.limit)OutlineShape.checkForward(magnifyNumerator, this.pivot, magnifyNumerator);
		return magnifyNumerator;
	}

	@Override
	public int stepBackward(int divisorRatio) {
		if(divisorRatio>=0 && divisorRatio<=this.pivot)OutlineShape.checkBackward(divisorRatio, this.limit, divisorRatio);
		return divisorRatio;
	}

	public ZoomRange() {
	}

	public ZoomRange(oi mThis, int magnifyNumerator, int divisorRatio) {
		this.pivot = magnifyNumerator;
		this.limit = divisorRatio;
	}

	public ZoomRange(int magnifyNumerator_0, int divisorRatio_0) {
		pivot = magnifyNumerator_0;
		limit = divisorRatio_0;
	}

	/**
	 * This form fixes pivot at 2 and stores arrayLength as limit.
	 */
	public ZoomRange(int arrayLength) {
		this.pivot = 2;
		this.limit = arrayLength;
	}
}
