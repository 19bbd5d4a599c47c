// Stand-in for the Consent SDK's AdProvider: none is known without its server.
package com.google.ads.consent;

public abstract class AdProvider {

    public abstract String getName();

    public abstract String getPrivacyPolicyUrlString();
}
