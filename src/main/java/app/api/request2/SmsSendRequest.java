/*
 * Request carrying a phone string and an integer type as params to the service named in
 * getServiceName. BaseRequest sends it as a JSON POST and adds the client "base" block to the
 * body.
 */
package app.api.request2;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class SmsSendRequest extends BaseRequest {
    public static final Factory FACTORY = new Factory(null);
    private final String phone;
    private final int type;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public String getServiceName() {
        return "ai.helmet.api.service.SmsSendApiService";
    }

    @Override
    public Map<String, Object> getParams() {
        // Kotlin's mapOf keeps insertion order, so the params iterate phone first and then type.
        return MapsKt.mapOf(
                new Pair<String, Object>("phone", this.phone),
                new Pair<String, Object>("type", this.type));
    }

    public SmsSendRequest(String phone, int type) {
        super();
        // phone must be non-null, while type is any int with no range check.
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        this.phone = phone;
        this.type = type;
    }
}
