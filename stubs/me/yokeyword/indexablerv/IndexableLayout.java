// Stands in for the me.yokeyword indexablerv library's IndexableLayout (not served on Maven
// Central): a RecyclerView listing the adapter's entities grouped under their index letter, with a
// letter bar on the right that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the adapter's entities by an index label and, on each refresh, rebuilds mRows as a title
 * label followed by the original positions of that label's entities. RowAdapter shows those rows
 * through the IndexableAdapter's view holder methods. Every setter calls refresh, so changing a
 * setting regroups the list at once. Tapping a letter in the letter bar scrolls to that label's
 * title row and, once setOverlayStyle_Center has run, shows the letter for 500 ms.
 */
public class IndexableLayout extends FrameLayout {
    /**
     * Compare modes: 0 sorts by the index letter only and keeps the given order inside a group;
     * any other mode also sorts inside a group by the index field.
     */
    public static final int MODE_FAST = 0;

    private static final String INDEX_SIGN = "#";
    private static final String ALL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * First GB2312 codes of the level-1 Chinese characters (ordered by pinyin) for each initial
     * in PINYIN_LETTERS; the last one ends the level-1 range.
     */
    private static final int[] PINYIN_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private TextView mOverlay;
    private IndexableAdapter mAdapter;
    private final RowAdapter mRowAdapter = new RowAdapter();

    private int mCompareMode = MODE_FAST;
    private int mIndexType = 0;
    private boolean mLabelMix = false;
    private boolean mShowAllLetter = true;

    /**
     * Grouped rows: a String is a title row, an Integer the original position of an entity.
     */
    private final List<Object> mRows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        mRecyclerView.setAdapter(mRowAdapter);
        refresh();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        refresh();
    }

    /**
     * How an entity's index label is taken from its index field: 0 the first letter (the pinyin
     * initial for a Chinese character), 1 the first character as written.
     */
    public void setIndexType(int type) {
        mIndexType = type;
        refresh();
    }

    /**
     * Whether labels that are not letters sort in among the letters (true) or go after them as
     * the last groups (false).
     */
    public void indexLabelMix(boolean mix) {
        mLabelMix = mix;
        refresh();
    }

    /**
     * Whether the letter bar shows A-Z and # always (true) or only the labels in use (false).
     */
    public void showAllLetter(boolean showAllLetter) {
        mShowAllLetter = showAllLetter;
        refresh();
    }

    /**
     * Shows the touched letter of the letter bar large in the centre of the list for a moment.
     */
    public void setOverlayStyle_Center() {
        if (mOverlay != null) {
            return;
        }
        mOverlay = new TextView(getContext());
        mOverlay.setTextSize(36);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setVisibility(GONE);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        mRows.clear();
        List<String> labels = new ArrayList<>();
        if (mAdapter != null) {
            final List<IndexableEntity> datas = mAdapter.getItems();
            List<Integer> order = new ArrayList<>();
            final List<String> entityLabels = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                order.add(i);
                entityLabels.add(labelOf(datas.get(i).getFieldIndexBy()));
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    int result = compareLabels(entityLabels.get(a), entityLabels.get(b));
                    if (result == 0 && mCompareMode != MODE_FAST) {
                        result = String.valueOf(datas.get(a).getFieldIndexBy()).compareTo(String.valueOf(datas.get(b).getFieldIndexBy()));
                    }
                    return result;
                }
            });
            for (Integer position : order) {
                String label = entityLabels.get(position);
                if (!labels.contains(label)) {
                    labels.add(label);
                    mRows.add(label);
                }
                mRows.add(position);
            }
        }
        mRowAdapter.notifyDataSetChanged();
        fillIndexBar(labels);
    }

    private void fillIndexBar(List<String> labels) {
        mIndexBar.removeAllViews();
        List<String> letters = labels;
        if (mShowAllLetter) {
            letters = new ArrayList<>();
            for (int i = 0; i < ALL_LETTERS.length(); i++) {
                letters.add(String.valueOf(ALL_LETTERS.charAt(i)));
            }
        }
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (final String letter : letters) {
            TextView letterView = new TextView(getContext());
            letterView.setText(letter);
            letterView.setTextSize(12);
            letterView.setPadding(padding, 0, padding, 0);
            // Each letter in this stub reacts only to a single tap, whereas the library's index
            // bar also follows a finger dragged along it.
            letterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToLabel(letter);
                }
            });
            mIndexBar.addView(letterView);
        }
    }

    private void scrollToLabel(String label) {
        int position = mRows.indexOf(label);
        if (position >= 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
        if (mOverlay != null) {
            mOverlay.setText(label);
            mOverlay.setVisibility(VISIBLE);
            removeCallbacks(mHideOverlay);
            postDelayed(mHideOverlay, 500);
        }
    }

    private final Runnable mHideOverlay = new Runnable() {
        @Override
        public void run() {
            mOverlay.setVisibility(GONE);
        }
    };

    private int compareLabels(String a, String b) {
        if (!mLabelMix) {
            boolean letterA = isLetter(a);
            boolean letterB = isLetter(b);
            if (letterA != letterB) {
                return letterA ? -1 : 1;
            }
        }
        return a.compareTo(b);
    }

    private static boolean isLetter(String label) {
        return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z';
    }

    private String labelOf(String field) {
        if (field == null || field.trim().isEmpty()) {
            return INDEX_SIGN;
        }
        char first = field.trim().charAt(0);
        if (mIndexType == 1) {
            return String.valueOf(first).toUpperCase();
        }
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase();
        }
        return pinyinInitial(first);
    }

    /**
     * The pinyin initial of a common (GB2312 level-1) Chinese character, "#" for anything else.
     */
    private static String pinyinInitial(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return INDEX_SIGN;
            }
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = PINYIN_LETTERS.length() - 1; i >= 0; i--) {
                if (code >= PINYIN_BOUNDS[i] && code < PINYIN_BOUNDS[PINYIN_BOUNDS.length - 1]) {
                    return String.valueOf(PINYIN_LETTERS.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return INDEX_SIGN;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_CONTENT = 2;

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                    if (listener == null || currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int originalPosition = (Integer) mRows.get(currentPosition);
                    listener.onItemClick(v, originalPosition, currentPosition, mAdapter.getItems().get(originalPosition));
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                mAdapter.onBindTitleViewHolder(holder, (String) row);
            } else {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) mAdapter.getItems().get((Integer) row));
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
