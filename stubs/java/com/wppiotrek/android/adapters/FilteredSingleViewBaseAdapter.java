// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.matchers.ValueComparator;

import java.util.ArrayList;
import java.util.List;

/** A filterable list adapter: shows the items whose text fits the (modified) typed phrase. */
public class FilteredSingleViewBaseAdapter<T> extends BaseAdapter implements Filterable {
    private final Context context;
    private final ValueComparator<String> comparator;
    private final Extractor<T, String> toText;
    private final int itemLayout;
    private final ViewFillerCreator<T, View> fillerCreator;
    private final List<Extractor<String, String>> phraseModificators = new ArrayList<>();
    private final List<T> items = new ArrayList<>();
    private List<T> shownItems = new ArrayList<>();
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String phrase = constraint == null ? "" : constraint.toString();
            for (Extractor<String, String> modificator : phraseModificators) phrase = modificator.from(phrase);
            List<T> matching = new ArrayList<>();
            for (T item : snapshot()) {
                if (comparator.compare(phrase, toText.from(item))) matching.add(item);
            }
            FilterResults results = new FilterResults();
            results.values = matching;
            results.count = matching.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shownItems = (List<T>) results.values;
            notifyDataSetChanged();
        }
    };

    public FilteredSingleViewBaseAdapter(Context context, ValueComparator<String> comparator, Extractor<T, String> toText,
                                         int itemLayout, ViewFillerCreator<T, View> fillerCreator) {
        this.context = context;
        this.comparator = comparator;
        this.toText = toText;
        this.itemLayout = itemLayout;
        this.fillerCreator = fillerCreator;
    }

    public void addPhraseModificator(Extractor<String, String> modificator) {
        phraseModificators.add(modificator);
    }

    public void replaceItems(List<T> newItems) {
        synchronized (items) {
            items.clear();
            if (newItems != null) items.addAll(newItems);
        }
        shownItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    private List<T> snapshot() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public T getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        fillerCreator.create(view).fill(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
