package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.json.core.api.ClientException;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.json.util.JsonArrayUtils;
import app.util.Md5Utils;
import com.belrezo.helmet.model.BannerInfo;

import java.util.List;

import org.junit.Test;

public class JsonLayerTest {

    @Test
    public void bannerListIsReadThroughItsConverter() throws ClientException {
        MessageList list = JsonConverter.parseJsonElement(
                "[{\"name\":\"Ride\",\"bizId\":\"7\",\"type\":\"h5\",\"posterUrl\":\"http://p/1.png\"},{\"name\":\"x\"}]")
                .asJsonArray();

        List<BannerInfo> banners = JsonArrayUtils.toListSafety(list, BannerInfo.class);

        assertEquals(2, banners.size());
        assertEquals("Ride", banners.get(0).getName());
        assertEquals(Md5Utils.md5String("http://p/1.png"), banners.get(0).getUrlKey());
        assertEquals("", banners.get(1).getPosterUrl());
        JsonObject written = JsonConverter.toJsonElement(banners.get(0)).asJsonObject();
        assertEquals("7", written.getString("bizId"));
    }

    @Test
    public void numbersKeepTheirTextAndBadTextFails() throws ClientException {
        JsonElement e = JsonConverter.parseJsonElement("{\"size\":12,\"big\":12345678901,\"ok\":true,\"n\":null}");
        assertEquals("{\"size\":12,\"big\":12345678901,\"ok\":true,\"n\":null}", e.toString());
        assertEquals(12345678901L, e.asJsonObject().getLong("big"));
        assertNull(e.asJsonObject().getString("n"));
        assertNull(JsonArrayUtils.toListSafety(null, String.class));
        try {
            JsonConverter.parseJsonElement("{\"a\":");
            throw new AssertionError("malformed text was accepted");
        } catch (ClientException expected) {
            // the caller gets ClientException, not a runtime error
        }
    }
}
