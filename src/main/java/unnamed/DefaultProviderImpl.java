/*
 * Factory returning a new ProviderSupport.DefaultProvider, built with a null argument, on each
 * call.
 */
package unnamed;

public class DefaultProviderImpl implements ProviderSupport.Factory {
    @Override
    public ProviderSupport.Provider create() {
        return new ProviderSupport.DefaultProvider(null);
    }
}
