package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the holder factory of the ConvenientBanner library (com.bigkoo, 2.0.x API), which no package
 * registry serves here: ConvenientBanner asks it for one Holder per page.
 */
public interface CBViewHolderCreator<T> {
    T createHolder();
}
