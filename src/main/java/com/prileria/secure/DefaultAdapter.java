/*
 * Final subclass of AdapterBase that declares no members of its own.
 */
package com.prileria.secure;

public final class DefaultAdapter  extends AdapterBase {
}
