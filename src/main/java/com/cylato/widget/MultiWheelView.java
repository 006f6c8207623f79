/*
 * Shows a tree as a row of NumberPicker wheels, one per depth level, where each wheel lists the
 * children of the node picked on the wheel to its left. updateData sets the number of wheels by
 * following first children, then fill() repopulates wheels from a given column rightward, using
 * levelOf() to walk the current picks down the tree. Turning any wheel refills the wheels to its
 * right and resets them to 0. notifyListeners reports all positions only when every wheel's level
 * is non-empty.
 */
package com.cylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheels side by side over a tree: each wheel shows the children of what the wheel on its left
 * shows. Listeners hear the positions picked whenever every wheel has something to show.
 */
public class MultiWheelView extends LinearLayout {
    private final List<SafeOnSelectedChangeListener> listeners = new ArrayList<>();
    private final List<NumberPicker> wheels = new ArrayList<>();
    private List<? extends Node> data = new ArrayList<>();

    public interface Node {
        String contentToString();

        List<? extends Node> children();
    }

    public interface SafeOnSelectedChangeListener {
        void onSafeSelectedChanged(int... positions);
    }

    public MultiWheelView(Context context) {
        this(context, null);
    }

    public MultiWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addOnSelectedChangeListener(SafeOnSelectedChangeListener listener) {
        listeners.add(listener);
    }

    /** Shows the tree; positions, where given, pick the starting item of each wheel. */
    public void updateData(List<? extends Node> data, int... positions) {
        // Null data becomes an empty list, so the depth loop and levelOf never start from a null
        // root.
        this.data = data == null ? new ArrayList<Node>() : data;
        removeAllViews();
        wheels.clear();
        int depth = 0;
        // Depth follows only first children: for a root [A, D] where A has child B and B has child
        // C, the loop counts A, B and C, making three wheels. A deeper branch under D adds no
        // wheel, and a shorter one leaves later wheels empty. A null children() list ends the walk
        // like an empty one.
        for (List<? extends Node> level = this.data; level != null && !level.isEmpty(); level = level.get(0).children()) {
            depth++;
        }
        for (int i = 0; i < depth; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(getContext());
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Turning this wheel changes the subtree that later wheels draw from, so they
                    // are refilled and reset to 0 before listeners hear the new positions.
                    fill(column + 1);
                    notifyListeners();
                }
            });
            wheels.add(wheel);
            // Zero width with weight 1 splits the row's width evenly among the wheels.
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        // fill(0) must come first, because select() clamps each position against the range that
        // fill sets.
        select(positions);
        // Unlike setSelectedPositions, a data update always tries to notify, so listeners receive
        // the initial positions.
        notifyListeners();
    }

    /** Turns the wheels to the given positions without telling the listeners. */
    public void setSelectedPositions(int... positions) {
        select(positions);
    }

    private void select(int... positions) {
        // Positions beyond the number of wheels are ignored. Wheels with no given position are
        // left at 0 by the refill from the last given one.
        for (int i = 0; positions != null && i < positions.length && i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            // Out-of-range positions are clamped: with five items, -3 becomes 0 and 9 becomes 4.
            // The next columns are refilled after each wheel is set so the following position is
            // clamped against the right child list.
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(positions[i], wheel.getMaxValue())));
            fill(i + 1);
        }
    }

    /** Fills the wheels from column on with the children of what the wheels before show. */
    private void fill(int column) {
        for (int i = column; i < wheels.size(); i++) {
            List<? extends Node> level = levelOf(i);
            NumberPicker wheel = wheels.get(i);
            // Displayed names are dropped before min and max change, so the old array never has to
            // match the new range. New names are set only after the range fits them.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            // An empty or missing level still gets the range 0..0 with no names, so the wheel
            // shows the bare value 0.
            wheel.setMaxValue(level == null || level.isEmpty() ? 0 : level.size() - 1);
            if (level != null && !level.isEmpty()) {
                String[] names = new String[level.size()];
                for (int j = 0; j < names.length; j++) {
                    names[j] = level.get(j).contentToString();
                }
                wheel.setDisplayedValues(names);
            }
            // Every refilled wheel restarts at its first item.
            wheel.setValue(0);
        }
    }

    /**
     * Walks from the root through the values picked on wheels 0 to column-1, so column 2 reads
     * data[v0].children()[v1].children(). Returns null as soon as a level on the way is null or
     * empty.
     */
    private List<? extends Node> levelOf(int column) {
        List<? extends Node> level = data;
        for (int i = 0; i < column; i++) {
            if (level == null || level.isEmpty()) {
                return null;
            }
            level = level.get(wheels.get(i).getValue()).children();
        }
        return level;
    }

    private void notifyListeners() {
        int[] positions = new int[wheels.size()];
        for (int i = 0; i < positions.length; i++) {
            List<? extends Node> level = levelOf(i);
            // Stops without notifying when any wheel has nothing to show, so listeners never get a
            // position that points into an empty list.
            if (level == null || level.isEmpty()) {
                return;
            }
            positions[i] = wheels.get(i).getValue();
        }
        // With no wheels at all there is nothing to report.
        if (positions.length == 0) {
            return;
        }
        for (SafeOnSelectedChangeListener listener : listeners) {
            listener.onSafeSelectedChanged(positions);
        }
    }
}
