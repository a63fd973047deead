/*
 * Turns text into Morse symbols and into an on-off timing pattern. toPattern encodes each
 * character with encode(char) and writes a pair of durations, in multiples of UNIT, for every dot
 * or dash.
 */
package com.core.flashlight.plugin.message;

/**
 * International Morse code for letters and digits; every other character has no code.
 */
public final class MorseEncoder {
  /**
   * This is the length of one unit; every duration in a pattern is 1, 3 or 7 units.
   */
  private static final int UNIT = 200;

  private static final String[] LETTERS = {
      ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
      "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--.."
  };

  private static final String[] DIGITS = {
      "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----."
  };

  private MorseEncoder() {
  }

  /**
   * The dots and dashes of one letter or digit, either case, or "" for a character without a code.
   */
  public static String encode(char c) {
    char lower = Character.toLowerCase(c);
    if (lower >= 'a' && lower <= 'z') {
      return LETTERS[lower - 'a'];
    }
    if (c >= '0' && c <= '9') {
      return DIGITS[c - '0'];
    }
    return "";
  }

  /**
   * The codes of all characters joined, so the i-th character is the i-th symbol.
   */
  public static String encode(String text) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < text.length(); ++i) {
      builder.append(encode(text.charAt(i)));
    }
    return builder.toString();
  }

  /**
   * Two intervals per symbol, on then off: a dot is one unit on, a dash three; the gap is one unit
   * inside a letter, three between letters and seven before a space and at the end.
   */
  public static int[] toPattern(String text) {
    // The array holds exactly two slots per dot or dash, taken from the encoded text. Characters
    // without a code take no slots, and text with no codes gives an empty array.
    int[] pattern = new int[encode(text).length() * 2];
    int index = 0;
    boolean spaceBefore = false;
    for (int i = 0; i < text.length(); ++i) {
      String code = encode(text.charAt(i));
      if (code.isEmpty()) {
        // A space among skipped characters widens the next gap to a word gap; other skipped
        // characters change nothing.
        spaceBefore |= text.charAt(i) == ' ';
        continue;
      }
      if (index > 0) {
        // The last slot written is the off time after the previous symbol, and it is widened here.
        // For "e t", e writes 200,200; the space then turns the second slot into 1400; t writes
        // 600,200; and the end sets the last slot to 1400, giving 200,1400,600,1400.
        pattern[index - 1] = (spaceBefore ? 7 : 3) * UNIT;
      }
      spaceBefore = false;
      for (int j = 0; j < code.length(); ++j) {
        pattern[index++] = (code.charAt(j) == '-' ? 3 : 1) * UNIT;
        pattern[index++] = UNIT;
      }
    }
    if (index > 0) {
      pattern[index - 1] = 7 * UNIT;
    }
    return pattern;
  }
}
