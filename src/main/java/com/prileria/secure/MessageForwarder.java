package com.prileria.secure;

public final class MessageForwarder extends wc7 {

    public final i32.x callback;


    /**
     * The map argument is not stored; only the callback is kept here.
     */
    public MessageForwarder(final i32 map, final i32.x callback){
        this.callback = callback;
    }

    // Wraps the incoming delegate and hands it to the listener
    @Override
    public final void r3(final MapDelegate mapDelegate) {
        callback.a(new tb4(mapDelegate));
    }
}
