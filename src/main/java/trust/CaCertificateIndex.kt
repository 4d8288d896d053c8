/*
 * Indexes a fixed set of CA certificates by subject so a certificate's signing CA can be looked up
 * by its issuer name. The map is built once in the constructor; a lookup takes the CAs whose
 * subject equals the certificate's issuer and returns the first whose public key verifies its
 * signature, or null.
 */
package trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

public class CaCertificateIndex(vararg caCerts: X509Certificate): TrustRootIndex {

    /**
     * Duplicate certificates under one subject collapse into one set entry.
     */
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>> =
        caCerts.groupBy { it.subjectX500Principal }.mapValues { it.value.toSet() }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val candidates: Set<X509Certificate> = certsByIssuer[cert.issuerX500Principal] ?: return null
        // first CA whose public key verifies the certificate's signature
        return candidates.find { cand ->
            try {
                cert.verify(cand.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Two indexes are equal when their subject-to-certificate maps are equal.
     */
    override fun equals(other: Any?) = other === this || (other is CaCertificateIndex && other.certsByIssuer == this.certsByIssuer)
    override fun hashCode() = certsByIssuer.hashCode()
}
