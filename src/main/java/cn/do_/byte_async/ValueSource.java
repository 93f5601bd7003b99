/*
 * Empty generic type; AsyncResult only stores the instance it is given.
 */
package cn.do_.byte_async;

@SuppressWarnings("UnusedReturnValue")
public interface ValueSource<T> {
}
