/*
 * Node that accepts a visitor by passing itself to visitor.visit.
 */
package unnamed;

public abstract class VisitableElement extends Node2 {
  @Override
  public void accept(NodeVisitor visitor) {
    visitor.visit(this);
  }
}
