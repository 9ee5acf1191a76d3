/*
 * Supplies the banner library with Fresco drawee views: createImageView builds each page's view
 * with its own copy of the placeholder, and displayImage then loads the page's path into that view
 * as a URI.
 */
package com.cyrovia.shunfeng.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/** Banner pages as Fresco views over a placeholder; the path is the image URL. */
public class FrescoImageLoader extends ImageLoader {
    private final Drawable placeholder;

    /**
     * createImageView calls getConstantState on this drawable for every page, so it must be a
     * drawable that has a constant state.
     */
    public FrescoImageLoader(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        // A copy each: one Drawable cannot sit in several views.
        view.getHierarchy().setPlaceholderImage(placeholder.getConstantState().newDrawable());
        return view;
    }

    /**
     * The cast holds only for views made by createImageView. String.valueOf turns a null path into
     * the text "null" rather than throwing.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((SimpleDraweeView) imageView).setImageURI(Uri.parse(String.valueOf(path)));
    }
}
