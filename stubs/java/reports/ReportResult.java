// Stand-in for the Firebase Crashlytics CrashlyticsReportWithSessionId (renamed) reports.ReportResult (compile stand-in: called members only).
package reports;

import java.io.File;

public class ReportResult {
    public String reportId;
    public File reportFile;
}
