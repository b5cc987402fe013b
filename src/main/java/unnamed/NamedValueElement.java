package unnamed;

/**
 * A tree node holding name, value and type as strings. All three are null after the no-argument
 * constructor.
 */
public class NamedValueElement extends TreeNode {
  public String name;
  public String value;
  public String type;

  public NamedValueElement() {}

  public NamedValueElement(String name, String value, String type) {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param value the value to set
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @param type the type to set
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Hands this node to the visitor, which picks the visit overload for NamedValueElement.
   */
  @Override public void accept(NodeVisitor pNodeVisitor) {
    pNodeVisitor.visit(this);
  }
}
