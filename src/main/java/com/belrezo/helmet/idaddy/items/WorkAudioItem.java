/*
 * Binds one audio track row: it sets the name and duration text and a play or stop icon, and
 * attaches a throttled row click that reports id, name and the requested PlayState to onPlay. At
 * bind time it asks MusicPlayer.INSTANCE whether it is playing and whether the current song's
 * audio id equals this item's id. That one flag picks the highlight color of both texts and the
 * stop or play icon, and it is frozen into the PlayClickListener. A click therefore asks for the
 * opposite of the state seen at the last bind, so the row has to be rebound after playback
 * changes.
 */
package com.belrezo.helmet.idaddy.items;

import android.graphics.Color;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.idaddy.DrawableRes2;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyWorkAudioItemBinding;
import com.belrezo.helmet.model2.PlayState;
import com.belrezo.lib.musicplayer.MusicPlayer;
import com.belrezo.lib.musicplayer.MusicTrack;

import androidx.viewbinding.ViewBinding;
import app.android.util.ViewClickUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorkAudioItem implements ItemBinder<HelmetIdaddyWorkAudioItemBinding> {
    private final String audioId;
    private final String audioName;
    private final String audioDuration;
    /**
     * May be null; then clicks on the row are accepted by the throttle but call nothing.
     */
    private Function3<? super String, ? super String, ? super PlayState, Unit> onPlay;
    private final int activeColor;
    private final int titleColor;
    private final int durationColor;

    public static final WorkAudioItem.Companion Companion2 = new WorkAudioItem.Companion((DefaultConstructorMarker) null);

    public WorkAudioItem(String id, String name, String duration, Function3<? super String, ? super String, ? super PlayState, Unit> onPlay) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(duration, "duration");
        this.audioId = id;
        this.audioName = name;
        this.audioDuration = duration;
        this.onPlay = onPlay;
        // The colors are parsed once per item. activeColor replaces both the title and the
        // duration color while this track plays.
        this.activeColor = Color.parseColor("#FF9F00");
        this.titleColor = Color.parseColor("#000000");
        this.durationColor = Color.parseColor("#9FA5AE");
    }

    // Default-arguments constructor: mask bits 2, 4 and 8 select defaults for name, duration and onPlay
    public WorkAudioItem(String id, String name, String duration, Function3 onPlay, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so name and duration become "" and onPlay is kept as
        // passed. Bit 1 is not tested, so id is always passed on as given and must be non-null.
        this(id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : duration, (mask & 8) != 0 ? null : onPlay);
    }

    /**
     * These static accessors let PlayClickListener read the private fields at click time.
     */
    public static final Function3 getOnPlay(WorkAudioItem item) {
        return item.onPlay;
    }

    public static final String getAudioId(WorkAudioItem item) {
        return item.audioId;
    }

    public static final String getAudioName(WorkAudioItem item) {
        return item.audioName;
    }

    @Override
    public void bindUnchecked(MultiTypeAdapter adapter, ViewBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        ItemBinder.DefaultImpls.bindUnchecked(this, adapter, viewBinding, position);
    }

    @Override
    public Class<HelmetIdaddyWorkAudioItemBinding> getBindingClass() {
        return ItemBinder.DefaultImpls.getBindingClass(this);
    }

    @Override
    public void bind(MultiTypeAdapter adapter, HelmetIdaddyWorkAudioItemBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        MusicPlayer player = MusicPlayer.INSTANCE;
        boolean isPlayingThis;
        // isPlayingThis is true only when the player is playing and the ids match. A paused player
        // holding this track counts as not playing. A null current song compares the non-null
        // audioId with null, which gives false.
        if (player.isPlaying()) {
            MusicTrack currentSong = player.getCurrentSong();
            isPlayingThis = Intrinsics.areEqual(this.audioId, currentSong != null ? currentSong.getAudioId() : null);
        } else {
            isPlayingThis = false;
        }
        // 处理数据
        TextView audioNameView = viewBinding.audioName;
        audioNameView.setText(this.audioName);
        audioNameView.setTextColor(isPlayingThis ? this.activeColor : this.titleColor);

        TextView audioDurationView = viewBinding.audioDuration;
        audioDurationView.setText(this.audioDuration);
        audioDurationView.setTextColor(isPlayingThis ? this.activeColor : this.durationColor);

        AppCompatImageView audioOp = viewBinding.audioOp;
        // Only the icon is hidden for "place_holder_id". The row click below is still attached and
        // would report that id.
        audioOp.setVisibility(Intrinsics.areEqual(this.audioId, "place_holder_id") ? View.GONE : View.VISIBLE);
        audioOp.setImageResource(isPlayingThis ? DrawableRes2.audioStop : DrawableRes2.audioPlay);

        View root = viewBinding.root;
        // The listener captures isPlayingThis from this bind, not the player state at click time.
        root.setOnClickListener(new PlayClickListener(root, 800L, isPlayingThis, this));
    }

    /**
     * Throttled row click that turns the bind-time playing flag into a STOP or PLAY request.
     */
    public static final class PlayClickListener implements View.OnClickListener {
        final View view;
        final long interval;
        final boolean playing;
        final WorkAudioItem item;

        public PlayClickListener(View view, long interval, boolean playing, WorkAudioItem item) {
            this.view = view;
            this.interval = interval;
            this.playing = playing;
            this.item = item;
        }

        @Override
        public final void onClick(View it) {
            // Example: with the last click at 5000 ms, a click at 5600 ms is dropped (600 is not
            // above 800) and one at 5900 ms passes.
            long currentTime = System.currentTimeMillis();
            // Skip clicks repeated within the interval; checkable views always pass
            if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval || this.view instanceof Checkable) {
                ViewClickUtils.setLastClickTime(this.view, currentTime);
                // 业务
                Function3<String, String, PlayState, Unit> onPlay = getOnPlay(this.item);
                if (onPlay != null) {
                    // A row bound as playing asks for STOP; any other row asks for PLAY.
                    Unit result = onPlay.invoke(getAudioId(this.item), getAudioName(this.item), this.playing ? PlayState.STOP : PlayState.PLAY);
                }
            }
        }
    }

    /**
     * The companion declares no members; the extra constructor exists only to match the
     * DefaultConstructorMarker signature.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
