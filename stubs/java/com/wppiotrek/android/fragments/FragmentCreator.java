// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.wppiotrek.operators.actions.ParametrizedAction;

import java.util.ArrayList;
import java.util.List;

/** Gives a fragment its arguments bundle, written by the added writers. */
public class FragmentCreator<F extends Fragment> {
    private final F fragment;
    private final List<ParametrizedAction<Bundle>> writers = new ArrayList<>();

    private FragmentCreator(F fragment) {
        this.fragment = fragment;
    }

    public static <F extends Fragment> FragmentCreator<F> create(F fragment) {
        return new FragmentCreator<>(fragment);
    }

    public FragmentCreator<F> add(ParametrizedAction<Bundle> writer) {
        writers.add(writer);
        return this;
    }

    public F build() {
        Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        for (ParametrizedAction<Bundle> writer : writers) writer.execute(arguments);
        fragment.setArguments(arguments);
        return fragment;
    }
}
