// Stand-in for the Jetpack Compose ui Density interface (renamed) unit.ScreenDensity (compile stand-in: called members only).
package unit;

public interface ScreenDensity {
    float fontScale();

    float density();
}
