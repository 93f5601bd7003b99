/*
 * Base class for vlayout sub-adapters backed by a list of models. It holds the list, inflates
 * views through a single LayoutInflater made from the context, and passes creation and binding to
 * subclasses. Binding also receives the view type.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelListAdapter<Model, VH extends RecyclerView.ViewHolder>
        extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<VH> {

    protected Context context;
    private List<Model> items;
    private LayoutInflater inflater;

    public ModelListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null items are skipped. None of these list methods notify the adapter, so callers must do
     * that themselves.
     */
    public void add(Model item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addAll(List<Model> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * A null list keeps the current items instead of clearing them.
     */
    public void replaceAll(List<Model> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Model> getItems() {
        return items;
    }

    public Model getItem(int position) {
        // Positions past the end, such as an extra row added by a subclass, give null.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
       bindViewHolder(holder, position, getItemViewType(position));
    }

    public abstract VH createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, int position, int viewType);
}
