package app.voice.message.aiui;

import d.y.d.k;

public final class UpdateSceneMessage extends AiuiMessage {
    private final String newScene;

    public UpdateSceneMessage(String newScene) {
        k.c(newScene, "newScene");
        this.newScene = newScene;
    }

    public final String getNewScene() {
        return this.newScene;
    }

    /**
     * The scene name is wrapped in single quotes, so empty or padded values stay visible.
     */
    public String toString() {
        return "AIUIUpdateSceneMessage(newScene='" + this.newScene + "')";
    }
}
