package com.prileria.secure;

public final class NoOpCallback implements Callback {
}
