// Stand-in for the Play services Status (renamed) status.ResultStatus (compile stand-in: called members only).
package status;

import android.app.PendingIntent;

public class ResultStatus {
    public ResultStatus(int versionCode, int statusCode, PendingIntent pendingIntent, String message, Integer connectionResult) {
    }
}
