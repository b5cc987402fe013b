/*
 * Returns a new default or alternate request factory on each call; onSetup does nothing.
 */
package unnamed;

public class RequestFactories extends BaseRequestFactories {


  @Override
  public void onSetup() {
  }



  @Override
  public RequestFactory createDefaultFactory() {
    return new DefaultRequestFactory();
  }

  @Override
  public RequestFactory createAltFactory() {
    return new AltRequestFactory();
  }
}
