/*
 * Extracts the topic of a Chinese question. It tries three patterns in order and returns the first
 * capture group of the first pattern that matches anywhere in the text.
 */
package app.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

public final class QuestionParser {
  public static final QuestionParser INSTANCE = new QuestionParser();
  private static final List<Pattern> questionPatterns =
      CollectionsKt.listOf(
          new Pattern[] {
              Pattern.compile("怎么(?:才能|是)?([\\u4E00-\\u9fa5]+)"),
              Pattern.compile("(?:为什么|为啥)是?([\\u4E00-\\u9fa5]+)"),
              Pattern.compile("([\\u4E00-\\u9fa5]+?)(是?什么)")
          });

  private QuestionParser() {
  }

  public final String extractQuestionTopic(String text) {
    if (text == null || text.length() == 0) {
      return null;
    }
    for (Pattern pattern : questionPatterns) {
      Matcher matcher = pattern.matcher(text);
      // Each listed pattern has at least one group, so the groupCount check matters only if a
      // pattern without groups is added.
      if (matcher.find() && matcher.groupCount() > 0) {
        return matcher.group(1);
      }
    }
    return null;
  }
}
