// Stand-in for the Play services GoogleApiAvailability (renamed) availability.ServiceAvailability (compile stand-in: called members only).
package availability;

public class ServiceAvailability {
    public static ServiceAvailability instance;
}
