package com.obneno.qsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;

import com.obneno.qsf.bean.ShareBean;
import com.obneno.qsf.util.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void weixinShareSendsWebPageWithThumbnail() throws Exception {
        // The SDK sends only to a com.tencent.mm signed with the certificate it holds.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        File image = new File(activity.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShareUtil.weixinShare("wx-test", "标题", "内容", "https://example.com/a", "1", Uri.fromFile(image).toString());
        SendMessageToWX.Req moments = new SendMessageToWX.Req(shadowOf(activity.getApplication()).getNextStartedActivity().getExtras());
        ShareUtil.weixinShare("wx-test", "标题", "内容", "https://example.com/a", "0", null);
        SendMessageToWX.Req chat = new SendMessageToWX.Req(shadowOf(activity.getApplication()).getNextStartedActivity().getExtras());
        File text = new File(activity.getCacheDir(), "thumb.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes());
        }
        ShareUtil.weixinShare("wx-test", "标题", "内容", "https://example.com/a", "0", Uri.fromFile(text).toString());
        SendMessageToWX.Req noThumb = new SendMessageToWX.Req(shadowOf(activity.getApplication()).getNextStartedActivity().getExtras());

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("https://example.com/a", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        Bitmap thumb = BitmapFactory.decodeByteArray(moments.message.thumbData, 0, moments.message.thumbData.length);
        assertEquals(100, thumb.getWidth());
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("https://example.com/a", ((WXWebpageObject) noThumb.message.mediaObject).webpageUrl);
        assertNull(noThumb.message.thumbData);
    }

    @Test
    public void shareImgsOpensChooserForOneOrSeveralImages() {
        ArrayList<Uri> uris = new ArrayList<>(List.of(Uri.parse("content://media/1"), Uri.parse("content://media/2")));
        ShareUtil.shareImgs(activity, uris, false);
        Intent single = shadowOf(activity).getNextStartedActivity();
        ShareUtil.shareImgs(activity, uris, true);

        assertEquals("分享图片", single.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals(Intent.ACTION_SEND, shared(single).getAction());
        assertEquals(uris.get(0), shared(single).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shared(shadowOf(activity).getNextStartedActivity()).getAction());
    }

    @Test
    public void shareImgsToOneAppKeepsOnlyItsTargetsAndTypesVideo() {
        Robolectric.setupContentProvider(TypeProvider.class, "com.obneno.qsf.test");
        addTarget(Intent.ACTION_SEND, "com.tencent.mm", "com.tencent.mm.Share");
        addTarget(Intent.ACTION_SEND, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");

        ShareUtil.shareImgs(activity, new ArrayList<>(List.of(Uri.parse("content://com.obneno.qsf.test/video/1"))), "wechat");
        Intent video = shadowOf(activity).getNextStartedActivity();
        ShareUtil.shareImgs(activity, new ArrayList<>(List.of(Uri.parse("content://com.obneno.qsf.test/image/1"))), "qq");
        Intent image = shadowOf(activity).getNextStartedActivity();
        ShareUtil.shareImgs(activity, new ArrayList<>(List.of(Uri.parse("file:///sdcard/a.png"))), "wechat");
        Intent file = shadowOf(activity).getNextStartedActivity();

        assertEquals("video/*", shared(video).getType());
        assertEquals("com.tencent.mm", onlyInitialIntent(video).getPackage());
        assertNull(shared(video).getPackage());
        assertEquals("image/*", shared(image).getType());
        assertEquals("com.tencent.mobileqq", onlyInitialIntent(image).getPackage());
        assertEquals("image/*", shared(file).getType());
    }

    @Test
    public void systemShareToQqAddsTitleAndText() {
        addTarget(Intent.ACTION_SEND_MULTIPLE, "com.tencent.mobileqq", "com.tencent.mobileqq.Other");
        addTarget(Intent.ACTION_SEND_MULTIPLE, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        ShareBean bean = new ShareBean();
        bean.setType("1");
        bean.setTitle("标题");
        bean.setContent("内容");
        bean.setUrl("https://example.com/a");

        ShareUtil.systemShare(activity, bean, Uri.parse("content://media/1"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent qq = onlyInitialIntent(chooser);
        assertNull(shared(chooser).getComponent());
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", qq.getComponent().getClassName());
        assertEquals("标题", qq.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("标题内容https://example.com/a", qq.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void testLogsTheShareTargets() {
        addTarget(Intent.ACTION_SEND, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");

        ShareUtil.test(activity);

        assertTrue(ShadowLog.getLogsForTag("resolveInfos").get(0).msg.startsWith(
                "packageName--->com.sina.weibo  name--->com.sina.weibo.composerinde.ComposerDispatchActivity"));
    }

    private static Intent shared(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    private static Intent onlyInitialIntent(Intent chooser) {
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);
        return (Intent) initial[0];
    }

    private void addTarget(String action, String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = name;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    public static class TypeProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return uri.getPath().startsWith("/video") ? "video/mp4" : "image/png"; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
