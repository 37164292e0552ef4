package com.teltevo.prileria.live;

import java.io.Serializable;

// Value of LiveItem's "location"; no member of it is read anywhere.
public class LocationLiveItem implements Serializable {
}
