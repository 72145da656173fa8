/*
 * Static helpers that build the parts of an ad measurement session: an events object attached to a
 * session, a config derived from a creative type, and a web container with its verification
 * resource list. The config and container builders catch IllegalArgumentException, log it and
 * return null instead of throwing. createMediaEvents throws IllegalStateException when a check
 * fails. buildAdSessionContext runs its inputs through buildVerificationResources before checking
 * the owner and script content.
 */
package app.ads;

import B4.r_2;
import C6.n_2;
import C6.u_2;
import enums.IntEnums;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AdSessionFactory {
    /**
     * Context type 2 returns null without touching the session. Any other type must pass every
     * check below, and the new events object is stored in mediaState, so a second call on the same
     * session fails with "already exists".
     */
    public static OMEvents createMediaEvents(int contextType, AdSession adSession) {
        OMEvents newMediaEvents;
        if (contextType == 2) {
            newMediaEvents = null;
        } else {
            if (AdType.NATIVE != adSession.sessionConfig.owner) {
                throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
            }
            if (adSession.started) {
                throw new IllegalStateException("AdSession is started");
            }
            AdUtils.checkSessionNotFinished(adSession);
            MediaState mediaState = adSession.mediaState;
            if (mediaState.mediaEvents != null) {
                throw new IllegalStateException("MediaEvents already exists for AdSession");
            }
            newMediaEvents = new OMEvents(adSession);
            mediaState.mediaEvents = newMediaEvents;
        }
        return newMediaEvents;
    }

    /**
     * Maps the creative type through ImpressionTypeMap to labels 1 to 5 and picks impression type
     * and owner from the label. Labels 1 and 5 give NATIVE_DISPLAY with NATIVE, 2 gives
     * HTML_DISPLAY with NONE, and 3 and 4 give VIDEO and AUDIO with NATIVE.
     */
    public static AdSessionConfig buildAdSessionConfig(int creativeType) {
        try {
            ImpressionType impressionType = ImpressionType.NATIVE_DISPLAY;
            switch (ImpressionTypeMap.ordinalMap[IntEnums.ordinal(creativeType)]) {
                case 1:
                case 5:
                    break;
                case 2:
                    impressionType = ImpressionType.HTML_DISPLAY;
                    break;
                case 3:
                    impressionType = ImpressionType.VIDEO;
                    break;
                case 4:
                    impressionType = ImpressionType.AUDIO;
                    break;
                default:
                    // A label outside 1 to 5, such as 0 from an unfilled table slot, throws r_2
                    // instead of falling back to a default.
                    throw new r_2(2, false);
            }
            AdType adType = AdType.NATIVE;
            switch (ImpressionTypeMap.ordinalMap[IntEnums.ordinal(creativeType)]) {
                case 1:
                case 3:
                case 4:
                case 5:
                    break;
                case 2:
                    adType = AdType.NONE;
                    break;
                default:
                    throw new r_2(2, false);
            }
            if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT) {
                throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
            }
            return new AdSessionConfig(impressionType, adType);
        } catch (IllegalArgumentException e) {
            Log2.logError("buildAdSessionVideoConfig error", e);
            return null;
        }
    }

    public static WebAdContainer buildAdSessionContext(AdOwner adOwner, String scriptContent, List resources, boolean includeVerifications, List verifications, int contextType, ContextSupplier contextSupplier) {
        // Type 2 builds an HTML container around contextSupplier with no script or resources and
        // ignores the resource and verification arguments.
        if (contextType == 2) {
            try {
                AdUtils.requireNonNull(adOwner, "Partner is null");
                return new WebAdContainer(adOwner, contextSupplier, null, null, ScriptOwnerType.HTML);
            } catch (IllegalArgumentException e) {
                Log2.logError("buildHtmlContext error", e);
                return null;
            }
        }
        try {
            // Resources are built before the owner and script checks, so verification problems are
            // logged even when the call later fails on those checks.
            ArrayList allResources = buildVerificationResources(resources, verifications, includeVerifications);
            AdUtils.requireNonNull(adOwner, "Partner is null");
            AdUtils.requireNonNull(scriptContent, "OM SDK JS script content is null");
            return new WebAdContainer(adOwner, null, scriptContent, allResources, ScriptOwnerType.NATIVE);
        } catch (IllegalArgumentException e) {
            Log2.logError("buildNativeContext error", e);
            return null;
        }
    }

    /**
     * Returns the verification items first, when includeVerifications is set, followed by every
     * entry of resources in its original order.
     */
    public static ArrayList buildVerificationResources(List resources, List verifications, boolean includeVerifications) {
        ArrayList allResources = new ArrayList();
        if (includeVerifications) {
            Collection verified;
            try {
                ArrayList built = new ArrayList(n_2.S(verifications, 10));
                verified = built;
                Iterator iterator = verifications.iterator();
                while (iterator.hasNext()) {
                    VerificationModel verificationModel = (VerificationModel) iterator.next();
                    String resourceUrl = verificationModel.resourceUrl;
                    URL url = null;
                    try {
                        url = new URL(resourceUrl);
                    } catch (Exception e) {
                        // A malformed URL is only logged; url stays null, so the requireNonNull
                        // check below then fails for that model.
                        Log2.logError("buildVerificationResources invalid url", e);
                    }
                    String vendorKey = verificationModel.vendorKey;
                    String parameters = verificationModel.verificationParameters;
                    AdUtils.requireNonEmpty(vendorKey, "VendorKey is null or empty");
                    AdUtils.requireNonNull(url, "ResourceURL is null");
                    AdUtils.requireNonEmpty(parameters, "VerificationParameters is null or empty");
                    built.add(new AdItem(vendorKey, url, parameters));
                }
            } catch (Exception e) {
                Log2.logError("buildVerificationResources error", e);
                // Any failure drops every item built so far, not just the faulty one. With three
                // models where the third lacks parameters, none of the three are kept, and the
                // contents of u_2.a are added instead.
                verified = u_2.a;
            }
            allResources.addAll(verified);
        }
        allResources.addAll(resources);
        return allResources;
    }
}
