package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 如果要绑定ViewHolder，在load方法中会把holder绑定到itemView中，然后在updateView方法中取出使用
 */
public abstract class MyBaseItem<T> implements MyBaseItemI {

    /**
     * ButterKnife binds onto this item object, so the bound fields point at the newest view that
     * was loaded.
     */
    @Override
    public View loadView(Context context) {
        View itemView = onLoadView(context);
        ButterKnife.bind(this, itemView);

        //createViewHolder返回非null时，将viewHolder绑定到itemView中
        T viewHolder = createViewHolder();
        if (null != viewHolder) {
            itemView.setTag(viewHolder);
        }

        // onBinded runs after binding and tagging, so the bound views are ready when it is called.
        onBinded(context);
        return itemView;
    }

    @Override
    public void updateView(View convertView, Context context) {
        //实现viewHolder功能
        Object tag = convertView.getTag();
        // No holder is set as the tag when createViewHolder returned null, so items that use
        // ButterKnife are bound again onto the reused view.
        if (null != tag) {
            findViewFromViewHolder((T) tag);
        } else {
            ButterKnife.bind(this, convertView);
        }

        // Always runs, so anything that must be set on every reuse belongs in onUpdateView.
        onUpdateView(context);
    }

    /**
     * 重写这个方法实现getView中itemView的加载
     */
    protected abstract View onLoadView(Context context);

    /**
     * 如果不需要使用ButterKnife注解，但还是想对控件使用ViewHolder的机制，那么可以返回一个自定义的ViewHolder类。
     * 如果使用ButterKnife的注解，返回null即可。
     */
    abstract T createViewHolder();

    /**
     * 重用时从自定义ViewHolder中取出对应的view
     */
    abstract void findViewFromViewHolder(T viewHolder);

    /**
     * 重写这个方法实现View加载完成的事件回调
     */
    protected abstract void onBinded(Context context);

    /**
     * 重写这个方法实现getView中each item的更新
     * <p>
     * 注意：重用View时，需要每次都设置的属性必须在这里设置
     */
    protected abstract void onUpdateView(Context context);
}
