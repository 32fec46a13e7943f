/*
 * Requests the next page when the RecyclerView is scrolled near its end. Each onScrolled stores
 * the child count, item count and first visible position on the fragment, and clears its loading
 * flag once the item count has grown past previousTotal. It then calls loadArt when few enough
 * items remain beyond the visible window, and sets loading again so no new request starts until
 * more items arrive.
 */
package com.obmeno.EmojiArt.list;

import android.support.v7.widget.RecyclerView;

final class PagingScrollListener extends RecyclerView.OnScrollListener
{

    final EmojiArtListFragment2 fragment;

    PagingScrollListener( EmojiArtListFragment2 listFragment )
    {
        fragment = listFragment;
    }

    public final void onScrolled( RecyclerView recyclerView, int dx, int dy )
    {
        super.onScrolled( recyclerView, dx, dy );
        fragment.visibleCount = recyclerView.getChildCount();
        fragment.totalCount = fragment.layoutManager.getItemCount();
        fragment.firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();

        if ( fragment.loading )
            if ( fragment.totalCount > fragment.previousTotal )
            {
                fragment.loading = false;
                fragment.previousTotal = fragment.totalCount;
            }
        // Example: with 60 items, 8 on screen and a threshold of 20, 52 <= firstVisible + 20 holds
        // from firstVisible 32 onward.
        if ( !fragment.loading && ( fragment.totalCount - fragment.visibleCount ) <=
                ( fragment.firstVisible + fragment.threshold ) )
        {
            // Uses the static rootView, which belongs to the most recently created fragment.
            fragment.loadArt( EmojiArtListFragment2.rootView );
            fragment.loading = true;
        }
    }
}
