// Stand-in for the AndroidX DataStore internal class counters.Counter (compile stand-in: called members only).
package counters;

public class Counter {
    public Object count;
}
