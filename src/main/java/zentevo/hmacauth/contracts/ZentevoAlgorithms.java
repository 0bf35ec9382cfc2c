/*
 * Declares the hashing steps the header signer builds on: a keyed HMAC, message digests of text or
 * bytes, and Base64 encoding of the resulting bytes.
 */
package zentevo.hmacauth.contracts;

import zentevo.hmacauth.exception.EmptyOrNullException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface ZentevoAlgorithms {
	public byte[] generatehmac(String message,String password) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException, EmptyOrNullException;
	public byte[] generateMDHash(String message,String mdAlogrithm);
	public byte[] generateMDHash(byte[] message, String mdAlogrithm);
	public String  convertToBase64(byte[] value);
}
