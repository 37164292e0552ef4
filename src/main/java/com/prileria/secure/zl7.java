/*
 * Final class implementing yq7 with an empty body, so it declares no members of its own.
 */
package com.prileria.secure;

public final class zl7 implements yq7{}
