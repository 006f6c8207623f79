package com.cylato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts to pick one from; tells its listeners the position picked.
 */
public class WheelView extends NumberPicker {
    private final List<OnItemSelectedListener> listeners = new ArrayList<>();

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnItemSelectedListener listener : listeners) {
                    listener.onItemSelected(newVal);
                }
            }
        });
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void updateData(List<String> data) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        setValue(0);
    }
}
