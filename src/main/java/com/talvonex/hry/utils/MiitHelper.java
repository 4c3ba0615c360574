/*
 * getDeviceIds starts the device id SDK with this object as its listener. The SDK then calls
 * OnSupport, which passes the supplier's OAID to the updater given at construction.
 */
package com.talvonex.hry.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device id SDK for the OAID and hands it to the updater.
 */
public class MiitHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no supplier or no updater nothing is reported, so in that case the updater is never
        // called.
        if (supplier == null || appIdsUpdater == null) {
            return;
        }
        appIdsUpdater.OnIdsAvalid(supplier.getOAID());
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
