/*
 * Builds the placeholder WorkAudioItem with id "place_holder_id" and no name, duration or action.
 * AudioPlayerFragment's lazy field calls it once and appends that item after the tracks on every
 * rebuild.
 */
package com.belrezo.helmet.audio.ui;

import com.belrezo.helmet.idaddy.items.WorkAudioItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlaceholderItemFactory extends Lambda<WorkAudioItem> implements Function0<WorkAudioItem> {
    public static final PlaceholderItemFactory INSTANCE;

    @Override
    public final WorkAudioItem invoke() {
        return new WorkAudioItem("place_holder_id", null, null, null, 14, null);
    }

    PlaceholderItemFactory() {
        super(0);
    }

    static {
        PlaceholderItemFactory instance = new PlaceholderItemFactory();
        INSTANCE = instance;
    }
}
