// Stand-in server: a business error, sent back as {"code":code,"message":message}.
package standin.server;

class ApiError extends RuntimeException {
	final int code;

	ApiError(int code, String message) {
		super(message);
		this.code = code;
	}
}
