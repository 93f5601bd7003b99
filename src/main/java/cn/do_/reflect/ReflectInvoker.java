/*
 * Calls public static methods, public constructors and public instance methods by name through
 * reflection. Each entry point first rejects a null owner and argument arrays of different
 * lengths. Lookup uses getMethod and getConstructor, so non-public members are never found.
 */
package cn.do_.reflect;

public final class ReflectInvoker {
    public static Object invokeStatic(Class<?> owner, String methodName, Object[] args, Class[] argClasses) {
        try {
            checkOwner(owner);
            checkArguments(argClasses, args);
            // Reflection ignores the receiver for a static method, so passing the Class here is
            // harmless. Any failure, such as InvocationTargetException, goes through rethrow and
            // reaches callers unchanged without a throws clause.
            return owner.getMethod(methodName, argClasses).invoke(owner, args);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static <T> T newInstance(Class<T> owner, Object[] args, Class<?>[] argClasses) throws Exception {
        checkOwner(owner);
        checkArguments(argClasses, args);
        return owner.getConstructor(argClasses).newInstance(args);
    }

    public static Object invokeMethod(Object owner, String methodName, Object[] args, Class[] argClasses) throws Exception {
        checkOwner(owner);
        checkArguments(argClasses, args);
        return owner.getClass().getMethod(methodName, argClasses).invoke(owner, args);
    }

    private static void checkOwner(Object owner) throws Exception {
        if (owner == null) {
            throw new Exception("owner can not be null");
        }
    }

    private static void checkArguments(Class<?>[] argClasses, Object[] args) throws Exception {
        int classCount;
        // A null array counts as length zero, so null args with an empty argClasses array passes
        // the check.
        int length = args != null ? args.length : 0;
        if (argClasses != null) {
            classCount = argClasses.length;
        } else {
            classCount = 0;
        }
        if (length != classCount) {
            throw new Exception("argClasses' size is not equal to args' size");
        }
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and checks nothing, so the original throwable propagates; the return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
