/*
 * An unchecked exception that passes a message, a cause, or both straight to RuntimeException's
 * matching constructors, adding no other state.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -2912559384646531479L;
    
    public AppRuntimeException(String message){
        super(message);
    }
    
    public AppRuntimeException(Throwable cause){
        super(cause);
    }
    
    public AppRuntimeException(String message,Throwable cause){
        super(message,cause);
    }

}
