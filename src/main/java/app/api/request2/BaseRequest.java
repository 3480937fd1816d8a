/*
 * Default JSON POST request. Subclasses supply getServiceName and getParams, and buildBody copies
 * those params into a new object before adding a "base" entry from ClientInfo.
 */
package app.api.request2;

import app.api.ClientInfo;

import app.json.core.api.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest implements Request {

	@Override
	public String getContentType() {
		return "application/json";
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	public abstract Map<String, Object> getParams();

	@Override
	public JsonObject buildBody() {
		JsonObject body = new JsonObject();
		for (Map.Entry<String, Object> entry : getParams().entrySet()) {
			body.put(entry.getKey(), entry.getValue());
		}
		// This is added after the params, so a subclass param named "base" is replaced by the
		// client info.
		body.put("base", ClientInfo.INSTANCE.buildBaseParams());
		return body;
	}

	@Override
	public Map<String, String> getHeaders() {
		return new LinkedHashMap<>();
	}
}
