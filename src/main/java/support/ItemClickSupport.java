/*
 * Gives each row view a click listener when RecyclerView attaches it and removes it on detach,
 * turning clicks into onItemClicked calls that carry the row's adapter position. The instance is
 * stored as a tag on the RecyclerView so it stays reachable while the view lives. The listener
 * field may be set or replaced at any time, and clicks while it is null do nothing.
 */
package support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravorix.panasonicac.R;

/** Item clicks for a RecyclerView; it keeps itself under the tag R.id.item_click_support. */
public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public OnItemClickListener onItemClickListener;

    public ItemClickSupport(RecyclerView recyclerView) {
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so a recycled view reports its
                        // current row; it is RecyclerView.NO_POSITION (-1) when the view has no
                        // adapter position.
                        onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Detached views may be reused elsewhere, so their click listener is dropped.
                view.setOnClickListener(null);
            }
        });
    }
}
