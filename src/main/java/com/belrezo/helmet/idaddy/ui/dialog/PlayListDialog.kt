/*
 * Shows the music player's playlist in a bottom dialog, marking the current track and whether it
 * is playing. show() fills the list from the player's current state before displaying. While the
 * dialog is attached to its window it listens to MusicPlayer. Each change either updates the
 * affected rows in place or, if the new track is not in the list, rebuilds the list. UI updates
 * are launched on the main dispatcher of ctx, so ctx must be both a Context and a CoroutineScope.
 */
package com.belrezo.helmet.idaddy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.DisplayUtils
import app.android.util.ViewClickUtils
import com.belrezo.helmet.adapter.MultiTypeAdapter
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.base.ui.view.items.ItemBinder
import com.belrezo.helmet.idaddy.ColorRes
import com.belrezo.helmet.idaddy.DimenRes
import com.belrezo.helmet.idaddy.DrawableRes
import com.belrezo.helmet.idaddy.DrawableRes2
import com.belrezo.helmet.idaddy.LayoutRes2
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyAudioItemBinding
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyDialogPlayListBinding
import com.belrezo.lib.musicplayer.MusicPlayer
import com.belrezo.lib.musicplayer.MusicTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayListDialog<T>(private val ctx: T) : Dialog(ctx, LayoutRes2.dialogTheme),
    MusicPlayer.Callback where
T : Context,
T : CoroutineScope {

    // Lazy because show() runs updateInfo before super.show() triggers onCreate, so the first
    // access may come from updateInfo. Both paths then share the same inflated views.
    private val binding by lazy {
        HelmetIdaddyDialogPlayListBinding.inflate(layoutInflater)
    }
    private val adapter = MultiTypeAdapter(mutableListOf())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeCallback in onDetachedFromWindow, so callbacks arrive only while the
        // dialog is attached.
        MusicPlayer.addCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(LayoutRes2.windowAnimations)
        }
        setContentView(binding.root)
        // Height is the screen height minus largeMargin, for example 2000 px minus 100 px gives
        // 1900 px.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            DisplayUtils.getDisplayMetrics().heightPixels - DisplayUtils.getDimensionPixelSize(
                DimenRes.largeMargin
            )
        )

        with(binding.ivArrow) {
            // Selected means the list is expanded. Starting selected shows the list together with
            // placeholderIcon.
            isSelected = true
            setImageResource(if (isSelected) DrawableRes.placeholderIcon else DrawableRes.playIcon)
            ViewClickUtils.throttleClick(this, {
                // Hides the list when it is expanded, then flips the flag and picks the icon from
                // the new state. Taps within 800 ms are throttled.
                if (it.isSelected) {
                    binding.recvList.visibility = View.INVISIBLE
                } else {
                    binding.recvList.visibility = View.VISIBLE
                }
                it.isSelected = !it.isSelected
                setImageResource(if (binding.ivArrow.isSelected) DrawableRes.placeholderIcon else DrawableRes.playIcon)
            }, 800L)
        }
        ViewClickUtils.throttleClick(binding.btClose, {
            dismiss()
        }, 800L)
        binding.recvList.adapter = adapter
        binding.recvList.layoutManager = LinearLayoutManager(context)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MusicPlayer.removeCallback(this@PlayListDialog)
    }

    override fun show() {
        updateInfo(MusicPlayer.getCurrentSong(), MusicPlayer.isPlaying())
        super.show()
    }

    private fun updateInfo(song: MusicTrack?, isPlaying: Boolean) {
        val list = MusicPlayer.getPlaylist()
        // With no current song, the first playlist entry supplies the cover.
        val info = song ?: list.firstOrNull()
        val albumUrl = (info?.imageUrl ?: "").let {
            // A blank URL stays blank. Otherwise "-s300" is appended, so "a.jpg" becomes
            // "a.jpg-s300".
            if (it.isBlank()) it else "$it-s300"
        }
        ImageLoader.load(binding.ivAlbum, albumUrl, DrawableRes2.defaultCover, ctx)
        // The title comes from the first track, not from the current one.
        binding.tvWorksName.text = list.firstOrNull()?.worksName
        binding.tvWorksNum.text = "共${list.size}集"
        val items = list.map {
            // Every row gets the same playing flag, but bind shows the indicator only on the row
            // that is also current.
            Item(it, it.audioId == song?.audioId, isPlaying)
        }
        adapter.replaceItems(items)
        ctx.launch(Dispatchers.Main) {
            // indexOf compares by equality. A null or missing song gives -1, and no scroll
            // happens.
            val i = list.indexOf(song)
            if (i > -1) {
                binding.recvList.scrollToPosition(i)
            }
        }
    }

    override fun onMetaChanged(action: String, song: MusicTrack?, isPlaying: Boolean) {
        ctx.launch(Dispatchers.Main) {
            // Hidden dialogs skip updates, because show() rebuilds everything before the next
            // display.
            if (!isShowing) return@launch
            // Assumes the adapter holds only Item rows, as updateInfo supplies.
            val items = adapter.items as List<Item>
            var index = items.indexOfFirst { it.current }
            if (index > -1) {
                val item = items[index]
                // Same track still current: only its play state changes
                if (item.audioInfo == song) {
                    item.playing = isPlaying
                    adapter.notifyItemChanged(index)
                    return@launch
                } else {
                    // The previously current row is cleared before the new one is looked up.
                    item.playing = false
                    item.current = false
                    adapter.notifyItemChanged(index)
                }
            }
            index = items.indexOfFirst { it.audioInfo == song }
            // A song that is missing from the rows, for example after the playlist changed,
            // triggers a full rebuild.
            if (index < 0) updateInfo(song, isPlaying) else {
                val item = items[index]
                item.playing = isPlaying
                item.current = true
                adapter.notifyItemChanged(index)
            }
        }
    }

    class Item(val audioInfo: MusicTrack, var current: Boolean, var playing: Boolean) :
        ItemBinder<HelmetIdaddyAudioItemBinding> {

        override fun bind(
            adapter: MultiTypeAdapter,
            viewBinding: HelmetIdaddyAudioItemBinding,
            position: Int
        ) {
            viewBinding.tvWorksName.text = audioInfo.name
            viewBinding.tvWorksName.setTextColor(
                DisplayUtils.getColor(
                    if (current) ColorRes.accentColor else ColorRes.primaryColor
                )
            )
            viewBinding.ivPlayStatus.visibility = if (current && playing) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // The divider is hidden on the last row only.
            viewBinding.line.visibility = if (position == adapter.itemCount - 1) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            // The click handler is set again on each bind, so a recycled view plays this row's
            // track.
            ViewClickUtils.throttleClick(viewBinding.root, {
                MusicPlayer.playById(audioInfo.audioId)
            }, 800L)
        }
    }
}
