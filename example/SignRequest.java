import org.apache.http.Header;

import zentevo.hmacauth.impl.Constants;
import zentevo.hmacauth.impl.HmacAuthHeadersImpl;

/**
 * 
 * Signs one request and prints its headers: java SignRequest username password method uri
 * 
 *
 */
public class SignRequest {

	public static void main(String[] args) throws Exception {
		// args[0] and args[1] are username and password; fewer than four arguments ends in
		// ArrayIndexOutOfBoundsException at args[3].
		HmacAuthHeadersImpl hmacAuthHeaders = new HmacAuthHeadersImpl(Constants.MEDIA_JSON, args[0], args[1],
				Constants.HMAC_SHA256, Constants.MD_SHA_256, Constants.MD5);
		for (Header header : hmacAuthHeaders.getHeaders(args[2], args[3])) {
			System.out.println(header.getName() + ": " + header.getValue());
		}
	}
}
