// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dialogs.modern;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.extractors.Extractor;

import java.util.HashMap;
import java.util.Map;

/** Shows a ModernDialogFragment as a dialog with the given buttons and style. */
public class ModernDialogBuilder {
    private final ModernDialogManager manager;
    private final Bundle arguments = new Bundle();
    private final Map<Integer, Action> buttonActions = new HashMap<>();
    private String tag;
    private Extractor<Activity, ModernDialogFragment> fragmentCreator;

    private ModernDialogBuilder(ModernDialogManager manager) {
        this.manager = manager;
    }

    public static ModernDialogBuilder getDialogCreator(Activity activity, ModernDialogManager manager) {
        return new ModernDialogBuilder(manager);
    }

    public ModernDialogBuilder withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** The creator gets the activity the dialog is shown in. */
    public ModernDialogBuilder withDialogFragment(Extractor<Activity, ModernDialogFragment> fragmentCreator) {
        this.fragmentCreator = fragmentCreator;
        return this;
    }

    /** A button that only closes the dialog. */
    public ModernDialogBuilder withPositiveButton(String text) {
        arguments.putString(ModernDialogFragment.ARG_POSITIVE, text);
        return this;
    }

    public ModernDialogBuilder withNeutral(String text, Action action) {
        arguments.putString(ModernDialogFragment.ARG_NEUTRAL, text);
        buttonActions.put(DialogInterface.BUTTON_NEUTRAL, action);
        return this;
    }

    public ModernDialogBuilder withNegative(String text, Action action) {
        arguments.putString(ModernDialogFragment.ARG_NEGATIVE, text);
        buttonActions.put(DialogInterface.BUTTON_NEGATIVE, action);
        return this;
    }

    public ModernDialogBuilder withStyle(int style) {
        arguments.putInt(ModernDialogFragment.ARG_STYLE, style);
        return this;
    }

    public void show(Activity activity, FragmentManager fragmentManager) {
        ModernDialogFragment fragment = fragmentCreator.from(activity);
        Bundle fragmentArguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        fragmentArguments.putAll(arguments);
        fragment.setArguments(fragmentArguments);
        manager.setActions(tag, new HashMap<>(buttonActions));
        fragment.show(fragmentManager, tag);
    }
}
