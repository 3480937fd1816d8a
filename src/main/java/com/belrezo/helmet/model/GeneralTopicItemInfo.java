/*
 * An immutable item for a topic list, tagged with a TopicType and carrying a name, a URL and a
 * skill flag. It has no JSON adapter and is built in code. A second constructor takes a bit mask
 * so callers can leave out url and skillEnable: masked values are replaced by defaults before it
 * delegates to the main constructor, which rejects a null type, name or url.
 */
package com.belrezo.helmet.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GeneralTopicItemInfo {
    private final String name;
    private final boolean skillEnable;
    private final TopicType type;
    private final String url;



    public final String getName() {
        return this.name;
    }

    public final boolean getSkillEnable() {
        return this.skillEnable;
    }

    public final TopicType getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public GeneralTopicItemInfo(TopicType type, String name, String url, boolean skillEnable) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.type = type;
        this.name = name;
        this.url = url;
        this.skillEnable = skillEnable;
    }

    // Default-argument constructor: bit 4 defaults url to "", bit 8 defaults skillEnable to true
    public GeneralTopicItemInfo(TopicType type, String name, String url, boolean skillEnable, int mask, DefaultConstructorMarker marker) {
        // With mask 12, both defaults apply, giving url "" and skillEnable true. With mask 4, only
        // url is replaced and the skillEnable passed in is kept. Type and name are never
        // defaulted, so they must always be non-null.
        this(type, name, (mask & 4) != 0 ? "" : url, (mask & 8) != 0 ? true : skillEnable);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeneralTopicItemInfo) {
                GeneralTopicItemInfo other = (GeneralTopicItemInfo)o;
                if (Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.url, other.url) && this.skillEnable == other.skillEnable) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int hash = this.type != null ? this.type.hashCode() : 0;
        int result = hash * 31 + (this.name != null ? this.name.hashCode() : 0);
        hash = (result * 31 + (this.url != null ? this.url.hashCode() : 0)) * 31;
        // The chain runs over type, name and url, and the flag adds 1 or 0 at the end. The enum
        // contributes its identity hash.
        return hash + (this.skillEnable ? 1 : 0);
    }

    public String toString() {
        return "GeneralTopicItemInfo(type=" + this.type + ", name=" + this.name + ", url=" + this.url + ", skillEnable=" + this.skillEnable + ")";
    }
}
