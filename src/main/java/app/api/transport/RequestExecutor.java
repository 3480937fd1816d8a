package app.api.transport;

import app.api.ApiResponse;
import app.api.request2.Request;

public interface RequestExecutor {
	/**
	 * Executes one request and delivers its ApiResponse through the continuation argument.
	 */
	Object execute(Request request, d.v.c_2<? super ApiResponse> continuation);
}
