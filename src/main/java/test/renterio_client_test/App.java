package test.renterio_client_test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Standalone app that runs the OAuth 2.0 client credentials flow against Okta and then calls a Mulesoft app with the
 * access token. Note, there is no UI to this app, it outputs the result to stdout.
 */
public class App {

    /** Convenience method to parse arguments and check for usage problems */
    public static void main(String[] args) {
        // Exactly four arguments are required; otherwise only the usage line is printed and no
        // request is made.
        if (args.length != 4) {
            System.err.println("usage: <full app url> <client id> <client secret> <scope>");
        } else {
            // the client secret is masked so it does not end up in the output
            System.out.println(
                    "running with '" + args[0] + "' '" + args[1] + "' '***' '" + args[3] + "'");
            mulesoftClientCredentialsFlow(args[0], args[1], args[2], args[3]);
        }
    }

    /** This is where we setup the logic to run the Mulesoft OAuth2.0 Client Credentials Flow */
    public static void mulesoftClientCredentialsFlow(String appUrl, String clientId, String clientSecret,
            String scope) {

        try {
            /** Make Auth Request to Okta to get access token */
            String tokenUrl = System.getProperty("tokenUrl", "https://idp.example/oauth2/AUTH_SERVER_ID/v1/token");
            /** Step 1: Base 64 encode the clientId/Secret Auth Header */
            String clientCred = clientId + ":" + clientSecret;
            byte[] clientCredBytes = clientCred.getBytes("UTF-8");

            // For client id "a" and secret "b", "a:b" encodes to "Basic YTpi".
            String oktaAuthHeader = "Basic " + Base64.getEncoder().encodeToString(clientCredBytes);

            // The scope is appended as given, so it must already be form-encoded.
            String body = "grant_type=client_credentials&scope=" + scope;
            HttpPost oktaRequest = new HttpPost(tokenUrl);
            oktaRequest.addHeader("content-type", "application/x-www-form-urlencoded");
            StringEntity stringEntity = new StringEntity(body);
            oktaRequest.setEntity(stringEntity);
            oktaRequest.setHeader("Authorization", oktaAuthHeader);
            HttpClient oktaClient = HttpClientBuilder.create().build();
            HttpResponse oktaResponse = oktaClient.execute(oktaRequest);
            /** Parse the body json text out into a POJO with Jackson */
            ObjectMapper objectMapper = new ObjectMapper();
            BufferedInputStream bufferedResponse = new BufferedInputStream(oktaResponse.getEntity().getContent());
            // Seven bytes, the length of {"error, are enough to see whether the body opens with an
            // error key.
            byte[] responseTypeCheckBuffer = new byte["{\"error".length()];
            // The mark limit matches the peek size, so reset can rewind and Jackson still parses
            // the whole body from its first byte.
            bufferedResponse.mark(responseTypeCheckBuffer.length);
            /** Read the first 7 bytes into a buffer */
            bufferedResponse.read(responseTypeCheckBuffer);
            /** Rewind the buffer back to the beginning */
            bufferedResponse.reset();
            String checkString = new String(responseTypeCheckBuffer, StandardCharsets.UTF_8);
            System.out.println("got checkString '" + checkString + "'");
            // Detection relies on "error" appearing within the first seven bytes; any other body
            // is treated as a token.
            if (checkString.contains("error")) {
                /** Parse into an error document if we got an error from okta */
                OktaErrorResponse errorModel = objectMapper.readValue(bufferedResponse, OktaErrorResponse.class);
                objectMapper.writerWithDefaultPrettyPrinter().writeValue(System.err, errorModel);
            } else {
                /** Parse into an okta access token if we got a success */
                OktaToken token = objectMapper.readValue(bufferedResponse, OktaToken.class);

                String accessToken = token.accessToken;
                String mulesoftAuthHeader = "Bearer " + accessToken;

                /** get result back from mulesoft */
                HttpClient mulesoftClient = HttpClientBuilder.create().build();
                HttpGet mulesoftRequest = new HttpGet(appUrl);
                mulesoftRequest.setHeader("Authorization", mulesoftAuthHeader);
                HttpResponse mulesoftResponse = mulesoftClient.execute(mulesoftRequest);
                StringWriter writer = new StringWriter();
                // The app response is decoded as UTF-8 whatever charset the server declares.
                IOUtils.copy(mulesoftResponse.getEntity().getContent(), writer, StandardCharsets.UTF_8);
                System.out.println(writer.toString());

            }
        } catch (UnsupportedEncodingException ex) {
            // Failures are reported on stdout with their message only, and the method returns
            // normally.
            System.out.println(ex.getMessage());
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
    }
}
