/*
 * Reads a settings list from an XML resource with a pull parser. Each section element becomes one
 * SettingData filled from its id, icon and title children, a divide element becomes a null entry,
 * and header and footer elements become placeholder items titled "header" and "footer". Entries
 * appear in the order their elements close in the file, and the parser is closed whether parsing
 * finishes or fails.
 */
package com.pelradex.purchaser.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.pelradex.purchaser.model.SettingData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 从xml资源解析设置项列表
 */
public class SettingDataParser {
    public static List<SettingData> parseSettings(Context context, int resId) {
        List<SettingData> settings = null;
        XmlResourceParser parser = null;
        try {
            parser = context.getResources()
                    .getXml(resId);
            int type = parser.getEventType();
            SettingData setting = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only once START_DOCUMENT is seen; an error before that
                        // leaves the result null.
                        settings = new ArrayList<SettingData>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("section".equals(parser.getName())) {
                            setting = new SettingData();
                        } else if ("id".equals(parser.getName())) {
                            // nextText reads the element's text and moves the parser to its end
                            // tag. The id, icon and title branches therefore only fill in fields
                            // on the item opened by the enclosing section.
                            setting.setId(parser.nextText());
                        } else if ("icon".equals(parser.getName())) {
                            setting.setIcon(parser.nextText());
                        } else if ("title".equals(parser.getName())) {
                            setting.setTitle(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("section".equals(parser.getName())) {
                            settings.add(setting);
                            setting = null;
                        } else if ("divide".equals(parser.getName())) {
                            // A null entry marks a divider, so code reading the list has to handle
                            // null items.
                            settings.add(null);
                        } else if ("header".equals(parser.getName())) {
                            // Header and footer items are added at their end tag and are
                            // identified only by their title string. The footer name is compared
                            // ignoring case, and the other names exactly.
                            setting = new SettingData();
                            setting.setTitle("header");
                            settings.add(setting);
                        } else if ("footer".equalsIgnoreCase(parser.getName())) {
                            setting = new SettingData();
                            setting.setTitle("footer");
                            settings.add(setting);
                        }

                        break;
                }
                type = parser.next();
            }
            return settings;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        // After an XML or IO error, the stack trace is printed and the list built so far, which
        // may be partial, is returned.
        return settings;
    }
}
