package webcachedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the outside WebCachedImageView library, which no registry serves: a plain ImageView
 * that inflates from XML. Picasso loads the images into it.
 */
public class WebCachedImageView extends ImageView {

    public WebCachedImageView(Context context) {
        super(context);
    }

    public WebCachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebCachedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
