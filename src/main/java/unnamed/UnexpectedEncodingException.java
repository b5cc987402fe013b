package unnamed;

/** Exception raised when PI for encoding is encountered and encoding
    does not match what was declared for the source stream.
*/
public class UnexpectedEncodingException extends XmlParseException {

    
  
    /** Construct UnexpectedEncodingException.
    
        @param sourceName name of the source
        @param declaredEncoding encoding attribute in XML declaration
        @param expectedEncoding the encoding
    */
    public UnexpectedEncodingException(String sourceName,
				       String declaredEncoding,
				       String expectedEncoding) {
        // declaredEncoding must be non-empty. Its last character is passed up, and an empty string
        // throws StringIndexOutOfBoundsException.
        super(sourceName, 0, declaredEncoding.charAt(declaredEncoding.length()-1),
              declaredEncoding, "encoding '" + declaredEncoding
              + "' declared instead of of " + expectedEncoding + " as expected");
        // Kept so callers can read back the value found in the stream.
        declaredEncoding_ = declaredEncoding;
    }
    
    /**
       Get the encoding attribute value that was found in the stream.

       @return encoding attribute in XML declaration in the stream
    */
    public String getDeclaredEncoding() {
        return declaredEncoding_;
    }

    // --- private stuffs ---
    private String declaredEncoding_;
}
