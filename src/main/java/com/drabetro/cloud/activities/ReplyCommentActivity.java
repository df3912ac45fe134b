/*
 * Posts one comment on a content item and closes with RESULT_OK once the server accepts it.
 * initData takes the content id, app id and site id from the intent. The send button is the only
 * view with a click listener, and it triggers onClick, which checks the text, disables the button
 * and sends the request. On success a counter in XmlUtils, kept per member and per content item,
 * goes up by one before the screen finishes.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.CommentItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

//写评论
public class ReplyCommentActivity extends BaseActivity {
    private String contentId;
    private int appId;
    private String siteId;
    private EditText editText;
    private View sendView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentId = getIntent().getStringExtra("content_id");
        // app_id defaults to 0 when the extra is missing.
        appId = getIntent().getIntExtra("app_id", 0);
        siteId = getIntent().getStringExtra("share_site_id");
    }

    @Override
    protected void initView() {
        editText = findView(R.id.reply_edit);
        sendView = findView(R.id.reply_send);
        sendView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        // Disabled while the request runs, so repeated taps cannot post the comment twice. Only
        // the failure path turns it back on, because success finishes the screen.
        sendView.setEnabled(false);
        String memberId = AccountUtils.getMemberId(this);
        CTMediaCloudRequest.getInstance().requestPublishComment(contentId, appId, siteId, memberId, content, CommentItem.class, new CmsSubscriber<CommentItem>(this) {
            @Override
            public void onSuccess(CommentItem item) {
                // The TikTok screen adds this local count to the server's comment count.
                String key = "comment" + memberId + contentId;
                XmlUtils xmlUtils = XmlUtils.getInstance(activity);
                // Example: with no stored value the key reads 0 and 1 is saved; a second comment
                // on the same item saves 2.
                xmlUtils.saveKey(key, xmlUtils.getKeyIntValue(key, 0) + 1);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error) {
                sendView.setEnabled(true);
                showToast(error);
            }
        });
    }
}
