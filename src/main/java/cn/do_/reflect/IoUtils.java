/*
 * Static helpers with no shared state: a random-order copy of a collection, null-tolerant closing,
 * a timeout check on the elapsed-realtime clock, reading bytes from streams, and gzip compression
 * and decompression of byte arrays. The stream helpers release their streams through closeQuietly
 * in finally blocks, so errors from close never hide the result or the original exception.
 */
package cn.do_.reflect;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Input/output类中用到的静态支持方法
 */
public final class IoUtils
{
  /**
   * 返回一个将参数collection的内容随机打乱顺序之后的LinkedList
   *
   * @param collection 要打乱的集合
   * @param <T>        任意类型
   * @return 一个新的集合, 其中包含了打乱顺序的参数collection的内容
   */
  public static <T> LinkedList<T> shuffledCopy(Collection<T> collection)
  {
    // A null collection is treated like an empty one, so the method never returns null.
    int size = collection != null ? collection.size() : 0;
    LinkedList<T> result = new LinkedList<T>();
    if (size == 0)
    {
      return result;
    }
    else if (size == 1)
    {
      result.addAll(collection);
      return result;
    }

    // The shuffle is only reached for two or more elements; smaller inputs are copied as they are.
    Random rnd = new SecureRandom();

    int index = 0;
    for (T t : collection)
    {
      // Each element is inserted at a random position among the index slots now possible. For
      // example, the first goes to position 0 (nextInt(1)), and the second goes before or after it
      // (nextInt(2)), which gives every ordering the same chance.
      result.add(rnd.nextInt(++index), t);
    }
    return result;
  }

  /**
   * 安静的关闭InputStream/OutputStream等资源
   *
   * @param resource 要关闭的资源
   */
  public static void closeQuietly(Closeable resource)
  {
    if (resource == null) return;
    try
    {
      resource.close();
    }
    catch (Throwable e)
    {
      // não faz nada
    }
  }

  /**
   * 查看指定的起点时间戳和超时长度, 判断是否已经超时; 在超时的情况下返回<code>true</code>,
   * 如果开始时间晚于当前时间(可能因为手动更改系统时间), 则总是返回<code>true</code>(相当于<code>timeoutInMillis</code>为0).
   *
   * @param startRealtimeInMillis startedAt的时间戳, 以毫秒为单位
   * @param timeoutInMillis       timeout的长度, 以毫秒为单位必须大于0
   * @return 如果已经超时, 则返回<code>true</code>
   */
  public static boolean isTimedOut(long startRealtimeInMillis, long timeoutInMillis)
  {
    // A non-positive timeout is rejected with an Error rather than an IOException or
    // IllegalArgumentException.
    if (timeoutInMillis <= 0) throw new AssertionError();

    // elapsedRealtime counts from boot, so the start value must come from the same clock.
    final long now = SystemClock.elapsedRealtime();

    // 起点时间戳不是正数时, 认为它总是超时
    if (startRealtimeInMillis <= 0) return true;

    // 时钟向后调整, 假设已经超时
    if (now <= startRealtimeInMillis) return true;

    // For example, start 1000 and timeout 500 give false at now 1500 and true at now 1501.
    return now > startRealtimeInMillis + timeoutInMillis;
  }

  /**
   * 一次性读取inputStream中所有可读的字节
   *
   * @param inputStream 要读取字节的inputStream
   * @return 返回其中所有的字节, 有可能是一个空数组
   * @throws java.io.IOException 读取的时候发生错误
   * @see java.io.InputStream#available()
   */
  public static byte[] readAvailableBytes(InputStream inputStream) throws IOException
  {
    if (inputStream == null)
    {
      throw new IOException("InputStream is null");
    }

    // available() is only an estimate, so this reads at most that many bytes in a single read call
    // and can leave data unread.
    byte[] result = new byte[inputStream.available()];
    int count = inputStream.read(result);
    // read returns -1 at end of stream, which becomes 0 here and yields an empty array; a short
    // read of 6 into 10 slots returns just those 6 bytes.
    return count < result.length ? Arrays.copyOf(result, Math.max(count, 0)) : result;
  }

  /**
   * 对参数data中的字节进行gzip压缩
   *
   * @param data 需要压缩的字节, 可能为<code>null</code>或空数组
   * @return 如果data为<code>null</code>或空数组, 立即将其返回, 否则返回经过压缩之后的字节
   * @throws java.io.IOException 压缩时发生错误
   */
  public static byte[] gzip(byte[] data) throws IOException
  {
    if (data == null || data.length == 0) return data;

    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    OutputStream os = null;
    try
    {
      os = new GZIPOutputStream(bos);
      os.write(data);
      // Closing finishes the gzip stream and writes its trailer; calling toByteArray before this
      // would return truncated output.
      os.close();

      return bos.toByteArray();
    }
    finally
    {
      IoUtils.closeQuietly(bos);
      IoUtils.closeQuietly(os);
    }
  }

  /**
   * 从提供的inputStream中读取所有字节并返回
   *
   * @param inputStream 要读取的inputStream
   * @return 读取到的所有字节, 可能为空数组(即不是<code>null</code>)
   * @throws IOException 读取的过程中发生错误
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException
  {
    if (inputStream == null) throw new IOException("InputStream is null");
    ByteArrayOutputStream bos = null;
    try
    {
      bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int numberOfBytesRead;

      // Reads until -1; the caller's stream is left open.
      while ((numberOfBytesRead = inputStream.read(buffer)) != -1)
      {
        bos.write(buffer, 0, numberOfBytesRead);
      }
      return bos.toByteArray();
    }
    finally
    {
      IoUtils.closeQuietly(bos);
    }
  }

  /**
   * 对参数data中的字节进行解压
   *
   * @param data 需要解压的字节, 可能为<code>null</code>或空数组
   * @return 如果data为<code>null</code>或空数组, 立即将其返回, 否则返回经过解压的字节
   * @throws IOException 解压时发生错误
   */
  public static byte[] gunzip(byte[] data) throws IOException
  {
    if (data == null || data.length == 0) return data;

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ByteArrayInputStream bis = new ByteArrayInputStream(data);

    GZIPInputStream gis = null;
    try
    {
      // The constructor reads the gzip header at once, so data that is not gzip fails here with an
      // IOException.
      gis = new GZIPInputStream(bis);
      byte[] buf = new byte[0x100];
      int n;
      // A read of 0 bytes writes nothing and the loop continues; only -1 ends it.
      while ((n = gis.read(buf)) >= 0)
      {
        bos.write(buf, 0, n);
      }
      return bos.toByteArray();
    }
    finally
    {
      IoUtils.closeQuietly(bos);
      IoUtils.closeQuietly(bis);
      IoUtils.closeQuietly(gis);
    }
  }
}
