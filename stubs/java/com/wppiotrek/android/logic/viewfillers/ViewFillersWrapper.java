// Stand-in for the maker's library com.wppiotrek.android (not served by any registry): written from the app's callers.
package com.wppiotrek.android.logic.viewfillers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wppiotrek.android.operators.fillers.ViewFillerCreator;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.matchers.Matcher;

/** Fillers for the child with the id inside a view (findViewById also matches the view itself). */
public class ViewFillersWrapper {

    public static <T> ViewFillerCreator<T, View> text(int id, Extractor<T, String> text) {
        return view -> {
            TextView target = view.findViewById(id);
            return value -> target.setText(text.from(value));
        };
    }

    public static <T> ViewFillerCreator<T, View> textColor(int id, Extractor<T, Integer> colorInt) {
        return view -> {
            TextView target = view.findViewById(id);
            return value -> target.setTextColor(colorInt.from(value));
        };
    }

    /** Background from a colour resource. */
    public static <T> ViewFillerCreator<T, View> color(int id, Extractor<T, Integer> colorRes, Context context) {
        return view -> {
            View target = view.findViewById(id);
            return value -> target.setBackgroundColor(ContextCompat.getColor(context, colorRes.from(value)));
        };
    }

    /** VISIBLE when the value matches, else GONE. */
    public static <T> ViewFillerCreator<T, View> showOrGone(int id, Matcher<T> matcher) {
        return view -> {
            View target = view.findViewById(id);
            return value -> target.setVisibility(matcher.match(value) ? View.VISIBLE : View.GONE);
        };
    }

    /** Image from a drawable resource chosen by the flag. */
    public static ViewFillerCreator<Boolean, View> iconSrc(int id, Extractor<Boolean, Integer> drawableRes, Context context) {
        return view -> {
            ImageView target = view.findViewById(id);
            return value -> target.setImageDrawable(ContextCompat.getDrawable(context, drawableRes.from(value)));
        };
    }
}
