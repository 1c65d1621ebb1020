/*
 * Items are computed, not stored: index i is minValue + i.
 */
package com.app.shanghai.library.widget.wheel;

/**
 * The whole numbers from minValue to maxValue, both included: (1, 12) gives "1" ... "12".
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // (1, 31) gives 31 items; after setMaxValue(28) there are 28, and getItem(30) returns
        // null.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
    }
}
