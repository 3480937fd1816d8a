/*
 * Adds an upgrade's type, task id and current version to a JSON object, then returns that same
 * object so calls can be chained.
 */
package app.model;

import app.json.core.api.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class OtaReportInfoKt {
    public static final JsonObject addOtaReportInfo(JsonObject jsonObject, UpgradeInfo upgradeInfo) {
        Intrinsics.checkParameterIsNotNull(jsonObject, "$this$addOtaReportInfo");
        Intrinsics.checkParameterIsNotNull(upgradeInfo, "bean");
        // Mutates the receiver in place; an existing entry with any of these keys is replaced by
        // the put.
        jsonObject.put("type", upgradeInfo.type);
        jsonObject.put("taskId", upgradeInfo.taskId);
        jsonObject.put("curVersion", upgradeInfo.curVersion);
        return jsonObject;
    }
}
