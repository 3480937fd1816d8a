/*
 * Holds the login result fields and converts them to and from the app's JSON types through the
 * adapter named in the JsonAdapter annotation. The adapter reads and writes bizId, phone, token
 * and status by the same key names, so a toJson then fromJson round trip keeps those four.
 */
package com.belrezo.helmet.login.model;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

import java.io.Serializable;

@JsonAdapter(LoginInfo.LoginInfoAdapter.class)
public class LoginInfo implements Serializable {
    /**
     * Not handled by the adapter, so it is false on every object built by fromJson and absent from
     * toJson output, though Java serialization keeps it.
     */
    public boolean flagged = false;

    public String bizId;
    public String phone;
    public String token;
    public Integer status;

    static class LoginInfoAdapter implements JsonConverter<LoginInfo> {

        @Override
        public Class<LoginInfo> getType() {
            return LoginInfo.class;
        }

        @Override
        public LoginInfo fromJson(JsonElement jsonElement) throws ClientException {
            JsonObject o = jsonElement.getAsJsonObject();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.bizId = o.getString("bizId");
            loginInfo.phone = o.getString("phone");
            loginInfo.token = o.getString("token");
            loginInfo.status = o.getObject("status", Integer.class);
            return loginInfo;
        }

        @Override
        public JsonElement toJson(LoginInfo loginInfo) {
            JsonObject o = new JsonObject();
            o.put("bizId", loginInfo.bizId);
            o.put("phone", loginInfo.phone);
            o.put("token", loginInfo.token);
            o.put("status", loginInfo.status);
            return o;
        }
    }
}
