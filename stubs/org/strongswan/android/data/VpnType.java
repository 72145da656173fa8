// Stand-in for strongSwan's VpnType: the IKEv2 profile types and the features each one needs.
package org.strongswan.android.data;

import java.util.EnumSet;

public enum VpnType {
    IKEV2_EAP("ikev2-eap", EnumSet.of(VpnTypeFeature.USER_PASS)),
    IKEV2_CERT("ikev2-cert", EnumSet.of(VpnTypeFeature.CERTIFICATE)),
    IKEV2_CERT_EAP("ikev2-cert-eap", EnumSet.of(VpnTypeFeature.USER_PASS, VpnTypeFeature.CERTIFICATE)),
    IKEV2_EAP_TLS("ikev2-eap-tls", EnumSet.of(VpnTypeFeature.CERTIFICATE)),
    IKEV2_BYOD_EAP("ikev2-byod-eap", EnumSet.of(VpnTypeFeature.USER_PASS, VpnTypeFeature.BYOD));

    public enum VpnTypeFeature { CERTIFICATE, USER_PASS, BYOD }

    private final String identifier;
    private final EnumSet<VpnTypeFeature> features;

    VpnType(String identifier, EnumSet<VpnTypeFeature> features) {
        this.identifier = identifier;
        this.features = features;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean has(VpnTypeFeature feature) {
        return features.contains(feature);
    }
}
