/*
 * Adds nothing to RemoteProxy beyond passing the delegate to its constructor.
 */
package app.maps;

import remote.RemoteDelegate;

public final class RemoteProxyImpl extends RemoteProxy {
    public RemoteProxyImpl(RemoteDelegate delegate) {
        super(delegate);
    }
}
