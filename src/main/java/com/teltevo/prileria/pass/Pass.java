/*
 * Reply with an is_valid_bus flag and a nested dailyPassForm object; a missing flag reads as false
 * and a missing form as null.
 */
package com.teltevo.prileria.pass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pass {
    @SerializedName("is_valid_bus")
    @Expose
    private boolean is_valid_bus;
    @SerializedName("dailyPassForm")
    @Expose
    private DailyPassForm dailyPassForm;

    public boolean getIs_valid_bus() {
        return is_valid_bus;
    }

    /**
     * Lets a caller overwrite the parsed flag after parsing.
     */
    public void setIs_valid_bus(boolean is_valid_bus) {
        this.is_valid_bus = is_valid_bus;
    }

    public DailyPassForm getDailyPassForm() {
        return dailyPassForm;
    }
}
