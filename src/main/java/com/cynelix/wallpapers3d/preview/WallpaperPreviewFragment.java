/*
 * Shows one wallpaper preview: Fresco loads the image from the server's preview address for a
 * WallpaperEntry, then the horizontal scroll view pans to a point given by the entry's kadr value.
 * setupInitializer wires everything around one ValueHolder holding the current entry, which is
 * used by the initial load, the try-again button, the info button and the parent's
 * wallpaper-change bus. The Fresco listener switches the progress container, error message and
 * retry button, and starts the pan once the final image is set. Touching the scroll view or
 * starting a new load stops the pan. The fragment also listens on a progress bus and on the
 * parent's after-ads observer, and onDestroy unregisters from all three.
 */
package com.cynelix.wallpapers3d.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cynelix.core.models.WallpaperEntry;
import com.cynelix.core.statics.ServerInstance;
import com.cynelix.wallpapers3d.R;
import com.cynelix.wallpapers3d.helpers.FullAdsAction;
import com.google.android.material.snackbar.Snackbar;
import com.wppiotrek.android.fragments.BaseInitializerFragment;
import com.wppiotrek.android.logic.actions.ToastAction;
import com.wppiotrek.android.logic.actions.VisibilityChangeAction;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.actions.Actions;
import com.wppiotrek.operators.actions.ActionsKt;
import com.wppiotrek.operators.actions.ParametrizedAction;
import com.wppiotrek.operators.eventbus.EventBusListener;
import com.wppiotrek.operators.eventbus.EventListeners;
import com.wppiotrek.operators.fillers.ViewProvider;
import com.wppiotrek.operators.matchers.Matcher;
import com.wppiotrek.operators.matchers.Matchers;
import com.wppiotrek.operators.modernEventBus.EventObserver;
import com.wppiotrek.operators.values.ValueHolder;
import com.wppiotrek.wallpaper_support.actions.ActionValues;
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption;
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption;

import org.jetbrains.annotations.Nullable;

public class WallpaperPreviewFragment extends BaseInitializerFragment implements EventObserver<Boolean> {
    /**
     * Key for the Parcelable WallpaperEntry in the arguments, written by newInstance and read back
     * in setupInitializer.
     */
    private static final String ARG_WALLPAPER_ID = "WallpaperPreviewFragment.ARG_WALLPAPER_ID";
    /**
     * Created once in the constructor and shared by getAnimateAction and stopAnimation, so the
     * stop action can cancel whichever pan the animate action started.
     */
    ScrollOutLeft scrollOutLeft;
    ScrollOutRight scrollOutRight;
    /**
     * Screen size in pixels, filled by measureScreen; measuredWidth centres the pan start point
     * and stays 0 if measureScreen never sets it.
     */
    private int measuredWidth, measuredHeight;
    // Registered on the activity's buses in setupInitializer; onDestroy removes them.
    private EventBusListener<WallpaperEntry> wallpaperChangeListener;
    /**
     * Kept so onDestroy can unregister the same instance that setupInitializer registered.
     */
    private EventObserver<ActionValues> cutObserver;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Fills the size fields before the base class handles the callback, so they are ready
        // before any pan reads them.
        measureScreen();
        super.onActivityCreated(savedInstanceState);
    }



    /**
     * The entry travels in the arguments; setupInitializer reads getArguments() without a null
     * check, so the fragment must be built through this factory.
     */
    public static WallpaperPreviewFragment newInstance(WallpaperEntry wallpaperId) {
        WallpaperPreviewFragment fragment = new WallpaperPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WALLPAPER_ID, wallpaperId);
        fragment.setArguments(args);
        return fragment;
    }

    public WallpaperPreviewFragment() {
        scrollOutLeft = new ScrollOutLeft();
        scrollOutRight = new ScrollOutRight();
    }

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        ViewProvider<SimpleDraweeView> drawee = view(R.id.my_image_view);
        ViewProvider<RelativeLayout> progressContainer = view(R.id.progressContainer);
        // The holder is the shared current entry: the change bus writes it, and the loads, the
        // info button and the pan start point read it.
        ValueHolder<WallpaperEntry> wallpaperHolder = new ValueHolder<>(((WallpaperEntry) getArguments().getParcelable(ARG_WALLPAPER_ID)));
        // The info action gets the holder rather than a fixed entry, so it reflects the latest
        // wallpaper change.
        manager.addOnClick(Actions.withDynamicParam(new ShowWallpaperInfoAction(getActivity(), getFragmentManager(), getHelper()), wallpaperHolder), view(R.id.btn_info));

        ViewProvider<HorizontalScrollView> scrollViewProvider = view(R.id.horizontal_scroll_view);
        Action animate = getAnimateAction(drawee, scrollViewProvider, wallpaperHolder);
        Action stopAnimation = stopAnimation(scrollViewProvider);
        // Returning false lets the scroll view still handle the touch; any touch only cancels the
        // running pan so the user can scroll by hand.
        manager.add(v -> v.setOnTouchListener(
                (view, motionEvent) -> {
                    stopAnimation.execute();
                    return false;
                }
        ), scrollViewProvider);

        ParametrizedAction<WallpaperEntry> loadImageAction = prepareLoadImageAction(drawee, progressContainer, animate, stopAnimation);
        // On every change event (Matchers.any()), the entry is stored in the holder before its
        // image loads, because the pan started after loading reads kadr from the holder.
        getParent(PreviewControllerBus.class).getWallpaperChangeEventBus().register(Matchers.any(), wallpaperChangeListener = EventListeners.execute(
                Actions.execute(
                        Actions.setValue(wallpaperHolder)
                        , loadImageAction)));

        manager.addOnClick(Actions.withDynamicParam(loadImageAction, wallpaperHolder), view(R.id.btnTryAgain));
        // Initial load of the entry from the arguments.
        manager.addAction(Actions.withDynamicParam(loadImageAction, wallpaperHolder));
        // Exceptions from onBackPressed are swallowed, for example when the activity is already
        // gone.
        manager.addOnClick(() -> {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                //ignore
            }
        }, view(R.id.btn_back));
        // From here on onEvent receives the progress bus values and shows or hides the progress
        // container.
        manager.addAction(() -> getParent(PreviewControllerBus.class).getProgressEventBus().register(this));
        Action finishAction = Actions.withStaticParam(new ToastAction(getActivity(), getSafeLifecycleBus()), new ToastAction.ToastParam(getString(R.string.wallpaper_changed), ToastAction.ToastDuration.SHORT));
        // When the cut finishes, a short "wallpaper changed" toast is shown.
        SetAsCutAction cutAction = new SetAsCutAction(requireActivity(), scrollViewProvider, progressContainer, values -> finishAction.execute());

        // The cut runs only for events that have a file, an ad state of BEFORE, and a
        // set-wallpaper or set-on-lockscreen option; all others are ignored.
        getParent(WallpaperObserver.class).getAfterFullAdsObserver().register(
                values -> values.getFile() != null && values.getAdState() == AdAvailableOption.BEFORE &&
                        (values.getOption() == WallpaperOption.SET_WALLPAPER || values.getOption() == WallpaperOption.SET_ON_LOCKSCREEN),
                cutObserver = ActionsKt.asObserver(cutAction)
        );
    }

    /**
     * One controller builder with one listener is reused for every load; the returned action
     * points it at a new URI each time.
     */
    private ParametrizedAction<WallpaperEntry> prepareLoadImageAction(ViewProvider<SimpleDraweeView> drawee, ViewProvider<RelativeLayout> progressContainer, Action animate, Action stopAnimation) {
        VisibilityChangeAction messageVisibilityChangeAction = new VisibilityChangeAction(view(R.id.error_message));
        VisibilityChangeAction<Button> btnTryAgainVisibilityChangeAction = new VisibilityChangeAction<>(view(R.id.btnTryAgain));
        VisibilityChangeAction<RelativeLayout> progressContainerVisibilityChangeAction = new VisibilityChangeAction(progressContainer);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        stopAnimation.execute();
                        messageVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.GONE);
                        btnTryAgainVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.GONE);
                        progressContainerVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.VISIBLE);

                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        float width = imageInfo.getWidth();
                        float height = imageInfo.getHeight();
                        // The drawee takes the image's proportions; for example, 2160x1920 gives a
                        // ratio of 1.125.
                        float scale = width / height;
                        drawee.getView().setAspectRatio(scale);
                        progressContainerVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.GONE);
                        // The pan starts only after the final image is set, so the drawee width it
                        // reads matches the loaded image.
                        animate.execute();

                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        messageVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.VISIBLE);
                        btnTryAgainVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.VISIBLE);
                        progressContainerVisibilityChangeAction.execute(VisibilityChangeAction.Visibility.GONE);
                    }

                    @Override
                    public void onRelease(String id) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }
                });

        return wallpaperEntry -> {
            // Passing the current controller lets Fresco reuse it instead of creating a new one.
            controllerBuilder.setOldController(drawee.getView().getController());
            Uri uri = Uri.parse(ServerInstance.getInstance().getPreviewAddress(wallpaperEntry.getItemId()));
            drawee.getView().setController(controllerBuilder
                    .setUri(uri)
                    .build());

        };
    }

    /**
     * The snackbar appears only while the fragment is visible; its action opens this app's details
     * page in system settings, and any exception is ignored.
     */
    private ParametrizedAction<Void> showPermissionRequiredSnackBar() {
        ViewProvider<RelativeLayout> relativeLayoutViewProvider = view(R.id.rl);
        return v -> {
            try {
                if (isVisible()) {
                    Snackbar snackbar = Snackbar.make(relativeLayoutViewProvider.getView(),
                            R.string.permission_message, Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.open_action_app_setting, view -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);

                    });
                    snackbar.show();
                }
            } catch (Exception ignore) {

            }
        };
    }

    private Action getAnimateAction(ViewProvider<SimpleDraweeView> drawee, ViewProvider<HorizontalScrollView> scrollViewProvider, ValueHolder<WallpaperEntry> wallpaperId) {
        return () -> {
            // Posted to the scroll view so it runs after the views have been laid out. Start point
            // = drawee width * kadr / 100 - half the screen width; for example, a width of 3000,
            // kadr 60 and a screen of 1080 give 1800 - 540 = 1260. Because kadr is at least 50,
            // that case plays ScrollOutRight; below 50, ScrollOutLeft also gets the screen and
            // drawee widths. Either pan lasts 5000 ms.
            scrollViewProvider.getView().post(() -> {
                SimpleDraweeView draweeView = drawee.getView();
                Double kadr = (double) wallpaperId.getValue().getKadr();
                scrollOutRight.setStartPoint(((int) (draweeView.getWidth() * (kadr / 100d))) - measuredWidth / 2);
                scrollOutLeft.setStartPoint(((int) (draweeView.getWidth() * (kadr / 100d))) - measuredWidth / 2, measuredWidth, draweeView.getWidth());
                if (kadr >= 50) {
                    YoYo.with(scrollOutRight).duration(5000).playOn(scrollViewProvider.getView());
                } else {
                    YoYo.with(scrollOutLeft).duration(5000).playOn(scrollViewProvider.getView());
                }
            });

        };
    }

    private Action stopAnimation(ViewProvider<HorizontalScrollView> scrollViewProvider) {
        // Cancels whichever pan is running and clears any view animation; it is called on submit
        // and on touch.
        return () -> {
            if (scrollOutRight.isRunning()) {
                scrollOutRight.cancel();
            }
            if (scrollOutLeft.isRunning()) {
                scrollOutLeft.cancel();
            }

            scrollViewProvider.getView().clearAnimation();
        };
    }

    /**
     * Reads the default display size into the fields; they keep their previous values if the
     * version check fails.
     */
    private void measureScreen() {
        Point size = new Point();
        WindowManager w = getActivity().getWindowManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            w.getDefaultDisplay().getSize(size);
            measuredWidth = size.x;
            measuredHeight = size.y;
        }
    }

    /**
     * When the matcher accepts the input, the action runs only from FullAdsAction's callback, and
     * nothing runs if the activity is null; otherwise the action runs at once.
     */
    private static <T> ParametrizedAction<T> withAdsBefore(Activity activity,
                                                           Matcher<T> param,
                                                           ParametrizedAction<T> action) {
        return i -> {
            if (param.match(i)) {
                if (activity == null) {
                    return;
                }
                new FullAdsAction(activity, R.string.full_ad_unit_id, v -> {
                    action.execute(i);
                }).execute();
            } else {
                action.execute(i);
            }
        };
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_wallpaper_preview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getParent(PreviewControllerBus.class).getProgressEventBus().unregister(this);
        getParent(PreviewControllerBus.class).getWallpaperChangeEventBus().unregister(wallpaperChangeListener);
        getParent(WallpaperObserver.class).getAfterFullAdsObserver().unregister(cutObserver);
    }

    @Override
    public void onEvent(@Nullable Boolean toShow) {
        View container = view(R.id.progressContainer).getView();
        if (toShow != null && toShow) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

    }
}
