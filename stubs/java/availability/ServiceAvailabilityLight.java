// Stand-in for the Play services GoogleApiAvailabilityLight (renamed) availability.ServiceAvailabilityLight (compile stand-in: called members only).
package availability;

public class ServiceAvailabilityLight {
    public static ServiceAvailabilityLight instance;
}
