// Stand-in for the AndroidX privacy-sandbox ads internal class measurement.MeasurementApi (compile stand-in: called members only).
package measurement;

public class MeasurementApi {
    public Manager manager;

    public static class Manager {
        public Object registerSource(android.net.Uri uri, android.view.InputEvent event, Object completion) {
            return null;
        }
    }
}
