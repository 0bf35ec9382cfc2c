/*
 * Holds the HMAC and digest algorithm names, media types and Authorization scheme prefix that the
 * header signer is configured and built with.
 */
package zentevo.hmacauth.impl;

public class Constants {
	public final static String HMAC_SHA512 = "HmacSHA512";
	
	public final static String HMAC_SHA256 = "HmacSHA256";
	
	public final static String HMAC_SHA384 = "HmacSHA384";
	
	public final static String HMAC_SHA1   = "HmacSHA1";
	
	public final static String MD5 = "MD5";
	
	public final static String MD_SHA_1 = "SHA-1";
	
	public final static String MD_SHA_256 = "SHA-256";
	
	public final static String MD_SHA_384 = "SHA-384";
	
    public final static String MD_SHA_512 = "SHA-512";

    public final static String MEDIA_JSON = "application/json; charset=utf-8";
    
    public final static String MEDIA_XML  = "application/xml; charset=utf-8";
    
    public final static String MEDIA_PLAIN_TEXT = "text/plain; charset=utf-8";
    
    /**
     * The trailing space separates the scheme from the Base64 signature that getAuthorization
     * appends directly after it.
     */
    public final static String API_AUTH_SCHEMA = "ApiAuth ";

}
