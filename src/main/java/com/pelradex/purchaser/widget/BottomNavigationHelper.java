/*
 * Makes a BottomNavigationView always show every item's label and keeps items from sliding
 * sideways on selection, using the support library's own setters.
 */
package com.pelradex.purchaser.widget;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * BottomNavigationView 辅助类
 */
public class BottomNavigationHelper {

    /**
     * 取消多于3个菜单项时的位移效果，所有菜单项始终显示文字
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
