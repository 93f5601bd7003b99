package if_.do_.try_;

import if_.do_.byte__2;
import if_.do_.for_.byte_;
import if_.do_.for_.for__2;
import if_.do_.for_.new_;
import if_.do_.for_.try_;
import if_.do_.if_.int_;
import if_.do_.if__2;
import if_.do_.new__2;
import if_.do_.try__2;

/**
 * 错误处理Hook
 */
public final class do__2 {

    /**
     * Hooks are read once into a local before use, so a concurrent reset to null between the check
     * and the call cannot end in a call on null.
     */
    static volatile try_<? super Throwable> do__5;

    static volatile byte_<? super try__2, ? extends try__2> for__4;

    static volatile byte_<? super if__2, ? extends if__2> if__4;

    static volatile for__2<? super if__2, ? super new__2, ? extends new__2> int__3;
    static volatile for__2<? super try__2, ? super byte__2, ? extends byte__2> new__3;

    static volatile new_ try__3;

    static volatile boolean byte__3;

    public static boolean do__5() {
        return byte__3;
    }

    public static void do__6(Throwable throwable) {
        try_<? super Throwable> createErrorHandler = do__5;
        // A null error becomes a NullPointerException with a fixed message, and any type rejected
        // by if__4 is wrapped, so the handler gets a known type or the wrapper.
        if (throwable == null) {
            throwable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!if__4(throwable)) {
            throwable = new if_.do_.if_.try_(throwable);
        }

        if (createErrorHandler != null) {
            try {
                createErrorHandler.do__5(throwable);
                return;
            } catch (Throwable e1) {
                e1.printStackTrace();
                for__4(e1);
            }
        }
        throwable.printStackTrace();
        for__4(throwable);
    }

    /**
     * 是否已知错误类型
     *
     * @param throwable 错误
     * @return 是否已知错误类型
     */
    static boolean if__4(Throwable throwable) {
        // True only for these six types or their subclasses; do__6 wraps everything else.
        if (throwable instanceof int_) {
            return true;
        }
        if (throwable instanceof if_.do_.if_.for__2) {
            return true;
        }
        if (throwable instanceof IllegalStateException) {
            return true;
        }
        if (throwable instanceof NullPointerException) {
            return true;
        }
        if (throwable instanceof IllegalArgumentException) {
            return true;
        }
        if (throwable instanceof if_.do_.if_.do__2) {
            return true;
        }
        return false;
    }

    /**
     * 交给当前线程的未捕获异常处理器
     *
     * @param throwable 异常
     */
    static void for__4(Throwable throwable) {
        // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler was
        // set, so a live thread always has a target.
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler()
                .uncaughtException(currentThread, throwable);
    }

    @SuppressWarnings("unchecked")
    public static <T> new__2<? super T> do__7(if__2<T> source, new__2<? super T> subscriber) {
        for__2<? super if__2, ? super new__2, ? extends new__2> hook = int__3;
        if (hook != null) {
            // The raw cast drops the generic check, so the hook must return an instance usable as
            // new__2 of T.
            return (new__2) do__12(hook, source, subscriber);
        }
        return subscriber;
    }

    @SuppressWarnings("unchecked")
    public static <T> byte__2<? super T> do__8(try__2<T> source, byte__2<? super T> observer) {
        for__2<? super try__2, ? super byte__2, ? extends byte__2> hook = new__3;
        if (hook != null) {
            return (byte__2) do__12(hook, source, observer);
        }
        return observer;
    }

    @SuppressWarnings("unchecked")
    public static <T> if__2<T> do__9(if__2<T> publisher) {
        byte_<? super if__2, ? extends if__2> hook = if__4;
        if (hook != null) {
            return (if__2) do__11(hook, publisher);
        }
        return publisher;
    }

    @SuppressWarnings("unchecked")
    public static <T> try__2<T> do__10(try__2<T> source) {
        byte_<? super try__2, ? extends try__2> hook = for__4;
        if (hook != null) {
            return (try__2) do__11(hook, source);
        }
        return source;
    }

    public static boolean if__5() {
        new_ supplier = try__3;
        if (supplier != null) {
            try {
                // With no supplier this returns false; a failing supplier is rethrown through the
                // same path as hook failures.
                return supplier.do__5();
            } catch (Throwable ex) {
                throw if_.do_.int_.case_.try_.do__5(ex);
            }
        }
        return false;
    }

    /**
     * Any Throwable from the hook, checked or not, goes to if_.do_.int_.case_.try_.do__5 and its
     * result is thrown, so a failed hook never yields a value.
     */
    static <T, R> R do__11(byte_<T, R> hook, T value) {
        try {
            return hook.apply(value);
        } catch (Throwable ex) {
            throw if_.do_.int_.case_.try_.do__5(ex);
        }
    }

    static <T, U, R> R do__12(for__2<T, U, R> hook, T t, U u) {
        try {
            return hook.do__5(t, u);
        } catch (Throwable ex) {
            throw if_.do_.int_.case_.try_.do__5(ex);
        }
    }
}
