/*
 * Wraps a Beider-Morse phonetic engine behind `TextEncoder`. `encode` accepts only `String` input
 * and throws `SdkException` for anything else, including null. `encodeString` returns null for
 * null input. The engine is rebuilt whenever its name type, rule type or concat flag changes.
 */
package unnamed;

public class BeiderMorseEncoderWrapper implements TextEncoder{
    public BmPhoneticEngine encoder =new BmPhoneticEngine(BmNameType.GENERIC, BmRuleType.APPROX, true);
    @Override
    public Object encode(Object source)throws SdkException{
        if(source instanceof String){
            String val = (String)source;
            return encodeString(val);
        }else{
            throw new SdkException("BeiderMorseEncoder encode parameter is not of type String");
        }
    }

    public BmNameType getNameType() {
        return encoder.getNameType();
    }

    public BmRuleType getRuleType() {
        return encoder.getRuleType();
    }

    public boolean isConcat() {
        return encoder.isConcat();
    }

    public void setConcat(boolean concat) {
        // Each setter builds a new engine that copies the other two settings, because the engine
        // takes all three only at construction.
        this.encoder = new BmPhoneticEngine(encoder.getNameType(), encoder.getRuleType(), concat);;
    }
    public void setNameType(BmNameType nameType) {
        this.encoder = new BmPhoneticEngine(nameType, encoder.getRuleType(), encoder.isConcat());;
    }
    @Override
    public String encodeString(String str)throws SdkException {
        if(str==null){
            return null;
        }
        return encoder.encode(str);

    }
    public void setRuleType(BmRuleType ruleType) {
        this.encoder = new BmPhoneticEngine(encoder.getNameType(), ruleType, encoder.isConcat());;
    }
}
