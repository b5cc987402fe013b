/*
 * Lays out a set of views as a vertical chain by rewriting their vertical constraints. Each view's
 * old vertical constraints are cleared, neighbours are linked in both directions, and the first
 * and last views are attached to the start target, the end target or the parent. Bias and chain
 * style are set on the first view only. An empty view list leaves nothing connected.
 */
package unnamed;

public class VerticalChainApplier extends ChainStyleBase {
    @Override
    public void apply() {
        for (Object chainView : chainViews) {
            constraints.getBuilder(chainView).clearVertical();
        }

        AbstractBuilder previous = null;
        AbstractBuilder first = null;

        // Connect top → bottom
        for (Object chainView : chainViews) {
            AbstractBuilder currentBuilder = constraints.getBuilder(chainView);

            if (first == null) {
                // A leftTarget is attached top-to-top, while a leftTargetId is attached
                // top-to-bottom, placing the chain below that view; with neither, the chain starts
                // at the parent's top.
                if (leftTarget != null) {
                    currentBuilder.topToTop(leftTarget).margin(leftMargin).marginGone(leftSide);
                } else if (leftTargetId != null) {
                    currentBuilder.topToBottom(leftTargetId).margin(leftMargin).marginGone(leftSide);
                } else {
                    currentBuilder.topToTop(ChainConstraints.PARENT);
                }
                first = currentBuilder;
            }

            // Every link is made both ways, the upper view's bottom to the lower view's top and
            // the reverse, so neighbours are tied to each other.
            if (previous != null) {
                previous.bottomToTop(currentBuilder.getKey());
                currentBuilder.topToBottom(previous.getKey());
            }

            previous = currentBuilder;
        }

        // Connect the last element to the end target
        if (previous != null) {
            if (rightTarget != null) {
                previous.bottomToTop(rightTarget).margin(rightMargin).marginGone(rightSide);
            } else if (rightTargetId != null) {
                previous.bottomToBottom(rightTargetId).margin(rightMargin).marginGone(rightSide);
            } else {
                previous.bottomToBottom(ChainConstraints.PARENT);
            }
        }

        if (first == null) {
            return;
        }

        // Apply bias and chain style
        float chainBias = bias;
        // A bias of 0.5 is not written.
        if (chainBias != 0.5F) {
            first.verticalBias(chainBias);
        }

        // The chain style maps to 0, 1 and 2 for spread, spread-inside and packed; any other value
        // writes no style.
        switch (chainStyle) {
            case SPREAD:
                first.verticalChainStyle(0);
                break;
            case SPREAD_INSIDE:
                first.verticalChainStyle(1);
                break;
            case PACKED:
                first.verticalChainStyle(2);
                break;
            default:
                break;
        }
    }

    public VerticalChainApplier(ChainConstraints constraints) {
        super(constraints, ChainConstraints.HelperType.VERTICAL_CHAIN);
    }

}
