/*
 * Builds a plain-text send intent and shows the system chooser, so the user picks the app to share
 * with.
 */
package base.app.common.helper;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.entities.NewsDetailEntity;

public class ShareHelper {
    /** Offers the title and share url to any app that takes shared text. */
    public static void share(Activity activity, NewsDetailEntity entity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
        // The text holds the title, a space and the share url, so apps that ignore the subject
        // still get both.
        intent.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + " " + entity.getShare_url());
        activity.startActivity(Intent.createChooser(intent, entity.getTitle()));
    }
}
