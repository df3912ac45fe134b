/*
 * A single shared holder that builds the SplashStartEntity on the first request from the
 * domain_url resource and returns that same object afterwards.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.wondertek.cj_yun.R;

/** App-wide settings; the domain url comes from the string resource domain_url. */
public class AppData {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppData instance = new AppData();
    private SplashStartEntity splashStartEntity;

    public static AppData getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first calls cannot build two entities. context is read only on the
     * first call and ignored after that.
     */
    public synchronized SplashStartEntity getSplashStartEntity(Context context) {
        if (splashStartEntity == null) {
            SplashStartEntity.Domain domain = new SplashStartEntity.Domain();
            domain.setUrl(context.getString(R.string.domain_url));
            SplashStartEntity.Config config = new SplashStartEntity.Config();
            config.setDomain(domain);
            splashStartEntity = new SplashStartEntity();
            splashStartEntity.setConfig(config);
        }
        return splashStartEntity;
    }
}
