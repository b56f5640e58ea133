package com.welsavex.base

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.welsavex.emojilib.EmojiActivity
import com.welsavex.roundphoto.R

/**
 * The emoji page: a tapped emoji becomes data.emoji; Custom opens EmojiActivity with the current
 * emoji and its history, and the text it returns becomes the emoji. update redraws the emoji.
 */
class EmojiPageBinder(private val data: EditorData, private val update: () -> Unit) :
    ItemViewBinder<EmojiPage, EmojiPageBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(R.layout.emoji_page, parent, false)
        val activity = parent.context as ComponentActivity
        // Registered without a lifecycle, as pages are made after onCreate. Under the same key a
        // result that came back while the activity was recreated is delivered here.
        val launcher = activity.activityResultRegistry.register(
            "emoji_editor", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                data.emoji = result.data?.getStringExtra("DATA")?.takeUnless { it.isEmpty() }
                update()
            }
        }
        view.findViewById<View>(R.id.custom_btn).setOnClickListener {
            launcher.launch(
                Intent(activity, EmojiActivity::class.java)
                    .putExtra("DATA", data.emoji)
                    .putExtra("support_history_data", true)
                    .putExtra("show_emoji_new_features", true)
            )
        }
        view.findViewById<RecyclerView>(R.id.emoji_rv).apply {
            layoutManager = GridLayoutManager(activity, 8)
            adapter = EmojiGridAdapter(data.emojiList) {
                data.emoji = it
                update()
            }
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, item: EmojiPage) {
    }
}
