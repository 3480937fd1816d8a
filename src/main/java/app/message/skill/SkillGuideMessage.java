/*
 * Data-free BaseMessage event whose toString prints only the class name.
 */
package app.message.skill;

import app.voice.message.BaseMessage;

public final class SkillGuideMessage extends BaseMessage {
  public SkillGuideMessage() {
  }

  @Override
  public String toString() {
    return "SkillGuideMessage()";
  }
}
