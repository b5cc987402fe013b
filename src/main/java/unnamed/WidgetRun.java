/*
 * Holds one widget's layout along one axis in a dependency-graph solver: a start node, an end node
 * and a size node, which subclasses wire up and resolve through apply, update, compute and reset.
 * The helpers link nodes in both directions and clamp sizes to the widget's min and max. They map
 * a constraint anchor to the run node it targets and derive match-constraint sizes from the
 * available space, the wrap size, a parent percentage or the other axis through a ratio. They also
 * place a run between two resolved targets using the widget's bias. Orientation 0 selects
 * horizontal values and 1 vertical ones.
 */
package unnamed;

public abstract class WidgetRun implements ChangeListener {
    /**
     * Chooses how replaceWithMatchParent sizes the run: 0 uses the available space, 1 the wrap
     * size, 2 a parent percentage and 3 a ratio.
     */
    public int matchState;
    public RunTracker tracker;
    public ConstraintWidget.DimensionBehaviour dimensionBehaviour;
    public ConstraintWidget widget;
    public DimensionNode dimension = new DimensionNode(this);
    public int resolution = 0;
    public boolean finalized = false;
    public DependencyNode startAnchor = new DependencyNode(this);
    public DependencyNode endAnchor = new DependencyNode(this);
    public Alignment alignment = Alignment.NONE;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    /**
     * Links both ways: node lists target among its targets, and target lists node among its
     * dependents. Each call overwrites the margin, so the last call's value holds.
     */
    public final void addTarget(DependencyNode node, DependencyNode target, int margin) {
        node.targets.add(target);
        node.margin = margin;
        target.dependencies.add(node);
    }

    /**
     * Stores the margin as a factor and the given dimension as the margin dependency, and
     * registers node as a dependent of both the target and that dimension.
     */
    public final void addTargetWithBarrier(DependencyNode node, DependencyNode target, int margin, DimensionNode dimension) {
        node.targets.add(target);
        node.targets.add(this.dimension);
        node.marginFactor = margin;
        node.marginDependency = dimension;
        target.dependencies.add(node);
        dimension.dependencies.add(node);
    }

    /**
     * Clamps to the widget's min and max for the axis. A max of 0 or less means no upper limit.
     * Example with min 80 and max 200: 50 gives 80, 300 gives 200; with max 0, 300 stays 300.
     */
    public final int resolveDimension(int value, int orientation) {
        int variableDimension;
        if (orientation == 0) {
            int maxWidth = widget.maxWidth;
            variableDimension = Math.max(widget.minWidth, value);
            if (maxWidth > 0) {
                variableDimension = Math.min(maxWidth, variableDimension);
            }

            if (variableDimension == value) {
                return value;
            }
        } else {
            int maxHeight = widget.maxHeight;
            variableDimension = Math.max(widget.minHeight, value);
            if (maxHeight > 0) {
                variableDimension = Math.min(maxHeight, variableDimension);
            }

            if (variableDimension == value) {
                return value;
            }
        }

        value = variableDimension;
        return value;
    }

    /**
     * Returns null when the anchor is unconnected or its target type is none of the five listed.
     */
    public final DependencyNode getTargetAnchor(ConstraintAnchor to) {
        ConstraintAnchor fromAnchor = to.target;
        if (fromAnchor == null) {
            return null;
        } else {
            ConstraintWidget fromWidget = fromAnchor.owner;
            DependencyNode node = null;
            switch (fromAnchor.type) {
                case LEFT: {
                    node = fromWidget.horizontalRun.startAnchor;
                    break;
                }
                case RIGHT: {
                    node = fromWidget.horizontalRun.endAnchor;
                    break;
                }
                case TOP: {
                    node = fromWidget.verticalRun.startAnchor;
                    break;
                }
                case BASELINE: {
                    node = fromWidget.verticalRun.baseline;
                    break;
                }
                case BOTTOM: {
                    node = fromWidget.verticalRun.endAnchor;
                    break;
                }
            }

            return node;
        }
    }

    /**
     * Unlike getTargetAnchor, the caller's orientation picks the run, and baseline targets give
     * null.
     */
    public final DependencyNode getCenterAnchor(ConstraintAnchor to, int orientation) {
        ConstraintAnchor fromAnchor = to.target;
        if (fromAnchor == null) {
            return null;
        } else {
            ConstraintWidget fromWidget = fromAnchor.owner;
            WidgetRun fromRun;
            if (orientation == 0) {
                fromRun = fromWidget.horizontalRun;
            } else {
                fromRun = fromWidget.verticalRun;
            }

            DependencyNode node = null;
            switch (fromAnchor.type) {
                case LEFT:
                case TOP: {
                    node = fromRun.startAnchor;
                    break;
                }
                case RIGHT:
                case BOTTOM: {
                    node = fromRun.endAnchor;
                    break;
                }
            }

            return node;
        }
    }

    /**
     * Gives 0 until the size is resolved.
     */
    public long getResolvedOffset() {
        return this.dimension.resolved ? (long) this.dimension.value : 0L;
    }

    /**
     * Counts the start and end targets that belong to other runs. Two or more counts as a chain;
     * for example, start tied to the parent and end tied to a sibling gives 2, so true.
     */
    public boolean isInChain() {
        int count = this.startAnchor.targets.size();
        int overhead = 0;

        int i;
        for (i = 0; i < count; ++i) {
            if (this.startAnchor.targets.get(i).run != this) {
                ++overhead;
            }
        }

        count = this.endAnchor.targets.size();

        for (i = 0; i < count; ++i) {
            if (this.endAnchor.targets.get(i).run != this) {
                ++overhead;
            }
        }

        return overhead >= 2;
    }

    public final void replaceWithMatchParent(int orientation, int size) {
        switch (this.matchState) {
            // Available space clamped by min and max.
            case 0: {
                this.dimension.resolve(resolveDimension(size, orientation));
                break;
            }
            case 1: {
                // Wrap size after clamping, capped by the space: wrap 120 in a space of 100 gives
                // 100.
                int size2 = resolveDimension(this.dimension.wrapValue, orientation);
                this.dimension.resolve(Math.min(size2, size));
                break;
            }
            case 2: {
                // Waits for the parent's size on this axis, then rounds the percentage. A parent
                // of 300 at 0.5 gives 150, which is then clamped.
                ConstraintWidget parent = this.widget.getParent();
                if (parent != null) {
                    DependencyNode parentSize = (orientation == 0 ? parent.horizontalRun : parent.verticalRun).dimension;
                    if (parentSize.resolved) {
                        float value = orientation == 0 ? this.widget.percentWidth : this.widget.percentHeight;
                        int size3 = (int) (parentSize.value * value + 0.5F);
                        this.dimension.resolve(resolveDimension(size3, orientation));
                    }
                }
                break;
            }
            case 3: {
                WidgetRun hChainRun = this.widget.horizontalRun;
                // When both axes are ratio-sized, neither can be derived from the other, so
                // nothing is resolved.
                if (hChainRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && hChainRun.matchState == 3) {
                    WidgetRun vChainRun = this.widget.verticalRun;
                    if (vChainRun.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && vChainRun.matchState == 3) {
                        return;
                    }
                }

                // The size comes from the other axis: width is ratio times height, and height is
                // width divided by ratio. Ratio 2 with height 100 gives width 200.
                if (orientation == 0) {
                    hChainRun = this.widget.verticalRun;
                }

                if (hChainRun.dimension.resolved) {
                    float ratio = this.widget.getDimensionRatio();
                    int size4;
                    if (orientation == 1) {
                        size4 = (int) (hChainRun.dimension.value / ratio + 0.5F);
                    } else {
                        size4 = (int) (ratio * (float) hChainRun.dimension.value + 0.5F);
                    }

                    this.dimension.resolve(size4);
                }
            }
        }
    }

    /**
     * Both anchors must be connected, because the looked-up nodes are dereferenced. Nothing is set
     * until both targets are resolved, or while the size stays unresolved.
     */
    public void updateRunCenter(ChangeListener callback, ConstraintAnchor start, ConstraintAnchor end, int orientation) {
        DependencyNode startTarget = this.getTargetAnchor(start);
        DependencyNode endTarget = this.getTargetAnchor(end);
        if (startTarget.resolved && endTarget.resolved) {
            int startPos = startTarget.value + start.getMargin();
            int endPos = endTarget.value - end.getMargin();
            int distance = endPos - startPos;
            // A match-constraint run with no size yet takes its size from the span between the
            // margins.
            if (!this.dimension.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                this.replaceWithMatchParent(orientation, distance);
            }

            if (this.dimension.resolved) {
                // When the size fills the span exactly, both ends are pinned to the margin
                // positions.
                if (this.dimension.value == distance) {
                    this.startAnchor.resolve(startPos);
                    this.endAnchor.resolve(endPos);
                } else {
                    float bias;
                    if (orientation == 0) {
                        bias = this.widget.getHorizontalBias();
                    } else {
                        bias = this.widget.getVerticalBias();
                    }

                    // Both sides pointing at the same node means centring on one point, so the
                    // bias becomes 0.5 and the margins are dropped.
                    if (startTarget == endTarget) {
                        bias = 0.5F;
                        startPos = startTarget.value;
                        endPos = endTarget.value;
                    }

                    // The leftover space is shared by bias. Start 0, end 200, size 100 and bias
                    // 0.3 give a difference of 100, so start is 30 and end is 130.
                    int sizeDiff = endPos - startPos - this.dimension.value;
                    this.startAnchor.resolve((int) ((float) startPos + 0.5F + (float) sizeDiff * bias));
                    this.endAnchor.resolve(this.startAnchor.value + this.dimension.value);
                }
            }
        }
    }

    /**
     * The resolved size plus margins. In a chain it adds the start margin minus the end margin.
     * Otherwise axis 0 adds the start margin and any other axis subtracts the end margin: size 100
     * with start margin 8 on axis 0 gives 108. Unresolved gives 0.
     */
    public long getOffset(int axis) {
        if (this.dimension.resolved) {
            long offset = (long) this.dimension.value;
            if (this.isInChain()) {
                offset += (long) (this.startAnchor.margin - this.endAnchor.margin);
            } else {
                offset += (axis == 0 ? (long) this.startAnchor.margin : (long) (-this.endAnchor.margin));
            }

            return offset;
        } else {
            return 0L;
        }
    }

    /**
     * Empty by default, like onResolved and onUnresolved; subclasses may override these.
     */
    @Override
    public void onChanged(ChangeListener run) {
    }

    public abstract void apply();

    public abstract void update();

    public abstract void reset();

    public boolean isResolved() {
        return this.dimension.resolved;
    }

    public boolean isFinalized() {
        return this.finalized;
    }

    public abstract void compute();

    public abstract boolean isSatisfied();

    public void onResolved(ChangeListener run) {
    }

    public void onUnresolved(ChangeListener run) {
    }

    public enum Alignment {
        NONE,
        START,
        END,
        CENTER
    }
}
