// Stand-in for the start-up initializer's mode enum (boot.BootstrapMode); compile stand-in.
package boot;

public enum BootstrapMode { DEFAULT }
