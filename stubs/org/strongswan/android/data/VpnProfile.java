// Stand-in for strongSwan's VpnProfile: the profile fields the app sets and reads, kept in memory.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Each value is set through a plain setter, but only the UUID, name, VPN type, username and
 * password have getters, so the other values are stored and never read back.
 */
public class VpnProfile {
    /**
     * Only the disable value exists here, while strongSwan's enum also has values for excluding
     * selected apps and for allowing only them.
     */
    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE
    }

    private long id = -1;
    private UUID uuid;
    private String name, gateway, username, password, certificate, userCertificate;
    private String localId, remoteId, excludedSubnets, selectedApps, ikeProposal, dnsServers;
    private Integer mtu, port, splitTunneling, natKeepAlive, flags;
    private VpnType vpnType;
    private SelectedAppsHandling selectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;

    public void setId(long id) { this.id = id; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public UUID getUUID() { return uuid; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setGateway(String gateway) { this.gateway = gateway; }
    public void setVpnType(VpnType type) { this.vpnType = type; }
    public VpnType getVpnType() { return vpnType; }
    public void setUsername(String username) { this.username = username; }
    public String getUsername() { return username; }
    public void setPassword(String password) { this.password = password; }
    public String getPassword() { return password; }
    public void setCertificateAlias(String alias) { this.certificate = alias; }
    public void setUserCertificateAlias(String alias) { this.userCertificate = alias; }
    public void setMTU(Integer mtu) { this.mtu = mtu; }
    public void setPort(Integer port) { this.port = port; }
    public void setSplitTunneling(Integer splitTunneling) { this.splitTunneling = splitTunneling; }
    public void setLocalId(String localId) { this.localId = localId; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }
    public void setExcludedSubnets(String excludedSubnets) { this.excludedSubnets = excludedSubnets; }
    public void setSelectedAppsHandling(SelectedAppsHandling handling) { this.selectedAppsHandling = handling; }
    public void setSelectedApps(String selectedApps) { this.selectedApps = selectedApps; }
    public void setNATKeepAlive(Integer natKeepAlive) { this.natKeepAlive = natKeepAlive; }
    public void setFlags(Integer flags) { this.flags = flags; }
    public void setIkeProposal(String ikeProposal) { this.ikeProposal = ikeProposal; }
    public void setDnsServers(String dnsServers) { this.dnsServers = dnsServers; }
}
