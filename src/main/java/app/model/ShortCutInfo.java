package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * @param intent 意图枚举
 * @param searchInfo 搜索相关内容
 * @param lightControlInfo 灯光控制相关内容
 * @param tripartiteAppInfo 三方应用相关内容
 * @param volumeControlInfo 音量控制相关内容
 */
public final class ShortCutInfo {
    /**
     * Only intent goes through Intrinsics.checkParameterIsNotNull in the constructor. The four info fields are stored as given,
     * and equals, hashCode and toString all accept null for them.
     */
    private final IntentType intent;
    private final SearchInfo searchInfo;
    private final LightControlInfo lightControlInfo;
    private final TripartiteAppInfo tripartiteAppInfo;
    private final VolumeControlInfo volumeControlInfo;

    public ShortCutInfo(IntentType intent, SearchInfo searchInfo, LightControlInfo lightControlInfo, TripartiteAppInfo tripartiteAppInfo, VolumeControlInfo volumeControlInfo) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        this.intent = intent;
        this.searchInfo = searchInfo;
        this.lightControlInfo = lightControlInfo;
        this.tripartiteAppInfo = tripartiteAppInfo;
        this.volumeControlInfo = volumeControlInfo;
    }

    /**
     * Each bit of mask selects a null default: 2 for searchInfo, 4 for lightControlInfo, 8 for
     * tripartiteAppInfo and 16 for volumeControlInfo. Intent has no bit and is always passed
     * through, so mask = 6 nulls only searchInfo and lightControlInfo.
     */
    public /* synthetic */ ShortCutInfo(IntentType intentType, SearchInfo searchInfo, LightControlInfo lightControlInfo, TripartiteAppInfo tripartiteAppInfo, VolumeControlInfo volumeControlInfo, int mask, DefaultConstructorMarker marker) {
        this(intentType, (mask & 2) != 0 ? null : searchInfo, (mask & 4) != 0 ? null : lightControlInfo, (mask & 8) != 0 ? null : tripartiteAppInfo, (mask & 16) != 0 ? null : volumeControlInfo);
    }

    public final IntentType getIntent() {
        return this.intent;
    }

    public final LightControlInfo getLightControlInfo() {
        return this.lightControlInfo;
    }

    public final TripartiteAppInfo getTripartiteAppInfo() {
        return this.tripartiteAppInfo;
    }

    public final VolumeControlInfo getVolumeControlInfo() {
        return this.volumeControlInfo;
    }

    /**
     * Two instances are equal only when all five fields match. hashCode folds the same five
     * fields, so the two stay consistent for use as map keys.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShortCutInfo) {
                ShortCutInfo shortCutInfo = (ShortCutInfo) obj;
                if (Intrinsics.areEqual(this.intent, shortCutInfo.intent) && Intrinsics.areEqual(this.searchInfo, shortCutInfo.searchInfo) && Intrinsics.areEqual(this.lightControlInfo, shortCutInfo.lightControlInfo) && Intrinsics.areEqual(this.tripartiteAppInfo, shortCutInfo.tripartiteAppInfo) && Intrinsics.areEqual(this.volumeControlInfo, shortCutInfo.volumeControlInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * This folds the fields in declaration order with 31, and a null field adds 0. For field
     * hashes h1 to h5 the result is (((h1*31+h2)*31+h3)*31+h4)*31+h5.
     */
    public int hashCode() {
        IntentType intentType = this.intent;
        int hashCode = (intentType != null ? intentType.hashCode() : 0) * 31;
        SearchInfo searchInfo = this.searchInfo;
        int hashCode2 = (hashCode + (searchInfo != null ? searchInfo.hashCode() : 0)) * 31;
        LightControlInfo lightControlInfo = this.lightControlInfo;
        int hashCode3 = (hashCode2 + (lightControlInfo != null ? lightControlInfo.hashCode() : 0)) * 31;
        TripartiteAppInfo tripartiteAppInfo = this.tripartiteAppInfo;
        int hashCode4 = (hashCode3 + (tripartiteAppInfo != null ? tripartiteAppInfo.hashCode() : 0)) * 31;
        VolumeControlInfo volumeControlInfo = this.volumeControlInfo;
        return hashCode4 + (volumeControlInfo != null ? volumeControlInfo.hashCode() : 0);
    }

    public String toString() {
        return "ShortCutInfo(intent=" + this.intent + ", searchInfo=" + this.searchInfo + ", lightControlInfo=" + this.lightControlInfo + ", tripartiteAppInfo=" + this.tripartiteAppInfo + ", volumeControlInfo=" + this.volumeControlInfo + ")";
    }
}
