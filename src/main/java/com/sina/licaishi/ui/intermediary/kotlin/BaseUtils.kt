/*
 * Caches child-view lookups in a SparseArray kept as the view's tag, so each id calls findViewById
 * once; any other existing tag is replaced by the cache.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.util.SparseArray
import android.view.View

 fun <T: View> View.findViewOften(viewId: Int): T{
    val viewHolder: SparseArray<View>
    var tag = this.getTag()
    if(tag is SparseArray<*>){
        viewHolder = tag as SparseArray<View>
    }else{
        viewHolder = SparseArray()
        this.setTag(viewHolder)
    }

    var childView: View? = viewHolder.get(viewId)
    if (null == childView) {
        childView = this.findViewById(viewId)
        viewHolder.put(viewId, childView)
    }
    return childView as T
}
