/*
 * Immutable result holding a topic type, title and URL, plus an optional cover URL and an untyped
 * generalInfo value. Unlike the other records alongside it, it has no JSON adapter. The first
 * constructor requires its first three arguments to be non-null and allows coverUrl and
 * generalInfo to be null; the second forwards to it after clearing those two according to mask
 * bits. equals and hashCode cover all five fields.
 */
package com.belrezo.helmet.model;

import com.belrezo.helmet.topic.TopicType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TopicResult {
    private final String coverUrl;
    /**
     * Typed as Object, so equality and hashing of the whole result rely on the equals and hashCode
     * of the stored value's class.
     */
    private final Object generalInfo;
    private final String topicTitle;
    private final TopicType topicType;
    private final String topicUrl;

    public TopicResult(TopicType topicType, String topicTitle, String topicUrl, String coverUrl, Object generalInfo) {
        Intrinsics.checkParameterIsNotNull(topicType, "topicType");
        Intrinsics.checkParameterIsNotNull(topicTitle, "topicTitle");
        Intrinsics.checkParameterIsNotNull(topicUrl, "topicUrl");
        this.topicType = topicType;
        this.topicTitle = topicTitle;
        this.topicUrl = topicUrl;
        this.coverUrl = coverUrl;
        this.generalInfo = generalInfo;
    }

    // Bits 8 and 16 of the mask leave coverUrl and generalInfo null.
    public TopicResult(TopicType topicType, String topicTitle, String topicUrl, String coverUrl, Object generalInfo, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored and marker is never read. Example: mask 24 sets both bits
        // and nulls both values, while mask 8 nulls coverUrl and keeps generalInfo.
        this(topicType, topicTitle, topicUrl, (mask & 8) != 0 ? null : coverUrl, (mask & 16) != 0 ? null : generalInfo);
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final Object getGeneralInfo() {
        return this.generalInfo;
    }

    public final String getTopicTitle() {
        return this.topicTitle;
    }

    public final TopicType getTopicType() {
        return this.topicType;
    }

    public final String getTopicUrl() {
        return this.topicUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TopicResult) || !Intrinsics.areEqual(this.topicType, ((TopicResult) other).topicType) || !Intrinsics.areEqual(this.topicTitle, ((TopicResult) other).topicTitle) || !Intrinsics.areEqual(this.topicUrl, ((TopicResult) other).topicUrl) || !Intrinsics.areEqual(this.coverUrl, ((TopicResult) other).coverUrl) || !Intrinsics.areEqual(this.generalInfo, ((TopicResult) other).generalInfo)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        TopicType topicType = this.topicType;
        int generalInfoHash = 0;
        int topicTypeHash = (topicType != null ? topicType.hashCode() : 0) * 31;
        String topicTitle = this.topicTitle;
        int topicTitleHash = (topicTypeHash + (topicTitle != null ? topicTitle.hashCode() : 0)) * 31;
        String topicUrl = this.topicUrl;
        int topicUrlHash = (topicTitleHash + (topicUrl != null ? topicUrl.hashCode() : 0)) * 31;
        String coverUrl = this.coverUrl;
        int coverUrlHash = (topicUrlHash + (coverUrl != null ? coverUrl.hashCode() : 0)) * 31;
        Object generalInfo = this.generalInfo;
        // A null coverUrl or generalInfo adds 0. A result with neither hashes as (((typeHash * 31
        // + titleHash) * 31 + urlHash) * 31) * 31, from the first three fields alone.
        if (generalInfo != null) {
            generalInfoHash = generalInfo.hashCode();
        }
        return coverUrlHash + generalInfoHash;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TopicResult(topicType=" + this.topicType + ", topicTitle=" + this.topicTitle + ", topicUrl=" + this.topicUrl + ", coverUrl=" + this.coverUrl + ", generalInfo=" + this.generalInfo + ")";
    }
}
