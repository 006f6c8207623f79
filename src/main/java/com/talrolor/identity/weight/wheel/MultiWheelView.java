/*
 * Builds a row of NumberPicker wheels of equal width, one per list. After any wheel turns, it
 * tells the listeners the index chosen on every wheel. updateData rebuilds all wheels and starts
 * each at index 0, and getSelectedPositions and setSelectedPositions read and move them by index.
 * Listeners stay registered across updateData calls.
 */
package com.talrolor.identity.weight.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: one wheel per list given to updateData, each showing its items' text. A change
 * reports the selected index of every wheel.
 */
public class MultiWheelView extends LinearLayout {
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final List<SafeOnSelectedChangeListener> listeners = new ArrayList<>();

    public MultiWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one wheel per list, each at its first item. */
    public void updateData(List<?>... lists) {
        removeAllViews();
        wheels.clear();
        for (List<?> list : lists) {
            NumberPicker wheel = new NumberPicker(getContext());
            // An empty list still gets one blank entry so the wheel has a value range; that wheel
            // is then disabled.
            String[] texts = new String[Math.max(1, list.size())];
            texts[0] = "";
            for (int i = 0; i < list.size(); i++) {
                texts[i] = String.valueOf(list.get(i));
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            // Wheel values 0 to size-1 are indexes into the list, and the wheel shows the matching
            // text.
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            // With wrapping off, the first and last items stop the wheel.
            wheel.setWrapSelectorWheel(false);
            wheel.setEnabled(!list.isEmpty());
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    for (NumberPicker w : wheels) {
                        // While any wheel is empty and so disabled, no listener is called, so
                        // listeners never receive an index into an empty list.
                        if (!w.isEnabled()) {
                            return;
                        }
                    }
                    int[] positions = getSelectedPositions();
                    for (SafeOnSelectedChangeListener listener : listeners) {
                        listener.onSafeSelectedChanged(positions);
                    }
                }
            });
            wheels.add(wheel);
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public int[] getSelectedPositions() {
        int[] positions = new int[wheels.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = wheels.get(i).getValue();
        }
        return positions;
    }

    /** Moves each wheel to its index; indexes out of a wheel's range are left alone. */
    public void setSelectedPositions(int... positions) {
        for (int i = 0; i < positions.length && i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            // For example, 7 on a wheel of 5 items (max 4) leaves that wheel where it was;
            // positions beyond the number of wheels are ignored.
            if (positions[i] >= wheel.getMinValue() && positions[i] <= wheel.getMaxValue()) {
                wheel.setValue(positions[i]);
            }
        }
    }

    public void addOnSelectedChangeListener(SafeOnSelectedChangeListener listener) {
        listeners.add(listener);
    }

    /** Reports the selected index of every wheel; called only with indexes inside the lists. */
    public abstract static class SafeOnSelectedChangeListener {
        public abstract void onSafeSelectedChanged(int... selectPositions);
    }
}
