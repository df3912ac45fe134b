/*
 * Handles JPush callbacks; only a tapped notification does real work, and the other overrides just
 * call super. The notification extras JSON is parsed into a PushNotificationEntity, given the
 * notification text, and wrapped in an intent whose action is the package name. A background
 * thread then posts the entity as a one-item NewsItemEntity and inspects the running tasks. It
 * then opens the news detail, brings the app's existing task forward, or starts the launcher
 * activity after storing the entity JSON under "pushnotification".
 */
package com.drabetro.cloud.service.drabetro;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.common.event.NewsEventPoster;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class  PushMessageService extends JPushMessageService {

	/**
	 * Delegates to the default JPush handling, as do the other result and message callbacks.
	 */
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage message) {
		super.onAliasOperatorResult(context, message);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage message) {
		super.onCheckTagOperatorResult(context, message);
	}

	@Override
	public void onMessage(Context context, CustomMessage message) {
		super.onMessage(context, message);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
		super.onMobileNumberOperatorResult(context, message);
	}
	
	@Override
	public void onNotifyMessageOpened(Context context,
									  NotificationMessage message) {
		String extras = message.notificationExtras;
		String content = message.notificationContent;
        try {
        	// Any exception from parsing or the steps below is caught and only printed; a null
        	// entity or null content ends the handling without any action.
        	PushNotificationEntity pushNotificationEntity = FastJsonTools.createJsonBean(extras, PushNotificationEntity.class);
        	if (null != pushNotificationEntity) {
        		if(content!=null){
        		pushNotificationEntity.setContent(content);
        		// The package name is used as the action, and handlePushNotification checks for it
        		// before navigating.
        		Intent intent = new Intent(context.getPackageName());
				intent.putExtra("pushnotification",pushNotificationEntity);
        		handlePushNotification(context, intent);
        		}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 处理收到的推送消息然后跳转到相应的页面
	private void handlePushNotification(final Context context,
			final Intent intent) {
		// All lookups and activity starts run off the caller's thread; every intent started here
		// carries FLAG_ACTIVITY_NEW_TASK, as starting from a non-activity context requires.
		new Thread() {
			@Override
			public void run() {
				PushNotificationEntity entity = (PushNotificationEntity) intent
						.getSerializableExtra("pushnotification");
				String contentid = "";
				if (entity != null) {
					if (entity.getContentid() != null) {
						contentid = entity.getContentid();
					}
				}
				// model stays 0 without an entity, which rules out the detail-page branches below.
				int model = 0;
				if (entity != null) {
					model = entity.getModelid();
				}
				Bundle bundle = new Bundle();
				List<NewItem> mList = new ArrayList<NewItem>();
				mList.add(entity);
				NewsItemEntity mNewsItemEntity = new NewsItemEntity();
				mNewsItemEntity.setPosition(0);
				mNewsItemEntity.setLists(mList);
				// The event is posted before any navigation decision, whichever branch runs.
				NewsEventPoster.getInstance().post(mNewsItemEntity);
				// True for every intent built in onNotifyMessageOpened. Inside, items with a
				// content id and a nonzero app id may open a detail page, while the else branch
				// only brings the app forward.
				if (intent.getAction().equals(context.getPackageName())) {
					// 检测应用是否是前台进程（前台进程表明应用是在运行的）
					if (!StringUtils.isEmpty(entity.getContentid())
							&& entity.getAppid() != 0) {
						if (AppUtil.getRunningProcess(context)) {
							// At most 20 tasks are fetched, most recent first.
							List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context
									.getSystemService(Context.ACTIVITY_SERVICE))
									.getRunningTasks(20);
							if (list == null || list.size() <= 0
									|| !(context.getPackageName().equals(list.get(0).topActivity.getPackageName()))) {
								// 如果应用是在后台运行的　获取运行的任务栈列表比对包名
								String clsName = "";
								boolean isHavaTask = false;
								for (int i = 0, len = list.size(); i < len; i++) {
									// 如果此任务栈的栈顶活动的包名和应用跟活动的包名相同就说明任务存在
									if (context.getPackageName().equals(
											list.get(i).topActivity
													.getPackageName())) {
										isHavaTask = true;
										clsName = list.get(i).topActivity
												.getClassName();// 获得栈顶活动的类名
										break;
									}
								}
								if (isHavaTask) { // 如果任务存在的话
									// With a model id and a content id, the detail page opens in
									// the found task.
									if (model != 0
											&& !StringUtils.isEmpty(contentid)) {
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										ActivityUtils.startNewsDetailActivity(
												context, intent, bundle, entity,
												false);
									} else {
										try {
											// Reuses the notification intent to bring the found
											// activity class back to front; an unknown class name
											// is printed and nothing starts.
											intent.setAction("android.intent.action.MAIN");
											intent.addCategory("android.intent.category.LAUNCHER");
											intent.setComponent(new ComponentName(
													context, Class.forName(clsName)));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
													| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											context.startActivity(intent);
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
										}
									}

								} else {
									// None of the fetched tasks belongs to the app, so the
									// launcher activity starts; when the push names a model and
									// content, the entity is first saved as JSON under
									// "pushnotification" through XmlUtils.
									Intent action = context
											.getPackageManager()
											.getLaunchIntentForPackage(
													context.getPackageName());
									action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (model != 0
											&& !StringUtils.isEmpty(contentid)) {
										try {
											XmlUtils xmlUtils = XmlUtils
													.getInstance(context);
											String fastSaveBean = FastJsonTools
													.createJsonString(entity);
											xmlUtils.saveKey(
													"pushnotification",
													fastSaveBean);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									context.startActivity(action);
								}
							} else {
								// Reached when the app's activity is on top of the first task: the
								// detail page opens directly, tagged with the notification page
								// source, and without a model or content id nothing starts.
								if (model != 0
										&& !StringUtils.isEmpty(contentid)) {
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									entity.setPageSource(context
											.getString(R.string.notification));
									ActivityUtils.startNewsDetailActivity(context,
											intent, bundle, entity, false);
								}
							}

						} else {
							// Process not running: same launch-and-save path as when no task is
							// found.
							Intent action = context.getPackageManager()
									.getLaunchIntentForPackage(
											context.getPackageName());
							action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (model != 0
									&& !StringUtils.isEmpty(contentid)) {
								try {
									XmlUtils xmlUtils = XmlUtils
											.getInstance(context);
									String fastSaveBean = FastJsonTools
											.createJsonString(entity);
									xmlUtils.saveKey("pushnotification",
											fastSaveBean);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							context.startActivity(action);
						}

					} else {
						// Without a usable content id or app id, the app is only brought forward;
						// if it is already on top, nothing starts.
						if (AppUtil.getRunningProcess(context)) {
							List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context
									.getSystemService(Context.ACTIVITY_SERVICE))
									.getRunningTasks(20);
							if (list == null || list.size() <= 0
									|| !(context.getPackageName().equals(list.get(0).topActivity.getPackageName()))) {
								String clsName = "";
								boolean isHavaTask = false;
								for (int i = 0, len = list.size(); i < len; i++) {
									if (context.getPackageName().equals(
											list.get(i).topActivity
													.getPackageName())) {
										isHavaTask = true;
										clsName = list.get(i).topActivity
												.getClassName();// 获得栈顶活动的类名
										break;
									}
								}
								if (isHavaTask) { // 如果任务存在的话
									try {
										intent.setAction("android.intent.action.MAIN");
										intent.addCategory("android.intent.category.LAUNCHER");
										intent.setComponent(new ComponentName(
												context, Class.forName(clsName)));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
												| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										context.startActivity(intent);
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								} else {
									Intent action = context
											.getPackageManager()
											.getLaunchIntentForPackage(
													context.getPackageName());
									action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(action);
								}

							}
						} else {
							Intent action = context.getPackageManager()
									.getLaunchIntentForPackage(
											context.getPackageName());
							action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(action);
						}
					}
				}

			}
		}.start();

	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage message) {
		super.onTagOperatorResult(context, message);
	}
}
