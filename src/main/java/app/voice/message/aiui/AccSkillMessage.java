package app.voice.message.aiui;

import d.y.d.k;

public final class AccSkillMessage extends AiuiMessage {
    private final String skill;

    public AccSkillMessage(String skill) {
        k.c(skill, "skill");
        this.skill = skill;
    }

    public final String getSkill() {
        return this.skill;
    }

    /**
     * Prints the skill string exactly as given, without quotes.
     */
    public String toString() {
        return "AIUIAccTtsMessage(skill=" + this.skill + ")";
    }
}
