package com.app.shanghai.library.widget.wheel;

import java.util.List;

/**
 * The items of a list, each labelled by its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }
}
