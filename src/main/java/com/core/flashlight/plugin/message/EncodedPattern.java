/*
 * A blink pattern built from a message's Morse encoding that can map a blink step back to the
 * source character. buildIndexMap repeats each character's index once per symbol of its encoding,
 * and a transition index is halved to a symbol index before the lookup.
 */
package com.core.flashlight.plugin.message;

import com.core.flashlight.controller.BlinkPattern;

import java.util.ArrayList;
import java.util.List;

public class EncodedPattern extends BlinkPattern {

  public static EncodedPattern create(String name, String message) {
    String encoded = MorseEncoder.encode(message);
    int[] pattern = MorseEncoder.toPattern(message);

    return new EncodedPattern(name, pattern, message, encoded);
  }

  private final String source;
  private final String encoded;

  private final List<Integer> indexMap;

  private EncodedPattern(String name, int[] pattern, String source, String encoded) {
    super(name, pattern);

    this.source = source;
    this.encoded = encoded;

    this.indexMap = buildIndexMap(source);
  }

  public int toIndex(int transition) {
    // Two transitions per symbol; e.g. transitions 4 and 5 both give symbol 2.
    return transition / 2;
  }

  public int getCharIndex(int transition) {
    return indexMap.get(toIndex(transition));
  }

  private static List<Integer> buildIndexMap(String source) {
    List<Integer> indexMap = new ArrayList<>();

    for (int i = 0; i < source.length(); ++i) {
      String encoded = MorseEncoder.encode(source.charAt(i));
      // map this index to the encoded region
      for (int j = 0; j < encoded.length(); ++j) {
        indexMap.add(i);
      }
    }

    return indexMap;
  }
}
