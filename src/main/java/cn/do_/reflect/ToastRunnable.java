/*
 * Runnable that shows a short Toast with the stored context and message when run, for posting to
 * the UI thread.
 */
package cn.do_.reflect;

import android.content.Context;
import android.widget.Toast;

/**
 * 用来在UI线程上显示一个Toast的Runnable
 */
final class ToastRunnable implements Runnable
{
  /**
   * 创建Toast所需要的上下文
   */
  final Context context;
  /**
   * 要显示的消息文本
   */
  final String message;

  ToastRunnable(Context context, String message)
  {
    this.context = context;
    this.message = message;
  }

  @Override
  public final void run()
  {
    //创建并显示一个短时间的Toast
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
