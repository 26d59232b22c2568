package app.device

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Reading the device ID requires the READ_PHONE_STATE permission.
 */
object DeviceId
{
    @JvmStatic
    fun getDeviceId2(context: Context): String
    {
        val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val deviceId = telephonyManager.getDeviceId()
        return deviceId
    }
}
