package com.belrezo.helmet.login.model;

import app.core.common.json.JsonAdapter;
import app.core.common.json.JsonElement;
import app.core.common.json.JsonObject;
import app.core.common.json.JsonTypeAdapter;

import java.io.Serializable;

@JsonAdapter(LoginInfo.LoginInfoAdapter.class)
public class LoginInfo implements Serializable {
    public boolean flagged = false;

    public String bizId;
    public String phone;
    public String token;
    public Integer status;

    static class LoginInfoAdapter implements JsonTypeAdapter<LoginInfo> {

        @Override
        public Class<LoginInfo> getType() {
            return LoginInfo.class;
        }

        @Override
        public LoginInfo fromJson(JsonElement jsonElement) {
            JsonObject o = jsonElement.getAsJsonObject();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.bizId = o.getString("bizId");
            loginInfo.phone = o.getString("phone");
            loginInfo.token = o.getString("token");
            loginInfo.status = o.getInteger("status");
            return loginInfo;
        }

        @Override
        public JsonElement toJson(LoginInfo loginInfo) {
            // Builds a fresh object holding the four adapter fields, status included as the boxed
            // Integer.
            JsonObject o = new JsonObject();
            o.put("bizId", loginInfo.bizId);
            o.put("phone", loginInfo.phone);
            o.put("token", loginInfo.token);
            o.put("status", loginInfo.status);
            return o;
        }
    }
}
