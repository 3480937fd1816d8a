/*
 * Function object passed to TipDialog.configure that left-aligns the dialog's content text and
 * keeps it between five and ten lines.
 */
package com.belrezo.helmet.activity

import android.view.Gravity
import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding

internal object TipContentStyler : (HelmetDialogBaseTipBinding) -> Unit {
    override fun invoke(binding: HelmetDialogBaseTipBinding) {
        binding.tvContent.apply {
            gravity = Gravity.LEFT
            minLines = 5
            maxLines = 10
        }
    }
}
