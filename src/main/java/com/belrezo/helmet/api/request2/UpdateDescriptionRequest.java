/*
 * Calls the update description service with no parameters.
 */
package com.belrezo.helmet.api.request2;

import app.api.request2.BaseRequest;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public final class UpdateDescriptionRequest extends BaseRequest {

    @Override
    @NotNull
    public String getServiceName() {
        return "ai.helmet.api.service.UpdateDescriptionApiService";
    }

    @Override
    @NotNull
    public Map<String, Object> getParams() {
        // A new empty map is returned on each call, so entries a caller adds never carry over to
        // later calls.
        return new HashMap<String, Object>();
    }
}
