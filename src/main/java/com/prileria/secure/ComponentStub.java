/*
 * Declares a final subclass of ComponentBase that adds no fields or methods of its own.
 */
package com.prileria.secure;

public final class ComponentStub extends ComponentBase {
}
