// Stand-in for a renamed library internal load options holder options.LoadOptions (compile stand-in: called members only).
package options;

public class LoadOptions {
}
