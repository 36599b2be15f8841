/*
 * Backs a filterable list of strings. replaceItems swaps the full list, and ItemFilter builds the
 * prefix matches that getCount, getItem and getView show. Filtering runs on a worker thread, so
 * both sides access items under its lock. filteredItems starts as items itself and is replaced by
 * each published result.
 */
package com.cynelix.wallpapers3d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.wppiotrek.operators.extractors.CollectionFilteredExtractor;
import com.wppiotrek.operators.extractors.WithoutAccentsExtractor;
import com.wppiotrek.operators.matchers.Matchers;

import java.util.ArrayList;
import java.util.List;

class SearchAdapter extends BaseAdapter implements Filterable {
    private final List<String> items = new ArrayList<>();
    private final Context context;
    private List<String> filteredItems;
    private Filter filter = new ItemFilter();

    SearchAdapter(Context context) {
        this.context = context;

        // Until a filter result is published, the adapter reads items directly, so changes from
        // replaceItems show at once.
        this.filteredItems = items;
    }


    public void replaceItems(List<String> newItems) {
        // The filter reads the items on its own thread, so both hold the list's lock.
        synchronized (items) {
            items.clear();
            items.addAll(newItems);
        }

        // After a filter has run, the new items become visible only after the next filtering,
        // because the adapter then reads filteredItems.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(filteredItems.get(position));
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }


    private class ItemFilter extends Filter {

        @SuppressWarnings("unchecked")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            List<String> filterList = new ArrayList<>();
            // A null or empty constraint gives an empty list, so clearing the query shows no rows,
            // not all items.
            if (constraint != null && constraint.length() > 0) {
                synchronized (items) {
                    // Accents are removed from the constraint and from each item before the prefix
                    // test.
                    filterList = CollectionFilteredExtractor.filteredCollection(
                            Matchers.wrap(Matchers.startWith(WithoutAccentsExtractor.INSTANCE.from(constraint.toString())),
                                    WithoutAccentsExtractor.INSTANCE)
                    ).from(items);
                }

            }

            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems = (List<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
