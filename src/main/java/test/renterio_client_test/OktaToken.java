package test.renterio_client_test;

import com.fasterxml.jackson.annotation.JsonProperty;

/** POJO to read the okta success access token response */
public class OktaToken {
    /**
     * Keys follow the token response's snake_case names; expires_in is kept as text.
     */
    @JsonProperty("token_type")
    public String tokenType;
    @JsonProperty("expires_in")
    public String expiresIn;
    @JsonProperty("access_token")
    public String accessToken;
    @JsonProperty("scope")
    public String scope;
}
