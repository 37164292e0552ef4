package com.prileria.secure;

import com.teltevo.prileria.data.AllRoutes;

import java.util.List;

/**
 * Results of the RoutesLoader tasks: routes loaded, inserted, deleted.
 */
public interface RoutesListener {
    void onRoutesList(boolean success, List<AllRoutes> routes);

    void saveRouteVersion(boolean inserted);

    void onRoutesRequested(boolean deleted);
}
