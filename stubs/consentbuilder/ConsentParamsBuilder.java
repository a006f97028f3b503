// Stand-in for the consent library's request-parameters builder (consent is not rebuilt).
package consentbuilder;

public class ConsentParamsBuilder {
    public String appId;
}
