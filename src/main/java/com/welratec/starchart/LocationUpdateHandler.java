/*
 * Callbacks LocationDelegate invokes on each registered handler for search start, stop, location
 * and status changes.
 */
package com.welratec.starchart;

import android.location.Location;

public interface LocationUpdateHandler {

    public void onStartFindingLocation();

    public void onStopFindingLocation();

    public void onLocationChanged(Location loc);

    public void onStatusChange();

}
