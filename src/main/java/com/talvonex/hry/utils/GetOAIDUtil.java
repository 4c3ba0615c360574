/*
 * Reads the device OAID through the MIIT identifier SDK on Android 10 (Q) and later. It returns an
 * empty string on older versions or when any step throws.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.orhanobut.logger.Logger;

public class GetOAIDUtil
{
    public static final String getOAID(Context context)
    {

        // The one-element array lets the anonymous callback store the value. The method returns
        // whatever the callback has stored by the time getDeviceIds returns, or the empty string
        // otherwise.
        final String[] myOaid = {""};
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                // The SDK library entry is initialised before the helper is created and queried.
                JLibrary.InitEntry(context);
                MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater()
                {
                    @Override
                    public void OnIdsAvalid(String oaid)
                    {
                        //表示获取到了oaid
                        Logger.wtf("oaid: " + oaid);
                        myOaid[0] = oaid;
                    }
                });
                Log.i("json", "oaid = 获取OAID");
                miitHelper.getDeviceIds(context);
            }
        } catch (Exception e)
        {
            myOaid[0] = "";
            Logger.wtf(TryCatchExceptionString.getException(e));
            e.printStackTrace();
        }
        return myOaid[0];
    }
}
