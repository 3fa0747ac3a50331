package network;

/**
 * A request that failed in transport, with an HTTP status or a body that could not be read.
 */
public class RequestError extends Exception {
    private final int statusCode;

    public RequestError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "RequestError{statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
