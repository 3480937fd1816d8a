/*
 * Shows a work's audio tracks as a vertical list and turns row actions into play-state requests.
 * setTrackList must run before initData, which replaces the adapter's items with one WorkAudioItem
 * per track plus one trailing placeholder item. Each row holds an AudioOperationRef; invoking it
 * sets an OperateAudioInfo on the shared view model's work state. A MusicPlayer callback,
 * registered in initViews and removed in onDestroyView, posts a full list refresh to the main
 * thread whenever track metadata changes.
 */
package com.belrezo.helmet.audio.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.model2.AudioInfo;
import com.belrezo.helmet.model2.OperateAudioInfo;
import com.belrezo.helmet.model2.PlayState;
import com.belrezo.helmet.idaddy.items.WorkAudioItem;
import com.belrezo.helmet.idaddy.viewmodel.IdaddyWorkViewModel;
import com.belrezo.lib.musicplayer.MusicTrack;
import com.belrezo.lib.musicplayer.MusicPlayer.Callback;
import com.belrezo.lib.musicplayer.MusicPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class AudioPlayerFragment extends InnerListFragment {
    /**
     * Bound to the main looper so player callbacks can hand adapter updates to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Resolved on first access; holds null when no ViewModelProvider is available, which turns
     * audioOperation into a no-op.
     */
    private final Lazy audioViewModel;
    /**
     * Created once, so every rebuild appends the same placeholder instance.
     */
    private final Lazy placeholderItem;
    /**
     * Held in a field so the same object can be removed in onDestroyView.
     */
    private final Callback playerListener;
    /**
     * Null until setTrackList; with null the list holds only the placeholder.
     */
    private List<AudioInfo> trackList;

    /**
     * Publishes the operation through setValue() on the work state. Does nothing when no view model was
     * obtained.
     */
    private final void audioOperation(String id, String name, PlayState operation) {
        IdaddyWorkViewModel model = getAudioViewModel();
        if (model == null) {
            return;
        }
        model.getWorkState().setValue(new OperateAudioInfo(id, name, operation));
    }

    private final WorkAudioItem getPlaceholderItem() {
        return (WorkAudioItem)this.placeholderItem.getValue();
    }

    private final IdaddyWorkViewModel getAudioViewModel() {
        return (IdaddyWorkViewModel)this.audioViewModel.getValue();
    }

    /**
     * The for-loop's update clause adds the item after the body reads the next track, so each
     * track yields exactly one item in list order, followed by the placeholder.
     */
    private final List<WorkAudioItem> buildAudioItems() {
        List<WorkAudioItem> items = new ArrayList<>();
        Iterable<AudioInfo> trackList = this.trackList;
        if (trackList != null) {
            AudioInfo track;
            for (final Iterator<AudioInfo> iterator = trackList.iterator(); iterator.hasNext(); items.add(new WorkAudioItem(track.getId(), track.getName(), this.formatDuration(track.getDuration()), new AudioOperationRef(this)))) {
                track = iterator.next();
            }
        }
        items.add(this.getPlaceholderItem());
        return items;
    }

    /**
     * Splits a duration in seconds into h:mm:ss, or mm:ss when under an hour; 3725 gives 1:02:05,
     * 125 gives 02:05. Hours are not padded or capped.
     */
    private final String formatDuration(final int duration) {
        final int sec = duration % 60;
        final int min = duration / 60 % 60;
        final int hour = duration / 3600;
        // Each Arrays.copyOf only packs one value into the varargs array that String.format
        // expects.
        final String str = (hour > 0) ? (String.format("%d", Arrays.copyOf(new Object[] { hour }, 1)) + ':' + String.format("%02d", Arrays.copyOf(new Object[] { min }, 1)) + ':' + String.format("%02d", Arrays.copyOf(new Object[] { sec }, 1))) : (String.format("%02d", Arrays.copyOf(new Object[] { min }, 1)) + ':' + String.format("%02d", Arrays.copyOf(new Object[] { sec }, 1)));
        return str;
    }

    public AudioPlayerFragment() {
        super();
        final class AudioViewModelInit extends Lambda<IdaddyWorkViewModel> implements Function0<IdaddyWorkViewModel> {
            AudioViewModelInit() {
                super(0);
            }

            @Override
            public final IdaddyWorkViewModel invoke() {
                // A null provider yields a null view model rather than an exception.
                ViewModelProvider provider = getViewModelProvider(AudioPlayerFragment.this);
                return provider != null ? provider.get(IdaddyWorkViewModel.class) : null;
            }
        }
        this.audioViewModel = LazyKt.lazy(new AudioViewModelInit());
        this.placeholderItem = LazyKt.lazy(PlaceholderItemFactory.INSTANCE);
        this.playerListener = new Callback() {
            @Override
            public void onMetaChanged(String action, MusicTrack track, boolean isPlaying) {
                // Player callbacks may arrive off the main thread
                AudioPlayerFragment.getHandler(AudioPlayerFragment.this).post(new Runnable() {
                    @Override
                    public final void run() {
                        // Every metadata change redraws all rows, whatever the action, track or
                        // playing flag.
                        AudioPlayerFragment.this.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    public void initData() {
        // Parent setup runs first; the track list must already be set, since it is read only here.
        super.initData();
        final MultiTypeAdapter adapter = this.getAdapter();
        final List<WorkAudioItem> buildAudioItems = this.buildAudioItems();
        adapter.replaceItems(buildAudioItems);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with removeCallback in onDestroyView, so the player holds this callback only
        // while the view exists.
        MusicPlayer.INSTANCE.addCallback(playerListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicPlayer.INSTANCE.removeCallback(playerListener);
    }

    public final void setTrackList(List<AudioInfo> trackList) {
        this.trackList = trackList;
    }

    /**
     * Static bridge that lets AudioOperationRef reach the private audioOperation.
     */
    public static final void performAudioOperation(AudioPlayerFragment fragment, String id, String name, PlayState operation) {
        fragment.audioOperation(id, name, operation);
    }

    /**
     * Static accessor used by the anonymous callback to reach the private handler.
     */
    public static final Handler getHandler(AudioPlayerFragment fragment) {
        return fragment.mainHandler;
    }

    /**
     * Exposes the inherited getViewModel() to the lazy initializer; may return null.
     */
    public static final ViewModelProvider getViewModelProvider(AudioPlayerFragment fragment) {
        return fragment.getViewModel();
    }

    // Kotlin function reference to audioOperation
    private static final class AudioOperationRef extends FunctionReference implements Function3 {
        AudioOperationRef(AudioPlayerFragment fragment) {
            super(3, fragment);
        }

        @Override
        public final String getName() {
            return "audioOperation";
        }

        /**
         * Casts the three generic arguments; a wrong type fails with ClassCastException.
         */
        @Override
        public Object invoke(Object id, Object name, Object operation) {
            invoke((String) id, (String) name, (PlayState) operation);
            return Unit.INSTANCE;
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(AudioPlayerFragment.class);
        }

        @Override
        public final String getSignature() {
            return "audioOperation(Ljava/lang/String;Ljava/lang/String;Lcom/belrezo/helmet/model2/PlayState;)V";
        }

        /**
         * Routes through performAudioOperation on the bound fragment.
         */
        public final void invoke(String id, String name, PlayState operation) {
            AudioPlayerFragment.performAudioOperation((AudioPlayerFragment) receiver, id, name, operation);
        }
    }
}
