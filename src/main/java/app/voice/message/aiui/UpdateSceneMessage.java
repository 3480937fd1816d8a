/*
 * Wraps one non-null scene name, rejecting null in the constructor, and quotes that name inside
 * its toString text.
 */
package app.voice.message.aiui;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateSceneMessage extends AiuiMessage {
    private final String newScene;

    public UpdateSceneMessage(String newScene) {
        Intrinsics.checkParameterIsNotNull(newScene, "newScene");
        this.newScene = newScene;
    }

    public final String getNewScene() {
        return this.newScene;
    }

    public String toString() {
        return "AIUIUpdateSceneMessage(newScene='" + this.newScene + "')";
    }
}
