/*
 * Builds a bottom sheet whose only content is a vertical RecyclerView created in code rather than
 * inflated, fed by the EmojiHistory singleton's list through EmojiAdapter.
 */
package com.welsavex.emojilib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsavex.base.EmojiAdapter
import com.welsavex.base.EmojiHistory

/** Lists the saved entries of EmojiHistory, newest first; a tapped row becomes the editor's text. */
class EmojiStickerHistoryDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The adapter also gets this fragment, and the list is read once, when the view is
            // created.
            adapter = EmojiAdapter(this@EmojiStickerHistoryDialogFragment, EmojiHistory.getInstance().data)
        }

    companion object {
        /**
         * Arguments is an empty Bundle rather than null.
         */
        fun newInstance() = EmojiStickerHistoryDialogFragment().apply { arguments = Bundle() }
    }
}
