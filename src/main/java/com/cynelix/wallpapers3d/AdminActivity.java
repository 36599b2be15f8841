/*
 * Shows a diagnostic screen as plain text: the current application config, the server address, the
 * device UUID and the list of server pings. Each config value gets a NestedViewFiller that turns
 * the ApplicationConfig into a String and writes it into one TextView. These fillers are grouped
 * in a MultiViewFiller that the initializer manager feeds with ServerInstance's config. The server
 * address has its own filler fed by getAddress, and the ping list is built as text by an action
 * registered with the manager.
 */
package com.cynelix.wallpapers3d;

import android.os.Bundle;
import android.widget.TextView;

import com.cynelix.core.models.ApplicationConfig;
import com.cynelix.core.models.ServerPing;
import com.cynelix.core.statics.BaseAppContext;
import com.cynelix.core.statics.ServerInstance;
import com.wppiotrek.android.logic.initializers.InitializerManger;
import com.wppiotrek.operators.actions.Action;
import com.wppiotrek.operators.extractors.Extractor;
import com.wppiotrek.operators.extractors.SameTypeExtractor;
import com.wppiotrek.operators.fillers.MultiViewFiller;
import com.wppiotrek.operators.fillers.NestedViewFiller;
import com.wppiotrek.operators.fillers.ViewFiller;
import com.wppiotrek.operators.fillers.ViewProvider;

import java.util.List;

public class AdminActivity extends BaseActivity {

    @Override
    protected void setupInitializer(InitializerManger manager, Bundle savedInstanceState) {
        // The extractor turns the config into the text for the inner filler; for example,
        // isScrollingLeftRight returning true shows "true".
        NestedViewFiller scrollingFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvScrolling)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.isScrollingLeftRight());
                    }
                });
        NestedViewFiller adsOnListFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnList)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.adsOnList());
                    }
                });
        NestedViewFiller adsOnPreviewFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnPreview)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.adsOnPreview());
                    }
                });
        // Ad options show their getValue string, the same form SaveApplicationConfig persists.
        NestedViewFiller adsOnDownloadFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnDownload)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.adsOnDownload().getValue());
                    }
                });
        // A lambda form of the same extractor shape the anonymous classes around it implement.
        NestedViewFiller adsOnShareFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnShare)),
                (ApplicationConfig applicationConfig) -> String.valueOf(applicationConfig.adsOnShare().getValue()));
        NestedViewFiller adsOnSetFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnSet)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.adsOnSetWallpaper().getValue());
                    }
                });
        NestedViewFiller adsOnPreviewCountFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvAdsOnPreviewCount)),
                new Extractor<ApplicationConfig, String>() {
                    @Override
                    public String from(ApplicationConfig applicationConfig) {
                        return String.valueOf(applicationConfig.adsOnPreviewCount());
                    }
                });

        // Kept out of multiFiller because its input is the server address, not the config.
        NestedViewFiller serverFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvServer)),
                SameTypeExtractor.getSameTypeExtractor());

        // Ignores the config it receives and shows the device UUID; being in multiFiller, it is
        // filled together with the config values.
        NestedViewFiller gidFiller = new NestedViewFiller<>(
                configViewFiller(view(R.id.tvGID)),
                applicationConfig -> BaseAppContext.getDeviceUuid());

        MultiViewFiller multiFiller = new MultiViewFiller<>();
        multiFiller.add(adsOnListFiller);
        multiFiller.add(adsOnPreviewFiller);
        multiFiller.add(adsOnDownloadFiller);
        multiFiller.add(adsOnShareFiller);
        multiFiller.add(adsOnSetFiller);
        multiFiller.add(adsOnPreviewCountFiller);
        multiFiller.add(scrollingFiller);
        multiFiller.add(gidFiller);
        // The supplier lambdas postpone the ServerInstance lookups until the manager asks for the
        // values, instead of taking them during setup.
        manager.addFillers(multiFiller, () -> ServerInstance.getInstance().getApplicationConfig());
        manager.addFillers(serverFiller, () -> ServerInstance.getInstance().getAddress());
        manager.addAction(fillPings());
    }

    /**
     * Builds one numbered block per ServerPing with its address, raw ping, ping plus the server's
     * pingPlus offset, and pingMin; for example, ping 42.0 with pingPlus 8 shows "ping: 42.00" and
     * "ping+: 50.00". An empty list sets empty text.
     */
    private Action fillPings() {
        // The provider is taken here, but the TextView is looked up only when the action runs.
        ViewProvider<TextView> pings = view(R.id.tvPings);
        return () -> {
            List<ServerPing> serverPings = ServerInstance.getInstance().getServerPings();
            StringBuilder stringBuilder = new StringBuilder();
            int id = 1;
            for (ServerPing serverPing : serverPings) {
                double ping = serverPing.getPing();
                double pingPlus = ping + serverPing.getServer().getPingPlus();
                // %d needs an integral getPingMin, or String.format throws
                // IllegalFormatConversionException; the default locale decides the decimal
                // separator in the %.2f fields.
                stringBuilder.append(String.format("%d) %s\n\t\tping: %.2f\n\t\tping+: %.2f\n\t\tping<: %d\n", id, serverPing.getServer().getAddress(), ping, pingPlus, serverPing.getServer().getPingMin()));
                // Adds a blank line between entries on top of the block's own trailing newline.
                stringBuilder.append("\n");
                id++;
            }
            pings.getView().setText(stringBuilder.toString());
        };
    }

    /**
     * Adapts a TextView provider into a String filler, and the view is looked up again on every
     * fill.
     */
    private static ViewFiller<String> configViewFiller(ViewProvider<TextView> view) {
        return str -> view.getView().setText(str);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_admin;
    }
}
