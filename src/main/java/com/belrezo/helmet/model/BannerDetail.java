/*
 * An immutable pair of optional sections, a GeneralSpecialInfo and an OtherSpecialInfo, that the
 * JSON layer builds through the nested BannerDetailAdapter. fromJson reads each section by key and
 * class with getObject, and toJson writes both back under the same keys, so the two key names must
 * stay in step. The constructor does not check its arguments, so equals, hashCode and toString all
 * handle null sections.
 */
package com.belrezo.helmet.model;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * The annotation names BannerDetailAdapter as the converter the JSON library uses for this type.
 */
@JsonAdapter(BannerDetail.BannerDetailAdapter.class)
public final class BannerDetail {
    /**
     * Either section may be null, because nothing here rejects null, unlike the constructors of
     * the sibling models.
     */
    private final GeneralSpecialInfo generalSpecialVo;
    private final OtherSpecialInfo otherSpecialVo;

    public final GeneralSpecialInfo getGeneralSpecialVo() {
        return this.generalSpecialVo;
    }

    public final OtherSpecialInfo getOtherSpecialVo() {
        return this.otherSpecialVo;
    }

    public BannerDetail(GeneralSpecialInfo generalSpecialVo, OtherSpecialInfo otherSpecialVo) {
        this.generalSpecialVo = generalSpecialVo;
        this.otherSpecialVo = otherSpecialVo;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BannerDetail) {
                BannerDetail other = (BannerDetail) o;
                if (Intrinsics.areEqual(this.generalSpecialVo, other.generalSpecialVo) && Intrinsics.areEqual(this.otherSpecialVo, other.otherSpecialVo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // This uses the usual 31-multiplier chain, and a null section adds 0, so an instance with
        // both sections null hashes to 0.
        return (this.generalSpecialVo != null ? this.generalSpecialVo.hashCode() : 0) * 31 + (this.otherSpecialVo != null ? this.otherSpecialVo.hashCode() : 0);
    }

    public String toString() {
        return "BannerDetail(generalSpecialVo=" + this.generalSpecialVo + ", otherSpecialVo=" + this.otherSpecialVo + ")";
    }

    public static final class BannerDetailAdapter implements JsonConverter<BannerDetail> {

        @Override
        public Class<BannerDetail> getType() {
            return BannerDetail.class;
        }

        @Override
        public BannerDetail fromJson(JsonElement json) throws ClientException {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            // Each nested object is parsed as its own class, and the keys match those written by
            // toJson so that a round trip keeps both sections.
            return new BannerDetail(obj.getObject("generalSpecialVo", GeneralSpecialInfo.class), obj.getObject("otherSpecialVo", OtherSpecialInfo.class));
        }

        @Override
        public JsonElement toJson(BannerDetail obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            // Nested sections go through JsonConverter.toJsonElement before put, whereas sibling
            // adapters put plain strings and numbers directly.
            result.put("generalSpecialVo", JsonConverter.toJsonElement(obj.getGeneralSpecialVo()));
            result.put("otherSpecialVo", JsonConverter.toJsonElement(obj.getOtherSpecialVo()));
            return result;
        }
    }
}
