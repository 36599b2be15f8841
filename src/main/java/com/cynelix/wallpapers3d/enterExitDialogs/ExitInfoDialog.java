/*
 * Shows a dialog with a progress bar and three image slots that lead to links. Setup queues one
 * network operation on an initializer manager; the counter read from the app component becomes its
 * fixed query parameter. When the initializer runs, the operation fetches an array of exit
 * responses. On success it hides the progress bar and fills each slot with an image that opens its
 * address when clicked, or hides the slot when the data for it is incomplete. Each view is looked
 * up by id under the inflated content view, through small provider helpers.
 */
package com.cynelix.wallpapers3d.enterExitDialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynelix.core.dagger.AppComponentKt;
import com.cynelix.core.loaders.exit.ExitQuery;
import com.cynelix.core.loaders.exit.ExitResponse;
import com.cynelix.core.loaders.exit.ExitService;
import com.cynelix.wallpapers3d.R;
import com.wppiotrek.android.dialogs.modern.ModernDialogFragment;
import com.wppiotrek.android.fragments.FragmentCreator;
import com.wppiotrek.android.logic.actions.ActivityActions;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.android.operators.viewproviders.IntendedViewProvider;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.fillers.ViewProvider;

import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl;

public class ExitInfoDialog extends ModernDialogFragment {

    /**
     * Bundle key under which newInstance stores the url argument.
     */
    private static final String URL = "ModernInfoDialog.URL";

    /**
     * Builds the fragment with the given url placed in its arguments under the URL key.
     */
    public static ExitInfoDialog newInstance(String url) {
        return FragmentCreator.create(new ExitInfoDialog())
                .add(bundle -> bundle.putString(URL, url))
                .build();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.exit_info;
    }

    @Override
    protected void setupContentView(View contentView, AlertDialog.Builder builder, Bundle savedInstanceState) {
        final InitializerManger initializerManager = new InitializerManger();

        // Each provider finds its view by id inside contentView, through the view helper at the
        // end of the class.
        final ViewProvider<ProgressBar> progressProvider = view(contentView, R.id.progressBar);
        final ViewProvider<SimpleDraweeView> imageProvider1 = view(contentView, R.id.img_1);
        final ViewProvider<SimpleDraweeView> imageProvider2 = view(contentView, R.id.img_2);
        final ViewProvider<SimpleDraweeView> imageProvider3 = view(contentView, R.id.img_3);

        // One open-url action is shared by all three slots; each slot's click passes that slot's
        // own address to it.
        final ParametrizedAction<String> action = ActivityActions.openUrlAction(getActivity());

        // skipProgress and the empty failure handler mean a failed request leaves the dialog
        // unchanged, with the progress bar still showing.
        initializerManager.addAction(Actions.withStaticParam(
                new OperationBuilderImpl<Integer, ExitService, ExitResponse[]>()
                        .forQuery(ExitQuery.getDefinition())
                        .onResult(array -> {
                            // The handler reads indices 0, 1 and 2 directly, so it expects the
                            // result array to hold at least three entries.
                            progressProvider.getView().setVisibility(View.GONE);
                            configureOutView(imageProvider1, array[0], action);
                            configureOutView(imageProvider2, array[1], action);
                            configureOutView(imageProvider3, array[2], action);
                        })
                        .onFailure(failure -> {
                        })
                        .skipProgress()
                        .build(),
                AppComponentKt.getAppComponent().getExitPrefCounter().getCounter())
        );

        // Runs the queued operation; without this call nothing is fetched and the progress bar
        // stays visible.
        initializerManager.initialize();
    }
    private void configureOutView(ViewProvider<SimpleDraweeView> viewProvider,
                                  ExitResponse response,
                                  ParametrizedAction<String> action){
        // A missing response, image or address hides the slot, so no blank image or dead click
        // target is left.
        if (response == null || response.img == null || response.adres == null){
            viewProvider.getView().setVisibility(View.GONE);
        }
        else{
            // The image is loaded from response.img, and a click opens response.adres through the
            // shared action.
            viewProvider.getView().setImageURI(response.img);
            viewProvider.getView().setOnClickListener(ignored -> action.execute(response.adres));
        }
    }

    /*
                UTILS
    */
    private static <T extends View> ViewProvider<T> view(View contentView, @IdRes int id) {
        // Pairs the view id with a provider that always returns the same root view, so lookups
        // happen inside this dialog's layout.
        return new IntendedViewProvider<T>(id, getViewProvider(contentView));
    }
    private static ViewProvider<? extends View> getViewProvider(View root){
        // Captures root so that every lookup searches the same content view.
        return () -> root;
    }

}
