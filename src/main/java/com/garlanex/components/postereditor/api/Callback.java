/*
 * Result or error handler whose two methods each return a Task.
 */
package com.garlanex.components.postereditor.api;

public interface Callback<Result> {
	Task onResponse(Result result);

	Task onError(String reason, int errorCode);
}
