/*
 * Stand-in for the two hosts that App talks to, neither of which can be had here: Okta's token endpoint (a sign-in
 * service) and the Mulesoft app. JDK only, on localhost. Start: java stubs/OktaStub.java <port> <client id> <client secret>
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OktaStub {

    /** The access tokens issued so far, with the scope each was issued for */
    private static final Map<String, String> scopes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        String clientId = args[1];
        String basicHeader = "Basic " + Base64.getEncoder()
                .encodeToString((clientId + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (path.equals("/oauth2/AUTH_SERVER_ID/v1/token") && exchange.getRequestMethod().equals("POST")) {
                /** Okta: client credentials in the Basic header, scope in the form body */
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (basicHeader.equals(authorization)) {
                    // Any scope is issued as sent and grant_type is never read, unlike Okta, which
                    // rejects a request without grant_type=client_credentials.
                    String scope = formValue(body, "scope");
                    String token = UUID.randomUUID().toString();
                    // Tokens are kept until the process ends, unlike Okta's, which expire after
                    // expires_in seconds.
                    scopes.put(token, scope);
                    answer(exchange, 200, String.format("{\"token_type\":\"Bearer\",\"expires_in\":3600,"
                            + "\"access_token\":\"%s\",\"scope\":\"%s\"}", token, scope));
                } else {
                    answer(exchange, 401, "{\"error\":\"invalid_client\","
                            + "\"error_description\":\"Client authentication failed.\"}");
                }
            } else {
                /** The Mulesoft app: answers a bearer of an issued token */
                String scope = authorization != null && authorization.startsWith("Bearer ")
                        ? scopes.get(authorization.substring("Bearer ".length())) : null;
                if (scope == null) {
                    answer(exchange, 401, "{\"message\":\"unauthorized\"}");
                } else {
                    answer(exchange, 200, String.format("{\"client\":\"%s\",\"scope\":\"%s\",\"path\":\"%s\"}",
                            clientId, scope, path));
                }
            }
        });
        server.start();
        System.out.println("listening on http://localhost:" + server.getAddress().getPort());
    }

    /** The decoded value of one field of a form body, or an empty string */
    private static String formValue(String body, String field) {
        for (String pair : body.split("&")) {
            if (pair.startsWith(field + "=")) {
                return URLDecoder.decode(pair.substring(field.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
