/*
 * Stand-in for the ConvenientBanner library (see ConvenientBanner): hears a tap on a page.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
