/*
 * Gives each thread its own English-locale SimpleDateFormat for one pattern, since that class is
 * not thread-safe.
 */
package cn.do_.time;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class ThreadLocalDateFormat extends ThreadLocal{
    private String pattern;

    ThreadLocalDateFormat(String pattern){
        this.pattern=pattern;
    }
    @Override
    protected final Object initialValue(){
        return new SimpleDateFormat(pattern,Locale.ENGLISH);
    }
}
