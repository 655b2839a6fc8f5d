/*
 * Shares content to WeChat through the Tencent open SDK. Subclasses choose the destination scene
 * and the platform code reported to listeners. init() creates the shared IWXAPI and registers the
 * app when WeChat is installed. share() then selects a builder by content type. Each builder
 * assembles the message and thumbnail on a worker thread and posts sendReq to the main looper, and
 * a false return is reported as an error to both listeners. release() clears the activity and
 * listener and detaches the API.
 */
package com.belrario.mobile.share.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public abstract class WxBaseHandler extends BaseHandler {

    /**
     * Created in init(). share() uses it without a null check, so init() must run first. release()
     * tolerates null.
     */
    private IWXAPI mWxApi;
    /**
     * Used as the byte limit for encoded thumbnails and as the target size in
     * WeChatBitmapToByteArray.
     */
    private static final int THUMB_MAX_SIZE = 1024 * 32;//缩略图大小上限32KB
    /**
     * Passed as both the width and height bound when decoding a local file and when computing the
     * thumbnail scale.
     */
    private static final int THUMB_RESOLUTION_SIZE = 150;//像素尺寸

    public WxBaseHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void init() {
        mWxApi = WXAPIFactory.createWXAPI(mContext, Share.getConfiguration().getWeixinAppId(), true);
        // Registration happens only when WeChat is installed, and share() checks installation
        // again before sending.
        if (mWxApi.isWXAppInstalled()) {
            mWxApi.registerApp(Share.getConfiguration().getWeixinAppId());
        }
    }

    @Override
    public void release() {
        mActivity = null;
        mOnResultListener = null;
        if (mWxApi != null) {
            mWxApi.detach();
        }
    }

    @Override
    public void share() {
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "尚未安装微信或当前微信版本不支持分享", Toast.LENGTH_SHORT).show();
            mOnResultListener.onError("尚未安装微信或当前微信版本不支持分享");
        } else {
            // Content type codes: 0 webpage, 1 image, 2 text, 3 video, 4 music. Any other value
            // sends nothing and notifies no listener.
            switch (mShareInfo.getContentType()) {
                case 1:
                    shareImage();
                    break;
                case 4:
                    shareMusic();
                    break;
                case 2:
                    shareText();
                    break;
                case 3:
                    shareVideo();
                    break;
                case 0:
                    shareWeb();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a webpage card for the target URL with the title, getSummaryInfo() as the description
     * and a thumbnail from getBitmap().
     */
    private void shareWeb() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareInfo.getTargetUrl();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mShareInfo.getTitle();
                msg.description = getSummaryInfo();
                Bitmap bitmap = getBitmap();
                msg.thumbData = getThumbImage(bitmap);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = setSceneType();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = mWxApi.sendReq(req);
                        // A false return from sendReq is the only failure reported here. The null
                        // check covers release() clearing the listener before the posted runnable
                        // runs. The global listener gets the subclass's setType() code.
                        if (!result && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow as shareWeb, but with a video object for the target URL and the plain summary as
     * the description.
     */
    private void shareVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = mShareInfo.getTargetUrl();

                final WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = mShareInfo.getTitle();
                msg.description = mShareInfo.getSummary();
                Bitmap bitmap = getBitmap();
                msg.thumbData = getThumbImage(bitmap);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = setSceneType();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = mWxApi.sendReq(req);
                        if (!result && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow with a music object, which is set on an empty message rather than passed to the
     * constructor.
     */
    private void shareMusic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMusicObject musicObject = new WXMusicObject();
                musicObject.musicUrl = mShareInfo.getTargetUrl();

                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = musicObject;
                msg.title = mShareInfo.getTitle();
                msg.description = mShareInfo.getSummary();
                Bitmap bitmap = getBitmap();
                msg.thumbData = getThumbImage(bitmap);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("music");
                req.message = msg;
                req.scene = setSceneType();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = mWxApi.sendReq(req);
                        if (!result && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends no thumbnail or title. The summary serves as both the text and the description, so no
     * bitmap work is done.
     */
    private void shareText() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXTextObject textObject = new WXTextObject();
                textObject.text = mShareInfo.getSummary();
                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObject;
                msg.description = mShareInfo.getSummary();
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = setSceneType();

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean result = mWxApi.sendReq(req);
                        if (!result && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only a local image path is handled. With none set, the thread ends without sending or
     * notifying any listener.
     */
    private void shareImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
                    bitmap = BitmapFactory.decodeFile(mShareInfo.getLocalImageUrl());
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    Bitmap thumbBmp = null; //生成缩略图
                    try {
                        // The request is built and sent only when this returns a bitmap. An
                        // exception, such as from a null decode, leaves thumbBmp null, and nothing
                        // is sent.
                        thumbBmp = WeChatBitmapToByteArray(bitmap, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (thumbBmp != null) {
                        bitmap.recycle();

                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = setSceneType();

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean result = mWxApi.sendReq(req);
                                if (!result && mOnResultListener != null) {
                                    Share.getInstance().getOnShareListener().onError(setType(), "");
                                    mOnResultListener.onError("发送失败");
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Source order: a local path decoded with a 150x150 bound, then the image URL, then the
     * resource id. It returns null when the resource is 0, and getThumbImage turns that null into
     * an empty array.
     */
    private Bitmap getBitmap() {
        return TextUtils.isEmpty(mShareInfo.getLocalImageUrl()) ? (TextUtils.isEmpty(mShareInfo.getImageUrl()) ? (mShareInfo.getResource() == 0 ? null : BitmapFactory.decodeResource(mContext.getResources(), mShareInfo.getResource())) : BitmapUtil.decodeUrl(mShareInfo.getImageUrl())) : BitmapUtil.decodeFile(mShareInfo.getLocalImageUrl(), THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE);
    }

    /**
     * Null or recycled input yields an empty array, so thumbData is never null. Otherwise both
     * sides are divided by the ratio from BitmapUtil.getScale. For example, a ratio of 4 turns
     * 600x400 into 150x100.
     */
    private byte[] getThumbImage(Bitmap bitmap) {
        byte[] result = null;
        if (bitmap == null || bitmap.isRecycled()) {
            result = new byte[0];
        } else {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            double pixelRatio = BitmapUtil.getScale(THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE, bmpWidth, bmpHeight);
            int widthMax = (int) (((double) bmpWidth) / pixelRatio);
            int heightMax = (int) (((double) bmpHeight) / pixelRatio);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, widthMax, heightMax, true);
            // createScaledBitmap can return the same instance when the size is unchanged.
            // Recycling only a distinct source keeps thumbBmp usable.
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            result = BitmapUtil.bmpToByteArray(thumbBmp, THUMB_MAX_SIZE, true);
            if (result == null) {
                result = new byte[0];
            }
        }
        return result;
    }

    /**
     * Platform code passed to the global listener's onError when a send fails.
     */
    abstract int setType();

    /**
     * Value placed in the scene field of every request.
     */
    abstract int setSceneType();

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" becomes "img" followed by
        // that count. A null type yields just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns a bitmap, not bytes: a copy scaled until its quality-100 JPEG fits in
     * THUMB_MAX_SIZE. bmp must be non-null.
     */
    public Bitmap WeChatBitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int originScale = output.toByteArray().length;      // 原始数据大小
        // Encoded size follows pixel count, which grows with the square of the side factor, hence
        // the square root. For example, a 131,072-byte original gives 32768 / 131072 = 0.25, so
        // zoom is 0.5 and each side is halved. An original of 32,768 bytes or less gives a zoom of
        // 1 or more and is enlarged.
        float zoom = (float) Math.sqrt(THUMB_MAX_SIZE / (float) originScale); // 缩放比例
        Bitmap resultBitmap = null;
        Matrix matrix = new Matrix();
        matrix.setScale(zoom, zoom);
        resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        output.reset();
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Each pass shrinks the latest bitmap to 90% per side and re-encodes it, until the JPEG is
        // at most 32,768 bytes.
        while (output.toByteArray().length > THUMB_MAX_SIZE) {
            matrix.setScale(0.9f, 0.9f);
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
            output.reset();
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }
        return resultBitmap;
    }
}
