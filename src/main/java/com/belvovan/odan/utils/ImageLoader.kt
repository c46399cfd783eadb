/*
 * Loads an image URL into an ImageView through Glide and rounds its corners to the given radius in
 * pixels. The request follows the lifecycle of the given context.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageLoader {

    fun roundLoad(context: Context, url: String, imageView: ImageView, radius: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
            .into(imageView)
    }
}
