// Stand-in for the AndroidX concurrent internal class work.Runner (compile stand-in: called members only).
package work;

public class Runner {
}
