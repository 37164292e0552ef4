/*
 * Declares indexed access, list access and a count for two collections, fields and options.
 */
package com.prileria.secure;

import java.util.List;

public interface FormFieldSource extends FormBase {
    List<FormField2> getFields();

    FormField2 getField(int index);

    int getFieldCount();

    FormOption getOption(int index);

    int getOptionCount();

    List<FormOption> getOptions();
}
