// Stand-in for the AndroidX DataStore internal suspend lambda filters.FilterBlock (compile stand-in: called members only).
package filters;

public class FilterBlock {
    public FilterBlock(int arity, Object completion, int kind) {
    }
}
