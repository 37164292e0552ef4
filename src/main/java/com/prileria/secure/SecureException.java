package com.prileria.secure;

/**
 * A checked exception type that adds nothing beyond what Exception already provides.
 */
public class SecureException extends Exception{

}
