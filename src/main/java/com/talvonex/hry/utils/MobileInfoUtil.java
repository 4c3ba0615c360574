/*
 * Reads telephony identifiers through TelephonyManager: the device id, the SIM subscriber id, and
 * a multi-line text dump of many SIM and network fields. Each method catches any exception, for
 * example a SecurityException when phone-state permission is not granted. It prints the exception
 * and returns an empty string, so callers never get null.
 */
package com.talvonex.hry.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class MobileInfoUtil
{
    /**
     * SuppressLint only silences the lint check; the permission is still needed at runtime, or the
     * catch below returns an empty string.
     */
    public static final String getIMEI(Context context)
    {
        try
        {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号
            @SuppressLint("MissingPermission")
            String deviceId = telephonyManager.getDeviceId();
            // When no id is available, the null is turned into an empty string.
            if (deviceId == null)
            {
                deviceId = "";
            }
            return deviceId;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Follows the same pattern as getIMEI, but reads the subscriber id of the SIM.
     */
    public static String getIMSI(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            @SuppressLint("MissingPermission")
            String subscriberId = telephonyManager.getSubscriberId();
            if (subscriberId == null)
            {
                subscriberId = "";
            }

            return subscriberId;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneMessage(Context context)
    {
        try
        {
            // Each getter becomes one "name: value" line, and string concatenation writes a null
            // value as the text null, so the result is never null. If any single getter throws,
            // the whole dump is dropped and an empty string is returned.
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //唯一设备ID：
            //GSM手机的 IMEI 和 CDMA手机的 MEID.  Return null if device ID is not available.
            String deviceId = "getSubscriberId: " + telephonyManager.getSubscriberId() + "\n" +
                    "getDeviceId: " + telephonyManager.getDeviceId() + "\n" +
                    "getDeviceSoftwareVersion: " + telephonyManager.getDeviceSoftwareVersion() + "\n" +
                    "getGroupIdLevel1: " + telephonyManager.getGroupIdLevel1() + "\n" +
                    "getImei: " + telephonyManager.getImei() + "\n" +
                    "getMeid: " + telephonyManager.getMeid() + "\n" +
                    "getMmsUAProfUrl: " + telephonyManager.getMmsUAProfUrl() + "\n" +
                    "getLine1Number: " + telephonyManager.getLine1Number() + "\n" +
                    "getMmsUserAgent: " + telephonyManager.getMmsUserAgent() + "\n" +
                    "getNetworkCountryIso: " + telephonyManager.getNetworkCountryIso() + "\n" +
                    "getNetworkOperator: " + telephonyManager.getNetworkOperator() + "\n" +
                    "getNetworkOperatorName: " + telephonyManager.getNetworkOperatorName() + "\n" +
                    "getNetworkSpecifier: " + telephonyManager.getNetworkSpecifier() + "\n" +
                    "getSimCountryIso: " + telephonyManager.getSimCountryIso() + "\n" +
                    "getSimOperator: " + telephonyManager.getSimOperator() + "\n" +
                    "getSimOperatorName: " + telephonyManager.getSimOperatorName() + "\n" +
                    "getSimSerialNumber: " + telephonyManager.getSimSerialNumber() + "\n" +
                    "getVisualVoicemailPackageName: " + telephonyManager.getVisualVoicemailPackageName() + "\n";
            if (deviceId == null)
            {
                deviceId = "";
            }
            return deviceId;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }
}
