/*
 * Represents an equality text match: it passes itself to a visitor and prints as an "=" text
 * predicate.
 */
package unnamed;

public class EqualNode extends XPathTextMatcher
{
	public EqualNode( String value) {
		super( value);
	}
	
	@Override
	public void accept( Visitor visitor) throws VisitException {
		visitor.visit( this);
	}
	
	@Override
	public String toString() {
		return textPredicate( "=");
	}
}
