// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.setups.textview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.setups.Setup;

/** Runs an action with the text after each change of a text view. */
public class OnTextChangedSetup {
    public static Setup<TextView> forParametrizedAction(ParametrizedAction<String> action) {
        return view -> view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.execute(s.toString());
            }
        });
    }
}
