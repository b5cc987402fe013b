/*
 * Groups constraint widgets that are solved together along one orientation (0 horizontal, 1
 * vertical, 2 both). It measures the group by solving its widgets with their shared container in a
 * LinearSystem, and keeps a snapshot of each widget's solved frame. apply writes the snapshots
 * back to the widgets only when needsRecompute is set. Groups can be merged: inheritFrom moves the
 * widgets into another group and records that group's id, and propagateToGroups repeats the merge
 * within a list and drops empty groups.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGroup {
    public static final boolean DEBUG_ENABLED = false;
    /**
     * addWidget keeps this list free of duplicates.
     */
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public boolean needsRecompute = false;
    /**
     * Null until computeDimension runs; each run replaces it.
     */
    public ArrayList<WidgetSnapshot> results = null;
    /**
     * Id of the group this one last merged into; -1 means none yet.
     */
    public int lastGroupId = -1;
    /**
     * Each instance takes the next value of the static counter, so ids run 0, 1, 2 in creation
     * order.
     */
    public int groupId = idCounter++;
    public int orientation;
    public static int idCounter = 0;

    // Solved frame of one widget, applied back later if the group is marked for it
    public class WidgetSnapshot {
        /**
         * Held weakly so that a snapshot does not keep its widget alive; apply skips a widget that
         * has already been collected.
         */
        public WeakReference<ConstraintWidget> widgetRef;
        public int baseline;
        public int bottom;
        public int left;
        public int orientation;
        public int right;
        public int top;

        /**
         * Reads all five edges from the solver, so it must run after minimize and before the
         * solver is reset.
         */
        public WidgetSnapshot(ConstraintWidget widget, LinearSystem linearSystem, int orientation) {
            this.widgetRef = new WeakReference<>(widget);
            this.left = linearSystem.getObjectVariableValue(widget.mLeft);
            this.top = linearSystem.getObjectVariableValue(widget.mTop);
            this.right = linearSystem.getObjectVariableValue(widget.mRight);
            this.bottom = linearSystem.getObjectVariableValue(widget.mBottom);
            this.baseline = linearSystem.getObjectVariableValue(widget.mBaseline);
            this.orientation = orientation;
        }

        public void apply() {
            ConstraintWidget widget = this.widgetRef.get();
            if (widget != null) {
                widget.setFinalFrame(this.left, this.top, this.right, this.bottom, this.baseline, this.orientation);
            }
        }
    }

    public WidgetGroup(int orientation) {
        this.orientation = orientation;
    }

    public boolean addWidget(ConstraintWidget widget) {
        if (this.widgets.contains(widget)) {
            return false;
        }
        this.widgets.add(widget);
        return true;
    }

    /**
     * Writes the snapshots back only when a solve has happened and the group is flagged for
     * recompute.
     */
    public void apply() {
        if (this.results == null) {
            return;
        }
        if (!this.needsRecompute) {
            return;
        }
        for (int i = 0; i < this.results.size(); i++) {
            this.results.get(i).apply();
        }
    }

    /**
     * Re-merges this group into the group whose id it last merged into, if that group is in the
     * list and this group is not empty. An empty group removes itself from the list instead.
     */
    public void propagateToGroups(ArrayList<WidgetGroup> groups) {
        int prevSize = this.widgets.size();
        if (this.lastGroupId != -1 && prevSize > 0) {
            for (int j = 0; j < groups.size(); j++) {
                WidgetGroup group = groups.get(j);
                if (this.lastGroupId == group.groupId) {
                    inheritFrom(this.orientation, group);
                }
            }
        }
        if (prevSize == 0) {
            groups.remove(this);
        }
    }

    /**
     * Returns true as soon as any widget of this group is also in the other group.
     */
    public boolean dependsOn(WidgetGroup group) {
        for (int i = 0; i < this.widgets.size(); i++) {
            if (group.contains(this.widgets.get(i))) {
                return true;
            }
        }
        return false;
    }

    public final int getSizeFor(int orientation, ConstraintWidget widget) {
        ConstraintWidget.DimensionBehaviour behaviour = widget.getDimensionBehaviour(orientation);
        // Returns the current size only for these three behaviours; any other behaviour gives -1.
        if (behaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || behaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT || behaviour == ConstraintWidget.DimensionBehaviour.FIXED) {
            return orientation == 0 ? widget.getWidth() : widget.getHeight();
        }
        return -1;
    }

    public int measure(LinearSystem linearSystem, int orientation) {
        // An empty group measures 0 without touching the solver.
        if (this.widgets.size() == 0) {
            return 0;
        }
        return computeDimension(linearSystem, this.widgets, orientation);
    }

    public void inheritFrom(int orientation, WidgetGroup group) {
        for (ConstraintWidget widget : this.widgets) {
            group.addWidget(widget);
            // Orientation 0 relabels the horizontal group id; any other value relabels the
            // vertical one.
            if (orientation == 0) {
                widget.horizontalGroupId = group.getGroupId();
            } else {
                widget.verticalGroupId = group.getGroupId();
            }
        }
        this.lastGroupId = group.groupId;
    }

    // Solves the widgets together with their container and returns the container's extent
    public final int computeDimension(LinearSystem linearSystem, ArrayList<ConstraintWidget> list, int orientation) {
        int x, y;
        // All widgets are assumed to share the first widget's parent, which must be a
        // ConstraintWidgetContainer for the cast to succeed.
        ConstraintWidgetContainer layout = (ConstraintWidgetContainer) list.get(0).getParent();
        linearSystem.reset();
        layout.addToSolver(linearSystem, false);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addToSolver(linearSystem, false);
        }
        // Chain constraints are added only for the orientation being measured, and only if the
        // container has chains in it.
        if (orientation == 0 && layout.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(layout, linearSystem, list, 0);
        }
        if (orientation == 1 && layout.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(layout, linearSystem, list, 1);
        }
        try {
            linearSystem.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.results = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ConstraintWidget widget = list.get(i);
            WidgetSnapshot snapshot = new WidgetSnapshot(widget, linearSystem, orientation);
            this.results.add(snapshot);
        }
        if(orientation == 0) {
            x = linearSystem.getObjectVariableValue(layout.mLeft);
            y = linearSystem.getObjectVariableValue(layout.mRight);
            linearSystem.reset();
        } else {
            x = linearSystem.getObjectVariableValue(layout.mTop);
            y = linearSystem.getObjectVariableValue(layout.mBottom);
            linearSystem.reset();
        }
        // The extent is end minus start, so left 10 and right 330 give 320; the solver has already
        // been reset at this point.
        return y - x;
    }

    @Override
    public String toString() {
        // Produces output such as "Horizontal [3] < a b >".
        String output = getOrientationName() + " [" + this.groupId + "] <";
        Iterator<ConstraintWidget> it = this.widgets.iterator();
        while (it.hasNext()) {
            output = output + " " + it.next().getDebugName();
        }
        return output + " >";
    }

    public void clear() {
        this.widgets.clear();
    }

    public final boolean contains(ConstraintWidget widget) {
        return this.widgets.contains(widget);
    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public final String getOrientationName() {
        if (this.orientation == 0) {
            return "Horizontal";
        }
        if (this.orientation == 1) {
            return "Vertical";
        }
        if (this.orientation == 2) {
            return "Both";
        }
        return "Unknown";
    }

    public boolean isNeedsRecompute() {
        return this.needsRecompute;
    }

    public void setNeedsRecompute(boolean value) {
        this.needsRecompute = value;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int size() {
        return this.widgets.size();
    }
}
