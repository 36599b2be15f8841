// Stand-in for the maker's library pl.wppiotrek.network (not served by any registry): written from the app's callers.
package pl.wppiotrek.network.dagger;

import pl.wppiotrek.network.retrofit.RetrofitBuilder;

public interface NetworkComponent {

    RetrofitBuilder getRetrofitBuilder();
}
