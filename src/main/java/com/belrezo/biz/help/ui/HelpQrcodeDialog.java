/*
 * Shows a QR-code image in a dialog that spans the screen width and wraps its content height, and
 * closes it when the container is tapped. The view binding is created lazily, and the
 * constructor's first getBinding call triggers it to set the content view. After that, showQrCode
 * only swaps the image bitmap. The second argument to super is the theme resource id.
 */
package com.belrezo.biz.help.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrezo.biz.help.databinding.HelmetHelpQrcodeDialogBinding;
import com.belrezo.helmet.res.StringIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpQrcodeDialog extends Dialog {
    /**
     * The Lazy is untyped, so getBinding casts its value. The first access inflates the binding,
     * and every later access returns that same instance.
     */
    private final Lazy binding = LazyKt.lazy(new BindingInitializer());

    public HelpQrcodeDialog(@NonNull Context context) {
        super(context, StringIds.ID_7F1000AA);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The content view gets them here and the
        // window attributes get them below, so the dialog fills the width and wraps its height.
        ViewGroup.LayoutParams params = new ViewGroup.MarginLayoutParams(-1, -2);
        setContentView(getBinding().root, params);

        Window window = getWindow();
        if (window != null) {
            Intrinsics.checkExpressionValueIsNotNull(window, "it");
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }

        LinearLayoutCompat layoutContainer = getBinding().layoutContainer;
        // The 800 ms debounce means a quick double tap on the container is handled as a single
        // dismiss.
        layoutContainer.setOnClickListener(new DebouncedClickListener(layoutContainer, 800, this));
    }

    private HelmetHelpQrcodeDialogBinding getBinding() {
        return (HelmetHelpQrcodeDialogBinding) binding.getValue();
    }

    /**
     * The drawable must hold a bitmap. Only that bitmap is handed to the image view, not the
     * drawable itself.
     */
    public final void showQrCode(@NonNull BitmapDrawable qrCodeBitmap) {
        getBinding().ivQrcode.setImageBitmap(qrCodeBitmap.getBitmap());
    }

    // Inflates the dialog's view binding on first access.
    private final class BindingInitializer extends Lambda<HelmetHelpQrcodeDialogBinding>
            implements Function0<HelmetHelpQrcodeDialogBinding> {
        BindingInitializer() {
            super(0);
        }

        @Override
        public final HelmetHelpQrcodeDialogBinding invoke() {
            return HelmetHelpQrcodeDialogBinding.inflate(getLayoutInflater());
        }
    }
}
