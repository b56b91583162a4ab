/*
 * Drives App.main end to end against the HTTP stub in stubs/, run as a separate Java process.
 * startStub has to run before any test, because it learns the stub's base URL and sets the
 * tokenUrl property that the runs use. run captures what main prints, and the tests cover success,
 * a rejected secret and a wrong argument count.
 */
package test.renterio_client_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs App against the stand-in in stubs/, started as its own process on a free port */
public class AppTest {

    private static Process stub;

    private static String appUrl;

    @BeforeClass
    public static void startStub() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Port 0 lets the stub's server take any free port, so runs do not clash over a fixed one;
        // the id and secret given here are the only pair the stub accepts.
        stub = new ProcessBuilder(java, "stubs/OktaStub.java", "0", "myclient", "mysecret").start();
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        String base = line.substring(line.indexOf("http"));
        System.setProperty("tokenUrl", base + "/oauth2/AUTH_SERVER_ID/v1/token");
        appUrl = base + "/api/orders";
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    /** What App.main prints on stdout and on stderr */
    private static String[] run(String... args) {
        PrintStream stdout = System.out, stderr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            App.main(args);
        } finally {
            // Restoring in finally keeps a throwing main from leaving later tests printing into
            // these buffers.
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return new String[] { out.toString(), err.toString() };
    }

    @Test
    public void goodCredentialsPrintTheAppsAnswerWithTheSecretMasked() {
        String[] printed = run(appUrl, "myclient", "mysecret", "read");
        assertTrue(printed[0],
                printed[0].contains("{\"client\":\"myclient\",\"scope\":\"read\",\"path\":\"/api/orders\"}"));
        assertTrue(printed[0].contains("'***'"));
        assertFalse(printed[0].contains("mysecret"));
        assertEquals("", printed[1]);
    }

    @Test
    public void wrongSecretPrintsOktasErrorDocumentOnStderr() {
        String[] printed = run(appUrl, "myclient", "wrong", "read");
        assertTrue(printed[1], printed[1].contains("\"error_description\" : \"Client authentication failed.\""));
        assertFalse(printed[0].contains("\"client\""));
    }

    @Test
    public void wrongNumberOfArgumentsPrintsTheUsage() {
        String[] printed = run(appUrl, "myclient", "mysecret");
        assertEquals("usage: <full app url> <client id> <client secret> <scope>", printed[1].trim());
        assertEquals("", printed[0]);
    }

}
