package unnamed;

import java.io.ByteArrayOutputStream;

public class Base32Codec {

  public String alphabet;
  public boolean padding;
  public boolean lowerCase;

  public Base32Codec(String alphabet, boolean padding, boolean lowerCase) {
    this.alphabet = alphabet;
    this.padding = padding;
    this.lowerCase = lowerCase;
  }

  /**
   * Takes the number of real bytes in a 5-byte block (1..5) and returns how many of the block's 8
   * characters are '='. For example, 1 byte is 8 bits, which needs 2 characters, so 6 are padding.
   * Any other value returns -1.
   */
  public static int getPaddingLength(int fiveByteBlocks) {
    switch (fiveByteBlocks) {
    case 1:
      return 6;

    case 2:
      return 4;

    case 3:
      return 3;

    case 4:
      return 1;

    case 5:
      return 0;

    default:
      return -1;
    }
  }

  /**
   * Encodes byte array into base32 string. Alphabet defined in constructor will be used.
   *
   * @param bytes to encode
   * @return encoded string
   */
  public String encode(byte[] bytes) {
    // Ceiling division, so 7 bytes give 2 blocks. An empty array gives 0 blocks and an empty
    // string.
    int fiveByteBlocks = ((bytes.length + 4) / 5);

    ByteArrayOutputStream output = new ByteArrayOutputStream();

    for (int i = 0; i < fiveByteBlocks; ++i) {
      // reads up to 5 bytes of the current block,
      // missing bytes past the end of the array are zero

      short byte0 = 0; // unsigned byte
      short byte1 = 0;
      short byte2 = 0;
      short byte3 = 0;
      short byte4 = 0;

      // Each block starts before the end of the array, so this stays in 1..5 and getPaddingLength
      // never sees 0.
      int availableBytes = 5;

      if ((i * 5 + 0) < bytes.length)
        byte0 = (short) (0xFF & bytes[i * 5 + 0]);
      else {
        byte0 = 0;
        availableBytes--;
      }

      if ((i * 5 + 1) < bytes.length)
        byte1 = (short) (0xFF & bytes[i * 5 + 1]);
      else {
        byte1 = 0;
        availableBytes--;
      }

      if ((i * 5 + 2) < bytes.length)
        byte2 = (short) (0xFF & bytes[i * 5 + 2]);
      else {
        byte2 = 0;
        availableBytes--;
      }

      if ((i * 5 + 3) < bytes.length)
        byte3 = (short) (0xFF & bytes[i * 5 + 3]);
      else {
        byte3 = 0;
        availableBytes--;
      }

      if ((i * 5 + 4) < bytes.length)
        byte4 = (short) (0xFF & bytes[i * 5 + 4]);
      else {
        byte4 = 0;
        availableBytes--;
      }

      byte current0, current1, current2, current3, current4, current5, current6, current7;

      // a block of 5 bytes (40 bits) gives 8 characters of 5 bits each
      int currentCharactersCount = 8;
      int paddLength = getPaddingLength(availableBytes);

      // split the 40 bits into 5-bit groups
      current0 = (byte) ((byte0 >> (1 * 3)) & 31);
      // Worked example: byte0 = 0xFF and byte1 = 0x00 give current0 = 31 and current1 = 28 (low 3
      // bits of byte0 shifted left by 2).
      current1 = (byte) ((((byte0 & 7) << 2) | ((byte1 >> (2 * 3)) & 3)));
      current2 = (byte) ((byte1 >> 1) & 31);
      current3 = (byte) ((((byte1 & 1) << 4) | ((byte2 >> 4) & 15)));
      current4 = (byte) ((((byte2 & 15) << 1) | ((byte3 >> (3 + 4)) & 1)));
      current5 = (byte) ((byte3 >> 2) & 31);
      current6 = (byte) ((((byte3 & 3) << 3) | ((byte4 >> (0 + 5)) & 7)));
      current7 = (byte) (((byte4 >> (0)) & 31));

      // 5-bit indices into the alphabet
      byte[] currents = { current0, current1, current2, current3, current4, current5, current6,
          current7 };

      // Characters built only from zero fill are dropped. For example, 2 bytes are 16 bits, which
      // gives 4 characters and 4 dropped.
      for (int i2 = 0; i2 < (currentCharactersCount - paddLength); ++i2) {
        // Indices run from 0 to 31, so the alphabet needs at least 32 characters.
        char currentChar = alphabet.charAt(currents[i2]);
        // LOWER CASE
        if (lowerCase) {
          currentChar = Character.toLowerCase(currentChar);
        }
        // write(int) keeps only the low 8 bits of the char, so alphabet characters must fit in one
        // byte.
        output.write(currentChar);
      }

      // if called with padding then padd output with '='
      if (padding) {
        for (int i3 = (currentCharactersCount - paddLength); i3 < currentCharactersCount; ++i3) {
          output.write('=');
        }
      }
    }
    
    // finally output contains encoded string
    return new String(output.toByteArray());
  }
}
