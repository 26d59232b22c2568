package app.device

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Reading the device ID requires the READ_PHONE_STATE permission. Null when the device has no ID or
 * does not give it to this app.
 */
object DeviceId
{
    @JvmStatic
    fun getDeviceId(context: Context): String?
    {
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return try { telephonyManager.getDeviceId() } catch (e: SecurityException) { null }
    }
}
