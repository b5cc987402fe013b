/*
 * A record whose data is keyBytes passed through encode; the no-argument constructor passes
 * INIT_VECTOR, sets value 1 and creates a 16-byte buffer.
 */
package unnamed;

public class IvBytesProvider extends EscherAtom {
    public byte[] keyBytes;

    public IvBytesProvider( ByteSource2 source )
    {
        super( source );
    }

    // New record holding a zeroed 16-byte buffer
    public IvBytesProvider(){
        super(CipherConstants.INIT_VECTOR);
        setValue(1);
        keyBytes=new byte[16];
    }

    @Override
    public byte[] getData(){
        return encode(keyBytes);
    }
}
