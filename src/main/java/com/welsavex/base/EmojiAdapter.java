/*
 * Binds history strings to rows inflated from emoji_history_item. Each row gets its click listener
 * once, when it is created, and every row shares one LastClickTime. Each bind stores the item in
 * the row root's tag as well as in its text view, so a recycled row carries its new item.
 */
package com.welsavex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.emojilib.EmojiStickerHistoryDialogFragment;
import com.welsavex.roundphoto.R;

import java.util.List;

/**
 * Rows of the emoji history dialog. Each row's root is tagged with its text; a tap hands it to
 * ThrottledClickListener case 2.
 */
public final class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.RowHolder> {
    public final EmojiStickerHistoryDialogFragment dialog;
    public final List<String> items;
    /**
     * One instance is shared by the click listeners of all rows.
     */
    public final LastClickTime lastClick = new LastClickTime();

    public EmojiAdapter(EmojiStickerHistoryDialogFragment dialog, List<String> items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_history_item, parent, false);
        ResultHolder binding = new ResultHolder(root);
        // The listener is set once per created row, not on each bind; 2 selects
        // ThrottledClickListener's case for this list.
        root.setOnClickListener(new ThrottledClickListener(lastClick, binding, this, 2));
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        String item = items.get(position);
        // The tag is rewritten on every bind, so a recycled row's tag matches the text it now
        // shows.
        holder.binding.root.setTag(item);
        ((TextView) holder.binding.root.findViewById(R.id.text)).setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Wraps the ResultHolder so binding can reach the row's root view.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ResultHolder binding;

        public RowHolder(ResultHolder binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
