/*
 * Handles a broadcast carrying a BaseEntity under the extra key "RemoteLoginBroadcastReceiver".
 * Code 401 clears the stored account and posts the entity and a ClearLoginInfoEntity on the
 * default EventBus; any other code, or a missing extra, is ignored.
 */
package com.drabetro.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.ClearLoginInfoEntity;
import com.drabetro.ctmediacloud.entity.BaseEntity;

import de.greenrobot.event.EventBus;

public class RemoteLoginBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseEntity baseEntity = (BaseEntity) intent.getSerializableExtra("RemoteLoginBroadcastReceiver");
        if(baseEntity != null){
            if(baseEntity.getCode() == 401){//强制踢下线
                // The account is cleared before the events are posted, so subscribers already see
                // the logged-out state.
                AccountUtils.clearAccount(context);
                EventBus.getDefault().post(baseEntity);
                EventBus.getDefault().post(new ClearLoginInfoEntity());
            }
        }
    }
}
