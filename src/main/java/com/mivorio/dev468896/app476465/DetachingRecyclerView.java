/*
 * A RecyclerView that drops its adapter whenever it leaves the window, swapping in null with the
 * flag that removes and recycles the views already shown.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public DetachingRecyclerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.swapAdapter(null, true);
    }
}
