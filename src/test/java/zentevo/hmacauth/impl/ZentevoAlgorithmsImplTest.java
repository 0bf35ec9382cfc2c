/*
 * Checks ZentevoAlgorithmsImpl against fixed known outputs for HMAC-SHA256 and SHA-256, both
 * compared after Base64 encoding, and checks that the HMAC refuses empty input.
 */
package zentevo.hmacauth.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import zentevo.hmacauth.exception.EmptyOrNullException;

public class ZentevoAlgorithmsImplTest {

	/**
	 * The field holds only the HMAC name; digest names are passed on each call.
	 */
	private final ZentevoAlgorithmsImpl algorithms = new ZentevoAlgorithmsImpl(Constants.HMAC_SHA256);

	@Test
	public void hmacMatchesRfc4231TestCase2() throws Exception {
		assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=",
				algorithms.convertToBase64(algorithms.generatehmac("what do ya want for nothing?", "Jefe")));
	}

	@Test
	public void sha256OfAbcInBase64() {
		assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=",
				algorithms.convertToBase64(algorithms.generateMDHash("abc", Constants.MD_SHA_256)));
	}

	@Test
	public void hmacRefusesAnEmptyMessageOrPassword() {
		// An empty message and a null key are each refused.
		assertThrows(EmptyOrNullException.class, () -> algorithms.generatehmac("", "Jefe"));
		assertThrows(EmptyOrNullException.class, () -> algorithms.generatehmac("message", null));
	}
}
