// Stand-in for the Consent SDK's AdProvider (shrunk names b() name, c() privacy policy URL): none is known without its server.
package com.google.ads.consent;

public abstract class AdProvider {

    public abstract String b();

    public abstract String c();
}
