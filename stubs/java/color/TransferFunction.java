// Stand-in for the Compose colorspace DoubleFunction (renamed) color.TransferFunction (compile stand-in: called members only).
package color;

public interface TransferFunction {
    double apply(double value);
}
