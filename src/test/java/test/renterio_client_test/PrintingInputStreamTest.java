/*
 * Checks that PrintingInputStream hands back its source bytes unchanged and also prints exactly
 * those bytes to System.out when read to the end. Stdout is swapped for a buffer only during the
 * read and restored in finally, so the check on the printed text runs against the captured copy.
 */
package test.renterio_client_test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class PrintingInputStreamTest {

    @Test
    public void echoesExactlyWhatIsReadToTheEnd() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PrintingInputStream stream = new PrintingInputStream(new ByteArrayInputStream("lease #7".getBytes()));
            assertEquals("lease #7", IOUtils.toString(stream, "UTF-8"));
        } finally {
            System.setOut(stdout);
        }
        assertEquals("lease #7", printed.toString("UTF-8"));
    }

}
