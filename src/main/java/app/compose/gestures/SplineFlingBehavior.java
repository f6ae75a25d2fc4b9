/*
 * Fling behavior with a fixed tween spec using a cubic Bezier easing, and a fling formula that
 * overrides the one in ScrollBehavior.
 */
package app.compose.gestures;

public final class SplineFlingBehavior implements ScrollBehavior
{
	public final animation.TweenAnimSpec flingSpec = animation.AnimSpecs.tween(
	125, 0, new animation.BezierEasing(0.25F, 0.1F, 0.25F, 1.0F), 2);

	@Override
	public final float fling(float param1, float param2, float param3)
	{
		// vel is the magnitude of param2 up to float rounding; e.g. 2, 10, 30 gives vel 10 and fl
		// 9, and since 30 - 9 = 21 is not below 10, fl stays 9, so the result is -7.
		float vel = Math.abs(param1 + param2 - param1);

		float fl = (0.3F * param3) - (0.0F * vel);

		boolean boundary = false;

		if (vel <= param3) boundary = true;

		if (boundary && (param3 - fl) < vel) fl = param3 - vel;

		return param1 - fl;
	}

	@Override
	public final animation.AnimSpec flingSpec()
	{
		return this.flingSpec;
	}

}
