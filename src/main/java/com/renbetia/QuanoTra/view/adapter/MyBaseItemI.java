/*
 * Lets a list item create its row view and refill a recycled one.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.content.Context;
import android.view.View;

public interface MyBaseItemI {
    View loadView(Context context);

    void updateView(View convertView, Context context);
}
