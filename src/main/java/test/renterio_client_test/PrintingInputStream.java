/*
 * Wraps another stream and echoes each byte to standard output as it passes through unchanged.
 */
package test.renterio_client_test;

import java.io.IOException;
import java.io.InputStream;

public class PrintingInputStream extends InputStream
{
	private InputStream stream =  null;
	
	   public PrintingInputStream(InputStream stream)
	   {
	        this.stream = stream;
	   }

	   @Override
	   public int read() throws IOException
	   {
	        int readByte=  stream.read();
	        if (readByte != -1) {
	            // Each byte becomes its own char, so multi-byte UTF-8 text prints garbled; end of
	            // stream prints nothing.
	            System.out.print((char)readByte);
	        }
	        return readByte;
	   }
}
