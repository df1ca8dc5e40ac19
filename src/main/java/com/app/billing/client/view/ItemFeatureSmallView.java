/*
 * Compound view that inflates a small feature-item layout into itself and exposes its icon and
 * title children. When built from XML, it reads a title string and an icon drawable from the
 * ITEM_FEATURE_SMALL_VIEW styled attributes and applies them through setTitle and setIcon.
 */
package com.app.billing.client.view;

import resources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import samsung.remote.control.samsungtv.R;

public class ItemFeatureSmallView extends FrameLayout {
    public final ImageView icon;
    public final TextView title;

    public ItemFeatureSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflate call attaches the children to this view and must come before the lookups
        // below.
        LayoutInflater.from(context).inflate(R.layout.item_feature_small_view, this);
        icon = findViewById(R.id.icon_01e4);
        // The title field is bound to the page_title id, not to an id named title.
        title = findViewById(R.id.page_title);
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleable.ITEM_FEATURE_SMALL_VIEW);
            // Indices 2 and 1 are positions in the Styleable array and must match its order.
            // Absent attributes give null, so the title shows empty and the image is cleared.
            String markName = attributes.getString(2);
            Drawable markIcon = attributes.getDrawable(1);
            setTitle(markName);
            setIcon(markIcon);
            // Returns the TypedArray for reuse, so it must not be read after this call.
            attributes.recycle();
        }
    }

    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
