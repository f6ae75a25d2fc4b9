// Stand-in for a renamed library internal data source source.DataSource (compile stand-in: called members only).
package source;

public class DataSource {
}
