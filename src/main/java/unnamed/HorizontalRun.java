/*
 * Resolves the horizontal position and width of one ConstraintWidget through a graph of dependency
 * nodes: startAnchor for the left edge, endAnchor for the right edge and dimension for the width.
 * apply() wires each node to its targets, depending on the widget's width behaviour and which
 * horizontal anchors are connected. onChanged() is the callback that computes values once the
 * nodes it waits on are ready, and it may return early until they are. update() then copies the
 * resolved left edge back into the widget. Ratio and percent modes also link this run to the
 * widget's verticalRun and to the parent's runs, so the two axes can resolve each other.
 */
package unnamed;

public class HorizontalRun extends WidgetRun {

    /**
     * Shared two-slot buffer that computeDimensionPair fills with width, then height. Being
     * static, it is reused by every instance and every call.
     */
    public static int[] tempPositions = new int[2];

    @Override
    public void update() {
        // Only a resolved start anchor is written; otherwise the widget keeps its old horizontal
        // origin.
        if (startAnchor.resolved) {
            widget.setHorizontalOrigin(startAnchor.value);
        }
    }

    /**
     * The anchors are tagged LEFT and RIGHT so each node knows which side it stands for.
     */
    public HorizontalRun(ConstraintWidget widget) {
        super(widget);
        startAnchor.side = DependencyNode.Side.LEFT;
        endAnchor.side = DependencyNode.Side.RIGHT;
        resolution = 0;
    }

    @Override
    public void reset() {
        tracker = null;
        startAnchor.reset();
        endAnchor.reset();
        dimension.reset();
        finalized = false;
    }

    /**
     * Only a match-constraint width whose default mode is not 0 reports unsatisfied; every other
     * width behaviour counts as satisfied.
     */
    @Override
    public boolean isSatisfied() {
        if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.matchConstraintDefaultWidth == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void compute() {
        // Clears the resolved state of all three nodes so the next pass recomputes them from
        // scratch.
        finalized = false;
        startAnchor.reset();
        startAnchor.resolved = false;
        endAnchor.reset();
        endAnchor.resolved = false;
        dimension.resolved = false;
    }

    @Override
    public void apply() {
        // A widget already marked resolved supplies its current width directly.
        if (widget.resolved) {
            dimension.resolve(widget.getWidth());
        }
        if (!dimension.resolved) {
            dimensionBehaviour = widget.getHorizontalDimensionBehaviour();
            // Match-parent takes a shortcut only when the parent's width is fixed or itself
            // matches its parent; the width is the parent's width minus both margins. Example: a
            // parent of 400 with margins 16 and 24 gives 360, with the left edge at the parent's
            // start plus 16 and the right edge at the parent's end minus 24.
            if (dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null && (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED
                            || parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT)) {
                        int width = parent.getWidth() - widget.left.getMargin() - widget.right.getMargin();
                        addTarget(startAnchor, parent.horizontalRun.startAnchor, widget.left.getMargin());
                        addTarget(endAnchor, parent.horizontalRun.endAnchor, -widget.right.getMargin());
                        dimension.resolve(width);
                        return;
                    }
                }
                // A fixed width resolves at once; other behaviours leave the dimension open at
                // this point.
                if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.FIXED) {
                    dimension.resolve(widget.getWidth());
                }
            }
        } else {
            // The width is already known but behaves as match-parent, so only the edges still need
            // linking to the parent's edges.
            if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                ConstraintWidget parent = widget.getParent();
                if (parent != null && (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED
                        || parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT)) {
                    addTarget(startAnchor, parent.horizontalRun.startAnchor, widget.left.getMargin());
                    addTarget(endAnchor, parent.horizontalRun.endAnchor, -widget.right.getMargin());
                    return;
                }
            }
        }

        // With a known width, edges are wired by plain offsets: the connected side follows its
        // target, and the other side follows it at a distance equal to the width.
        if (dimension.resolved && widget.resolved) {
            if (widget.anchors[0].target != null && widget.anchors[1].target != null) {
                // A chain head only records its margins, with the end margin negated; no targets
                // are added for it here.
                if (widget.isChainHead()) {
                    startAnchor.margin = widget.anchors[0].getMargin();
                    endAnchor.margin = -widget.anchors[1].getMargin();
                    return;
                } else {
                    DependencyNode leftTarget = resolveTarget(widget.anchors[0]);
                    if (leftTarget != null) {
                        addTarget(startAnchor, leftTarget, widget.anchors[0].getMargin());
                    }
                    DependencyNode rightTarget = resolveTarget(widget.anchors[1]);
                    if (rightTarget != null) {
                        addTarget(endAnchor, rightTarget, -widget.anchors[1].getMargin());
                    }
                    // Both sides are connected and the width is fixed, so the edges are marked
                    // delegate and their final positions come from the bias step in onChanged.
                    startAnchor.delegate = true;
                    endAnchor.delegate = true;
                    return;
                }
            } else {
                if (widget.anchors[0].target != null) {
                    DependencyNode target = resolveTarget(widget.anchors[0]);
                    if (target != null) {
                        addTarget(startAnchor, target, widget.anchors[0].getMargin());
                        // The right edge is the left edge plus the width; for example, a target at
                        // 50 with margin 8 and width 100 puts the left edge at 58 and the right
                        // edge at 158.
                        addTarget(endAnchor, startAnchor, dimension.value);
                    }
                    return;
                } else if (widget.anchors[1].target != null) {
                    DependencyNode target = resolveTarget(widget.anchors[1]);
                    if (target != null) {
                        addTarget(endAnchor, target, -widget.anchors[1].getMargin());
                        // Mirror of the left-only case: the left edge sits the width before the
                        // right edge, so a right edge at 300 with width 100 puts the left edge at
                        // 200.
                        addTarget(startAnchor, endAnchor, -dimension.value);
                    }
                    return;
                } else {
                    // With no horizontal connection, the widget is placed from the parent's start
                    // by its center offset. This is skipped for a Guideline, a widget without a
                    // parent, or one with a center connection.
                    if (!(widget instanceof Guideline) && widget.getParent() != null
                            && widget.getAnchor(ConstraintAnchor.Type.CENTER).target == null) {
                        DependencyNode target = widget.getParent().horizontalRun.startAnchor;
                        addTarget(startAnchor, target, widget.getCenterOffset());
                        addTarget(endAnchor, startAnchor, dimension.value);
                    }
                    return;
                }
            }
        }

        // The match-constraint width is still unknown, so the dimension node is hooked to whatever
        // it will be derived from.
        if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            switch (widget.matchConstraintDefaultWidth) {
                // Mode 3 is the one onChanged handles with getDimensionRatio.
                case 3: {
                    // Both axes use mode 3, so this run takes ownership of the vertical nodes too,
                    // and a single onChanged call can resolve width and height together.
                    if (widget.matchConstraintDefaultHeight == 3) {
                        startAnchor.run = this;
                        endAnchor.run = this;
                        widget.verticalRun.startAnchor.run = this;
                        widget.verticalRun.endAnchor.run = this;
                        dimension.run = this;
                        if (widget.isCenterChained()) {
                            dimension.dependencies.add(widget.verticalRun.dimension);
                            widget.verticalRun.dimension.dependents.add(dimension);

                            widget.verticalRun.dimension.run = this;

                            dimension.dependencies.add(widget.verticalRun.startAnchor);
                            dimension.dependencies.add(widget.verticalRun.endAnchor);
                            widget.verticalRun.startAnchor.dependents.add(dimension);
                            widget.verticalRun.endAnchor.dependents.add(dimension);
                        } else if (widget.isChainHead()) {
                            widget.verticalRun.dimension.dependencies.add(dimension);
                            dimension.dependents.add(widget.verticalRun.dimension);
                        } else {
                            widget.verticalRun.dimension.dependencies.add(dimension);
                        }
                    } else {
                        // Only the width uses the ratio: the width waits on the height and on the
                        // vertical edges, and the horizontal edges wait on the width.
                        DependencyNode v = widget.verticalRun.dimension;
                        dimension.dependencies.add(v);
                        v.dependents.add(dimension);

                        widget.verticalRun.startAnchor.dependents.add(dimension);
                        widget.verticalRun.endAnchor.dependents.add(dimension);

                        dimension.delegate = true;
                        dimension.dependents.add(startAnchor);
                        dimension.dependents.add(endAnchor);

                        startAnchor.dependencies.add(dimension);
                        endAnchor.dependencies.add(dimension);
                    }
                    break;
                }
                // Mode 2 is the one onChanged computes from matchConstraintPercentWidth; here the
                // width is made to wait on a dimension node of the parent.
                case 2: {
                    ConstraintWidget parent = widget.getParent();
                    if (parent != null) {
                        DependencyNode v = parent.verticalRun.dimension;
                        dimension.dependencies.add(v);
                        v.dependents.add(dimension);
                        dimension.delegate = true;
                        dimension.dependents.add(startAnchor);
                        dimension.dependents.add(endAnchor);
                    }
                }
                break;
            }
        }

        // Both sides are connected and the width is open, so this run registers with both targets
        // and switches to CENTER alignment; onChanged then resolves it through resolveCenter.
        if (widget.anchors[0].target != null && widget.anchors[1].target != null) {
            if (widget.isChainHead()) {
                startAnchor.margin = widget.anchors[0].getMargin();
                endAnchor.margin = -widget.anchors[1].getMargin();
                return;
            } else {
                DependencyNode left = resolveTarget(widget.anchors[0]);
                DependencyNode right = resolveTarget(widget.anchors[1]);
                if (left != null) {
                    left.addDependency(this);
                }
                if (right != null) {
                    right.addDependency(this);
                }

                alignment = Alignment.CENTER;
                return;
            }
        }

        // With one side connected, the far edge is tied through a barrier on the dimension node,
        // so it resolves only after the width does.
        if (widget.anchors[0].target != null) {
            DependencyNode target = resolveTarget(widget.anchors[0]);
            if (target != null) {
                addTarget(startAnchor, target, widget.anchors[0].getMargin());
                addTargetWithBarrier(endAnchor, startAnchor, 1, dimension);
            }
        } else if (widget.anchors[1].target != null) {
            DependencyNode target = resolveTarget(widget.anchors[1]);
            if (target != null) {
                addTarget(endAnchor, target, -widget.anchors[1].getMargin());
                addTargetWithBarrier(startAnchor, endAnchor, -1, dimension);
            }
        } else if (!(widget instanceof Guideline)) {
            if (widget.getParent() != null) {
                DependencyNode parent = widget.getParent().horizontalRun.startAnchor;
                addTarget(startAnchor, parent, widget.getCenterOffset());
                addTargetWithBarrier(endAnchor, startAnchor, 1, dimension);
            }
        }
    }

    /**
     * Called as dependencies resolve, possibly several times per pass, returning early until
     * enough inputs are ready. CENTER alignment hands everything to resolveCenter and skips all
     * the steps below.
     */
    @Override
    public void onChanged(Dependency run) {
        switch (alignment) {
            case START: {
                onUnresolved(run);
            } break;
            case END: {
                onResolved(run);
            } break;
            case CENTER: {
                resolveCenter(run, widget.left, widget.right, 0);
                return;
            }
        }
        // A pending match-constraint width is computed from its source, but only when that source
        // is ready.
        if (!dimension.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.matchConstraintDefaultWidth == 2) {
                ConstraintWidget parent = widget.getParent();
                if (parent != null) {
                    if (parent.horizontalRun.dimension.resolved) {
                        // Percent of the parent's width, rounded: a parent width of 400 with
                        // percent 0.25 gives (int)(0.5 + 100) = 100.
                        int v = (int) (0.5f + (parent.horizontalRun.dimension.value * widget.matchConstraintPercentWidth));
                        dimension.resolve(v);
                    }
                }
            } else if (widget.matchConstraintDefaultWidth == 3) {
                // The height mode is neither 0 nor 3, so the width comes from the vertical run's
                // value and the ratio, with the side choosing whether to divide or multiply.
                // Example: height 200 with ratio 2 gives 100 for side 0 and 400 for side 1 or -1.
                if (widget.matchConstraintDefaultHeight != 0
                        && widget.matchConstraintDefaultHeight != 3) {
                    // Any side value other than 0, 1 or -1 leaves 0, and 0 is then resolved as the
                    // width.
                    int resolvedDimension = 0;
                    switch (widget.getDimensionRatioSide()) {
                        case 0:
                            resolvedDimension = (int) (widget.verticalRun.dimension.value / widget.getDimensionRatio() + 0.5f);
                            break;
                        case 1:
                            resolvedDimension = (int) (widget.verticalRun.dimension.value * widget.getDimensionRatio() + 0.5f);
                            break;
                        case -1:
                            resolvedDimension = (int) (widget.verticalRun.dimension.value * widget.getDimensionRatio() + 0.5f);
                            break;
                    }
                    dimension.resolve(resolvedDimension);
                } else {
                    DependencyNode top = widget.verticalRun.startAnchor;
                    DependencyNode bottom = widget.verticalRun.endAnchor;
                    int startHorizontalAnchor;
                    int endHorizontalAnchor;
                    int startVerticalAnchor;
                    int endVerticalAnchor;

                    boolean hasLeft = widget.left.target != null;
                    boolean hasTop = widget.top.target != null;
                    boolean hasRight = widget.right.target != null;
                    boolean hasBottom = widget.bottom.target != null;
                    int side = widget.getDimensionRatioSide();
                    // left right top bottom, all anchors set
                    if (hasLeft && hasTop && hasRight && hasBottom) {
                        float ratio = widget.getDimensionRatio();

                        // There are three entry points, depending on what is known: the vertical
                        // edges are resolved, the horizontal edges are resolved, or only all four
                        // edges are ready. Each one fits a width and height pair inside the box
                        // spanned by the edges.
                        if (top.resolved && bottom.resolved) {
                            if (startAnchor.ready && endAnchor.ready) {
                                // These edges are ready but not resolved, so their positions come
                                // from their first dependency's value, adjusted by the node
                                // margins.
                                startHorizontalAnchor = startAnchor.dependencies.get(0).value + startAnchor.margin;
                                endHorizontalAnchor = endAnchor.dependencies.get(0).value - endAnchor.margin;
                                startVerticalAnchor = top.value + top.margin;
                                endVerticalAnchor = bottom.value - bottom.margin;

                                computeDimensionPair(tempPositions,
                                        startHorizontalAnchor,
                                        endHorizontalAnchor,
                                        startVerticalAnchor,
                                        endVerticalAnchor,
                                        ratio,
                                        side);
                                dimension.resolve(tempPositions[0]);
                                widget.verticalRun.dimension.resolve(tempPositions[1]);
                            }

                            // Returns even when the horizontal edges were not ready yet, leaving
                            // the work to a later call.
                            return;
                        }
                        if (startAnchor.resolved && endAnchor.resolved) {
                            // The horizontal edges are resolved, but the vertical box is still
                            // unknown, so wait for it.
                            if (!top.ready || !bottom.ready) {
                                return;
                            }
                            startHorizontalAnchor = startAnchor.value + startAnchor.margin;
                            endHorizontalAnchor = endAnchor.value - endAnchor.margin;
                            startVerticalAnchor = top.dependencies.get(0).value + top.margin;
                            endVerticalAnchor = bottom.dependencies.get(0).value - bottom.margin;

                            computeDimensionPair(tempPositions,
                                    startHorizontalAnchor,
                                    endHorizontalAnchor,
                                    startVerticalAnchor,
                                    endVerticalAnchor,
                                    ratio,
                                    side);
                            dimension.resolve(tempPositions[0]);
                            widget.verticalRun.dimension.resolve(tempPositions[1]);
                        }
                        // Falls through here when neither edge pair is resolved, or after the
                        // previous step already resolved both sizes; all four edges must be ready
                        // to go on.
                        if (!startAnchor.ready || !endAnchor.ready || !top.ready || !bottom.ready) {
                            return;
                        }
                        startHorizontalAnchor = startAnchor.dependencies.get(0).value + startAnchor.margin;
                        endHorizontalAnchor = endAnchor.dependencies.get(0).value - endAnchor.margin;
                        startVerticalAnchor = top.dependencies.get(0).value + top.margin;
                        endVerticalAnchor = bottom.dependencies.get(0).value - bottom.margin;

                        computeDimensionPair(tempPositions,
                                startHorizontalAnchor,
                                endHorizontalAnchor,
                                startVerticalAnchor,
                                endVerticalAnchor,
                                ratio,
                                side);
                        dimension.resolve(tempPositions[0]);
                        widget.verticalRun.dimension.resolve(tempPositions[1]);
                    } else if (hasLeft && hasRight) {
                        if (!startAnchor.ready || !endAnchor.ready) {
                            return;
                        }

                        float ratio = widget.getDimensionRatio();

                        startHorizontalAnchor = startAnchor.dependencies.get(0).value + startAnchor.margin;
                        endHorizontalAnchor = endAnchor.dependencies.get(0).value - endAnchor.margin;
                        int width = endHorizontalAnchor - startHorizontalAnchor;

                        boolean applyConstraints = false;
                        switch (side) {
                            case -1:
                            case 0: {
                                int candidateResult[] = new int[2];
                                candidateResult[0] = resolveDimension(width, 0);
                                // Example with side 0, ratio 0.5, span 300 and resolveDimension
                                // returning its input unchanged: the width is 300 and the height
                                // is (int)(150.5) = 150.
                                candidateResult[1] = (int) (candidateResult[0] * ratio + 0.5f);
                                int h = resolveDimension(candidateResult[1], 1);
                                applyConstraints = (h != candidateResult[1]);
                                if (applyConstraints) {
                                    candidateResult[1] = h;
                                    candidateResult[0] = (int) (candidateResult[1] / ratio + 0.5f);
                                }
                                dimension.resolve(candidateResult[0]);
                                widget.verticalRun.dimension.resolve(candidateResult[1]);
                            } break;
                            case 1: {
                                int candidateResult[] = new int[2];
                                candidateResult[0] = resolveDimension(width, 0);
                                candidateResult[1] = (int) (candidateResult[0] / ratio + 0.5f);
                                int h = resolveDimension(candidateResult[1], 1);
                                applyConstraints = (h != candidateResult[1]);
                                if (applyConstraints) {
                                    candidateResult[1] = h;
                                    candidateResult[0] = (int) (candidateResult[1] * ratio + 0.5f);
                                }
                                dimension.resolve(candidateResult[0]);
                                widget.verticalRun.dimension.resolve(candidateResult[1]);
                            } break;
                        }
                    } else if (hasTop && hasBottom) {
                        if (!top.ready || !bottom.ready) {
                            return;
                        }

                        float ratio = widget.getDimensionRatio();

                        startVerticalAnchor = top.dependencies.get(0).value + top.margin;
                        endVerticalAnchor = bottom.dependencies.get(0).value - bottom.margin;
                        int height = endVerticalAnchor - startVerticalAnchor;

                        boolean applyConstraints = false;
                        switch (side) {
                            case 1:
                            case -1: {
                                int candidateResult[] = new int[2];
                                candidateResult[0] = resolveDimension(height, 1);
                                // Example with side 1, ratio 2, a height of 300 and no adjustment:
                                // the width is (int)(150 + 0.5) = 150.
                                candidateResult[1] = (int) (candidateResult[0] / ratio + 0.5f);
                                int w = resolveDimension(candidateResult[1], 0);
                                applyConstraints = (w != candidateResult[1]);
                                if (applyConstraints) {
                                    candidateResult[1] = w;
                                    candidateResult[0] = (int) (candidateResult[1] * ratio + 0.5f);
                                }
                                dimension.resolve(candidateResult[1]);
                                widget.verticalRun.dimension.resolve(candidateResult[0]);
                            } break;
                            case 0: {
                                int candidateResult[] = new int[2];
                                candidateResult[0] = resolveDimension(height, 1);
                                candidateResult[1] = (int) (candidateResult[0] * ratio + 0.5f);
                                int w = resolveDimension(candidateResult[1], 0);
                                applyConstraints = (w != candidateResult[1]);
                                if (applyConstraints) {
                                    candidateResult[1] = w;
                                    candidateResult[0] = (int) (candidateResult[1] / ratio + 0.5f);
                                }
                                dimension.resolve(candidateResult[1]);
                                widget.verticalRun.dimension.resolve(candidateResult[0]);
                            } break;
                        }
                    }
                }
            }
        }


        // Final placement once both edges' targets are ready; nothing more is done when all three
        // nodes are already resolved.
        if (startAnchor.ready && endAnchor.ready) {
            if (startAnchor.resolved && endAnchor.resolved && dimension.resolved) {
                return;
            }
            // Spread mode outside a chain takes the width as the span between the targets.
            // Example: a start target at 0 with margin 10 and an end target at 300 with margin -10
            // give edges at 10 and 290 and a width of 280.
            if (!dimension.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.matchConstraintDefaultWidth == 0
                    && !widget.isChainHead()) {
                DependencyNode startTarget = startAnchor.dependencies.get(0);
                DependencyNode endTarget = endAnchor.dependencies.get(0);
                int startPos = startTarget.value + startAnchor.margin;
                int endPos = endTarget.value + endAnchor.margin;
                startAnchor.resolve(startPos);
                endAnchor.resolve(endPos);
                dimension.resolve(endPos - startPos);
                return;
            }
            // For matchState 1 with targets on both sides, the width is the span capped by
            // dimension.max, raised to matchConstraintMinWidth, then capped by
            // matchConstraintMaxWidth when that is positive. Example: span 300, max 250, min width
            // 100 and max width 200 give 200.
            if (!dimension.resolved && dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && matchState == 1
                    && startAnchor.dependencies.size() > 0
                    && endAnchor.dependencies.size() > 0) {
                DependencyNode startTarget = startAnchor.dependencies.get(0);
                DependencyNode endTarget = endAnchor.dependencies.get(0);
                int startPos = startTarget.value + startAnchor.margin;
                int endPos = endTarget.value + endAnchor.margin;
                // The local int named dimension shadows the field here; this.dimension is the
                // node.
                int dimension = Math.min(endPos - startPos, this.dimension.max);
                int maxDimension = widget.matchConstraintMaxWidth;
                int minDimension = Math.max(widget.matchConstraintMinWidth, dimension);
                if (maxDimension > 0) {
                    minDimension = Math.min(maxDimension, minDimension);
                }
                dimension = minDimension;
                this.dimension.resolve(dimension);
            }
            if (!dimension.resolved) {
                return;
            }

            DependencyNode startTarget = startAnchor.dependencies.get(0);
            DependencyNode endTarget = endAnchor.dependencies.get(0);
            int startPos = startTarget.value + startAnchor.margin;
            int endPos = endTarget.value + endAnchor.margin;
            float bias = widget.getBias();
            // When both edges share one target, margins are dropped and the bias is forced to 0.5,
            // so the widget is centered on that target's position.
            if (startTarget == endTarget) {
                startPos = startTarget.value;
                endPos = endTarget.value;
                bias = 0.5f;
            }
            // Free space is split by bias: for a span of 0 to 300, width 100 and bias 0.5, the
            // distance is 200, the left edge is (int)(0 + 0.5 + 100) = 100 and the right edge is
            // 200.
            int distance = (endPos - startPos - dimension.value);
            startAnchor.resolve((int) (startPos + 0.5f + (distance * bias)));
            endAnchor.resolve(startAnchor.value + dimension.value);
        }
    }

    @Override
    public String toString() {
        return "HorizontalRun " + widget.getDebugName();
    }

    /**
     * Fits a width and height pair into the box given by the four edges. Side 0 keeps the box
     * height and sets width to height times ratio; side 1 keeps the box width and sets height to
     * width times ratio; side -1 tries full height first, then full width. Example for side -1
     * with a 200x100 box: ratio 2 gives 200x100, while ratio 3 would need 300 wide, so it uses
     * width 200 and height (int)(200/3 + 0.5) = 67. If neither candidate fits, or the side has
     * another value, outPair keeps what it held.
     */
    public final void computeDimensionPair(int[] outPair, int startHorizontalAnchor,
                                           int endHorizontalAnchor,
                                           int startVerticalAnchor,
                                           int endVerticalAnchor,
                                           float ratio,
                                           int side) {
        int width = (endHorizontalAnchor - startHorizontalAnchor);
        int height = (endVerticalAnchor - startVerticalAnchor);
        int candidateHorizontal;
        int candidateVertical;

        switch (side) {
            case -1: {
                candidateHorizontal = (int) (height * ratio + 0.5f);
                candidateVertical = (int) (width / ratio + 0.5f);
                if (candidateHorizontal <= width) {
                    outPair[0] = candidateHorizontal;
                    outPair[1] = height;
                } else if (candidateVertical <= height) {
                    outPair[0] = width;
                    outPair[1] = candidateVertical;
                }
            }
            break;
            case 0: {
                outPair[0] = (int) (height * ratio + 0.5f);
                outPair[1] = height;
            }
            break;
            case 1: {
                outPair[0] = width;
                outPair[1] = (int) (width * ratio + 0.5f);
            }
            break;
        }
    }
}
