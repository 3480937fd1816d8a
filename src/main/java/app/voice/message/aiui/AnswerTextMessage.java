package app.voice.message.aiui;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

/**
 * 答案文本
 */
public final class AnswerTextMessage extends AiuiMessage {
    private final RecyclerView.Adapter<?> adapter;
    private final String text;

    public AnswerTextMessage(String text, RecyclerView.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
        this.adapter = adapter;
    }

    public final RecyclerView.Adapter<?> getAdapter() {
        return this.adapter;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Only text is printed here; the adapter is left out. The adapter is also not passed to Intrinsics.checkParameterIsNotNull
     * and is stored as given.
     */
    public String toString() {
        return "AIUIAnswerTextMessage(text='" + this.text + "')";
    }
}
