/*
 * Lists three constants, with no fields or behavior of their own.
 */
package app.tls;

public enum TrustMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS
}
