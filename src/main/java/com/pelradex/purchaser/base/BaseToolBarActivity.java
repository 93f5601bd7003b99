/*
 * Activity base with a shared toolbar layout. It implements initLayout by setting
 * activity_base_toolbar, installing the toolbar as the action bar and showing an up button unless
 * showBackButton returns false, then calls initContentView. setContentView is overridden to
 * inflate into the content container, so a subclass calling it from initContentView places its
 * layout below the toolbar. The setters reach the title and right-side text views, and the home
 * item triggers onBackPressed.
 */
package com.pelradex.purchaser.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelradex.purchaser.R;

/**
 * 带{@link Toolbar}基础Activity
 */
public abstract class BaseToolBarActivity extends BaseActivity {
    private TextView titleView;
    private TextView rightTextView;
    private LinearLayout contentContainer;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // super bypasses the override below, which would inflate into the still-null content
        // container.
        super.setContentView(R.layout.activity_base_toolbar);

        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        titleView = (TextView) findViewById(R.id.id_toolbar_title_text);
        contentContainer = (LinearLayout) findViewById(R.id.id_content_base);
        rightTextView = (TextView) findViewById(R.id.id_toolbar_right_text);

        if (toolbar != null) {
            // An empty built-in title keeps the action bar from drawing the title twice; titleView
            // shows it instead through onTitleChanged.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && showBackButton()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initContentView(savedInstanceState);
    }

    @Override
    protected void onTitleChanged(CharSequence s, int color) {
        if (titleView != null) {
            titleView.setText(s);
        }
        super.onTitleChanged(s, color);
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    /**
     * 子类是否显示返回键
     *
     * @return boolean display default
     */
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Set Toolbar color
     *
     * @param colorId 颜色
     */
    protected void setToolbarBackgroundColor(int colorId) {
        if (toolbar != null) {
            // The value goes straight to setBackgroundColor, so it must be a colour int, not a
            // resource id as setRightTextColor takes.
            toolbar.setBackgroundColor(colorId);
        }
    }

    /**
     * set title color
     *
     * @param color int
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Set the icon to use for the navigation button displayed in the Toolbar.
     *
     * @param icon Drawable
     */
    protected void setNavigationIcon(Drawable icon) {
        if (icon != null) {
            // A null icon is ignored and the current one is kept.
            toolbar.setNavigationIcon(icon);
        }
    }

    /**
     * Set Title by text
     *
     * @param title String
     */
    protected void setTitleText(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Set right title
     *
     * @param text String
     */
    protected void setRightText(String text) {
        if (text != null) {
            rightTextView.setText(text);
        }
    }

    /**
     * Set right title color
     *
     * @param colorRes int
     */
    protected void setRightTextColor(int colorRes) {
        rightTextView.setTextColor(ContextCompat.getColor(BaseToolBarActivity.this, colorRes));
    }

    /**
     * 设置显示隐藏
     *
     * @param hidden boolean
     */
    protected void setRightTextHidden(boolean hidden) {
        // GONE also releases the view's space in the toolbar.
        rightTextView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置是否禁用
     *
     * @param enabled boolean
     */
    protected void setRightTextEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call appends to contentContainer; before initLayout the container is null, so the
        // view is inflated but not attached.
        LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is handled as back, and the superclass result is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
