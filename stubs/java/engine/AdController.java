// Stand-in for the Tink engine factory strategy (renamed) engine.AdController (compile stand-in: called members only).
package engine;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface AdController {
    Object create(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
