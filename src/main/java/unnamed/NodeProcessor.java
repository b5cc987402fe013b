package unnamed;

/**
 * Processes a visitor.
 * */
public abstract class NodeProcessor {
    /**
     * Implementations may stop processing by throwing VisitException.
     */
    public abstract void process(Visitor v) throws VisitException;
}
