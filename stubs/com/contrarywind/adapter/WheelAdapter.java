// Stand-in for the contrarywind wheelview library's WheelAdapter (not served on Maven Central):
// the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    /**
     * The item shown at index; the wheel draws its toString().
     */
    T getItem(int index);
}
