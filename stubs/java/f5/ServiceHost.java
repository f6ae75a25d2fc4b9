// Stand-in for a renamed Firebase component provider interface (R8-renamed) f5.ServiceHost (compile stand-in: called members only).
package f5;

public interface ServiceHost {
    Object get();
}
