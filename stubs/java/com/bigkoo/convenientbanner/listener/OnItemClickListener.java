package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the page-click listener of the ConvenientBanner library (com.bigkoo, 2.0.x API), which no
 * package registry serves here.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
