// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.fillers.ViewFiller;

import java.util.ArrayList;
import java.util.List;

/** A list of items, each shown in one inflated row filled by the row's filler; a click reports the item. */
public class SingleViewRecyclerAdapter<T> extends RecyclerView.Adapter<SingleViewRecyclerAdapter.ViewHolder<T>> {
    private final int itemLayout;
    private final ViewFillerCreator<T, View> fillerCreator;
    private final List<T> items = new ArrayList<>();
    private ParametrizedAction<T> onClickListener;

    public SingleViewRecyclerAdapter(int itemLayout, ViewFillerCreator<T, View> fillerCreator) {
        this.itemLayout = itemLayout;
        this.fillerCreator = fillerCreator;
    }

    public void setOnClickListener(ParametrizedAction<T> onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** A null list shows no items. */
    public void replaceItems(List<T> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder<>(view, fillerCreator.create(view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        T item = items.get(position);
        holder.filler.fill(item);
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.execute(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private final ViewFiller<T> filler;

        ViewHolder(View itemView, ViewFiller<T> filler) {
            super(itemView);
            this.filler = filler;
        }
    }
}
