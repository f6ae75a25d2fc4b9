// Stand-in for the Tink engine factory interface (renamed) engine.EngineSource (compile stand-in: called members only).
package engine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface EngineSource {
    Object getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException;
}
