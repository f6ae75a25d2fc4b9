// Stand-in for a renamed library float-function interface functions.FloatMapping (compile stand-in: called members only).
package functions;

public interface FloatMapping {
    float map(float value);
}
