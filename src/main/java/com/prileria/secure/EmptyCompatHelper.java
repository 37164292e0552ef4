/*
 * A concrete CompatHelperBase subclass that adds no members of its own.
 */
package com.prileria.secure;

public final class EmptyCompatHelper extends CompatHelperBase {

}
