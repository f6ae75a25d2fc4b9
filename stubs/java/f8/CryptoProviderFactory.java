// Stand-in for the Tink EngineWrapper (renamed) f8.CryptoProviderFactory (compile stand-in: called members only).
package f8;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface CryptoProviderFactory {
    Object createCipher(Provider provider) throws GeneralSecurityException;
}
