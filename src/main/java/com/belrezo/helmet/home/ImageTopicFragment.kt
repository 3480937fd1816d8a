/*
 * Shows an image topic page. The image file URI is resolved from description on an IO coroutine
 * and handed to the image view on the main thread, while initViews sets a light status bar, the
 * back icon, the title and the back action.
 */
package com.belrezo.helmet.home

import android.net.Uri
import app.android.util.setOnCustomClickListener
import com.belrezo.helmet.base.image.ImageLoader
import com.belrezo.helmet.biz.databinding.HelmetFragmentImageTopicBinding
import com.belrezo.helmet.common.DockPosition
import com.belrezo.helmet.res.BackIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageTopicFragment : BaseTopicFragment<HelmetFragmentImageTopicBinding>() {

    private fun loadImage(){
        // If getFileUri returns null the view keeps what it showed; only the UI update switches to
        // Main.
        launch(Dispatchers.IO) {
            val imgSource: Uri? = ImageLoader.getFileUri(description)
            if (imgSource != null) {
                withContext(Dispatchers.Main) {
                    binding.h5TopicImage.setImage(imgSource)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        loadImage()
    }

    override fun initViews() {
        setLightStatusBar()
        binding.apply {
            // BOTTOM_IN pages get BackIcons.bottomIn, and any other backType gets
            // BackIcons.normal.
            imageTopicBack.setImageResource(
                if (backType== DockPosition.BOTTOM_IN) BackIcons.bottomIn else
                    BackIcons.normal
            )
            // 返回适配动画

            imageTopicTitle.setText(subtitle)
            imageTopicBack.setOnCustomClickListener {
                activity?.finish()
            }
        }
    }
}
