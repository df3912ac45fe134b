/*
 * Builds the home screen from a list of components fetched once in onCreate, and opens a pending
 * push item if one was saved. onCreate inflates the layout, sends the request for the home list
 * and then, without waiting for it, checks the stored push payload. The subscriber passes the
 * response to showComponents, which fills componentLayout with one view per component.
 * componentLayout is the shared state, so it must be found before the request is sent.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.IndividuationEntity;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.entities.TopEntity;
import com.drabetro.cloud.views.ShortVideoComponentView;
import com.drabetro.cloud.views.TopComponentView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The home screen: one component view per home component of the CMS.
 */
public class MainActivity extends Activity {
    /**
     * Container for the component views; showComponents clears it and fills it again.
     */
    private LinearLayout componentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        componentLayout = findViewById(R.id.ll_components);
        // The individuation list that holds the home components is a setting.
        int homeListId = Integer.getInteger("cms.home.listid", 100);
        // Asks for page 1, with 20 items, of list homeListId, together with the member id and the
        // areas from LocationUtils. Integer.getInteger reads a JVM system property and falls back
        // to 100 when the property is absent or not a number.
        CTMediaCloudRequest.getInstance().requestNewsMoreListData(homeListId, 1, 20, null, null, null,
                AccountUtils.getMemberId(this), LocationUtils.getInstance().getAreas(), IndividuationEntity.class,
                new CmsSubscriber<IndividuationEntity>(this) {
                    @Override
                    public void onSuccess(IndividuationEntity entity) {
                        showComponents(entity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the layout keeps whatever it already held, and msg is shown
                        // as a toast.
                        ToastUtils.show(MainActivity.this, msg);
                    }
                });
        // A push opened while the app had no task was saved for the launcher by PushMessageService.
        XmlUtils xmlUtils = XmlUtils.getInstance(this);
        String push = xmlUtils.getKeyStringValue("pushnotification", "");
        if (!TextUtils.isEmpty(push)) {
            // The key is cleared before the detail opens, so the same push is not opened again on
            // the next launch.
            xmlUtils.saveKey("pushnotification", "");
            // No source view exists for this item, so the transition is turned off. The parsed
            // PushNotificationEntity is a NewItem, so it goes in as the item.
            ActivityUtils.startNewsDetailActivity(this, new Intent(), new Bundle(),
                    FastJsonTools.createJsonBean(push, PushNotificationEntity.class), false);
        }
    }

    private void showComponents(IndividuationEntity entity) {
        // Cleared first so that a second response replaces the components instead of adding to
        // them; a null entity or a null list leaves the screen empty.
        componentLayout.removeAllViews();
        if (entity == null || entity.getLists() == null) {
            return;
        }
        for (IndividuationListEntity component : entity.getLists()) {
            // A short-video component is bound as a whole. Any other component is turned into a
            // TopEntity that carries only its icon url and items, so its title and other fields
            // are not passed on.
            if (ShortVideoComponentView.isShortVideo(component)) {
                ShortVideoComponentView view = new ShortVideoComponentView(this);
                view.bindData(component);
                componentLayout.addView(view);
            } else {
                TopEntity top = new TopEntity();
                top.setIcon(component.getIcon_url());
                top.setList(component.getLists());
                TopComponentView view = new TopComponentView(this);
                view.bindData(top);
                componentLayout.addView(view);
            }
        }
    }
}
