/*
 * One object plays four callback roles for the host it is given, and each role casts host to its
 * own type, so only the role matching the host may be called. As a Function it copies an image
 * file into Pictures/coupon and returns the saved Uri. As a tab strategy it titles tabs from pager
 * items, and as an insets listener it pads the content bottom. As a Predicate it tests equality
 * with host.
 */
package com.welsavex.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

public final class ImageSaver implements Function, TabLayoutMediator.TabConfigurationStrategy, OnApplyWindowInsetsListener, Predicate {
    public final Object host;

    public ImageSaver(Object host) {
        this.host = host;
    }

    @Override
    public Object apply(Object input) throws IOException {
        // Throws ClassCastException unless host is a CouponFragment.
        BaseFragment fragment = (CouponFragment) host;
        File file = (File) input;
        Context context = fragment.requireContext();
        String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "coupon";
        String fileName = MediaFiles.newFileName("jpg");
        Uri uri = null;
        // From Android Q on, the image is inserted through MediaStore, filled, then published.
        // Older versions write a plain file into the public directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri sourceUri = Uri.fromFile(file);
            ContentResolver contentResolver = context.getContentResolver();
            String extension = null;
            boolean isUpdated = true;
            if (!StringsKt.isBlank(fileName)) {
                // An extension is kept only when the last dot follows the last
                // separator, so "x.jpg" gives "jpg" and "a.b/c" gives none.
                int lastDot = fileName.lastIndexOf('.');
                int lastSeparator = fileName.lastIndexOf(File.separator);
                if (lastDot != -1 && lastSeparator < lastDot) {
                    extension = fileName.substring(lastDot + 1);
                }
            }
            // A name without an extension falls back to an empty string, so toLowerCase below
            // never sees null.
            extension = extension == null ? "" : extension;
            uri = MediaFiles.insertImage(contentResolver, fileName, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()), relativePath);
            try {
                UriStreams.copy(context, sourceUri, uri);
                // Clear the pending flag so the saved image becomes visible
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                // The update must report exactly one changed row; any other count is treated as
                // failure.
                isUpdated = contentResolver.update(uri, contentValues, null, null) == 1;
                if (!isUpdated) {
                    throw new RuntimeException("saveImageUnderQ: setUpdateCompleted is false");
                }
            } catch (IOException e) {
                // A failed copy leaves a half-written MediaStore entry, which is deleted before
                // the exception is rethrown.
                contentResolver.delete(uri, null, null);
                throw e;
            }
        } else {
            // Before Q the target is a plain file, and its file Uri is what gets scanned and
            // returned.
            File targetFile = MediaFiles.createPublicFile(relativePath, fileName);
            Uri sourceUri = Uri.fromFile(file);
            uri = Uri.fromFile(targetFile);
            UriStreams.copy(context, sourceUri, uri);
        }
        // Both branches end here, so each saved image is handed to the media scanner.
        MediaFiles.scanFile(context, uri);
        return uri;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The tab at a position takes the title of the adapter item at the same index, so the item
        // list must cover every tab.
        tab.setText(((PageItem) ((PagerFragment) host).pagerAdapter.getItems().get(position)).title);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ContentActivity owner = (ContentActivity) host;
        // Kotlin null check on the view parameter, which is otherwise unused.
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        // The type mask selects the system bar insets
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        ContentBinding binding = owner.binding;
        // A null binding means it was never set, and the call throws; the throw null after it is
        // never reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout contentLayout = (ConstraintLayout) binding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(contentLayout, "contentLayout");
        int bottomInset = insets.bottom;
        // Only the bottom padding changes, set to the system bar bottom inset; for example, a 48px
        // navigation bar gives 48px bottom padding. The insets are returned as received.
        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), bottomInset);
        return windowInsetsCompat;
    }

    @Override
    public boolean test(Object item) {
        // A null item throws NullPointerException.
        return item.equals(host);
    }
}
