/*
 * Decodes the text of the record held by the BaseBox parent. If the record data is empty, text
 * stays null.
 */
package unnamed;

public class TextPayload extends BaseBox {
    public String text;

    public static class ConstructorTag {

    }

    /**
     * Shared marker instance, passed only to select the second constructor's decoding path.
     */
    public static ConstructorTag tag = new ConstructorTag();

    public TextPayload(BlockHeader header, WorkbookOptions workbookOptions) {
        super(header);

        byte[] workbookData = getRecord().getData();
        if (workbookData.length == 0) {
            return;
        }

        // Bytes 0 and 1 form an unsigned short that is passed as the first decode argument with 3.
        int offset = ByteUtils.readUnsignedShort(workbookData[0], workbookData[1]);
        // A flag byte of exactly 1 picks decodeUtf8, and any other value picks the options-aware
        // decoder.
        boolean isUtf16 = (workbookData[2] == 0x01);
        if (isUtf16) {
            text = Utf8Encoder.decodeUtf8(workbookData, offset, 3);
        }
        else {
            text = Utf8Encoder.decodeUtf8WithOptions(workbookData, offset, 3, workbookOptions);
        }


    }

    public TextPayload(BlockHeader header, WorkbookOptions workbookOptions, ConstructorTag tag) {
        super(header);

        byte[] workbookData = getRecord().getData();
        if (workbookData.length == 0) {
            return;
        }

        // This layout has no flag byte: byte 0 alone is the first argument, with 1 in place of 3.
        text = Utf8Encoder.decodeUtf8WithOptions(workbookData, workbookData[0], 1, workbookOptions);

    }

    public String getText() {
        return text;
    }
}
