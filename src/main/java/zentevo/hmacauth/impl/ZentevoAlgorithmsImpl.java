/*
 * Wraps the JCA steps used for signing: an HMAC whose algorithm is fixed at construction, message
 * digests named on each call, and Base64 encoding of the bytes they return, which callers chain
 * together. An unknown HMAC name surfaces as NoSuchAlgorithmException, while an unknown digest
 * name surfaces as IllegalArgumentException.
 */
package zentevo.hmacauth.impl;

import zentevo.hmacauth.contracts.ZentevoAlgorithms;
import zentevo.hmacauth.exception.EmptyOrNullException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Hash, HMAC and Base64 steps on the JDK's JCA.
 * 
 *
 */
public class ZentevoAlgorithmsImpl implements ZentevoAlgorithms {

	/** The mac algorithm. */
	private final String macAlgorithm;

	/**
	 * Instantiates a new zentevo algorithms impl.
	 *
	 * @param macAlgorithm the mac algorithm (a JCA name, see Constants.HMAC_*)
	 */
	public ZentevoAlgorithmsImpl(String macAlgorithm) {
		// The name is not checked here; a bad one fails only when generatehmac reaches
		// Mac.getInstance.
		this.macAlgorithm = macAlgorithm;
	}

	@Override
	public byte[] generatehmac(String message, String password) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException, EmptyOrNullException {
		// isEmpty treats null and "" alike, so both are refused before any JCA call, while a
		// whitespace-only string passes.
		if (StringUtils.isEmpty(message) || StringUtils.isEmpty(password)) {
			throw new EmptyOrNullException("Message and password cannot be null or 0 in length");
		}
		// A new Mac is made on each call, so no Mac state carries over between calls.
		Mac mac = Mac.getInstance(this.macAlgorithm);
		mac.init(new SecretKeySpec(password.getBytes("UTF-8"), this.macAlgorithm));
		return mac.doFinal(message.getBytes("UTF-8"));
	}

	@Override
	public byte[] generateMDHash(String message, String mdAlogrithm) {
		return generateMDHash(message.getBytes(StandardCharsets.UTF_8), mdAlogrithm);
	}

	@Override
	public byte[] generateMDHash(byte[] message, String mdAlogrithm) {
		try {
			return MessageDigest.getInstance(mdAlogrithm).digest(message);
		} catch (NoSuchAlgorithmException e) {
			// The checked exception is rethrown unchecked, so callers need not declare it;
			// HmacAuthHeadersImplTest expects this for the name "SHA-0".
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String convertToBase64(byte[] value) {
		// Uses the standard alphabet with padding and no line breaks, so a 32-byte SHA-256 digest
		// becomes 44 characters.
		return Base64.getEncoder().encodeToString(value);
	}
}
