/*
 * Request for the login out service whose single parameter is the token given at construction;
 * getParams returns a fresh HashMap holding it each time.
 */
package com.belrezo.helmet.login.api;

import app.api.request2.BaseRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class LoginOutRequest extends BaseRequest {
    private final String token;

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.LoginOutApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return MapsKt.hashMapOf(new Pair<>("token", token));
    }

    public LoginOutRequest(String token) {
        super();
        this.token = token;
    }
}
