/*
 * Holds the suggestion items, each shown by its toString in a row whose root is a TextView, and
 * filters them against typed text. On its first run the filter copies the full list, then builds a
 * new list of matches. publishResults swaps that list in as the shown items and notifies the view.
 * Later filters always search the first copy, so earlier results never narrow later ones.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全的候选列表：保留文字中任意位置含有输入内容的项(不分大小写)。maxMatch为最多显示的条数，-1不限。
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {
    private List<T> mObjects;
    /**
     * Null until the first filter run; after that it is the fixed full list. Changes the caller
     * makes to its list afterwards are not seen by filtering.
     */
    private List<T> mOriginalValues;
    private int mResource;
    /**
     * Only values above 0 limit the matches, so 0 behaves like -1.
     */
    private int maxMatch;
    private LayoutInflater mInflater;
    private Filter mFilter;

    public SearchAdapter(Context context, int resource, List<T> objects, int maxMatch) {
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.mObjects = objects;
        this.maxMatch = maxMatch;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated root must be a TextView or this cast throws; a recycled convertView is
        // reused as is.
        TextView view = (TextView) (convertView == null ? mInflater.inflate(mResource, parent, false) : convertView);
        view.setText(getItem(position).toString());
        return view;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so the snapshot in mOriginalValues persists between searches.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    if (mOriginalValues == null) {
                        // Copied before any result replaces mObjects, so the snapshot is the list
                        // the adapter was built with.
                        mOriginalValues = new ArrayList<>(mObjects);
                    }
                    List<T> values = new ArrayList<>();
                    // A null prefix becomes "", which every string contains, so every item passes
                    // up to maxMatch.
                    String key = prefix == null ? "" : prefix.toString().toLowerCase();
                    for (T value : mOriginalValues) {
                        // Checked before each add, so the result never exceeds the limit; with
                        // maxMatch 2 and five matches, the loop stops after the second match.
                        if (maxMatch > 0 && values.size() >= maxMatch) {
                            break;
                        }
                        if (value.toString().toLowerCase().contains(key)) {
                            values.add(value);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = values;
                    results.count = values.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The shown list becomes the filter's new list; the caller's list is no longer
                    // what getCount reads.
                    mObjects = (List<T>) results.values;
                    // An empty result invalidates the data rather than just reporting a change.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return mFilter;
    }
}
