/*
 * Recomputes with plain JDK calls what HmacAuthHeadersImpl emits, checking header order, an
 * English X-Date, the Authorization HMAC, Content-MD5 and verification from a received X-Date. It
 * also pins which inputs raise EmptyOrNullException and which exception each unknown algorithm
 * name yields.
 */
package zentevo.hmacauth.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.junit.Test;

import zentevo.hmacauth.exception.EmptyOrNullException;

public class HmacAuthHeadersImplTest {

	/**
	 * Header names in the order getHeaders returns them; the map test compares them only as a set.
	 */
	private static final String[] NAMES = {"X-ApiAuth-Username", "X-Date", "X-Content-Type", "Authorization", "Content-MD5"};

	private static HmacAuthHeadersImpl signer(String username, String password, String macAlgorithm, String passwordHash, String messageHash) {
		return new HmacAuthHeadersImpl(Constants.MEDIA_JSON, username, password, macAlgorithm, passwordHash, messageHash);
	}

	private static HmacAuthHeadersImpl signer() {
		return signer("alice", "s3cret", Constants.HMAC_SHA256, Constants.MD_SHA_256, Constants.MD5);
	}

	@Test
	public void getHeadersSignsTheCanonicalStringWithTheHashedPassword() throws Exception {
		Locale defaultLocale = Locale.getDefault();
		Header[] headers;
		try {
			// Signing under a German default locale and then parsing with an English-only pattern
			// shows that X-Date does not follow the default locale; the finally block restores the
			// default even if signing throws.
			Locale.setDefault(Locale.GERMANY);
			headers = signer().getHeaders("GET", "/orders/42");
		} finally {
			Locale.setDefault(defaultLocale);
		}
		new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).parse(headers[1].getValue());

		String[] names = new String[headers.length];
		for (int i = 0; i < headers.length; i++) {
			names[i] = headers[i].getName();
		}
		assertArrayEquals(NAMES, names);

		// The HMAC key is not the password itself but the Base64 text of its SHA-256 digest,
		// encoded again as UTF-8 bytes.
		String key = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest("s3cret".getBytes(StandardCharsets.UTF_8)));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		// The canonical string is method, Content-MD5, X-Date, username and URI joined by
		// newlines, read back from the produced headers so the clock need not be fixed.
		String canonical = "GET\n" + headers[4].getValue() + "\n" + headers[1].getValue() + "\nalice\n/orders/42";
		String expected = "ApiAuth " + Base64.getEncoder().encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
		assertEquals(expected, headers[3].getValue());
	}

	@Test
	public void getHeadersAsMapIsVerifiedFromItsOwnXDate() throws Exception {
		Map<String, String> map = signer().getHeadersAsMap("POST", "/orders");
		assertEquals(new HashSet<String>(Arrays.asList(NAMES)), map.keySet());

		HmacAuthHeadersImpl verifier = signer();
		// A second signer with equal credentials reproduces the signature from the sender's X-Date
		// alone, and changing either the URI or the date must change it.
		assertEquals(map.get("Authorization"), verifier.getAuthorization("POST", "/orders", map.get("X-Date")));
		assertNotEquals(map.get("Authorization"), verifier.getAuthorization("POST", "/orders/1", map.get("X-Date")));
		assertNotEquals(map.get("Authorization"), verifier.getAuthorization("POST", "/orders", "Monday, 05 March 2018 14:07:09 GMT"));
	}

	@Test
	public void getContentMD5HashesContentTypeMethodAndUri() throws Exception {
		// Content-MD5 hashes no body but this JSON of content type, method and URI, with keys in
		// this order, then Base64-encodes the 16-byte digest.
		String described = "{\"Content-Type\":\"application/json; charset=utf-8\",\"Method\":\"GET\",\"Request-Uri\":\"/orders/42\"}";
		String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(described.getBytes(StandardCharsets.UTF_8)));
		assertEquals(expected, signer().getContentMD5("GET", "/orders/42"));
	}

	@Test
	public void emptyValuesAreRefused() {
		// Each case blanks one input, as "" or null, covering username, password, method, URI,
		// date and both hash names.
		assertThrows(EmptyOrNullException.class, () -> signer("", "s3cret", Constants.HMAC_SHA256, Constants.MD_SHA_256, Constants.MD5).getHeaders("GET", "/x"));
		assertThrows(EmptyOrNullException.class, () -> signer("alice", null, Constants.HMAC_SHA256, Constants.MD_SHA_256, Constants.MD5).getHeaders("GET", "/x"));
		assertThrows(EmptyOrNullException.class, () -> signer().getHeaders("", "/x"));
		assertThrows(EmptyOrNullException.class, () -> signer().getHeadersAsMap("GET", null));
		assertThrows(EmptyOrNullException.class, () -> signer().getAuthorization("GET", "/x", ""));
		assertThrows(EmptyOrNullException.class, () -> signer("alice", "s3cret", Constants.HMAC_SHA256, "", Constants.MD5).getHeaders("GET", "/x"));
		assertThrows(EmptyOrNullException.class, () -> signer("alice", "s3cret", Constants.HMAC_SHA256, Constants.MD_SHA_256, null).getHeaders("GET", "/x"));
	}

	@Test
	public void unknownAlgorithmNamesFail() {
		// An unknown HMAC name propagates as the checked NoSuchAlgorithmException, while an
		// unknown digest name arrives wrapped in IllegalArgumentException by generateMDHash.
		assertThrows(NoSuchAlgorithmException.class, () -> signer("alice", "s3cret", "HmacNone", Constants.MD_SHA_256, Constants.MD5).getHeaders("GET", "/x"));
		assertThrows(IllegalArgumentException.class, () -> signer("alice", "s3cret", Constants.HMAC_SHA256, "SHA-0", Constants.MD5).getHeaders("GET", "/x"));
	}
}
