/*
 * Declares how a chain is cleaned for a host name; create asks the current Platform for an
 * implementation bound to the given trust manager.
 */
package trust

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.Platform

public abstract class CertificateCleaner {
    public abstract fun cleanChain(chain: List<Certificate>, hostName: String): List<Certificate>

    public companion object {
        public fun create(trustManager: X509TrustManager): CertificateCleaner = Platform.get()
            .buildCertificateCleaner(trustManager)
    }
}
