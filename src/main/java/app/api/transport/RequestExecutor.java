/*
 * Suspend-style entry point: executes a Request and resumes the continuation with an ApiResponse.
 */
package app.api.transport;

import app.api.ApiResponse;
import app.api.request2.Request;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
	Object execute(Request request, Continuation<? super ApiResponse> continuation);
}
