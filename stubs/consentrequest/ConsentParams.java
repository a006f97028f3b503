// Stand-in for the consent library's request parameters (consent is not rebuilt).
package consentrequest;

import consentbuilder.ConsentParamsBuilder;

public class ConsentParams {
    public final String appId;

    public ConsentParams(ConsentParamsBuilder builder) {
        appId = builder.appId;
    }
}
