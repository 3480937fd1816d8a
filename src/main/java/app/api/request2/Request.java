/*
 * Describes one backend call: service name, HTTP method, content type, headers and JSON body.
 */
package app.api.request2;

import app.json.core.api.JsonObject;

import java.util.Map;

public interface Request {
    String getServiceName();

    String getMethod();

    String getContentType();

    Map<String, String> getHeaders();

    JsonObject buildBody();
}
