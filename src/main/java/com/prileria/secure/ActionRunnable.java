/*
 * Runs one sign-in step: asks the presenter to prepare a request from the stored request and
 * scheduler, then submits that prepared result back to the presenter with the same scheduler.
 */
package com.prileria.secure;

public final class ActionRunnable implements Runnable {
    public final SignInPresenter presenter;
    public final SignInRequest request;
    public final SignInScheduler scheduler;

    public ActionRunnable(SignInPresenter signInPresenter, SignInRequest signInRequest, SignInScheduler signInScheduler) {
        this.presenter = signInPresenter;
        this.request = signInRequest;
        this.scheduler = signInScheduler;
    }

    @Override
    public final void run() {
        this.presenter.submitRequest(this.presenter.prepareRequest(this.request, this.scheduler), this.scheduler);
    }
}
