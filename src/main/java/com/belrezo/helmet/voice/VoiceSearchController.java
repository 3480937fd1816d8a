/*
 * Handles SearchMessage events on the main thread in two steps. A Start message stores its query
 * and posts a fixed prompt as a TextInputMessage. A later Search message turns the stored query
 * into a Baidu mobile search URL and hands it to AppLauncher. The query is kept in a static field,
 * so Search does nothing until some Start has arrived, and register() must run before any event is
 * received.
 */
package com.belrezo.helmet.voice;

import app.event.EventBusHelper;
import app.message.search.SearchMessage;
import app.voice.message.aiui.TextInputMessage;
import app.model.SearchInfo;
import app.model.SearchPlatform;

import com.belrezo.helmet.base.EventRegistrar;
import com.belrezo.helmet.cache.AppLauncher;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.Charsets;

public final class VoiceSearchController implements EventRegistrar {

    /**
     * Single shared instance; the private constructor prevents others.
     */
    public static final VoiceSearchController instance = new VoiceSearchController();

    private VoiceSearchController() {
    }

    /**
     * Each Start overwrites it, and nothing shown clears it, so repeated Search messages reuse the
     * last query.
     */
    private static String lastSearchText = null;

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgLastGuardSearchMessage(SearchMessage lastGuardSearchMessage) throws UnsupportedEncodingException {

        switch (lastGuardSearchMessage.getAction()) {
            case Start: {
                lastSearchText = lastGuardSearchMessage.getQuery();
                String tts = "进入语音确认模式";
                byte[] data = tts.getBytes(Charsets.UTF_8);
                // The length passed is the UTF-8 byte count, not the character count.
                TextInputMessage ttsInputMessage = new TextInputMessage(data,data.length);
                EventBusHelper.post(ttsInputMessage);
                break;
            }
            case Search: {
                // 进行语音搜索
                if (lastSearchText != null) {
                    // URLEncoder applies form encoding, so a space becomes '+'. Example: "a b"
                    // gives word=a+b.
                    String searchUrl = "https://m.baidu.com/s?word=" + URLEncoder.encode(lastSearchText, "UTF-8");
                    SearchInfo searchInfo = new SearchInfo(lastSearchText,
                            SearchPlatform.BAIDU,
                            searchUrl);
                    AppLauncher.INSTANCE.searchProduct(searchInfo);
                }

                break;
            }
            // Actions other than Start and Search are ignored.
            default:
                break;
        }
    }
}
