package zentevo.hmacauth.impl;

import zentevo.hmacauth.contracts.HmacAuthHeaders;
import zentevo.hmacauth.contracts.ZentevoAlgorithms;
import zentevo.hmacauth.exception.EmptyOrNullException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 
 * Hmac auth impl for Headers.
 * 
 *
 */
public class HmacAuthHeadersImpl implements HmacAuthHeaders {
	
	/** The username. */
	private final String username;
	
	/** The password (secret key). */
	private final String password;
	
	/** The content type. */
	private final String contentType;
	
	/** The mac algorithm. */
	private final String macAlgorithm;
	
	/** The password hash alogrithm. */
	private final String passwordHashAlogrithm;
	
	/** The message hash algorithm. */
	private final String messageHashAlgorithm;
	
	/** The algorithms. */
	private final ZentevoAlgorithms algorithms;
	
	/**
	 * Instantiates a new hmac auth headers impl.
	 *
	 * @param contentType the content type
	 * @param username the username
	 * @param password the password
	 * @param macAlgorithm the mac algorithm
	 * @param passwordHashAlogrithm the password hash alogrithm
	 * @param messageHashAlgorithm the message hash algorithm
	 */
	public HmacAuthHeadersImpl(String contentType,String username,String password,String macAlgorithm,String passwordHashAlogrithm,String messageHashAlgorithm){
		this.contentType = contentType;
		this.username = username;
		this.password = password;
		this.macAlgorithm =macAlgorithm;
		this.passwordHashAlogrithm =passwordHashAlogrithm;
		this.messageHashAlgorithm = messageHashAlgorithm;
		// The MAC algorithm is fixed here for the life of the instance; the two hash algorithms
		// are read from fields on every call instead.
		this.algorithms = new ZentevoAlgorithmsImpl(this.macAlgorithm);
	}

	/**
	 * Gets the headers.
	 *
	 * @param requestMethod the request method
	 * @param request_uri the request uri
	 * @return the headers
	 * @throws EmptyOrNullException the empty or null exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 */
	@Override
	public Header[] getHeaders(String requestMethod, String request_uri) throws EmptyOrNullException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		//date time
		String datetime = getDateTime();
		
		// Header values are computed in array order, so a missing username fails before the
		// signature is built.
		return new Header[]
				{
				new BasicHeader("X-ApiAuth-Username",getUserName()),
				new BasicHeader("X-Date",datetime),
				new BasicHeader("X-Content-Type",getContentType()),
				new BasicHeader("Authorization",getAuthorization(requestMethod,request_uri,datetime)),
				new BasicHeader("Content-MD5",getContentMD5(requestMethod,request_uri))
				};
	}

	/**
	 * Gets the headers as map.
	 *
	 * @param requestMethod the request method
	 * @param request_uri the request uri
	 * @return the headers as map
	 * @throws EmptyOrNullException the empty or null exception
	 * @throws InvalidKeyException the invalid key exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws UnsupportedEncodingException the unsupported encoding exception
	 */
	@Override
	public Map<String, String> getHeadersAsMap(String requestMethod, String request_uri) throws EmptyOrNullException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// The time is read once so that X-Date and the signed timestamp agree even if the second
		// ticks over between calls.
		String datetime = getDateTime();
		
		Map<String,String> headersMap = new HashMap<String,String>();
		headersMap.put("X-ApiAuth-Username",getUserName());
		headersMap.put("X-Date",datetime);
		headersMap.put("X-Content-Type",getContentType());
		headersMap.put("Authorization",getAuthorization(requestMethod, request_uri, datetime));
		headersMap.put("Content-MD5",getContentMD5(requestMethod,request_uri));
		return headersMap;
	}

	@Override
	public String getDateTime() {
		// Full English day and month names at second precision, e.g. "Monday, 05 March 2018
		// 14:07:09 GMT". The English locale keeps the names, and so the signed string, the same on
		// every machine.
		SimpleDateFormat formatUTC = new SimpleDateFormat ("EEEE, dd MMMM yyyy HH:mm:ss", Locale.ENGLISH);
		formatUTC.setTimeZone(TimeZone.getTimeZone("GMT"));
		return formatUTC.format(new Date()).concat(" GMT");
	}

	@Override
	public String getContentType() {
		return this.contentType;
	}

	@Override
	public String getAuthorization(String requestMethod, String request_uri, String timestamp)
			throws EmptyOrNullException, InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// An empty timestamp is rejected here too, although the message names only method and uri.
		if (StringUtils.isEmpty(requestMethod) || StringUtils.isEmpty(request_uri) || StringUtils.isEmpty(timestamp) ){
			throw new EmptyOrNullException("Request method and Request uri cannot be null or 0 in length");
		}
		
		// The HMAC key is not the raw password but Base64(hash(password)) using the password hash
		// algorithm; the signed message is the canonical representation, and the resulting MAC is
		// Base64-encoded after the "ApiAuth " prefix.
		return Constants.API_AUTH_SCHEMA.concat(algorithms.convertToBase64(algorithms.generatehmac(generateRepresentation(requestMethod, request_uri, timestamp), algorithms.convertToBase64(algorithms.generateMDHash(getPassword(),getPasswordHashAlogrithm())))));
					
	}

	@Override
	public String getContentMD5(String requestMethod, String request_uri) throws EmptyOrNullException {
		if (StringUtils.isEmpty(requestMethod) || StringUtils.isEmpty(request_uri)){
			throw new EmptyOrNullException("Request method and Request uri cannot be null or 0 in length");
		}
		
		StringBuilder builder = new StringBuilder();
		// The body is never hashed; the digest covers only a JSON-like string of content type,
		// method and uri, e.g. {"Content-Type":"application/json;
		// charset=utf-8","Method":"GET","Request-Uri":"/x"}. Values are not escaped, so a quote in
		// any of them changes the structure but is still hashed as is.
		builder.append("{\"").append("Content-Type\"")
		        .append(":\"").append(getContentType()).append("\",")
		        .append("\"Method\":\"").append(requestMethod).append("\",")
		        .append("\"Request-Uri\":\"").append(request_uri).append("\"}");
		
		// This prints the string to standard output on every call.
		System.out.println(builder.toString());
		return algorithms.convertToBase64(algorithms.generateMDHash(builder.toString(),getMessageHashAlgorithm()));
	}

	@Override
	public String getUserName() throws EmptyOrNullException {
		if (StringUtils.isEmpty(username)){
			throw new EmptyOrNullException("Username value provided cannot be null or 0 in length");
		}
		return this.username;
	}
	
	private String generateRepresentation(String method, String request_uri,String timestamp) throws EmptyOrNullException {
		
		StringBuilder builder = new StringBuilder();
		// Field order and the "\n" separators are part of the signature: method, content digest,
		// timestamp, username, uri, with no trailing newline. Any change must match the verifying
		// side exactly.
		builder.append(method).append("\n")
		       .append(getContentMD5(method,request_uri)).append("\n")
		       .append(timestamp).append("\n")
		       .append(getUserName()).append("\n")
		       .append(request_uri);
		return builder.toString();
	}

	/**
	 * Gets the password.
	 *
	 * @return the password
	 * @throws EmptyOrNullException the empty or null exception
	 */
	public String getPassword() throws EmptyOrNullException {
		// The password is checked only when a signature is built, not at construction.
		if (StringUtils.isEmpty(this.password)){
			throw new EmptyOrNullException("Password cannot be of value null or length 0");
		}
		return password;
	}

	/**
	 * Gets the mac algorithm.
	 *
	 * @return the mac algorithm
	 */
	public String getMacAlgorithm() {
		return macAlgorithm;
	}

	/**
	 * Gets the password hash alogrithm.
	 *
	 * @return the password hash alogrithm
	 * @throws EmptyOrNullException the empty or null exception
	 */
	public String getPasswordHashAlogrithm() throws EmptyOrNullException {
		if(StringUtils.isEmpty(this.passwordHashAlogrithm)){
			throw new EmptyOrNullException("PasswordHashAlgorithm cannot be of value null or length 0");
		}
		return passwordHashAlogrithm;
	}

	/**
	 * Gets the message hash algorithm.
	 *
	 * @return the message hash algorithm
	 * @throws EmptyOrNullException the empty or null exception
	 */
	public String getMessageHashAlgorithm() throws EmptyOrNullException {
		if (StringUtils.isEmpty(this.messageHashAlgorithm)){
			throw new EmptyOrNullException("MessageHashAlgorithm cannot be of value null or length 0");
		}
		return messageHashAlgorithm;
	}

	/**
	 * Gets the algorithms.
	 *
	 * @return the algorithms
	 */
	public ZentevoAlgorithms getAlgorithms() {
		return algorithms;
	}

}
