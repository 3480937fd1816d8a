/*
 * Carries a phone number and verification code to the phone login service. getParams maps them
 * under the keys phone and verifyCode in a new HashMap per call; null values are kept as null
 * entries.
 */
package com.belrezo.helmet.login.api;

import app.api.request2.BaseRequest;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PhoneLoginRequest extends BaseRequest {
    private final String phone;
    private final String verifyCode;

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.PhoneLoginApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return MapsKt.hashMapOf(new Pair<>("phone", phone), new Pair<>("verifyCode", verifyCode));
    }

    public PhoneLoginRequest(String phone, String verifyCode) {
        super();
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
