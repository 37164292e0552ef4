/*
 * Declares an empty class with no fields or methods.
 */
package com.teltevo.prileria.models.integrateticketing;

public class InitiateObject {
}
