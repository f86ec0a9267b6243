/*
 * Contract for a wheel picker's items: count, lookup by index, and index lookup.
 */
package com.example.dell.xiaoyu.ui.adapter;

public interface WheelAdapter<T> {
	
	int getItemsCount();

	T getItem(int index);

	int indexOf( T o);

}
