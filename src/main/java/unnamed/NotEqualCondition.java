package unnamed;

public class NotEqualCondition extends BinaryCondition {

	/**
	 * Instantiates a new not equal condition.
	 * 
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 */
	public NotEqualCondition(String left, String right) {
		super(left, right);
	}

	@Override
	public void accept(Visitor visitor) throws VisitException {
		// Double dispatch: selects the visitor overload for NotEqualCondition rather than the base
		// type.
		visitor.visit(this);
	}

	@Override
	public String toString() {
		return formatWithOperator("!=");
	}

}
