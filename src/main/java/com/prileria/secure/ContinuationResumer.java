/*
 * Adapts a failure callback to a coroutine continuation: invoke casts its argument to Throwable
 * and hands it to onFailure, which resumes the stored continuation with a successful unit result.
 */
package com.prileria.secure;

public final class ContinuationResumer extends LambdaBase {
    @NotNullType
    public final Continuation<UnitValue> continuation;


    public ContinuationResumer(@NotNullType Continuation<? super UnitValue> continuation) {
        super();
        this.continuation = (Continuation<UnitValue>) continuation;
    }

    @Override
    public Object invoke(Object p1) {
        // A non-Throwable argument fails this cast with ClassCastException before onFailure runs.
        onFailure((Throwable) p1);
        return UnitValue.INSTANCE;
    }

    @Override
    public void onFailure(@NullableType Throwable exception) {
        Continuation<UnitValue> target = continuation;
        Result.Companion companion = Result.Companion;
        // Resumes with success whatever the exception argument is, including null.
        target.resumeWith(Result.of(UnitValue.INSTANCE));
    }
}
