package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.UnknownFormatConversionException;

/**
 * Reads the dex2oat command line from the key-value store of an oat file.
 */
public class DexCmdlineReader {
    public static int FLAG_INDEX = 5;
    public static int BUFFER_LENGTH =16;
    public static String CMDLINE_KEY = "dex2oat-cmdline";
    /**
     * 1024 * 4 = 4096, the byte offset where reading of the oat magic starts.
     */
    public static long MAX_SIZE = 1024 * 4;
    /**
     * Holds the 16 identification bytes read from the start of the file.
     */
    public static char[] buffer =new char[BUFFER_LENGTH];

    public static String read(Context moduleContext, String oatPath) throws  Exception{
        ArtDataReader reader = new ArtDataReader(oatPath);
        //read the ELF identification bytes
        reader.readChars(buffer);
        //byte 5 of the identification selects the byte order
        reader.setLittleEndian(buffer[FLAG_INDEX] ==0x01);
        //jump to the oat header
        reader.seek(MAX_SIZE);
        char[] data = readData(reader);
        return findValue(new String(data));
    }

    public static String findValue(String cmdline){
        // Entries are separated by NUL characters and alternate key, value, key, value.
        String key = new String(new char[]{ 0});
        String[] temp = cmdline.split(key);
        String rtValue = "";
        for(int i = 0 ; i < temp.length; ){
            String k = temp[i++];
            String v = temp[i++];
            if(k.equals(CMDLINE_KEY)){
                rtValue = v;
                break;
            }
        }
        // Empty string when no entry has the dex2oat-cmdline key.
        return rtValue;
    }
    public static char[] readData(ArtDataReader reader) throws IOException {
        char[] artMagic = new char[4];
        char[] artVersion = new char[4];

        reader.readChars(artMagic);
        // Only the first three magic characters are checked; the fourth is read but ignored.
        if(artMagic[0] != 'o' || artMagic[1] != 'a' || artMagic[2] != 't'){
            throw new UnknownFormatConversionException(String.format("Invalid art magic %c%c%c", artMagic[0], artMagic[1], artMagic[2]));
        }
        reader.readChars(artVersion);
        //header fields that are skipped
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        // Only the second version character is compared; '4' or below means three extra header
        // fields.
        if(artVersion[1] <= '4'){
            //fields present only up to this header version
            reader.readInt();
            reader.readInt();
            reader.readInt();
        }
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        //key-value store length, followed by its data
        int keyValueLength = reader.readInt();

        // Sized exactly to the declared store length, so findValue sees the whole store.
        char[] data = new char[keyValueLength];
        reader.readChars(data);
        return data;

    }


}
