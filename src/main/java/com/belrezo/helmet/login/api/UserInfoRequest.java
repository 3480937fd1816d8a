package com.belrezo.helmet.login.api;

import app.api.request2.BaseRequest;

import d.j;
import d.t.z;

import java.util.Map;

/**
 * Request for the user-info service. The token given at construction is its only parameter.
 */
public final class UserInfoRequest extends BaseRequest {
    private final String token;

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.UserInfoApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return z.c(new j<>("token", token));
    }

    public UserInfoRequest(String token) {
        super();
        this.token = token;
    }
}
