/*
 * An image view that loads a remote image into itself through Glide, with an optional error
 * drawable, circle crop and center crop. Layout attributes read in init seed the URL and the two
 * crop flags. setImageUrl stores the URL, percent-encodes it, builds a Glide request from the
 * flags and error drawable as they stand at that moment, and loads the result into this view.
 * Changing the flags or error drawable later does not reload anything, so set them before calling
 * setImageUrl.
 */
package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import ir.valnetix.monowidgets.R;

public class MonoNetworkImageView extends AppCompatImageView {
    private String imageUrl;
    private Drawable errorDrawable;
    private boolean avatar;
    private boolean thumbnail;

    public MonoNetworkImageView(Context context) {
        super(context);
        init(null);
    }

    public MonoNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MonoNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is null only from the one-argument constructor, and then every field keeps its
     * default: no URL, no error drawable, both flags false.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.MonoNetworkImageView, 0, 0);
            try {
                String imageUrl = attributeArray.getString(R.styleable.MonoNetworkImageView_imageUrl);
                Drawable errorDrawable = attributeArray.getDrawable(R.styleable.MonoNetworkImageView_errorDrawable);
                // The flags are read before setImageUrl runs below, so a URL given in XML is
                // already loaded with the XML crop settings.
                avatar = attributeArray.getBoolean(R.styleable.MonoNetworkImageView_isAvatar, false);
                thumbnail = attributeArray.getBoolean(R.styleable.MonoNetworkImageView_isThumbnail, false);
                if (imageUrl != null) {
                    setImageUrl(imageUrl);
                }
                if (errorDrawable != null) {
                    this.errorDrawable = errorDrawable;
                }
            } catch (Exception e) {
                attributeArray.recycle();
            }
        }
    }

    public String getEncodedUrl() {
        // Uri.encode leaves the listed characters untouched, so URL separators and existing %
        // escapes pass through unchanged, while other characters are percent-encoded; for example
        // "a b.jpg" becomes "a%20b.jpg".
        return Uri.encode(imageUrl, "@#&=*+-_.,:!?()/~'%");
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        Context context = getContext();
        // The URL is stored before this guard, so getImageUrl returns it even when no load was
        // started.
        if (context == null) {
            return;
        }
        // A null or empty URL starts no load, and the view keeps whatever image it already shows.
        if (imageUrl == null || imageUrl.equals("")) {
            return;
        }
        RequestBuilder<Drawable> glideReq = Glide.with(context).load(getEncodedUrl());
        if (errorDrawable != null) {
            RequestOptions requestOptions = new RequestOptions().error(errorDrawable);
            glideReq = glideReq.apply(requestOptions);
        }
        if (avatar) {
            glideReq = glideReq.apply(new RequestOptions().circleCrop());
        }
        if (thumbnail) {
            glideReq = glideReq.apply(new RequestOptions().centerCrop());
        }

        // DiskCacheStrategy.RESOURCE makes Glide keep the decoded, transformed image in its disk
        // cache rather than the downloaded source data.
        glideReq.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .into(this);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public boolean isAvatar() {
        return avatar;
    }

    public void setAvatar(boolean avatar) {
        this.avatar = avatar;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }
}
