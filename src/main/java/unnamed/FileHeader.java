/*
 * Decodes a header from a BlockHeader's bytes, all in the constructor. The first eight bytes
 * become four unsigned 16-bit words. The next two form a flag word from which three bit fields are
 * taken. The getters then return these stored values.
 */
package unnamed;

public class FileHeader extends BaseBox {

    public byte[] rawBytes;
    public boolean flagEnabled;
    public boolean extended;
    public int level;
    public int firstWord;
    public int secondWord;
    public int thirdWord;
    public int fourthWord;

    /**
     * getBytes() must return at least 10 bytes; fewer throw ArrayIndexOutOfBoundsException.
     * rawBytes keeps the same array reference.
     */
    public FileHeader(BlockHeader header) {
        super(ValueConstants.FILE_HEADER);
        rawBytes = header.getBytes();
        firstWord = ByteUtils.readUnsignedShort(rawBytes[0], rawBytes[1]);
        secondWord = ByteUtils.readUnsignedShort(rawBytes[2], rawBytes[3]);
        thirdWord = ByteUtils.readUnsignedShort(rawBytes[4], rawBytes[5]);
        fourthWord = ByteUtils.readUnsignedShort(rawBytes[6], rawBytes[7]);

        // Example: a flag word of 0x1301 gives flagEnabled true (bit 0), level 3 (bits 8 to 10)
        // and extended true (bit 12). Other bits are ignored.
        int uintValue = ByteUtils.readUnsignedShort(rawBytes[8], rawBytes[9]);
        flagEnabled = (uintValue & 1) != 0;
        level = (uintValue & 0x0700) >> 8;
        extended = (uintValue & 0x1000) != 0;
    }

    public boolean isExtended() {
        return extended;
    }

    public int getSecondWord() {
        return secondWord;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }

    public int getLevel() {
        return level;
    }

    public int getFirstWord() {
        return firstWord;
    }

    public int getThirdWord() {
        return thirdWord;
    }

    public int getFourthWord() {
        return fourthWord;
    }
}
