/*
 * Does all its work synchronously inside onStartCommand and refuses binding. It only compares the
 * last known fixes and never requests location updates.
 */
package com.belvovan.odan.ui.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import event.LocationMsgEvent
import org.greenrobot.eventbus.EventBus

/**
 * Reads the newest last known location of the enabled providers, posts it as a LocationMsgEvent
 * and stops. Nothing is posted when no provider knows a location or the permission is missing.
 */
class AlxLocationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var location: Location? = null
        try {
            for (provider in locationManager.getProviders(true)) {
                val last = locationManager.getLastKnownLocation(provider) ?: continue
                // Keeps the fix with the larger time. For example, a fix with time 2000 replaces
                // one with time 1000, whichever provider reported it.
                if (location == null || last.time > location.time) {
                    location = last
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException ends the loop, but any fix picked before it is still posted.
            e.printStackTrace()
        }
        location?.let { EventBus.getDefault().post(LocationMsgEvent(it.latitude, it.longitude)) }
        // stopSelf with startId stops the service only if no newer start has arrived.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
