/*
 * Builds share requests. weixinShare sends a web-page message through the WeChat SDK, with an
 * optional thumbnail that is downloaded from a URL and packed into PNG bytes by bmpToByteArray.
 * The other methods wrap content URIs in ACTION_SEND or ACTION_SEND_MULTIPLE intents and open the
 * system chooser. The shareImgs overload that takes a type, and systemShare, ask PackageManager
 * which activities accept the intent, keep the ones the caller's type selects, and offer them as
 * LabeledIntents through EXTRA_INITIAL_INTENTS. Inside those loops the context is cast to
 * Activity, so it must be one whenever any activity matches.
 */
package com.obneno.qsf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obneno.qsf.App;
import com.obneno.qsf.Constants;
import com.obneno.qsf.bean.ShareBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareUtil {

    /**
     * Sends a web-page card to the timeline when shareTarget is "1" and to a chat for any other
     * value. shareTarget must not be null, since equals is called on it. The app id in Constants
     * is overwritten on each call, before registerToWX runs.
     */
    public static void weixinShare(String wxAppId, String wxShareTitle, String wxShareContent, String wxShareLink, String shareTarget, String wxShareImgUrl) {
        Constants.WEIXIN_APP_ID = wxAppId;
        App.getInstance().registerToWX();
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写网页的url
        webpage.webpageUrl = wxShareLink;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 填写网页标题、描述、位图
        msg.title = wxShareTitle;
        msg.description = wxShareContent;

        // A null or empty image URL skips the thumbnail, and the message still goes out without
        // thumbData.
        if (!TextUtils.isEmpty(wxShareImgUrl)) {
            try {
                URL url = new URL(wxShareImgUrl);

                // The download runs on the calling thread, and try-with-resources closes the
                // stream. An IOException is printed and the share continues without a thumbnail,
                // which also happens when decodeStream returns null.
                try (InputStream in = url.openStream()) {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    if (bmp != null) {
                        // Scales to exactly 100x100, so a 400x200 image is squashed, not cropped.
                        // bmpToByteArray recycles this scaled copy after encoding it.
                        Bitmap result = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                        msg.thumbData = bmpToByteArray(result, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webPage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (shareTarget.equals("1")) {//"分享到朋友圈";
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {//"分享给朋友";
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // 调用api接口，发送数据到微信
        App.mWxApi.sendReq(req);
    }

    //混合分享
    public static void shareImgs(Context context, ArrayList<Uri> uris, boolean multiple) {
        // Opens the chooser for image URIs with no target filtering. When multiple is false only
        // uris.get(0) is sent, so the list must hold at least one entry.
        Intent share_intent = new Intent();
        if (multiple) {
            share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);//"android.intent.action.SEND_MULTIPLE"多张图片
            share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);//传入文件的Uri
        } else {
            share_intent.setAction(Intent.ACTION_SEND);// "android.intent.action.SEND"一张图片
            share_intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));//传入文件的Uri
        }
        share_intent.setType("image/*");//设置类型
        context.startActivity(Intent.createChooser(share_intent, "分享图片"));
    }

    public static void shareImgs(Context context, ArrayList<Uri> uris, String type) {
        Intent sharingIntent = new Intent();
        if (uris.size() > 1) {
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            sharingIntent.setType("image/*");
        } else {
            Uri uri = uris.get(0);
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            String mimeType = context.getContentResolver().getType(uri);
            if (mimeType != null && (mimeType.contains("video") || mimeType.contains("audio"))) {
                sharingIntent.setType("video/*");
            } else {
                sharingIntent.setType("image/*");
            }
        }

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<LabeledIntent> intentList = new ArrayList<>();
        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;

                PackageManager pm = ((Activity) context).getApplication().getPackageManager();
                // The three named types skip, via continue, any activity outside their package. A
                // type that matches no case falls out of the switch, so every resolved activity is
                // kept.
                switch (type) {
                    case "wechat":
                        if (!TextUtils.equals(activityInfo.packageName, "com.tencent.mm")) {
                            continue;
                        }
                        break;
                    case "qq":
                        if (!TextUtils.equals(activityInfo.packageName, "com.tencent.mobileqq")) {
                            continue;
                        }
                        break;
                    case "weibo":
                        if (!TextUtils.equals(activityInfo.packageName, "com.sina.weibo")) {
                            continue;
                        }
                        break;
                }
                LabeledIntent labeledIntent = new LabeledIntent(sharingIntent, activityInfo.packageName, info.loadLabel(pm), info.icon);
                labeledIntent.setPackage(activityInfo.packageName);

                intentList.add(labeledIntent);
            }
        }
        // The chooser still resolves the unfiltered sharingIntent itself, and
        // EXTRA_INITIAL_INTENTS adds the filtered entries at the front of its list. An empty array
        // adds none.
        Intent chooser = Intent.createChooser(sharingIntent, "分享图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        context.startActivity(chooser);
    }

    public static void test(Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;

                PackageManager pm = ((Activity) context).getApplication().getPackageManager();
                String label = "packageName--->" + activityInfo.packageName + "  name--->" + activityInfo.name + " label--->" + activityInfo.applicationInfo.loadLabel(pm).toString() + " activity label--->" + activityInfo.loadLabel(pm).toString() + " intent-filter label--->" + info.loadLabel(pm).toString();
                Log.d("resolveInfos", label);
            }
        }
    }

    private static String buildTransaction(final String type) {
        // Appends the current milliseconds to type, so "webPage" becomes "webPage" followed by the
        // clock value. A null type gives the bare number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes bmp as PNG, a lossless format, so the quality value 100 has no effect. Recycling
     * happens only after compress, so when needRecycle is true the caller must not touch bmp
     * afterwards.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void systemShare(Context context, ShareBean shareBean, Uri uri) {
        Intent sharingIntent = new Intent();

        sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        if (uri != null) {
            // A single URI still goes in a one-element list, because ACTION_SEND_MULTIPLE reads
            // EXTRA_STREAM as an ArrayList.
            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Collections.singleton(uri)));

        }
        sharingIntent.setType("image/*");


        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<LabeledIntent> intentList = new ArrayList<>();
        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                ActivityInfo activityInfo = info.activityInfo;

                PackageManager pm = ((Activity) context).getApplication().getPackageManager();

                switch (shareBean.getType()) {
                    case "0": {//微信分享装配
                        if (!TextUtils.equals(activityInfo.packageName, "com.tencent.mm")) {
                            continue;
                        }
                    }
                    break;
                    case "1": {//QQ分享装配
                        if (!TextUtils.equals(activityInfo.packageName, "com.tencent.mobileqq")
                                || !TextUtils.equals(activityInfo.name, "com.tencent.mobileqq.activity.JumpActivity")) {
                            continue;
                        }
                        // These extras go on the shared sharingIntent, so they also reach the
                        // chooser's own intent and every entry built after this point. The text
                        // joins title, content and url with no separator, so "T", "C" and "U" give
                        // "TCU".
                        sharingIntent.putExtra(Intent.EXTRA_TITLE, shareBean.getTitle());
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s%s%s", shareBean.getTitle(), shareBean.getContent(), shareBean.getUrl()));
                    }
                    break;
                    case "2": {//微博分享装配
                        if (!TextUtils.equals(activityInfo.packageName, "com.sina.weibo")
                                || !TextUtils.equals(activityInfo.name, "com.sina.weibo.composerinde.ComposerDispatchActivity")) {
                            continue;
                        }
                        // Here the order is content, url, title, so the same values give "CUT".
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s%s%s", shareBean.getContent(), shareBean.getUrl(), shareBean.getTitle()));
                    }
                    break;
                }

                LabeledIntent labeledIntent = new LabeledIntent(sharingIntent, activityInfo.packageName, info.loadLabel(pm), info.icon);
                labeledIntent.setPackage(activityInfo.packageName);
                // setClassName pins each entry to the exact activity that resolved, so cases "1"
                // and "2" open only the activity they checked.
                labeledIntent.setClassName(activityInfo.packageName, activityInfo.name);

                intentList.add(labeledIntent);
            }
        }
        Intent chooser = Intent.createChooser(sharingIntent, "分享图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        context.startActivity(chooser);
    }
}
