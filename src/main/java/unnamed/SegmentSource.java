/*
 * Query contract over a chain of LiteralNode segments: ends, closed state, length, depth and
 * iteration in either direction.
 */
package unnamed;

public interface SegmentSource {
	public boolean isEmpty();

	public LiteralNode getHead();

	public LiteralNode getTail();

	public boolean isClosed();

	public Iterable<LiteralNode> getSegments(int indexInParent);

	public Iterable<LiteralNode> getSegmentsReversed(int indexInParent);

	public int length();

	public int getDepth();
}
