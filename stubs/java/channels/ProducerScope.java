// Stand-in for the kotlinx.coroutines internal interface (ProducerScope, renamed) channels.ProducerScope (compile stand-in: called members only).
package channels;

public interface ProducerScope {
}
