package com.quatevik.vandalibnetwork.arrayadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of the paged list screens. It shows the caller's list itself (not a copy), so rows the
 * base class adds to that list appear after notifyDataSetChanged.
 */
public class PullLoadArrayAdaper<T> extends ArrayAdapter<T> {

    public PullLoadArrayAdaper(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
