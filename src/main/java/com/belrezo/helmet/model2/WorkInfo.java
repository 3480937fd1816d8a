/*
 * Holds a work's id, name, icon, intro and integer status, and is Serializable. Instances come
 * from the JSON converter (keys id, name, icon, intro and status), from the companion factories
 * built from a WorkDetail or a PageItem, and from the copy methods, which build a new instance
 * with some fields replaced. equals and hashCode cover all five fields.
 */
package com.belrezo.helmet.model2;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@JsonAdapter(WorkInfo.WorkInfoAdapter.class)
public final class WorkInfo implements Serializable {
    /**
     * Holds the factory methods fromWorkDetail and fromPageItem.
     */
    public static final Companion Companion = new Companion(null);

    private final String id;
    private final String name;
    private final String icon;
    private final String intro;
    /**
     * The only numeric field; fromPageItem always sets it to 0.
     */
    private final int status;

    /**
     * Throws if any of the four strings is null.
     */
    public WorkInfo(String id, String name, String icon, String intro, int status) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(intro, "intro");
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.intro = intro;
        this.status = status;
    }

    // Arguments whose bit is set in mask are taken from workInfo instead.
    public static WorkInfo copy(WorkInfo workInfo, String id, String name, String icon, String intro, int status, int mask, Object marker) {
        // Bit 1 selects id, 2 name, 4 icon, 8 intro and 16 status. For example, mask = 6 keeps name
        // and icon from workInfo and uses the passed id, intro and status.
        if ((mask & 1) != 0) {
            id = workInfo.id;
        }
        if ((mask & 2) != 0) {
            name = workInfo.name;
        }
        if ((mask & 4) != 0) {
            icon = workInfo.icon;
        }
        if ((mask & 8) != 0) {
            intro = workInfo.intro;
        }
        if ((mask & 16) != 0) {
            status = workInfo.status;
        }
        // Delegating to the instance copy applies its null checks to the merged arguments. mask =
        // 31 takes every field from workInfo and returns an equal but separate object. marker is
        // never read.
        return workInfo.copy(id, name, icon, intro, status);
    }

    /**
     * Builds a new object and leaves this one unchanged; the strings are checked for null both
     * here and in the constructor.
     */
    public final WorkInfo copy(String id, String name, String icon, String intro, int status) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(intro, "intro");
        return new WorkInfo(id, name, icon, intro, status);
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIntro() {
        return this.intro;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkInfo) {
                WorkInfo workInfo = (WorkInfo) obj;
                // Compares the four strings with null safety, then status with ==.
                if (Intrinsics.areEqual(this.id, workInfo.id) && Intrinsics.areEqual(this.name, workInfo.name) && Intrinsics.areEqual(this.icon, workInfo.icon) && Intrinsics.areEqual(this.intro, workInfo.intro) && this.status == workInfo.status) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.id;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.icon;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.intro;
        if (str4 != null) {
            i = str4.hashCode();
        }
        // Folds id, name, icon and intro as h = h * 31 + next, then multiplies by 31 once more and
        // adds status last.
        return ((hashCode3 + i) * 31) + this.status;
    }

    @Override // java.lang.Object
    public String toString() {
        return "GeneralWorkInfo(id=" + this.id + ", name=" + this.name + ", icon=" + this.icon + ", intro=" + this.intro + ", status=" + this.status + ")";
    }

    public static final class WorkInfoAdapter implements JsonConverter<WorkInfo> {
        @Override
        public Class<WorkInfo> getType() {
            return WorkInfo.class;
        }

        @Override
        public WorkInfo fromJson(JsonElement json) {
            Intrinsics.checkNotNullParameter(json, "json");
            JsonObject asJsonObject = json.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue(asJsonObject, "obj");
            String optString = JsonFieldUtils.optString(asJsonObject, "id");
            String optString2 = JsonFieldUtils.optString(asJsonObject, "name");
            String optString3 = JsonFieldUtils.optString(asJsonObject, "icon");
            String optString4 = JsonFieldUtils.optString(asJsonObject, "intro");
            // status is read as a plain int; a null from any optString call makes the constructor
            // throw.
            int i = asJsonObject.getInt("status");
            return new WorkInfo(optString, optString2, optString3, optString4, i);
        }

        @Override
        public JsonElement toJson(WorkInfo obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("id", obj.getId());
            jsonObject.put("name", obj.getName());
            jsonObject.put("icon", obj.getIcon());
            jsonObject.put("intro", obj.getIntro());
            // Writes the same five keys that fromJson reads, so encoding and then decoding gives
            // an equal object.
            jsonObject.put("status", obj.getStatus());
            return jsonObject;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Copies the five fields from workDetail's getters; a null from any of the four string
         * getters makes the constructor throw.
         */
        public final WorkInfo fromWorkDetail(WorkDetail workDetail) {
            Intrinsics.checkNotNullParameter(workDetail, "workDetail");
            return new WorkInfo(workDetail.getId(), workDetail.getName(), workDetail.getIcon(), workDetail.getIntro(), workDetail.getStatus());
        }

        /**
         * Maps itemId to id and description to intro, and keeps name and icon. tariff and action
         * are dropped, and status is fixed at 0 because PageItem carries none.
         */
        public final WorkInfo fromPageItem(PageItem pageItem) {
            Intrinsics.checkNotNullParameter(pageItem, "pageItem");
            return new WorkInfo(pageItem.getItemId(), pageItem.getName(), pageItem.getIcon(), pageItem.getDescription(), 0);
        }
    }
}
