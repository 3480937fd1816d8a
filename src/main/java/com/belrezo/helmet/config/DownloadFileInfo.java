/*
 * Holds a URL with three int fields (start, offset, length) as a value type: equals, hashCode and
 * toString all use the four fields. url and start are fixed once built, while offset and length
 * can be changed through setters. The nested converter, registered with @JsonAdapter, reads and
 * writes the same four keys as a flat JSON object. Reading turns a missing or null url into an
 * empty string.
 */
package com.belrezo.helmet.config;

import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(DownloadFileInfo.DownloadFileInfoSerializer.class)
public final class DownloadFileInfo {

    private final String url;
    /**
     * Has no setter, so only the constructors set it.
     */
    private int start;
    private int offset;
    private int length;

    public final String getUrl() {
        return this.url;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getOffset() {
        return this.offset;
    }

    /**
     * offset and length feed hashCode and equals, so changing them on an instance already stored
     * as a hash key makes it unfindable there.
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public DownloadFileInfo(String url, int start, int offset, int length) {
        this.url = url;
        this.start = start;
        this.offset = offset;
        this.length = length;
    }

    // Uses 0 for every parameter whose bit is set in mask.
    public DownloadFileInfo(String url, int start, int offset, int length, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so url always passes through. Example: mask 6 gives (url, 0, 0,
        // length).
        this(url, (mask & 2) != 0 ? 0 : start, (mask & 4) != 0 ? 0: offset, (mask & 8) != 0 ? 0 : length);
    }

    public String toString() {
        return "DownloadFileInfo(url=" + this.url + ", start=" + this.start + ", offset=" + this.offset + ", length=" + this.length + ")";
    }

    public int hashCode() {
        String url = this.url;
        // A null url hashes as 0 rather than throwing.
        int urlHash;
        if(url != null) {
            urlHash = url.hashCode();
        } else {
            urlHash = 0;
        }

        // Plain int arithmetic that wraps on overflow. Example: null url, start 1, offset 2,
        // length 3 gives ((0*31+1)*31+2)*31+3 = 1026.
        return ((urlHash * 31 + this.start) * 31 + this.offset) * 31 + this.length;
    }

    public boolean equals(Object other) {
        // The same reference returns true before any field comparison.
        if(this != other) {
            if(other instanceof DownloadFileInfo) {
                DownloadFileInfo info = (DownloadFileInfo)other;
                // Intrinsics.areEqual treats two null urls as equal and does not throw on null.
                if(Intrinsics.areEqual(this.url, info.url) && this.start == info.start && this.offset == info.offset && this.length == info.length) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * fromJson and toJson use the same four keys, so a round trip keeps every value except a null
     * url, which comes back as an empty string.
     */
    public static final class DownloadFileInfoSerializer implements JsonConverter<DownloadFileInfo> {

        @Override
        public Class<DownloadFileInfo> getType() {
            return DownloadFileInfo.class;
        }

        @Override
        public DownloadFileInfo fromJson(JsonElement json) {
            JsonObject jsonObject = json.asJsonObject();

            String url = jsonObject.getString("url");
            int start = jsonObject.getInt("start");
            int offset = jsonObject.getInt("offset");
            int length = jsonObject.getInt("length");
            // Substituting an empty string means a deserialized instance never holds a null url.
            return new DownloadFileInfo(url != null ? url : "", start, offset, length);

        }

        @Override
        public JsonElement toJson(DownloadFileInfo obj) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("url", obj.getUrl());
            jsonObject.put("start", obj.getStart());
            jsonObject.put("offset", obj.getOffset());
            jsonObject.put("length", obj.getLength());
            return jsonObject;
        }
    }
}
