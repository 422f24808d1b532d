/*
 * Shows an optional drawable in the ImageView with id checkmark inside a preference row that uses
 * the preference_right layout. The drawable comes from the first styled attribute at construction
 * or from setCheckmark, and onBindView copies it into the view each time the row is bound.
 */
package com.bribevan.androidapp_free;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bribevan.androidapp.R;

public class CheckPreference extends Preference {

    private Drawable checkmark;

    public CheckPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must hold an ImageView with id checkmark, or onBindView shows no drawable at
        // all.
        setLayoutResource(R.layout.preference_right);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CheckPreference, defStyle, 0);

        // Index 0 is the first attribute of R.styleable.CheckPreference. If the attribute is
        // absent, the checkmark stays null.
        checkmark = typedArray.getDrawable(0);
    }

    /**
     * Only a real change calls notifyChanged so the row is rebound; passing null when already
     * null, or a drawable equal to the current one, does nothing.
     */
    public void setCheckmark(Drawable checkmark) {
        if ((checkmark == null && this.checkmark != null) ||
                (checkmark != null && !checkmark.equals(this.checkmark))) {
            this.checkmark = checkmark;
            notifyChanged();
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        ImageView imageView = view.findViewById(R.id.checkmark);
        if (imageView != null) {
            // A null checkmark clears whatever image the layout or an earlier bind put in the
            // view.
            if (checkmark != null) {
                imageView.setImageDrawable(checkmark);
            } else {
                imageView.setImageDrawable(null);
            }
        }
    }
}
