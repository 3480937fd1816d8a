/*
 * A serializable record of one feedback entry and its reply. It holds the submitted text and its
 * creation time, the reply text and its time, a reply flag, and two mutable fields, note and
 * remark, that are set after construction. The nested adapter reads the five constructor values
 * from JSON, defaulting to an empty string, 0 or false when a key is absent, and writes the same
 * five back. note and remark lie outside that path: they have no constructor argument and no JSON
 * key, and they take no part in equals, hashCode or toString.
 */
package com.belrezo.helmet.model;

import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.JsonAdapter;
import app.json.util.JsonFieldUtils;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(FeedbackInfo.FeedbackInfoAdapter.class)
public final class FeedbackInfo implements Serializable {
    private final String content;
    private final long contentCreateTime;
    /**
     * This field starts as null; only setNote changes it, and it is never serialized by the
     * adapter.
     */
    private String note;
    private final String replyContent;
    private final long replyContentCreateTime;
    /**
     * Like note, this field starts as null, is changed only through setRemark, and is never
     * written to JSON.
     */
    private String remark;
    private final boolean replyResult;


    public final String getContent() {
        return this.content;
    }

    public final long getContentCreateTime() {
        return this.contentCreateTime;
    }

    public final String getNote() {
        return this.note;
    }



    public final String getReplyContent() {
        return this.replyContent;
    }

    public final long getReplyContentCreateTime() {
        return this.replyContentCreateTime;
    }

    public final String getRemark() {
        return this.remark;
    }



    public final boolean isReplyResult() {
        return this.replyResult;
    }

    /**
     * Changing note leaves equals and hashCode untouched, so an instance already stored in a
     * hash-based collection stays findable.
     */
    public final void setNote(String note) {
        this.note = note;
    }


    public final void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * content and replyContent must be non-null. The two times and the flag are primitives, so an
     * absent value has to be defaulted by the caller, as fromJson does with 0 and false.
     */
    public FeedbackInfo(String content, String replyContent, long contentCreateTime, long replyContentCreateTime, boolean replyResult) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(replyContent, "replyContent");
        this.content = content;
        this.replyContent = replyContent;
        this.contentCreateTime = contentCreateTime;
        this.replyContentCreateTime = replyContentCreateTime;
        this.replyResult = replyResult;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FeedbackInfo) {
                FeedbackInfo other = (FeedbackInfo) o;
                if (Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.replyContent, other.replyContent) && this.contentCreateTime == other.contentCreateTime && this.replyContentCreateTime == other.replyContentCreateTime && this.replyResult == other.replyResult) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The 31-multiplier chain runs over content, replyContent, both times and the flag.
        // Long.hashCode folds each 64-bit time into an int, and the flag adds 1 for true or 0 for
        // false.
        int hash = this.content != null ? this.content.hashCode() : 0;
        int result = hash * 31 + (this.replyContent != null ? this.replyContent.hashCode() : 0);
        hash = (result * 31 + Long.hashCode(this.contentCreateTime)) * 31;
        result = hash + Long.hashCode(this.replyContentCreateTime);
        hash = result * 31;
        return hash + (this.replyResult ? 1 : 0);
    }

    public String toString() {
        return "FeedbackInfo(content=" + this.content + ", replyContent=" + this.replyContent + ", contentCreateTime=" + this.contentCreateTime + ", replyContentCreateTime=" + this.replyContentCreateTime + ", replyResult=" + this.replyResult + ")";
    }

    public static final class FeedbackInfoAdapter implements JsonConverter<FeedbackInfo> {

        @Override
        public Class<FeedbackInfo> getType() {
            return FeedbackInfo.class;
        }

        @Override
        public FeedbackInfo fromJson(JsonElement json) {
            Intrinsics.checkParameterIsNotNull(json, "json");
            JsonObject obj = json.getAsJsonObject();
            String content = obj.getString("content");
            if (content == null) {
                content = "";
            }

            String replyContent;
            replyContent = obj.getString("replyContent");
            if (replyContent == null) {
                replyContent = "";
            }

            // getLong and getBoolean give boxed values whose null results are mapped to 0 and
            // false below.
            Intrinsics.checkExpressionValueIsNotNull(obj, "obj");
            Long contentCreateTime = JsonFieldUtils.getLong(obj, "contentCreateTime");
            // A missing contentCreateTime becomes 0L, which cannot be told apart from a real time
            // of zero.
            long contentTime = contentCreateTime != null ? contentCreateTime.longValue() : 0L;
            Long replyContentCreateTime = JsonFieldUtils.getLong(obj, "replyContentCreateTime");
            long replyTime = replyContentCreateTime != null ? replyContentCreateTime.longValue() : 0L;
            // An absent or null replyResult is treated as false, the same as an explicit false.
            Boolean replyResultValue = JsonFieldUtils.getBoolean(obj, "replyResult");
            boolean replyResult;
            if (replyResultValue != null) {
                replyResult = replyResultValue.booleanValue();
            } else {
                replyResult = false;
            }

            return new FeedbackInfo(content, replyContent, contentTime, replyTime, replyResult);
        }

        @Override
        public JsonElement toJson(FeedbackInfo obj) {
            Intrinsics.checkParameterIsNotNull(obj, "obj");
            JsonObject result = new JsonObject();
            result.put("content", obj.getContent());
            result.put("replyContent", obj.getReplyContent());
            // Both times are written as numbers and replyResult as a boolean, mirroring the keys
            // that fromJson reads.
            result.put("contentCreateTime", obj.getContentCreateTime());
            result.put("replyContentCreateTime", obj.getReplyContentCreateTime());
            result.put("replyResult", obj.isReplyResult());
            return result;
        }
    }
}
