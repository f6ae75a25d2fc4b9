/*
 * Density with font scale and density both fixed at 1.0.
 */
package app.compose.gestures;

public final class UnitDensity implements unit.ScreenDensity
{
	@Override
	public final float fontScale()
	{
		return 1.0F;
	}
	
	@Override
	public final float density()
	{
		return 1.0F;
	}
}
