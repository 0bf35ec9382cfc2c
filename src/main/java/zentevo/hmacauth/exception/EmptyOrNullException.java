package zentevo.hmacauth.exception;

/**
 * 
 * Thrown when a value needed to sign a request is null or 0 in length.
 * 
 *
 */
public class EmptyOrNullException extends Exception {

	/**
	 * Keep this fixed unless the serialized form of the exception changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new empty or null exception.
	 *
	 * @param message the message
	 */
	public EmptyOrNullException(String message) {
		super(message);
	}
}
