package imageoptions

import com.bumptech.glide.request.RequestOptions

/**
 * Glide options for avatars shown in a CircleImageView: no cross-fade, since that view cannot draw
 * Glide's transition drawable.
 */
object AvatarRequestOptions {
    val options: RequestOptions = RequestOptions().dontAnimate()
}
