/*
 * A plain immutable holder, filled once by the requesting fragment.
 */
package unnamed;

/**
 * Combined outcome of one permission request made through {@link PermissionRequester}.
 * granted: every permission was granted; denied: at least one was refused but may be asked for
 * again (the system would still show its dialog). Both false: refused with "never ask again".
 */
public class PermissionResult {

    /**
     * The permission names joined with ", ", for example "android.permission.CAMERA,
     * android.permission.RECORD_AUDIO".
     */
    public final String name;
    public final boolean granted;
    public final boolean denied;

    public PermissionResult(String name, boolean granted, boolean denied) {
        this.name = name;
        this.granted = granted;
        this.denied = denied;
    }
}
