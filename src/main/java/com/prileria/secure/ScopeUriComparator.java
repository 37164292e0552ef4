/*
 * Orders Scope objects by the string order of their scope URIs, through one shared INSTANCE; both
 * arguments must be Scope objects, or the casts throw ClassCastException.
 */
package com.prileria.secure;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeUriComparator implements Comparator {
    public static final ScopeUriComparator INSTANCE = new ScopeUriComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Scope scopeOne = (Scope) o1;
        Scope scopeTwo = (Scope) o2;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // String.compareTo is case-sensitive and compares code units, so a URI starting with "B"
        // sorts before one starting with "a".
        return scopeOne.getScopeUri().compareTo(scopeTwo.getScopeUri());
    }
}
