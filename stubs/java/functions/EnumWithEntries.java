// Stand-in for the Kotlin runtime Function2 alias functions.EnumWithEntries (compile stand-in: called members only).
package functions;

public interface EnumWithEntries extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
