/*
 * Permanently dismisses the skill usage prompt when its close icon is tapped. Taps are throttled
 * per target view with the same stored-timestamp check used elsewhere. The dismissal is saved
 * through the fragment's preference and the prompt is hidden at once.
 */
package com.belrezo.helmet.home

import android.view.View
import android.widget.Checkable
import app.android.util.ViewClickUtils
import com.belrezo.helmet.base.ui.view.StateImageView
import com.belrezo.helmet.biz.databinding.HelmetFragmentSkillBinding

/**
 * Hides the usage prompt for good; clicks repeated within [interval] ms are ignored unless the view is checkable.
 */
class PromptCloseClickListener constructor(
    private val target: View,
    private val interval: Long,
    private val binding: HelmetFragmentSkillBinding,
    private val fragment: SkillCenterFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (kotlin.math.abs(currentTime - ViewClickUtils.getLastClickTime(target)) <= interval && target !is Checkable) {
            return
        }
        ViewClickUtils.setLastClickTime(target, currentTime)
        target as StateImageView
        // Storing false makes the fragment's shouldShowUsagePrompt false, so initViews keeps the
        // prompt GONE on later views.
        fragment.saveUsagePromptShown(false)
        binding.layoutPrompt.visibility = View.GONE
    }

}
