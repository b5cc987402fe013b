/*
 * A block-header box that carries an enabled flag, which is set to true on construction and read
 * through isEnabled.
 */
package unnamed;

public class EnabledAtom extends BaseBox {
    public static Logger logger = Logger.getLogger(EnabledAtom.class);

    public boolean enabled;

    public EnabledAtom(BlockHeader blockHeader) {
        super(blockHeader);
        enabled = true;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
