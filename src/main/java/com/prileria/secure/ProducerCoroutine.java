/*
 * Coroutine job that produces into a channel. It attaches to the parent job found in its context,
 * sends its failures to the coroutine exception handler, and cancels the channel when it is
 * cancelled.
 */
package com.prileria.secure;

import java.util.concurrent.CancellationException;

public class ProducerCoroutine<E> extends ChannelJob<E> implements ProducerScopeType<E> {
    public ProducerCoroutine(@NonNullType CoroutineContextMap context,
                             @NonNullType ChannelBuffer<E> channel,
                             boolean z) {
        super(context, channel, false, z);
        // The parent is looked up under JobType.KEY in the same context the job runs in.
        initParentJob(context.get(JobType.KEY));
    }

    @Override
    public boolean handleJobException(@NonNullType Throwable th) {
        // The failure goes to the handler taken from the coroutine context, and the method then
        // returns true.
        ExceptionHandlers.handleCoroutineException(getCoroutineContext(), th);
        return true;
    }

    @Override
    public void onCancelling(@NullableType Throwable th) {
        ReceiveEnd channel = getChannel();
        CancellationException cancellationException = null;
        // A null cause cancels the channel with null, and a CancellationException is passed on as
        // it is. Any other throwable, such as an IOException, is wrapped in a
        // CancellationException whose message is this class's simple name plus " was cancelled",
        // with the original as its cause.
        if (th != null) {
            if (th instanceof CancellationException) {
                cancellationException = (CancellationException) th;
            }
            if (cancellationException == null) {
                cancellationException = CancellationExceptions.create(Preconditions2.concat(DebugStrings.classSimpleName(this), " was cancelled"), th);
            }
        }
        channel.cancel(cancellationException);
    }
}
