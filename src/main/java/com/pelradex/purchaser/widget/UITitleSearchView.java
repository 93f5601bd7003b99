/*
 * A title bar that inflates its own layout into this LinearLayout and forwards back, search-box
 * and search taps to an optional SearchListener. It also switches the right side between a text
 * button and an icon. It listens on the default EventBus, where a login event shows the icon and a
 * logout event shows the text. Registration starts in the constructor, is dropped on detach and is
 * renewed on the next attach, so after its first detach the view receives events only while
 * attached.
 */
package com.pelradex.purchaser.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.EventData;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.util.ContextUtils;

public class UITitleSearchView extends LinearLayout {

    @BindView(R.id.img_title_search_left_icon)
    ImageView mImgLeftIcon;
    @BindView(R.id.img_title_search_left_btn)
    ImageView mImgLeftBtn;
    @BindView(R.id.editText_title_search_box)
    EditText mEtSearchBox;
    @BindView(R.id.btn_title_search_right_text)
    TextView mBtnRightText;
    @BindView(R.id.btn_title_search_right_icon)
    ImageView mBtnRightIcon;

    private int mode = 0;

    private Activity activity;

    public interface SearchListener {
        void onBackClick();

        void onSearchBoxClick();

        void onSearch(String keyword);
    }

    /**
     * With no listener set, every tap handled in onClickEvent is ignored.
     */
    public void setOnTitleViewListener(SearchListener listener) {
        this.listener = listener;
    }

    private SearchListener listener;

    public UITitleSearchView(Context context) {
        this(context, null);
    }

    public UITitleSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UITitleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Registering here means events can arrive before the view is attached; onAttachedToWindow
        // then finds it registered and skips a second register, which EventBus would reject.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen; a later
        // attach registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        this.activity = ContextUtils.getActivity(context);
        View.inflate(context, R.layout.widget_title_search_item, this);
        // The view is both the binding target and the root searched for ids, since the layout was
        // just inflated as its own children.
        ButterKnife.bind(this, this);
    }

    @OnClick({R.id.img_title_search_left_btn, R.id.editText_title_search_box,
            R.id.btn_title_search_right_text, R.id.btn_title_search_right_icon})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_title_search_left_btn: {
                if (listener != null) listener.onBackClick();
                break;
            }
            case R.id.editText_title_search_box: {
                if (listener != null) listener.onSearchBoxClick();
                break;
            }
            // Both right-side controls run the same search with the trimmed box text, which may be
            // an empty string.
            case R.id.btn_title_search_right_text:
            case R.id.btn_title_search_right_icon: {
                if (listener != null) {
                    // 通知：确定搜索
                    listener.onSearch(mEtSearchBox.getText().toString().trim());
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public void showLeftBackButton() {
        mImgLeftIcon.setVisibility(View.GONE);
        mImgLeftBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnText(String text) {
        mBtnRightText.setText(text);
    }

    public void showRightText() {
        mBtnRightText.setVisibility(View.VISIBLE);
        mBtnRightIcon.setVisibility(View.GONE);
    }

    public void showRightIcon() {
        mBtnRightText.setVisibility(View.GONE);
        mBtnRightIcon.setVisibility(View.VISIBLE);
    }

    public void setSearchContent(String content) {
        mEtSearchBox.setText(content);
    }

    public String getSearchKey() {
        return mEtSearchBox.getText().toString().trim();
    }

    /**
     * greenrobot EventBus calls this on the main thread because of its name; keys are compared
     * ignoring case, and any other key is ignored.
     */
    public void onEventMainThread(EventData eventData) {
        if ("userLogin".equalsIgnoreCase(eventData.getKey())) {
            showRightIcon();
        } else if ("userLogout".equalsIgnoreCase(eventData.getKey())) {
            showRightText();
        }
    }
}
