// Stand-in for the Jetpack Compose foundation internal class config.TouchSlopConfig (compile stand-in: called members only).
package config;

public class TouchSlopConfig {
    public TouchSlopConfig(Object viewConfiguration) {
    }
}
