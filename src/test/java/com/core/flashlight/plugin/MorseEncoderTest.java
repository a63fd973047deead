/*
 * Checks MorseEncoder's text-to-symbol encoding and its millisecond on/off pattern, and how
 * EncodedPattern maps pattern positions back to characters and symbols.
 */
package com.core.flashlight.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.core.flashlight.plugin.message.EncodedPattern;
import com.core.flashlight.plugin.message.MorseEncoder;

import org.junit.Test;

public class MorseEncoderTest {

  @Test
  public void sosEncodesToItsCodeAndPattern() {
    assertEquals("...---...", MorseEncoder.encode("SoS"));
    // Read in pairs of on then off: a dot is on for 200 and a dash for 600. A gap of 200 separates
    // symbols in a letter, 600 separates letters, and the pattern ends with a 1400 gap.
    assertArrayEquals(new int[]{
        200, 200, 200, 200, 200, 600,
        600, 200, 600, 200, 600, 600,
        200, 200, 200, 200, 200, 1400}, MorseEncoder.toPattern("sos"));
  }

  @Test
  public void spacesAndUnknownCharactersHaveNoSymbols() {
    assertEquals("", MorseEncoder.encode('?'));
    assertEquals("-----", MorseEncoder.encode('0'));
    assertEquals(".-.", MorseEncoder.encode("e?t e"));
    // a space before the next letter gives the word gap, an unknown character the letter gap
    assertArrayEquals(new int[]{200, 600, 600, 1400, 200, 1400},
        MorseEncoder.toPattern("e?t e"));
  }

  @Test
  public void encodedPatternMapsTransitionsToCharactersAndSymbols() {
    EncodedPattern pattern = EncodedPattern.create("morse", "a b");

    // "a" is .- and "b" is -..., so symbols 0-1 belong to char 0 and 2-5 to char 2
    assertEquals(0, pattern.getCharIndex(3));
    // Each symbol takes two pattern entries, so entry 3 is symbol 3 / 2 = 1 and entry 11 is symbol
    // 11 / 2 = 5.
    assertEquals(1, pattern.toIndex(3));
    assertEquals(2, pattern.getCharIndex(4));
    assertEquals(5, pattern.toIndex(11));
    assertEquals(2, pattern.getCharIndex(11));
  }
}
