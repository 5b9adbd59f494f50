// Stands for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (not served): own code. Returns a
// new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
