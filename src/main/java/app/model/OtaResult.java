/*
 * Holds the available firmware upgrades for the bluetooth and DSP parts, either of which may be
 * null. OtaResultConverter maps it to and from a JSON object with the keys bluetooth and dsp.
 * updateCurVersion fills in the versions the device reports. The companion derives a download file
 * extension from a URL, which UpgradeInfo.resolveFile uses to name the file.
 */
package app.model;

import app.helmet.ota.HelmetDeviceInfoMessage;
import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.List;

@JsonAdapter(OtaResult.OtaResultConverter.class)
public final class OtaResult implements Serializable {
    public static final Companion Companion = new Companion(null);

    private final UpgradeInfo bluetooth;
    private final UpgradeInfo dsp;

    public OtaResult(UpgradeInfo upgradeInfo, UpgradeInfo upgradeInfo2) {
        this.bluetooth = upgradeInfo;
        this.dsp = upgradeInfo2;
    }

    /**
     * Static forwarder with protected access, so UpgradeInfo in the same package can reach the
     * companion's getExtension.
     */
    protected static final String extensionOf(String url) {
        return OtaResult.Companion.getExtension(url);
    }

    // 将设备当前版本写入对应的升级信息
    public final void updateCurVersion(HelmetDeviceInfoMessage deviceInfo) {
        // Writes into the shared UpgradeInfo objects in place; a part with no upgrade is skipped,
        // and the device's version for that part is not kept.
        UpgradeInfo bluetooth = this.bluetooth;
        if (bluetooth != null) {
            bluetooth.curVersion = deviceInfo.getBtVersion();
        }
        UpgradeInfo dsp = this.dsp;
        if (dsp != null) {
            dsp.curVersion = deviceInfo.getDspVersion();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OtaResult) {
                OtaResult otaResult = (OtaResult) obj;
                // UpgradeInfo does not override equals, so two results are equal only when they
                // hold the same UpgradeInfo instances, or nulls in the same places.
                if (Intrinsics.areEqual(this.bluetooth, otaResult.bluetooth) && Intrinsics.areEqual(this.dsp, otaResult.dsp)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final UpgradeInfo getBluetooth() {
        return this.bluetooth;
    }

    public final UpgradeInfo getDsp() {
        return this.dsp;
    }

    @Override
    public int hashCode() {
        UpgradeInfo upgradeInfo = this.bluetooth;
        int hashCode = (upgradeInfo != null ? upgradeInfo.hashCode() : 0) * 31;
        UpgradeInfo upgradeInfo2 = this.dsp;
        return hashCode + (upgradeInfo2 != null ? upgradeInfo2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "OtaResult(bluetooth=" + this.bluetooth + ", dsp=" + this.dsp + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        protected final String getExtension(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            // Keeps the text after the last slash, or the whole string when there is none. It
            // splits that on dots and takes the last piece only when a dot was present.
            // "/fw/dsp_1.2.img" splits into dsp_1, 2 and img, giving ".img". "firmware" has no dot
            // and gives ".bin", while "fw." yields just ".".
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            List parts = StringsKt.split(fileName, new String[]{"."}, false, 0);
            String extension = parts.size() > 1 ? (String) CollectionsKt.lastOrNull(parts) : null;
            return "." + (extension == null ? "bin" : extension);
        }
    }

    public static final class OtaResultConverter implements JsonConverter<OtaResult> {
        @Override
        public Class<OtaResult> getType() {
            return OtaResult.class;
        }

        @Override
        public OtaResult fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject jsonObject = json.getAsJsonObject();
            return new OtaResult(jsonObject.getObject("bluetooth", UpgradeInfo.class), jsonObject.getObject("dsp", UpgradeInfo.class));
        }

        @Override
        public JsonElement toJson(OtaResult obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            // Writes dsp before bluetooth; fromJson reads each key by name, so the order does not
            // matter for the round trip.
            jsonObject.put("dsp", obj.getDsp());
            jsonObject.put("bluetooth", obj.getBluetooth());
            return jsonObject;
        }
    }
}
