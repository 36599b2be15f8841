// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.dialogs.modern;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.wppiotrek.android.activities.BaseLogicActivity;

/**
 * A dialog built as an AlertDialog around the subclass's content; buttons and style come from ModernDialogBuilder,
 * the button actions from the activity's ModernDialogManager (by this dialog's tag).
 */
public abstract class ModernDialogFragment extends DialogFragment {
    static final String ARG_POSITIVE = "ModernDialogFragment.POSITIVE";
    static final String ARG_NEUTRAL = "ModernDialogFragment.NEUTRAL";
    static final String ARG_NEGATIVE = "ModernDialogFragment.NEGATIVE";
    static final String ARG_STYLE = "ModernDialogFragment.STYLE";

    protected abstract int getLayoutResourceId();

    protected abstract void setupContentView(View content, AlertDialog.Builder builder, Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), arguments.getInt(ARG_STYLE));
        View content = LayoutInflater.from(builder.getContext()).inflate(getLayoutResourceId(), null);
        setupContentView(content, builder, savedInstanceState);
        builder.setView(content);
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            Activity activity = getActivity();
            if (activity instanceof BaseLogicActivity)
                ((BaseLogicActivity) activity).getModernDialogManager().onButtonClicked(getTag(), which);
        };
        if (arguments.containsKey(ARG_POSITIVE)) builder.setPositiveButton(arguments.getString(ARG_POSITIVE), onClick);
        if (arguments.containsKey(ARG_NEUTRAL)) builder.setNeutralButton(arguments.getString(ARG_NEUTRAL), onClick);
        if (arguments.containsKey(ARG_NEGATIVE)) builder.setNegativeButton(arguments.getString(ARG_NEGATIVE), onClick);
        return builder.create();
    }
}
