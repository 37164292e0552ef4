/*
 * A repeatable annotation on types that names a table and a column; several uses on one type are
 * gathered into TableColumns, and both annotations stay in class files but cannot be read by
 * reflection at runtime.
 */
package com.prileria.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(
        TableColumn.TableColumns.class
)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TableColumn {

    String columnName();

    String tableName();

    /** Annotations container. */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.CLASS)
    @interface TableColumns {
        public TableColumn[] value();
    }
}
