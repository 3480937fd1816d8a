package app.voice.message.aiui;

import app.model.PoiItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * AIUI导航启动消息
 */
public final class NavStartMessage extends AiuiMessage {
    private final PoiItem poiItem;

    public NavStartMessage(PoiItem poiItem) {
        Intrinsics.checkParameterIsNotNull(poiItem, "poiItem");
        this.poiItem = poiItem;
    }

    public final PoiItem getPoiItem() {
        return this.poiItem;
    }

    /**
     * The text embeds whatever PoiItem's toString returns for the stored item.
     */
    public String toString() {
        return "AIUINavStartMessage(poiItem=" + this.poiItem + ")";
    }
}
