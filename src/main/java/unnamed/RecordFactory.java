/*
 * Factory whose init does nothing and whose create methods each return a new primary or secondary
 * element.
 */
package unnamed;

public class RecordFactory
    extends
    BaseRecordFactory {

  public static Logger LOGGER = Logger.getLogger(BaseRecordFactory.class);
  
  
  @Override
  public void init() {
    
  }

  @Override
  public RecordElement createPrimaryElement() {
    return new PrimaryRecordElement();
  }

  @Override
  public RecordElement createSecondaryElement() {
    return new SecondaryRecordElement();
  }

}
