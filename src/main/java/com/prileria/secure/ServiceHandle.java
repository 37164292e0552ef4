package com.prileria.secure;

/**
 * Type of RouteInfoActivity's serviceHandle field, which nothing reads or writes.
 */
public class ServiceHandle {
}
