// Stand-in for the Yandex Mobile Ads SDK internal class yads.bp0 (compile stand-in: called members only).
package yads;

public interface bp0 extends java.io.Closeable {
}
