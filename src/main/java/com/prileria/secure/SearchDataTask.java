/*
 * Runnable that, when run, reads the search's data and hands it with the held fragment to
 * EvMapFragment.saveSearchResults.
 */
package com.prileria.secure;

import com.teltevo.prileria.ev.EVSearch;

public class SearchDataTask implements Runnable {
    public final EvMapFragment fragment;
    public final EVSearch search;

    public SearchDataTask(final EvMapFragment fragment, final EVSearch search) {
        this.fragment = fragment;
        this.search = search;

    }

    @Override
    public void run() {

        EvMapFragment.saveSearchResults(fragment, search.getData());
    }
}
