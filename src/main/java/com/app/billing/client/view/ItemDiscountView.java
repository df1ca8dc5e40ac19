/*
 * Compound view that inflates a discount-item layout into itself and exposes its icon, title and
 * container children as final fields. When built from XML, it reads a title string and an icon
 * drawable from the ITEM_DISCOUNT_VIEW styled attributes and applies them through setTitle and
 * setIcon.
 */
package com.app.billing.client.view;

import resources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import samsung.remote.control.samsungtv.R;

public class ItemDiscountView extends FrameLayout {
    public final ImageView icon;
    public final TextView title;
    public final View container;

    public ItemDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this view, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.item_discount_view, this);
        icon = findViewById(R.id.icon_01cd);
        title = findViewById(R.id.title);
        container = findViewById(R.id.container);
        // attrs is null when the view is built in code without XML, and then the layout's own icon
        // and title stay as they are.
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleable.ITEM_DISCOUNT_VIEW);
            // Indices 1 and 0 are positions in the Styleable array, so they must follow that
            // array's order. A missing attribute gives null, which leaves empty text and no image.
            String markName = attributes.getString(1);
            Drawable markIcon = attributes.getDrawable(0);
            setTitle(markName);
            setIcon(markIcon);
            // The TypedArray must not be read after recycle.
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
