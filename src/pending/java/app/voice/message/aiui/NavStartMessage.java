package app.voice.message.aiui;

import app.model.PoiItem2;
import kotlin.jvm.internal.Intrinsics;

/**
 * AIUI导航启动消息
 */
public final class NavStartMessage extends AiuiMessage {
    private final PoiItem2 poiItem;

    public NavStartMessage(PoiItem2 poiItem) {
        Intrinsics.checkParameterIsNotNull(poiItem, "poiItem");
        this.poiItem = poiItem;
    }

    public final PoiItem2 getPoiItem() {
        return this.poiItem;
    }

    /**
     * The text embeds whatever PoiItem2's toString returns for the stored item.
     */
    public String toString() {
        return "AIUINavStartMessage(poiItem=" + this.poiItem + ")";
    }
}
