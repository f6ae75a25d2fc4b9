// Stand-in for an R8-renamed library interface ed.a_2 implemented by a merged Yandex Mobile Ads SDK validator (compile stand-in: no members needed).
package ed;

public interface a_2 {
}
