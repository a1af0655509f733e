package com.sina.licaishi.commonuilib.SinaBanner;

/** Makes a new holder for each banner page. */
public interface SinaHolderCreator<VH extends SinaViewHolder> {

    VH createViewHolder();
}
