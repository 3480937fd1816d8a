/*
 * Wraps one non-null skill string, rejecting null in the constructor, and shows that string in its
 * toString text.
 */
package app.voice.message.aiui;

import kotlin.jvm.internal.Intrinsics;

public final class AccSkillMessage extends AiuiMessage {
    private final String skill;

    public AccSkillMessage(String skill) {
        Intrinsics.checkParameterIsNotNull(skill, "skill");
        this.skill = skill;
    }

    public final String getSkill() {
        return this.skill;
    }

    public String toString() {
        return "AIUIAccTtsMessage(skill=" + this.skill + ")";
    }
}
