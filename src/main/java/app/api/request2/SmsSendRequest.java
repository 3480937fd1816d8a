package app.api.request2;

import d.j;
import d.t.z;
import d.y.d.g;
import d.y.d.k;

import java.util.Map;

/**
 * Sends phone and type as params. BaseRequest adds the client "base" block and posts JSON.
 */
public final class SmsSendRequest extends BaseRequest {
    public static final Factory FACTORY = new Factory(null);
    private final String phone;
    private final int type;

    public static final class Factory {
        private Factory() {
        }

        public Factory(g marker) {
            this();
        }
    }

    @Override
    public String getServiceName() {
        // The same fixed service name is returned for every instance, whatever the phone or type.
        return "ai.helmet.api.service.SmsSendApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        return z.c(
                new j("phone", this.phone),
                new j("type", this.type));
    }

    public SmsSendRequest(String phone, int type) {
        super();
        k.c(phone, "phone");
        this.phone = phone;
        this.type = type;
    }
}
