/*
 * Plain field holder that Jackson fills from an error response; each annotation binds one JSON key
 * to a field.
 */
package test.renterio_client_test;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * POJO to read the okta error response
 */
public class OktaErrorResponse {
    @JsonProperty("error")
    public String error;
    /**
     * This key is snake_case while the others are camelCase, so the annotation cannot be dropped
     * in favour of the field name.
     */
    @JsonProperty("error_description")
    public String errorDescription;
    @JsonProperty("errorCode")
    public String errorCode;
    @JsonProperty("errorSummary")
    public String errorSummary;
    @JsonProperty("errorLink")
    public String errorLink;
    @JsonProperty("errorId")
    public String errorId;
    @JsonProperty("errorCauses")
    public String[] errorCauses;

}
