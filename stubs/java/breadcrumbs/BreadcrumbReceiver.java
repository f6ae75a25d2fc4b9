// Stand-in for the Firebase Crashlytics breadcrumb analytics receiver (renamed) breadcrumbs.BreadcrumbReceiver (compile stand-in: called members only).
package breadcrumbs;

public interface BreadcrumbReceiver extends analytics.EventListener {
}
