package com.ixlerel.dev613753.app820148;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid cells by the given dp: half of it on each side of every cell.
 */
final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    SpacingItemDecoration(Context context, float dp) {
        // Converts dp to pixels and halves the result. For example, 4 dp at density 2 gives 4 px
        // per side, so neighbours end up 8 px apart while the outer edges get only 4 px.
        halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
