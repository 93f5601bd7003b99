// Stand-in for the contrarywind wheelview library's OnItemSelectedListener (not served on Maven
// Central): told the index a WheelView settles on after the user moved it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
