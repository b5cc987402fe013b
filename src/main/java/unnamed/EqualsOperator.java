/*
 * Describes the "=" operator with fixed precedence 5 and EQUALITY associativity, returned as
 * constants by its three getters.
 */
package unnamed;

/**
 * Equals operator.
 */
public class EqualsOperator extends Operator implements OperatorSpec {

    @Override
    public int getPrecedence() {
        return 5;
    }

    @Override
    public String getSymbol() {
        return "=";
    }

    @Override
    public Associativity getAssociativity() {
        return Associativity.EQUALITY;
    }

}
