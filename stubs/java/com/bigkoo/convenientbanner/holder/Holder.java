/*
 * Stand-in for the ConvenientBanner library (see ConvenientBanner): builds one page's view and
 * shows its item in it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
