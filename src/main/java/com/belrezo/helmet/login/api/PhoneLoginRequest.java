package com.belrezo.helmet.login.api;

import app.api.request2.BaseRequest;

import d.j;
import d.t.z;

import java.util.Map;

/**
 * Request for the phone-login service. It sends the phone number and verification code exactly as
 * given, without checks.
 */
public final class PhoneLoginRequest extends BaseRequest {
    private final String phone;
    private final String verifyCode;

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.PhoneLoginApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return z.c(new j<>("phone", phone), new j<>("verifyCode", verifyCode));
    }

    public PhoneLoginRequest(String phone, String verifyCode) {
        super();
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
