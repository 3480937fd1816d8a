/*
 * Runs two checks on recognized phrases: it extracts the text after a navigation keyword, and it
 * detects whether the text contains "订单" anywhere.
 */
package app.util;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class TextMatcher {
  public static final TextMatcher INSTANCE = new TextMatcher();
  private static final Pattern ORDER_PATTERN = Pattern.compile("(.*)(订单)(.*)");
  /**
   * Longer keywords are listed before the bare "导航", so "导航到X" yields "X" and not "到X".
   */
  private static final List<String> NAVIGATE_PREFIXES =
      CollectionsKt.listOf(
          new String[] { "导航到", "导航去", "导航至", "导航" });

  private TextMatcher() {
  }

  public final String extractAfterPrefix(String text) {
    if (text != null) {
      if (text.length() == 0) {
        return null;
      }
      Iterator<String> it = NAVIGATE_PREFIXES.iterator();
      while (it.hasNext()) {
        String keywords = it.next();
        // A case-sensitive search from the start of the text; the rest after the first occurrence
        // is returned, which is empty when the keyword ends the text.
        int index = StringsKt.indexOf(text, keywords, 0, false);
        if (index != -1) {
          String substring = text.substring(index + keywords.length());
          Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
          return substring;
        }
      }
    }
    return null;
  }

  public final boolean matchesPattern(String origin) {
    if (origin == null || origin.length() == 0) {
      return false;
    }
    // With .* on both sides, find succeeds exactly when "订单" occurs on some line of the text.
    return ORDER_PATTERN.matcher(origin).find();
  }
}
