/*
 * Holds a list of checkable children plus its own checked flag, so a group can itself be a child
 * of another group. setChecked pushes the flag down to every child. changChecked and
 * resetAllChecked change only the group's own flag, and resetAllChecked recomputes it from the
 * children after they change. setCheckList replaces the children and can drop those a Filter
 * rejects.
 */
package com.pelradex.purchaser.checkable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckableGroup<Model extends Checkable> implements Checkable {
    private boolean isChecked;
    private List<Model> mCheckList = new ArrayList<>();

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;

        for (Model model : mCheckList) {
            model.setChecked(this.isChecked);
        }
    }

    /**
     * Sets only the group's flag and leaves the children as they are, unlike setChecked.
     */
    public void changChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns the group's own list, not a copy, so edits by the caller change the group's
     * children.
     */
    public List<Model> getChildList() {
        return mCheckList;
    }

    public void setCheckList(List<Model> datas) {
        setCheckList(datas, null);
    }

    public void setCheckList(List<Model> datas, Filter<Model> filter) {
        // The old children are cleared first, so passing the same list twice does not duplicate
        // entries.
        mCheckList.clear();
        mCheckList.addAll(datas);
        if (filter != null) {
            for (Iterator<Model> it = mCheckList.iterator(); it.hasNext(); ) {
                Model model = it.next();
                // Models for which the filter returns true are left out of the group.
                if (filter.shouldRemove(model)) {
                    it.remove();
                }
            }
        }
    }

    public interface Filter<Model> {
        boolean shouldRemove(Model model);
    }

    /**
     * Sets the group flag to true only when every child is checked. An empty list also yields
     * true, because no child fails the check.
     */
    public void resetAllChecked() {
        boolean should = true;
        for (Model model : mCheckList) {
            if (!model.isChecked()) {
                should = false;
                break;
            }
        }
        isChecked = should;
    }
}
