/*
 * A read-only view of a schedule's configuration that extends FormBase, exposing its identifier,
 * delegate, state and numeric bounds through getters.
 */
package com.prileria.secure;

public interface ScheduleConfig extends FormBase {

    boolean isVisible();

    int getMaxCount();

    boolean isActive();

    int getMinCount();

    VersionedId getSchedule();

    ScheduleDelegate getDelegate();

    ScheduleModel.State getState();

    int getPriority();

    int getRetryCount();

    int getIndex();

    int getOffset();

    int getLimit();

}
