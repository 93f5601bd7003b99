/*
 * An image view that downloads a bitmap over HTTP and shows it. setImageUrl starts an asynchronous
 * OkHttp call. Its callback runs on an OkHttp worker thread, decodes the body and hands the bitmap
 * to a Handler, which sets it on the view on the thread that created the view.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadImageView extends android.support.v7.widget.AppCompatImageView {
    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the view,
     * normally the main thread, where setImageBitmap must run.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bitmap bitmap= (Bitmap) msg.obj;
            LoadImageView.this.setImageBitmap(bitmap);

        }
    };
    /**
     * 加载网络图片
     */
    public void setImageUrl(String imgUrl){
        // A new client is built for each call, with 10-second connect and write timeouts; the read
        // timeout keeps OkHttp's default.
        OkHttpClient okHttpClient=new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS).build();
        Request request=new Request.Builder().url(imgUrl).build();
        Call call=okHttpClient.newCall(request);
       // Calls are neither cancelled nor ordered, so if setImageUrl is called twice, whichever
       // response decodes last is the image that stays.
       call.enqueue(new Callback() {
           // On a network failure nothing changes, and the view keeps whatever image it had.
           @Override
           public void onFailure(Call call, IOException e) {
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               try {
                   // A non-success status is dropped the same way, and the finally block still
                   // closes the body.
                   if (!response.isSuccessful()) {
                       return;
                   }
                   InputStream inputStream=response.body().byteStream();//得到图片的流
                   // decodeStream yields null when the body is not an image; nothing is then
                   // passed on to the handler.
                   Bitmap bitmap= BitmapFactory.decodeStream(inputStream);
                   if (bitmap == null) {
                       return;
                   }
                   Message message=new Message();
                   message.obj=bitmap;
                   handler.sendMessage(message);
               } finally {
                   // Closing in finally releases the connection on every path, including the early
                   // returns above.
                   response.body().close();
               }
           }
       });

    }
}
