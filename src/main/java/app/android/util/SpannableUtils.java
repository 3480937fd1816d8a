/*
 * Helpers that append text to a SpannableStringBuilder with a span covering only the appended
 * part, plus one that reads an EditText's text as a String.
 */
package app.android.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public final class SpannableUtils {


    /**
     * 追加文本，并对追加的这一段设置 span
     */
    public static final SpannableStringBuilder appendCompat(final SpannableStringBuilder $this$appendCompat, CharSequence text, Object what, int flags) {
        // The start is taken before appending, so the span covers exactly the new text; appending
        // "ab" to "xyz" spans 3 to 5.
        int start = $this$appendCompat.length();
        $this$appendCompat.append(text);
        $this$appendCompat.setSpan(what, start, $this$appendCompat.length(), flags);
        return $this$appendCompat;
    }

    public static final SpannableStringBuilder appendColor(final SpannableStringBuilder $this$appendColor, CharSequence text, int text_color) {
        // Text later inserted at either edge is not colored.
        return appendCompat($this$appendColor, text, new ForegroundColorSpan(text_color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 默认参数：flags = 33 (SPAN_EXCLUSIVE_EXCLUSIVE)
    public static SpannableStringBuilder appendCompat$default(SpannableStringBuilder builder, CharSequence text, Object what, int flags, int mask, Object marker) {
        // Mask bit 4 marks flags as omitted; when it is set, the flags value passed in is ignored.
        return appendCompat(builder, text, what, (mask & 4) != 0 ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE : flags);
    }

    public static final String value(EditText $this$value) {
        return $this$value.getText().toString();
    }

}
