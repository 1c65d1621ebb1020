package com.app.shanghai.library.widget.wheel;

/**
 * The labels a MyWheelView shows, by position.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    String getItem(int index);
}
