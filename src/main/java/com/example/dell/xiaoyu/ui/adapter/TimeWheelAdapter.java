/*
 * Serves a fixed list of strings to a wheel picker through the WheelAdapter contract.
 */
package com.example.dell.xiaoyu.ui.adapter;

import java.util.List;

public class TimeWheelAdapter implements WheelAdapter {

    public TimeWheelAdapter(List<String> nums){
       this.nums = nums;
    }

    private List<String> nums;

    @Override
    public Object getItem(int index) {
        // For an out-of-range index this returns the Integer 0 instead of a list element.
        if (index >= 0 && index < getItemsCount()) {
            return nums.get(index);
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return nums.size();
    }

    @Override
    public int indexOf(Object o) {
            // List.indexOf uses equals, so this gives the first match, or -1 when nothing matches.
            return nums.indexOf(o);
    }
}
