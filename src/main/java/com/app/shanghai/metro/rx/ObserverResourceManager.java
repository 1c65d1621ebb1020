package com.app.shanghai.metro.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds running subscriptions so they can all be stopped at once; after dispose it keeps
 * accepting new ones (a timer may be started again).
 */
public class ObserverResourceManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Stops every subscription added so far. */
    public void dispose() {
        disposables.clear();
    }
}
