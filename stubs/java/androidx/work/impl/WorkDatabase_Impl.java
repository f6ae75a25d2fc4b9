// Stand-in for the AndroidX WorkManager generated database androidx.work.impl.WorkDatabase_Impl (compile stand-in: called members only).
package androidx.work.impl;

import java.util.List;

public class WorkDatabase_Impl {
    public List callbacks;
}
