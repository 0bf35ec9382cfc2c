/*
 * Declares how a client builds HMAC authentication headers for one request: username, date,
 * content type, Authorization signature and content digest, returned as an array or map or one at
 * a time.
 */
package zentevo.hmacauth.contracts;

import zentevo.hmacauth.exception.EmptyOrNullException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.http.Header;

/**
 * 
 * Hmac auth headers contract
 * 
 *
 */

public interface HmacAuthHeaders {
    public Header[] getHeaders(String requestMethod,String request_uri) throws EmptyOrNullException,InvalidKeyException,NoSuchAlgorithmException,UnsupportedEncodingException;
    
    public Map<String,String> getHeadersAsMap(String requestMethod,String request_uri) throws EmptyOrNullException,InvalidKeyException,NoSuchAlgorithmException,UnsupportedEncodingException;
    
    public String getDateTime();
    
    public String getContentType();
    
    /**
     * The timestamp is passed in so the signature covers the exact date string sent as X-Date; a
     * second getDateTime call could land in a later second.
     */
    public String getAuthorization(String requesMethod,String request_uri,String timestamp) throws EmptyOrNullException,InvalidKeyException,NoSuchAlgorithmException,UnsupportedEncodingException;
    
    public String getContentMD5(String requesMethod,String request_uri) throws EmptyOrNullException;
    
    public String getUserName() throws EmptyOrNullException;
}
