/*
 * Checks MCrypt's zero padding to 16-byte blocks, its round trip through hex, and bytesToHex's two
 * lowercase digits per byte.
 */
package com.brinovio.seoholic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MCryptTest {

	@Test
	public void roundTripPadsWithZerosToTheBlock() throws Exception {
		MCrypt mcrypt = new MCrypt();
		String text = "{\"username\":\"client2\"}";
		byte[] code = mcrypt.encrypt(text);
		// The 22-byte text needs two blocks, so 32 bytes come out, and decrypting gives the text
		// back followed by 10 zero bytes.
		assertEquals(32, code.length);
		assertEquals(text + "\0\0\0\0\0\0\0\0\0\0", new String(mcrypt.decrypt(MCrypt.bytesToHex(code)), "UTF-8"));
		assertEquals(16, mcrypt.encrypt("0123456789abcdef").length);
		assertEquals("00ff0a", MCrypt.bytesToHex(new byte[] { 0, -1, 10 }));
	}
}
